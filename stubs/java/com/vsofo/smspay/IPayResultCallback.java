// Stand-in for the SMS payment SDK's callback interface, implemented by the app.
package com.vsofo.smspay;

public interface IPayResultCallback {
    void onPayResult(int resultCode, String resultMessage, String resultInfo);
}
