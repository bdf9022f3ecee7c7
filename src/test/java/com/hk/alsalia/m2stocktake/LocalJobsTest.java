/*
 * Drives the screens that work on the device alone through Robolectric. Each test starts
 * MainActivity, writes tasks, boxes and codes straight into the local tables, then clicks views
 * and follows each started screen with TestSupport.next. Screens share the current task and box
 * through static fields of ListTaskActivity and ListBoxActivity, so a test sets them before
 * building a screen that reads them. Results are checked in views, toasts, dialog messages, export
 * files, the clipboard and the tables themselves.
 */
package com.hk.alsalia.m2stocktake;

import static com.hk.alsalia.m2stocktake.TestSupport.chooseMenu;
import static com.hk.alsalia.m2stocktake.TestSupport.click;
import static com.hk.alsalia.m2stocktake.TestSupport.dialog;
import static com.hk.alsalia.m2stocktake.TestSupport.next;
import static com.hk.alsalia.m2stocktake.TestSupport.row;
import static com.hk.alsalia.m2stocktake.TestSupport.text;
import static com.hk.alsalia.m2stocktake.TestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Environment;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.hk.alsalia.comm.UtilPre;
import com.hk.alsalia.db.BarcodeDao;
import com.hk.alsalia.db.CardInfoDao;
import com.hk.alsalia.db.MatInfoDao;
import com.hk.alsalia.db.MatSizeDao;
import com.hk.alsalia.db.SizeInfoDao;
import com.hk.alsalia.db.TaskDao;
import com.hk.alsalia.pojo.Barcode;
import com.hk.alsalia.pojo.Task;
import com.hk.calnovan.hktable.DataTable;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

/** Jobs on the device alone: new task, task list, edit task, box list, edit box, choose a barcode, preferences. */
@RunWith(RobolectricTestRunner.class)
public class LocalJobsTest {
    ActivityController<MainActivity> mainController;
    MainActivity main;
    TaskDao tasks;
    BarcodeDao codes;
    /**
     * code() raises this before each save, so the first code gets 5001, the next 5002, and a later
     * code always sorts as the newer scan.
     */
    long scanTime = 5000;

    @Before
    public void startApp() {
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        main = mainController.get();
        tasks = new TaskDao(main);
        codes = new BarcodeDao(main);
    }

    @After
    public void closeApp() {
        mainController.destroy();
    }

    Task task(String label, String operator, long time) {
        // Every task made here is in box mode; the time is set after construction so that each
        // test controls the newest-first order.
        Task task = new Task(label, operator, Task.Model_Box);
        task.time = time;
        tasks.insert(task);
        return task;
    }

    Barcode box(Task task, String code) {
        // A box is a Type_Box barcode with parent 0 and quantity 0; code() uses the id it has
        // after saving as the parent of its codes.
        Barcode box = new Barcode(task.id, 0, Barcode.Type_Box, code, 0);
        codes.save(box);
        return box;
    }

    /** Each code gets a later time than the one before, as scans a moment apart do. */
    void code(Barcode box, String code, int qty) {
        // A code belongs to the box's task and has the box's id as parent.
        Barcode scanned = new Barcode(box.taskID, box.id, Barcode.Type_Mat, code, qty);
        scanned.time = ++scanTime;
        codes.save(scanned);
    }

    File onlyExport() {
        // The check needs exactly one file in HKExport, so a test may export only once.
        File[] files = new File(Environment.getExternalStorageDirectory(), "HKExport").listFiles();
        assertEquals(1, files.length);
        return files[0];
    }

