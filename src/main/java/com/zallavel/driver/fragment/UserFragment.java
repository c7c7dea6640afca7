/*
 * Fills the profile tab from the session user when its view is built and turns two rows into
 * launchers for other screens. It makes no network request, because requestData keeps the empty
 * base version.
 */
package com.zallavel.driver.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.workstation.db.model.User;
import com.zallavel.driver.R;
import com.zallavel.driver.activity.ComeOnActivity;
import com.zallavel.driver.activity.MaintenanceActivity;

/** The me tab: the driver's name and plate, and rows opening the maintenance records and ComeOnActivity. */
public class UserFragment extends BaseFragment {

    @Override
    protected void onInitView(View view) {
        // Read once per view creation, so changes to the user appear only when the view is
        // rebuilt. getSessionUser must not return null here.
        User user = mActivity.getSessionUser();
        ((TextView) view.findViewById(R.id.nickname)).setText(user.getNickname());
        ((TextView) view.findViewById(R.id.plate_no)).setText(user.getPlateNo());
        view.findViewById(R.id.maintenance).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, MaintenanceActivity.class));
            }
        });
        view.findViewById(R.id.come_on).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, ComeOnActivity.class));
            }
        });
    }
}
