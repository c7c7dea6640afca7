/*
 * Full-screen viewer for one image URL, passed in an extra keyed by this class's simple name. It
 * hides the action bar, scales the image to fit whole, and closes on a tap.
 */
package com.zallavel.driver.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.workstation.factory.ImageHelper;
import com.zallavel.driver.R;

/** One image full screen; a tap closes it. */
public class ImageActivity extends BaseActivity {

    /**
     * The URL goes under the same key that onInitView reads back.
     */
    public static void launcherImageActivity(Activity activity, String url) {
        activity.startActivity(new Intent(activity, ImageActivity.class).putExtra(ImageActivity.class.getSimpleName(), url));
    }

    @Override
    public boolean isShowTitleBar() {
        // Hides the action bar, so the image uses the whole screen.
        return false;
    }

    @Override
    public void onInitView() throws Exception {
        super.onInitView();
        SimpleDraweeView image = findViewById(R.id.image);
        // FIT_CENTER shows the whole image without cropping, letterboxed if its aspect ratio
        // differs from the view.
        image.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        ImageHelper.getInstance().loadImageWork(image, getIntent().getStringExtra(ImageActivity.class.getSimpleName()));
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap anywhere on the image closes the viewer, since there is no title bar to go
                // back with.
                finish();
            }
        });
    }
}
