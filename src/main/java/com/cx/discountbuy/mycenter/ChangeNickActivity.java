/*
 * Screen for editing the nickname. The edit box is prefilled with the "nick" intent extra, and the
 * save label's clickability follows whether the trimmed input is non-empty. On save, the trimmed
 * name must be non-empty and at most 20 characters; it is then sent with the stored user token
 * through MyCenterManager while a loading dialog shows. A successful CHANGE_NICK_TYPE reply writes
 * the new name into the application's cached UserInfo, saves it and closes the screen; failures
 * and network errors cancel the dialog and show a toast.
 */
package com.cx.discountbuy.mycenter;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cx.discountbuy.CXActivity;
import com.cx.discountbuy.MyApplication;
import com.cx.discountbuy.R;
import com.cx.discountbuy.conf.UrlConfig;
import com.cx.discountbuy.login.entry.ClearEditText;
import com.cx.discountbuy.manager.ReturnDatasListener;
import com.cx.discountbuy.model.UserInfo;
import com.cx.discountbuy.ui.dialog.LoadingDialog;
import com.cx.tools.CXKeyboardUtils;
import com.cx.tools.CXPreferencesUtil;
import com.cx.tools.CXToastUtil;
import com.cx.tools.loglocal.CXLog;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class ChangeNickActivity extends CXActivity implements TextWatcher, View.OnClickListener, ReturnDatasListener {
    private static final String TAG = ChangeNickActivity.class.getSimpleName();
    private Context context = this;
    private ClearEditText nickEdit;
    private ImageButton backButton;
    private TextView saveButton;
    /**
     * newNick is reassigned on each valid save tap, and returnDatas later writes that same value
     * into UserInfo, so it must still hold the submitted name when the reply arrives.
     */
    private String newNick, userToken, oldNick;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_nick);
        loadingDialog = new LoadingDialog(context, false);
        readIntent();
        initViews();
        bindListeners();
    }

    private void readIntent() {
        oldNick = getIntent().getStringExtra("nick");
    }

    private void initViews() {
        // The token is read once at creation; if none is stored it stays null and is passed to
        // requestChange as is.
        userToken = CXPreferencesUtil.readString(context, "user_token", null);
        nickEdit = (ClearEditText) findViewById(R.id.nick_change_edit);
        // A missing extra gives null, which TextView shows as an empty box.
        nickEdit.setText(oldNick);
        nickEdit.setTextSize(16);
        nickEdit.setTextColor(context.getResources().getColor(R.color.generic_item_desc_color));
        saveButton = (TextView) findViewById(R.id.changenick_save_tv_commit);
        // bindListeners runs after this, and its setOnClickListener sets clickable back to true,
        // so the label is clickable until the first edit; the empty check in onClick covers that
        // case.
        saveButton.setClickable(false);
        backButton = (ImageButton) findViewById(R.id.changenick_back_ibtn_goback);
        nickEdit.setFocusable(true);
        nickEdit.setFocusableInTouchMode(true);
        nickEdit.requestFocus();
        // Same pattern as the feedback screen: a one-shot Timer raises the keyboard for the
        // nickname box 200 ms later and then cancels itself.
        final Timer keyboardTimer = new Timer();
        keyboardTimer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) nickEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(nickEdit, 0);
                keyboardTimer.cancel();
            }
        }, 200);
    }

    private void bindListeners() {
        nickEdit.addTextChangedListener(this);
        saveButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        updateSaveButton();

    }

    private void updateSaveButton() {
        String newNickStr = nickEdit.getText().toString().trim();
        // Empty input shrinks the edit text to 12sp in the title color; any text restores the 16sp
        // description-color styling set in initViews.
        if (newNickStr.length() > 0) {
            saveButton.setClickable(true);
            nickEdit.setTextSize(16);
            nickEdit.setTextColor(context.getResources().getColor(R.color.generic_item_desc_color));
        } else {
            saveButton.setClickable(false);
            nickEdit.setTextSize(12);
            nickEdit.setTextColor(context.getResources().getColor(R.color.generic_item_title_color));
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.changenick_back_ibtn_goback:
                finish();
                break;
            case R.id.changenick_save_tv_commit:
                // The keyboard is hidden on every save tap, whether or not validation passes.
                CXKeyboardUtils.hideKeyboard(context, saveButton);
                newNick = nickEdit.getText().toString().trim();
                CXLog.d(TAG, "修改昵称保存：" + newNick);
                if (!TextUtils.isEmpty(newNick)) {
                    // Length is counted in Java chars after trimming, so a 20-character name is
                    // sent and a 21-character name is rejected locally without a request.
                    if (newNick.length() > 20) {
                        CXToastUtil.showToast(context, "昵称长度不能超过20个字符！");
                    } else {
                        loadingDialog.show();
                        requestChange(userToken, newNick);
                    }
                } else {
                    CXToastUtil.showToast(context, "昵称不能为空！");
                }
                break;
            default:
                break;
        }
    }

    private void requestChange(String userToken, String newNick) {
        MyCenterManager mManager = new MyCenterManager(this);
        mManager.requestChangeNick(userToken, newNick);

    }

    @Override
    public void returnDatas(Object obj, int requestCode) {
        // Replies with any other request code are ignored and leave the loading dialog showing.
        if (requestCode == UrlConfig.CHANGE_NICK_TYPE) {
            JSONObject jsonObj = (JSONObject) obj;
            boolean success = jsonObj.optBoolean("success");
            if (success) {
                CXToastUtil.showToast(context, "昵称修改成功！");
                //修改本地用户昵称信息
                UserInfo userinfo = MyApplication.mAppContext.getUserInfo();
                // This is null when no user is cached; the server change still counts as a
                // success, and only the local copy is skipped.
                if(userinfo != null){
                    userinfo.nickname = newNick;
                    MyApplication.mAppContext.saveUserInfo(userinfo);//更新本地用户信息
                }
                loadingDialog.cancel();
                finish();
            } else {
                loadingDialog.cancel();
                // Any unsuccessful or malformed reply shows the same generic message, and no
                // server error fields are read.
                CXToastUtil.showToast(context, "未知错误！");
            }
        }

    }

    @Override
    public void onNetError(int what, int currentPage, String error) {
        // The dialog is cancelled before the toast so the message is not left behind a spinner.
        loadingDialog.cancel();
        CXToastUtil.showToast(context, "网络异常，请检查您的网络连接！");

    }
}
