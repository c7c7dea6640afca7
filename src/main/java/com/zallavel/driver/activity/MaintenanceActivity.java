/*
 * Shows a paged, date-filtered list of maintenance records from the by-creator query, with an add
 * button that opens MaintenanceAddActivity and item taps that open MaintenanceDetailActivity by
 * record id. requestData builds the request from the base class's offset, length and date range.
 * onResult replaces the list on the first page, appends on later ones and toasts the server
 * message on failure.
 */
package com.zallavel.driver.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zallavel.driver.R;
import com.zallavel.driver.adapter.MaintenanceAdapter;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.work.api.open.Cheoa;
import com.work.api.open.model.GetMaintenanceByCreatorReq;
import com.work.api.open.model.GetMaintenanceByCreatorResp;
import com.work.api.open.model.client.OpenMaintenance;
import com.work.util.ToastUtil;

import java.util.List;

public class MaintenanceActivity extends FloatToolbarActivity<MaintenanceAdapter> implements BaseQuickAdapter.OnItemClickListener {
    @Override
    public void onInitView() throws Exception {
        super.onInitView();
        View add = findViewById(R.id.add);
        // The add button is made visible here and routed to this activity's onClick.
        add.setVisibility(View.VISIBLE);
        add.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own views first; only the add button is handled here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.add:
                startActivityForResult(new Intent(this, MaintenanceAddActivity.class), 0);
                break;
        }
    }

    @Override
    protected void requestData() {
        super.requestData();
        // The title is set on every request, so each reload reapplies it.
        setTitleName(R.string.label_title_maintenance);

        GetMaintenanceByCreatorReq getMaintenanceByCreatorReq = new GetMaintenanceByCreatorReq();
        getMaintenanceByCreatorReq.setLength(getLength());
        getMaintenanceByCreatorReq.setOffset(getOffset());
        getMaintenanceByCreatorReq.setFromDate(getStartDate());
        getMaintenanceByCreatorReq.setToDate(getEndDate());
        Cheoa.getSession().getMaintenanceByCreator(getMaintenanceByCreatorReq, this);
    }

    @Override
    protected View onHeaderView() {
        return LayoutInflater.from(this).inflate(R.layout.header_leave, getPullToRefreshBase(), false);
    }

    @Override
    protected MaintenanceAdapter onAdapter() {
        // The adapter starts with no data; onResult fills it.
        MaintenanceAdapter adapter = new MaintenanceAdapter(null);
        adapter.setOnItemClickListener(this);
        return adapter;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The record id is passed under MaintenanceDetailActivity's simple name; positions with no
        // item are ignored.
        OpenMaintenance item = getAdapter().getItem(position);
        if (item != null) {
            startActivity(new Intent(this, MaintenanceDetailActivity.class).putExtra(MaintenanceDetailActivity.class.getSimpleName(), item.getId()));
        }
    }

    @Override
    public void onResult(RequestWork request, ResponseWork response) throws Exception {
        super.onResult(request, response);
        if (response.isSuccess()) {
            if (response instanceof GetMaintenanceByCreatorResp) {
                List<OpenMaintenance> data = ((GetMaintenanceByCreatorResp) response).getData();
                // An offset of 0 means a first load or refresh, so the list is replaced; a later
                // offset such as 20 appends the new page.
                if (getOffset() == 0) {
                    getAdapter().setNewData(data);
                } else {
                    getAdapter().addData(data);
                }

                // Only an empty page turns off loading more; any non-empty page keeps it on, even
                // one shorter than the requested length.
                setMore(data.size() != 0);
            }
        } else {
            ToastUtil.warning(this, response.getMessage());
        }
    }
}
