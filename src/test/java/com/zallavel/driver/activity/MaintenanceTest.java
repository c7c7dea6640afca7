/*
 * Covers the maintenance screens: the month-ranged, paged list, its detail view, and the add form
 * with its vehicle picker, approver picker and photo upload. Screens are chained by hand. open()
 * taps a view, checks which activity was requested for a result and starts it, and back() delivers
 * the finished screen's result code and intent to the screen that asked. The static row helpers
 * lay a RecyclerView out at a fixed 480x800 so that view holders exist, and MessageTest reuses
 * them.
 */
package com.zallavel.driver.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.work.api.open.Cheoa;
import com.work.api.open.model.AddMaintenanceReq;
import com.work.api.open.model.client.OpenMaintenance;
import com.zallavel.driver.*;
import com.zallavel.driver.utils.Constants;

import org.junit.Test;

import java.net.URL;
import java.nio.file.*;
import java.util.*;
import java.util.function.BiFunction;
import java.util.stream.*;

import oss.StorageServer;

public class MaintenanceTest extends AppTest {

    /** The row at the position, the list laid out on 480x800. */
    static View row(Activity activity, int listId, int position) {
        RecyclerView view = activity.findViewById(listId);
        // scrollToPosition only records the target. The explicit measure and layout make the list
        // bind that position, so findViewHolderForAdapterPosition does not return null.
        view.scrollToPosition(position);
        // OR-ing the size with EXACTLY builds a MeasureSpec directly, since 480 and 800 fit in the
        // size bits.
        view.measure(480 | View.MeasureSpec.EXACTLY, 800 | View.MeasureSpec.EXACTLY);
        view.layout(0, 0, 480, 800);
        return view.findViewHolderForAdapterPosition(position).itemView;
    }

    /** What f tells of each row (position, view). */
    static String rows(Activity activity, int listId, BiFunction<Integer, View, Object> f) {
        // Each row is laid out on its own turn, so lists longer than one screen still yield every
        // row. The result is the List's toString, for example [a, b].
        return IntStream.range(0, ((RecyclerView) activity.findViewById(listId)).getAdapter().getItemCount())
                .mapToObj(i -> f.apply(i, row(activity, listId, i))).collect(Collectors.toList()).toString();
    }

