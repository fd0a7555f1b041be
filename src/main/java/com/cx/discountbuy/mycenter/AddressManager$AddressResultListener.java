/*
 * Callback for AddressManager: onNetError on failed requests, processAddressResult with the JSON
 * and request code.
 */
package com.cx.discountbuy.mycenter;

import org.json.JSONObject;

public interface AddressManager$AddressResultListener {
    /**
     * 网络异常。
     */
    public void onNetError();

    /**
     * 处理AddressManager返回的结果。
     */
    public void processAddressResult(JSONObject object, int requestCode);


}
