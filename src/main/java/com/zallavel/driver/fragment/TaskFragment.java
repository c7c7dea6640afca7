/*
 * Shows the driver's schedulings in statuses 8 through 64 and reloads them whenever one changes.
 * SchedulingTaskAdapter receives this fragment. Successful status updates, starts and contact
 * notices that arrive in onResult trigger a fresh load, as does any screen that finishes with
 * Constants.ReloadCode.
 */
package com.zallavel.driver.fragment;

import android.content.Intent;
import android.view.View;

import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.work.api.open.Cheoa;
import com.work.api.open.model.GetSchedulingsReq;
import com.work.api.open.model.GetSchedulingsResp;
import com.work.api.open.model.NoticeContactsReq;
import com.work.api.open.model.StartSchedulingReq;
import com.work.api.open.model.UpdateSchedulingStatusReq;
import com.work.util.ToastUtil;
import com.zallavel.driver.adapter.SchedulingTaskAdapter;
import com.zallavel.driver.utils.Constants;

/** The driver's tasks (status 8, 16, 32 and 64); reloads after every change a row makes. */
public class TaskFragment extends BaseFragment {
    private SchedulingTaskAdapter mAdapter;

    @Override
    protected void onInitView(View view) {
        // This fragment is handed to the adapter, so the adapter can send requests whose results
        // come back to onResult.
        mAdapter = new SchedulingTaskAdapter(this, null);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void requestData() {
        GetSchedulingsReq req = new GetSchedulingsReq();
        // The statuses are single bits, so OR-ing them asks for all four at once: 8 | 16 | 32 | 64
        // is 120.
        req.setSchedulingStatus(8 | 16 | 32 | 64);
        Cheoa.getSession().getSchedulings(req, this);
    }

    /** Nothing opens over the list, so a back press is never consumed here. */
    public boolean back() {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code matters; the request code and data are ignored, so any screen
        // started from here can ask for a reload.
        if (resultCode == Constants.ReloadCode) {
            doPullRefreshing();
        }
    }

    @Override
    public void onResult(RequestWork req, ResponseWork resp) throws Exception {
        super.onResult(req, resp);
        if (!resp.isSuccess()) {
            ToastUtil.warning(mActivity, resp.getMessage());
        } else if (resp instanceof GetSchedulingsResp) {
            mAdapter.setNewData(((GetSchedulingsResp) resp).getData());
        } else if (req instanceof UpdateSchedulingStatusReq || req instanceof StartSchedulingReq || req instanceof NoticeContactsReq) {
            doPullRefreshing();
        }
    }
}
