/*
 * Hosts the driver app's four bottom tabs, each backed by a fragment in a ViewPager that is kept
 * in step with a BottomNavigationBar. onInitView builds the bar and its badges, and onInitValue
 * relies on it having run, because it creates the fragments, registers push under the session
 * token, handles the launching intent's "page" extra (which selects a tab on the bar) and asks for
 * the latest app version. Server replies arrive in onResult, which updates the message dot, the
 * notice and grab tab badges, or shows an update dialog. The application's app-home flag is set on
 * init and cleared on destroy, so launcherNeedMainActivity can tell whether this screen is alive.
 */
package com.zallavel.driver.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.ashokvarma.bottomnavigation.ShapeBadgeItem;
import com.ashokvarma.bottomnavigation.TextBadgeItem;
import com.zallavel.driver.CheoaApplication;
import com.zallavel.driver.R;
import com.zallavel.driver.adapter.TabPagerAdapter;
import com.zallavel.driver.dialog.UpdateAppDialog;
import com.zallavel.driver.fragment.BaseFragment;
import com.zallavel.driver.fragment.GrabFragment;
import com.zallavel.driver.fragment.NoticeFragment;
import com.zallavel.driver.fragment.TaskFragment;
import com.zallavel.driver.fragment.UserFragment;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.jaeger.library.StatusBarUtil;
import com.umeng.message.IUmengCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.work.api.open.Cheoa;
import com.work.api.open.model.CountMsgReq;
import com.work.api.open.model.CountMsgResp;
import com.work.api.open.model.GetLatestAppResp;
import com.work.api.open.model.GetSchedulingsReq;
import com.work.api.open.model.GetSchedulingsResp;
import com.work.api.open.model.ListGrabReq;
import com.work.api.open.model.ListGrabResp;
import com.work.api.open.model.client.OpenLatestApp;
import com.work.api.open.model.client.OpenScheduling;
import com.work.util.AppUtils;
import com.work.util.SharedUtils;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements BottomNavigationBar.OnTabSelectedListener, View.OnClickListener {

    /**
     * Key of a boolean kept in the notice and grab fragments' argument bundles; when it is true
     * there, the next switch to tab 0 pull-refreshes the task list and onTabSelected resets the
     * flag to false.
     */
    public static final String TASK_REFRESH = "task_refresh";
    private ViewPager mPager;
    private List<BaseFragment> mFragments;
    private BottomNavigationBar mNavigationBar;
    private TextView mTitleName;
    private View mToolbarLayout;
    /**
     * Count badges for the notice and grab tabs; they start hidden and are shown or hidden by
     * onResult.
     */
    private TextBadgeItem mNotice;
    private TextBadgeItem mGrab;
    private ShapeBadgeItem mUser;
    /**
     * Dot on the message button, shown whenever the unread count from countMsg is non-zero.
     */
    private View mBadge;
    /**
     * Time of the last back press on tab 0; starts at 0, so the first press can never exit.
     */
    private long mExitTime;
    /**
     * Allows exactly one retry of push enabling; it is never set back to true.
     */
    private boolean isRetry = true;

    @Override
    public void onInitView() throws Exception {
        super.onInitView();
        mToolbarLayout = findViewById(R.id.toolbar_layout);
        mTitleName = findViewById(R.id.title_title_name);
        mBadge = findViewById(R.id.badge);
        findViewById(R.id.message).setOnClickListener(this);

        mNavigationBar = findViewById(R.id.bottom_navigation_bar);

        mNavigationBar.addItem(new BottomNavigationItem(R.mipmap.tab_task, R.string.tab_task));

        mNotice = new TextBadgeItem();
        mNotice.hide();
        mNavigationBar.addItem(new BottomNavigationItem(R.mipmap.tab_notice, R.string.tab_notice).setBadgeItem(mNotice));

        mGrab = new TextBadgeItem();
        mGrab.hide();
        mNavigationBar.addItem(new BottomNavigationItem(R.mipmap.tab_grab, R.string.tab_grab).setBadgeItem(mGrab));

        // The user tab gets an 8x8 dp oval dot with no text, shown or hidden in onResume from a
        // stored preference.
        mUser = new ShapeBadgeItem();
        mUser.setShape(ShapeBadgeItem.SHAPE_OVAL);
        mUser.setSizeInDp(this, 8, 8);
        mNavigationBar.addItem(new BottomNavigationItem(R.mipmap.tab_me, R.string.tab_me).setBadgeItem(mUser));

        mNavigationBar.initialise();
        mNavigationBar.setTabSelectedListener(this);
    }

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        // Marks the home screen as present so launcherNeedMainActivity does not start a second
        // copy.
        CheoaApplication cheoaApplication = (CheoaApplication) getApplication();
        if (cheoaApplication != null) {
            cheoaApplication.setAppHome(true);
        }
        // List order must match the bar's item order: 0 task, 1 notice, 2 grab, 3 user.
        // onTabSelected, refreshPage and onBackPressed all index and cast by these positions.
        mFragments = new ArrayList<>();
        mFragments.add(new TaskFragment());

        BaseFragment fragment;
        Bundle arguments;

        fragment = new NoticeFragment();
        arguments = new Bundle();
        // Notice and grab start unflagged, so tab 0 does not refresh until one of them sets the
        // flag.
        arguments.putBoolean(TASK_REFRESH, false);
        fragment.setArguments(arguments);
        mFragments.add(fragment);

        fragment = new GrabFragment();
        arguments = new Bundle();
        arguments.putBoolean(TASK_REFRESH, false);
        fragment.setArguments(arguments);
        mFragments.add(fragment);
        mFragments.add(new UserFragment());

        mPager = findViewById(R.id.pager);
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), mFragments);
        mPager.setAdapter(tabPagerAdapter);
        // A limit equal to the page count (4) keeps every page within range, so refreshPage can
        // call requestData on the notice and grab fragments while they are off screen.
        mPager.setOffscreenPageLimit(mFragments.size());

        // pushDataIntent runs after the pager is set up because it calls refreshPage, which reads
        // mFragments.
        registerPush();
        pushDataIntent(getIntent());
        Cheoa.getSession().getLatestApp(this);
    }

    @Override
    public void onTabSelected(int position) {
        mPager.setCurrentItem(position, false);
        // The last (user) tab hides the shared toolbar; all other tabs show it with their own
        // title.
        if (position == (mFragments.size() - 1)) {
            mToolbarLayout.setVisibility(View.GONE);
        } else {
            mToolbarLayout.setVisibility(View.VISIBLE);

            switch (position) {
                case 0:
                    mTitleName.setText(R.string.label_task_list);
                    // Refresh the task list once if the notice or grab tab flagged it
                    Bundle noticeArguments = mFragments.get(1).getArguments();
                    if (noticeArguments != null) {
                        // The notice flag wins: when it is set, the grab flag is not read or
                        // cleared and stays as it is for a later visit. When the notice fragment
                        // has no arguments, the grab flag is not checked at all.
                        boolean refresh = noticeArguments.getBoolean(TASK_REFRESH);
                        if (refresh) {
                            noticeArguments.putBoolean(TASK_REFRESH, false);
                        } else {
                            Bundle grabArguments = mFragments.get(2).getArguments();
                            if (grabArguments != null) {
                                refresh = grabArguments.getBoolean(TASK_REFRESH);
                                if (refresh) {
                                    grabArguments.putBoolean(TASK_REFRESH, false);
                                }
                            }
                        }
                        if (refresh) {
                            mFragments.get(0).doPullRefreshing();
                        }

                    }

                    break;
                case 1:
                    mTitleName.setText(R.string.tab_notice);
                    break;
                case 2:
                    mTitleName.setText(R.string.tab_grab);
                    break;
                default:
            }
        }
    }

    @Override
    public void onTabReselected(int position) {

    }

    @Override
    public void onTabUnselected(int position) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume re-fetches the unread message count and the notice and grab lists.
        refreshPage();
        // Keyed by ComeOnActivity's simple name and defaulting to true, so the dot shows until
        // that key is stored as false.
        boolean comeOn = SharedUtils.getBoolean(ComeOnActivity.class.getSimpleName(), true);
        if (comeOn) {
            mUser.show(true);
        } else {
            mUser.hide();
        }
    }

    private void refreshPage() {
        // Any exception is swallowed, and a failure in an earlier call skips the calls after it.
        try {
            Cheoa.getSession().countMsg(new CountMsgReq(), this);
            NoticeFragment noticeFragment = (NoticeFragment) mFragments.get(1);
            noticeFragment.requestData();
            GrabFragment grabFragment = (GrabFragment) mFragments.get(2);
            grabFragment.requestData();
        } catch (Exception e) {

        }
    }

    private void registerPush() {
        // The session token doubles as the push alias; without a token nothing is registered.
        final String token = getSessionUser().getToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }
        final PushAgent pushAgent = PushAgent.getInstance(this);
        pushAgent.enable(new IUmengCallback() {
            @Override
            public void onSuccess() {
                // The alias type is "Cheoa"; the callback result is ignored.
                pushAgent.setAlias(token, "Cheoa", new UTrack.ICallBack() {
                    @Override
                    public void onMessage(boolean b, String s) {
                    }
                });

            }

            @Override
            public void onFailure(String s, String s1) {
                // Retry enabling push only once
                if (isRetry) {
                    // Cleared before the recursive call, so a second failure ends the retries
                    // instead of looping.
                    isRetry = false;
                    registerPush();
                }

            }
        });
    }

    /**
     * Starts a fresh MainActivity only when the app-home flag is false. If the application object
     * is null, apphome stays true and nothing is started.
     */
    public static void launcherNeedMainActivity(BaseActivity baseActivity) {
        boolean apphome = true;
        CheoaApplication cheoaApplication = (CheoaApplication) baseActivity.getApplication();
        if (cheoaApplication != null) {
            apphome = cheoaApplication.isAppHome();
        }
        if (!apphome) {
            Intent intent = new Intent(baseActivity, MainActivity.class);
            // CLEAR_TASK together with NEW_TASK empties the task, so the new MainActivity becomes
            // its only activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            baseActivity.startActivity(intent);
        }
    }

    @Override
    public boolean isShowTitleBar() {
        return false;
    }

    @Override
    public void onBackPressed() {

        // The task fragment gets the first chance to consume back, whichever tab is current; if
        // its back() returns true, nothing else happens.
        BaseFragment baseFragment = mFragments.get(0);
        if (baseFragment instanceof TaskFragment) {
            if (((TaskFragment) baseFragment).back()) {
                return;
            }
        }

        // On tab 0 two presses within 2000 ms exit. For example, presses at 10,000 and 11,500 ms
        // (gap 1500) exit, but presses at 10,000 and 12,500 ms (gap 2500) only restart the window.
        // On any other tab, back returns to tab 0.
        if (mPager.getCurrentItem() == 0) {
            long timeMillis = System.currentTimeMillis();
            if (timeMillis - mExitTime < 2000) {
                super.onBackPressed();
                return;
            } else {
                mExitTime = timeMillis;
            }
        } else {
            mNavigationBar.selectTab(0);
            return;
        }
    }

    @Override
    public void setStatusBar() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
    }

    @Override
    public void onClick(View v) {
        // The message button is the only view registered with this listener, so the clicked view
        // is not checked.
        startActivity(new Intent(this, MessageActivity.class));
    }

    @Override
    public void onResult(RequestWork request, ResponseWork response) throws Exception {
        super.onResult(request, response);
        if (response.isSuccess()) {
            if (response instanceof CountMsgResp) {
                CountMsgResp resp = (CountMsgResp) response;
                // A count of zero hides the dot; any other value shows it.
                mBadge.setVisibility(resp.getData() == 0 ? View.GONE : View.VISIBLE);
            } else if (response instanceof GetSchedulingsResp) {
                // Only requests for scheduling status 4 feed the notice badge; replies to other
                // GetSchedulings requests are ignored here.
                if (((GetSchedulingsReq) request).getSchedulingStatus() == 4) {
                    List<OpenScheduling> data = ((GetSchedulingsResp) response).getData();
                    // The count text is set even when it is zero, but in that case the badge is
                    // then hidden.
                    mNotice.setText(String.valueOf(data.size()));
                    if (data.size() > 0) {
                        mNotice.show(true);
                    } else {
                        mNotice.hide(true);
                    }
                }
            } else if (response instanceof ListGrabResp && request instanceof ListGrabReq) {
                List<OpenScheduling> data = ((ListGrabResp) response).getData();
                mGrab.setText(String.valueOf(data.size()));
                if (data.size() > 0) {
                    mGrab.show(true);
                } else {
                    mGrab.hide(true);
                }
            } else if (response instanceof GetLatestAppResp) {
                // No dialog is shown once the activity is finishing.
                if (!isFinishing()) {
                    OpenLatestApp data = ((GetLatestAppResp) response).getData();
                    AppUtils.AppInfo appInfo = AppUtils.getAppInfo(this);
                    // An update is offered only when the installed version code is lower than the
                    // server's code. For example, installed 12 and server 13 shows the dialog;
                    // equal or higher shows nothing, and a null appInfo skips the check.
                    if (appInfo != null && appInfo.getVersionCode() < data.getCode()) {
                        new UpdateAppDialog()
                                .setLatestApp(data)
                                .show(getSupportFragmentManager(), "update_app");
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CheoaApplication cheoaApplication = (CheoaApplication) getApplication();
        if (cheoaApplication != null) {
            // Clearing the flag lets launcherNeedMainActivity start MainActivity again.
            cheoaApplication.setAppHome(false);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An intent delivered to the existing instance is handled the same way as the launching
        // one.
        pushDataIntent(intent);

    }

    private void pushDataIntent(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            String page = bundle.getString("page");
            if (page != null) {
                // The "page" extra must be a tab index as a decimal string, such as "1" for the
                // notice tab; a non-numeric value throws NumberFormatException.
                int position = Integer.parseInt(page);
                mNavigationBar.selectTab(position);
                refreshPage();
            }
        }
    }
}
