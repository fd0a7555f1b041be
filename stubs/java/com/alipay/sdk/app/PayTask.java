// Stand-in for the Alipay payment SDK (not the SDK; takes no money, calls no outside host).
// pay() answers in the SDK's result form "resultStatus={..};memo={..};result={..}" with status
// 6001 (cancelled by the user: not paid). Only test code may set paid to true to have it answer
// 9000 with the order info as the result.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    /** Set only by tests. */
    public static boolean paid = false;

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo) {
        if (paid) {
            return "resultStatus={9000};memo={};result={" + orderInfo + "}";
        }
        return "resultStatus={6001};memo={cancelled};result={}";
    }
}
