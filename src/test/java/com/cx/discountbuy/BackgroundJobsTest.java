/*
 * Robolectric tests for the background work. They cover the update prompt and APK download, the
 * activation service and daily-active report, log zipping and upload, push message handling, and
 * Wi-Fi pre-downloads. Every test starts the stub backend with a logged-in default account. It
 * then runs services by hand with Robolectric.buildService and polls with TestBackend.waitUntil
 * until their threads finish. Helpers find the update dialog fragment by tag and read text out of
 * views and notifications. They also drain the queues of started services or activities and set
 * the active network to Wi-Fi or mobile data. The update helpers must run in order:
 * promptFromMainTabs, then downloadedApkReadsAsVersion2 where a package should be recognized, then
 * download.
 */
package com.cx.discountbuy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.cx.discountbuy.mycenter.model.NoticeItem;
import com.cx.discountbuy.services.CXActService;
import com.cx.discountbuy.services.CXLogService;
import com.cx.discountbuy.services.UpdateApkService;
import com.cx.discountbuy.services.UpdateDialogService;
import com.cx.discountbuy.task.PreDownloadService;
import com.cx.discountbuy.task.download.DownloadDbOpenHelper;
import com.cx.discountbuy.task.download.DownloadManager;
import com.cx.discountbuy.task.download.DownloadTask;
import com.cx.discountbuy.task.model.BaseFileModel;
import com.cx.discountbuy.ui.MainFragmentActivity;
import com.cx.discountbuy.ui.UpdateDialogActivity;
import com.cx.tools.CXPreferVisitor;
import com.cx.tools.CXPreferencesUtil;
import com.cx.tools.CXStorageUtil;
import com.cx.tools.activation.ClientActivation;
import com.cx.tools.conf.CXToolsConf;
import com.cx.tools.fsystem.UserParam;
import com.cx.tools.logupload.ParamsFileWriter;

