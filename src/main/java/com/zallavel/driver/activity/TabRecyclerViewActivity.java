package com.zallavel.driver.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.zallavel.driver.R;

/**
 * Tabs over one list; selecting a tab (or pulling down) is the subclass's cue to reload it.
 */
public abstract class TabRecyclerViewActivity<A extends BaseQuickAdapter> extends BaseActivity
        implements TabLayout.OnTabSelectedListener, BaseQuickAdapter.OnItemClickListener {
    protected A mAdapter;
    private TabLayout mTabLayout;
    private SwipeRefreshLayout mRefresh;
    private RecyclerView mRecyclerView;

    @Override
    public void onInitView() throws Exception {
        super.onInitView();
        mTabLayout = findViewById(R.id.tab_layout);
        mRefresh = findViewById(R.id.refresh);
        mRecyclerView = findViewById(R.id.recycler_view);
    }

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        for (String tab : tabs()) {
            mTabLayout.addTab(mTabLayout.newTab().setText(tab));
        }
        // Added after the tabs, so the first tab's automatic selection loads nothing; subclasses load it.
        mTabLayout.addOnTabSelectedListener(this);
        mAdapter = newAdapter();
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        mRefresh.setEnabled(isPullDownLoad());
        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onTabSelected(mTabLayout.getTabAt(mTabLayout.getSelectedTabPosition()));
            }
        });
    }

    @Override
    public void onResult(RequestWork request, ResponseWork response) throws Exception {
        super.onResult(request, response);
        mRefresh.setRefreshing(false);
    }

    /** Shows this layout as the list's only row while it has no data. */
    public void setEmptyView(int layoutRes) {
        mAdapter.setEmptyView(mInflater.inflate(layoutRes, mRecyclerView, false));
    }

    /** Tab lists load whole, so there is never a further page to ask for. */
    public void setMore(boolean more) {
    }

    public boolean isPullDownLoad() {
        return true;
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    protected abstract String[] tabs();

    protected abstract A newAdapter();
}
