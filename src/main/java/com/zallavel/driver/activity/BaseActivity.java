/*
 * Base screen for the app. onCreate picks a layout from the class name, sets up the action bar,
 * then calls the onInitView and onInitValue hooks in that order. It also holds one reusable
 * progress dialog, which the default onResult network callback closes, and the last list dialog
 * shown. setStatusBar runs before the layout is set. Any checked exception from the init hooks is
 * rethrown unchecked, so a failed setup ends the screen instead of leaving it half built.
 */
package com.zallavel.driver.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.controll.widget.dialog.ListDialog;
import com.controll.widget.dialog.listener.OnOpenItemClick;
import com.http.network.listener.OnResultDataListener;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.work.api.open.Cheoa;
import com.workstation.db.model.User;
import com.workstation.model.DialogModel;
import com.zallavel.driver.R;

/** Base screen: layout named after the class, action bar with back, progress and list dialogs. */
public class BaseActivity extends AppCompatActivity implements OnResultDataListener {
    protected LayoutInflater mInflater;
    private ProgressDialog mProgress;
    private ListDialog mListDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the hooks run, so subclasses can inflate views from onInitView onward.
        mInflater = LayoutInflater.from(this);
        setStatusBar();
        int layout = findLayout();
        // A zero id means no layout matched the class chain, and the screen then has no content
        // view.
        if (layout != 0) {
            setContentView(layout);
        }
        ActionBar bar = getSupportActionBar();
        // The bar is null when the theme supplies no action bar, and then both the up arrow and
        // hiding are skipped.
        if (bar != null) {
            if (isShowTitleBar()) {
                bar.setDisplayHomeAsUpEnabled(true);
            } else {
                bar.hide();
            }
        }
        try {
            // Views are looked up before values are loaded, so onInitValue can rely on fields set
            // in onInitView.
            onInitView();
            onInitValue();
        } catch (Exception e) {
            // Wraps the checked exception, so a failing hook crashes the screen with the original
            // cause attached.
            throw new RuntimeException(e);
        }
    }

    /** FooBarActivity -> activity_foo_bar, else the nearest superclass's layout. */
    private int findLayout() {
        // Walks from the concrete class up to, but not including, BaseActivity, so a subclass
        // without its own layout uses its parent's layout.
        for (Class<?> c = getClass(); c != BaseActivity.class; c = c.getSuperclass()) {
            // ExpenseManagerActivity becomes ExpenseManager, then Expense_Manager, then
            // expense_manager, so the lookup is activity_expense_manager. A run of capitals such
            // as ABC gives abc, because an underscore goes only after a lowercase letter or digit.
            String name = c.getSimpleName().replaceAll("Activity$", "")
                    .replaceAll("([a-z0-9])([A-Z])", "$1_$2").toLowerCase();
            int id = getResources().getIdentifier("activity_" + name, "layout", getPackageName());
            if (id != 0) {
                return id;
            }
        }
        return 0;
    }

    public void onInitView() throws Exception {
    }

    public void onInitValue() throws Exception {
    }

    public boolean isShowTitleBar() {
        return true;
    }

    public void setStatusBar() {
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Makes the action bar's up arrow behave exactly like the back key.
        onBackPressed();
        return true;
    }

    public void setTitleName(int title) {
        setTitleName(getString(title));
    }

    public void setTitleName(CharSequence title) {
        setTitle(title);
    }

    public void showProgressLoading() {
        showProgressLoading(true, false);
    }

    public void showProgressLoading(boolean cancelable, boolean outside) {
        // One dialog is created lazily and reused. Each call only updates its cancel flags and
        // shows it if it is hidden, so repeated calls never stack dialogs.
        if (mProgress == null) {
            mProgress = new ProgressDialog(this);
            mProgress.setMessage(getString(R.string.text_loading));
        }
        mProgress.setCancelable(cancelable);
        mProgress.setCanceledOnTouchOutside(outside);
        if (!mProgress.isShowing()) {
            mProgress.show();
        }
    }

    public void dismissProgress() {
        // Safe to call with no dialog or a hidden one, since it dismisses only a dialog that is
        // showing.
        if (mProgress != null && mProgress.isShowing()) {
            mProgress.dismiss();
        }
    }

    @Override
    public void onResult(RequestWork req, ResponseWork resp) throws Exception {
        // Every network result closes the progress dialog, so subclasses that override this call
        // super first.
        dismissProgress();
    }

    public User getSessionUser() {
        return Cheoa.getSession().getUser();
    }

    public void showPickerPopup(String[] items, OnOpenItemClick listener) {
        DialogModel model = new DialogModel();
        model.setItems(items);
        showPickerPopup(model, listener);
    }

    public void showPickerPopup(DialogModel model, OnOpenItemClick listener) {
        showListDialog(model).setOnOpenItemClick(listener);
    }

    public ListDialog showListDialog(DialogModel model) {
        // Each call makes a new dialog and replaces the stored one, so dismissDialog closes only
        // the most recently shown list.
        mListDialog = ListDialog.newInstance(model);
        mListDialog.show(getSupportFragmentManager(), "list_dialog");
        return mListDialog;
    }

    public void dismissDialog() {
        if (mListDialog != null) {
            mListDialog.dismiss();
            mListDialog = null;
        }
    }
}
