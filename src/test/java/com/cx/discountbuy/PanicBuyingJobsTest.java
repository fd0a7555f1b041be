/*
 * Robolectric tests that drive the app's panic-buying screens end to end against a TestBackend
 * started before each test. Each test builds real activities, clicks their views, waits with
 * TestBackend.waitUntil for the asynchronous answers and then checks the views and the intents
 * they start. Many tests first set up server state by calling PanicBuyingManager directly through
 * call(), search() and invest(), using the token of the account created in setUp. A screen that
 * another screen would start is built from the intent that TestBackend.nextStarted returns, so
 * each hop follows the path a user takes.
 */
package com.cx.discountbuy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.cx.discountbuy.manager.ReturnDatasListener;
import com.cx.discountbuy.model.PassLotteyRecordItem;
import com.cx.discountbuy.model.UserInfo;
import com.cx.discountbuy.panicbuying.PanicBuyingManager;
import com.cx.discountbuy.panicbuying.model.InvestSingleItem;
import com.cx.discountbuy.panicbuying.model.ProductInfo;
import com.cx.discountbuy.panicbuying.model.ProductItem;
import com.cx.discountbuy.panicbuying.model.ProductTwoItem;
import com.cx.discountbuy.panicbuying.model.RecommendHotProInfo;
import com.cx.discountbuy.ui.BuyResultActivity;
import com.cx.discountbuy.ui.CalDetailedActivity;
import com.cx.discountbuy.ui.CheckCouponBalsActivity;
import com.cx.discountbuy.ui.ImageTextDetailedActivity;
import com.cx.discountbuy.ui.JoinResultActivity;
import com.cx.discountbuy.ui.MainFragmentActivity;
import com.cx.discountbuy.ui.MyPassedLotteryResultActivity;
import com.cx.discountbuy.ui.PassedLotteryResultActivity;
import com.cx.discountbuy.ui.PrizeQueryActivity;
import com.cx.discountbuy.ui.ProductDetailedActivity;
import com.cx.discountbuy.ui.ProductNumberChooseActivity;
import com.cx.discountbuy.ui.ProviderDetailedActivity;
import com.cx.discountbuy.ui.RechargeActivity;
import com.cx.discountbuy.ui.RecommendHotProActivity;
import com.cx.discountbuy.ui.SearchActivity;
import com.cx.discountbuy.ui.SearchResultActivity;
import com.cx.discountbuy.ui.TaskActivity;
import com.cx.discountbuy.ui.VipActivity;
import com.cx.discountbuy.ui.adapter.PanicBuyingAdapter;
import com.cx.discountbuy.ui.widget.GetMoreListView;
import com.cx.tools.CXTimeUtil;
import com.cx.tools.ImageLoaderManager;

import java.text.DecimalFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Panic buying and product jobs, each run from the screen a user starts it on. */
@RunWith(RobolectricTestRunner.class)
public class PanicBuyingJobsTest {

    /**
     * Token of the account returned by TestBackend.defaultAccount() in setUp; invest() sends it
     * with every investment, so all direct investments belong to that account.
     */
    private String token;

    /**
     * Runs before every test, so each test starts with a backend from TestBackend.start() and a
     * token from TestBackend.defaultAccount().
     */
    @Before
    public void setUp() {
        TestBackend.start();
        token = TestBackend.defaultAccount();
    }

    // ---- job 1: tab 0 lists, header, notices ----