    static void tapRow(Activity activity, int listId, int position) {
        row(activity, listId, position).performClick();
        idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int scrollToEnd(MaintenanceActivity activity) {
        // Laying out the last row reaches the end of the list, which loads the next page. Idling
        // lets that page arrive before the count is read.
        row(activity, R.id.recycler_view, activity.getAdapter().getItemCount() - 1);
        idle();
        return activity.getAdapter().getItemCount();
    }

    private static <T extends Activity> T open(Activity from, View tap, Class<T> screen) {
        tap.performClick();
        // Takes the latest startActivityForResult and checks its target before launching it.
        Intent intent = shadowOf(from).getNextStartedActivityForResult().intent;
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return start(screen, intent);
    }

    /** Hands the finished screen's result back to the screen that asked for it. */
    private static void back(Activity finished, Activity to, int resultCode) {
        assertTrue(finished.isFinishing());
        assertEquals(resultCode, shadowOf(finished).getResultCode());
        // receiveResult needs the original request intent to find the request code the caller
        // used.
        shadowOf(to).receiveResult(finished.getIntent(), resultCode, shadowOf(finished).getResultIntent());
        idle();
    }

    private static void submit(Activity add, String error) throws InterruptedException {
        add.findViewById(R.id.submit).performClick();
        // The outcome of a submit can arrive after an upload, so the method waits for the expected
        // toast.
        waitUntil(() -> error.equals(toast()));
        assertEquals(error, toast());
    }

    @Test
    public void listPagesThroughTheRangeAndOpensTheDetail() {
        AddMaintenanceReq record = new AddMaintenanceReq();
        record.setVehicleId("401");
        record.setStartDate("2026-11-15");
        for (int i = 0; i < 10; i++) {
            // Ten records for vehicle 401 inside the chosen range are enough to fill the first
            // page.
            Cheoa.getSession().addMaintenance(record, (q, r) -> { });
        }
        MaintenanceActivity activity = start(MaintenanceActivity.class, null);
        Calendar now = Calendar.getInstance();
        // By default the range is the current month, from day 01 to the month's last day, which is
        // between 28 and 31.
        assertEquals(String.format("%tY-%<tm-01 %<tY-%<tm-%02d", now, now.getActualMaximum(Calendar.DAY_OF_MONTH)),
                text(activity, R.id.start_date) + " " + text(activity, R.id.end_date));
        // Each triple is field id, zero-based month and day. The picker writes the date into the
        // field, and the list reloads for the new range.
        for (int[] pick : new int[][]{{R.id.start_date, 10, 1}, {R.id.end_date, 11, 9}}) {
            activity.findViewById(pick[0]).performClick();
            idle();
            ((DatePicker) dialog().findViewById(R.id.date_picker)).updateDate(2026, pick[1], pick[2]);
            idle();
        }
        assertEquals(10, activity.getAdapter().getItemCount());
        // Scrolling to the end loads a second page of 2 rows, for 12 in all.
        assertEquals(12, scrollToEnd(activity)); // without 302 of 2026-12-10
        scrollToEnd(activity); // the empty third page stops the paging
        record.setStartDate("2026-12-01");
        Cheoa.getSession().addMaintenance(record, (q, r) -> { });
        // Once paging has stopped, a new record in range is not fetched, so the count stays at 12.
        assertEquals(12, scrollToEnd(activity));

        tapRow(activity, R.id.recycler_view, 10);
        // The detail opens with a plain startActivity, not for a result.
        MaintenanceDetailActivity detail = start(MaintenanceDetailActivity.class, shadowOf(activity).getNextStartedActivity());
        // Reads the detail fields in display order: type, vehicle, amount, both dates, reason and
        // approvers.
        assertEquals("[Maintenance, 沪A12345, 350, 2026-12-05, 2026-12-05, Oil change, Li Na]", Stream.of(R.id.maintenance_type,
                R.id.vehicle, R.id.amount, R.id.start_date, R.id.end_date, R.id.reason, R.id.approvers).map(id -> text(detail, id))
                .collect(Collectors.toList()).toString());
        assertEquals(2, ((LinearLayout) detail.findViewById(R.id.pics)).getChildCount());
    }

    @Test
    public void addRefusesMissingFieldsThenUploadsThePhotosAndSends() throws Exception {
        // Two small files in Pictures become the photos the add form picks later.
        Path pictures = Files.createDirectories(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toPath());
        for (String name : new String[]{"a.png", "b.png"}) {
            Files.write(pictures.resolve(name), "photo".getBytes());
        }
        MaintenanceActivity list = start(MaintenanceActivity.class, null);
        MaintenanceAddActivity add = open(list, list.findViewById(R.id.add), MaintenanceAddActivity.class);
        TextView type = add.findViewById(R.id.maintenance_type), vehicle = add.findViewById(R.id.vehicle);
        // The form preselects the user's vehicle and keeps its id in the tag.
        assertEquals("沪A12345 401", vehicle.getText() + " " + vehicle.getTag());
        // Validation runs in this order: type, vehicle, reason, approvers.
        submit(add, "Choose the type");
        type.performClick();
        ((ListView) shadowOf(add.getApplication()).getLatestPopupWindow().getContentView()).performItemClick(null, 1, 1);
        assertEquals("Repair 2", type.getText() + " " + type.getTag());
        // Clearing only the tag is enough for the vehicle to count as unchosen, so the check reads
        // the tag rather than the text.
        vehicle.setTag(null);
        submit(add, "Choose the vehicle");

        VehicleActivity vehicles = open(add, vehicle, VehicleActivity.class);
        RecyclerView view = vehicles.findViewById(R.id.recycler_view);
        // Each row's sticky header is read through the decoration, pairing the group letter with
        // the plate.
        StickyRecyclerHeadersDecoration headers = (StickyRecyclerHeadersDecoration) view.getItemDecorationAt(0);
        assertEquals("[H 沪A12345, H 沪B67890, J 京C24680, S 苏E13579]", rows(vehicles, R.id.recycler_view,
                (i, row) -> ((TextView) headers.getHeaderView(view, i)).getText() + " " + ((TextView) row).getText()));
        // Row 2 is the vehicle with id 403.
        tapRow(vehicles, R.id.recycler_view, 2);
        back(vehicles, add, Activity.RESULT_OK);
        assertEquals("京C24680 403", vehicle.getText() + " " + vehicle.getTag());
        submit(add, "Enter the reason");
        ((TextView) add.findViewById(R.id.reason)).setText("Tyres");
        submit(add, "Choose at least one approver");

        ExpenseManagerActivity managers = open(add, row(add, R.id.approval_view, 0), ExpenseManagerActivity.class);
        // Picks rows 0 and 2 before confirming, so two approvers come back.
        tapRow(managers, R.id.recycler_view, 0);
        tapRow(managers, R.id.recycler_view, 2);
        managers.findViewById(R.id.confirm).performClick();
        back(managers, add, Activity.RESULT_OK);
        // With two approvers, the approval list holds two names and then the add entry, so row 2
        // reopens the picker with the current choices marked.
        ExpenseManagerActivity chosen = open(add, row(add, R.id.approval_view, 2), ExpenseManagerActivity.class);
        assertEquals("[0, 8, 0]", rows(chosen, R.id.recycler_view, (i, row) -> row.findViewById(R.id.check).getVisibility())); // VISIBLE, GONE
        // Tapping the chosen row 0 again deselects it and leaves one approver.
        tapRow(chosen, R.id.recycler_view, 0);
        chosen.findViewById(R.id.confirm).performClick();
        back(chosen, add, Activity.RESULT_OK);
        assertEquals("[Chen Jie, + Add]", rows(add, R.id.approval_view, (i, row) -> ((TextView) row.findViewById(R.id.name)).getText()));

        tapRow(add, R.id.other_recycler_view, 0); // the gallery's two photos
        // Without the storage server the photo upload fails and the form stays open.
        submit(add, "File upload failed");
        // The progress dialog is dismissed after the failure.
        assertFalse(dialog().isShowing());
        StorageServer storage = StorageServer.start(18765);
        try {
            add.findViewById(R.id.submit).performClick();
            waitUntil(add::isFinishing);
            // A successful save finishes the form with Constants.ReloadCode, which makes the list
            // reload.
            back(add, list, Constants.ReloadCode);
            OpenMaintenance sent = list.getAdapter().getItem(0); // the reloaded list; 304 as the failed try sent nothing
            // pic3 stays empty because only two photos were picked, and extend carries the
            // approvers as JSON.
            assertEquals("304 2 京C24680 Tyres  {\"approval\":[{\"managerId\":\"m3\",\"name\":\"Chen Jie\"}]}", sent.getId() + " "
                    + sent.getMaintenanceType() + " " + sent.getPlateNo() + " " + sent.getReason() + " " + sent.getPic3() + " " + sent.getExtend());
            // Each uploaded photo's URL must serve back the file's content.
            for (String pic : new String[]{sent.getPic1(), sent.getPic2()}) {
                try (Scanner stored = new Scanner(new URL(pic).openStream())) {
                    assertEquals("photo", stored.nextLine());
                }
            }
        } finally {
            storage.stop();
        }
    }
}
