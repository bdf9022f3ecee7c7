/*
 * Checks that barcodes from the device's scanners reach the scan screen's code field and are
 * counted. Before each test, MainActivity is started and one task with one box is saved and set as
 * the current task and box, so a ScanActivity opens on that box. After each test, the model is
 * reset to the real one and MainActivity is destroyed unless the test did it already. One test
 * feeds the built-in scanner through its JNI object; the other sends the broadcasts of three
 * device models.
 */
package com.hk.alsalia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.widget.TextView;

import com.android.BarcodeJNI;
import com.hk.alsalia.db.BarcodeDao;
import com.hk.alsalia.db.TaskDao;
import com.hk.alsalia.m2stocktake.ListBoxActivity;
import com.hk.alsalia.m2stocktake.ListTaskActivity;
import com.hk.alsalia.m2stocktake.MainActivity;
import com.hk.alsalia.m2stocktake.R;
import com.hk.alsalia.m2stocktake.ScanActivity;
import com.hk.alsalia.pojo.Barcode;
import com.hk.alsalia.pojo.Task;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;

/** Codes that the scanner hardware delivers reach the focused scan field and are added. */
@RunWith(RobolectricTestRunner.class)
public class ScanDeviceTest {
    ActivityController<MainActivity> main;

    @Before
    public void openBox() {
        // The first test relies on this setup of MainActivity to have created
        // BaseActivity.Controll.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        TaskDao tasks = new TaskDao(main.get());
        Task task = new Task("T-1", "Ann", Task.Model_Box);
        tasks.insert(task);
        Barcode box = new Barcode(task.id, 0, Barcode.Type_Box, "BOX1", 0);
        new BarcodeDao(main.get()).save(box);
        ListTaskActivity.currentTask = task;
        ListBoxActivity.currentBox = box;
        // These static fields are shared by all screens, so they are set before any ScanActivity
        // is built.
        ListBoxActivity.listBox = new ArrayList<Barcode>();
    }

    @After
    public void closeApp() {
        // sysModel is static, so a model set by scanOn would otherwise carry over into later
        // tests.
        BaseScanActivity.sysModel = Build.MODEL;
        if (!main.get().isDestroyed()) {
            // The first test destroys main itself, hence the check.
            main.destroy();
        }
    }

    static String scanned(Activity scan) {
        // Posted messages and broadcasts run on the main looper; idling it delivers them before
        // the views are read. The result joins code and count, e.g. "P1 x1".
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) scan.findViewById(R.id.m2_scan_barcode)).getText() + " x"
                + ((TextView) scan.findViewById(R.id.m2_scan_title_qty)).getText();
    }

    @Test
    public void builtInScannerOpensWithMainAndHandsItsCodesToTheScanScreen() throws Exception {
        HKHadwareControll scanner = BaseActivity.Controll;
        assertNotNull(scanner);
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        // barcodeJNI is private, so reflection fetches the scanner's BarcodeJNI to feed it a code
        // as the hardware would. The assertion relies on ScanResults reaching onScanResults, which
        // posts the code to the screen's handler.
        Field device = HKHadwareControll.class.getDeclaredField("barcodeJNI");
        device.setAccessible(true);
        ((BarcodeJNI) device.get(scanner)).ScanResults("6901234010100".getBytes());
        assertEquals("6901234010100 x1", scanned(scan));
        main.destroy();
        // Destroying MainActivity clears the shared scanner.
        assertNull(BaseActivity.Controll);
    }

    ActivityController<ScanActivity> scanOn(String model) {
        // Set before the screen is built, so it starts with this model.
        BaseScanActivity.sysModel = model;
        return Robolectric.buildActivity(ScanActivity.class).setup();
    }

    @Test
    public void broadcastScannersOfPE900I6200SAndSHT30HandTheirCodesToTheScanScreen() {
        ActivityController<ScanActivity> scan = scanOn("PE900");
        main.get().sendBroadcast(new Intent(BaseScanActivity.ACTION_BARCODE_SERVICE_BROADCAST)
                .putExtra(BaseScanActivity.KEY_BARCODE_STR, "P1"));
        assertEquals("P1 x1", scanned(scan.get()));
        // Each screen is paused and destroyed before the next is built, so only one screen is open
        // when the next broadcast goes out.
        scan.pause().destroy();

        scan = scanOn("i6200S");
        // Only the first "length" bytes are read, so "U2xyz" with length 2 arrives as "U2".
        main.get().sendBroadcast(new Intent("urovo.rcv.message")
                .putExtra("barcode", "U2xyz".getBytes()).putExtra("length", 2));
        assertEquals("U2 x1", scanned(scan.get()));
        scan.pause().destroy();

        scan = scanOn("SHT30");
        main.get().sendBroadcast(new Intent(BaseScanActivity.SCN_CUST_ACTION_SCODE)
                .putExtra(BaseScanActivity.SCN_CUST_EX_SCODE, "S3"));
        assertEquals("S3 x1", scanned(scan.get()));
        scan.pause().destroy();
    }
}