    @Test
    public void hotListPagesRefreshesAndShowsBalanceAndNotices() {
        // The hot list loads ten products on its first page; the second page is expected to add
        // only one, for eleven in all.
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        GetMoreListView list = main.findViewById(R.id.fragment_panic_buying_list);
        TestBackend.waitUntil("the first page", () -> products(list).size() == 10);
        // 20 tickets of a new account plus 1 for the first daily sign-in
        TestBackend.waitUntil("the balance", () -> "21".equals(text(main, R.id.textview_coupon_bal)));

        // Laying the list out 30000 px tall puts every loaded row on screen, which is what leads
        // the list to ask for its next page.
        layout(list, 30000);
        TestBackend.waitUntil("the second page", () -> products(list).size() == 11);
        // A second layout shows the rows added by the second page, so the list's text now includes
        // the no-more-data string.
        layout(list, 30000);
        assertTrue(StartFlowTest.texts(list).contains(main.getString(R.string.w_no_more_data)));

        // The lamp's rate is read before the investment, so the later assertNotEquals proves the
        // pull-to-refresh really reloaded the list.
        ProductItem lamp = product(list, "Desk lamp");
        InvestSingleItem invest = invest(lamp.discount_sn, 2);
        pullDown(main.findViewById(R.id.fragment_panic_buying_refresh_view));
        TestBackend.waitUntil("the refreshed lamp", () -> invest.discount_rate.equals(product(list, "Desk lamp").discount_rate));
        assertNotEquals(lamp.discount_rate, invest.discount_rate);

        TextSwitcher notice = list.findViewById(R.id.system_notice);
        // The notice switcher changes its text on a timer; idling the main looper 5 s and then 12
        // s more must show two different notices.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        String first = StartFlowTest.texts(notice).trim();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        assertTrue(first.length() > 0);
        assertNotEquals(first, StartFlowTest.texts(notice).trim());
    }

