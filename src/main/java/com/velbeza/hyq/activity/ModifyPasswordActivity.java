/*
 * Runs the SMS check step of a password change. It reads the saved mobile number, shows it, and
 * requests a code as soon as the views are set up. The code field gets focus and the soft keyboard
 * at once. Input completion and the countdown button are handed to listener classes, and
 * resendCode and getHandler let those classes reach sendCode and the handler. Server replies go to
 * callback objects, and the static instance field points at the screen that was last set up.
 */
package com.velbeza.hyq.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.velbeza.hyq.R;
import com.velbeza.hyq.view.CountDownButton;
import com.velbeza.hyq.view.CustomTitleBar;
import com.velbeza.hyq.view.VerifyCodeView;

import app.activity.listener.ModifyPasswordBackListener;
import app.activity.listener.ModifyPasswordResendListener;
import app.activity.listener.ModifyPasswordHandler;
import app.activity.listener.ModifyPasswordSmsCodeCallback;
import app.activity.listener.VerifyCodeCallback;
import app.activity.listener.ModifyPasswordCodeInputListener;
import app.ui.base.BaseActivity;
import app.net.ApiClient;
import app.util.PrefsHelper;
import app.ui.dialog.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

public class ModifyPasswordActivity extends BaseActivity {

    public ApiClient apiClient;
    public LoadingDialog loadingDialog;
    public CountDownButton countDownButton;

    public PrefsHelper prefs;
    public Intent nextIntent;
    public TextView phoneView;
    public VerifyCodeView verifyCodeView;

    public String mobile;
    /**
     * Set in initViews, so it stays null until a screen has been set up and then refers to the
     * most recent one.
     */
    public static ModifyPasswordActivity instance = null;


    @SuppressLint("HandlerLeak")
    public Handler handler = new ModifyPasswordHandler(this);

    @Override
    public int getLayoutId() {
        return R.layout.modify_password_layout;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        instance=this;
        //得到手机号
        prefs = new PrefsHelper(this, "login_info");
        // Falls back to an empty string when no mobile is stored, and that empty value is then
        // shown and also sent as the mobile field.
        mobile  = (String) prefs.get("SPManager.Mobile", "");
        phoneView = (TextView) findViewById(R.id.send_phone_number);
        phoneView.setText(mobile);
        //初始化提示框
        loadingDialog = new LoadingDialog(this, "加载中");
        //验证码
        verifyCodeView = (VerifyCodeView) findViewById(R.id.verify_code_view);
        // Opening the keyboard here lets the user type the code without first tapping the field.
        showKeyboard(verifyCodeView.getEditText());
        countDownButton = (CountDownButton) findViewById(R.id.countDownButton);
        countDownButton.setOnClickListener(new ModifyPasswordResendListener(this));
        //验证码输入事件
        verifyCodeView.setInputCompleteListener(new ModifyPasswordCodeInputListener(this));
        CustomTitleBar titlebar = (CustomTitleBar) findViewById(R.id.titlebar);
        titlebar.hideDefaultParkAndMore();
        titlebar.setTvTitle("");
        titlebar.setLeftIconOnClickListener(new ModifyPasswordBackListener(this));
        // Runs last because it posts the mobile read above; calling it before that read would send
        // a null mobile.
        sendCode();
    }

    /**
     * 显示键盘
     */
    public void showKeyboard(EditText editText) {
        //设置可获得焦点
        editText.setFocusable(true);
        // Both focus flags must be on for requestFocus to succeed from code while the device is in
        // touch mode; without focus, showSoftInput has no focused view to serve.
        editText.setFocusableInTouchMode(true);
        //请求获得焦点
        editText.requestFocus();
        //调用系统输入法
        InputMethodManager inputManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 asks for the keyboard with no extra show options.
        inputManager.showSoftInput(editText, 0);
    }

    /**
     * 发送验证码
     * 请求参数{ mobile: 手机号码 }
     */
    public final void sendCode() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("mobile", mobile);
        // The shared client is fetched again on each call, so sendCode and checkCode each work
        // whichever of them runs first.
        apiClient = ApiClient.getInstance();
        apiClient.post("/park/login/sendCode", map, new ModifyPasswordSmsCodeCallback(this));
    }

    /**
     * 校验验证码
     * 请求参数：{ code: 验证码; mobile: 手机号码; source: 空 }
     */
    public void checkCode() {
        Map<String, String> map = new HashMap<String, String>();
        // The typed code is trimmed so leading or trailing spaces do not reach the server; source
        // is always sent as an empty string.
        map.put("code", verifyCodeView.getEditText().getText().toString().trim());
        map.put("mobile", mobile);
        map.put("source","");
        apiClient = ApiClient.getInstance();
        apiClient.post("/park/login/checkCode", map, new VerifyCodeCallback(this));
    }

    // 供回调类访问界面状态
    public static void resendCode(ModifyPasswordActivity activity) {
        activity.sendCode();
    }

    public static Handler getHandler(ModifyPasswordActivity activity) {
        return activity.handler;
    }
}
