// Stand-in for GalleryFinal (not served; the gallery is a device): answers with the newest images of the Pictures folder.
package cn.finalteam.galleryfinal;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.finalteam.galleryfinal.model.PhotoInfo;

public class GalleryFinal {

    public interface OnHandlerResultCallback {
        void onHandlerSuccess(List<PhotoInfo> result);
    }

    /** Newest .jpg/.jpeg/.png files first, at most maxSize, posted to the main thread. */
    public static void openGallery(Context context, int maxSize, OnHandlerResultCallback callback) {
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                .listFiles(f -> f.isFile() && f.getName().toLowerCase().matches(".*\\.(jpe?g|png)"));
        final List<PhotoInfo> result = new ArrayList<>();
        if (files != null) {
            Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            for (int i = 0; i < files.length && i < maxSize; i++) {
                PhotoInfo info = new PhotoInfo();
                info.setPhotoPath(files[i].getAbsolutePath());
                result.add(info);
            }
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.onHandlerSuccess(result));
    }
}
