// Stand-in for the maker's widget library (not served): list dialog item click.
package com.controll.widget.dialog.listener;

import android.view.View;
import android.widget.AdapterView;

public interface OnOpenItemClick {
    void onOpenItemClick(AdapterView<?> parent, View view, int position, long id);
}
