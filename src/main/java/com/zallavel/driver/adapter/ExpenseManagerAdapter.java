/*
 * Binds each manager row to its nickname, or to the add label when the id is empty, and shows a
 * check mark when the id is in the chosen set. The screen changes that set directly and then asks
 * for a rebind.
 */
package com.zallavel.driver.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.work.api.open.model.client.OpenManager;
import com.zallavel.driver.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Managers by name with a check on the chosen ones; an id-less manager is the add cell.
 */
public class ExpenseManagerAdapter extends BaseQuickAdapter<OpenManager, BaseViewHolder> {
    /**
     * Returned by reference, so changes made through getChosenIds take effect on the next bind.
     */
    private final Set<String> mChosenIds = new HashSet<>();

    public ExpenseManagerAdapter(List<OpenManager> data) {
        super(R.layout.adapter_expense_manager, data);
    }

    public Set<String> getChosenIds() {
        return mChosenIds;
    }

    @Override
    protected void convert(BaseViewHolder helper, OpenManager item) {
        // An empty or null id marks the add cell, which shows a fixed label instead of a nickname.
        if (TextUtils.isEmpty(item.getId())) {
            helper.setText(R.id.name, R.string.label_add_manager);
        } else {
            helper.setText(R.id.name, item.getNickname());
        }
        // GONE rather than INVISIBLE, so an unchecked row does not keep room for the mark.
        helper.getView(R.id.check).setVisibility(mChosenIds.contains(item.getId()) ? View.VISIBLE : View.GONE);
    }
}
