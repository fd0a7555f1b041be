// Stand-in for the WeChat pay response (type 5). The stand-in never takes money: it answers
// "cancelled" (not paid). Only test code may set paid to true to have it answer ERR_OK.
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class PayResp extends BaseResp {
    public static final int TYPE = 5;

    /** Set only by tests. */
    public static boolean paid = false;

    @Override
    public int getType() {
        return TYPE;
    }
}
