/*
 * Checks that HttpManager passes an HTTP error status on to its listener, with the shared test
 * backend started before each test. The test asks for a path the server does not serve, then waits
 * until a listener callback has run. The listener records the request type, any data and the
 * status, so a 404 must arrive through onNetError with no data.
 */
package com.cx.discountbuy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.cx.discountbuy.conf.UrlConfig;
import com.cx.discountbuy.manager.HttpManager;
import com.cx.discountbuy.manager.ReturnDatasListener;
import com.cx.discountbuy.model.IdentifyCodeResult;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rule the jobs rest on that no job test reaches: HttpManager hands on an HTTP error. */
@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {

    /** Records what HttpManager hands on. */
    static class Answer implements ReturnDatasListener<IdentifyCodeResult> {
        IdentifyCodeResult result;
        /**
         * Starts at -1 so the wait below can tell "no callback yet" from the type 9 that either
         * callback stores.
         */
        int requestType = -1;
        int statusCode;

        @Override
        public void returnDatas(IdentifyCodeResult datas, int type) {
            result = datas;
            requestType = type;
        }

        @Override
        public void onNetError(int type, int status, String message) {
            // Stores the type just as returnDatas does, so the wait ends on whichever callback
            // arrives; result stays null on this path.
            requestType = type;
            statusCode = status;
        }
    }

    @Before
    public void setUp() {
        TestBackend.start();
    }

    @Test
    public void httpManagerHandsOnTheHttpError() {
        Answer missing = new Answer();
        // Type 9 is only a tag that both callbacks echo back. The URL is an unserved path on the
        // configured server.
        new HttpManager<IdentifyCodeResult>().request(9, UrlConfig.SERVER_IP + "/no/such/api/", new HashMap<String, String>(), missing, IdentifyCodeResult.class);
        TestBackend.waitUntil("the HTTP error", () -> missing.requestType == 9);
        assertNull(missing.result);
        assertEquals(404, missing.statusCode);
    }
}
