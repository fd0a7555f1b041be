/*
 * Sends the app's panic-buying and account requests through NetDataManager and turns each JSON
 * reply into a model object for one weakly held ReturnDatasListener. Most request methods pass
 * this object as the response listener, together with a request code. parseNetWorkData then
 * chooses a branch by that code, parses the reply with Gson and hands the result to returnResult.
 * A failed reply goes to reportNetError instead. The three list requests are different: they fold
 * start and limit into the URL with buildUrl and give NetDataManager a separate handler that is
 * built from this manager and a caller-supplied listener. The only state the methods share is
 * mListener.
 */
package com.cx.discountbuy.panicbuying;

import android.text.TextUtils;
import android.util.Log;

import com.cx.discountbuy.conf.UrlConfig;
import com.cx.discountbuy.manager.ReturnDatasListener;
import com.cx.discountbuy.model.BuyResult;
import com.cx.discountbuy.model.PassedLotteryRecordInfo;
import com.cx.discountbuy.model.UserInfo;
import com.cx.discountbuy.panicbuying.model.CalDetailedInfo;
import com.cx.discountbuy.panicbuying.model.DiscountRateRefreshInfo;
import com.cx.discountbuy.panicbuying.model.InvestSingleItem;
import com.cx.discountbuy.panicbuying.model.JoinRecordInfo;
import com.cx.discountbuy.panicbuying.model.ProDetailInfo;
import com.cx.discountbuy.panicbuying.model.ProductInfo;
import com.cx.discountbuy.panicbuying.model.RecommendHotProInfo;
import com.cx.discountbuy.panicbuying.model.ShareOrderInfo;
import com.cx.discountbuy.panicbuying.model.SignUpInfo;
import com.cx.discountbuy.panicbuying.model.SignUpStatusInfo;
import com.cx.discountbuy.panicbuying.model.SystemNoticeInfo;
import com.cx.tools.loglocal.CXLog;
import com.cx.tools.net.MyResponseError;
import com.cx.tools.net.NetDataManager;
import com.cx.tools.net.NetDataManager.IVolleyResponseListener;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import unnamed.PanicBuyingDetailResponseHandler;
import unnamed.PanicBuyingListResponseHandler;
import unnamed.PanicBuyingProductResponseHandler;

public class PanicBuyingManager implements IVolleyResponseListener {
    /**
     * Used as the log tag and also passed as the last argument of every NetDataManager.request
     * call in this class.
     */
    private static final String TAG = PanicBuyingManager.class.getSimpleName();

    /**
     * These seven codes are 1001 to 1007. The other codes are UrlConfig's request types. Each
     * code a request method passes must match a branch in parseNetWorkData, so changing one means
     * changing both places.
     */
    public static final int PANIC_BUYING_HOT_LIST_TYPE = 0x3E9;
    public static final int PANIC_BUYING_NEW_LIST_TYPE = 0x3EA;
    public static final int PANIC_BUYING_DISCOUNT_LIST_TYPE = 0x3EB;
    public static final int PANIC_BUYING_SEARCH_LIST_TYPE = 0x3EC;
    public static final int PANIC_BUYING_PRODUCT_DETAIL_TYPE = 0x3ED;
    public static final int PANIC_BUYING_JOIN_RECORD_TYPE = 0x3EE;
    public static final int PANIC_BUYING_INVEST_SINGLE_TYPE = 0x3EF;

    /**
     * Public, so other code can replace it or set it to null; both delivery helpers check for null
     * before they dereference it.
     */
    public WeakReference<ReturnDatasListener> mListener;

    public PanicBuyingManager(ReturnDatasListener listener) {
        // A weak reference keeps this manager from holding the listener in memory; once the
        // listener has been collected, results and errors for it are silently dropped.
        this.mListener = new WeakReference(listener);
    }

    /**
     * Reports only the request code; the status value is always 0 and the message is always empty,
     * so the details in MyResponseError never reach the listener.
     */
    private void reportNetError(int requestCode) {
        if (this.mListener != null) {
            ReturnDatasListener listener = this.mListener.get();
            if (listener != null) {
                listener.onNetError(requestCode, 0, "");
            }
        }
    }

