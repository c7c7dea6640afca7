/*
 * An AlertDialog announcing a newer app version. The title names the version, the message shows
 * its note, Update opens its url with whatever activity handles ACTION_VIEW, and Later just closes
 * the dialog.
 */
package com.zallavel.driver.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.work.api.open.model.client.OpenLatestApp;
import com.zallavel.driver.R;

/** Offers the latest app version; the update button opens its download url. */
public class UpdateAppDialog extends DialogFragment {
    /**
     * Read when the dialog is created, so setLatestApp must be called before the dialog is shown.
     */
    private OpenLatestApp mLatestApp;

    public UpdateAppDialog setLatestApp(OpenLatestApp latestApp) {
        mLatestApp = latestApp;
        return this;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(getString(R.string.label_update_app, mLatestApp.getName()))
                .setMessage(mLatestApp.getNote())
                .setPositiveButton(R.string.label_btn_update, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The url is parsed as given and handed to the system. The dialog then
                        // closes, as AlertDialog buttons do by default.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mLatestApp.getUrl())));
                    }
                })
                .setNegativeButton(R.string.label_btn_later, null)
                .create();
    }
}
