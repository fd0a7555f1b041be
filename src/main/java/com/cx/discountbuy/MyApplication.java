/*
 * Process-wide application object that publishes itself through static fields. At launch it sets
 * up the tools library, a Tencent instance and the dialog manager, and starts the activation and
 * log services. The logged-in user is cached in mUserInfo and kept as JSON in a private file named
 * after the user_token preference, which LoginManager.saveLoginToken writes. timeInterval holds
 * the server clock offset that PreRequestManager stores.
 */
package com.cx.discountbuy;

import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;

import com.cx.discountbuy.conf.DiscountConf;
import com.cx.discountbuy.model.UserInfo;
import com.cx.discountbuy.services.CXActService;
import com.cx.discountbuy.services.CXLogService;
import com.cx.discountbuy.ui.widget.DialogManager;
import com.cx.tools.CXPreferencesUtil;
import com.cx.tools.app.AppContextHolder;
import com.cx.tools.conf.CXToolsMgr;
import com.cx.tools.loglocal.CXLog;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.tencent.tauth.Tencent;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;

public class MyApplication extends Application {

    private static final String TAG = MyApplication.class.getSimpleName();

    /**
     * Null until onCreate runs; other classes reach the application through it.
     */
    public static MyApplication mAppContext;

    public static UserInfo mUserInfo;

    public static Tencent mTencent;

    /** 服务器时间与本地时间之差（毫秒） */
    private long timeInterval;

    public static MyApplication getInstance() {
        return mAppContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first, so code called from here on finds it set. The same holds for classes
        // that read mAppContext, such as LoginManager, AccountManager and PreRequestManager.
        mAppContext = this;
        AppContextHolder.appContext = this;
        CXToolsMgr.init(DiscountConf.DISCOUNT_BASE_FOLDER, this);
        mTencent = Tencent.createInstance("YOUR_QZONE_APP_ID", this);
        DialogManager.init(null);
        startTask(0, null);
    }

    /**
     * 用户信息以 json 保存在 files 目录下以当前 user_token 命名的文件中
     */
    public UserInfo getUserInfo() {
        String token = CXPreferencesUtil.readString(this, "user_token", "");
        // The file is read only while nothing is cached and a token exists. After that the cached
        // object is returned without touching the file.
        if (mUserInfo == null && !TextUtils.isEmpty(token)) {
            try {
                InputStreamReader reader = new InputStreamReader(openFileInput(token), "UTF-8");
                try {
                    mUserInfo = new Gson().fromJson(reader, UserInfo.class);
                } finally {
                    reader.close();
                }
            } catch (IOException e) {
                // A missing file or unparsable JSON is only logged, so the method returns null.
                CXLog.d(TAG, "no saved user info: " + e);
            } catch (JsonParseException e) {
                CXLog.d(TAG, "no saved user info: " + e);
            }
        }
        return mUserInfo;
    }

    /** null 表示退出登录，清除本地保存的用户信息 */
    public void saveUserInfo(UserInfo userInfo) {
        // The in-memory copy changes even when there is no token and nothing is written to disk.
        mUserInfo = userInfo;
        String token = CXPreferencesUtil.readString(this, "user_token", "");
        if (TextUtils.isEmpty(token)) {
            return;
        }
        if (userInfo == null) {
            deleteFile(token);
            return;
        }
        try {
            OutputStream out = openFileOutput(token, MODE_PRIVATE);
            try {
                out.write(new Gson().toJson(userInfo).getBytes("UTF-8"));
            } finally {
                out.close();
            }
        } catch (IOException e) {
            // A write failure is only logged; the cached copy already holds the new value.
            CXLog.e(TAG, "save user info failed", e);
        }
    }

    public long getTimeInterval() {
        return timeInterval;
    }

    public void setTimeInterval(long timeInterval) {
        this.timeInterval = timeInterval;
    }

    /**
     * 启动激活服务和日志服务；logType 为 1 或 2 时日志服务记录 packageName 的日志事件
     */
    public void startTask(int logType, String packageName) {
        startService(new Intent(this, CXActService.class));
        Intent intent = new Intent(this, CXLogService.class);
        intent.putExtra("log_type", (byte) logType);
        intent.putExtra("log_package", packageName);
        startService(intent);
    }
}