import cn.jpush.android.api.JPushInterface;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Update check and download, the activation service, the log service and the push receiver. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {

    private Context app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // a device always has an Android id (Robolectric's has none)
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        // The backend and a default account are needed by every test here. Activation, notices and
        // the update check all talk to the server.
        TestBackend.start();
        TestBackend.defaultAccount();
    }

    @Test
    public void updateCheckPromptsThenDownloadsTheNewApkWithProgress() {
        // The prompt comes first and the archive registration second. Then the package manager
        // recognizes the file the download writes as version 2.
        UpdateDialogActivity prompt = promptFromMainTabs();
        String apkPath = downloadedApkReadsAsVersion2();

        View progress = download(prompt);
        // The install screen starts after the download thread finishes, so the test waits until
        // any activity is queued before taking it.
        TestBackend.waitUntil("the install screen", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(Uri.fromFile(new File(apkPath)), install.getData());
        // The file must have the full length of the stub server's update file, 4096 bytes, so a
        // partial download fails the test.
        assertEquals(4096, new File(apkPath).length());
        assertEquals(app.getString(R.string.downloadDone), text(progress, R.id.basicdialogfragment_normal_main));
        assertEquals(app.getString(R.string.setUp), text(progress, R.id.basicdialogfragment_normal_negativebutton));
    }

    @Test
    public void downloadedFileThatIsNoPackageShowsTheFailedState() {
        // No archive info is registered for the path here. The downloaded bytes are therefore not
        // recognized as a package, and no install screen may start.
        View progress = download(promptFromMainTabs());
        TestBackend.waitUntil("the failed state", () -> app.getString(R.string.downloadfail).equals(text(progress, R.id.basicdialogfragment_normal_main)));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void downloadThatDiffersFromTheServersMd5IsDeletedNotInstalled() {
        // an update seen on an earlier check; the file on the server has changed since
        CXPreferVisitor.getInstance(app).getEditor("updateCache").putInt("onlineVersionCode", 2)
                .putString("updataDownUrl", "http://127.0.0.1:" + TestBackend.start().port() + "/files/update-2.apk")
                .putString("updataMd5", "0123456789abcdef0123456789abcdef").putString("updatatips", "Version 2: faster lists and fixes.").commit();
        // The cached MD5 does not match the downloaded file. The download must end in the failed
        // state, and the file must be removed.
        UpdateDialogActivity prompt = promptFromMainTabs();
        String apkPath = downloadedApkReadsAsVersion2();

        View progress = download(prompt);
        TestBackend.waitUntil("the failed state", () -> app.getString(R.string.downloadfail).equals(text(progress, R.id.basicdialogfragment_normal_main)));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(new File(apkPath).exists());
    }

    @Test
    public void actServiceActivatesChecksPreDownloadsAndPollsNotices() {
        // Buying the whole round makes the server draw it, which produces a notice naming this
        // discount_sn for the service to pick up.
        String sn = buyOutPhoneCardRound();
        Robolectric.buildService(CXActService.class).create().startCommand(0, 1);
        // Activation finishes on another thread, and setting UserParam.userId is what the test
        // waits for.
        TestBackend.waitUntil("the activation", () -> UserParam.userId != null);
        assertTrue(CXPreferencesUtil.readLong(app, ClientActivation.PREFER_KEY_USER_ACTIVE_TIME, 0) > 0);
        // Clearing the static id shows that isActivated still answers true from what activation
        // stored, not from this field.
        UserParam.userId = null;
        assertTrue(UserParam.isActivated(app));

        NotificationManager notices = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        TestBackend.waitUntil("the notice", () -> !shadowOf(notices).getAllNotifications().isEmpty());
        // Only the first notification is read, and its text must name the drawn round.
        assertTrue(texts(shadowOf(notices).getAllNotifications().get(0)).contains(sn));
        TestBackend.waitUntil("the pre-download task", () -> preDownload() != null);
        // The task made by the service's pre-download must exist and be hidden.
        assertFalse(preDownload().isVisible());
    }

    @Test
    public void actServiceReportsDailyActiveADayAfterActivation() {
        // Activation happens before the service starts, so the service sees an account that is
        // already active.
        new ClientActivation(app).checkActivation();
        TestBackend.waitUntil("the activation", () -> UserParam.userId != null);
        // The time is in seconds. It is set to now minus 86400 seconds, exactly one day back, so
        // the service counts a new day and rewrites it with a later time.
        long yesterday = System.currentTimeMillis() / 1000 - 86400;
        CXPreferencesUtil.saveLong(app, ClientActivation.PREFER_KEY_USER_ACTIVE_TIME, yesterday);

        Robolectric.buildService(CXActService.class).create().startCommand(0, 1);
        TestBackend.waitUntil("the daily report", () -> CXPreferencesUtil.readLong(app, ClientActivation.PREFER_KEY_USER_ACTIVE_TIME, 0) > yesterday);
    }

    @Test
    public void logServiceZipsAndUploadsTheOlderLocalLog() throws Exception {
        // A fresh app has exactly one log file. Renaming it to yesterday's timestamp makes it
        // count as an older log, not today's.
        File logDir = CXStorageUtil.getDirLog(app);
        File[] logs = logDir.listFiles();
        assertEquals(1, logs.length);
        // This format gives names like 20240131235959 for the time 24 hours ago, in the same form
        // the log file is expected to have.
        String yesterday = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date(System.currentTimeMillis() - 86400000L));
        File old = new File(logDir, yesterday + ".log");
        assertTrue(logs[0].renameTo(old));
        new ClientActivation(app).checkActivation();
        TestBackend.waitUntil("the activation", () -> UserParam.userId != null);
        // The conf file in the cache is where ParamsFileWriter records the upload state that is
        // read below.
        String conf = CXStorageUtil.getFieInCache(app, CXToolsConf.CX_TAG_CONF_PATH).getPath();

        // On mobile data the service only zips. The old log disappears into operate.zip and
        // nothing goes up.
        onWifi(false);
        Robolectric.buildService(CXLogService.class).create().startCommand(0, 1);
        // operate logs go up on Wi-Fi only: zipped and kept
        TestBackend.waitUntil("the zip", () -> new File(logDir, "operate.zip").exists() && !old.exists());

        onWifi(true);
        Robolectric.buildService(CXLogService.class).create().startCommand(0, 1);
        // On Wi-Fi the zip is uploaded. The test waits until the conf entry for this package's
        // _opt key reads "3", then checks the zip is gone.
        TestBackend.waitUntil("the upload", () -> "3".equals(ParamsFileWriter.getWriter().getInfo(conf, app.getPackageName() + "_opt")));
        assertFalse(new File(logDir, "operate.zip").exists());
    }

    @Test
    public void pushRegistrationAndNoticeMessageAreHandledAndRestartTheServices() {
        // The registration broadcast must save the id and start CXActService and then
        // CXLogService, one directly after the other.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_REGISTRATION_ID).putExtra(JPushInterface.EXTRA_REGISTRATION_ID, "reg-42"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("reg-42", CXPreferencesUtil.readString(app, "j_push_id", ""));
        // startedServices joins names with spaces, so this contains check only passes when the two
        // services were started back to back.
        assertTrue(startedServices().contains(CXActService.class.getName() + " " + CXLogService.class.getName()));

        // A msg_type 1 message carries a notice with notice_id, event and subject. It must produce
        // exactly one notification.
        String notice = "{\"msg_type\":1,\"datas\":{\"notice_id\":7,\"event\":1002,\"subject\":\"Round 88 has been drawn\"}}";
        app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).putExtra(JPushInterface.EXTRA_MESSAGE, notice));
        // The msg_type 2 message sent right after must add no notification, which keeps the count
        // at 1.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).putExtra(JPushInterface.EXTRA_MESSAGE, "{\"msg_type\":2,\"datas\":{\"event\":1001}}"));
        shadowOf(Looper.getMainLooper()).idle();
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, shown.size());
        assertTrue(texts(shown.get(0)).contains("Round 88 has been drawn"));
        // Showing a notice also sets this preference flag.
        assertTrue(CXPreferencesUtil.readBoolean(app, "sp_notice_has_show", false));

        // a later notice of another event leaves the first notification opening its own item
        String other = "{\"msg_type\":1,\"datas\":{\"notice_id\":8,\"event\":1001,\"subject\":\"Round 89 starts soon\"}}";
        app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).putExtra(JPushInterface.EXTRA_MESSAGE, other));
        shadowOf(Looper.getMainLooper()).idle();
        // The first notification's pending intent keeps its own NoticeItem after the later notice,
        // so it still opens notice 7 with event 1002.
        NoticeItem opened = (NoticeItem) shadowOf(shown.get(0).contentIntent).getSavedIntent().getSerializableExtra("notification");
        assertEquals(7, opened.notice_id);
        assertEquals(1002, opened.event);
    }

    /**
     * A connection-change broadcast while on Wi-Fi must start PreDownloadService. Running it must
     * fetch the hidden APK.
     */
    @Test
    public void wifiConnectionStartsThePreDownloadServiceWhichFetchesHiddenApks() {
        onWifi(true);
        app.sendBroadcast(new Intent(JPushInterface.ACTION_CONNECTION_CHANGE));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(startedServices().contains(PreDownloadService.class.getName()));

        Robolectric.buildService(PreDownloadService.class).create().startCommand(0, 1);
        // The test waits for the task's own finish state, not just for the task to exist, before
        // checking the file.
        TestBackend.waitUntil("the pre-download", () -> preDownload() != null && preDownload().getState() == DownloadManager.DownloadListener.DOWNLOAD_STATE_FINISH);
        // The finished file is 3072 bytes, and its database record is stored as not visible.
        assertEquals(3072, new File(preDownload().getFilePath()).length());
        assertFalse(DownloadDbOpenHelper.DownloadDbHelper.getInstance(app).queryAll().get(0).isVisible());
    }

    /** The main tabs start the update check; the service asks the server and opens the prompt. */
    private UpdateDialogActivity promptFromMainTabs() {
        // Creating the main tabs queues the update check. The loop drains every started service
        // and keeps the last UpdateDialogService intent.
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        Intent check = null;
        for (Intent i; (i = shadowOf(main).getNextStartedService()) != null; ) {
            if (UpdateDialogService.class.getName().equals(i.getComponent().getClassName())) {
                check = i;
            }
        }
        Robolectric.buildService(UpdateDialogService.class, check).create().startCommand(0, 1);
        // The service opens the prompt from its own thread. The test peeks until the next queued
        // activity is the prompt, then takes that intent.
        TestBackend.waitUntil("the prompt", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null
                && UpdateDialogActivity.class.getName().equals(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity().getComponent().getClassName()));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        UpdateDialogActivity prompt = Robolectric.buildActivity(UpdateDialogActivity.class, intent).setup().get();
        // The prompt must show the update tips the server sent.
        assertTrue(texts(dialogView(prompt)).contains("Version 2: faster lists and fixes."));
        return prompt;
    }

    /** Where the download lands; the package manager reads a package there as version 2 of the app. */
    private String downloadedApkReadsAsVersion2() {
        // This is the fixed path under the app's cache root where the update download is written.
        String apkPath = CXStorageUtil.getHjCacheRootPath(app) + "一折抢购.apk";
        PackageInfo v2 = new PackageInfo();
        v2.packageName = app.getPackageName();
        v2.versionCode = 2;
        // Registering a PackageInfo at that path makes the package manager read whatever file
        // lands there as version 2 of this app.
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(apkPath, v2);
        return apkPath;
    }

    /** Accepts the prompt (and, on mobile data, the warning); runs the download service the app starts. */
    private View download(UpdateDialogActivity prompt) {
        // Accepting the prompt on mobile data brings a network warning. The test asserts the
        // warning and accepts it too, since setUp never switches to Wi-Fi.
        dialogView(prompt).findViewById(R.id.basicdialogfragment_normal_positivebutton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View warning = dialogView(prompt);
        assertTrue(texts(warning).contains(app.getString(R.string.update_check_net_warning)));
        warning.findViewById(R.id.basicdialogfragment_normal_positivebutton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The next service the app started must be UpdateApkService. Its intent is used to run the
        // download.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UpdateApkService.class.getName(), service.getComponent().getClassName());
        // The progress view is read before the service runs, so the test holds the dialog the
        // download updates.
        View progress = dialogView(prompt);
        Robolectric.buildService(UpdateApkService.class, service).create().startCommand(0, 1);
        return progress;
    }

    /**
     * This idles first so pending fragment transactions are committed. Otherwise the fragment
     * tagged "frag" could still be the previous dialog.
     */
    private static View dialogView(UpdateDialogActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getFragmentManager().findFragmentByTag("frag").getView();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String texts(View view) {
        return StartFlowTest.texts(view);
    }

    private String texts(Notification notification) {
        // The notification's RemoteViews is inflated into a real view so its text can be read like
        // any layout.
        return texts(notification.contentView.apply(app, null));
    }

    private String startedServices() {
        String all = "";
        // This drains the application's queue of started services. Each name is followed by a
        // space, so a second call sees only services started after the first.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            all += i.getComponent().getClassName() + " ";
        }
        return all;
    }

    /**
     * Pre-download tasks are looked up by package name in the DownloadManager singleton. The
     * result is null until the service has made the task.
     */
    private DownloadTask<? extends BaseFileModel> preDownload() {
        return DownloadManager.getInstance(app).getTaskByKey("com.example.weather");
    }

    private void onWifi(boolean wifi) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // This sets a connected active network of the Wi-Fi or mobile type, which the services
        // read to decide what to do.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                wifi ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Buys every share left in the phone card's round through the app's manager, so the server draws it; returns its number. */
    private String buyOutPhoneCardRound() {
        // out holds the last answer from the listener, so the polls can see when a request has
        // come back.
        Object[] out = new Object[1];
        com.cx.discountbuy.manager.ReturnDatasListener captor = new com.cx.discountbuy.manager.ReturnDatasListener() {
            public void returnDatas(Object data, int type) {
                out[0] = data;
            }

            public void onNetError(int type, int status, String error) {
            }
        };
        com.cx.discountbuy.panicbuying.PanicBuyingManager manager = new com.cx.discountbuy.panicbuying.PanicBuyingManager(captor);
        // This asks for the first 20 items of the hot list, which must include the phone card.
        manager.requestHotList(com.cx.discountbuy.panicbuying.PanicBuyingManager.PANIC_BUYING_HOT_LIST_TYPE, 0, 20, captor);
        TestBackend.waitUntil("the hot list", () -> out[0] != null);
        com.cx.discountbuy.panicbuying.model.ProductItem card = ((com.cx.discountbuy.panicbuying.model.ProductInfo) out[0]).list.stream()
                .filter(p -> p.goods_name.equals("Phone charge card 50")).findFirst().get();
        // out is cleared so the next wait sees the purchase's answer, not the hot list still
        // stored there.
        out[0] = null;
        // This buys coupon_qty minus coupon_num shares, everything left. For example, 100 shares
        // with 37 taken buys 63.
        manager.requestInvestSingle(card.discount_sn, CXPreferencesUtil.readString(app, "user_token", ""), card.coupon_qty - card.coupon_num);
        TestBackend.waitUntil("the purchase", () -> out[0] != null);
        return card.discount_sn;
    }
}
