/*
 * Lists schedulings and lets the driver act on a row. The row action sets that scheduling's status
 * to 8, and the list then reloads. This class loads status 4. GrabFragment reuses the adapter, the
 * action and the result handling, but loads grab orders and changes the button text through
 * getActionText. onResult dispatches on the request and response types.
 */
package com.zallavel.driver.fragment;

import android.view.View;

import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.work.api.open.Cheoa;
import com.work.api.open.model.GetSchedulingsReq;
import com.work.api.open.model.GetSchedulingsResp;
import com.work.api.open.model.ListGrabResp;
import com.work.api.open.model.UpdateSchedulingStatusReq;
import com.work.api.open.model.client.OpenScheduling;
import com.work.util.ToastUtil;
import com.zallavel.driver.R;
import com.zallavel.driver.activity.MainActivity;
import com.zallavel.driver.adapter.NoticeAdapter;

/** Schedulings noticed to the driver (status 4); accepting one makes it a task (status 8). GrabFragment shares the list. */
public class NoticeFragment extends BaseFragment implements NoticeAdapter.OnActionListener {
    private NoticeAdapter mAdapter;

    protected int getActionText() {
        return R.string.label_btn_accept;
    }

    @Override
    protected void onInitView(View view) {
        // getActionText is read here, so a subclass changes the button label just by overriding
        // it.
        mAdapter = new NoticeAdapter(getActionText(), this);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void requestData() {
        // MainActivity asks on every resume, also before the pager attached this tab; onCreateView loads it then.
        if (mActivity == null) {
            return;
        }
        GetSchedulingsReq req = new GetSchedulingsReq();
        req.setSchedulingStatus(4);
        Cheoa.getSession().getSchedulings(req, this);
    }

    @Override
    public void onAction(OpenScheduling item) {
        UpdateSchedulingStatusReq req = new UpdateSchedulingStatusReq();
        req.setSchedulingId(item.getId());
        req.setSchedulingStatus(8);
        // Neither back nor an outside tap can cancel this progress while the status update runs.
        showProgressLoading(false, false);
        Cheoa.getSession().updateSchedulingStatus(req, this);
    }

    @Override
    public void onResult(RequestWork req, ResponseWork resp) throws Exception {
        // Calling super first stops the spinner and passes the response to the activity, whether
        // it succeeded or not.
        super.onResult(req, resp);
        if (!resp.isSuccess()) {
            ToastUtil.warning(mActivity, resp.getMessage());
        } else if (req instanceof UpdateSchedulingStatusReq) {
            // The next visit to the task tab refreshes it once.
            getArguments().putBoolean(MainActivity.TASK_REFRESH, true);
            // Reloads this list once the status change has succeeded.
            doPullRefreshing();
        } else if (resp instanceof GetSchedulingsResp) {
            // One adapter serves both list responses: GetSchedulingsResp for this tab and
            // ListGrabResp for GrabFragment.
            mAdapter.setNewData(((GetSchedulingsResp) resp).getData());
        } else if (resp instanceof ListGrabResp) {
            mAdapter.setNewData(((ListGrabResp) resp).getData());
        }
    }
}
