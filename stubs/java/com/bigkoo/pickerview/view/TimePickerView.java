// Stand-in for Android-PickerView's TimePickerView (not served): a 24-hour android.app.TimePickerDialog.
package com.bigkoo.pickerview.view;

import android.app.TimePickerDialog;
import android.content.Context;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {
    private final Context mContext;
    private final OnTimeSelectListener mListener;
    private final String mTitle;

    public TimePickerView(Context context, OnTimeSelectListener listener, String title) {
        mContext = context;
        mListener = listener;
        mTitle = title;
    }

    /** Reports today at the chosen hour and minute. */
    public void show() {
        Calendar now = Calendar.getInstance();
        // Unlike Android-PickerView, whose setType can add date wheels, this picks only hour and
        // minute; the date stays today.
        TimePickerDialog dialog = new TimePickerDialog(mContext, (view, hour, minute) -> {
            Calendar c = Calendar.getInstance();
            c.set(Calendar.HOUR_OF_DAY, hour);
            c.set(Calendar.MINUTE, minute);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
            mListener.onTimeSelect(c.getTime(), view);
        }, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true);
        dialog.setTitle(mTitle);
        dialog.show();
    }
}
