/*
 * Base list adapter for items that carry a sort letter, giving sticky section headers grouped by
 * the first character of that letter. convert binds nothing, so rows show only what their layout
 * holds unless a subclass overrides it.
 */
package com.zallavel.driver.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zallavel.driver.R;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.work.api.open.model.client.OpenStickyData;

import java.util.List;

public class StickyRecyclerAdapter<T extends OpenStickyData> extends BaseQuickAdapter<T, BaseViewHolder> implements StickyRecyclerHeadersAdapter<BaseViewHolder> {


    public StickyRecyclerAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
    }

    @Override
    public long getHeaderId(int position) {
        OpenStickyData group = getItem(position);
        if (null != group && !TextUtils.isEmpty(group.getSortLetter())) return group.getSortLetter().charAt(0);
        else return 0;
    }

    @Override
    public BaseViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_recycler_section, parent, false));
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int position) {
        // The section layout's root view is cast to TextView, so it must be one. The full sort
        // letter is shown, not just its first character.
        OpenStickyData group = getItem(position);
        if (null != group) ((TextView) holder.itemView).setText(group.getSortLetter());
    }


}
