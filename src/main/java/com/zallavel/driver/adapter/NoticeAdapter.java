/*
 * Binds a scheduling to a row with its customer, start and end, and one action button. The button
 * label is the same string resource on every row, and a tap hands the row's item to the listener
 * given at construction.
 */
package com.zallavel.driver.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.work.api.open.model.client.OpenScheduling;
import com.zallavel.driver.R;

/** A noticed or grabbable scheduling: customer, start and end, and one action button (accept or grab). */
public class NoticeAdapter extends BaseQuickAdapter<OpenScheduling, BaseViewHolder> {
    /**
     * String resource id used as the action button's text on every row.
     */
    private final int mActionText;
    private final OnActionListener mListener;

    public NoticeAdapter(int actionText, OnActionListener listener) {
        super(R.layout.adapter_notice, null);
        mActionText = actionText;
        mListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder holder, final OpenScheduling item) {
        // Each point is shown as date, a space, time, two spaces and stop.
        holder.setText(R.id.customer_name, item.getCustomerName())
                .setText(R.id.start_point, item.getStartDate() + " " + item.getStartTime() + "  " + item.getStartStop())
                .setText(R.id.end_point, item.getEndDate() + " " + item.getEndTime() + "  " + item.getEndStop())
                .setText(R.id.action, mActionText);
        // Set on every bind, so a recycled row's button reports the item now bound to it, not an
        // earlier one.
        holder.getView(R.id.action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onAction(item);
            }
        });
    }

    /**
     * Receives the scheduling whose action button was tapped.
     */
    public interface OnActionListener {
        void onAction(OpenScheduling item);
    }
}
