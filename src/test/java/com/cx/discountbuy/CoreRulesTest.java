package com.cx.discountbuy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cx.discountbuy.conf.UrlConfig;
import com.cx.discountbuy.manager.HttpManager;
import com.cx.discountbuy.manager.ReturnDatasListener;
import com.cx.discountbuy.model.IdentifyCodeResult;
import com.cx.discountbuy.model.UserInfo;
import com.cx.discountbuy.payment.PayResult;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the jobs rest on: HttpManager's answer and error paths, the default account, PayResult. */
@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {

    /** Records what HttpManager hands on. */
    static class Answer implements ReturnDatasListener<IdentifyCodeResult> {
        IdentifyCodeResult result;
        int requestType = -1;
        int statusCode;

        @Override
        public void returnDatas(IdentifyCodeResult datas, int type) {
            result = datas;
            requestType = type;
        }

        @Override
        public void onNetError(int type, int status, String message) {
            requestType = type;
            statusCode = status;
        }
    }

    @Before
    public void setUp() {
        TestBackend.start();
    }

    @Test
    public void httpManagerParsesTheAnswerIntoTheBeanAndHandsOnTheServerError() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile_number", "13812345678");
        Answer ok = new Answer();
        new HttpManager<IdentifyCodeResult>().request(7, UrlConfig.SMSCODE_URL, params, ok, IdentifyCodeResult.class);
        TestBackend.waitUntil("the code", () -> ok.requestType == 7);
        assertTrue(ok.result.success);
        assertEquals("13812345678", ok.result.mobileNumber);
        assertEquals(6, ok.result.auth_code.length());

        params.put("mobile_number", "123");
        Answer refused = new Answer();
        new HttpManager<IdentifyCodeResult>().request(8, UrlConfig.SMSCODE_URL, params, refused, IdentifyCodeResult.class);
        TestBackend.waitUntil("the refusal", () -> refused.requestType == 8);
        assertFalse(refused.result.success);
        assertEquals(101, refused.result.err_code);

        Answer missing = new Answer();
        new HttpManager<IdentifyCodeResult>().request(9, UrlConfig.SERVER_IP + "/no/such/api/", params, missing, IdentifyCodeResult.class);
        TestBackend.waitUntil("the HTTP error", () -> missing.requestType == 9);
        assertNull(missing.result);
        assertEquals(404, missing.statusCode);
    }

    @Test
    public void defaultAccountIsSavedWithItsUserInfo() {
        String token = TestBackend.defaultAccount();
        assertFalse(token.isEmpty());
        MyApplication.mUserInfo = null;
        UserInfo saved = MyApplication.mAppContext.getUserInfo();
        assertTrue(saved.success);
        assertFalse(saved.nickname.isEmpty());
    }

    @Test
    public void payResultReadsEachPartOfTheAlipayAnswer() {
        PayResult paid = new PayResult("resultStatus={9000};memo={};result={partner=\"1\"&out_trade_no=\"A7\"}");
        assertEquals("9000", paid.getResultStatus());
        assertEquals("partner=\"1\"&out_trade_no=\"A7\"", paid.getResult());
        PayResult cancelled = new PayResult("resultStatus={6001};memo={cancelled};result={}");
        assertEquals("6001", cancelled.getResultStatus());
        assertEquals("", cancelled.getResult());
    }
}
