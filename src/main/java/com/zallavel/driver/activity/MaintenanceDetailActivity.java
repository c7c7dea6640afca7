/*
 * Shows a saved maintenance or repair request as read-only text. requestData fetches the record by
 * the id passed in the intent extra keyed by this class's simple name, and onResult fills the
 * views when the reply succeeds. It then hands the record and the value 8 to the parent's
 * loadData.
 */
package com.zallavel.driver.activity;

import android.widget.TextView;

import com.zallavel.driver.R;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.work.api.open.Cheoa;
import com.work.api.open.model.GetMaintenanceFromIdReq;
import com.work.api.open.model.GetMaintenanceFromIdResp;
import com.work.api.open.model.client.OpenMaintenance;

/**
 * 保养、维修详情
 */
public class MaintenanceDetailActivity extends ApplyForDetailActivity {
    private TextView mMaintenanceType;
    private TextView mVehicle;
    private TextView mAmount;
    private TextView mStartDate;
    private TextView mEndDate;
    private TextView mReason;

    @Override
    public void onInitView() throws Exception {
        super.onInitView();
        mMaintenanceType = findViewById(R.id.maintenance_type);
        mVehicle = findViewById(R.id.vehicle);
        mAmount = findViewById(R.id.amount);
        mStartDate = findViewById(R.id.start_date);
        mEndDate = findViewById(R.id.end_date);
        mReason = findViewById(R.id.reason);
    }

    @Override
    protected void requestData() {
        super.requestData();
        GetMaintenanceFromIdReq req = new GetMaintenanceFromIdReq();
        req.setId(getIntent().getStringExtra(MaintenanceDetailActivity.class.getSimpleName()));
        Cheoa.getSession().getMaintenanceFromId(req, this);
    }

    @Override
    public void onResult(RequestWork request, ResponseWork response) throws Exception {
        super.onResult(request, response);
        if (response.isSuccess() && response instanceof GetMaintenanceFromIdResp) {
            OpenMaintenance data = ((GetMaintenanceFromIdResp) response).getData();
            // Codes 1 and 2 map to their own labels, and any other code, 4 or unknown, shows the
            // label for 4. These are the same codes the add screen stores in its type tag.
            switch (data.getMaintenanceType()) {
                case 1:
                    mMaintenanceType.setText(R.string.label_maintenance_1);
                    break;
                case 2:
                    mMaintenanceType.setText(R.string.label_maintenance_2);
                    break;
                default:
                    mMaintenanceType.setText(R.string.label_maintenance_4);
                    break;
            }
            mVehicle.setText(data.getPlateNo());
            mAmount.setText(data.getAmount());
            mStartDate.setText(data.getStartDate());
            mEndDate.setText(data.getEndDate());
            mReason.setText(data.getReason());
            loadData(data, 8);
        }
    }
}
