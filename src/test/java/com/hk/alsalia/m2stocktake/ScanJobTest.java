/*
 * Checks the scan screen of a new stocktake task: box codes and barcodes, how repeated scans add
 * up, when scans reach the database, quantity edits by long press, and the lock overlay. Setup
 * walks from the main menu through a new task with an operator name to the scan screen, then keeps
 * its box field, barcode field, list and a BarcodeDao. Text ending in a newline acts as a scan and
 * submits its field. savedBox and saved read what the database holds for the current task, so a
 * test can tell on-screen counts from stored rows.
 */
package com.hk.alsalia.m2stocktake;

import static com.hk.alsalia.m2stocktake.TestSupport.click;
import static com.hk.alsalia.m2stocktake.TestSupport.dialog;
import static com.hk.alsalia.m2stocktake.TestSupport.next;
import static com.hk.alsalia.m2stocktake.TestSupport.row;
import static com.hk.alsalia.m2stocktake.TestSupport.text;
import static com.hk.alsalia.m2stocktake.TestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.hk.alsalia.comm.SwitchView;
import com.hk.alsalia.db.BarcodeDao;
import com.hk.alsalia.pojo.Barcode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

/** Scanning into a box: boxes, codes, quantities, saving and the lock screen. */
@RunWith(RobolectricTestRunner.class)
public class ScanJobTest {
    ActivityController<MainActivity> mainController;
    ScanActivity scan;
    EditText box, code;
    ListView list;
    BarcodeDao codes;

    /** main > new task > OK lands on the scan screen of a new box */
    @Before
    public void openScanOfANewTask() {
        // Reset before any screen is built, since a static keeps its value from earlier tests.
        PreferencesActivity.targetCodeLength = 0;
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainController.get();
        main.findViewById(R.id.m2_main_new_task).performClick();
        NewTaskActivity newTask = next(main, NewTaskActivity.class);
        ((EditText) newTask.findViewById(R.id.newtask_operator)).setText("Ann");
        newTask.findViewById(R.id.newtask_ok).performClick();
        // ListBoxActivity starts ScanActivity on its own once opened, so two next calls reach the
        // scan screen.
        scan = next(next(newTask, ListBoxActivity.class), ScanActivity.class);
        box = (EditText) scan.findViewById(R.id.m2_scan_title);
        code = (EditText) scan.findViewById(R.id.m2_scan_barcode);
        list = (ListView) scan.findViewById(R.id.m2_scan_list);
        codes = new BarcodeDao(scan);
    }

    @After
    public void closeApp() {
        mainController.destroy();
    }

    /**
     * Searches the current task's stored boxes by exact code and fails the test when none matches.
     */
    Barcode savedBox(String boxCode) {
        for (Barcode b : codes.getBoxListByTask(ListTaskActivity.currentTask)) {
            if (b.barcode.equals(boxCode)) {
                return b;
            }
        }
        throw new AssertionError("no box " + boxCode);
    }

    ArrayList<Barcode> saved(String boxCode) {
        return codes.getCodeListInBox(savedBox(boxCode));
    }

    /** The scan screen as the box list opens it for a saved box. */
    ScanActivity reopen(String boxCode) {
        // The static currentBox is set first, since a ScanActivity built without an intent shows
        // the box it holds.
        ListBoxActivity.currentBox = savedBox(boxCode);
        return Robolectric.buildActivity(ScanActivity.class).setup().get();
    }

