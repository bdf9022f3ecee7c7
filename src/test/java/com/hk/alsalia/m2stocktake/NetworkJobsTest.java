/*
 * Drives the login, service settings, data sync and update download screens end to end against a
 * BdsServer on the loopback address, and checks what they leave in the Config statics, the saved
 * preferences and the local DAO tables. Each test gets a fresh server and main activity from
 * startServiceAndApp, which also clears the session fields of Config and resets Comm.pageSize so
 * values set by an earlier test do not carry over. The helpers chain screens: openLogin clicks the
 * data sync button, and login signs in and returns the DataSynActivity. Background network work is
 * awaited with waitFor on a visible result, such as a filled field, a toast, a dialog or a started
 * activity.
 */
package com.hk.alsalia.m2stocktake;

import static com.hk.alsalia.m2stocktake.TestSupport.click;
import static com.hk.alsalia.m2stocktake.TestSupport.dialog;
import static com.hk.alsalia.m2stocktake.TestSupport.dialogMessage;
import static com.hk.alsalia.m2stocktake.TestSupport.next;
import static com.hk.alsalia.m2stocktake.TestSupport.text;
import static com.hk.alsalia.m2stocktake.TestSupport.toast;
import static com.hk.alsalia.m2stocktake.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.hk.alsalia.comm.Comm;
import com.hk.alsalia.comm.UtilNetBase;
import com.hk.alsalia.comm.UtilPre;
import com.hk.alsalia.db.CardInfoDao;
import com.hk.alsalia.db.MatInfoDao;
import com.hk.alsalia.db.MatSizeDao;
import com.hk.alsalia.db.SizeInfoDao;
import com.hk.calnovan.HKNet;
import com.hk.calnovan.hktable.DataTable;
import com.hk.calnovan.task.Config;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import bds.BdsServer;

