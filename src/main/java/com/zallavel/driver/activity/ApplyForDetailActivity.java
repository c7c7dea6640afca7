/*
 * Base for application detail screens that shows a record's photos as tappable thumbnails and its
 * approvers as one comma-separated line. On setup, requestData runs; here it only shows the
 * progress dialog. loadData is the step that fills both views from an OpenMaintenance record. A
 * tap on a thumbnail opens the full-size image screen.
 */
package com.zallavel.driver.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.work.api.open.model.client.OpenMaintenance;
import com.workstation.factory.ImageHelper;
import com.zallavel.driver.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * What every application detail shares: its photos and its approvers.
 */
public class ApplyForDetailActivity extends BaseActivity {
    private LinearLayout mPics;
    private TextView mApprovers;

    @Override
    public void onInitView() throws Exception {
        super.onInitView();
        mPics = findViewById(R.id.pics);
        mApprovers = findViewById(R.id.approvers);
    }

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        // requestData runs after super.onInitValue, so the views found in onInitView already
        // exist.
        requestData();
    }

    protected void requestData() {
        showProgressLoading();
    }

    /** Shows the photos and the approvers named in the extend JSON; type is the kind of application (8 maintenance). */
    protected void loadData(OpenMaintenance data, int type) {
        // Converts 80dp to pixels: at density 2.0 this is 160px square thumbnails, with a right
        // margin of 160 / 8 = 20px.
        int size = (int) (80 * getResources().getDisplayMetrics().density);
        // Clears earlier thumbnails, so calling loadData again replaces the photos instead of
        // appending a second set.
        mPics.removeAllViews();
        // Checks the five picture slots in order, and null or empty ones are skipped, so three
        // filled slots give three thumbnails.
        for (String pic : new String[]{data.getPic1(), data.getPic2(), data.getPic3(), data.getPic4(), data.getPic5()}) {
            if (!TextUtils.isEmpty(pic)) {
                SimpleDraweeView view = new SimpleDraweeView(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                params.rightMargin = size / 8;
                mPics.addView(view, params);
                ImageHelper.getInstance().loadImageWork(view, pic);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each listener captures its own loop value, so a tap opens the picture of
                        // that thumbnail.
                        ImageActivity.launcherImageActivity(ApplyForDetailActivity.this, pic);
                    }
                });
            }
        }
        List<String> names = new ArrayList<>();
        try {
            // Expects extend to be a JSON object holding an "approval" array of objects that each
            // have a "name".
            JSONArray approval = new JSONObject(data.getExtend()).getJSONArray("approval");
            for (int i = 0; i < approval.length(); i++) {
                // Names are added one by one, so if the third entry lacks "name" the first two are
                // still shown when the exception stops the loop.
                names.add(approval.getJSONObject(i).getString("name"));
            }
        } catch (JSONException | NullPointerException e) {
            // A record without an approval list shows no approvers.
        }
        // An empty list joins to an empty string, which clears any earlier approver text.
        mApprovers.setText(TextUtils.join(", ", names));
    }
}
