/*
 * Exercises MainActivity's four-tab shell: a ViewPager of fragments switched by a bottom
 * navigation bar, with badges for unread messages, notices, grab orders and the Me tab. It also
 * covers push registration, the update offer and the refresh of the task tab after actions on
 * other tabs. Each test builds the activity through an ActivityController, so it can later pause
 * and resume it to make the activity fetch its counts again. The static helpers fragment, list and
 * text are shared with the other test classes.
 */
package com.zallavel.driver.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.*;
import android.widget.TextView;
import androidx.fragment.app.*;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.umeng.message.PushAgent;
import com.work.api.open.Cheoa;
import com.work.api.open.model.ReadMessageReq;
import com.zallavel.driver.*;
import com.zallavel.driver.fragment.*;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MainActivityTest extends AppTest {
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    public static <F extends Fragment> F fragment(MainActivity main, int tab) {
        // Asks the pager's FragmentPagerAdapter for the fragment at the tab index. The cast to F
        // is unchecked, so a wrong type parameter fails only where the result is used.
        return (F) ((FragmentPagerAdapter) main.<ViewPager>findViewById(R.id.pager).getAdapter()).getItem(tab);
    }

    public static RecyclerView list(Fragment fragment) {
        // Valid only once the fragment has created its view; before that, getView() returns null.
        return fragment.getView().findViewById(R.id.recycler);
    }

    public static String text(View view) {
        // Throws ClassCastException when the view is not a TextView.
        return ((TextView) view).getText().toString();
    }

    private void open(Intent intent) {
        // setup() takes the activity through create, start, resume and visible. The controller is
        // kept so that resume() can cycle it later.
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        main = controller.get();
        idle();
    }

    private void resume() {
        // A pause and resume makes the activity run its resume work again, which is what reloads
        // the badge counts in these tests.
        controller.pause().resume();
        idle();
    }

    private View tab(int position) {
        return main.<ViewGroup>findViewById(R.id.bottom_navigation_bar_item_container).getChildAt(position);
    }

    private void selectTab(int position) {
        tab(position).performClick();
        idle();
    }

    private String badge(int position) {
        View badge = tab(position).findViewById(R.id.shifting_bottom_navigation_badge);
        // Returns null for a hidden badge, so a missing badge can be told apart from an empty
        // count.
        return badge.getVisibility() == View.VISIBLE ? text(badge) : null;
    }

    private String title() {
        return text(main.findViewById(R.id.title_title_name));
    }

    @Test
    public void fourTabsInOrderWithTitlesAndBack() {
        open(new Intent());
        Class<?>[] pages = {TaskFragment.class, NoticeFragment.class, GrabFragment.class, UserFragment.class};
        String[] labels = {"Tasks", "Notices", "Grab orders", "Me"};
        for (int i = 0; i < 4; i++) {
            assertEquals(pages[i], fragment(main, i).getClass());
            assertEquals(labels[i], text(tab(i).findViewById(R.id.shifting_bottom_navigation_title)));
        }
        selectTab(1);
        assertEquals("Notices", title());
        selectTab(3);
        assertEquals(View.GONE, main.findViewById(R.id.toolbar_layout).getVisibility());
        // Back from tab 3 returns to tab 0, titled Task list. The next back on tab 0 does not
        // finish the activity, but one more does.
        main.onBackPressed();
        assertEquals("Task list", title());
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void badgesShowUnreadMessagesNoticeAndGrabCounts() {
        open(new Intent());
        resume(); // the bar's start-up hide animation swallows the first counts
        // The toolbar dot tracks unread messages, and two unread messages exist at start.
        View dot = main.findViewById(R.id.badge);
        assertEquals(View.VISIBLE, dot.getVisibility());
        assertEquals("2", badge(1));
        assertEquals("2", badge(2));
        ReadMessageReq read = new ReadMessageReq();
        read.setIds("201,202");
        // Marking both messages read through the session and then resuming hides the dot.
        Cheoa.getSession().readMessages(read, (q, r) -> { });
        resume();
        assertEquals(View.GONE, dot.getVisibility());
    }

    @Test
    public void pushIsEnabledWithTheTokenAsCheoaAlias() {
        open(new Intent());
        PushAgent agent = PushAgent.getInstance(main);
        assertTrue(agent.isEnabled());
        // The push alias is the login token, with Cheoa as the alias type.
        assertEquals("tk-driver-0001", agent.getAlias());
        assertEquals("Cheoa", agent.getAliasType());
    }

    @Test
    public void pageExtraSelectsThatTab() {
        // The page extra is a String, not an int; "2" selects the grab tab.
        open(new Intent().putExtra("page", "2"));
        assertEquals("Grab orders", title());
    }

    @Test
    public void newerAppIsOfferedAndItsButtonOpensTheUrl() {
        open(new Intent());
        // confirm() accepts the update dialog shown at start-up, whose button starts an
        // ACTION_VIEW intent for the download.
        confirm();
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://127.0.0.1:18765/driver-1.1.0.apk", view.getDataString());
    }

    @Test
    public void acceptingANoticeOrGrabbingAnOrderRefreshesTheTaskTabOnce() {
        open(new Intent());
        for (int t = 1; t <= 2; t++) {
            selectTab(t);
            Fragment page = fragment(main, t);
            // Taps the action of the first row, accepting a notice on pass 1 and grabbing an order
            // on pass 2.
            list(page).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.action).performClick();
            idle();
            // The action sets TASK_REFRESH in that fragment's arguments. Switching to tab 0
            // consumes the flag and reloads, so the task list grows from 4 to 5 rows, then to 6.
            assertTrue(page.getArguments().getBoolean(MainActivity.TASK_REFRESH));
            selectTab(0);
            assertFalse(page.getArguments().getBoolean(MainActivity.TASK_REFRESH));
            assertEquals(4 + t, list(fragment(main, 0)).getAdapter().getItemCount());
        }
    }

    @Test
    public void meTabShowsUserAndOpensMaintenanceAndComeOn() {
        open(new Intent());
        View dot = tab(3).findViewById(R.id.shifting_bottom_navigation_badge);
        // The Me tab starts with its badge showing.
        assertEquals(View.VISIBLE, dot.getVisibility());
        selectTab(3);
        View me = fragment(main, 3).getView();
        assertEquals("Wang Qiang", text(me.findViewById(R.id.nickname)));
        assertEquals("沪A12345", text(me.findViewById(R.id.plate_no)));
        me.findViewById(R.id.maintenance).performClick();
        assertEquals(MaintenanceActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        me.findViewById(R.id.come_on).performClick();
        // The intent sent by the come_on button is started as ComeOnActivity; after main resumes,
        // the Me tab's badge is gone.
        start(ComeOnActivity.class, shadowOf(main).getNextStartedActivity());
        resume();
        assertEquals(View.GONE, dot.getVisibility());
    }
}
