/*
 * Binds one maintenance record to its row: a type label, the plate number, the date range and the
 * amount.
 */
package com.zallavel.driver.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.work.api.open.model.client.OpenMaintenance;
import com.zallavel.driver.R;

import java.util.List;

/**
 * One maintenance record: type, plate, date range and amount.
 */
public class MaintenanceAdapter extends BaseQuickAdapter<OpenMaintenance, BaseViewHolder> {

    public MaintenanceAdapter(List<OpenMaintenance> data) {
        super(R.layout.adapter_maintenance, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OpenMaintenance item) {
        int type = item.getMaintenanceType();
        // Type 1 and type 2 get their own labels, and any other value, including 4 or 0, gets the
        // label_maintenance_4 text.
        helper.setText(R.id.type, type == 1 ? R.string.label_maintenance_1 : type == 2 ? R.string.label_maintenance_2 : R.string.label_maintenance_4);
        helper.setText(R.id.plate, item.getPlateNo());
        // Shown as "start ~ end". A null date prints as "null", because that is how string
        // concatenation renders null.
        helper.setText(R.id.dates, item.getStartDate() + " ~ " + item.getEndDate());
        helper.setText(R.id.amount, item.getAmount());
    }
}