    /**
     * Both this helper and reportNetError read the reference again on each call, because the
     * listener can disappear between the request and its reply.
     */
    private <T> void returnResult(T datas, int requestCode) {
        if (this.mListener != null) {
            ReturnDatasListener listener = this.mListener.get();
            if (listener != null) {
                listener.returnDatas(datas, requestCode);
            }
        }
    }

    @Override
    public void parseNetWorkData(boolean isSuccess, JSONObject responseObj, MyResponseError error, int requestCode) {
        if (isSuccess) {
            Gson gson;

            // The branches for the 1001 to 1007 codes return early. The UrlConfig branches need no
            // return because each one is the last statement that runs in the if chain.
            if (requestCode == PANIC_BUYING_HOT_LIST_TYPE) {
                ProductInfo productInfo = new Gson().fromJson(responseObj.toString(), ProductInfo.class);
                returnResult(productInfo, requestCode);
                return;
            } else if (requestCode == PANIC_BUYING_NEW_LIST_TYPE) {
                ProductInfo productInfo = new Gson().fromJson(responseObj.toString(), ProductInfo.class);
                Log.i(TAG, "productInfo.total_count = " + productInfo.total_count);
                returnResult(productInfo, requestCode);
                return;
            } else if (requestCode == PANIC_BUYING_DISCOUNT_LIST_TYPE) {
                ProductInfo productInfo = new Gson().fromJson(responseObj.toString(), ProductInfo.class);
                Log.i(TAG, "productInfo.total_count = " + productInfo.total_count);
                returnResult(productInfo, requestCode);
                return;
            } else if (requestCode == PANIC_BUYING_SEARCH_LIST_TYPE) {
                gson = new Gson();
                // Logs the whole response body. The detail, join record, invest, and several
                // UrlConfig branches do the same.
                Log.i(TAG, "PANIC_BUYING_SEARCH_LIST_TYPE responseObj.toString() = " + responseObj.toString());
                ProductInfo productInfo = gson.fromJson(responseObj.toString(), ProductInfo.class);
                Log.i(TAG, "productInfo.total_count = " + productInfo.total_count);

                returnResult(productInfo, requestCode);
                return;
            } else if (requestCode == PANIC_BUYING_PRODUCT_DETAIL_TYPE) {
                gson = new Gson();
                Log.i(TAG, "PRODUCT_DETAIL responseObj.toString() = " + responseObj.toString());
                ProDetailInfo proDetailInfo = gson.fromJson(responseObj.toString(), ProDetailInfo.class);
                Log.i(TAG, "PRODUCT_DETAIL proDetailInfo.publish " + proDetailInfo.publish);

                returnResult(proDetailInfo, requestCode);
                return;
            } else if (requestCode == PANIC_BUYING_JOIN_RECORD_TYPE) {
                gson = new Gson();
                Log.i(TAG, "PANIC_BUYING_JOIN_RECORD_TYPE responseObj.toString() = " + responseObj.toString());

                JoinRecordInfo recordInfo = gson.fromJson(responseObj.toString(), JoinRecordInfo.class);
                // This guard only protects the size log. recordInfo is delivered to the listener
                // even when list is null or empty.
                if (recordInfo.list != null && recordInfo.list.size() > 0) {
                    Log.i(TAG, "recordInfo.list.size() = " + recordInfo.list.size());
                }
                returnResult(recordInfo, requestCode);
                return;
            } else if (requestCode == PANIC_BUYING_INVEST_SINGLE_TYPE) {
                gson = new Gson();
                Log.i(TAG, "PANIC_BUYING_INVEST_SINGLE_TYPE responseObj.toString() = " + responseObj.toString());

                InvestSingleItem item = gson.fromJson(responseObj.toString(), InvestSingleItem.class);
                Log.i(TAG, "PANIC_BUYING_INVEST_SINGLE_TYPE item.coupon_bal = " + item.coupon_bal);
                returnResult(item, requestCode);
                return;
            } else if (requestCode == UrlConfig.PASSED_RECORD_TYPE) {
                // 获奖记录
                gson = new Gson();
                Log.i(TAG, "PASSED_RECORD_TYPE responseObj.toString() = " + responseObj.toString());
                PassedLotteryRecordInfo passedRecordInfo = gson.fromJson(responseObj.toString(), PassedLotteryRecordInfo.class);
                returnResult(passedRecordInfo, requestCode);
            } else if (requestCode == UrlConfig.USER_INFO_TYPE) {
                // 获取用户信息
                gson = new Gson();
                Log.i(TAG, "USER_INFO_TYPE responseObj.toString() = " + responseObj.toString());
                UserInfo info = gson.fromJson(responseObj.toString(), UserInfo.class);
                Log.i(TAG, " info.nickname = " + info.nickname);
                returnResult(info, requestCode);
            } else if (requestCode == UrlConfig.CAL_DETAILED_TYPE) {
                gson = new Gson();
                Log.i(TAG, "CAL_DETAILED_TYPE responseObj.toString() = " + responseObj.toString());
                CalDetailedInfo info = gson.fromJson(responseObj.toString(), CalDetailedInfo.class);
                Log.i(TAG, " info.nickname = " + info.lucky_code);
                returnResult(info, requestCode);
            } else if (requestCode == UrlConfig.SHARE_ORDER_LIST_TYPE) {
                // ShareOrderInfo
                gson = new Gson();
                Log.i(TAG, "SHARE_ORDER_LIST_TYPE responseObj.toString() = " + responseObj.toString());
                ShareOrderInfo shareOderInfo = gson.fromJson(responseObj.toString(), ShareOrderInfo.class);
                Log.i(TAG, " shareOderInfo.list.size()  = " + shareOderInfo.list.size());
                returnResult(shareOderInfo, requestCode);
            } else if (requestCode == UrlConfig.SYSTEM_NOTICE_TYPE) {
                // SystemNoticeInfo
                gson = new Gson();
                Log.i(TAG, "SYSTEM_NOTICE_TYPE responseObj.toString() = " + responseObj.toString());
                SystemNoticeInfo systemNoticeInfo = gson.fromJson(responseObj.toString(), SystemNoticeInfo.class);
                Log.i(TAG, " shareOderInfo.list.size()  = " + systemNoticeInfo.list.size());
                returnResult(systemNoticeInfo, requestCode);
            } else if (requestCode == UrlConfig.SIGN_UP_STATUS_TYPE) {
                //SignUpStatusInfo
                gson = new Gson();
                Log.i(TAG, "SIGN_UP_STATUS_TYPE responseObj.toString() = " + responseObj.toString());
                SignUpStatusInfo signUpInfo = gson.fromJson(responseObj.toString(), SignUpStatusInfo.class);
                Log.i(TAG, " signUpInfo.signdate  = " + signUpInfo.signdate);
                returnResult(signUpInfo, requestCode);
            } else if (requestCode == UrlConfig.SIGN_UP_TYPE) {
                //SignUpInfo
                gson = new Gson();
                Log.i(TAG, "SIGN_UP_TYPE responseObj.toString() = " + responseObj.toString());
                SignUpInfo signUpInfo = gson.fromJson(responseObj.toString(), SignUpInfo.class);
                returnResult(signUpInfo, requestCode);
            } else if (requestCode == UrlConfig.MY_PASSED_RECORD_TYPE) {
                // 获奖记录
                gson = new Gson();
                CXLog.i(TAG, "MY_PASSED_RECORD_TYPE responseObj.toString() = " + responseObj.toString());
                PassedLotteryRecordInfo passedRecordInfo = gson.fromJson(responseObj.toString(), PassedLotteryRecordInfo.class);
                returnResult(passedRecordInfo, requestCode);
            } else if (requestCode == UrlConfig.RECOMMEND_HOT_PRO_TYPE){
                // 返回主页热门商品
                gson = new Gson();
                Log.i(TAG, "RECOMMEND_HOT_PRO_TYPE responseObj.toString() = " + responseObj.toString());
                RecommendHotProInfo recommendHotProInfo = gson.fromJson(responseObj.toString(), RecommendHotProInfo.class);
                returnResult(recommendHotProInfo, requestCode);
            } else if (requestCode == UrlConfig.DISCOUNT_RATE_REFRESH_TYPE){
                gson = new Gson();
                Log.i(TAG, "DISCOUNT_RATE_REFRESH_TYPE responseObj.toString() = " + responseObj.toString());
                DiscountRateRefreshInfo discountRateRefreshInfo = gson.fromJson(responseObj.toString(), DiscountRateRefreshInfo.class);
                returnResult(discountRateRefreshInfo, requestCode);
            } else if (requestCode == UrlConfig.SIGN_DIALOG_IS_SHOW_TYPE) {
                gson = new Gson();
                Log.i(TAG, "SIGN_DIALOG_IS_SHOW_TYPE responseObj.toString() = " + responseObj.toString());

            } else if (requestCode == UrlConfig.BUY_RESULT_TYPE) {
                // buy_result
                gson = new Gson();
                BuyResult buyResult = gson.fromJson(responseObj.toString(), BuyResult.class);
                returnResult(buyResult, requestCode);

            }
        } else {
            reportNetError(requestCode);
        }
    }

