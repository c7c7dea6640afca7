// Stand-in for the maker's workstation library (not served): loads an image into a Fresco view.
package com.workstation.factory;

import android.net.Uri;

import com.facebook.drawee.view.SimpleDraweeView;

public class ImageHelper {
    private static final ImageHelper INSTANCE = new ImageHelper();

    public static ImageHelper getInstance() {
        return INSTANCE;
    }

    /** http(s) urls as they are, a local path as file://. */
    public void loadImageWork(SimpleDraweeView view, String url) {
        view.setImageURI(Uri.parse(url.startsWith("http") ? url : "file://" + url));
    }
}