    @Test
    public void codesAccumulateInBoxesAndAreSavedOnNewBoxFinishAndBack() {
        // A box code ending in a newline creates the box, shows a toast and locks the box field.
        box.setText("BOX1\n");
        assertEquals("新建箱号成功!", toast());
        assertFalse(box.isEnabled());
        // C1 twice then C2 gives a total of 3; the newest code is on top and C1's row shows 2,
        // while nothing is stored yet.
        code.setText("C1\n");
        code.setText("C1\n");
        code.setText("C2\n");
        assertEquals("3", text(scan, R.id.m2_scan_title_qty));
        assertEquals("C2", text(row(list, 0), R.id.item_code_barcode));
        assertEquals("2", text(row(list, 1), R.id.item_code_amount));
        assertEquals(0, saved("BOX1").size());

        // New box stores the open box's two distinct codes and clears the screen for the next box.
        scan.findViewById(R.id.m2_scan_newBox).performClick();
        assertEquals(2, saved("BOX1").size());
        assertTrue(box.isEnabled());
        assertEquals("0", text(scan, R.id.m2_scan_title_qty));

        // An existing box code reopens that box with a toast and shows its stored total of 3.
        box.setText("BOX1\n");
        assertEquals(scan.getString(R.string.m2_scan_ExistBoxCode), toast());
        assertEquals("3", text(scan, R.id.m2_scan_title_qty));
        code.setText("C1\n");
        // Finish stores and closes; the extra C1 is added to its row, so BOX1 holds 2 rows with C1
        // at 3.
        scan.findViewById(R.id.m2_scan_finish).performClick();
        assertTrue(scan.isFinishing());
        ArrayList<Barcode> inBox = saved("BOX1");
        assertEquals(2, inBox.size());
        assertEquals("C1", inBox.get(0).barcode);
        assertEquals(3, inBox.get(0).qty.intValue());

        ScanActivity again = reopen("BOX1");
        ((EditText) again.findViewById(R.id.m2_scan_barcode)).setText("C3\n");
        // Back also stores before finishing, adding C3 as a third row.
        again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(again.isFinishing());
        assertEquals(3, saved("BOX1").size());
    }

    @Test
    public void aSaveTheDatabaseRefusesKeepsTheBoxAndItsScansForAnotherTry() {
        box.setText("BOX1\n");
        code.setText("C1\n");
        scan.findViewById(R.id.m2_scan_newBox).performClick();
        box.setText("BOX1\n");
        code.setText("C2\n");
        code.setText("C1\n");
        // A trigger that aborts every UPDATE on the barcode table makes the next save fail.
        codes.execSQL("CREATE TRIGGER refuse BEFORE UPDATE ON " + BarcodeDao.getTableName()
                + " BEGIN SELECT RAISE(ABORT, 'disk full'); END");

        // On failure the screen stays open with a retry message, and New box keeps the box code
        // and its total of 3 (stored 1 plus C2 and C1) instead of clearing.
        scan.findViewById(R.id.m2_scan_finish).performClick();
        assertFalse(scan.isFinishing());
        assertEquals("保存数据失败!请点击'完成'按钮重新尝试!", TestSupport.dialogMessage());
        scan.findViewById(R.id.m2_scan_newBox).performClick();
        assertEquals("BOX1", box.getText().toString());
        assertEquals("3", text(scan, R.id.m2_scan_title_qty));

        // With the trigger dropped, Finish stores: C1 has its stored 1 plus the new 1, giving 2,
        // and C2 has 1.
        codes.execSQL("DROP TRIGGER refuse");
        scan.findViewById(R.id.m2_scan_finish).performClick();
        assertTrue(scan.isFinishing());
        ArrayList<Barcode> inBox = saved("BOX1");
        assertEquals(2, inBox.size());
        for (Barcode saved : inBox) {
            assertEquals(saved.barcode.equals("C1") ? 2 : 1, saved.qty.intValue());
        }
    }

    @Test
    public void editingABoxCodeRefusesOneTheTaskHas() {
        box.setText("BOX1\n");
        scan.findViewById(R.id.m2_scan_newBox).performClick();
        box.setText("BOX2\n");
        // Edit box code unlocks the field; the new code is checked against the task's boxes
        // ignoring case, so box1 is refused as BOX1 while BOX3 is accepted with nothing stored.
        scan.findViewById(R.id.m2_scan_editBoxCode).performClick();
        assertTrue(box.isEnabled());
        box.setText("box1\n");
        assertEquals(scan.getString(R.string.m2_scan_ExistBoxCode), toast());
        box.setText("BOX3\n");
        assertEquals("编辑箱号成功!", toast());
        assertFalse(box.isEnabled());
        assertEquals(0, saved("BOX3").size());
    }

