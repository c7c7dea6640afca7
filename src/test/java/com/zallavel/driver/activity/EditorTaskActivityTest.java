/*
 * Drives EditorTaskActivity against the session's scheduling data. Opening scheduling 105 builds
 * the fixed fields and a custom_layout of generated editors, date and time dialogs fill them, and
 * submit saves through the session, uploading a picked local image before the values are sent.
 * Each test opens the activity with a scheduling id as an intent extra and acts on views found by
 * id or by position. It then reads the saved scheduling back with server(...) to check what
 * reached the backend.
 */
package com.zallavel.driver.activity;

import static com.zallavel.driver.activity.MainActivityTest.text;
import static com.zallavel.driver.fragment.TaskFragmentTest.server;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Environment;
import android.text.InputType;
import android.view.*;
import android.widget.*;
import com.google.common.io.Resources;
import com.zallavel.driver.*;
import com.zallavel.driver.utils.Constants;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import org.junit.Test;
import oss.StorageServer;

/** Scheduling 105: c1 after start_point, c4 after e_date; custom_layout: c2, c3 (hidden), c5, c6 (locked), c7 (image). */
public class EditorTaskActivityTest extends AppTest {

    private static EditorTaskActivity open(String id) {
        // The id travels under an extra keyed by the activity's simple class name.
        return start(EditorTaskActivity.class, new Intent().putExtra(EditorTaskActivity.class.getSimpleName(), id));
    }

    /** Puts an image into the stand-in gallery. */
    private static File photo(byte... bytes) throws Exception {
        // Writes the bytes as receipt.jpg in the public Pictures directory, which is where the
        // image editor's picker finds the file in the save test. mkdirs comes first because
        // Files.write fails when the parent directory is missing.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        return Files.write(new File(pictures, "receipt.jpg").toPath(), bytes).toFile();
    }

    private static View after(EditorTaskActivity editor, int id) {
        ViewGroup container = editor.findViewById(R.id.container);
        // Extend fields inserted after a fixed field, such as c1 after start_point or c4 after
        // e_date, have no id of their own, so they are reached as the next sibling inside
        // R.id.container. If the id is not a direct child, indexOfChild gives -1 and child 0 is
        // returned. If it is the last child, the result is null.
        return container.getChildAt(container.indexOfChild(editor.findViewById(id)) + 1);
    }

    private static View custom(EditorTaskActivity editor, int i) {
        // Index i counts custom_layout's children in order, including the hidden c3: c2 is 0, c3
        // is 1, c5 is 2, c6 is 3 and c7 is 4.
        return editor.<ViewGroup>findViewById(R.id.custom_layout).getChildAt(i);
    }

    private static void click(View view) {
        view.performClick();
        // Runs the queued main-looper work, so any dialog opened by the click is showing before
        // the caller looks for it.
        idle();
    }

    private static void pickDate(View field, int year, int month0, int day) {
        click(field);
        ((DatePicker) dialog().findViewById(R.id.date_picker)).updateDate(year, month0, day);
        // A date needs no confirm button: updating the picker and idling is enough for the field's
        // text to change, which the tests read right after.
        idle();
    }

    private static void pickTime(View field, int hour, int minute) {
        click(field);
        TimePickerDialog picker = (TimePickerDialog) dialog();
        picker.updateTime(hour, minute);
        // A time, unlike a date, only reaches the field once the dialog's positive button is
        // pressed.
        click(picker.getButton(TimePickerDialog.BUTTON_POSITIVE));
    }

    @Test
    public void loadsTheSchedulingAndBuildsCustomizeEditorsByTypeAndPosition() {
        EditorTaskActivity editor = open("105");
        assertEquals("Eastern Travel", text(editor.findViewById(R.id.customer_name)));
        // c4 sits after e_date in the fixed form and shows its stored date.
        assertEquals("2026-12-20", text(after(editor, R.id.e_date)));
        // Five children hold c2, c3, c5, c6 and c7, because c1 and c4 are placed among the fixed
        // fields instead.
        assertEquals(5, editor.<ViewGroup>findViewById(R.id.custom_layout).getChildCount());
        assertEquals(InputType.TYPE_CLASS_NUMBER, ((TextView) custom(editor, 0)).getInputType());
        assertEquals(View.GONE, custom(editor, 1).getVisibility());
        assertEquals("17:45", text(custom(editor, 2)));
        assertFalse(custom(editor, 3).isEnabled());
        // An image editor that already holds an image shows its delete button.
        assertEquals(View.VISIBLE, custom(editor, 4).findViewById(R.id.image_delete).getVisibility());
    }