    /**
     * The int version is sent as its decimal string, for example 57 becomes "57".
     */
    public void requestUserInfo(String userToken, int verCode, String device, String grp) {
        Map<String, String> params = new HashMap();
        params.put("user_token", userToken);
        params.put("ver", "" + verCode);
        params.put("device", device);
        params.put("grp", grp);
        // A new NetDataManager is created for each request. Replies to requests that are in flight
        // at the same time are told apart only by the request code.
        new NetDataManager(this).request(UrlConfig.USER_INFO_URL, params, UrlConfig.USER_INFO_TYPE, TAG);
    }

    public void requestCalDetailed(String user_token, String discount_sn) {
        Map<String, String> params = new HashMap();
        params.put("user_token", user_token);
        params.put("discount_sn", discount_sn);
        new NetDataManager(this).request(UrlConfig.CAL_DETAILED, params, UrlConfig.CAL_DETAILED_TYPE, TAG);
    }


    /**
     * start and limit go into the URL query, and the params argument to request is null. The reply
     * goes to PanicBuyingListResponseHandler, and reqCode comes from the caller, not from the
     * constants above.
     */
    public void requestNewList(int reqCode, int start, int limit, ReturnDatasListener<ProductInfo> returnDatasListener) {
        HashMap<String, String> params = new HashMap();
        params.put("start", start + "");
        params.put("limit", "" + limit);

        String url = UrlConfig.PANIC_BUYING_NEW_LIST;

        url = buildUrl(url, params);

        new NetDataManager(new PanicBuyingListResponseHandler(this, returnDatasListener)).request(url, null, reqCode, TAG);
    }

