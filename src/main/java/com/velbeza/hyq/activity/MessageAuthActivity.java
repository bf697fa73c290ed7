/*
 * Runs the SMS verification step of login. initViews takes the phone number from the "phone"
 * extra, shows it, focuses the code field with the keyboard up, and sends the first code request.
 * The countdown button and the code-complete listener are separate listener classes that receive
 * this activity. The static resendCode and submitLogin forward to sendVerificationCode and
 * loginWithCode. Server replies arrive through callbacks that hold the activity, and UI messages
 * go through the shared handler.
 */
package com.velbeza.hyq.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.velbeza.hyq.R;
import com.velbeza.hyq.view.CountDownButton;
import com.velbeza.hyq.view.CustomTitleBar;
import com.velbeza.hyq.view.VerifyCodeView;

import app.activity.listener.MessageAuthLoginCallback;
import app.activity.listener.MessageAuthResendListener;
import app.activity.listener.MessageAuthCloseListener;
import app.activity.listener.MessageAuthHandler;
import app.activity.listener.MessageAuthSmsCodeCallback;
import app.activity.listener.MessageAuthCodeInputListener;
import app.callback.OnCancelListener;
import app.callback.OnIndexListener;
import app.net.ApiClient;
import app.ui.base.BaseActivity;
import app.ui.dialog.LoadingDialog;
import app.util.AppState;
import app.util.PrefsHelper;
import log.Logger;

import java.util.HashMap;
import java.util.Map;

public class MessageAuthActivity extends BaseActivity {

    public VerifyCodeView verifyCodeView;

    public TextView phoneNumberView;
    public CountDownButton countDownButton;
    public LoadingDialog loadingDialog;
    public ApiClient apiClient;
    /**
     * Must be assigned before a back press while AppState.currentPage is 2, or onKeyDown
     * dereferences null.
     */
    public  static  OnIndexListener backPressHandler;
    public String phoneNumber;
    public PrefsHelper loginPrefs;
    public Bundle bundle;
    @SuppressLint("HandlerLeak")
    public Handler handler = new MessageAuthHandler(this);
    public static Handler getHandler(com.velbeza.hyq.activity.MessageAuthActivity messageAuthActivity) {
        return messageAuthActivity.handler;
    }

    public static void doNothing(OnCancelListener onIndexListener) {
    }

    public static PrefsHelper getLoginPrefs(com.velbeza.hyq.activity.MessageAuthActivity messageAuthActivity) {
        return messageAuthActivity.loginPrefs;
    }

    @Override
    public int getLayoutId(){

        return R.layout.message_auth_layout;
    }

    @Override
    public void initViews() {
        loginPrefs = new PrefsHelper(this, "login_info");
        loadingDialog = new LoadingDialog(this, "加载中");
        // getExtras returns null for an intent without extras, so this screen must be started with
        // a "phone" entry, as LoginActivity's send-code click does.
        bundle = this.getIntent().getExtras();
        phoneNumber = bundle.getString("phone");
        phoneNumberView = findViewById(R.id.send_phone_number);
        phoneNumberView.setText(phoneNumber);
        verifyCodeView = findViewById(R.id.verify_code_view);
        // 自动弹出键盘
        focusAndShowKeyboard(verifyCodeView.getEditText());
        countDownButton =findViewById(R.id.countDownButton);
        countDownButton.setOnClickListener(new MessageAuthResendListener(MessageAuthActivity.this));

        verifyCodeView.setInputCompleteListener(new MessageAuthCodeInputListener(MessageAuthActivity.this));
        CustomTitleBar titleBar=(CustomTitleBar)findViewById(R.id.titlebar);
        titleBar.hideTitleAndMore();
        titleBar.setLeftIconOnClickListener(new MessageAuthCloseListener(MessageAuthActivity.this));
        //发送验证码
        sendVerificationCode();
    }

    @Override
    public void initData() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Unlike LoginActivity, this does not set AppState.loginCanceled.
            if (AppState.currentPage == 2) {
                backPressHandler.onIndexChanged(0);

            }
            finish();
            hideKeyboardFromWindow();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    public void focusAndShowKeyboard(final EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(editText, 0);
    }
    public void  hideKeyboardFromWindow(){
        InputMethodManager imm= (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        View view=getWindow().peekDecorView();
        if(view!=null){
            imm.hideSoftInputFromWindow(view.getWindowToken(),0);
        }
    }
    /**
     * 发送验证码
     */
    public static void resendCode(com.velbeza.hyq.activity.MessageAuthActivity messageAuthActivity) {
        messageAuthActivity.sendVerificationCode();
    }
    /**
     * 发送验证码
     */
    public final void sendVerificationCode() {
        Map<String, String> params = new HashMap<>();
        //手机号码
        params.put("mobile", phoneNumber);
        // type "0" is sent with the phone number, and the request is always made for the number
        // received in the extras.
        params.put("type", "0");
        // apiClient is only assigned here and in loginWithCode, and the call from initViews
        // guarantees it before any resend.
        apiClient = ApiClient.getInstance();
        apiClient.post(
                "/park/login/loginsendCode", params, new MessageAuthSmsCodeCallback(MessageAuthActivity.this));
    }
    /**
     * 登录
     */
    public static void submitLogin(com.velbeza.hyq.activity.MessageAuthActivity messageAuthActivity, String code) {

        messageAuthActivity.loginWithCode(code);
    }

    /**
     * 验证码登录
     */
    public final void loginWithCode(String code) {

        // pwdLogin "2" selects code login: the password is empty and the code is sent, to the same
        // endpoint that password login uses.
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", phoneNumber);
        params.put("password", "");
        params.put("pwdLogin", "2");
        params.put("verificationCode", code);
        // 日志中不输出验证码
        Map<String, String> logParams = new HashMap<>(params);
        logParams.put("verificationCode", "***");
        Logger.debug("请求参数为：" + logParams.toString());
        //验证码登陆
        apiClient = ApiClient.getInstance();

        apiClient.post(
                 "/park/login/login", params, new MessageAuthLoginCallback(MessageAuthActivity.this));

    }


}
