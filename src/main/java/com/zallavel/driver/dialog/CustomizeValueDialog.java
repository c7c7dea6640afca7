/*
 * A list dialog titled by setTitle that shows the strings from setNewData and hands the tapped
 * string to the listener. Title and data are both read when the dialog is created, so they must be
 * set before show.
 */
package com.zallavel.driver.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.List;

/** Lets the user pick one of a customize field's values. */
public class CustomizeValueDialog extends DialogFragment {
    /**
     * Starts empty, so a dialog shown without data lists no items. setNewData keeps the caller's
     * own list object, so later changes to that list show through.
     */
    private List<String> mData = new ArrayList<>();
    private String mTitle;
    private OnCustomizeClickListener mListener;

    public void setNewData(List<String> data) {
        mData = data;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setOnCustomizeClickListener(OnCustomizeClickListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(mTitle)
                .setItems(mData.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mListener != null) {
                            // which is the tapped row's index, so it maps back to the same
                            // position in mData that setItems was built from.
                            mListener.onClick(mData.get(which));
                        }
                    }
                })
                .create();
    }

    public interface OnCustomizeClickListener {
        void onClick(String value);
    }
}
