/*
 * An AlertDialog that shows a string-resource message, with OK running the confirm listener and
 * Cancel simply closing the dialog.
 */
package com.zallavel.driver.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/** Asks to confirm; the listener runs on confirm only. */
public class ConfirmDialog extends DialogFragment {
    /**
     * A string resource id, not text. It is read when the dialog is created, so setContent must
     * come before show.
     */
    private int mContent;
    private View.OnClickListener mOnConfirmListener;

    public ConfirmDialog setContent(int content) {
        mContent = content;
        return this;
    }

    public void setOnConfirmListener(View.OnClickListener listener) {
        mOnConfirmListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setMessage(mContent)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mOnConfirmListener != null) {
                            // The listener expects a View, so the dialog's positive Button is
                            // looked up from which and passed on as the clicked view.
                            mOnConfirmListener.onClick(((AlertDialog) dialog).getButton(which));
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
