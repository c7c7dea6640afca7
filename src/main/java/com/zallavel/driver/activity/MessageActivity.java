/*
 * Lists the user's messages under tabs, and each tab reloads from the server with its own hasRead
 * filter. Tapping an unread message (hasRead 1) first sets it to 2 locally, then sends a
 * ReadMessageReq carrying the message itself. The detail screen opens only when that request
 * succeeds. Tapping a read message opens the detail directly. Going back calls
 * MainActivity.launcherNeedMainActivity before the default back handling.
 */
package com.zallavel.driver.activity;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zallavel.driver.R;
import com.zallavel.driver.adapter.MessageAdapter;
import com.google.android.material.tabs.TabLayout;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.work.api.open.Cheoa;
import com.work.api.open.model.ListMessageReq;
import com.work.api.open.model.ListMessageResp;
import com.work.api.open.model.ReadMessageReq;
import com.work.api.open.model.client.OpenMessage;
import com.work.util.ToastUtil;

import java.util.List;

/**
 * 消息列表
 */

public class MessageActivity extends TabRecyclerViewActivity<MessageAdapter> {

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        // The first load uses filter 3, the same one the first tab requests.
        requestData(3);
        setMore(false);
    }

    @Override
    protected String[] tabs() {
        return getResources().getStringArray(R.array.message_tab);
    }

    @Override
    protected MessageAdapter newAdapter() {
        return new MessageAdapter(null);
    }

    private void requestData(int hasRead) {
        // Clears the list before each load, so rows from the previous tab are not shown while the
        // new ones load.
        mAdapter.clear();
        showProgressLoading(false, false);
        ListMessageReq req = new ListMessageReq();
        req.setHasRead(hasRead);
        Cheoa.getSession().listMessage(req, this);
    }

    @Override
    public void onResult(RequestWork request, ResponseWork response) throws Exception {
        super.onResult(request, response);
        // The empty view is set after every reply, so an empty result shows it.
        setEmptyView(R.layout.empty_view);
        if (response.isSuccess()) {
            if (response instanceof ListMessageResp) {
                List<OpenMessage> data = ((ListMessageResp) response).getData();
                mAdapter.setNewData(data);
                return;
            }
            if (request instanceof ReadMessageReq) {
                // The message comes back as the extra argument given to readMessages. The position
                // stored on it in onItemClick lets only that row be redrawn.
                OpenMessage message = (OpenMessage) response.getPositionParams(0);
                intentDetail(message);
                mAdapter.notifyItemChanged(message.getPosition());
                return;
            }
        } else {
            ToastUtil.warning(this, response.getMessage());
            if (request instanceof ReadMessageReq) {
                // A failed read leaves the message unread, so a later tap sends it again.
                ((OpenMessage) response.getPositionParams(0)).setHasRead(1);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int position = tab.getPosition();
        // Tab positions map to the filters 3, 1 and 2; any other position sends nothing.
        switch (position) {
            case 0:
                requestData(3);
                break;
            case 1:
                requestData(1);
                break;
            case 2:
                requestData(2);
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        OpenMessage item = mAdapter.getItem(position);
        if (item != null) {
            if (item.getHasRead() == 1) {
                ReadMessageReq req = new ReadMessageReq();
                req.setIds(item.getId());
                showProgressLoading(false, false);
                // Marks the message read and records its row before the request, so the list shows
                // it as read at once.
                item.setHasRead(2);
                item.setPosition(position);
                mAdapter.notifyDataSetChanged();
                Cheoa.getSession().readMessages(req, this, item);
            } else {
                intentDetail(item);
            }
        }
    }

    private void intentDetail(OpenMessage message) {
        Intent intent = new Intent(this, MessageDetailActivity.class);
        intent.putExtra(MessageDetailActivity.class.getSimpleName(), message.getId());
        startActivity(intent);
    }

    @Override
    public boolean isPullDownLoad() {
        return false;
    }

    @Override
    public void onBackPressed() {
        MainActivity.launcherNeedMainActivity(this);
        super.onBackPressed();
    }
}
