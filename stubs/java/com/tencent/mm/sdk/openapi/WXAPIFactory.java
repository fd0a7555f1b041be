// Stand-in for the WeChat SDK (sign-in, share, pay). It is not the SDK and opens no WeChat app.
// sendReq() answers at once the way WeChat answers an app: it starts the app's own
// <package>.wxapi.WXEntryActivity (WXPayEntryActivity for pay) with the answer in the intent, and
// handleIntent() there hands it to the activity's onResp. Sign-in answers a code made up per
// call, share answers done, pay answers cancelled (not paid) unless a test sets PayResp.paid.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelpay.PayResp;

import java.util.UUID;

public class WXAPIFactory {
    private static final String EXTRA_TYPE = "wx_standin_type";
    private static final String EXTRA_ERR = "wx_standin_err";
    private static final String EXTRA_CODE = "wx_standin_code";
    private static final String EXTRA_STATE = "wx_standin_state";
    private static final String EXTRA_TRANSACTION = "wx_standin_transaction";

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            public boolean registerApp(String id) {
                return true;
            }

            public boolean isWXAppInstalled() {
                return true;
            }

            public boolean isWXAppSupportAPI() {
                return true;
            }

            public boolean sendReq(BaseReq req) {
                if (req == null) {
                    return false;
                }
                Intent answer = new Intent();
                answer.putExtra(EXTRA_TYPE, req.getType());
                answer.putExtra(EXTRA_TRANSACTION, req.transaction);
                String entry = ".wxapi.WXEntryActivity";
                if (req instanceof SendAuth.Req) {
                    answer.putExtra(EXTRA_ERR, BaseResp.ErrCode.ERR_OK);
                    answer.putExtra(EXTRA_CODE, UUID.randomUUID().toString().replace("-", ""));
                    answer.putExtra(EXTRA_STATE, ((SendAuth.Req) req).state);
                } else if (req.getType() == PayResp.TYPE) {
                    answer.putExtra(EXTRA_ERR, PayResp.paid ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_USER_CANCEL);
                    entry = ".wxapi.WXPayEntryActivity";
                } else {
                    answer.putExtra(EXTRA_ERR, BaseResp.ErrCode.ERR_OK);
                }
                answer.setClassName(context, context.getPackageName() + entry);
                answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(answer);
                return true;
            }

            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra(EXTRA_TYPE)) {
                    return false;
                }
                int type = intent.getIntExtra(EXTRA_TYPE, 0);
                BaseResp resp;
                if (type == SendAuth.TYPE) {
                    SendAuth.Resp auth = new SendAuth.Resp();
                    auth.code = intent.getStringExtra(EXTRA_CODE);
                    auth.state = intent.getStringExtra(EXTRA_STATE);
                    resp = auth;
                } else if (type == PayResp.TYPE) {
                    resp = new PayResp();
                } else {
                    resp = new SendMessageToWX.Resp();
                }
                resp.errCode = intent.getIntExtra(EXTRA_ERR, BaseResp.ErrCode.ERR_USER_CANCEL);
                resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
