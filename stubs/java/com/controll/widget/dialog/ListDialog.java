// Stand-in for the maker's widget library (not served): an AlertDialog list of the model's items.
package com.controll.widget.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.controll.widget.dialog.listener.OnOpenItemClick;
import com.workstation.model.DialogModel;

public class ListDialog extends DialogFragment {
    private DialogModel mModel;
    private OnOpenItemClick mOnOpenItemClick;

    public static ListDialog newInstance(DialogModel model) {
        ListDialog dialog = new ListDialog();
        dialog.mModel = model;
        return dialog;
    }

    public ListDialog setOnOpenItemClick(OnOpenItemClick onOpenItemClick) {
        mOnOpenItemClick = onOpenItemClick;
        return this;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(mModel.getTitle())
                .setItems(mModel.getItems(), (dialog, which) -> {
                    if (mOnOpenItemClick != null) {
                        mOnOpenItemClick.onOpenItemClick(((AlertDialog) dialog).getListView(), null, which, which);
                    }
                })
                .create();
    }
}