    @Test
    public void newTaskPicksModeChecksFieldsAndOpensScanOfItsFirstBox() {
        task("OLD", "Ann", 1000);
        // The newer task's operator is the one the new-task screen offers.
        task("NEWER", "Bob", 2000);
        main.findViewById(R.id.m2_main_new_task).performClick();
        NewTaskActivity screen = next(main, NewTaskActivity.class);
        EditText label = (EditText) screen.findViewById(R.id.newtask_label);
        EditText operator = (EditText) screen.findViewById(R.id.newtask_operator);
        assertEquals("Bob", operator.getText().toString());
        // The label is a mode letter and twelve digits: B for the default box mode, S after
        // single, M after multi.
        assertTrue(label.getText().toString().matches("B\\d{12}"));
        screen.findViewById(R.id.newtask_single).performClick();
        assertTrue(label.getText().toString().matches("S\\d{12}"));
        screen.findViewById(R.id.newtask_multi).performClick();
        assertTrue(label.getText().toString().matches("M\\d{12}"));
        // The chosen mode's button is disabled.
        assertFalse(screen.findViewById(R.id.newtask_multi).isEnabled());

        label.setText("");
        // An empty label and then an empty operator each give their own toast and store nothing,
        // so two tasks remain.
        screen.findViewById(R.id.newtask_ok).performClick();
        assertEquals(screen.getString(R.string.newtask_msg_labelIsNull), toast());
        label.setText("T-1");
        operator.setText("");
        screen.findViewById(R.id.newtask_ok).performClick();
        assertEquals(screen.getString(R.string.newtask_msg_operatorIsNull), toast());
        assertEquals(2, tasks.getListOrder().size());

        operator.setText("Cy");
        screen.findViewById(R.id.newtask_ok).performClick();
        // The new task comes first, as its time is later than the seeded 1000 and 2000.
        Task stored = tasks.getListOrder().get(0);
        assertEquals("T-1", stored.label);
        assertEquals("Cy", stored.operator);
        assertEquals(Task.Model_Multi, stored.model.intValue());
        // Saving closes the screen and opens the box list, which goes straight on to the scan
        // screen for a first box, with an empty title that can still be typed into.
        assertTrue(screen.isFinishing());
        ListBoxActivity boxes = next(screen, ListBoxActivity.class);
        ScanActivity scan = next(boxes, ScanActivity.class);
        assertTrue(scan.findViewById(R.id.m2_scan_title).isEnabled());
        assertEquals("", text(scan, R.id.m2_scan_title));
    }

