/*
 * Drives the address, order, payment, recharge, VIP and bill screens under Robolectric against a
 * local test backend, checking both what each screen shows and what the server then stores. Each
 * test starts the backend and takes the default account's token in setUp, builds activities from
 * intents shaped as the app builds them, and blocks on TestBackend.waitUntil until asynchronous
 * network answers reach the views. Server state is read back through the app's own AddressManager
 * and NetDataManager via request, so assertions check stored records and not screen text alone.
 * Payment outcomes are steered by static paid flags on the Alipay, WeChat and SMS SDK classes,
 * which tearDown clears after every test.
 */
package com.cx.discountbuy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.util.Base64;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.cx.discountbuy.conf.UrlConfig;
import com.cx.discountbuy.manager.ReturnDatasListener;
import com.cx.discountbuy.mycenter.AddressManager;
import com.cx.discountbuy.mycenter.AddressManager$AddressResultListener;
import com.cx.discountbuy.mycenter.VipRankActivity;
import com.cx.discountbuy.panicbuying.PanicBuyingManager;
import com.cx.discountbuy.panicbuying.model.InvestSingleItem;
import com.cx.discountbuy.panicbuying.model.ProductInfo;
import com.cx.discountbuy.panicbuying.model.ProductItem;
import com.cx.discountbuy.ui.AddressManagementActivity;
import com.cx.discountbuy.ui.AddressMessageActivity;
import com.cx.discountbuy.ui.ChooseAddressActivity;
import com.cx.discountbuy.ui.ConfirmOrderActivity;
import com.cx.discountbuy.ui.DetailedListFragment;
import com.cx.discountbuy.ui.MainFragmentActivity;
import com.cx.discountbuy.ui.PayOrderActivity;
import com.cx.discountbuy.ui.adapter.PanicBuyingAdapter;
import com.cx.discountbuy.ui.RechargeActivity;
import com.cx.discountbuy.ui.RechargeRecodeActivity;
import com.cx.discountbuy.ui.RechargeResultActivity;
import com.cx.discountbuy.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.modelpay.PayResp;
import com.vsofo.smspay.VsofoSmsApi;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Addresses, the order of a won product with its payment, ticket recharge, the VIP page and the bill list. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    private Context app;
    /**
     * User token of the backend's default account; every server request here carries it as
     * user_token, so all records a test creates belong to this one account.
     */
    private String token;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        TestBackend.start();
        token = TestBackend.defaultAccount();
    }

    @After
    public void tearDown() {
        // The flags are static and outlive the test that set them; clearing all three here means
        // each test starts with every channel reporting unpaid unless it sets a flag itself.
        PayTask.paid = false;
        PayResp.paid = false;
        VsofoSmsApi.paid = false;
    }

    @Test
    public void addAddressWithRegionPickerChecksPhoneAndConsignee() {
        AddressManagementActivity manage = Robolectric.buildActivity(AddressManagementActivity.class,
                new Intent(app, AddressManagementActivity.class)).setup().get();
        View empty = manage.findViewById(R.id.empty_layout);
        // The management screen loads its list asynchronously; waiting for the empty view shows
        // the account starts with no addresses, which the later list checks count on.
        TestBackend.waitUntil("the empty address list", () -> empty.getVisibility() == View.VISIBLE);
        manage.findViewById(R.id.add_address_button).performClick();
        Intent addIntent = TestBackend.nextStarted(manage);
        // isAdd marks the form as a new address, not an edit of an existing one.
        assertTrue(addIntent.getBooleanExtra("isAdd", false));

        AddressMessageActivity form = Robolectric.buildActivity(AddressMessageActivity.class, addIntent).setup().get();
        // The region picker reads its data from region.json in the app's files directory, so the
        // area row is clicked only once that file has content.
        TestBackend.waitUntil("the region list", () -> new java.io.File(form.getFilesDir(), "region.json").length() > 0);
        form.findViewById(R.id.ll_area).performClick();
        // The picker opens as a dialog; button searches the content tree for the platform OK
        // label, and accepting the preselected choice gives the area asserted next.
        button(form.findViewById(android.R.id.content), app.getString(android.R.string.ok)).performClick();
        assertEquals("GuangdongDongguanGuancheng", ((TextView) form.findViewById(R.id.tv_area)).getText().toString());
        // The default switch stays hidden on the add form; the edit form in the management test
        // shows it.
        assertEquals(View.GONE, form.findViewById(R.id.rl_default).getVisibility());

        type(form, R.id.et_address, "1 Park Road");
        type(form, R.id.et_mobileNumber, "12345");
        // Save stays unclickable while the consignee is empty, even though address and mobile are
        // filled.
        assertFalse("no consignee: save stays off", form.findViewById(R.id.btn_save).isClickable());
        type(form, R.id.et_consignee, "Li Lei");
        save(form);
        // With every field filled the click goes through, but the five-digit number fails the
        // phone check, a toast reports it, and the form stays open.
        assertEquals("电话号码输入有误，请重新输入！", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_mobileNumber, "13800138000");
        save(form);
        TestBackend.waitUntil("the address saved", form::isFinishing);
        assertEquals("添加成功！", ShadowToast.getTextOfLatestToast());

        // Request code 202 reads the stored list back through AddressManager, so the assertions
        // check the server rather than the form.
        JSONObject list = request(UrlConfig.ADDRESS_LIST_URL, Map.of("user_token", token), 202);
        JSONObject stored = list.optJSONArray("list").optJSONObject(0);
        // The record keeps the numeric region id 151 for the chosen area, while tv_area shows the
        // joined names.
        assertEquals(151, stored.optInt("regionId"));
        assertEquals("Li Lei", stored.optString("consignee"));
        // The list answer carries an addressid beside the rows; with one address stored it must
        // equal that row's id.
        assertEquals(stored.optInt("id"), list.optInt("addressid"));
    }

    @Test
    public void managementListSetsDefaultByEditAndDeletes() {
        // The first address an account gets is shown as default, which the prefix check below
        // relies on; the second id is kept to follow it through edit and delete.
        addAddress("Han Meimei", "Xihu 2");
        int second = addAddress("Wang Wu", "Nanshan 3");
        ActivityController<AddressManagementActivity> screen = Robolectric.buildActivity(AddressManagementActivity.class,
                new Intent(app, AddressManagementActivity.class)).setup();
        ListView list = screen.get().findViewById(R.id.address_list);
        TestBackend.waitUntil("two addresses", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // ListView creates child rows only after a layout pass, so getChildAt would return null
        // without it.
        layout(list);
        assertTrue(StartFlowTest.texts(list.getChildAt(0)).startsWith("[默认]"));

        // The tap is sent as a raw down and up on the second row's view rather than through
        // performItemClick, and it must open the edit form for that address.
        touch(list.getChildAt(1), MotionEvent.ACTION_DOWN);
        touch(list.getChildAt(1), MotionEvent.ACTION_UP);
        AddressMessageActivity edit = Robolectric.buildActivity(AddressMessageActivity.class, TestBackend.nextStarted(screen.get())).setup().get();
        // Opening an existing address shows the default switch once its data has loaded, unlike
        // the add form.
        TestBackend.waitUntil("the default switch", () -> edit.findViewById(R.id.rl_default).getVisibility() == View.VISIBLE);
        edit.findViewById(R.id.rl_default).performClick();
        save(edit);
        TestBackend.waitUntil("the edit saved", edit::isFinishing);
        // Request code 205 asks the server for the account's default address, which after the save
        // must be the second one.
        assertEquals(second, request(UrlConfig.ADDRESS_DEFAULT_URL, Map.of("user_token", token), 205).optInt("id"));

        // Cycling the controller through stop and restart makes the screen load its list again and
        // pick up the changed default.
        screen.pause().stop().restart().resume();
        TestBackend.waitUntil("the new default", () -> {
            layout(list);
            // The rows keep their order and only the prefix moves, so the default now sits on the
            // second row.
            return StartFlowTest.texts(list.getChildAt(1)).startsWith("[默认]");
        });
        // The first row, no longer default, is swiped left to reveal its delete control; a
        // positive scrollX shows the row slid open.
        swipeLeft(list.getChildAt(0));
        assertTrue(list.getChildAt(0).getScrollX() > 0);
        list.getChildAt(0).findViewById(R.id.address_delete).performClick();
        // Deleting asks for confirmation in a dialog; the confirm button is what sends the delete.
        ShadowDialog.getLatestDialog().findViewById(R.id.cx_dialog_confirm).performClick();
        TestBackend.waitUntil("the delete", () -> list.getAdapter().getCount() == 1);
        assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
        JSONObject left = request(UrlConfig.ADDRESS_LIST_URL, Map.of("user_token", token), 202);
        assertEquals(1, left.optJSONArray("list").length());
        // The one record left is the second address, so the delete removed exactly the swiped row
        // and kept the default.
        assertEquals(second, left.optJSONArray("list").optJSONObject(0).optInt("id"));
    }

    @Test
    public void confirmOrderChoosesAnotherAddress() {
        int def = addAddress("Han Meimei", "Xihu 2");
        int other = addAddress("Wang Wu", "Nanshan 3");
        // The first address is the default the order screen preselects; the second is the one the
        // test switches to.
        ConfirmOrderActivity confirm = confirmOrder(wonProduct());
        TextView consignee = confirm.findViewById(R.id.address_consignee_textview);
        assertEquals("Han Meimei", consignee.getText().toString());

        confirm.findViewById(R.id.consignee_layout).performClick();
        Intent chooseIntent = TestBackend.nextStarted(confirm);
        // The chooser gets the current selection's id under the extra key seledtedId; the default
        // 0 would show up here if no id were passed.
        assertEquals(def, chooseIntent.getIntExtra("seledtedId", 0));
        ChooseAddressActivity choose = Robolectric.buildActivity(ChooseAddressActivity.class, chooseIntent).setup().get();
        ListView list = choose.findViewById(R.id.addresses_listview);
        TestBackend.waitUntil("the addresses", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        layout(list);
        // Only the row whose id matches the passed selection shows its tick.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.choose_address_select).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.choose_address_select).getVisibility());
        // Choosing the second row sets the result and finishes the chooser at once.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertTrue(choose.isFinishing());
        // Robolectric does not route results between activities, so the chooser's result code and
        // intent are handed to the order screen by hand, as onActivityResult would receive them.
        shadowOf(confirm).receiveResult(chooseIntent, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        assertEquals("Wang Wu", consignee.getText().toString());
        assertTrue(confirm.findViewById(R.id.submit_order_button).isEnabled());
        // The result carries the picked AddressListBean, whose id is the second address.
        assertEquals(other, ((com.cx.discountbuy.model.AddressListBean) shadowOf(choose).getResultIntent()
                .getSerializableExtra("addressListBean")).getId());
    }

    @Test
    public void orderWithoutAddressCannotBeSubmitted() {
        ConfirmOrderActivity confirm = confirmOrder(wonProduct());
        // With no address on the account the no-address panel shows and submit stays disabled, so
        // no order goes out without a consignee.
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.no_address_layout).getVisibility());
        assertFalse(confirm.findViewById(R.id.submit_order_button).isEnabled());
        confirm.findViewById(R.id.add_address_button).performClick();
        Intent add = TestBackend.nextStarted(confirm);
        assertEquals(AddressMessageActivity.class.getName(), add.getComponent().getClassName());
        // The add intent carries noDefault as true in this case, where the account has no default
        // address.
        assertTrue(add.getBooleanExtra("noDefault", false));
    }

    @Test
    public void alipayOrderUnpaidThenPaidIsCheckedByServer() {
        addAddress("Han Meimei", "Xihu 2");
        // One won product is reused for all three orders so the server sees the same item each
        // time.
        ProductItem won = wonProduct();
        ConfirmOrderActivity confirm = confirmOrder(won);
        // Row 1 of the pay method list goes through PayTask; its flag is still false, so the
        // payment comes back unpaid.
        pickPayMethod(confirm, R.id.paymethod_listview, 1);
        confirm.findViewById(R.id.submit_order_button).performClick();
        TestBackend.waitUntil("the Alipay answer", () -> "取消支付！".equals(ShadowToast.getTextOfLatestToast()));
        // An unpaid answer leaves the order screen open for another try.
        assertFalse(confirm.isFinishing());

        // With the flag set the same call reports success, and the screen finishes only after the
        // server's pay check answers.
        PayTask.paid = true;
        ConfirmOrderActivity paying = confirmOrder(won);
        pickPayMethod(paying, R.id.paymethod_listview, 1);
        paying.findViewById(R.id.submit_order_button).performClick();
        TestBackend.waitUntil("the pay check", paying::isFinishing);
        Intent result = TestBackend.nextStarted(paying);
        // payResult true selects the success form of the result page, which shows the go-home
        // button.
        assertTrue(result.getBooleanExtra("payResult", false));
        PayOrderActivity paid = Robolectric.buildActivity(PayOrderActivity.class, result).setup().get();
        ListView hot = paid.findViewById(R.id.pay_order_result_list);
        // The result list has header views above the hot products; the wait ends once at least one
        // product row follows them.
        TestBackend.waitUntil("the hot list", () -> hot.getAdapter().getCount() > hot.getHeaderViewsCount());
        assertEquals(View.VISIBLE, paid.findViewById(R.id.pay_order_go_home_button).getVisibility());
        // Position getHeaderViewsCount() is the first product row; a null view is passed because
        // the click is resolved by position.
        hot.performItemClick(null, hot.getHeaderViewsCount(), 0);
        // The header wrapper hides the app's adapter, so it is unwrapped to read the product
        // behind that first row; each adapter item holds it in productOne.
        ProductItem first = ((PanicBuyingAdapter) ((HeaderViewListAdapter) hot.getAdapter()).getWrappedAdapter()).getItem(0).productOne;
        assertEquals(first.discount_sn, ((ProductItem) TestBackend.nextStarted(paid).getSerializableExtra("panicBuyList")).discount_sn);

        ConfirmOrderActivity again = confirmOrder(won);
        pickPayMethod(again, R.id.paymethod_listview, 1);
        again.findViewById(R.id.submit_order_button).performClick();
        // A third order for the same product is refused by the server once the second one was
        // paid.
        TestBackend.waitUntil("the second order", () -> "该商品已被购买，不能重复购买！".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void wechatOrderUnpaidThenPaid() {
        addAddress("Han Meimei", "Xihu 2");
        ProductItem won = wonProduct();
        // Runs the same flow unpaid then paid; PayResp.paid decides what the WeChat response
        // reports.
        for (boolean paid : new boolean[]{false, true}) {
            PayResp.paid = paid;
            ConfirmOrderActivity confirm = confirmOrder(won);
            // No method is picked, so the screen's default row is used, and it must start the
            // WeChat entry activity for the wait to end.
            confirm.findViewById(R.id.submit_order_button).performClick();
            TestBackend.waitUntil("WeChat", () -> shadowOf(confirm).peekNextStartedActivity() != null);
            // Building WXPayEntryActivity from the started intent delivers the WeChat response,
            // which then starts the result page from the order screen.
            Robolectric.buildActivity(WXPayEntryActivity.class, TestBackend.nextStarted(confirm)).setup();
            Intent result = TestBackend.nextStarted(confirm);
            assertEquals(PayOrderActivity.class.getName(), result.getComponent().getClassName());
            // The fallback passed is the opposite of the expected value, so a missing payResult
            // fails the assert instead of passing on the default.
            assertEquals(paid, result.getBooleanExtra("payResult", !paid));
            PayOrderActivity page = Robolectric.buildActivity(PayOrderActivity.class, result).setup().get();
            assertEquals(paid ? View.VISIBLE : View.GONE, page.findViewById(R.id.pay_order_go_home_button).getVisibility());
            confirm.finish();
        }
    }

    @Test
    public void rechargeAmountChecksAndUnpaidChannels() {
        RechargeRecodeActivity history = Robolectric.buildActivity(RechargeRecodeActivity.class,
                new Intent(app, RechargeRecodeActivity.class)).setup().get();
        // The recharge history starts empty for the account, and its empty view offers the
        // recharge button.
        TestBackend.waitUntil("the empty history", () -> history.findViewById(R.id.layout_empty_view).getVisibility() == View.VISIBLE);
        history.findViewById(R.id.recharge_button).performClick();
        Intent open = TestBackend.nextStarted(history);
        assertEquals(RechargeActivity.class.getName(), open.getComponent().getClassName());

        RechargeActivity recharge = recharge(open);
        ListView methods = recharge.findViewById(R.id.lv_recharge_method);
        // The row is built straight from the adapter, so the check needs no layout; row 0 is the
        // WeChat channel with its name and payment_wx icon.
        View wechatRow = methods.getAdapter().getView(0, null, methods);
        assertEquals("微信支付", ((TextView) wechatRow.findViewById(R.id.paymethod_item_nametext)).getText().toString());
        assertEquals(R.drawable.payment_wx, shadowOf(((ImageView) wechatRow.findViewById(R.id.paymethod_item_image)).getDrawable()).getCreatedFromResId());
        EditText amount = recharge.findViewById(R.id.edt_recharge_account);
        // A leading zero is rejected as soon as the text changes: a toast asks for more than 0 and
        // the field is cleared.
        amount.setText("05");
        TestBackend.waitUntil("the zero check", () -> "输入金额需大于0元，请重新输入！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", amount.getText().toString());
        // 12345 is within the 99999 limit and is kept; a sixth digit makes 123456, which triggers
        // the maximum toast.
        amount.setText("12345");
        amount.setText("123456");
        TestBackend.waitUntil("the maximum check", () -> "可充值的最大金额为99999元!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse("an amount over the maximum leaves no amount to charge", recharge.findViewById(R.id.bt_confirm_recharge).isClickable());

        amount.setText("1");
        // Row 2 is the SMS channel, which takes only fixed amounts, so the typed 1 is refused with
        // a toast listing 2, 5 and 10.
        pickPayMethod(recharge, R.id.lv_recharge_method, 2);
        recharge.findViewById(R.id.bt_confirm_recharge).performClick();
        TestBackend.waitUntil("the SMS amounts", () -> "短信支付可用金额：[2, 5, 10]元".equals(ShadowToast.getTextOfLatestToast()));

        // Each channel is tried once with every SDK flag false: row 0 WeChat, row 1 Alipay, row 2
        // SMS.
        for (int method = 0; method < 3; method++) {
            // A fresh screen per channel, on which the preset grid's position 1 sets the amount
            // without typing.
            RechargeActivity r = recharge(open);
            ((android.widget.GridView) r.findViewById(R.id.recharge_choose_amount)).performItemClick(null, 1, 1);
            pickPayMethod(r, R.id.lv_recharge_method, method);
            r.findViewById(R.id.bt_confirm_recharge).performClick();
            if (method == 0) {
                TestBackend.waitUntil("WeChat", () -> shadowOf(r).peekNextStartedActivity() != null);
                Robolectric.buildActivity(WXPayEntryActivity.class, TestBackend.nextStarted(r)).setup();
                // An unpaid WeChat recharge still opens the result page, with coupon_qty set to
                // error in place of an amount.
                assertEquals("error", TestBackend.nextStarted(r).getStringExtra("coupon_qty"));
            } else {
                // The two cancel toasts differ only in a full-width or ASCII exclamation mark, so
                // each is matched exactly.
                String cancelled = method == 1 ? "取消支付！" : "取消支付!";
                TestBackend.waitUntil("the cancel", () -> cancelled.equals(ShadowToast.getTextOfLatestToast()));
            }
            // Clearing toasts keeps the previous channel's message from satisfying the next wait.
            ShadowToast.reset();
        }
        // No unpaid attempt credits tickets, so the balance is still 20.
        assertEquals(20, userInfo().optInt("coupon_bal"));

        // an SMS pay the SDK reports sent is confirmed by the server, which has no word from the SMS provider
        VsofoSmsApi.paid = true;
        RechargeActivity sms = recharge(open);
        ((android.widget.GridView) sms.findViewById(R.id.recharge_choose_amount)).performItemClick(null, 1, 1);
        pickPayMethod(sms, R.id.lv_recharge_method, 2);
        sms.findViewById(R.id.bt_confirm_recharge).performClick();
        TestBackend.waitUntil("the SMS account check", sms::isFinishing);
        assertEquals("error", TestBackend.nextStarted(sms).getStringExtra("coupon_qty"));
    }

    @Test
    public void alipayRechargePaidIsCreditedAndShownInPagedHistory() {
        // The Alipay flag is set before the screen opens, so the first charge succeeds.
        PayTask.paid = true;
        RechargeActivity recharge = recharge(new Intent(app, RechargeActivity.class));
        ((EditText) recharge.findViewById(R.id.edt_recharge_account)).setText("12");
        // 12 is typed into the free amount field, and row 1 sends it through Alipay.
        pickPayMethod(recharge, R.id.lv_recharge_method, 1);
        recharge.findViewById(R.id.bt_confirm_recharge).performClick();
        TestBackend.waitUntil("the account check", recharge::isFinishing);
        Intent resultIntent = TestBackend.nextStarted(recharge);
        // The credited amount reaches the result page as a string in coupon_qty.
        assertEquals("12", resultIntent.getStringExtra("coupon_qty"));
        // 32 is the 20 held before plus the 12 just charged.
        assertEquals(32, userInfo().optInt("coupon_bal"));

        RechargeResultActivity result = Robolectric.buildActivity(RechargeResultActivity.class, resultIntent).setup().get();
        ListView hot = result.findViewById(R.id.panic_list);
        TestBackend.waitUntil("the hot list", () -> hot.getAdapter().getCount() > hot.getHeaderViewsCount());
        assertEquals("12", ((TextView) result.findViewById(R.id.money)).getText().toString());
        // The page's recharge trigger leads back to the main screen.
        result.findViewById(R.id.trigger_recharge).performClick();
        assertEquals(MainFragmentActivity.class.getName(), TestBackend.nextStarted(result).getComponent().getClassName());

        // Ten more charges of 1 to 10 go straight through the payment requests, code 100 opening a
        // ticket order and 102 confirming it with the Base64 of the SDK's pay answer; with the 12
        // above, the history holds 11 records.
        for (int i = 1; i <= 10; i++) {
            JSONObject order = request(UrlConfig.ALI_TICKET_URL, Map.of("user_token", token, "amount", "" + i), 100);
            request(UrlConfig.TICKET_ACCOUNT_CHECK_URL, Map.of("order_no", order.optString("order_no"),
                    "pay_result", Base64.encodeToString(new PayTask(null).pay("").getBytes(), Base64.DEFAULT)), 102);
        }
        RechargeRecodeActivity history = Robolectric.buildActivity(RechargeRecodeActivity.class,
                new Intent(app, RechargeRecodeActivity.class)).setup().get();
        ListView list = history.findViewById(R.id.list_ticket);
        // The first wait ends at 10 rows, one page of the history.
        TestBackend.waitUntil("the first page", () -> rows(list) == 10);
        // Laying the list out brings its end into view, which lets it request the next page, so
        // the eleventh record arrives.
        layout(list);
        TestBackend.waitUntil("the second page", () -> rows(list) == 11);
        layout(list);
        // ¥:12 is the recharge made through the screen, found among the 11 rows.
        assertTrue(StartFlowTest.texts(list).contains("¥:12"));
    }

    @Test
    public void vipPageRetriesAfterNetErrorAndShowsServerLevelAndRecharge() {
        // the page asks a fixed https host; pointed at the plain-http port, the https proxy can't tunnel to it
        String tlsProxyPort = System.getProperty("https.proxyPort");
        System.setProperty("https.proxyPort", System.getProperty("http.proxyPort"));
        VipRankActivity vip = Robolectric.buildActivity(VipRankActivity.class, new Intent(app, VipRankActivity.class)).setup().get();
        // The failed request hides the content and shows the net-error view; the wait watches the
        // content going away.
        TestBackend.waitUntil("the VIP answer", () -> vip.findViewById(R.id.contentScroll).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, vip.findViewById(R.id.netErrorView).getVisibility());
        // The original port is restored before the retry so the second request reaches the
        // backend.
        System.setProperty("https.proxyPort", tlsProxyPort);
        vip.findViewById(R.id.refresh_btn).performClick();
        // The click swaps in the loading view at once, before the answer comes.
        assertEquals(View.VISIBLE, vip.findViewById(R.id.loadingView).getVisibility());
        TestBackend.waitUntil("the VIP status", () -> ((TextView) vip.findViewById(R.id.lackText)).length() > 0);
        assertEquals(View.VISIBLE, vip.findViewById(R.id.contentScroll).getVisibility());
        assertEquals("VIP0: recharge 0 yuan", ((TextView) vip.findViewById(R.id.vipTermText1)).getText().toString());
        // The next-level line names the level after the server's vip_level, read from the user
        // info answer.
        String next = "VIP" + (userInfo().optInt("vip_level") + 1) + ":";
        assertTrue(((TextView) vip.findViewById(R.id.nextTermText1)).getText().toString().startsWith(next));
        vip.findViewById(R.id.rechargeButton).performClick();
        assertEquals(RechargeActivity.class.getName(), TestBackend.nextStarted(vip).getComponent().getClassName());
    }

    @Test
    public void billListFragmentSelectsAndTotals() {
        // A bare FragmentActivity hosts the fragment, so only the fragment's own views and
        // requests are in play.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DetailedListFragment bills = new DetailedListFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, bills).commit();
        // commit is asynchronous; idling the main looper runs the transaction so the fragment's
        // views exist.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = host.findViewById(R.id.listView);
        TestBackend.waitUntil("the bill list", () -> list.getAdapter() != null);
        layout(list);
        assertEquals(10, list.getAdapter().getCount());
        CheckBox all = host.findViewById(R.id.selectAllBox);
        TextView total = host.findViewById(R.id.tvEmpty);
        // The edit button toggles selection mode, in which the select-all box appears.
        host.findViewById(R.id.btnEdit).performClick();
        assertEquals(View.VISIBLE, all.getVisibility());
        all.setChecked(true);
        // Selecting all ten bills totals 20; this path writes the label with an ASCII colon.
        assertEquals("合计:20元", total.getText().toString());
        host.findViewById(R.id.btnEdit).performClick();
        // Leaving edit mode clears the selection and writes the reset total with a full-width
        // colon.
        assertEquals("合计：0元", total.getText().toString());
        host.findViewById(R.id.btnEdit).performClick();
        layout(list);
        // Back in edit mode, tapping the fourth row (position 3) alone totals 2, shown with RMB as
        // unit; each path keeps its own label format, and the assertions pin each one.
        list.performItemClick(list.getChildAt(3), 3, 3);
        assertEquals("合计：2RMB", total.getText().toString());
    }

    // ---- helpers ----

    private RechargeActivity recharge(Intent intent) {
        // Building the screen starts its load of the channel list; the tips text fills only once
        // that answer is in, so callers get a ready screen.
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class, intent).setup().get();
        TestBackend.waitUntil("the SMS channels", () -> ((TextView) recharge.findViewById(R.id.tv_recharge_tips)).length() > 0);
        return recharge;
    }

    /**
     * Opens the order screen for a won product and returns once it shows either the default
     * address panel or the no-address panel; callers assert which.
     */
    private ConfirmOrderActivity confirmOrder(ProductItem won) {
        // as PanicBuyRecordBuyClickListener builds it from a won record
        Intent intent = new Intent(app, ConfirmOrderActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("proItem", won);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ConfirmOrderActivity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class, intent).setup().get();
        TestBackend.waitUntil("the default address", () -> confirm.findViewById(R.id.consignee_layout).getVisibility() == View.VISIBLE
                || confirm.findViewById(R.id.no_address_layout).getVisibility() == View.VISIBLE);
        return confirm;
    }

    /** Invests tickets through the app's manager until this account holds (and so wins) a whole round of the phone card. */
    private ProductItem wonProduct() {
        // At most two passes; if the first investment leaves the round short of coupon_qty, the
        // second reads the list again and invests what is then open.
        for (int i = 0; i < 2; i++) {
            Captor hot = new Captor();
            // The same Captor is the manager's listener and the request's; page 0 with 20 items is
            // read to find the phone card.
            new PanicBuyingManager(hot).requestHotList(PanicBuyingManager.PANIC_BUYING_HOT_LIST_TYPE, 0, 20, hot);
            TestBackend.waitUntil("the hot list", () -> hot.data != null);
            // get throws if the phone card is not among those 20 hot items.
            ProductItem card = ((ProductInfo) hot.data).list.stream().filter(p -> p.goods_name.equals("Phone charge card 50")).findFirst().get();
            Captor invest = new Captor();
            // Invests every ticket still open: with coupon_qty 100 and coupon_num 30, for example,
            // 70 are sent, filling the round.
            new PanicBuyingManager(invest).requestInvestSingle(card.discount_sn, token, card.coupon_qty - card.coupon_num);
            TestBackend.waitUntil("the investment", () -> invest.data != null);
            // The round is won once the investment answer reports the round's total equal to its
            // size.
            if (((InvestSingleItem) invest.data).total_coupon_qty == card.coupon_qty) {
                return card;
            }
        }
        throw new AssertionError("no round won");
    }

    /**
     * Adds an address through request code 200 and returns the new record's id; mobile and region
     * are fixed, so only consignee and street vary.
     */
    private int addAddress(String consignee, String street) {
        Map<String, String> params = new HashMap<>(Map.of("user_token", token, "consignee", consignee, "mobile_number", "13900139000",
                "region_id", "211", "area", "ZhejiangHangzhouXihu", "address", street));
        return request(UrlConfig.ADDRESS_ADD_URL, params, 200).optInt("id");
    }

    /** A request through the app's AddressManager or PaymentManager, by its request code; returns the answer. */
    private JSONObject request(String url, Map<String, String> params, int code) {
        // A one-slot array lets the callbacks, which can only capture effectively final locals,
        // hand the answer back to the test thread.
        JSONObject[] out = new JSONObject[1];
        // Codes from 200 up are address requests and go through AddressManager; lower ones, here
        // 1, 100 and 102, go straight to NetDataManager.
        if (code >= 200) {
            AddressManager$AddressResultListener listener = new AddressManager$AddressResultListener() {
                // A network error is ignored, so out stays null and the wait below gets no answer.
                public void onNetError() {
                }

                public void processAddressResult(JSONObject object, int requestCode) {
                    out[0] = object;
                }
            };
            // The manager gets a fresh HashMap, not the caller's map, which may be immutable.
            new AddressManager(listener).loadAddress(url, new HashMap<>(params), code, "test");
            TestBackend.waitUntil(url, () -> out[0] != null);
            return out[0];
        }
        // The callback keeps only the JSON answer; the success flag, error and code are dropped.
        new com.cx.tools.net.NetDataManager((ok, json, error, c) -> out[0] = json).request(url, new HashMap<>(params), code, "test");
        TestBackend.waitUntil(url, () -> out[0] != null);
        return out[0];
    }

    private JSONObject userInfo() {
        // Code 1 fetches the account's user info, read here for coupon_bal and vip_level.
        return request(UrlConfig.USER_INFO_URL, Map.of("user_token", token), 1);
    }

    private static void touch(View row, int action) {
        // A single event at (1,1) with zero down and event times; callers send DOWN then UP to
        // make a tap.
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
    }

    /** A finger drawn from the row's right end to its left, as a swipe that reveals the row's Delete. */
    private static void swipeLeft(View row) {
        // On a 720-pixel row, for example, the finger goes down at 710, moves in 30-pixel steps
        // 710, 680 … 20, and the loop stops at -10, where UP is sent past the left edge.
        int x = row.getWidth() - 10;
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (; x > 10; x -= 30) {
            row.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x, 10, 0));
        }
        row.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x, 10, 0));
        // Idling runs any scroll the swipe posted, so scrollX is settled when the caller checks
        // it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void save(Activity activity) {
        // Checking clickability first stops a disabled button from letting a test pass on a click
        // that did nothing.
        assertTrue(activity.findViewById(R.id.btn_save).isClickable());
        activity.findViewById(R.id.btn_save).performClick();
        // Idling runs the work the save posted, such as the validation toast, before the caller
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pickPayMethod(Activity activity, int listId, int position) {
        ListView list = activity.findViewById(listId);
        // The row view comes from the adapter, so no layout is needed; position doubles as the
        // item id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private static int rows(ListView list) {
        // Counts data rows only, the wrapper's count less its headers and footers, and 0 before an
        // adapter is set; it expects the adapter to be a HeaderViewListAdapter.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - ((android.widget.HeaderViewListAdapter) list.getAdapter()).getHeadersCount()
                - ((android.widget.HeaderViewListAdapter) list.getAdapter()).getFootersCount();
    }

    private static void layout(ListView list) {
        // Robolectric lays nothing out on its own; EXACTLY specs of screen width and 4000 pixels
        // high make the list create row views for as many rows as fit.
        int width = list.getResources().getDisplayMetrics().widthPixels;
        list.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, width, 4000);
        // Idling runs work that the layout pass posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search for the first Button whose text equals the label; with none in the tree
     * it returns null, and a caller's click then throws.
     */
    private static Button button(View view, String text) {
        if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = button(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Keeps the answer of a PanicBuyingManager request (the manager holds its listener weakly). */
    @SuppressWarnings("rawtypes")
    private static final class Captor implements ReturnDatasListener {
        /**
         * Volatile because the callback writes the answer while the test thread polls it in
         * waitUntil.
         */
        volatile Object data;

        public void returnDatas(Object datas, int requestType) {
            data = datas;
        }

        /**
         * Errors are dropped, so data stays null and the caller's wait runs out.
         */
        public void onNetError(int requestType, int statusCode, String errorMsg) {
        }
    }
}