    /**
     * Follows the same pattern as requestNewList, but its reply goes through
     * PanicBuyingProductResponseHandler.
     */
    public void requestHotList(int reqCode, int start, int limit, ReturnDatasListener<ProductInfo> returnDatasListener) {
        HashMap<String, String> params = new HashMap();
        params.put("start", start + "");
        params.put("limit", "" + limit);

        String url = UrlConfig.PANIC_BUYING_HOT_LIST;

        url = buildUrl(url, params);

        new NetDataManager(new PanicBuyingProductResponseHandler(this, returnDatasListener)).request(url, null, reqCode, TAG);
    }

    /**
     * Follows the same pattern as requestNewList, but its reply goes through
     * PanicBuyingDetailResponseHandler.
     */
    public void requestDiscountList(int reqCode, int start, int limit, ReturnDatasListener<ProductInfo> returnDatasListener) {
        HashMap<String, String> params = new HashMap();
        params.put("start", start + "");
        params.put("limit", "" + limit);


        String url = UrlConfig.PANIC_BUYING_DISCOUNT_LIST;

        url = buildUrl(url, params);

        new NetDataManager(new PanicBuyingDetailResponseHandler(this, returnDatasListener)).request(url, null, reqCode, TAG);

    }

    /**
     * Unlike the list requests, the query is passed as the params map rather than folded into the
     * URL. The request code is fixed, so the reply reaches the search branch of parseNetWorkData.
     */
    public void requestSearchList(String query) {
        Map<String, String> params = new HashMap();
        params.put("query", query);
        new NetDataManager(this).request(UrlConfig.PANIC_BUYING_SEARCH_LIST, params, PANIC_BUYING_SEARCH_LIST_TYPE, TAG);
    }

