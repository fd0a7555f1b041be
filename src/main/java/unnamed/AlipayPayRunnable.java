/*
 * Runs an Alipay payment for ConfirmOrderActivity. It closes the loading dialog and passes the
 * activity's pay info to PayTask.pay. It then stores a Base64 copy of the raw result as the
 * payment order number and posts the raw result to the activity's handler as a message with what =
 * 0.
 */
package unnamed;

import android.os.Message;
import android.util.Base64;

import com.alipay.sdk.app.PayTask;
import com.cx.discountbuy.ui.ConfirmOrderActivity;
import com.cx.tools.loglocal.CXLog;

public class AlipayPayRunnable implements Runnable {
    
    final ConfirmOrderActivity activity;

    public AlipayPayRunnable(ConfirmOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        ConfirmOrderActivity.getLoadingDialog(activity).cancel();
        // 构造PayTask 对象
        PayTask alipay = new PayTask(activity);
        // 调用支付接口，获取支付结果
        CXLog.d(ConfirmOrderActivity.getLogTag(), "alipay.pay(mAlipayInfo)=" + ConfirmOrderActivity.getPayInfo(activity));
        String result = alipay.pay(ConfirmOrderActivity.getPayInfo(activity));
        // PayResultHandler later passes this Base64 text, together with the order number, to the
        // server payment check when the status is 9000.
        ConfirmOrderActivity.setPaymentOrderNo(activity, Base64.encodeToString(result.getBytes(), Base64.DEFAULT));
        CXLog.d(ConfirmOrderActivity.getLogTag(), "pay_result_Base64=" + ConfirmOrderActivity.getPaymentOrderNo(activity));
        Message msg = new Message();
        msg.what = 0;
        msg.obj = result;

        CXLog.d(ConfirmOrderActivity.getLogTag(), "支付宝支付结果验证信息：" + result);
        // The message is sent only after the payment order number is stored, so a handler reading
        // it sees the new value.
        activity.handler.sendMessage(msg);
    }
}