    @Test
    public void longPressChangesQuantityByTheDialogsDifferenceAndZeroAsksToDelete() {
        box.setText("BOX1\n");
        code.setText("C1\n");
        code.setText("C1\n");
        code.setText("C2\n");
        // Row 1 holds C1 at 2; OK with the dialog's defaults brings the total from 3 to 2 and the
        // top row shows 1.
        row(list, 1).performLongClick();
        Dialog qty = dialog();
        click(qty, R.id.hk_dialog_input_ok);
        assertEquals("1", text(row(list, 0), R.id.item_code_amount));
        assertEquals("2", text(scan, R.id.m2_scan_title_qty));

        row(list, 0).performLongClick();
        // radio1 followed by OK raises the top row from 1 to 2.
        click(dialog(), R.id.hk_dialog_input_radio1);
        click(dialog(), R.id.hk_dialog_input_ok);
        assertEquals("2", text(row(list, 0), R.id.item_code_amount));

        row(list, 0).performLongClick();
        // radio2 opens an edit box filled with the row's 2; typing 7 sets it outright, so the
        // total becomes 8 (7 plus the other row's 1).
        click(dialog(), R.id.hk_dialog_input_radio2);
        EditText typed = (EditText) dialog().findViewById(R.id.hk_dialog_input_edit);
        assertEquals("2", typed.getText().toString());
        typed.setText("7");
        click(dialog(), R.id.hk_dialog_input_ok);
        assertEquals("7", text(row(list, 0), R.id.item_code_amount));
        assertEquals("8", text(scan, R.id.m2_scan_title_qty));

        // After storing, the reopened box shows C2 at row 1; OK on it brings 1 to 0, which asks to
        // confirm deletion, and HKDialog_bt1 removes it from the list and the database.
        scan.findViewById(R.id.m2_scan_finish).performClick();
        ScanActivity again = reopen("BOX1");
        ListView savedList = (ListView) again.findViewById(R.id.m2_scan_list);
        assertEquals("C2", text(row(savedList, 1), R.id.item_code_barcode));
        row(savedList, 1).performLongClick();
        click(dialog(), R.id.hk_dialog_input_ok);
        assertEquals("确定删除吗?", TestSupport.dialogMessage());
        click(dialog(), R.id.HKDialog_bt1);
        assertEquals(1, savedList.getAdapter().getCount());
        assertEquals(1, saved("BOX1").size());
    }

    /**
     * Depth-first search of the view tree for the first SwitchView; null when there is none.
     */
    SwitchView lockSwitch(View view) {
        if (view instanceof SwitchView) {
            return (SwitchView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SwitchView found = lockSwitch(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void lockCoversTheScreenUntilItsSwitchIsTurnedOffAndKeysMoveFocus() {
        // The box field has focus at start; key 132 moves focus to the code field and 138 moves it
        // back.
        assertTrue(box.hasFocus());
        scan.onKeyDown(132, new KeyEvent(KeyEvent.ACTION_DOWN, 132));
        assertTrue(code.hasFocus());
        scan.onKeyDown(138, new KeyEvent(KeyEvent.ACTION_DOWN, 138));
        assertTrue(box.hasFocus());

        // The lock menu item shows an overlay holding a checked switch; while locked, Back and
        // Menu are consumed (onKeyDown returns true) and the screen stays open.
        shadowOf(scan).clickMenuItem(R.id.menu_scan_lock);
        SwitchView lock = lockSwitch(scan.getWindow().getDecorView());
        View overlay = (View) lock.getParent();
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertTrue(lock.isChecked());
        assertTrue(scan.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(scan.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
        assertFalse(scan.isFinishing());

        // Unchecking the switch hides the overlay, and key 137 locks the screen again.
        lock.setChecked(false);
        assertEquals(View.GONE, overlay.getVisibility());
        scan.onKeyDown(137, new KeyEvent(KeyEvent.ACTION_DOWN, 137));
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertTrue(lock.isChecked());
    }
}
