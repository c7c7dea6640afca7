/*
 * Shared base of the main tabs. It wires an optional pull-to-refresh list and routes network
 * results to the hosting BaseActivity. Subclasses override onInitView to set up their views and
 * requestData to load. onCreateView calls onInitView and then requestData once, and each swipe or
 * doPullRefreshing calls requestData again. onResult stops the spinner before passing the response
 * on, so subclasses call super first and then handle the data.
 */
package com.zallavel.driver.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.http.network.listener.OnResultDataListener;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.zallavel.driver.R;
import com.zallavel.driver.activity.BaseActivity;

/**
 * A tab of MainActivity. Its layout is found by class name (UserFragment -> fragment_user), walking up the
 * superclasses down to fragment_base, a pull-down list (refresh + recycler) that pulls call requestData.
 */
public class BaseFragment extends Fragment implements OnResultDataListener {
    public BaseActivity mActivity;
    protected SwipeRefreshLayout mRefresh;
    protected RecyclerView mRecycler;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must be a BaseActivity, or this cast throws. Progress dialogs and results are
        // all delegated to it.
        mActivity = (BaseActivity) context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layout = 0;
        // Climbs from the concrete class until a layout exists. GrabFragment tries fragment_grab,
        // then fragment_notice from NoticeFragment, then fragment_base.
        for (Class<?> c = getClass(); layout == 0; c = c.getSuperclass()) {
            String name = "fragment_" + c.getSimpleName().replace("Fragment", "").toLowerCase();
            layout = getResources().getIdentifier(name, "layout", mActivity.getPackageName());
        }
        View view = inflater.inflate(layout, container, false);
        mRefresh = view.findViewById(R.id.refresh);
        if (mRefresh != null) {
            mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    requestData();
                }
            });
            // The recycler is looked up only when a refresh view exists. A layout with
            // R.id.refresh must therefore also have R.id.recycler, and without refresh mRecycler
            // stays null.
            mRecycler = view.findViewById(R.id.recycler);
            mRecycler.setLayoutManager(new LinearLayoutManager(mActivity));
        }
        onInitView(view);
        // Runs after onInitView so subclasses already have their adapters when the first result
        // arrives.
        requestData();
        return view;
    }

    protected void onInitView(View view) {
    }

    public void requestData() {
    }

    /**
     * Shows the spinner as if the user had pulled, then reloads. onResult hides it again.
     */
    public void doPullRefreshing() {
        if (mRefresh != null) {
            mRefresh.setRefreshing(true);
        }
        requestData();
    }

    public void showProgressLoading(boolean cancelable, boolean outside) {
        mActivity.showProgressLoading(cancelable, outside);
    }

    public void dismissProgress() {
        mActivity.dismissProgress();
    }

    /** Every response goes on to the activity, which dismisses the progress and updates its badges. */
    @Override
    public void onResult(RequestWork req, ResponseWork resp) throws Exception {
        if (mRefresh != null) {
            mRefresh.setRefreshing(false);
        }
        mActivity.onResult(req, resp);
    }
}
