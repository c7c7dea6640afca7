/*
 * Checks MessageActivity's three tabs (all, unread and read) and how MessageDetailActivity renders
 * message content. tab() selects a tab and sums its rows up as one string, so whole-list states
 * can be compared. opened() reads the message id from the next started detail intent. An unread
 * message is marked read through the session before its detail opens, which shows up as a start
 * that only happens after idling.
 */
package com.zallavel.driver.activity;

import static com.zallavel.driver.activity.MaintenanceTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.*;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.zallavel.driver.*;

import org.junit.Test;

import java.util.*;

public class MessageTest extends AppTest {

    /** Selects the tab (reselecting loads nothing): each row's first 8 characters, " *" if unread, or the empty view. */
    private static String tab(MessageActivity activity, int position) {
        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(position).select();
        idle();
        // A row without a dot view is the empty-state row and is read as plain text. Other rows
        // give the first 8 characters of their content, plus " *" while the dot is visible;
        // subSequence throws if the content is shorter than 8.
        return rows(activity, R.id.recycler_view, (i, row) -> row.findViewById(R.id.dot) == null ? ((TextView) row).getText()
                : ((TextView) row.findViewById(R.id.content)).getText().subSequence(0, 8) + (row.findViewById(R.id.dot).getVisibility() == View.VISIBLE ? " *" : ""));
    }

    private static String opened(MessageActivity activity) {
        // Null when the id extra is absent; the key is the detail activity's simple class name.
        return shadowOf(activity).getNextStartedActivity().getStringExtra(MessageDetailActivity.class.getSimpleName());
    }

    private static MessageDetailActivity detail(String id) {
        return start(MessageDetailActivity.class, new Intent().putExtra(MessageDetailActivity.class.getSimpleName(), id));
    }

    @Test
    public void tabsListAllUnreadAndReadAndUnreadIsMarkedBeforeItOpens() {
        MessageActivity activity = start(MessageActivity.class, null);
        // Two of the four messages start unread.
        assertEquals("[Task 105 *, Your mai *, Please c, Task 108]", tab(activity, 0));
        assertEquals("[Please c, Task 108]", tab(activity, 2));
        row(activity, R.id.recycler_view, 1).performClick(); // a read message opens at once
        assertEquals("204", opened(activity));
        // Row 1 of the unread tab is message 202.
        assertEquals("[Task 105 *, Your mai *]", tab(activity, 1));
        row(activity, R.id.recycler_view, 1).performClick();
        // An unread row does not start the detail at once: the start waits for the mark-read
        // request, and idling then lets it through.
        assertNull(shadowOf(activity).getNextStartedActivity());
        idle();
        assertEquals("202", opened(activity));
        // Reselecting the same tab does not reload, so 202 stays listed, only without its dot.
        assertEquals("[Task 105 *, Your mai]", tab(activity, 1));
        tapRow(activity, R.id.recycler_view, 0);
        assertEquals("201", opened(activity));
        // Switching to the read tab reloads, and all four messages now count as read.
        assertEquals("[Task 105, Your mai, Please c, Task 108]", tab(activity, 2));
        assertEquals("[Nothing here yet]", tab(activity, 1));

        activity.onBackPressed();
        // Back starts MainActivity unless the application is flagged as already at home.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        ((CheoaApplication) activity.getApplication()).setAppHome(true);
        activity.onBackPressed();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void detailMakesNumbersAndLinksClickable() {
        MessageDetailActivity detail = detail("201");
        assertEquals("New task 2026-12-17 08:10", text(detail, R.id.title) + " " + text(detail, R.id.date_time));
        TextView content = detail.findViewById(R.id.content);
        List<String> actions = new ArrayList<>();
        // Each clickable span reports the color it draws with and the intent its click starts; the
        // spans come in text order, the link first and then the mobile number.
        for (ClickableSpan span : ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class)) {
            TextPaint paint = new TextPaint();
            span.updateDrawState(paint);
            span.onClick(content);
            Intent intent = shadowOf(detail).getNextStartedActivity();
            actions.add(Integer.toHexString(paint.getColor()) + " " + intent.getAction() + " " + intent.getData());
        }
        assertEquals("[ff44a2ff android.intent.action.VIEW https://example.com/task/105, ff44a2ff android.intent.action.DIAL tel:13812345678]",
                actions.toString());
        MessageDetailActivity desk = detail("204");
        TextView landline = desk.findViewById(R.id.content);
        ((Spanned) landline.getText()).getSpans(0, landline.length(), ClickableSpan.class)[0].onClick(landline);
        // The first span of message 204 dials its landline number with the leading zero kept.
        assertEquals("tel:02161234567", shadowOf(desk).getNextStartedActivity().getDataString());
        // A String, so no spans
        assertEquals("Please check the tyres before long trips.", ((TextView) detail("203").findViewById(R.id.content)).getText());
        detail("999");
        // An unknown id shows a not-found toast.
        assertEquals("Message 999 not found", toast());
    }
}
