/*
 * A DialogFragment that shows a DatePicker, starting on an optional selected day (today if none)
 * and capped by an optional maximum date. Callers must set these with setMax and setSelectDay
 * before the dialog is shown, because onCreateView reads them only when the view is built. There
 * is no confirm button: each date change goes straight to the listener, so it can fire several
 * times while the user scrolls.
 */
package com.zallavel.driver.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.zallavel.driver.R;

import java.util.Calendar;

/** A date picker dialog; changing the date reports it (month zero-based). */
public class CalendarDialog extends DialogFragment {
    /**
     * Applied in onCreateDialog through setCanceledOnTouchOutside. It stays false when the dialog
     * is built with new instead of newInstance.
     */
    private boolean mCancelOutside;
    /**
     * Upper bound only; no minimum is ever set, and null leaves the picker unbounded.
     */
    private Calendar mMax;
    private Calendar mSelectDay;
    private OnCalendarDateListener mListener;

    /** cancelOutside: a tap outside the dialog closes it (back always does). */
    public static CalendarDialog newInstance(Context context, boolean cancelOutside) {
        CalendarDialog dialog = new CalendarDialog();
        dialog.mCancelOutside = cancelOutside;
        return dialog;
    }

    public CalendarDialog setMax(Calendar max) {
        mMax = max;
        return this;
    }

    public void setSelectDay(Calendar day) {
        mSelectDay = day;
    }

    public void setOnCalendarDateListener(OnCalendarDateListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(mCancelOutside);
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root must itself be a DatePicker, or this cast throws.
        DatePicker picker = (DatePicker) inflater.inflate(R.layout.dialog_calendar, container, false);
        if (mMax != null) {
            picker.setMaxDate(mMax.getTimeInMillis());
        }
        // Calendar.MONTH is zero-based, so choosing the third month reports month 2. It must be
        // raised by one before it goes to DateUtil.getYYYMMDDForStr, which takes 1..12.
        Calendar day = mSelectDay != null ? mSelectDay : Calendar.getInstance();
        picker.init(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH),
                new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view, int year, int month, int dayOfMonth) {
                        if (mListener != null) {
                            mListener.onSelectDate(year, month, dayOfMonth);
                        }
                    }
                });
        return picker;
    }

    /**
     * Abstract, with an empty default body, so subclasses override onSelectDate only where they
     * need it.
     */
    public abstract static class OnCalendarDateListener {
        public void onSelectDate(int year, int month, int day) {
        }
    }
}
