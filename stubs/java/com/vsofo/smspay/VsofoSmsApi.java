// Stand-in for the SMS payment SDK (not the SDK; sends no SMS, takes no money). startPay()
// answers 109 (cancelled: not paid). Only test code may set paid to true to have it answer 100
// (sent, the app then asks its server to confirm). The order number is made up per call.
package com.vsofo.smspay;

import android.app.Activity;

import java.util.UUID;

public class VsofoSmsApi {
    /** Set only by tests. */
    public static boolean paid = false;

    public static void startPay(Activity activity, String payInfo, String subject, IPayResultCallback callback) {
        String orderNo = UUID.randomUUID().toString().replace("-", "");
        if (paid) {
            callback.onPayResult(100, "sent: " + subject, orderNo);
        } else {
            callback.onPayResult(109, "cancelled: " + subject, orderNo);
        }
    }
}
