/*
 * Base for lists grouped under sticky headers. onInitValue wires the subclass adapter to the list
 * and to a sticky-header decoration. setNewData sorts a copy of the data by sort letter and
 * rebuilds the cached headers. When the screen was started with the pick flag, a tap returns the
 * tapped item and finishes.
 */
package com.zallavel.driver.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.work.api.open.model.client.OpenStickyData;
import com.zallavel.driver.R;
import com.zallavel.driver.adapter.StickyRecyclerAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A list grouped under sticky first-letter headers; started with the boolean extra keyed by this
 * class's simple name, a tap returns the item under the same key.
 */
public abstract class StickyRecyclerActivity<T extends OpenStickyData> extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {
    /**
     * Created by the subclass in onAdapter, and shared with the decoration that draws the headers.
     */
    protected StickyRecyclerAdapter<T> mAdapter;
    private StickyRecyclerHeadersDecoration mDecoration;

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = onAdapter();
        mAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(mAdapter);
        // The decoration takes its header views from the adapter, so it is built only after the
        // adapter exists.
        mDecoration = new StickyRecyclerHeadersDecoration(mAdapter);
        recyclerView.addItemDecoration(mDecoration);
    }

    /** Shows the items sorted by their sort letter, so each letter forms one group. */
    protected void setNewData(List<T> data) {
        // Sorts a copy, so the caller's list keeps its own order.
        data = new ArrayList<>(data);
        // Collections.sort is stable, so items with the same letter keep the order they arrived
        // in.
        Collections.sort(data, new Comparator<T>() {
            @Override
            public int compare(T a, T b) {
                // Compares as plain strings, so the order is case-sensitive and "B" comes before
                // "a". Letters "C", null and "A" sort as null (treated as ""), "A", then "C".
                return letter(a).compareTo(letter(b));
            }
        });
        mAdapter.setNewData(data);
        // The decoration caches header views by position, so the cache is cleared after the rows
        // are replaced and reordered.
        mDecoration.invalidateHeaders();
    }

    private static String letter(OpenStickyData data) {
        return data.getSortLetter() == null ? "" : data.getSortLetter();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        T item = mAdapter.getItem(position);
        // The key is always "StickyRecyclerActivity", not the subclass name, so callers use that
        // key for the flag and the result of every subclass.
        String key = StickyRecyclerActivity.class.getSimpleName();
        // Without the flag, taps do nothing here, and the list is only for browsing.
        if (item != null && getIntent().getBooleanExtra(key, false)) {
            setResult(RESULT_OK, new Intent().putExtra(key, item));
            finish();
        }
    }

    protected abstract StickyRecyclerAdapter<T> onAdapter();
}
