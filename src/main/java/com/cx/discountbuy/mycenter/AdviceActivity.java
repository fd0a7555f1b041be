/*
 * Feedback screen where the user types a message. A live counter shows 250 minus the trimmed
 * length, and the submit label becomes clickable and turns blue once there is any non-blank text.
 * Tapping submit shows a loading dialog and sends the trimmed text through MyCenterManager with
 * the stored user token; with no token it opens LoginActivity instead. Replies come back through
 * returnDatas or onNetError, each of which cancels the dialog, and a successful reply closes the
 * screen.
 */
package com.cx.discountbuy.mycenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cx.discountbuy.CXActivity;
import com.cx.discountbuy.R;
import com.cx.discountbuy.manager.ReturnDatasListener;
import com.cx.discountbuy.ui.LoginActivity;
import com.cx.discountbuy.ui.dialog.LoadingDialog;
import com.cx.tools.CXPreferencesUtil;
import com.cx.tools.CXToastUtil;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 功能说明：意见反馈
 */
public class AdviceActivity extends CXActivity implements TextWatcher, View.OnClickListener, ReturnDatasListener {
    private EditText inputEdit;
    private TextView countText, submitButton;
    private ImageButton backButton;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_advice);
        loadingDialog = new LoadingDialog(mContext, false);
        initViews();
        bindListeners();
    }

    private void initViews() {
        inputEdit = (EditText) findViewById(R.id.et_input);
        inputEdit.setFocusable(true);
        inputEdit.setFocusableInTouchMode(true);
        inputEdit.requestFocus();
        // A one-shot Timer shows the soft keyboard 200 ms after setup, then cancels itself so the
        // Timer thread can end; the task runs on that background thread, not the UI thread.
        final Timer keyboardTimer = new Timer();
        keyboardTimer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) inputEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(inputEdit, 0);
                keyboardTimer.cancel();
            }
        }, 200);
        submitButton = (TextView) findViewById(R.id.tv_submit);
        countText = (TextView) findViewById(R.id.tv_count);
        backButton = (ImageButton) findViewById(R.id.ibtn_advice_goback);


    }

    private void bindListeners() {
        inputEdit.addTextChangedListener(this);
        submitButton.setOnClickListener(this);
        // This must come after setOnClickListener, which makes a view clickable; the label then
        // stays disabled until updateCounter sees non-blank text.
        submitButton.setClickable(false);
        backButton.setOnClickListener(this);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Do nothing

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Do nothing

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        updateCounter();
    }

    /**
     * 更新剩余字数和提交按钮的状态
     */
    private void updateCounter() {
        String text = inputEdit.getText().toString().trim();
        // Example: "hello " trims to 5 characters and shows 245字; text longer than 250 characters
        // gives a negative count.
        int left = 250 - text.length();
        countText.setText(left + "字");
        // Whitespace-only input trims to empty, so it keeps the label unclickable and in the hint
        // color.
        if (text.length() > 0) {
            submitButton.setClickable(true);
            submitButton.setText("提交");
            submitButton.setTextSize(16);
            submitButton.setTextColor(mContext.getResources().getColor(R.color.generic_blue_text));

        } else {
            submitButton.setClickable(false);
            submitButton.setText("提交");
            submitButton.setTextSize(16);
            submitButton.setTextColor(mContext.getResources().getColor(R.color.search_hint_color));

        }
    }

    @Override
    public void onClick(View v) {
        // The trimmed text is what gets sent, matching what the counter measured.
        String reason = inputEdit.getText().toString().trim();
        switch (v.getId()) {
            case R.id.tv_submit:
                // The dialog is shown before the request, and every outcome path (no token,
                // success, failure, network error) cancels it.
                loadingDialog.show();
                submitAdvice(reason);
                break;
            case R.id.ibtn_advice_goback:
                finish();
                break;
            default:
                break;
        }
    }

    private void submitAdvice(String reason) {
        MyCenterManager mManager = new MyCenterManager(this);
        // The token is read on each submit rather than once in onCreate, so a login completed on
        // the redirect screen is picked up on the next tap.
        String u_token = CXPreferencesUtil.readString(mContext, "user_token", null);
        if(u_token == null){
            CXToastUtil.showToast(mContext,"请先登录本应用！");
            if(loadingDialog!=null){
                loadingDialog.cancel();
            }
            // This screen is not finished, so the typed text is still there when the user returns
            // from login.
            Intent intent = new Intent(AdviceActivity.this, LoginActivity.class);
            intent.putExtra("isFeedBack", true);
            startActivity(intent);
        }else{
            mManager.requestAdvice(u_token, reason);
        }

    }

    @Override
    public void returnDatas(Object obj, int requestCode) {
        JSONObject jsonObj = (JSONObject) obj;
        // requestCode is ignored, so every result is treated as the feedback reply; optBoolean
        // returns false for a missing or non-boolean key, so a malformed reply counts as failure.
        boolean success = jsonObj.optBoolean("success");
        if (success) {
            CXToastUtil.showToast(mContext, "意见提交成功！");
            if(loadingDialog!=null){
                loadingDialog.cancel();
            }
            finish();
        } else {
            if(loadingDialog!=null){
                loadingDialog.cancel();
            }
            CXToastUtil.showToast(mContext, "意见提交失败！");
        }

    }

    @Override
    public void onNetError(int what, int currentPage, String error) {
        // No null check is needed here because loadingDialog is always assigned in onCreate.
        loadingDialog.cancel();
        CXToastUtil.showToast(mContext, "网络异常，请检查您的网络连接！");
    }
}