    public void requestProDetail(String discount_sn, String user_token) {
        Map<String, String> params = new HashMap();
        params.put("discount_sn", discount_sn);
        params.put("user_token", user_token);
        Log.i(TAG, "requestProDetail discount_sn = " + discount_sn);
        // The URL constant is called a detail list, but the reply is parsed as a single
        // ProDetailInfo.
        new NetDataManager(this).request(UrlConfig.PANIC_BUYING_PRODUCT_DETAIL_LIST, params, PANIC_BUYING_PRODUCT_DETAIL_TYPE, TAG);
    }

    public void requestJoinRecord(String discount_sn, int start, int limit) {
        Map<String, String> params = new HashMap();
        params.put("discount_sn", discount_sn);
        params.put("start", "" + start);
        params.put("limit", "" + limit);
        new NetDataManager(this).request(UrlConfig.PANIC_BUYING_JOIN_RECORD_LIST, params, PANIC_BUYING_JOIN_RECORD_TYPE, TAG);
    }


    /**
     * count is sent as coupon_qty, so a count of 3 becomes coupon_qty=3.
     */
    public void requestInvestSingle(String discount_sn, String user_token, int count) {
        Map<String, String> params = new HashMap();
        params.put("discount_sn", discount_sn);
        params.put("user_token", user_token);
        params.put("coupon_qty", "" + count);
        // This is the only request here that uses the five-argument request overload, adding
        // 30000.
        new NetDataManager(this).request(UrlConfig.PANIC_BUYING_INVEST_SINGLE_LIST, params, PANIC_BUYING_INVEST_SINGLE_TYPE, TAG, 30000);
    }

    // 获奖记录
    public void requestPassedRecord(String goods_id, int start, int limit) {
        Map<String, String> params = new HashMap();
        params.put("goods_id", goods_id);
        params.put("start", "" + start);
        params.put("limit", "" + limit);
        new NetDataManager(this).request(UrlConfig.PASSED_RECORD_URL, params, UrlConfig.PASSED_RECORD_TYPE, TAG);
    }

    public void requestNewVersionNum() {
        // The URL is fixed here rather than taken from UrlConfig, and no params map is sent.
        String url = "http://config.app.example/detect/version/?pkg=com.cx.discountbuy";
        new NetDataManager(this).request(url, null, UrlConfig.GET_NEW_VERSION_TYPE, TAG);
    }

    public void requestShareOrder(String user_token, int start, int limit) {
        Map<String, String> params = new HashMap();
        // A null or empty token leaves user_token out and sends to the general list URL. Any other
        // token is sent to the user-specific URL. Both requests use the same request code.
        if (!TextUtils.isEmpty(user_token)) {
            params.put("user_token", user_token);
        }
        params.put("start", "" + start);
        params.put("limit", "" + limit);
        if (TextUtils.isEmpty(user_token))
            new NetDataManager(this).request(UrlConfig.SHARE_ORDER_LIST_URL, params, UrlConfig.SHARE_ORDER_LIST_TYPE, TAG);
        else
            new NetDataManager(this).request(UrlConfig.SHARE_ORDER_USER_LIST_URL, params, UrlConfig.SHARE_ORDER_LIST_TYPE, TAG);

    }

    public void requestSystemNotice(String user_token) {
        Map<String, String> params = new HashMap();
        params.put("user_token", user_token);

        new NetDataManager(this).request(UrlConfig.SYSTEM_NOTICE_URL, params, UrlConfig.SYSTEM_NOTICE_TYPE, TAG);

    }

    public void requestSignUpStatus(String user_token) {
        Map<String, String> params = new HashMap();
        params.put("user_token", user_token);

        new NetDataManager(this).request(UrlConfig.SIGN_UP_STATUS_URL, params, UrlConfig.SIGN_UP_STATUS_TYPE, TAG);
    }

