/*
 * Tests the task list that is reached from the my-center tab: apk tasks, share tasks, the ticket
 * counts and the signed-out state, against the backend. setUp resets the app and signs in with a
 * fresh default account before each test. Rewards are checked through balance(), which asks the
 * profile endpoint for coupon_bal, read once before the action and again after it. Installing,
 * launching and package broadcasts are imitated with the shadow package manager. started() drains
 * the application's recorded activity starts, so each call sees only the starts made since the
 * previous one.
 */
package com.cx.discountbuy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cx.discountbuy.conf.UrlConfig;
import com.cx.discountbuy.model.BaseHttpResult;
import com.cx.discountbuy.task.ReturnDatasListener;
import com.cx.discountbuy.task.SuccessAnimationActivity;
import com.cx.discountbuy.task.TaskDataManager;
import com.cx.discountbuy.task.download.DownloadDbOpenHelper;
import com.cx.discountbuy.task.model.ApkTaskModle;
import com.cx.discountbuy.ui.MainFragmentActivity;
import com.cx.discountbuy.ui.NewbileTaskActivity;
import com.cx.discountbuy.ui.TaskActivity;
import com.cx.tools.CXPreferencesUtil;
import com.cx.tools.CXStorageUtil;
import com.cx.tools.net.NetDataManager;

import java.io.File;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The task list: apk tasks downloaded, installed and opened for tickets, share tasks, the ticket count. */
@RunWith(RobolectricTestRunner.class)
public class TaskJobsTest {

