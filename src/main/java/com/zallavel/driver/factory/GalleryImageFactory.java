/*
 * Wires gallery photo picking into views. onSelectSingleImage makes an image view pick one photo
 * and a separate clear view remove it, keeping the picked path in the image view's tag.
 * onSelectMultiImage only builds an OtherImageAdapter with a limit. The listener hears of each
 * pick and each removal.
 */
package com.zallavel.driver.factory;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.workstation.factory.ImageHelper;
import com.zallavel.driver.adapter.OtherImageAdapter;

import java.util.List;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

/** Photo picking through the gallery: one image into a view, or several into an OtherImageAdapter. */
public class GalleryImageFactory {

    /** A tap on the image picks one photo; a tap on clear removes it. */
    public static void onSelectSingleImage(final SimpleDraweeView view, final ImageView clear,
                                           final OnHandlerGalleryImageChangeListener listener) {
        // Each tap opens the gallery again with a limit of one photo; an empty result leaves the
        // view, tag and clear button unchanged.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GalleryFinal.openGallery(v.getContext(), 1, new GalleryFinal.OnHandlerResultCallback() {
                    @Override
                    public void onHandlerSuccess(List<PhotoInfo> result) {
                        if (result.isEmpty()) {
                            return;
                        }
                        PhotoInfo photo = result.get(0);
                        ImageHelper.getInstance().loadImageWork(view, photo.getPhotoPath());
                        // The tag holds the picked file path, so code holding only the view can
                        // find the chosen file. The clear tap sets it back to null.
                        view.setTag(photo.getPhotoPath());
                        clear.setVisibility(View.VISIBLE);
                        // The listener is called without a null check on both paths, so callers
                        // must always pass one.
                        listener.onSelectPhoto(photo);
                    }
                });
            }
        });
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast selects the Uri overload, because a bare null would be ambiguous
                // between the setImageURI methods.
                view.setImageURI((Uri) null);
                view.setTag(null);
                clear.setVisibility(View.GONE);
                listener.onDeletePhoto();
            }
        });
    }

    /**
     * max is passed to OtherImageAdapter unchanged; no gallery wiring happens here.
     */
    public static OtherImageAdapter onSelectMultiImage(int max) {
        return new OtherImageAdapter(max);
    }

    public interface OnHandlerGalleryImageChangeListener {
        void onSelectPhoto(PhotoInfo photoInfo);

        void onDeletePhoto();
    }
}