    /**
     * Sets up one sold-out charge card and one yoga product with investments so the three header
     * tabs each put a different product first.
     */
    @Test
    public void newAndDiscountTabsReloadTheList() throws InterruptedException {
        Thread.sleep(1100);
        ProductItem card = search("charge card").list.get(0);
        invest(card.discount_sn, card.coupon_qty - card.coupon_num); // sold out: a newer round starts
        invest(search("yoga").list.get(0).discount_sn, 2);
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        GetMoreListView list = main.findViewById(R.id.fragment_panic_buying_list);
        TestBackend.waitUntil("the hot list", () -> products(list).size() > 0);
        // On the hot tab the first product already has coupons taken.
        assertTrue(products(list).get(0).coupon_num > 0);

        main.findViewById(R.id.header_tab_text_new).performClick();
        // The new tab lists the charge card's fresh round first, and that round has no coupons
        // taken yet, so coupon_num is 0.
        TestBackend.waitUntil("the new list", () -> products(list).get(0).goods_name.equals("Phone charge card 50"));
        assertEquals(0, products(list).get(0).coupon_num);
        assertEquals(View.VISIBLE, main.findViewById(R.id.header_tab_img_new).getVisibility());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.header_tab_img_hot).getVisibility());

        main.findViewById(R.id.header_tab_text_discount).performClick();
        // The discount tab's first product must have a rate below 10, parsed as a float from its
        // string form.
        TestBackend.waitUntil("the discount list", () -> Float.parseFloat(products(list).get(0).discount_rate) < 10);
        assertEquals(View.VISIBLE, main.findViewById(R.id.header_tab_img_discount).getVisibility());
    }

    // ---- job 2: daily sign-in, recommendation popup, recommended product screen ----

    @Test
    public void signInDialogThenRecommendationLeadsToSponsorChooserAndHotProduct() {
        // A first start of the day shows the sign-in dialog; the test waits until the latest
        // dialog has a confirm button, since other dialogs may show before it.
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        TestBackend.waitUntil("the sign-in dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn) != null);
        Dialog sign = ShadowDialog.getLatestDialog();
        assertTrue(sign.isShowing());
        // Only the first day's marker is visible for a new account, and the seventh day shows 5.
        assertEquals(View.VISIBLE, sign.findViewById(R.id.day1_iv).getVisibility());
        assertEquals(View.GONE, sign.findViewById(R.id.day2_iv).getVisibility());
        assertEquals("5", ((TextView) sign.findViewById(R.id.day7_tv)).getText().toString());
        TestBackend.waitUntil("the balance", () -> "21".equals(text(main, R.id.textview_coupon_bal)));

        // Confirming dismisses the sign-in dialog, after which the recommendation popup is shown.
        sign.findViewById(R.id.confirm_btn).performClick();
        assertTrue(!sign.isShowing());
        TestBackend.waitUntil("the recommendation", () -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_main_recommend_name) != null);
        Dialog hot = ShadowDialog.getLatestDialog();
        // The same recommendation is fetched straight from the backend so the popup's name and
        // picture count can be compared with it.
        RecommendHotProInfo info = call(m -> m.requestRecommedHotPro(token));
        assertEquals(info.item.goods_name, ((TextView) hot.findViewById(R.id.dialog_main_recommend_name)).getText().toString());
        // The picture area holds the ViewPager as its first child; its page count must match the
        // number of goods images.
        ViewPager images = (ViewPager) ((ViewGroup) hot.findViewById(R.id.dialog_main_recommend_img)).getChildAt(0);
        assertEquals(info.item.goods_images.size(), images.getAdapter().getCount());

        // Tapping the sponsor area opens the provider screen, whose WebView loads the provider's
        // website URL.
        hot.findViewById(R.id.dialog_main_recommend_provider_layout).performClick();
        Intent sponsor = TestBackend.nextStarted(main);
        assertEquals(ProviderDetailedActivity.class.getName(), sponsor.getComponent().getClassName());
        ProviderDetailedActivity page = Robolectric.buildActivity(ProviderDetailedActivity.class, sponsor).setup().get();
        assertEquals(info.item.provider.website_url, shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());

        // Confirming the popup closes it and starts the chooser with the recommended product as
        // the productItem extra.
        hot.findViewById(R.id.dialog_main_recommend_confirm).performClick();
        assertTrue(!hot.isShowing());
        Intent choose = TestBackend.nextStarted(main);
        assertEquals(info.item.discount_sn, ((ProductItem) choose.getSerializableExtra("productItem")).discount_sn);

        // The recommended-product screen shows the product whose picture the popup has cached.
        TestBackend.waitUntil("the cached picture", () -> ImageLoaderManager.getInstance(main).getImageLoader().getDiskCache().get(info.item.goods_hd_img_url) != null);
        Intent intent = new Intent(main, RecommendHotProActivity.class).putExtra("recommend_hot_pro", info);
        // The intent is sent through a parcel so the info extra is really serialized and read
        // back, as when Android starts an activity.
        RecommendHotProActivity pro = Robolectric.buildActivity(RecommendHotProActivity.class, parcelled(intent)).setup().get();
        assertEquals(info.item.goods_short_name, text(pro, R.id.tv_pro_short_name));
        // Buying starts the chooser for the same product and finishes the recommendation screen.
        pro.findViewById(R.id.btn_buy).performClick();
        assertEquals(info.item.discount_sn, ((ProductItem) TestBackend.nextStarted(pro).getSerializableExtra("productItem")).discount_sn);
        assertTrue(pro.isFinishing());
    }

    /**
     * Counts the dialogs shown after the first start; a second start on the same day must add none
     * and leave the balance at 21, so no second ticket is granted.
     */
    @Test
    public void secondStartTheSameDaySignsNoAgain() {
        Robolectric.buildActivity(MainFragmentActivity.class).setup();
        TestBackend.waitUntil("the sign-in dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn) != null);
        int shown = ShadowDialog.getShownDialogs().size();
        MainFragmentActivity again = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        GetMoreListView list = again.findViewById(R.id.fragment_panic_buying_list);
        TestBackend.waitUntil("the hot list", () -> products(list).size() > 0);
        // Two idle seconds give any late sign-in dialog time to appear before the count is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        assertEquals("21", text(again, R.id.textview_coupon_bal));
    }

    // ---- job 3: search ----

    @Test
    public void searchFindsProductsAndIgnoresAnEmptyBox() {
        // Tapping the search box on tab 0 starts SearchActivity; a search with an empty box must
        // start nothing.
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        main.findViewById(R.id.editext_search).performClick();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, TestBackend.nextStarted(main)).setup().get();
        EditText box = search.findViewById(R.id.edit_keywords);
        search.findViewById(R.id.search_btn).performClick();
        assertNull(TestBackend.nextStarted(search));

        // The box is typed into and cleared before the real query is entered.
        box.setText("zz");
        box.setText("");
        box.setText("Watch");
        search.findViewById(R.id.search_btn).performClick();
        Intent found = TestBackend.nextStarted(search);
        // The query reaches the result screen as the keyWord extra.
        assertEquals("Watch", found.getStringExtra("keyWord"));
        SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class, found).setup().get();
        // The result screen shows the hit count, here one product for Watch.
        TestBackend.waitUntil("the results", () -> "1".equals(text(result, R.id.result_count)));
        AbsListView rows = result.findViewById(R.id.list_result);
        assertEquals("Smart watch", ((ProductItem) rows.getAdapter().getItem(0)).goods_name);
        // Tapping a result row starts the detail screen with the product as the panicBuyList
        // extra.
        rows.performItemClick(null, 0, 0);
        assertEquals("Smart watch", ((ProductItem) TestBackend.nextStarted(result).getSerializableExtra("panicBuyList")).goods_name);

        // The search screen is still alive, so a second query from it gives a result screen with
        // count 0 and its empty view shown.
        box.setText("no such thing");
        search.findViewById(R.id.search_btn).performClick();
        SearchResultActivity none = Robolectric.buildActivity(SearchResultActivity.class, TestBackend.nextStarted(search)).setup().get();
        TestBackend.waitUntil("no results", () -> "0".equals(text(none, R.id.result_count)));
        assertEquals(View.VISIBLE, none.findViewById(R.id.search_empty_view).getVisibility());
    }

    // ---- job 4: product detail and its pages ----

    @Test
    public void productDetailShowsStateRecordsCouponsAndRefreshesTheRate() {
        // Eleven single-ticket investments give eleven join records, one more than the first page
        // of ten, so scrolling must fetch a second page.
        ProductItem coffee = search("coffee").list.get(0);
        for (int i = 0; i < 11; i++) {
            invest(coffee.discount_sn, 1);
        }
        ProductDetailedActivity detail = openFromList("Coffee beans 1 kg");
        TestBackend.waitUntil("the first records", () -> joinRecords(detail) == 10);
        // A volume-down key is sent to the detail screen.
        detail.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertTrue(!detail.isFinishing()); // only Back leaves the screen
        assertTrue(text(detail, R.id.tv_product_description).contains("Coffee beans 1 kg"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_buy).getVisibility());
        assertEquals(coffee.discount_sn, text(detail, R.id.tv_pro_discount_sn));
        // The end time is shown as CXTimeUtil.getTimeYMDHMS formats it.
        assertEquals(CXTimeUtil.getTimeYMDHMS(coffee.end_time), text(detail, R.id.tv_endtime_countdown));
        // The product carousel's ViewPager is its first child and holds the product's one picture.
        assertEquals(1, ((ViewPager) ((ViewGroup) detail.findViewById(R.id.icv_product)).getChildAt(0)).getAdapter().getCount());

        layout(detail.findViewById(R.id.lv_join_record), 30000);
        TestBackend.waitUntil("the next records", () -> joinRecords(detail) == 11);

        AbsListView coupons = detail.findViewById(R.id.grid_view);
        // The coupon grid holds eight cells although the account owns eleven coupons; tapping the
        // last cell, position 7, opens the screen listing all eleven.
        assertEquals(8, coupons.getAdapter().getCount());
        coupons.performItemClick(null, 7, 7);
        CheckCouponBalsActivity all = Robolectric.buildActivity(CheckCouponBalsActivity.class, TestBackend.nextStarted(detail)).setup().get();
        assertEquals(11, ((AbsListView) all.findViewById(R.id.gv_coupon)).getAdapter().getCount());

        // Three more tickets change the rate; the detail screen is expected to pick up the new
        // rate by itself after the clock moves on.
        InvestSingleItem more = invest(coffee.discount_sn, 3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // The rate is formatted as the screen shows it, with two decimals: for example 9.5 becomes
        // 9.50 and 0.123 becomes 0.12.
        String rate = new DecimalFormat("##0.00").format(Float.parseFloat(more.discount_rate));
        TestBackend.waitUntil("the refreshed rate", () -> {
            // Each poll moves the main looper's clock one more second, so a timer-driven refresh
            // can fire while waiting.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return rate.equals(text(detail, R.id.tv_discount_rate));
        });

        // The picture-and-text page gets the description URL as goods_desc_url and loads exactly
        // that URL in its WebView.
        detail.findViewById(R.id.rl_image_text_detail).performClick();
        Intent desc = TestBackend.nextStarted(detail);
        ImageTextDetailedActivity page = Robolectric.buildActivity(ImageTextDetailedActivity.class, desc).setup().get();
        assertTrue(desc.getStringExtra("goods_desc_url").endsWith("/goods/desc/111"));
        assertEquals(desc.getStringExtra("goods_desc_url"), shadowOf((WebView) page.findViewById(R.id.detail_web)).getLastLoadedUrl());
        // Tapping the provider name starts a page whose webUrl ends with the provider path.
        detail.findViewById(R.id.tv_provider_name).performClick();
        assertTrue(TestBackend.nextStarted(detail).getStringExtra("webUrl").endsWith("/provider/111"));
    }

    // ---- job 5: invest tickets, results, not enough tickets ----

    @Test
    public void investingShowsTheResultWithCouponsAndBuyers() {
        ProductItem card = search("charge card").list.get(0);
        invest(card.discount_sn, card.coupon_qty - card.coupon_num); // a drawn round gives a buyer to list
        // A second defaultAccount() call comes before the product is opened; the chooser then
        // shows a balance of 20, not the 21 seen after a daily sign-in.
        TestBackend.defaultAccount();
        // Searching again after the sell-out finds the charge card's newer round, which is still
        // open.
        ProductItem open = search("charge card").list.get(0);
        ProductDetailedActivity detail = Robolectric.buildActivity(ProductDetailedActivity.class,
                new Intent().putExtra(ProductDetailedActivity.DISCOUNT_SN_KEY, open.discount_sn)).setup().get();
        TestBackend.waitUntil("the detail", () -> ProductDetailedActivity.getDetailInfo(detail) != null);
        detail.findViewById(R.id.btn_buy).performClick();
        ProductNumberChooseActivity choose = Robolectric.buildActivity(ProductNumberChooseActivity.class, TestBackend.nextStarted(detail)).setup().get();
        // The chooser shows the account's balance of 20; investing 3 must leave 17.
        assertEquals("20", text(choose, R.id.coupon_balance));
        ((EditText) choose.findViewById(R.id.edt_invest_count)).setText("3");
        choose.findViewById(R.id.btn_invest_coupon).performClick();
        TestBackend.waitUntil("the investment", choose::isFinishing);

        Intent resultIntent = TestBackend.nextStarted(choose);
        // the network drops while the first buyers page loads; once back, the next scroll asks for it again
        System.setProperty("http.nonProxyHosts", "");
        // The port in use is saved first so the backend can be reached again once the failure has
        // been seen.
        String serverPort = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", "1");
        BuyResultActivity result = Robolectric.buildActivity(BuyResultActivity.class, resultIntent).setup().get();
        // The test waits for the toast the result screen shows when that request fails.
        TestBackend.waitUntil("the failed page", () -> "请求失败，请重试！".equals(ShadowToast.getTextOfLatestToast()));
        System.clearProperty("http.nonProxyHosts");
        System.setProperty("http.proxyPort", serverPort);
        // With the network restored, onGetMore asks for the buyers page again.
        result.onGetMore();
        assertEquals(17, MyApplication.mAppContext.getUserInfo().coupon_bal);
        // The int sum is computed before the string concatenation, so with coupon_num 4 the first
        // coupon reads 10000005 and the third 10000007: codes follow on from the coupons already
        // taken.
        assertEquals(open.coupon_num + 10000001 + "", text(result, R.id.tv_coupon_1));
        assertEquals(open.coupon_num + 10000003 + "", text(result, R.id.tv_coupon_3));
        android.widget.ListView buyers = result.findViewById(R.id.lv_result);
        // The list count includes its header views; more than the headers plus one further row
        // means at least one buyer row has loaded.
        TestBackend.waitUntil("the buyers", () -> buyers.getAdapter().getCount() > buyers.getHeaderViewsCount() + 1);

        // The join-result screen gets the same extras through a copy of the result intent with a
        // new target class.
        JoinResultActivity join = Robolectric.buildActivity(JoinResultActivity.class,
                new Intent(resultIntent).setClass(result, JoinResultActivity.class)).setup().get();
        assertEquals("17", text(join, R.id.frame_coupon_balance));
        assertEquals(3, ((AbsListView) join.findViewById(R.id.gv_coupon_code)).getAdapter().getCount());
    }

    /**
     * Checks the ticket-count box of the chooser against the balance and the watch's minimum, then
     * the not-enough-tickets path on to tasks and recharge.
     */
    @Test
    public void tooManyTicketsAreCappedAndTooFewLeadToTasksAndRecharge() {
        Intent watch = new Intent(RuntimeEnvironment.getApplication(), ProductNumberChooseActivity.class)
                .putExtra("productItem", search("watch").list.get(0));
        ProductNumberChooseActivity choose = Robolectric.buildActivity(ProductNumberChooseActivity.class, watch).setup().get();
        EditText count = choose.findViewById(R.id.edt_invest_count);
        // The box caps 50 at the balance of 20 and shows the hint.
        count.setText("50");
        assertEquals("20", count.getText().toString());
        assertEquals(View.VISIBLE, choose.findViewById(R.id.textview_hint).getVisibility());
        count.setText("1"); // below the watch's minimum of 2: the server refuses it
        choose.findViewById(R.id.btn_invest_coupon).performClick();
        // The loading dialog is taken right after the click; the wait ends when the refused
        // investment closes it, leaving the failure toast.
        Dialog loading = ShadowDialog.getLatestDialog();
        TestBackend.waitUntil("the loading dialog to close", () -> !loading.isShowing());
        assertEquals("投入失败，请稍后重试！", ShadowToast.getTextOfLatestToast());
        // 19 of the 20 tickets are invested, leaving 1.
        count.setText("19");
        choose.findViewById(R.id.btn_invest_coupon).performClick();
        TestBackend.waitUntil("the investment", choose::isFinishing);
        BuyResultActivity result = Robolectric.buildActivity(BuyResultActivity.class, TestBackend.nextStarted(choose)).setup().get();
        assertEquals(1, MyApplication.mAppContext.getUserInfo().coupon_bal);

        // A new chooser for the same watch now shows the not-enough layout with the remaining 1
        // instead of the invest button.
        ProductNumberChooseActivity again = Robolectric.buildActivity(ProductNumberChooseActivity.class, watch).setup().get();
        assertEquals(View.VISIBLE, again.findViewById(R.id.layout_coupon_not_enough).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.btn_invest_coupon).getVisibility());
        assertEquals("1", text(again, R.id.text_coupon_not_enough));
        again.findViewById(R.id.btn_invest_task).performClick();
        Intent tasks = TestBackend.nextStarted(again);
        assertEquals(TaskActivity.class.getName(), tasks.getComponent().getClassName());
        TaskActivity task = Robolectric.buildActivity(TaskActivity.class, tasks).setup().get();
        // The recharge button only exists once the task list has loaded, so the wait polls for the
        // view itself.
        TestBackend.waitUntil("the task list", () -> task.findViewById(R.id.btn_recharge) != null);
        task.findViewById(R.id.btn_recharge).performClick();
        assertEquals(RechargeActivity.class.getName(), TestBackend.nextStarted(task).getComponent().getClassName());
    }

    // ---- job 6: winning-number calculation and the lottery page ----

    @Test
    public void calculationDetailListsTheLastJoinsAndOpensTheLotteryPage() {
        // A two-ticket investment puts this account's nickname among the last joins used in the
        // calculation.
        invest(search("backpack").list.get(0).discount_sn, 2);
        ProductDetailedActivity detail = openFromList("Backpack");
        TestBackend.waitUntil("the detail", () -> ProductDetailedActivity.getDetailInfo(detail) != null);
        detail.findViewById(R.id.btn_show_cal_detail).performClick();
        CalDetailedActivity cal = Robolectric.buildActivity(CalDetailedActivity.class, TestBackend.nextStarted(detail)).setup().get();
        // The calculation is loaded once its info text contains the lucky code wording.
        TestBackend.waitUntil("the calculation", () -> text(cal, R.id.tv_calculate_info).contains("lucky code"));
        AbsListView last = cal.findViewById(R.id.lvlasteri2);
        String nick = MyApplication.mAppContext.getUserInfo().nickname;
        // The last row of the last-joins list is rendered through the adapter and must name this
        // account.
        assertTrue(StartFlowTest.texts(last.getAdapter().getView(last.getAdapter().getCount() - 1, null, last)).contains(nick));
        // Value A must parse as a positive long.
        assertTrue(Long.parseLong(text(cal, R.id.tv_calculate_var_a)) > 0);

        // The prize query link opens a screen whose WebView loads the lottery results page.
        cal.findViewById(R.id.tv_prize_query).performClick();
        PrizeQueryActivity prize = Robolectric.buildActivity(PrizeQueryActivity.class, TestBackend.nextStarted(cal)).setup().get();
        assertEquals("http://caipiao.163.com/order/cqssc/#from=leftnav",
                shadowOf((WebView) prize.findViewById(R.id.prize_query_web_view)).getLastLoadedUrl());
    }

    // ---- job 7: past winners, my wins, VIP grid ----

    @Test
    public void pastWinnersAndMyWinsListTheDrawnRound() {
        // Each pass buys every remaining ticket of the current charge-card round, so each pass
        // draws a round; won keeps the second round's number.
        String won = null;
        for (int i = 0; i < 2; i++) { // the second round is this account's alone, so it wins it
            ProductItem card = search("charge card").list.get(0);
            invest(card.discount_sn, card.coupon_qty - card.coupon_num);
            won = card.discount_sn;
        }
        String nick = MyApplication.mAppContext.getUserInfo().nickname;
        Intent wonDetail = new Intent().putExtra(ProductDetailedActivity.DISCOUNT_SN_KEY, won);
        ProductDetailedActivity detail = Robolectric.buildActivity(ProductDetailedActivity.class, wonDetail).setup().get();
        // The winner sees the purchase offer instead of the buy button, with a coupon balance of
        // 10.
        TestBackend.waitUntil("the offer to the winner", () -> detail.findViewById(R.id.ll_purchase_info).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, detail.findViewById(R.id.btn_buy).getVisibility());
        assertEquals("10", text(detail, R.id.tv_coupou_bal_num));

        // The past-results screen is opened for the product's goods id, 104.
        detail.findViewById(R.id.rl_lottery_result).performClick();
        Intent past = TestBackend.nextStarted(detail);
        assertEquals("104", past.getStringExtra("goods_id"));
        assertTrue(winners(Robolectric.buildActivity(PassedLotteryResultActivity.class, past).setup().get(), R.id.passed_lottery_result_list, won, nick));
        // The drawn round must appear with this nickname on the past-results screen both with and
        // without the detail's extras, and on this account's own wins screen.
        assertTrue(winners(Robolectric.buildActivity(PassedLotteryResultActivity.class).setup().get(), R.id.passed_lottery_result_list, won, nick));
        assertTrue(winners(Robolectric.buildActivity(MyPassedLotteryResultActivity.class).setup().get(), R.id.result_list, won, nick));

        TestBackend.defaultAccount(); // another user sees who won
        ProductDetailedActivity seen = Robolectric.buildActivity(ProductDetailedActivity.class, wonDetail).setup().get();
        TestBackend.waitUntil("the published detail", () -> nick.equals(text(seen, R.id.tv_winner_nick)));
        // Lucky codes begin at 10000001, so the winner's code starts with 100000.
        assertTrue(text(seen, R.id.tv_winner_lucky_code).startsWith("100000"));

        VipActivity vip = Robolectric.buildActivity(VipActivity.class).setup().get();
        // The VIP grid has no cells for this account.
        assertEquals(0, ((AbsListView) vip.findViewById(R.id.gridView)).getAdapter().getCount());
    }

    // ---- helpers ----

    /** Runs one request of the app's PanicBuyingManager and waits for its answer. */
    @SuppressWarnings("unchecked")
    private static <T> T call(Consumer<PanicBuyingManager> request) {
        // A one-slot array lets the anonymous listener hand its answer back to this method.
        Object[] answer = new Object[1];
        ReturnDatasListener<Object> listener = new ReturnDatasListener<Object>() {
            @Override
            public void returnDatas(Object datas, int tag) {
                answer[0] = datas;
            }

            @Override
            public void onNetError(int tag, int code, String message) {
                // A network error stores its message instead, so the wait does not depend on a
                // successful answer.
                answer[0] = message;
            }
        };
        // Each call gets a new manager bound to this listener; the request runs and the wait lasts
        // until either callback has stored a non-null value.
        request.accept(new PanicBuyingManager(listener));
        TestBackend.waitUntil("the answer", () -> answer[0] != null);
        return (T) answer[0];
    }

    /**
     * Returns the backend's search result for the query; tests use its first product as the
     * current round.
     */
    private ProductInfo search(String query) {
        return call(m -> m.requestSearchList(query));
    }

    /**
     * Invests qty tickets from the setUp account in the round sn and fails the test unless the
     * backend reports success.
     */
    private InvestSingleItem invest(String sn, int qty) {
        InvestSingleItem item = call(m -> m.requestInvestSingle(sn, token, qty));
        assertTrue(item.success);
        return item;
    }

    /**
     * Reads the text of a TextView by id; throws if the view is missing or not a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Measures and lays the view out exactly 480 px wide and height px tall.
     */
    private static void layout(View view, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, height);
    }

    /**
     * The list wraps its adapter with header and footer views, so the PanicBuyingAdapter is
     * unwrapped first.
     */
    private static List<ProductItem> products(GetMoreListView list) {
        PanicBuyingAdapter adapter = (PanicBuyingAdapter) ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        List<ProductItem> items = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row holds one or two products; with eleven products the sixth row has only
            // productOne.
            ProductTwoItem row = adapter.getItem(i);
            items.add(row.productOne);
            if (row.productTwo != null) {
                items.add(row.productTwo);
            }
        }
        return items;
    }

    /**
     * Returns the first product with that exact name; throws if none is listed.
     */
    private static ProductItem product(GetMoreListView list, String name) {
        return products(list).stream().filter(p -> p.goods_name.equals(name)).findFirst().get();
    }

    /** Opens tab 0 and taps the product's cell in the hot list, as a user does. */
    private static ProductDetailedActivity openFromList(String name) {
        // Waits for both pages, since the test product may only be on the second, then lays the
        // list out again so its row exists as a child view.
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        GetMoreListView list = main.findViewById(R.id.fragment_panic_buying_list);
        TestBackend.waitUntil("the hot list", () -> products(list).size() > 0);
        layout(list, 30000);
        TestBackend.waitUntil("all products", () -> products(list).size() == 11);
        layout(list, 30000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Rows without the first-name view, such as headers and footers, are skipped.
            if (row.findViewById(R.id.panicbuying_item_name_one) == null) {
                continue;
            }
            if (name.equals(((TextView) row.findViewById(R.id.panicbuying_item_name_one)).getText().toString())) {
                row.findViewById(R.id.panicbuying_item_one).performClick();
            } else if (name.equals(((TextView) row.findViewById(R.id.panicbuying_item_name_two)).getText().toString())) {
                row.findViewById(R.id.panicbuying_item_two).performClick();
            }
        }
        // The detail intent is read from the application shadow, which records activities started
        // from any context.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(name, ((ProductItem) intent.getSerializableExtra("panicBuyList")).goods_name);
        return Robolectric.buildActivity(ProductDetailedActivity.class, intent).setup().get();
    }

    /**
     * Counts only the records in the wrapped adapter, without header or footer rows.
     */
    private static int joinRecords(ProductDetailedActivity detail) {
        AbsListView list = detail.findViewById(R.id.lv_join_record);
        return ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    /** Drags the pull-to-refresh layout down from its top and lets go. */
    private static void pullDown(View layout) {
        // One timestamp base is used so the events form a single gesture: down at y 10, moves
        // every 50 px from 50 to 800, then up at 800.
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 50; y <= 800; y += 50) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_UP, 100, 800, 0));
    }

    /** Intent as Android hands it to a new activity: written to a parcel and read back. */
    private static Intent parcelled(Intent intent) {
        // Writing, rewinding to position 0 and reading back forces every extra through parcel
        // serialization; the parcel is then recycled.
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    /** True once the screen's list shows the drawn round with this account's nickname as winner. */
    private static boolean winners(Activity screen, int listId, String sn, String nick) {
        // A one-slot array lets the wait lambda return the row it found.
        AbsListView list = screen.findViewById(listId);
        PassLotteyRecordItem[] found = new PassLotteyRecordItem[1];
        TestBackend.waitUntil("the drawn round", () -> {
            // The adapter is checked for null on each pass because the list may not have one yet
            // when polling starts.
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                Object item = list.getAdapter().getItem(i);
                // If the round appears more than once, the last matching row is the one kept.
                if (item instanceof PassLotteyRecordItem && sn.equals(((PassLotteyRecordItem) item).discount_sn)) {
                    found[0] = (PassLotteyRecordItem) item;
                }
            }
            return found[0] != null;
        });
        // Only the winner's nickname is compared; the wait already ensures the row exists.
        return nick.equals(found[0].winner.nickname);
    }
}
