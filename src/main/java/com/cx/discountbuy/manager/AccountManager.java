/*
 * Obtains a default account in two chained requests: activation through LoginManager, then user
 * info through PanicBuyingManager. Both report back to returnDatas. Each run is wrapped in a
 * FutureTask whose call() returns the success flag. finish runs the task, so a caller blocked on
 * getFuture().get() wakes once the chain ends.
 */
package com.cx.discountbuy.manager;

import android.content.Context;

import com.cx.discountbuy.MyApplication;
import com.cx.discountbuy.login.entry.LoginManager;
import com.cx.discountbuy.model.ActiveDefaultAccountBean;
import com.cx.discountbuy.model.UserInfo;
import com.cx.discountbuy.panicbuying.PanicBuyingManager;
import com.cx.tools.CXPackageManagerUtil;
import com.cx.tools.CXPreferencesUtil;
import com.cx.tools.net.NetRequestParamsUtil;

import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

/**
 * 没有登录凭证时向服务器申请默认帐号，保存帐号后获取用户信息。
 * getFuture() 在整个过程结束时给出是否成功
 */
public class AccountManager implements ReturnDatasListener<Object>, Callable<Boolean> {

    private static final int ACTIVE_DEFAULT_ACCOUNT_TYPE = 0x501;

    /**
     * Singleton created lazily; getMe is synchronized so only one instance exists.
     */
    private static AccountManager me;

    private FutureTask<Boolean> future;

    private boolean success;

    public static synchronized AccountManager getMe() {
        if (me == null) {
            me = new AccountManager();
        }
        return me;
    }

    public Future<Boolean> getFuture() {
        // Null until getDefaultAccount is first called.
        return future;
    }

    public synchronized void getDefaultAccount() {
        // While a run is still pending, repeat calls join it rather than start another.
        if (future != null && !future.isDone()) {
            return;
        }
        future = new FutureTask<Boolean>(this);
        Context context = MyApplication.mAppContext;
        new LoginManager(null).activeDefaultAccount(NetRequestParamsUtil.addRecParams(new HashMap<String, String>(), context), this, ACTIVE_DEFAULT_ACCOUNT_TYPE);
    }

    @Override
    public void returnDatas(Object datas, int requestType) {
        // Other result types are ignored and leave the future pending.
        if (datas instanceof ActiveDefaultAccountBean) {
            ActiveDefaultAccountBean bean = (ActiveDefaultAccountBean) datas;
            if (!bean.success) {
                finish(false);
                return;
            }
            LoginManager.saveLoginToken(bean.user_token, bean.expires, bean.nickname);
            // 新的默认帐号提示绑定
            CXPreferencesUtil.saveBoolean(MyApplication.mAppContext, CXPreferencesUtil.SP_SHOW_BIND_ACCOUNT_DIALOG, true);
            Context context = MyApplication.mAppContext;
            String grp = null;
            try {
                // If the channel read throws, the user info request is sent with a null group.
                grp = CXPackageManagerUtil.getChannel(context, "UMENG_CHANNEL");
            } catch (Exception e) {
                e.printStackTrace();
            }
            new PanicBuyingManager(this).requestUserInfo(bean.user_token,
                    CXPackageManagerUtil.getVersionCode(context, context.getPackageName()),
                    NetRequestParamsUtil.getDeviceInfo(context), grp);
        } else if (datas instanceof UserInfo) {
            UserInfo userInfo = (UserInfo) datas;
            // Only a successful reply is persisted, and its flag becomes the future's result.
            if (userInfo.success) {
                MyApplication.mAppContext.saveUserInfo(userInfo);
            }
            finish(userInfo.success);
        }
    }

    @Override
    public void onNetError(int requestType, int statusCode, String errorMsg) {
        finish(false);
    }

    /** 结束申请：future 执行 call()，给出 success */
    private void finish(boolean success) {
        // FutureTask.run computes its value once, so a later finish on the same task does not
        // change the result.
        this.success = success;
        future.run();
    }

    @Override
    public Boolean call() {
        return success;
    }
}
