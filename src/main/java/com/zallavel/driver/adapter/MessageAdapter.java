/*
 * Binds one message to its row: type, creation time, content and a dot.
 */
package com.zallavel.driver.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.work.api.open.model.client.OpenMessage;
import com.zallavel.driver.R;

import java.util.List;

/**
 * One message: type, date, content and a dot while it is unread.
 */
public class MessageAdapter extends BaseQuickAdapter<OpenMessage, BaseViewHolder> {

    public MessageAdapter(List<OpenMessage> data) {
        super(R.layout.adapter_message, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OpenMessage item) {
        helper.setText(R.id.type, item.getMsgType());
        helper.setText(R.id.date, item.getGmtCreated());
        helper.setText(R.id.content, item.getContent());
        // The dot is visible exactly when getHasRead() returns 1. Any other value, 0 included,
        // hides it.
        helper.getView(R.id.dot).setVisibility(item.getHasRead() == 1 ? View.VISIBLE : View.GONE);
    }
}
