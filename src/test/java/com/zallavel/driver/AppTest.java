package com.zallavel.driver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.work.api.open.Cheoa;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** One way to start a screen on the sample data of the stand-in server, and a few dialog shortcuts. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void resetServer() {
        Cheoa.reset();
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (background work such as uploads), 5 s at most. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            idle();
        }
    }

    public static android.app.Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Taps an item of the latest list dialog. */
    public static void clickItem(int position) {
        ListView list = ((androidx.appcompat.app.AlertDialog) dialog()).getListView();
        list.performItemClick(list.getChildAt(position), position, position);
        idle();
    }

    /** Presses the positive button of the latest dialog. */
    public static void confirm() {
        ((androidx.appcompat.app.AlertDialog) dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
