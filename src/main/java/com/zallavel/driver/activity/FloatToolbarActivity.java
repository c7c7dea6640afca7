/*
 * Generic paged-list screen under a start/end date bar. The dates default to the current month,
 * and changing either date, pulling down, or a child screen returning ReloadCode reloads from
 * offset 0. Scrolling to the last row asks for the next page, but only while mMore is set and no
 * request is in flight. requestData shows progress, and the subclass builds the request from
 * getStartDate, getEndDate, getOffset and getLength. onResult clears the loading flag and the
 * refresh spinner, and the subclass reports through setMore whether another page exists.
 */
package com.zallavel.driver.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.zallavel.driver.R;
import com.zallavel.driver.dialog.CalendarDialog;
import com.zallavel.driver.utils.Constants;
import com.zallavel.driver.utils.DateUtil;

import java.util.Calendar;

/**
 * A paged list under a date-range bar, reloaded from the start on range change, pull-down and ReloadCode.
 */
public abstract class FloatToolbarActivity<A extends BaseQuickAdapter> extends BaseActivity implements View.OnClickListener {
    /**
     * Page size that subclasses read through getLength.
     */
    private static final int LENGTH = 10;
    private TextView mStartDate;
    private TextView mEndDate;
    private SwipeRefreshLayout mRefresh;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private A mAdapter;
    /**
     * Offset of the page being requested: 0 on reload, otherwise the number of rows already
     * loaded.
     */
    private int mOffset;
    /**
     * Starts false, so no further page is requested until a subclass calls setMore(true).
     */
    private boolean mMore;
    /**
     * Set from request until result, and it keeps scroll events from firing several page loads at
     * once.
     */
    private boolean mLoading;

    @Override
    public void onInitView() throws Exception {
        super.onInitView();
        mStartDate = findViewById(R.id.start_date);
        mEndDate = findViewById(R.id.end_date);
        mRefresh = findViewById(R.id.refresh);
        mRecyclerView = findViewById(R.id.recycler_view);
        mStartDate.setOnClickListener(this);
        mEndDate.setOnClickListener(this);
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so January gives 0 and is shifted to 1.
        int month = calendar.get(Calendar.MONTH) + 1;
        mStartDate.setText(DateUtil.getYYYMMDDForStr(year, month, 1));
        // Uses the month's real last day, for example 29 in a leap-year February and 30 in April.
        mEndDate.setText(DateUtil.getYYYMMDDForStr(year, month, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
    }

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        View header = onHeaderView();
        if (header != null) {
            LinearLayout root = findViewById(R.id.content_root);
            // Inserted at the refresh layout's index, so the header sits directly above the list
            // and pushes it down.
            root.addView(header, root.indexOfChild(mRefresh));
        }
        mAdapter = onAdapter();
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                int count = mAdapter.getItemCount();
                // Loads more only when the last adapter row is visible. With 10 rows loaded, that
                // is when position 9 shows.
                if (mMore && !mLoading && count > 0 && mLayoutManager.findLastVisibleItemPosition() == count - 1) {
                    load(false);
                }
            }
        });
        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                load(true);
            }
        });
        load(true);
    }

    /** Asks for a page; offset 0 (a reload) replaces the list. */
    private void load(boolean reload) {
        // With 10 rows loaded, the next page asks from offset 10. A reload asks from 0, which
        // replaces the list.
        mOffset = reload ? 0 : mAdapter.getData().size();
        mLoading = true;
        requestData();
    }

    protected void requestData() {
        if (!mRefresh.isRefreshing()) {
            // During a pull-down the spinner already shows activity, so the dialog appears only
            // for other loads, and it cannot be cancelled.
            showProgressLoading(false, false);
        }
    }

    @Override
    public void onResult(RequestWork request, ResponseWork response) throws Exception {
        super.onResult(request, response);
        // Cleared on every result, successful or not, so paging can resume after a failed page.
        mLoading = false;
        mRefresh.setRefreshing(false);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.start_date || id == R.id.end_date) {
            final TextView date = (TextView) v;
            final CalendarDialog dialog = CalendarDialog.newInstance(this, false);
            Calendar selected = Calendar.getInstance();
            // Preselects the day currently shown in the tapped field.
            selected.setTimeInMillis(DateUtil.getLongTime(date.getText().toString()));
            dialog.setSelectDay(selected);
            dialog.setOnCalendarDateListener(new CalendarDialog.OnCalendarDateListener() {
                @Override
                public void onSelectDate(int year, int month, int day) {
                    dialog.dismiss();
                    // The dialog's month is zero-based, as the +1 shows: month 0, day 5 is written
                    // as the 5th of January.
                    date.setText(DateUtil.getYYYMMDDForStr(year, month + 1, day));
                    // Either date changing restarts paging from the first page.
                    load(true);
                }
            });
            dialog.show(getSupportFragmentManager(), "calendar");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, so any child screen that finishes with ReloadCode
        // triggers a reload, whatever request code started it.
        if (resultCode == Constants.ReloadCode) {
            load(true);
        }
    }

    public String getStartDate() {
        return mStartDate.getText().toString();
    }

    public String getEndDate() {
        return mEndDate.getText().toString();
    }

    public int getOffset() {
        return mOffset;
    }

    public int getLength() {
        return LENGTH;
    }

    public void setMore(boolean more) {
        mMore = more;
    }

    public A getAdapter() {
        return mAdapter;
    }

    /**
     * Exposes the swipe-refresh layout to callers as a plain ViewGroup.
     */
    public ViewGroup getPullToRefreshBase() {
        return mRefresh;
    }

    /** A view shown above the list, or null. */
    protected abstract View onHeaderView();

    protected abstract A onAdapter();
}
