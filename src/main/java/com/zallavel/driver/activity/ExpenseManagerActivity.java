/*
 * Screen for choosing approvers from the server's manager list. The intent extra keyed by this
 * class's simple name seeds the chosen-id set. listManager then fills the list through onResult.
 * Taps toggle ids in the adapter's shared set. Confirm returns the chosen managers under the same
 * key, in list order, and finishes.
 */
package com.zallavel.driver.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.work.api.open.Cheoa;
import com.work.api.open.model.ListManagerResp;
import com.work.api.open.model.client.OpenManager;
import com.work.util.ToastUtil;
import com.zallavel.driver.R;
import com.zallavel.driver.adapter.ExpenseManagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Chooses the approvers: taps toggle a manager, confirm returns the chosen ones in list order.
 */
public class ExpenseManagerActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, View.OnClickListener {
    /**
     * Its set of chosen ids is the only selection state, and the toggle and confirm steps both
     * read and write it.
     */
    private ExpenseManagerAdapter mAdapter;

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        setTitleName(R.string.label_title_manager);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty, and the rows arrive from the listManager response.
        mAdapter = new ExpenseManagerAdapter(null);
        mAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(mAdapter);
        // The chosen list may end with the id-less add cell, which is not a manager.
        List<OpenManager> chosen = (List<OpenManager>) getIntent().getSerializableExtra(ExpenseManagerActivity.class.getSimpleName());
        if (chosen != null) {
            for (OpenManager manager : chosen) {
                if (!TextUtils.isEmpty(manager.getId())) {
                    // Ids are seeded before the list loads, so the matching rows show their checks
                    // as soon as data arrives.
                    mAdapter.getChosenIds().add(manager.getId());
                }
            }
        }
        findViewById(R.id.confirm).setOnClickListener(this);
        // The progress dialog is closed by BaseActivity.onResult when the response comes back.
        showProgressLoading();
        Cheoa.getSession().listManager(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        String id = mAdapter.getItem(position).getId();
        // Set.remove returns false when the id was absent, so the first tap adds it and a second
        // tap removes it.
        if (!mAdapter.getChosenIds().remove(id)) {
            mAdapter.getChosenIds().add(id);
        }
        // Rebinds only the tapped row, so only its check mark redraws.
        mAdapter.notifyItemChanged(position);
    }

    @Override
    public void onClick(View v) {
        ArrayList<OpenManager> chosen = new ArrayList<>();
        // Walks the loaded list rather than the set, so the result follows list order, not tap
        // order. Seeded ids that are not in the loaded list are left out.
        for (OpenManager manager : mAdapter.getData()) {
            if (mAdapter.getChosenIds().contains(manager.getId())) {
                chosen.add(manager);
            }
        }
        // ArrayList is Serializable, so the list travels as a Serializable extra under the same
        // key the screen was started with.
        setResult(RESULT_OK, new Intent().putExtra(ExpenseManagerActivity.class.getSimpleName(), chosen));
        finish();
    }

    @Override
    public void onResult(RequestWork request, ResponseWork response) throws Exception {
        super.onResult(request, response);
        // A failed response only shows its message, and the list keeps whatever it held before.
        if (!response.isSuccess()) {
            ToastUtil.warning(this, response.getMessage());
        } else if (response instanceof ListManagerResp) {
            mAdapter.setNewData(((ListManagerResp) response).getData());
        }
    }
}