/** The jobs that talk to the BDS service, here its stand-in on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class NetworkJobsTest {
    BdsServer bds;
    String url;
    ActivityController<MainActivity> mainController;
    MainActivity main;

    @Before
    public void startServiceAndApp() throws Exception {
        bds = new BdsServer();
        // start returns the base URL the server listens on; it is saved as ServiceURL before any
        // screen is built, so screens that read that preference reach this server.
        url = bds.start();
        UtilPre.save(RuntimeEnvironment.getApplication(), UtilPre.ParamName.ServiceURL, url);
        // With no session key the app is signed out, which openLogin relies on to reach
        // LoginActivity instead of the sync screen.
        Config.SessionKey = "";
        Config.UserID = "";
        Config.CompanyID = "";
        // 1000 is well above the row counts the sync test expects (24 at most), so a category
        // normally fits in one page; that test lowers it to 5 to force paging.
        Comm.pageSize = 1000;
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        main = mainController.get();
    }

    @After
    public void stop() throws Exception {
        mainController.destroy();
        bds.stop();
    }

    /**
     * Sets a field's text directly; the id must name an EditText on that screen or the cast
     * throws.
     */
    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    LoginActivity openLogin() {
        // Without a session the data sync button opens the login screen; next returns the
        // LoginActivity that click started.
        main.findViewById(R.id.m2_main_datasyn).performClick();
        return next(main, LoginActivity.class);
    }

    /** Signs in as user 1001 at his first company; lands on data sync. */
    DataSynActivity login() throws Exception {
        // Sign-in takes two clicks: the first, with code and password, fetches the companies and
        // fills login_company; the second signs in with the chosen company and starts
        // DataSynActivity.
        LoginActivity login = openLogin();
        type(login, R.id.login_UserCode, "1001");
        type(login, R.id.login_UserPassword, "1234");
        login.findViewById(R.id.login_sign_in).performClick();
        waitFor(() -> !text(login, R.id.login_company).isEmpty());
        login.findViewById(R.id.login_sign_in).performClick();
        // peekNextStartedActivity leaves the intent queued, so next can still read it.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return next(login, DataSynActivity.class);
    }

    @Test
    public void serviceSettingsKeepApiKeyAndUrlAndOpenTheUpdate() {
        LoginActivity login = openLogin();
        // The logo opens the service settings, whose fields show the saved API key and the URL
        // saved in setup.
        login.findViewById(R.id.login_logo).performClick();
        LoginSetActivity settings = next(login, LoginSetActivity.class);
        assertEquals("android_dbs", text(settings, R.id.login_set_apikey));
        assertEquals(url, text(settings, R.id.login_set_service_url));

        // An empty API key is not saved: the key stays android_dbs, while the new URL is saved and
        // Config.URLGetTableByLabel is rebuilt from it.
        type(settings, R.id.login_set_apikey, "");
        type(settings, R.id.login_set_service_url, "http://127.0.0.1:9");
        settings.findViewById(R.id.login_set_save).performClick();
        assertEquals("android_dbs", UtilPre.getString(settings, UtilPre.ParamName.APIKey));
        assertEquals("http://127.0.0.1:9", UtilPre.get(settings, UtilPre.ParamName.ServiceURL));
        assertEquals("http://127.0.0.1:9/api/BDS//GetTableByLabel", Config.URLGetTableByLabel);

        // A non-empty key is saved both to the preference and to Config.APIKey, and the save shows
        // a toast.
        type(settings, R.id.login_set_apikey, "key2");
        type(settings, R.id.login_set_service_url, url);
        settings.findViewById(R.id.login_set_save).performClick();
        assertEquals("成功保存!", toast());
        assertEquals("key2", Config.APIKey);
        assertEquals("key2", UtilPre.getString(settings, UtilPre.ParamName.APIKey));
        assertEquals(url, UtilPre.get(settings, UtilPre.ParamName.ServiceURL));

        // The update button starts a VIEW intent on the apk path under the saved service URL.
        settings.findViewById(R.id.login_set_update).performClick();
        Intent update = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, update.getAction());
        assertEquals(url + "/res/app/HKStocktake.apk", update.getDataString());
    }

    @Test
    public void loginFetchesCompaniesThenSignsInAndOpensDataSync() throws Exception {
        LoginActivity login = openLogin();
        // Required fields are checked in order: the user code first, then the password, each
        // getting an error while it is empty.
        login.findViewById(R.id.login_sign_in).performClick();
        assertEquals(login.getString(R.string.error_field_required),
                ((EditText) login.findViewById(R.id.login_UserCode)).getError().toString());
        type(login, R.id.login_UserCode, "1001");
        login.findViewById(R.id.login_sign_in).performClick();
        assertEquals(login.getString(R.string.error_field_required),
                ((EditText) login.findViewById(R.id.login_UserPassword)).getError().toString());

        // A wrong password comes back as the service's refusal in a dialog, which is dismissed so
        // it does not stay over the later steps.
        type(login, R.id.login_UserPassword, "wrong");
        login.findViewById(R.id.login_sign_in).performClick();
        waitFor(() -> dialogMessage() != null);
        assertEquals("用户编码或密码错误!", dialogMessage());
        dialog().dismiss();

        type(login, R.id.login_UserPassword, "1234");
        login.findViewById(R.id.login_sign_in).performClick();
        // A successful first click fills in the user's first company; clicking the field lists
        // both companies, and item 1 selects the second.
        waitFor(() -> !text(login, R.id.login_company).isEmpty());
        assertEquals("旺角店", text(login, R.id.login_company));
        login.findViewById(R.id.login_company).performClick();
        ListView companies = (ListView) dialog().findViewById(R.id.hk_popup_select_3_list);
        assertEquals(2, companies.getAdapter().getCount());
        shadowOf(companies).performItemClick(1);
        assertEquals("铜锣湾店", text(login, R.id.login_company));

        // The second click signs in: Config gets the chosen company, the user id and a session
        // key, and the user code is saved.
        login.findViewById(R.id.login_sign_in).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        next(login, DataSynActivity.class);
        assertEquals("C02", Config.CompanyID);
        assertEquals("U1", Config.UserID);
        assertFalse(Config.SessionKey.isEmpty());
        assertEquals("1001", UtilPre.getString(login, UtilPre.ParamName.UserCode));

        // With a session now set, the main menu's data sync button goes straight to
        // DataSynActivity.
        main.findViewById(R.id.m2_main_datasyn).performClick();
        next(main, DataSynActivity.class);
    }

    void sync(DataSynActivity screen) throws Exception {
        // Recorded toasts are cleared first, so waitFor sees the done toast of this sync and not
        // one left by an earlier run.
        ShadowToast.reset();
        screen.findViewById(R.id.datasyn_bt_begin).performClick();
        waitFor(() -> "同步完成".equals(toast()));
    }

    @Test
    public void dataSyncPagesEveryCategoryIntoTheLocalTablesAndReportsDone() throws Exception {
        // With every category unchecked, starting the sync only shows a toast asking for a choice.
        DataSynActivity screen = login();
        ((CheckBox) screen.findViewById(R.id.datasyn_check_barcode)).setChecked(false);
        ((CheckBox) screen.findViewById(R.id.datasyn_check_mat)).setChecked(false);
        ((CheckBox) screen.findViewById(R.id.datasyn_check_size)).setChecked(false);
        ((CheckBox) screen.findViewById(R.id.datasyn_check_card)).setChecked(false);
        screen.findViewById(R.id.datasyn_bt_begin).performClick();
        assertEquals("请选择要同步的数据!", toast());

        // The date is written as year-month-day without zero padding, and month index 0 shows as 1
        // (2024-1-5); picking it also checks the time box.
        screen.findViewById(R.id.datasyn_LastTime_ALL).performClick();
        DatePickerDialog picker = (DatePickerDialog) dialog();
        picker.updateDate(2024, 0, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the dialog's callback before the field is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2024-1-5", text(screen, R.id.datasyn_LastTime_ALL));
        assertTrue(((CheckBox) screen.findViewById(R.id.datasyn_check_time)).isChecked());

        // A fresh screen with its default selection; with pageSize 5 the 24 barcodes arrive as
        // five pages of 5, 5, 5, 5 and 4.
        DataSynActivity all = Robolectric.buildActivity(DataSynActivity.class).setup().get();
        Comm.pageSize = 5;
        all.findViewById(R.id.datasyn_bt_begin).performClick();
        // Back during the download asks whether to cancel and exit; HKDialog_bt2 leaves the screen
        // open and the sync runs on to its done toast.
        all.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("正在下载数据,是否取消下载并退出?", dialogMessage());
        click(dialog(), R.id.HKDialog_bt2);
        waitFor(() -> "同步完成".equals(toast()));
        assertFalse(all.isFinishing());
        // Rows stored from the server data: 24 size rows, 12 materials, 4 sizes and 3 cards; the
        // barcode bar's max and progress both reach 24.
        assertEquals(24, new MatSizeDao(all).getList().size());
        assertEquals(12, new MatInfoDao(all).getList().size());
        assertEquals(4, new SizeInfoDao(all).getList().size());
        assertEquals(3, new CardInfoDao(all).getList().size());
        ProgressBar bar = (ProgressBar) all.findViewById(R.id.datasyn_progress_barcode);
        assertEquals(24, bar.getMax());
        assertEquals(24, bar.getProgress());
        // Each category saves a sync time above zero once it has synced.
        for (UtilPre.ParamName time : new UtilPre.ParamName[]{UtilPre.ParamName.MatBarcodeDataSynTime,
                UtilPre.ParamName.MatDataSynTime, UtilPre.ParamName.MatSizeDataSynTime, UtilPre.ParamName.MatCardNameSynTime}) {
            assertTrue(UtilPre.getLong(all, time) > 0);
        }
        // ShowCodeActivity lists the same 24 stored barcodes.
        assertEquals(24, Robolectric.buildActivity(ShowCodeActivity.class).setup().get()
                .<ListView>findViewById(R.id.listview).getAdapter().getCount());

        // Moves one barcode's ModifyDTM a minute ahead so the next sync picks it up: counts stay
        // at 12 and 24, and that barcode's SizeID becomes S4 in place.
        bds.execute("UPDATE MatSize SET SizeID = 'S4', ModifyDTM = DATEADD('MINUTE', 1, LOCALTIMESTAMP)"
                + " WHERE BarCode = '6901234010100'");
        DataSynActivity again = Robolectric.buildActivity(DataSynActivity.class).setup().get();
        // The material last-time field no longer shows 2010-1-1 now that a sync time has been
        // saved.
        assertFalse(text(again, R.id.datasyn_LastTime_mat).equals("2010-1-1"));
        sync(again);
        assertEquals(12, new MatInfoDao(all).getList().size());
        assertEquals(24, new MatSizeDao(all).getList().size());
        assertEquals("S4", new MatSizeDao(all).getByBarCode("6901234010100").SizeID);
        assertEquals(1, ((ProgressBar) again.findViewById(R.id.datasyn_progress_card)).getProgress());
        again.findViewById(R.id.datasyn_bt_back).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void aLoginReplyWithOnlyTheCompaniesTableStillFillsInTheCompany() throws Exception {
        // An HttpServer on a free loopback port answers every path with a reply whose list holds
        // only the companies table, a header row then one data row.
        HttpServer older = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        older.createContext("/", exchange -> {
            byte[] reply = "{\"IsOK\":true,\"list\":[[[\"CompanyID\",\"CompanyName\"],[\"C01\",\"旺角店\"]]]}"
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        older.start();
        LoginActivity login = openLogin();
        // The not-logged-in URL is pointed at this server once the login screen is open, so the
        // company lookup goes there; the server is stopped once the field has been filled.
        Config.URLGetWhenNotLoginedIn = "http://127.0.0.1:" + older.getAddress().getPort() + "/";
        type(login, R.id.login_UserCode, "1001");
        type(login, R.id.login_UserPassword, "1234");
        login.findViewById(R.id.login_sign_in).performClick();
        waitFor(() -> !text(login, R.id.login_company).isEmpty());
        older.stop(0);
        assertEquals("旺角店", text(login, R.id.login_company));
    }

    @Test
    public void aNewerVersionAtLoginAndTheVersionLabelDownloadTheUpdateAndInstallIt() throws Exception {
        // The installed version reads 1.9 and the service offers 1.10, so an update is found only
        // if 1.10 counts as newer than 1.9, which a plain string comparison would not give.
        shadowOf(main.getPackageManager()).getInternalMutablePackageInfo(main.getPackageName()).versionName = "1.9";
        bds.execute("INSERT INTO AppVersion VALUES ('1.10', '修正', '2025-01-01 00:00:00')");
        LoginActivity login = openLogin();
        type(login, R.id.login_UserCode, "1001");
        type(login, R.id.login_UserPassword, "1234");
        // At sign-in the newer version is downloaded to HKDownload/HKStocktake.apk under external
        // storage and an install intent with the package-archive type is started; the progress
        // dialog shows the version, note and time and ends at 100.
        login.findViewById(R.id.login_sign_in).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent install = shadowOf(login).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(Environment.getExternalStorageDirectory(), "HKDownload/HKStocktake.apk");
        assertEquals(apk.getAbsolutePath(), install.getData().getPath());
        assertArrayEquals(bds.apk(), Files.readAllBytes(apk.toPath()));
        assertEquals("新版本:v1.10\n修正\n(2025-01-01 00:00:00)",
                text(dialog().getWindow().getDecorView(), android.R.id.message));
        assertEquals(100, ((ProgressDialog) dialog()).getProgress());

        // The file is deleted first, so the version label on the main menu must download it again
        // before starting the install.
        apk.delete();
        main.findViewById(R.id.login_version).performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(apk.getAbsolutePath(), shadowOf(main).getNextStartedActivity().getData().getPath());
        assertArrayEquals(bds.apk(), Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void anUpdateDownloadThatFailsSaysWhyAndInstallsNothing() throws Exception {
        // URLServer pointing at an unknown path makes the download get 404; the dialog reports
        // that status and no apk file is left.
        Config.URLServer = url + "/none";
        main.findViewById(R.id.login_version).performClick();
        waitFor(() -> !(dialog() instanceof ProgressDialog));
        assertEquals("下载失败:[404]", dialogMessage());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "HKDownload/HKStocktake.apk").exists());
        dialog().dismiss();

        // A plain temp file as the storage root means no HKDownload folder can be made under it;
        // the refusal repeats on a second click and no install intent is started.
        File notAFolder = File.createTempFile("storage", "");
        ShadowEnvironment.setExternalStorageDirectory(notAFolder.toPath().resolve("sdcard"));
        Config.URLServer = url;
        main.findViewById(R.id.login_version).performClick();
        assertEquals("下载失败:无法创建存储位置!", dialogMessage());
        dialog().dismiss();
        main.findViewById(R.id.login_version).performClick();
        assertEquals("下载失败:无法创建存储位置!", dialogMessage());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void offlineLoginAsksForBillsAndShowsTheRefusalWithoutASession() throws Exception {
        LoginActivity login = openLogin();
        // Offline sign-in with no session key shows the service's refusal in a dialog.
        login.findViewById(R.id.login_sign_in_off).performClick();
        waitFor(() -> dialogMessage() != null);
        assertEquals("登录已失效,请重新登录!", dialogMessage());
    }

    @Test
    public void aSessionTheServiceRefusesEndsTheSyncWithItsMessage() throws Exception {
        DataSynActivity screen = login();
        // Swapping the session key after login makes the service refuse the sync; sync still waits
        // for the done toast, and the dialog shows the refusal with its prefix while no materials
        // are stored and the material sync time stays 0.
        Config.SessionKey = "forged";
        sync(screen);
        assertEquals("获取数据失败:登录已失效,请重新登录!", dialogMessage());
        assertEquals(0, new MatInfoDao(screen).getList().size());
        assertEquals(0, UtilPre.getLong(screen, UtilPre.ParamName.MatDataSynTime));
    }

    @Test
    public void failedRequestsComeBackAsRefusals() throws Exception {
        // UtilNetBase.post turns an HTTP error into a JSON reply rather than throwing: a 404 gives
        // a refusal whose message carries the status code.
        JSONObject notFound = new JSONObject(UtilNetBase.post(url + "/nothing", "{}"));
        assertFalse(HKNet.isNetWorkSuccess(notFound));
        assertEquals("调用服务失败[404]", HKNet.getMsg(notFound));
        // The reply text holds no raw newline, so the CRLF the 500 message starts with arrives
        // escaped inside the JSON string.
        String brokenReply = UtilNetBase.post(url + "/api/BDS/GetTableByLabel", "not json");
        assertFalse(brokenReply.contains("\n"));
        JSONObject broken = new JSONObject(brokenReply);
        assertFalse(HKNet.isNetWorkSuccess(broken));
        assertTrue(HKNet.getMsg(broken).startsWith("调用服务失败[500]:\r\n"));
        // Binding port 0 and closing the socket leaves a loopback port with nothing listening, so
        // the post fails to connect and the refusal carries the connection error.
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        closed.close();
        JSONObject down = new JSONObject(UtilNetBase.post("http://127.0.0.1:" + closed.getLocalPort() + "/api/BDS/", "{}"));
        assertFalse(HKNet.isNetWorkSuccess(down));
        assertTrue(HKNet.getMsg(down).contains("Connection refused"));
    }

    @Test
    public void aTableComesFromTheServicesJson() throws Exception {
        // The first array holds column names and the rest are rows, so 3 arrays give 2 rows;
        // lookup by column ignores case (companyname finds CompanyName) and an unknown column
        // gives an empty string.
        DataTable table = new DataTable(new JSONArray("[[\"CompanyID\",\"CompanyName\"],[\"C01\",\"A\"],[\"C02\",\"B\"]]"));
        assertEquals(2, table.rows.size());
        assertEquals("B", table.rows.get(1).get("companyname"));
        assertEquals("", table.rows.get(1).get("Missing"));
        // isNull is true for a table with only a header row, for an empty array and for an empty
        // array of tables.
        assertFalse(DataTable.isNull(table));
        assertTrue(DataTable.isNull(new DataTable(new JSONArray("[[\"CompanyID\"]]"))));
        assertTrue(DataTable.isNull(new DataTable(new JSONArray("[]"))));
        assertTrue(DataTable.isNull(new DataTable[0]));
    }
}
