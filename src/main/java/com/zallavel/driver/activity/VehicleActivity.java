/*
 * Lists the company vehicles by plate number under sticky letter headers. Setup asks the session
 * for the vehicle list. A successful response is passed to setNewData, which sorts it by sort
 * letter before showing it. Its layout is activity_vehicle if that exists, otherwise the one found
 * for StickyRecyclerActivity.
 */
package com.zallavel.driver.activity;

import com.chad.library.adapter.base.BaseViewHolder;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.work.api.open.Cheoa;
import com.work.api.open.model.ListVehicleResp;
import com.work.api.open.model.client.OpenVehicle;
import com.work.util.ToastUtil;
import com.zallavel.driver.R;
import com.zallavel.driver.adapter.StickyRecyclerAdapter;

/**
 * The company's vehicles by plate, grouped by first letter.
 */
public class VehicleActivity extends StickyRecyclerActivity<OpenVehicle> {

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        setTitleName(R.string.label_title_vehicle);
        // Progress is shown before the request, and BaseActivity.onResult closes it.
        showProgressLoading();
        Cheoa.getSession().listVehicle(this);
    }

    @Override
    protected StickyRecyclerAdapter<OpenVehicle> onAdapter() {
        // Starts empty; each row shows only the plate number.
        return new StickyRecyclerAdapter<OpenVehicle>(R.layout.adapter_vehicle, null) {
            @Override
            protected void convert(BaseViewHolder helper, OpenVehicle item) {
                helper.setText(R.id.plate, item.getPlateNo());
            }
        };
    }

    @Override
    public void onResult(RequestWork request, ResponseWork response) throws Exception {
        // Called first so the progress dialog closes on success and on failure alike.
        super.onResult(request, response);
        if (!response.isSuccess()) {
            ToastUtil.warning(this, response.getMessage());
        } else if (response instanceof ListVehicleResp) {
            // Goes through setNewData so the vehicles are sorted and the headers rebuilt.
            setNewData(((ListVehicleResp) response).getData());
        }
    }
}
