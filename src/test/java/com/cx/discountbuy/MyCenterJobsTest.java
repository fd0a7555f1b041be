/*
 * Drives the my-center, records, share-order, notice, settings and cooperation screens under
 * Robolectric against the StubServer that TestBackend starts, signed in with its default account.
 * State the screens need is created first by posting forms straight to the server through call
 * (balance, recharge, buyOut, winAndPay), bypassing the app. Screens are then built, clicked, and
 * polled with TestBackend.waitUntil, because their server answers arrive asynchronously.
 * Robolectric does not launch started activities, services or results. Each intent is therefore
 * read back through TestBackend.nextStarted or the shadow application, and the next screen is
 * built from it by hand.
 */
package com.cx.discountbuy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cx.discountbuy.mycenter.AdviceActivity;
import com.cx.discountbuy.mycenter.CommonBrowserActivity;
import com.cx.discountbuy.mycenter.MySettingActivity;
import com.cx.discountbuy.notice.NoticesMgr;
import com.cx.discountbuy.panicbuying.model.ProductItem;
import com.cx.discountbuy.register.AgainSendActivity;
import com.cx.discountbuy.services.UpdateDialogService;
import com.cx.discountbuy.ui.*;
import com.cx.discountbuy.ui.widget.CooperAtionMethodSpinnerView;
import com.cx.tools.CXPreferencesUtil;
import com.photoselector.ui.PhotoSelectorActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** My center (tab 2), records, share orders, notices, settings, cooperation (tab 1) and the leftover screens. */
@RunWith(RobolectricTestRunner.class)
public class MyCenterJobsTest {

