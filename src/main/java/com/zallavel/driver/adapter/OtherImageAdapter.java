/*
 * Grid of picked photos that ends with an add cell while fewer than max photos are held. Tapping
 * the add cell opens the gallery for the remaining slots. The result is merged after the current
 * photos, and the add cell is appended again only if room is left. The add cell is recognised by
 * identity, and getImageDataList returns the photos without it.
 */
package com.zallavel.driver.adapter;

import android.net.Uri;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.workstation.factory.ImageHelper;
import com.zallavel.driver.R;

import java.util.ArrayList;
import java.util.List;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

/** Picked photos followed by an add cell (while fewer than max); the add cell opens the gallery. */
public class OtherImageAdapter extends BaseQuickAdapter<PhotoInfo, BaseViewHolder>
        implements BaseQuickAdapter.OnItemClickListener {
    private final int mMax;
    /**
     * Sentinel row, recognised by reference and not by content.
     */
    private final PhotoInfo mAddCell = new PhotoInfo();

    public OtherImageAdapter(int max) {
        super(R.layout.adapter_other_image, null);
        mMax = max;
        // The list starts with only the add cell.
        addData(mAddCell);
        // The adapter handles its own taps, and setting another item listener would replace this
        // one.
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, PhotoInfo item) {
        SimpleDraweeView image = helper.getView(R.id.image);
        boolean add = item == mAddCell;
        helper.getView(R.id.add).setVisibility(add ? View.VISIBLE : View.GONE);
        if (add) {
            // Clears any photo left on a recycled view, so the add cell shows an empty image.
            image.setImageURI((Uri) null);
        } else {
            ImageHelper.getInstance().loadImageWork(image, item.getPhotoPath());
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (getItem(position) == mAddCell) {
            // Asks only for the free slots: with max 5 and 2 photos held, the gallery allows 3
            // more.
            GalleryFinal.openGallery(view.getContext(), mMax - getImageDataList().size(), new GalleryFinal.OnHandlerResultCallback() {
                @Override
                public void onHandlerSuccess(List<PhotoInfo> result) {
                    List<PhotoInfo> photos = getImageDataList();
                    photos.addAll(result);
                    // With max 5, 2 held plus 3 picked gives 5, so the add cell is not appended
                    // and no more can be added.
                    if (photos.size() < mMax) {
                        photos.add(mAddCell);
                    }
                    // Replaces the whole list, so the add cell's position is rebuilt from scratch.
                    setNewData(photos);
                }
            });
        }
    }

    /** The photos, without the add cell. */
    public List<PhotoInfo> getImageDataList() {
        // Copies the data, so callers can change the returned list without changing the rows.
        List<PhotoInfo> photos = new ArrayList<>(getData());
        photos.remove(mAddCell);
        return photos;
    }
}