    @Test
    public void taskListShowsNewestFirstAndItsMenuExportsCopiesEditsAndDeletes() throws Exception {
        Task older = task("A-OLD", "Ann", 1000);
        Task newer = task("B-NEW", "Bob", 2000);
        Barcode box = box(newer, "BOX1");
        // C1 is saved before C2, so C2 is the newer scan and is listed first below.
        code(box, "C1", 2);
        code(box, "C2", 1);
        main.findViewById(R.id.m2_main_list).performClick();
        ListTaskActivity screen = next(main, ListTaskActivity.class);
        ListView list = (ListView) screen.findViewById(R.id.manage_list);
        assertEquals("B-NEW", text(row(list, 0), R.id.item_task_lebal));
        assertEquals("A-OLD", text(row(list, 1), R.id.item_task_lebal));

        // Row 1 is the older task; tapping it makes it the current task and opens its box list.
        shadowOf(list).performItemClick(1);
        next(screen, ListBoxActivity.class);
        assertEquals(older.id, ListTaskActivity.currentTask.id);

        // A header row, then one line per code, newest first: box and code quoted, quantity bare,
        // lines ended by CRLF.
        String csv = "箱号,条形码,数量\r\n\"BOX1\",\"C2\",1\r\n\"BOX1\",\"C1\",2\r\n";
        row(list, 0).performLongClick();
        // Menu item 0 writes the CSV as UTF-8 to a file whose name begins with the task's operator
        // and an underscore, then shows a success dialog.
        chooseMenu(0);
        File export = onlyExport();
        assertTrue(export.getName().startsWith("Bob_"));
        assertEquals(csv, new String(Files.readAllBytes(export.toPath()), StandardCharsets.UTF_8));
        assertEquals(screen.getString(R.string.msg_export_sucess), TestSupport.dialogMessage());

        row(list, 0).performLongClick();
        // Item 1 puts the same text on the clipboard.
        chooseMenu(1);
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(csv, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        row(list, 0).performLongClick();
        // Item 2 opens the edit screen with the long-pressed task as the current task.
        chooseMenu(2);
        next(screen, EditTaskActivity.class);
        assertEquals(newer.id, ListTaskActivity.currentTask.id);

        row(list, 0).performLongClick();
        // Item 3 asks first; the task is deleted only after the first dialog button, and the list
        // drops to one row.
        chooseMenu(3);
        assertEquals(screen.getString(R.string.msg_delete_sure), TestSupport.dialogMessage());
        click(dialog(), R.id.HKDialog_bt1);
        assertNull(tasks.getById(newer.id));
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void editTaskSavesRefusesEmptyAndDeletesAfterAsking() {
        Task task = task("T-1", "Ann", 1000);
        ListTaskActivity.currentTask = task;
        EditTaskActivity screen = Robolectric.buildActivity(EditTaskActivity.class).setup().get();
        assertEquals("T-1", text(screen, R.id.edittask_label));
        ((EditText) screen.findViewById(R.id.edittask_operator)).setText(" ");
        screen.findViewById(R.id.edittask_save).performClick();
        assertEquals("任务标签和操作员不能为空！", toast());
        assertEquals("Ann", tasks.getById(task.id).operator);

        ((EditText) screen.findViewById(R.id.edittask_label)).setText("T-2");
        ((EditText) screen.findViewById(R.id.edittask_operator)).setText("Bob");
        screen.findViewById(R.id.edittask_save).performClick();
        assertEquals("T-2", tasks.getById(task.id).label);
        assertEquals("Bob", tasks.getById(task.id).operator);
        assertTrue(screen.isFinishing());

        // A second edit screen reads the same current task, now renamed.
        EditTaskActivity again = Robolectric.buildActivity(EditTaskActivity.class).setup().get();
        again.findViewById(R.id.edittask_delete).performClick();
        // Delete only asks; the task is still stored until the first dialog button is tapped.
        assertTrue(tasks.getById(task.id) != null);
        click(dialog(), R.id.HKDialog_bt1);
        assertNull(tasks.getById(task.id));
        assertTrue(again.isFinishing());
    }

    @Test
    public void boxListCountsOpensClearsExportsAndDeletes() throws Exception {
        Task task = task("T-1", "Ann", 1000);
        Barcode full = box(task, "BOX1");
        code(full, "C1", 2);
        code(full, "C2", 3);
        box(task, "BOX2");
        ListTaskActivity.currentTask = task;
        ListBoxActivity screen = Robolectric.buildActivity(ListBoxActivity.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.list_box_list);
        assertEquals("BOX1", text(row(list, 0), R.id.item_code_code));
        // The amount is number of codes over total quantity: two codes of 2 and 3 give "2/5"; an
        // empty box gives "0/0".
        assertEquals("2/5", text(row(list, 0), R.id.item_code_amount));
        assertEquals("0/0", text(row(list, 1), R.id.item_code_amount));

        shadowOf(list).performItemClick(0);
        ScanActivity scan = next(screen, ScanActivity.class);
        assertEquals("BOX1", text(scan, R.id.m2_scan_title));
        // The scan screen's quantity is the box total, 2 + 3 = 5.
        assertEquals("5", text(scan, R.id.m2_scan_title_qty));

        row(list, 0).performLongClick();
        // Menu item 3 exports the box's codes as code,quantity lines without a header, newest
        // first, into a file named after the box code.
        chooseMenu(3);
        assertEquals("C2,3\r\nC1,2\r\n", new String(Files.readAllBytes(onlyExport().toPath()), StandardCharsets.UTF_8));
        assertTrue(onlyExport().getName().startsWith("BOX1_"));

        row(list, 0).performLongClick();
        // Item 1 asks, then clears the box's codes, back to "0/0".
        chooseMenu(1);
        assertEquals(screen.getString(R.string.msg_clear_0_sure), TestSupport.dialogMessage());
        click(dialog(), R.id.HKDialog_bt1);
        assertEquals("0/0", text(row(list, 0), R.id.item_code_amount));

        // Item 2 deletes the second box after the first dialog button.
        row(list, 1).performLongClick();
        chooseMenu(2);
        click(dialog(), R.id.HKDialog_bt1);
        assertEquals(1, list.getAdapter().getCount());

        // A new box clears the current box and opens the scan screen with an empty title.
        screen.findViewById(R.id.list_box_new).performClick();
        assertNull(ListBoxActivity.currentBox);
        assertEquals("", text(next(screen, ScanActivity.class), R.id.m2_scan_title));
    }

    @Test
    public void editBoxRenamesRefusesEmptyAndDeletesAfterAsking() {
        Task task = task("T-1", "Ann", 1000);
        Barcode box = box(task, "BOX1");
        ListTaskActivity.currentTask = task;
        ListBoxActivity boxes = Robolectric.buildActivity(ListBoxActivity.class).setup().get();
        row((ListView) boxes.findViewById(R.id.list_box_list), 0).performLongClick();
        // Menu item 0 of a box opens its edit screen.
        chooseMenu(0);
        EditBoxActivity screen = next(boxes, EditBoxActivity.class);
        assertEquals("BOX1", text(screen, R.id.edit_box_code));
        ((EditText) screen.findViewById(R.id.edit_box_code)).setText("");
        // An empty box code is refused with a toast.
        screen.findViewById(R.id.edit_box_save).performClick();
        assertEquals("箱号不可以为空！", toast());
        ((EditText) screen.findViewById(R.id.edit_box_code)).setText("BOX9");
        screen.findViewById(R.id.edit_box_save).performClick();
        assertEquals("BOX9", codes.getById(box.id).barcode);

        EditBoxActivity again = Robolectric.buildActivity(EditBoxActivity.class).setup().get();
        again.findViewById(R.id.edit_box_delete).performClick();
        // The second button cancels, and the box stays.
        click(dialog(), R.id.HKDialog_bt2);
        assertTrue(codes.getById(box.id) != null);
        again.findViewById(R.id.edit_box_delete).performClick();
        click(dialog(), R.id.HKDialog_bt1);
        assertNull(codes.getById(box.id));

        // With no current box, save and delete do nothing but show a toast, and the screen stays
        // open.
        ListBoxActivity.currentBox = null;
        EditBoxActivity none = Robolectric.buildActivity(EditBoxActivity.class).setup().get();
        ((EditText) none.findViewById(R.id.edit_box_code)).setText("BOX7");
        none.findViewById(R.id.edit_box_save).performClick();
        none.findViewById(R.id.edit_box_delete).performClick();
        assertEquals("获取箱号失败,请返回重试！", toast());
        assertFalse(none.isFinishing());
    }

    /** Puts materials, sizes, cards and barcodes into the local tables as a sync would. */
    static void syncedCatalog(Context context) throws Exception {
        // As DataTable expects, the first array of each table holds the column names; ModifyDTM is
        // left empty.
        new MatInfoDao(context).saveFromTable(new DataTable(new JSONArray("[[\"MaterialID\",\"MaterialCode\",\"MaterialShortName\",\"CardID\",\"ProRetailPrice\",\"ModifyDTM\"],"
                + "[\"M1\",\"TS-001\",\"T恤\",\"K1\",\"89\",\"\"],[\"M2\",\"JN-001\",\"牛仔裤\",\"K9\",\"249.5\",\"\"]]")));
        new SizeInfoDao(context).saveFromTable(new DataTable(new JSONArray("[[\"SizeID\",\"SizeCode\",\"SizeName\",\"ModifyDTM\"],[\"S1\",\"01\",\"S\",\"\"],[\"S2\",\"02\",\"M\",\"\"]]")));
        new CardInfoDao(context).saveFromTable(new DataTable(new JSONArray("[[\"CardID\",\"CardCode\",\"CardName\",\"ModifyDTM\"],[\"K1\",\"A\",\"正价\",\"\"]]")));
        // Of these four barcodes only three are listed below; the one for M9 has no material row.
        // M2's card K9 has no card row either.
        new MatSizeDao(context).saveFromTable(new DataTable(new JSONArray("[[\"MaterialID\",\"SizeID\",\"BarCode\"],"
                + "[\"M1\",\"S1\",\"6901010100\"],[\"M1\",\"S2\",\"6901010200\"],[\"M2\",\"S2\",\"6902020200\"],[\"M9\",\"S1\",\"6909090100\"]]")));
    }

    @Test
    public void chooseBarcodeListsSyncedCodesFiltersAndFillsTheScanField() throws Exception {
        syncedCatalog(main);
        Task task = task("T-1", "Ann", 1000);
        ListTaskActivity.currentTask = task;
        ListBoxActivity.currentBox = box(task, "BOX1");
        ListBoxActivity.listBox = new ArrayList<Barcode>();
        ActivityController<ScanActivity> scanController = Robolectric.buildActivity(ScanActivity.class).setup();
        ScanActivity scan = scanController.get();
        scan.findViewById(R.id.btn_choose_barcode).performClick();
        ShowCodeActivity screen = next(scan, ShowCodeActivity.class);
        ListView list = (ListView) screen.findViewById(R.id.listview);
        assertEquals(3, list.getAdapter().getCount());
        // Row 2 is M2 in size M: the price 249.5 shows with two decimals, and the card name is
        // empty as K9 is unknown.
        assertEquals("6902020200", text(row(list, 2), R.id.txt_barcode));
        assertEquals("JN-001", text(row(list, 2), R.id.txt_matcode));
        assertEquals("M", text(row(list, 2), R.id.txt_matsize));
        assertEquals("", text(row(list, 2), R.id.txt_cardname));
        assertEquals("249.50", text(row(list, 2), R.id.txt_matprice));
        assertEquals("正价", text(row(list, 0), R.id.txt_cardname));

        ((EditText) screen.findViewById(R.id.edt_selectBarcode)).setText("0102");
        assertEquals(1, list.getAdapter().getCount());
        shadowOf(list).performItemClick(0);
        assertTrue(screen.isFinishing());
        // Pausing and resuming lets the scan screen take the chosen code into its field.
        scanController.pause().resume();
        assertEquals("6901010200", text(scan, R.id.m2_scan_barcode));
        EditText code = (EditText) scan.findViewById(R.id.m2_scan_barcode);
        // Committing a newline acts as Enter and adds the code to the box with quantity 1.
        code.onCreateInputConnection(new EditorInfo()).commitText("\n", 1);
        assertEquals("1", text(scan, R.id.m2_scan_title_qty));
        assertEquals(1, scan.listScan.size());
        assertEquals("6901010200", scan.listScan.get(0).barcode);
    }

    @Test
    public void preferencesKeepCodeLengthAndBarcodeCheckAndScanObeysThem() throws Exception {
        syncedCatalog(main);
        main.findViewById(R.id.m2_main_set).performClick();
        PreferencesActivity screen = next(main, PreferencesActivity.class);
        // The length starts at 0, so eleven additions and one subtraction give 10, which is saved
        // at once.
        for (int i = 0; i < 11; i++) {
            screen.findViewById(R.id.p_code_length_add).performClick();
        }
        screen.findViewById(R.id.p_code_length_sub).performClick();
        assertEquals("10", text(screen, R.id.p_code_length_number));
        assertEquals(10, UtilPre.getCodeLength(screen));
        // MainActivity is paused and resumed after the change, as on return from preferences.
        mainController.pause().resume();

        Task task = task("T-1", "Ann", 1000);
        ListTaskActivity.currentTask = task;
        ListBoxActivity.currentBox = box(task, "BOX1");
        ListBoxActivity.listBox = new ArrayList<Barcode>();
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        EditText code = (EditText) scan.findViewById(R.id.m2_scan_barcode);
        // A trailing newline ends the entry: nine digits are refused with a toast when the length
        // is 10, and ten digits are added.
        code.setText("123456789\n");
        assertEquals("条码长度错误!", toast());
        code.setText("1234567890\n");
        assertEquals("1", text(scan, R.id.m2_scan_title_qty));

        // With barcode checking on, an unknown ten-digit code is refused in a dialog; a known one
        // is added, making the total 2, and its row shows the material code instead of the
        // barcode.
        screen.findViewById(R.id.p_CheckBarcode_check).performClick();
        assertTrue(UtilPre.getBoolean(screen, UtilPre.ParamName.isCheckBarCode));
        code.setText("1234567899\n");
        assertEquals("条码不存在!", TestSupport.dialogMessage());
        code.setText("6901010100\n");
        assertEquals("2", text(scan, R.id.m2_scan_title_qty));
        assertEquals("TS-001", text(row((ListView) scan.findViewById(R.id.m2_scan_list), 0), R.id.item_code_code));
    }

    @Test
    public void boxCountsLikeSearchAndExactLookup() throws Exception {
        syncedCatalog(main);
        MatSizeDao matSizes = new MatSizeDao(main);
        // Matching is by text inside the barcode: "0101" fits both M1 barcodes. "0100" fits
        // 6901010100 and 6909090100, yet only one result comes back, as M9 has no material row.
        assertEquals(2, matSizes.getBoxInfoList("0101").size());
        assertEquals(1, matSizes.getBoxInfoList("0100").size());
        // Exact lookup: a barcode missing its last digit finds nothing.
        assertNull(matSizes.getByBarCode("690101010"));
        assertEquals("M1", matSizes.getByBarCode("6901010100").MaterialID);
        // An unknown barcode gives an object with an empty material code, not null.
        assertEquals("", matSizes.getBoxMatByBarCode("0000").getMatCode());

        Task task = task("T-1", "Ann", 1000);
        Task other = task("T-2", "Ann", 1000);
        Barcode box = box(task, "BOX1");
        code(box, "C1", 4);
        code(box, "C2", 6);
        code(box(other, "BOX1"), "C1", 9);
        // Only the given task's boxes are counted, so the BOX1 of the other task is kept apart:
        // two codes with quantities 4 + 6 = 10.
        ArrayList<Barcode> boxes = codes.getBoxListByTaskEx(task);
        assertEquals(1, boxes.size());
        assertEquals(2, boxes.get(0).codeNumInbox.intValue());
        assertEquals(10, boxes.get(0).matNumInbox.intValue());
    }
}