    private Application app;
    /**
     * Returned by TestBackend.start in setUp; call uses its port to reach the server directly.
     */
    private StubServer server;
    /**
     * Token from TestBackend.defaultAccount; every call needing a user passes it as user_token.
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = TestBackend.start();
        token = TestBackend.defaultAccount();
    }

    @Test
    public void myCenterShowsAccountAndBalanceAndEachEntryOpensItsScreen() throws Exception {
        // Read before the main screen opens, so the wait below can see the day's sign-in raise the
        // balance.
        int before = balance();
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        // tab 0 signs in for the day first; its ticket lands in the saved user info
        TestBackend.waitUntil("the day's sign-in", () -> balance() > before && MyApplication.mAppContext.getUserInfo().coupon_bal == balance());
        main.findViewById(R.id.my_center_rb).performClick();
        TextView coupons = main.findViewById(R.id.coupons_tv);
        // The tab loads the balance asynchronously and shows the bare number, so the check
        // compares text.
        TestBackend.waitUntil("the balance", () -> String.valueOf(balance()).equals(coupons.getText().toString()));
        assertEquals("User" + MyApplication.mAppContext.getUserInfo().user_no, ((TextView) main.findViewById(R.id.nick_name_tv)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.logined_layout).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.unlogin_layout).getVisibility());
        // ids and screens are parallel arrays: clicking ids[i] must start screens[i].
        int[] ids = {R.id.notification_layout, R.id.recharge_record_layout, R.id.panic_buy_record_layout, R.id.lottery_result_layout,
                R.id.sharing_layout, R.id.setting_layout, R.id.task_btn, R.id.head_icon_iv, R.id.bind_account_tv, R.id.login_layout};
        Class<?>[] screens = {NotificationActivity.class, RechargeRecodeActivity.class, PanicBuyRecordActivity.class, PassedLotteryResultActivity.class,
                ShareOrderActivity.class, MySettingActivity.class, TaskActivity.class, PersonalDocumentActivity.class, BindAccountActivity.class, LoginActivity.class};
        for (int i = 0; i < ids.length; i++) {
            // Drains intents started earlier, by the tab switch or the previous click, so the next
            // read is the one this click starts.
            while (TestBackend.nextStarted(main) != null) { }
            main.findViewById(ids[i]).performClick();
            assertEquals(screens[i].getName(), TestBackend.nextStarted(main).getComponent().getClassName());
        }
    }

    @Test
    public void panicBuyRecordsCountPageBuyAgainAndShare() throws Exception {
        // Ten buy-outs of product 104 at 10 shares each give ten finished rounds.
        recharge(100);
        for (int i = 0; i < 10; i++) {
            buyOut(104);
        }
        // exactly one full page: the next page comes back empty and the footer ends in "no more"
        ListView full = Robolectric.buildActivity(PanicBuyRecordActivity.class).setup().get().findViewById(R.id.record_total_list);
        // The adapter count includes footers, so 10 rows plus the footer means the first page is
        // full.
        TestBackend.waitUntil("the full page", () -> full.getAdapter().getCount() == 10 + full.getFooterViewsCount());
        // A 20000 px tall layout puts every row on screen, which is what makes the list ask for
        // the next page.
        full.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        full.layout(0, 0, 480, 20000);
        // Position 10 is the footer, just past the ten rows; its text becomes w_no_more_data once
        // the next page comes back empty.
        TestBackend.waitUntil("the no-more footer", () -> app.getString(R.string.w_no_more_data).equals(((TextView) full.getAdapter().getView(10, null, full)).getText().toString()));
        // One won and paid round plus one open round of product 101 (one share) make 12 records:
        // 11 finished, 1 in progress, as asserted below.
        String paid = winAndPay();
        buyOut(101);
        PanicBuyRecordActivity records = Robolectric.buildActivity(PanicBuyRecordActivity.class).setup().get();
        TestBackend.waitUntil("the record counts", () -> "12".equals(((TextView) records.findViewById(R.id.tv_pb_total_count)).getText().toString()));
        assertEquals("1", ((TextView) records.findViewById(R.id.tv_pb_ing_count)).getText().toString());
        assertEquals("11", ((TextView) records.findViewById(R.id.tv_pb_finished_count)).getText().toString());

        ListView list = records.findViewById(R.id.record_total_list);
        TestBackend.waitUntil("the first page", () -> list.getAdapter().getCount() == 10 + list.getFooterViewsCount());
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 20000);
        // Scrolling through the 20000 px layout loads the second page, which holds the remaining 2
        // records.
        TestBackend.waitUntil("the second page", () -> list.getAdapter().getCount() == 12 + list.getFooterViewsCount());

        View buyRow = null, shareRow = null, openRow = null;
        // Keeps the last row showing a buy button and the last showing a share layout. Row 11, the
        // last one loaded, is taken as the open round and must hide the winner layout.
        for (int i = 0; i < 12; i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (row.findViewById(R.id.panicbuying_result_item_buybutton).getVisibility() == View.VISIBLE) buyRow = row;
            if (row.findViewById(R.id.panicbuying_result_item_sharelayout).getVisibility() == View.VISIBLE) shareRow = row;
            if (i == 11) openRow = row;
        }
        assertEquals(View.GONE, openRow.findViewById(R.id.panicbuying_result_item_winnerlayout).getVisibility());
        buyRow.findViewById(R.id.panicbuying_result_item_buybutton).performClick();
        // The buy button starts ConfirmOrderActivity with the row's product in the serializable
        // proItem extra.
        Intent buy = shadowOf(app).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals("Phone charge card 50", ((ProductItem) buy.getSerializableExtra("proItem")).goods_name);
        shareRow.findViewById(R.id.panicbuying_result_item_sharebutton).performClick();
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(IShareOrdersActivity.class.getName(), share.getComponent().getClassName());
        // The share button passes the round number as discount_sn, so it must equal the round that
        // winAndPay returned.
        assertEquals(paid, share.getStringExtra("discount_sn"));
    }

    @Test
    public void shareOrderWithTextAndCameraPhotoIsUploadedListedAndShown() throws Exception {
        // A share order is posted for a round the user has won and paid.
        String sn = winAndPay();
        Intent start = new Intent(app, IShareOrdersActivity.class).putExtra("discount_sn", sn);
        IShareOrdersActivity post = Robolectric.buildActivity(IShareOrdersActivity.class, start).setup().get();

        post.findViewById(R.id.btn_add_photo).performClick();
        Intent pick = TestBackend.nextStarted(post);
        // Built from the pick intent so the selector sees the extras the post screen set.
        PhotoSelectorActivity selector = Robolectric.buildActivity(PhotoSelectorActivity.class, pick).setup().get();
        GridView grid = findGrid(selector.getWindow().getDecorView());
        TestBackend.waitUntil("the photo grid", () -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        // Item 0 starts the camera, as the next started intent shows, rather than selecting a
        // stored photo.
        grid.performItemClick(null, 0, 0);
        Intent camera = TestBackend.nextStarted(selector);
        // Answers the camera with a 40 x 30 bitmap in the data extra; the selector then finishes
        // with its own result.
        shadowOf(selector).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
        assertTrue(selector.isFinishing());
        // Results are not routed between activities, so the selector's code and intent are handed
        // to the post screen by hand, against the original pick intent.
        shadowOf(post).receiveResult(pick, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());

        post.findViewById(R.id.btn_submit).performClick();
        // With empty content, submit neither finishes the screen nor leaves a dialog showing.
        assertFalse("empty text is not sent", post.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());

        ((EditText) post.findViewById(R.id.et_content)).setText("Arrived fast, works well");
        post.findViewById(R.id.btn_submit).performClick();
        // The upload is asynchronous; the screen finishing marks the server's answer.
        TestBackend.waitUntil("the upload", post::isFinishing);
        Intent listIntent = TestBackend.nextStarted(post);
        // After posting, the screen opens the share list with extra_show_all set to true.
        assertTrue(listIntent.getBooleanExtra("extra_show_all", false));
        ShareOrderActivity shows = Robolectric.buildActivity(ShareOrderActivity.class, listIntent).setup().get();
        ListView list = shows.findViewById(R.id.share_order_list);
        TestBackend.waitUntil("the share list", () -> list.getAdapter().getCount() > list.getFooterViewsCount());
        assertTrue(StartFlowTest.texts(list.getAdapter().getView(0, null, list)).contains("Arrived fast, works well"));
        list.performItemClick(null, 0, 0);
        ShareOrderDetailedActivity detail = Robolectric.buildActivity(ShareOrderDetailedActivity.class, TestBackend.nextStarted(shows)).setup().get();
        assertEquals(sn, ((TextView) detail.findViewById(R.id.txt_shareorder_item_discount_sn)).getText().toString());
        assertEquals("Arrived fast, works well", ((TextView) detail.findViewById(R.id.txt_shareorder_item_body)).getText().toString());
        // Confirms on the server that the camera photo was stored as exactly one picture.
        JSONObject mine = call("/user/show/list", "user_token", token).getJSONArray("list").getJSONObject(0);
        assertEquals(1, mine.getJSONArray("pics").length());

        // With extra_show_all false the list is expected to hold only this user's single share,
        // plus footers.
        Intent own = new Intent(app, ShareOrderActivity.class).putExtra("extra_show_all", false).putExtra("is_from_panicbuy_record", false);
        ListView ownList = Robolectric.buildActivity(ShareOrderActivity.class, own).setup().get().findViewById(R.id.share_order_list);
        TestBackend.waitUntil("my share list", () -> ownList.getAdapter().getCount() > ownList.getFooterViewsCount());
        assertEquals(1 + ownList.getFooterViewsCount(), ownList.getAdapter().getCount());
    }

    @Test
    public void noticesArePagedAndThePollShowsANotificationThatOpensTheApp() throws Exception {
        recharge(200);
        // Twenty-one buy-outs yield 21 notices, one more than a first page of 20.
        for (int i = 0; i < 21; i++) {
            buyOut(104);
        }
        NotificationActivity notices = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        ListView list = notices.findViewById(R.id.notification_listview);
        TestBackend.waitUntil("the first page", () -> list.getAdapter().getCount() == 20 + list.getFooterViewsCount());
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 20000);
        // Laying the list out tall loads the second page with the 21st notice.
        TestBackend.waitUntil("the second page", () -> list.getAdapter().getCount() == 21 + list.getFooterViewsCount());

        // Polls the server for notices once; notifications are posted asynchronously, hence the
        // wait.
        NoticesMgr.getInstance(app).getNotice();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        NoticesMgr mgr = NoticesMgr.getInstance(app);
        // The notices are spread over notification ids 1001 and 1002; only their total is fixed.
        TestBackend.waitUntil("the notifications", () -> mgr.getNoticeCountById(1001) + mgr.getNoticeCountById(1002) == 21);
        // Picks 1001 if it counted more than one notice, otherwise 1002.
        Notification shown = shadowOf(nm).getNotification(mgr.getNoticeCountById(1001) > 1 ? 1001 : 1002);
        // The PendingIntent's saved intent opens StartActivity, which must forward to the main
        // screen.
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        StartActivity start = Robolectric.buildActivity(StartActivity.class, open).setup().get();
        Intent toMain = TestBackend.nextStarted(start);
        assertEquals(MainFragmentActivity.class.getName(), toMain.getComponent().getClassName());
        ActivityController<MainFragmentActivity> opened = Robolectric.buildActivity(MainFragmentActivity.class, toMain).setup();
        MainFragmentActivity main = opened.get();
        boolean listed = false;
        // Drains everything the main screen starts; one of those intents must be the notice list.
        for (Intent next; (next = TestBackend.nextStarted(main)) != null; ) {
            listed |= NotificationActivity.class.getName().equals(next.getComponent().getClassName());
        }
        assertTrue(listed);
        // turned (recreated), the main screen does not open the notice a second time
        opened.recreate();
        for (Intent next; (next = TestBackend.nextStarted(opened.get())) != null; ) {
            String screen = next.getComponent().getClassName();
            assertFalse("opened again: " + screen, screen.equals(NotificationActivity.class.getName()) || screen.equals(ProductDetailedActivity.class.getName()));
        }
    }

    @Test
    public void settingsShowCacheClearItShowPasswordAndCheckForUpdates() throws Exception {
        // A 3,000,000-byte file gives the cache a known size to show.
        try (FileOutputStream out = new FileOutputStream(new File(app.getCacheDir(), "img.cache"))) {
            out.write(new byte[3000000]);
        }
        MySettingActivity settings = Robolectric.buildActivity(MySettingActivity.class).setup().get();
        TextView size = settings.findViewById(R.id.cache_size);
        // The pattern accepts 3M, 3.0M or 3.0 plus one digit, then M.
        TestBackend.waitUntil("the cache size", () -> size.getText().toString().matches("3(\\.0\\d?)?M"));
        size.performClick();
        // Confirms the clear in the app's own dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.cx_dialog_confirm).performClick();
        TestBackend.waitUntil("the cleared cache", () -> "0M".equals(size.getText().toString()));
        assertFalse(new File(app.getCacheDir(), "img.cache").exists());
        // the login outlives the clearing: the next start keeps the account
        Robolectric.buildActivity(StartActivity.class).setup();
        // The saved user_token must survive both the cache clear and a fresh start.
        assertEquals(token, CXPreferencesUtil.readString(app, "user_token", ""));

        settings.findViewById(R.id.default_pwd_layout).performClick();
        // The expected temporary password is read from the server itself, then searched for in the
        // dialog text.
        String pwd = call("/user/default/pwd", "user_token", token).getString("temp_pwd");
        TestBackend.waitUntil("the password", () -> dialogText().contains("的密码是" + pwd));

        settings.findViewById(R.id.cache_layout).performClick();
        Intent check;
        // The loop skips any other service started meanwhile until it reaches UpdateDialogService.
        do {
            check = shadowOf(app).getNextStartedService();
        } while (!UpdateDialogService.class.getName().equals(check.getComponent().getClassName()));
        assertTrue(check.getBooleanExtra("isSettingstart", false));
        // Started services are not run, so the service is built and given a command by hand.
        Robolectric.buildService(UpdateDialogService.class, check).create().startCommand(0, 1);
        TextView status = settings.findViewById(R.id.cache_status_text);
        // The server's answer sets the status text to check_new_version, and then
        // UpdateDialogActivity is expected to start.
        TestBackend.waitUntil("the update answer", () -> app.getString(R.string.check_new_version).equals(status.getText().toString()));
        assertEquals(UpdateDialogActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        SettingActivity old = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The older settings screen shows current_version followed by the version name, expected
        // to be 1.0.
        assertEquals(app.getString(R.string.current_version) + "1.0", ((TextView) old.findViewById(R.id.version_text)).getText().toString());
        old.findViewById(R.id.check_update_layout).performClick();
        assertTrue(shadowOf(app).getNextStartedService().getBooleanExtra("isSettingstart", false));
    }

    @Test
    public void aboutHelpRulesAndFeedback() throws Exception {
        MySettingActivity settings = Robolectric.buildActivity(MySettingActivity.class).setup().get();
        settings.findViewById(R.id.about_layout).performClick();
        CommonBrowserActivity about = Robolectric.buildActivity(CommonBrowserActivity.class, TestBackend.nextStarted(settings)).setup().get();
        WebView page = about.findViewById(R.id.web_view);
        assertEquals("file:///android_asset/about.html", shadowOf(page).getLastLoadedUrl());
        // Also reads the asset itself, proving it is packaged and carries the expected heading.
        assertTrue(new String(app.getAssets().open("about.html").readAllBytes(), StandardCharsets.UTF_8).contains("About Discount Buy"));

        settings.findViewById(R.id.help_layout).performClick();
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, TestBackend.nextStarted(settings)).setup().get();
        WebView helpPage = help.findViewById(R.id.detail_web);
        assertEquals("http://shop.example/doc/help", shadowOf(helpPage).getLastLoadedUrl());
        // The shadow WebView loads nothing, so onPageFinished is called by hand; the page must be
        // visible after it.
        shadowOf(helpPage).getWebViewClient().onPageFinished(helpPage, "http://shop.example/doc/help");
        assertEquals(View.VISIBLE, helpPage.getVisibility());

        RuleReferralActivity rules = Robolectric.buildActivity(RuleReferralActivity.class).setup().get();
        assertEquals(app.getString(R.string.rule_refrrall_title), ((TextView) rules.findViewById(R.id.tv_conten_center)).getText().toString());

        settings.findViewById(R.id.advice_layout).performClick();
        AdviceActivity advice = Robolectric.buildActivity(AdviceActivity.class, TestBackend.nextStarted(settings)).setup().get();
        View submit = advice.findViewById(R.id.tv_submit);
        // Submit turns clickable only once the input has text, as the checks before and after
        // setText show.
        assertFalse("empty feedback cannot be sent", submit.isClickable());
        ((EditText) advice.findViewById(R.id.et_input)).setText("Please add more products");
        assertTrue(submit.isClickable());
        // the feedback host is https: it reaches the stand-in through the JVM's https proxy (TestBackend)
        submit.performClick();
        // The answer arrives asynchronously and is shown as a toast; the screen then finishes.
        TestBackend.waitUntil("the feedback answer", () -> ShadowToast.getLatestToast() != null);
        assertEquals("意见提交成功！", toast());
        assertTrue(advice.isFinishing());
    }

    @Test
    public void cooperationFormsFromTabAndBrowserCheckFieldsAndSubmit() {
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        // Tab 1 holds the cooperation choice: radio_first selects the app form and submit opens
        // it.
        main.findViewById(R.id.cooperation_rb).performClick();
        main.findViewById(R.id.radio_first).performClick();
        main.findViewById(R.id.btn_submit).performClick();
        Intent appForm = TestBackend.nextStarted(main);
        assertEquals(AppCooperationActivity.class.getName(), appForm.getComponent().getClassName());

        AppCooperationActivity form = Robolectric.buildActivity(AppCooperationActivity.class, appForm).setup().get();
        // Pairs of view id (as text) and value fill the app form. The first submit then fails on
        // the missing method, as the toast shows.
        String[][] fields = {{"" + R.id.company_name_edit, "Acme"}, {"" + R.id.company_website_edit, "www.acme.example"},
                {"" + R.id.app_name_edit, "Acme Notes"}, {"" + R.id.app_summary_edit, "Notes app"}, {"" + R.id.apk_address_edit, "http://acme.example/notes.apk"},
                {"" + R.id.contact_name_edit, "Wang"}, {"" + R.id.contact_mobile_edit, "13912345678"}, {"" + R.id.contact_email_edit, "wang@acme.example"},
                {"" + R.id.contact_qq_edit, "12345"}};
        for (String[] f : fields) {
            ((EditText) form.findViewById(Integer.parseInt(f[0]))).setText(f[1]);
        }
        form.findViewById(R.id.bottom_btn).performClick();
        assertEquals("请选择APP应用推广合作方式！", toast());
        CooperAtionMethodSpinnerView spinner = form.findViewById(R.id.spinner);
        // The methods come from the server and are saved under cooperation_method; waiting makes
        // sure they are there before the list opens.
        TestBackend.waitUntil("the methods", () -> CXPreferencesUtil.readString(app, "cooperation_method", null) != null);
        spinner.mTvInput.performClick();
        // The spinner shows its choices in a PopupWindow whose content is a ListView; position 1
        // is CPS.
        ListView methods = (ListView) shadowOf(app).getLatestPopupWindow().getContentView();
        methods.performItemClick(null, 1, 1);
        assertEquals("CPS", spinner.mTvInput.getText().toString());
        form.findViewById(R.id.bottom_btn).performClick();
        TestBackend.waitUntil("the app form answer", form::isFinishing);
        assertEquals("提交成功，我们会尽快联系您！", toast());

        main.findViewById(R.id.radio_second).performClick();
        main.findViewById(R.id.btn_submit).performClick();
        ProductCooperateActivity goods = Robolectric.buildActivity(ProductCooperateActivity.class, TestBackend.nextStarted(main)).setup().get();
        ((EditText) goods.findViewById(R.id.edt_goods_name)).setText("Tea set");
        goods.findViewById(R.id.btn_submit).performClick();
        // With only the goods name filled, the website check fails first.
        assertEquals("公司网址输入有误，请重新输入，请重新输入！", toast());
        ((EditText) goods.findViewById(R.id.edt_sponsor_website)).setText("www.tea.example");
        ((EditText) goods.findViewById(R.id.edt_goods_url)).setText("www.tea.example/set");
        ((EditText) goods.findViewById(R.id.edt_contact_mobile)).setText("13912345678");
        ((EditText) goods.findViewById(R.id.edt_contact_email)).setText("li@tea.example");
        goods.findViewById(R.id.btn_submit).performClick();
        TestBackend.waitUntil("the goods form answer", goods::isFinishing);
        assertEquals("提交成功，我们会尽快联系您！", toast());

        Intent browse = new Intent(app, CommonBrowserActivity.class).putExtra(CommonBrowserActivity.EXTRA_URL, "file:///android_asset/about.html");
        CommonBrowserActivity browser = Robolectric.buildActivity(CommonBrowserActivity.class, browse).setup().get();
        WebView web = browser.findViewById(R.id.web_view);
        // Links in the discount scheme are handled by the app (true) and open the form named by
        // action. The scheme matches in any case, and extra parameters such as from are ignored.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "discount://call?action=goods_cooperation"));
        assertEquals(ProductCooperateActivity.class.getName(), TestBackend.nextStarted(browser).getComponent().getClassName());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "DISCOUNT://call?action=app_cooperation&from=web");
        assertEquals(AppCooperationActivity.class.getName(), TestBackend.nextStarted(browser).getComponent().getClassName());
        // An ordinary http link is not intercepted and loads in the same WebView.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://shop.example/doc/help");
        assertEquals("http://shop.example/doc/help", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void clipImageAndLeftoverScreensStartAsTheHostWould() throws Exception {
        // a 300 x 200 picture, red on the left half, blue on the right
        Bitmap picture = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        // Paints the whole picture blue, then red on a canvas clipped to the left 150 columns.
        new Canvas(picture).drawColor(Color.BLUE);
        Canvas left = new Canvas(picture);
        left.clipRect(0, 0, 150, 200);
        left.drawColor(Color.RED);
        File photo = new File(app.getFilesDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // start2 builds the clip intent from the photo path and 7; the plain host activity only
        // records it.
        ClipImageActivity.start2(host, photo.getAbsolutePath(), 7);
        Intent clipIntent = TestBackend.nextStarted(host);
        // visible() attaches the window, so the frame is measured and has a real size.
        ClipImageActivity clip = Robolectric.buildActivity(ClipImageActivity.class, clipIntent).setup().visible().get();
        ViewGroup frame = clip.findViewById(R.id.clipImageLayout);
        TestBackend.waitUntil("the picture in the frame", () -> ((ImageView) frame.getChildAt(0)).getDrawable() != null);
        // the picture covers the square frame, centred; the user drags it right by a quarter of the frame
        int side = Math.min(frame.getWidth(), frame.getHeight()) - 80;
        // A drag of side/4 to the right moves the picture by a quarter of the square.
        frame.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100 + side / 4f, 100, 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100 + side / 4f, 100, 0));
        clip.findViewById(R.id.okBtn).performClick();
        TestBackend.waitUntil("the clipped image", clip::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(clip).getResultCode());
        Bitmap saved = BitmapFactory.decodeFile(shadowOf(clip).getResultIntent().getStringExtra("path"));
        assertEquals(side, saved.getWidth());
        assertEquals(side, saved.getHeight());
        // The picture is scaled to the square's height, so it is 1.5 times the side wide and
        // centred, with the red/blue border at the square's middle. After the drag the border sits
        // at 3/4 of the side, so column 6/10 is red and 9/10 is blue.
        assertEquals(Color.RED, saved.getPixel(side * 6 / 10, side / 2));
        assertEquals(Color.BLUE, saved.getPixel(side * 9 / 10, side / 2));

        // AgainSendActivity shows its registerTag extra as a toast on start.
        Robolectric.buildActivity(AgainSendActivity.class, new Intent(app, AgainSendActivity.class).putExtra("registerTag", "sent again")).setup();
        assertEquals("sent again", toast());
        SharePrizeActivity prize = Robolectric.buildActivity(SharePrizeActivity.class).setup().get();
        assertTrue(StartFlowTest.texts(prize.findViewById(android.R.id.content)).contains("Share your prize"));
    }

    /**
     * Depth-first search for the first GridView in the view tree; null if there is none.
     */
    private static GridView findGrid(View v) {
        if (v instanceof GridView) return (GridView) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                GridView g = findGrid(((android.view.ViewGroup) v).getChildAt(i));
                if (g != null) return g;
            }
        }
        return null;
    }

    /**
     * Runs pending main-looper tasks first, so toasts posted from callbacks exist before the
     * latest one is read.
     */
    private static String toast() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Returns an empty string while no dialog exists, so contains checks simply fail until one
     * appears.
     */
    private static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null ? "" : StartFlowTest.texts(d.getWindow().getDecorView());
    }

    /** Posts a form to the stand-in server directly (test set-up: tickets, rounds, payment). */
    private JSONObject call(String path, String... kv) throws Exception {
        // kv alternates key and value and must have even length; only the values are url-encoded.
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        // Proxy.NO_PROXY goes straight to the server's local port, bypassing any proxy set for the
        // JVM.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + path).openConnection(Proxy.NO_PROXY);
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        // Reads the whole answer as one JSON object; a status of 400 or more makes getInputStream
        // throw.
        return new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    private int balance() {
        try {
            return call("/user/profiles/", "user_token", token).getInt("coupon_bal");
        } catch (Exception e) {
            // Rethrown unchecked so balance needs no throws clause and fits inside the wait
            // lambdas.
            throw new AssertionError(e);
        }
    }

    private void recharge(int yuan) throws Exception {
        // Creates a charge order, then reports its payment result straight to the server.
        String no = call("/charge/alipay/orderinfo/", "user_token", token, "amount", "" + yuan).getString("order_no");
        call("/charge/order/result/", "order_no", no, "pay_result", "resultStatus={9000}");
    }

    /** Joins the product's open round with all its shares left (at most 10); returns the round. */
    private String buyOut(int goodsId) throws Exception {
        // Searches the first 50 hot items. The last match wins; if the product is absent, sn stays
        // null.
        JSONArray list = call("/goods/list/hot/", "start", "0", "limit", "50").getJSONArray("list");
        String sn = null;
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).getInt("goods_id") == goodsId) sn = list.getJSONObject(i).getString("discount_sn");
        }
        // Product 104 is bought with 10 shares, any other product with 1.
        assertTrue(call("/order/investsingle/", "user_token", token, "discount_sn", sn, "coupon_qty", goodsId == 104 ? "10" : "1").getBoolean("success"));
        return sn;
    }

    /** Wins a round of the 10-share product and pays for it with the Alipay answer "paid"; returns the round. */
    private String winAndPay() throws Exception {
        String sn;
        do {
            sn = buyOut(104);
        } while (call("/goods/discount/detail/", "user_token", token, "discount_sn", sn).isNull("user_offer"));
        // The purchase order needs a delivery address, so one is added first and its id is passed
        // on.
        int addr = call("/user/address/add/", "user_token", token, "consignee", "Li Lei", "mobile_number", "13800138000",
                "region_id", "111", "address", "1 Tianhe Road").getInt("id");
        String order = call("/pay/alipay/purchase/", "user_token", token, "discount_sn", sn, "address_id", "" + addr).getString("order_no");
        // Payment is reported straight to the server with the same pay_result form used by
        // recharge.
        call("/pay/purchase/result/", "order_no", order, "pay_result", "resultStatus={9000}");
        return sn;
    }
}