    private Context app;
    /**
     * The token of the default account made in setUp; balance() sends it, and one test puts it
     * back after signing out.
     */
    private String token;
    /**
     * Set by openTasksFromMyCenter, so a test can read the my-center tab's task button after
     * opening the list.
     */
    private MainFragmentActivity main;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        TestBackend.start();
        // Every test starts signed in with a new account from the server.
        token = TestBackend.defaultAccount();
    }

    @Test
    public void apkTaskDownloadsInstallsOpensAndEarnsItsTickets() {
        TaskActivity tasks = openTasksFromMyCenter();
        // Read before the click, so the reward can be checked as a difference.
        int before = balance();
        // The file the downloader writes for this task; the test waits for it to appear and later
        // checks that it is gone.
        String apkPath = CXStorageUtil.getHjCacheRootPath(app) + "download/com.example.reader_3.apk";
        PackageInfo reader = new PackageInfo();
        reader.packageName = "com.example.reader";
        // Registering archive info for that path lets the app read the package name from the
        // downloaded file without a real apk.
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(apkPath, reader);

        row(tasks, "Easy Reader").findViewById(R.id.action_button).performClick();
        // The emulated device is not on Wi-Fi, so the download first asks for confirmation in a
        // dialog.
        Dialog notWifi = ShadowDialog.getLatestDialog();
        assertTrue(StartFlowTest.texts(notWifi.getWindow().getDecorView()).contains(app.getString(R.string.no_wifi_warning)));
        notWifi.findViewById(R.id.cx_dialog_confirm).performClick();
        TestBackend.waitUntil("the download", () -> new File(apkPath).exists());
        // The download record in the database carries the task's package name.
        assertEquals("com.example.reader", DownloadDbOpenHelper.DownloadDbHelper.getInstance(app).queryAll().get(0).getModel().packageName);

        // The install intent has no component, so started() keys it by its action.
        Intent install = started().get(Intent.ACTION_VIEW);
        assertEquals(Uri.fromFile(new File(apkPath)), install.getData());

        // the installer puts the package on the device and announces it
        shadowOf(app.getPackageManager()).installPackage(reader);
        ComponentName main = new ComponentName("com.example.reader", "com.example.reader.Main");
        // Registering a launcher activity gives the package a launch intent that the app can
        // start.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.reader")));
        // Idling delivers the broadcast to the app's receivers.
        shadowOf(Looper.getMainLooper()).idle();

        Map<String, Intent> started = started();
        // The failure message lists every key, which shows what was started instead.
        assertTrue(started.toString(), started.containsKey(main.getClassName()));
        // The task is worth 3 tickets, so for example a balance of 10 must become 13.
        TestBackend.waitUntil("the reward", () -> balance() == before + 3);
        // A finished task leaves the list, and its apk is deleted.
        assertNull(rowOrNull(tasks, "Easy Reader"));
        assertFalse(new File(apkPath).exists());

        Intent success = started.get(SuccessAnimationActivity.class.getName());
        // The tip is the string resource formatted with the 3 tickets earned.
        assertEquals(app.getString(R.string.extra_tips_finish_task_success, 3), success.getStringExtra("extra_tips"));
        SuccessAnimationActivity shown = Robolectric.buildActivity(SuccessAnimationActivity.class, success).setup().get();
        // After 300 ms the text image is showing; 3 s more and the activity has finished itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(View.VISIBLE, SuccessAnimationActivity.getTextImage(shown).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(shown.isFinishing());
    }

    @Test
    public void shareTaskSharesReportsAndLeavesTheList() {
        TaskActivity tasks = openTasksFromMyCenter();
        int before = balance();
        TextView taskButton = main.findViewById(R.id.task_btn);
        // The my-center button shows the 13 tickets still available from tasks.
        TestBackend.waitUntil("the ticket count", () -> taskButton.getText().toString().equals(app.getString(R.string.get_ticket_count, 13)));
        TextView count = tasks.findViewById(R.id.tv_tasks_rewards);
        // The header shows 5 tasks and 13 tickets.
        assertEquals(app.getString(R.string.tasks_info, 5, 13), count.getText().toString());

        row(tasks, "Share to WeChat Moments").findViewById(R.id.action_button).performClick();
        // Idling runs the posted work that shows the toast and starts the success screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.mission_share_result), ShadowToast.getTextOfLatestToast());
        assertTrue(started().containsKey(SuccessAnimationActivity.class.getName()));
        TestBackend.waitUntil("the share report", () -> balance() == before + 2);
        assertNull(rowOrNull(tasks, "Share to WeChat Moments"));
        // One task fewer, and the available tickets fall by the 2 earned: 13 − 2 = 11.
        assertEquals(app.getString(R.string.tasks_info, 4, 11), count.getText().toString());
        // The same count is also stored in preferences.
        assertEquals(11, CXPreferencesUtil.readInt(app, "task_tickets_num", 0));
    }

    @Test
    public void dayTaskWhoseAppWasRemovedIsReportedAndDropped() {
        ApkTaskModle weather = new ApkTaskModle();
        weather.packageName = "com.example.weather";
        weather.couponQty = 2;
        BaseHttpResult[] out = new BaseHttpResult[1];
        // The report goes to the server directly, before any task list is opened.
        TaskDataManager.getMe().requestApkTaskReport(502, 3, 1, weather, new ReturnDatasListener() {
            public void returnDatas(BaseHttpResult result) {
                out[0] = result;
            }

            public void onNetError(int statusCode, String errorStr) {
            }
        });
        TestBackend.waitUntil("the first step", () -> out[0] != null);
        assertTrue(out[0].success);

        TaskActivity tasks = openTasksFromMyCenter();
        assertNotNull(row(tasks, "Easy Reader"));
        // The reported task is missing from the list, while other tasks still load.
        assertNull(rowOrNull(tasks, "Sky Weather"));
        tasks.findViewById(R.id.iv_back).performClick();
        assertTrue(tasks.isFinishing());
        // A freshly opened list leaves it out as well.
        assertNull(rowOrNull(openTasksFromMyCenter(), "Sky Weather"));
    }

    @Test
    public void signedOutListShowsTheErrorAndReloadsOnceSignedIn() {
        // An empty token stands for a signed-out user.
        CXPreferencesUtil.saveString(app, "user_token", "");
        TaskActivity tasks = Robolectric.buildActivity(TaskActivity.class, new Intent(app, TaskActivity.class)).setup().get();
        View error = tasks.findViewById(R.id.load_error);
        TestBackend.waitUntil("the error view", () -> error.getVisibility() == View.VISIBLE);

        // Only a restored token lets the reload succeed.
        CXPreferencesUtil.saveString(app, "user_token", token);
        error.findViewById(R.id.btn_reload).performClick();
        TestBackend.waitUntil("the list", () -> rowOrNull(tasks, "Easy Reader") != null);
        // The error view is hidden again once the list loads.
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void newbieTaskScreenShowsItsHeaderAndCloses() {
        // nothing in the app opens this screen, and it requests nothing (its refresh is empty)
        NewbileTaskActivity newbie = Robolectric.buildActivity(NewbileTaskActivity.class, new Intent(app, NewbileTaskActivity.class)).setup().get();
        assertEquals(app.getString(R.string.v_newbile_task_title), ((TextView) newbie.findViewById(R.id.tv_conten_center)).getText().toString());
        // The list has exactly one header view.
        assertEquals(1, ((ListView) newbie.findViewById(R.id.lv_list)).getHeaderViewsCount());

        newbie.findViewById(R.id.img_left).performClick();
        assertTrue(newbie.isFinishing());
    }

    private TaskActivity openTasksFromMyCenter() {
        main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        // Idling after the tab switch lets the tab's views settle before its task button is
        // clicked.
        main.findViewById(R.id.my_center_rb).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.task_btn).performClick();
        Intent intent = TestBackend.nextStarted(main);
        // The main tabs may start other activities first, so those are skipped until
        // TaskActivity's intent comes up.
        while (intent != null && !TaskActivity.class.getName().equals(intent.getComponent().getClassName())) {
            intent = TestBackend.nextStarted(main);
        }
        TaskActivity tasks = Robolectric.buildActivity(TaskActivity.class, intent).setup().get();
        ListView list = tasks.findViewById(R.id.lv_tasks);
        // The list must be visible and hold more than one adapter item.
        TestBackend.waitUntil("the task list", () -> list.getVisibility() == View.VISIBLE && list.getAdapter().getCount() > 1);
        // Drains the starts recorded so far, so a test's later started() sees only the starts its
        // own actions caused.
        started();
        return tasks;
    }

    /** The activities started since the last call, by class name. */
    private static Map<String, Intent> started() {
        Map<String, Intent> all = new HashMap<>();
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            // Intents without a component are keyed by their action; a later intent with the same
            // key replaces an earlier one.
            all.put(i.getComponent() == null ? i.getAction() : i.getComponent().getClassName(), i);
        }
        return all;
    }

    private static View rowOrNull(TaskActivity tasks, String title) {
        ListView list = tasks.findViewById(R.id.lv_tasks);
        // Laid out 4000 tall so that the ListView makes child views for every row; the first row
        // whose text contains the title is returned.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (StartFlowTest.texts(list.getChildAt(i)).contains(title)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static View row(TaskActivity tasks, String title) {
        View row = rowOrNull(tasks, title);
        // The title doubles as the failure message when no row is found.
        assertNotNull(title, row);
        return row;
    }

    private int balance() {
        JSONObject[] out = new JSONObject[1];
        Map<String, String> params = new HashMap<>();
        params.put("user_token", token);
        // The listener keeps the JSON reply, and waitUntil polls until it is set.
        new NetDataManager((ok, json, error, code) -> out[0] = json).request(UrlConfig.USER_INFO_URL, params, 1, "test");
        TestBackend.waitUntil("the profile", () -> out[0] != null);
        // optInt gives 0 if coupon_bal is missing.
        return out[0].optInt("coupon_bal");
    }
}
