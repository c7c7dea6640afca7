/*
 * Tests the task tab, tab 0 of MainActivity: its rows for schedulings, the row buttons that change
 * a scheduling's state, the clickable numbers in a remark, and the navigation and image actions.
 * Every test starts a fresh MainActivity and reaches rows through MainActivityTest's fragment and
 * list helpers. server(id) reads a scheduling back through the session, so each action is checked
 * by the state it left on the backend; EditorTaskActivityTest uses it too.
 */
package com.zallavel.driver.fragment;

import static com.zallavel.driver.activity.MainActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.*;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.work.api.open.Cheoa;
import com.work.api.open.model.*;
import com.work.api.open.model.client.OpenScheduling;
import com.zallavel.driver.*;
import com.zallavel.driver.activity.*;
import org.junit.*;

/** Row 0 is scheduling 105 (status 8), row 3 a finished one. */
public class TaskFragmentTest extends AppTest {
    private MainActivity main;

    @Before
    public void startMain() {
        main = start(MainActivity.class, new Intent());
    }

    public static OpenScheduling server(String id) {
        GetSchedulingFromIdReq req = new GetSchedulingFromIdReq();
        req.setId(id);
        OpenScheduling[] found = new OpenScheduling[1];
        // A one-slot array carries the response out, because a lambda can capture only effectively
        // final locals. The result is null if the callback has not run by the time idle() returns.
        Cheoa.getSession().getSchedulingFromId(req, (q, r) -> found[0] = ((GetSchedulingFromIdResp) r).getData());
        idle();
        return found[0];
    }

    private View row(int position) {
        RecyclerView list = list(fragment(main, 0));
        list.scrollToPosition(position);
        // Idling lets the scroll lay the row out before its holder is looked up.
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(int position, int id) {
        return ((TextView) row(position).findViewById(id)).getText().toString();
    }

    private void click(int position, int id) {
        row(position).findViewById(id).performClick();
        idle();
    }

    /** Taps the i-th span in row 0's remark (the last one is the all-contacts hint) and returns its text. */
    private String tapRemark(int i) {
        TextView remark = row(0).findViewById(R.id.remark);
        Spanned text = (Spanned) remark.getText();
        // Spans follow text order, so index 0 is the first number in the remark.
        ClickableSpan span = text.getSpans(0, text.length(), ClickableSpan.class)[i];
        span.onClick(remark);
        idle();
        return text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString();
    }

    @Test
    public void rowsShowTheSchedulingsWithExtendFieldsAndTheFinishedLayout() {
        assertEquals("Eastern Travel", text(0, R.id.customer_name));
        assertEquals("12-17", text(0, R.id.s_date));
        assertEquals(6, row(0).<ViewGroup>findViewById(R.id.extend_view).getChildCount());
        assertEquals("MU5101", text(0, R.id.value));
        assertEquals(View.VISIBLE, row(3).findViewById(R.id.already_task).getVisibility());
        assertEquals(View.GONE, row(3).findViewById(R.id.btn_l).getVisibility());
        assertEquals("Mileage: 56 km", text(3, R.id.mileage));
        assertEquals("Task finished", text(3, R.id.mobile_notice));
        assertEquals("Paid by 139****4321", text(3, R.id.remark));
    }

    @Test
    public void rowButtonsStartCallEditNotifyReportArrivalAndComplete() {
        click(0, R.id.mobile_notice);
        // Item 1 of the mobile_notice menu starts the task, and after confirming, started is 1.
        clickItem(1);
        confirm();
        assertEquals(1, server("105").getStarted());
        click(0, R.id.mobile_notice);
        clickItem(2); // call: the start entry is gone now
        clickItem(0);
        // Item 0 of the menu without the start entry dials the scheduling's number.
        assertEquals("tel:6605", shadowOf(main).getNextStartedActivity().getDataString());
        click(0, R.id.btn_r);
        Intent edit = shadowOf(main).getNextStartedActivityForResult().intent;
        EditorTaskActivity editor = start(EditorTaskActivity.class, edit);
        editor.<TextView>findViewById(R.id.start_point).setText("Hongqiao Station");
        editor.findViewById(R.id.submit).performClick();
        idle();
        // The editor's result code is handed back to main so that the fragment reloads the row
        // with the new start point.
        shadowOf(main).receiveResult(edit, shadowOf(editor).getResultCode(), null);
        idle();
        assertEquals("Hongqiao Station", text(0, R.id.start_point));
        click(0, R.id.btn_c);
        confirm();
        // The same btn_c gives a different status on each press, 32 and then 16, so the order of
        // these clicks matters.
        assertEquals(32, server("105").getSchedulingStatus());
        click(0, R.id.btn_c);
        confirm();
        assertEquals(16, server("105").getSchedulingStatus());
        click(0, R.id.btn_l);
        confirm();
        assertEquals(64, server("105").getSchedulingStatus());
    }

    @Test
    public void numbersInTheRemarkNotifyThatContactOrAllAndCall() {
        tapRemark(0);
        // The number menu offers three items: 0 notifies this contact, 1 notifies all contacts and
        // 2 calls.
        clickItem(0);
        confirm();
        assertEquals("Notified 13812345678", toast());
        // After a contact is notified, the remark gains a "(Tap to notify)" span, which becomes
        // span 1.
        assertEquals("Group leader 13812345678, gate 3 (Tap to notify)", text(0, R.id.remark));
        assertEquals("Tap to notify", tapRemark(1));
        clickItem(1);
        confirm();
        assertEquals("Notified all contacts", toast());
        // Notifying all contacts leaves the scheduling at status 16.
        assertEquals(16, server("105").getSchedulingStatus());
        tapRemark(0);
        clickItem(2);
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13812345678", dial.getDataString());
    }

    @Test
    public void navOpensAMapAppOrToastsAndExtendImageOpensFullScreen() {
        click(0, R.id.nav);
        clickItem(0);
        // With no app resolving a geo intent, choosing a map only toasts.
        assertEquals("No map app installed", toast());
        Intent geo = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=Bund%20Hotel"));
        // Reuses the ResolveInfo of main's own intent, so the package manager reports a handler
        // for this geo URI and item 1 can start it.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(geo, main.getPackageManager().resolveActivity(main.getIntent(), 0));
        click(0, R.id.nav);
        clickItem(1);
        assertEquals(geo.getData(), shadowOf(main).getNextStartedActivity().getData());
        // Child 5 of extend_view is the image field.
        row(0).<ViewGroup>findViewById(R.id.extend_view).getChildAt(5).findViewById(R.id.image).performClick();
        Intent image = shadowOf(main).getNextStartedActivity();
        assertEquals("http://127.0.0.1:18765/receipt-105.jpg", image.getStringExtra(ImageActivity.class.getSimpleName()));
        // ImageActivity loads the URL into its SimpleDraweeView, which leaves a controller set.
        assertNotNull(start(ImageActivity.class, image).<SimpleDraweeView>findViewById(R.id.image).getController());
    }
}