    public void requestSignUp(String user_token) {
        Map<String, String> params = new HashMap();
        params.put("user_token", user_token);

        new NetDataManager(this).request(UrlConfig.SIGN_UP_URL, params, UrlConfig.SIGN_UP_TYPE, TAG);
    }

    /**
     * page and page_size are sent as start and limit. Whatever the caller passes is what the
     * server receives as the offset and the count.
     */
    public void requestMyPassedRecord(String user_token, int page, int page_size) {
        Map<String, String> params = new HashMap();
        params.put("user_token", user_token);
        params.put("start", "" + page);
        params.put("limit", "" + page_size);
        new NetDataManager(this).request(UrlConfig.MY_PASSED_RECORD_URL, params, UrlConfig.MY_PASSED_RECORD_TYPE, TAG);
    }

    /**
     * Appends every entry to the URL as key=value, joined with '?' for the first entry and '&'
     * after that. If the URL already ends in '?', the first pair is added with no separator. A
     * null or empty URL and a null map are returned unchanged. A null key is skipped, and a null
     * value becomes an empty one, as in "k=". Order follows HashMap iteration, so start=0 and
     * limit=20 on a plain base URL give either base?start=0&limit=20 or base?limit=20&start=0.
     * Keys and values are added exactly as given.
     */
    public String buildUrl(String mUrl, Map<String, String> params) {
        if (!TextUtils.isEmpty(mUrl)) {
            if (params != null) {
                //send参数
                for (String key : params.keySet()) {
                    String value = params.get(key);
                    if (key != null) {
                        if (value == null) {
                            value = "";
                        }
                        // If the base URL already holds a query, such as base?a=1, the next pair
                        // is joined with '&', giving base?a=1&start=0.
                        if (!mUrl.contains("?")) { //不含参数列表
                            mUrl = mUrl + "?" + key + "=" + value;
                        } else {
                            if (mUrl.endsWith("?")) {
                                mUrl = mUrl + key + "=" + value;
                            } else {
                                mUrl = mUrl + "&" + key + "=" + value;
                            }
                        }
                    }
                }
            }
        }

        return mUrl;
    }

    public void requestRecommedHotPro(String user_token) {
        Map<String, String> params = new HashMap();
        params.put("user_token", user_token);

        // The reply is parsed into RecommendHotProInfo under RECOMMEND_HOT_PRO_TYPE.
        new NetDataManager(this).request(UrlConfig.RECOMMEND_HOT_PRO_URL, params, UrlConfig.RECOMMEND_HOT_PRO_TYPE, TAG);
    }

    public void requestDiscountRateRefresh(String user_token, String discount_sn) {
        Map<String, String> params = new HashMap();
        params.put("user_token", user_token);
        params.put("discount_sn", discount_sn);

        // The reply is parsed into DiscountRateRefreshInfo under DISCOUNT_RATE_REFRESH_TYPE.
        new NetDataManager(this).request(UrlConfig.DISCOUNT_RATE_REFRESH_URL, params, UrlConfig.DISCOUNT_RATE_REFRESH_TYPE, TAG);
    }

    public void requestIsSignDialogShow(String user_token) {
        Map<String, String> params = new HashMap();
        params.put("user_token", user_token);

        // The matching branch in parseNetWorkData only logs the reply body and does not call
        // returnResult.
        new NetDataManager(this).request(UrlConfig.SIGN_DIALOG_IS_SHOW_URL, params, UrlConfig.SIGN_DIALOG_IS_SHOW_TYPE, TAG);
    }

    /**
     * This method sends a request and does not return a value. The result reaches the listener
     * later as a BuyResult under BUY_RESULT_TYPE.
     */
    public void buyResult(String userToken, String goodsId, int start, int limit){

        Map<String, String> params = new HashMap();
        params.put("user_token", userToken);
        params.put("goods_id", goodsId);
        params.put("start", start + "");
        params.put("limit", "" + limit);
        new NetDataManager(this).request(UrlConfig.BUY_RESULT, params, UrlConfig.BUY_RESULT_TYPE, TAG);
    }
}
