/*
 * Handles what = 0 messages, as posted by AlipayPayRunnable, by parsing the raw result string with
 * PayResult and acting on its status. Status 9000 starts the server payment check with the order
 * and payment order numbers and toasts success. Status 8000 toasts that the result is being
 * confirmed, and any other status toasts a cancel. Messages with any other code are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.cx.discountbuy.MyApplication;
import com.cx.discountbuy.payment.PayResult;
import com.cx.discountbuy.ui.ConfirmOrderActivity;
import com.cx.tools.CXToastUtil;
import com.cx.tools.loglocal.CXLog;

public class PayResultHandler extends Handler {
    
    final ConfirmOrderActivity activity;

    public PayResultHandler(ConfirmOrderActivity activity) {
        // The no-argument Handler constructor binds to the looper of the thread that creates it.
        // Building the handler on the main thread therefore makes the toasts and activity calls
        // run there.
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
            case 0:
                // A what = 0 message must carry the raw pay result as a String in obj, or this
                // cast fails.
                PayResult payResult = new PayResult((String) msg.obj);

                String resultInfo = payResult.getResult();

                String resultStatus = payResult.getResultStatus();

                CXLog.d(ConfirmOrderActivity.getLogTag(), "resultInfo=" + resultInfo);
                CXLog.d(ConfirmOrderActivity.getLogTag(), "resultStatus=" + resultStatus);

                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    // 去服务端验证支付状态
                    ConfirmOrderActivity.requestPayCheck(activity, ConfirmOrderActivity.getOrderNo(activity), ConfirmOrderActivity.getPaymentOrderNo(activity));
                    CXToastUtil.showToast(MyApplication.mAppContext, "支付成功");
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    CXToastUtil.showToast(MyApplication.mAppContext, "支付结果确认中...");
                } else {
                    CXToastUtil.showToast(MyApplication.mAppContext, "取消支付！");
                }

                break;

            default:
                break;
        }
    };
}
