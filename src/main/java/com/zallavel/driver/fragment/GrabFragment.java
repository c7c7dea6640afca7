package com.zallavel.driver.fragment;

import com.work.api.open.Cheoa;
import com.work.api.open.model.ListGrabReq;
import com.zallavel.driver.R;

/** Orders open for grabbing (status 2); grabbing one makes it a task (status 8), as accepting a notice does. */
public class GrabFragment extends NoticeFragment {

    @Override
    protected int getActionText() {
        return R.string.label_btn_grab;
    }

    @Override
    public void requestData() {
        if (mActivity == null) {
            return;
        }
        Cheoa.getSession().listGrab(new ListGrabReq(), this);
    }
}
