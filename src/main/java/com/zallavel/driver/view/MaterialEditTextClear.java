/*
 * Keeps a clear icon in the right compound drawable slot in step with the field's state and turns
 * taps on that slot into clearing the text. Every change that can affect visibility (text, focus,
 * enabled state and the always flag) calls updateClear, which adds or removes the icon only when
 * its state differs.
 */
package com.zallavel.driver.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.content.ContextCompat;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.zallavel.driver.R;

/** MaterialEditText with a clear button on the right, shown while there is text and (focus or "always"). */
public class MaterialEditTextClear extends MaterialEditText {
    private Drawable mClear;
    /**
     * Defaults to true, so the icon shows whenever there is text, focused or not. false limits it
     * to the focused field.
     */
    private boolean mAlways = true;

    public MaterialEditTextClear(Context context) {
        super(context);
        init();
    }

    public MaterialEditTextClear(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MaterialEditTextClear(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
        init();
    }

    private void init() {
        mClear = ContextCompat.getDrawable(getContext(), R.drawable.ic_clear);
        updateClear();
    }

    public void setAlwaysCleanBtn(boolean always) {
        mAlways = always;
        updateClear();
    }

    private boolean isClearShown() {
        Drawable right = getCompoundDrawables()[2];
        // This is an identity check, so any other right drawable counts as not shown.
        return right != null && right == mClear;
    }

    private void updateClear() {
        if (mClear == null) {
            return; // called from the super constructor
        }
        // A disabled or empty field never shows the icon.
        boolean show = isEnabled() && length() > 0 && (mAlways || hasFocus());
        if (show != isClearShown()) {
            // Passing null for left, top and bottom also removes any other compound drawables the
            // field had.
            setCompoundDrawablesWithIntrinsicBounds(null, null, show ? mClear : null, null);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int after) {
        super.onTextChanged(text, start, before, after);
        updateClear();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previous) {
        super.onFocusChanged(focused, direction, previous);
        updateClear();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        updateClear();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch counts as a clear tap when it lands within the right compound padding, which
        // includes the icon's width.
        if (isClearShown() && event.getX() >= getWidth() - getCompoundPaddingRight()) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // The text is cleared only on release, but the whole gesture is consumed, so the
                // base class never sees these events.
                setText("");
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