    @Test
    public void datesAndTimesArePicked() {
        EditorTaskActivity editor = open("105");
        View start = editor.findViewById(R.id.s_date), end = editor.findViewById(R.id.e_date);
        // Month 11 is December, since DatePicker months are zero-based. Picking a start date also
        // sets the end date to the same day.
        pickDate(start, 2026, 11, 19);
        assertEquals("2026-12-19", text(start));
        assertEquals("2026-12-19", text(end));
        // An end date one day before the start is refused, so the end field keeps the start's day.
        pickDate(end, 2026, 11, 18);
        assertEquals("2026-12-19", text(end));
        pickTime(editor.findViewById(R.id.s_time), 7, 5);
        assertEquals("07:05", text(editor.findViewById(R.id.s_time)));
        pickDate(after(editor, R.id.e_date), 2026, 11, 24);
        assertEquals("2026-12-24", text(after(editor, R.id.e_date)));
        pickTime(custom(editor, 2), 20, 30);
        assertEquals("20:30", text(custom(editor, 2)));
    }

    @Test
    public void saveUploadsALocalImageFirstThenSendsTheValues() throws Exception {
        // The upload needs the storage server. It is stopped in finally so that a failed assertion
        // does not leave the port bound for later tests.
        StorageServer storage = StorageServer.start(18765);
        try {
            photo((byte) 1, (byte) 2, (byte) 3);
            EditorTaskActivity editor = open("105");
            ((TextView) after(editor, R.id.start_point)).setText("MU\"99\\99");
            // Tapping the image picks the file that photo() just wrote.
            click(custom(editor, 4).findViewById(R.id.image));
            editor.findViewById(R.id.submit).performClick();
            // The upload and save finish asynchronously, so the test polls until the activity
            // finishes instead of idling once.
            waitUntil(editor::isFinishing);
            // Customize index 0 is c1; its quote and backslash must come back unchanged after the
            // round trip.
            assertEquals("MU\"99\\99", server("105").getExtend().getCustomize().get(0).getValue());
            // Index 6 is c7, which now holds the URL of the uploaded copy; reading that URL must
            // return exactly the three bytes written.
            URL stored = new URL(server("105").getExtend().getCustomize().get(6).getValue());
            assertArrayEquals(new byte[]{1, 2, 3}, Resources.toByteArray(stored));
        } finally {
            storage.stop();
        }
    }

    @Test
    public void aSchedulingWithoutExtendIsSavedWithAnEmptyCustomizeList() {
        EditorTaskActivity editor = open("103");
        editor.<TextView>findViewById(R.id.start_point).setText("Hongqiao T2");
        click(editor.findViewById(R.id.submit));
        // Scheduling 103 has no extend data, yet saving still succeeds and hands
        // Constants.ReloadCode back to the caller.
        assertEquals(Constants.ReloadCode, shadowOf(editor).getResultCode());
        assertEquals("Hongqiao T2", server("103").getStartStop());
    }

    @Test
    public void unknownSchedulingEmptyStartPointAndFailedUploadAreRefused() throws Exception {
        EditorTaskActivity unknown = open("99");
        // An unknown id only toasts and leaves the form empty.
        assertEquals("Scheduling 99 not found", toast());
        unknown.<TextView>findViewById(R.id.start_point).setText("A");
        unknown.<TextView>findViewById(R.id.end_point).setText("B");
        click(unknown.findViewById(R.id.submit)); // sent with an empty customize list, and refused
        // The activity stays open after the session refuses the save.
        assertFalse(unknown.isFinishing());
        File photo = photo((byte) 1);
        EditorTaskActivity editor = open("105");
        click(custom(editor, 4).findViewById(R.id.image));
        // Deleting the file after it is picked makes the upload fail, so the save is abandoned and
        // index 6 keeps its earlier http value.
        assertTrue(photo.delete()); // picked, then gone before the upload reads it
        editor.findViewById(R.id.submit).performClick();
        waitUntil(() -> "File upload failed".equals(toast()));
        assertEquals("File upload failed", toast());
        assertTrue(server("105").getExtend().getCustomize().get(6).getValue().startsWith("http"));
        // A start point of only a space counts as empty and gets the required-field toast.
        editor.<TextView>findViewById(R.id.start_point).setText(" ");
        click(editor.findViewById(R.id.submit));
        assertEquals("Start point is required", toast());
    }
}
