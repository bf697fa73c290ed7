/*
 * Lets a user reset a forgotten password with a phone number, an SMS code and a new password.
 * initViews wires the widgets. One InputWatcher on all three fields shows the password toggle once
 * a password is typed, and PasswordToggleListener switches the password between masked and plain
 * text. onClick runs local checks and then posts either the SMS request or the password change
 * through ApiClient. Any failed check, or a missing network, instead sends a what 119 Message with
 * a "msg" string to the shared ForgetPassWordHandler. Replies to the two posts go to
 * ForgetPassWordSmsCodeCallback and ChangePasswordCallback, each given this activity.
 */
package com.velbeza.hyq.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.velbeza.hyq.R;
import com.velbeza.hyq.view.ClearEditText;
import com.velbeza.hyq.view.CountDownButton;
import com.velbeza.hyq.view.CustomTitleBar;

import app.ui.base.BaseActivity;
import app.activity.listener.ChangePasswordCallback;
import app.activity.listener.ForgetPassWordCloseListener;
import app.activity.listener.ForgetPassWordHandler;
import app.activity.listener.ForgetPassWordSmsCodeCallback;
import app.net.ApiClient;
import app.util.ClickThrottle;
import app.util.NetworkUtils;
import app.ui.dialog.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 忘记密码界面（直接修改密码)
 */
@SuppressLint("Registered")
public class ForgetPassWordActivity extends BaseActivity implements View.OnClickListener{
    public Button okButton;
    public ClearEditText phoneInput, authCodeInput, passwordInput;
    public ApiClient httpClient;
    public LoadingDialog loadingDialog;
    public CountDownButton authCodeButton;
    public CheckBox passwordToggle;
    public TextView errorText;
    @Override
    public int getLayoutId() {
        return R.layout.forget_password_layout;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        httpClient = ApiClient.getInstance();
        loadingDialog = new LoadingDialog(this, "加载中");

        authCodeButton = (CountDownButton) findViewById(R.id.forget_auth_code);
        authCodeButton.setOnClickListener(this);

        passwordToggle = (CheckBox) findViewById(R.id.open_close_ckb);
        passwordToggle.setOnClickListener(new PasswordToggleListener());
        // Starts INVISIBLE, so it keeps its layout space until the first edit; after that
        // InputWatcher switches it between VISIBLE and GONE.
        passwordToggle.setVisibility(View.INVISIBLE);

        okButton = (Button) findViewById(R.id.ok_btn);
        // The confirm button starts disabled with the gray background; onClick still validates
        // every field itself before posting anything.
        okButton.setEnabled(false);
        okButton.setBackgroundResource(R.drawable.button_circle_shape_gray);
        okButton.setOnClickListener(this);

        TextView phoneCodeState = (TextView) findViewById(R.id.phone_code_state);

        errorText = (TextView) findViewById(R.id.error_show);
        errorText.setVisibility(View.GONE);

        passwordInput = (ClearEditText) findViewById(R.id.forget_input_password);
        // Caps the password at 16 characters; the format rules are checked later by
        // NetworkUtils.isValidPassword in onClick.
        passwordInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});

        authCodeInput = (ClearEditText) findViewById(R.id.forget_input_auth_code);
        // Numeric keyboard and a 6-character cap for the SMS code; the field also starts disabled.
        authCodeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        authCodeInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        authCodeInput.setEnabled(false);

        phoneInput = (ClearEditText) findViewById(R.id.forget_phone);
        phoneInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Allows 13 characters, while every check and request strips spaces first, e.g. "138 0013
        // 8000" is sent as "13800138000".
        phoneInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
        /*控制手机号码输入格式*/
        NetworkUtils.bindPhoneFormatter(phoneInput, handler);
        phoneInput.setFocusable(true);
        phoneInput.setFocusableInTouchMode(true);
        phoneInput.requestFocus();

        CustomTitleBar titleBar = (CustomTitleBar) findViewById(R.id.titlebar);
        titleBar.hideDefaultParkAndMore();
        titleBar.setTvTitle("忘记密码");

        titleBar.setLeftIconOnClickListener(new ForgetPassWordCloseListener(this));

        // One watcher instance serves all three fields, because afterTextChanged rereads every
        // field instead of using the Editable it receives.
        InputWatcher inputWatcher = new InputWatcher();
        phoneInput.addTextChangedListener(inputWatcher);
        authCodeInput.addTextChangedListener(inputWatcher);
        passwordInput.addTextChangedListener(inputWatcher);
    }

    /**验证码和密码的输入监听器*/
    private class InputWatcher implements TextWatcher {

        public InputWatcher() {}

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable et) {
            String phoneNum = phoneInput.getText().toString();
            String authCode = authCodeInput.getText().toString();
            // The first clause already requires a non-empty password, so only the password length
            // decides: with phone and code empty, a password of "a" still shows the toggle, and
            // clearing the password hides it with GONE.
            String password = passwordInput.getText().toString();
            //判断手机号和验证码是否输入
            if ((phoneNum.length() > 0 && authCode.length() > 0 && password.length() > 0) || (password.length() > 0)) {
                //判断按钮是否显示
                getPasswordToggle(ForgetPassWordActivity.this).setVisibility(View.VISIBLE);
            } else {
                //不显示
                getPasswordToggle(ForgetPassWordActivity.this).setVisibility(View.GONE);
            }

        }
    }

    /*CheckBox监听器--显示或隐藏密码*/
    private class PasswordToggleListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Checked means plain text through HideReturnsTransformationMethod; unchecked masks
            // the text again.
            if (getPasswordToggle(ForgetPassWordActivity.this).isChecked()) {
                //显示密码
                passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                //隐藏密码
                passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            // Changing the transformation method can move the cursor, so it is put back after the
            // last character.
            passwordInput.setSelection(passwordInput.getText().toString().length());
        }
    }

    /**
     * Static accessor used by the inner listeners; it returns the CheckBox set in initViews, which
     * is null before initViews runs.
     */
    public static CheckBox getPasswordToggle(ForgetPassWordActivity activity) {
        return activity.passwordToggle;
    }

    /**
     * Built as a field initializer, so it already exists when initViews passes it to
     * bindPhoneFormatter and before any click; every user-facing error in onClick goes through it.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new ForgetPassWordHandler(this);

    public static Handler getHandler(ForgetPassWordActivity activity) {
        return activity.handler;
    }

    @Override
    public void onClick(View view) {
        /*防止反复点击*/
        if(ClickThrottle.isRapidClick()){
            // A rapid repeated tap is dropped before any validation or request.
            return;
        }

        // Both are left unassigned here. Every branch that does not return assigns both, which is
        // what lets the shared setData and sendMessage at the end of each case compile; a new
        // branch must do the same or return.
        Message message;
        Bundle bundle;

        switch (view.getId()){
            // Emptiness is tested on the raw text, but validation and the request use the trimmed,
            // space-free number, so a field holding only spaces passes this test and then fails
            // isMobileNumber with 非法手机号.
            case R.id.forget_auth_code:
                //手机号不为空获取验证码
                if(!TextUtils.isEmpty(phoneInput.getText().toString())){
                    //手机号是否合法
                    if (!NetworkUtils.isMobileNumber(phoneInput.getText().toString().trim().replace(" ", ""))) {
                        phoneInput.requestFocus();
                        //手机号不合法
                        message = new Message();
                        // Every error in this class uses code 119 with a "msg" string in the data
                        // Bundle, handled by ForgetPassWordHandler.
                        message.what = 119;
                        bundle = new Bundle();
                        bundle.putString("msg", "非法手机号");
                    }else {
                        //手机号合法，发送短信
                        /*判断网络连接状态*/
                        if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                            // Request body: the space-free mobile number plus the SMS type "0".
                            Map<String, String> map = new HashMap<>();
                            map.put("mobile", phoneInput.getText().toString().trim().replace(" ", ""));
                            //短信类型
                            map.put("type", "0");
                            //调用发送短信接口
                            httpClient = ApiClient.getInstance();
                            // Returns right after posting so the shared error send is skipped; the
                            // outcome is left to ForgetPassWordSmsCodeCallback.
                            httpClient.post("/park/login/sendCode", map, new ForgetPassWordSmsCodeCallback(this));
                            return;
                        }else {
                            message = new Message();
                            message.what = 119;
                            bundle = new Bundle();
                            bundle.putString("msg", getResources().getString(R.string.network_exception));
                        }
                    }

                }else{
                    phoneInput.requestFocus();
                    //手机号为空-提示
                    message = new Message();
                    message.what = 119;
                    bundle = new Bundle();
                    bundle.putString("msg", "请输入手机号");
                }
                // Reached by every path of this case that did not return; it sends whichever error
                // message the branches built.
                message.setData(bundle);
                handler.sendMessage(message);
                break;

            // Checks run in a fixed order (code, empty password, password format, special
            // characters, Chinese), and only the first failure is reported.
            case R.id.ok_btn:
                hideKeyboard();
                /*判断手机号码是否为空*/
                if(!TextUtils.isEmpty(phoneInput.getText().toString())){
                    /*判断验证码是否为空*/
                    if(TextUtils.isEmpty(authCodeInput.getText().toString().trim().replace(" ", ""))){
                        authCodeInput.requestFocus();
                        //验证码为空-提示
                        message = new Message();
                        message.what = 119;
                        bundle = new Bundle();
                        bundle.putString("msg", "验证码不能为空");

                    } else if (TextUtils.isEmpty(passwordInput.getText().toString().trim().replace(" ", ""))) { //判断密码是否为空
                        passwordInput.requestFocus();
                        //密码为空-提示
                        message = new Message();
                        message.what = 119;
                        bundle = new Bundle();
                        bundle.putString("msg", "密码不能为空");
                    } else if(!NetworkUtils.isValidPassword(passwordInput.getText().toString())){
                        passwordInput.requestFocus();
                        //密码格式不正确
                        message = new Message();
                        message.what = 119;
                        bundle = new Bundle();
                        bundle.putString("msg", "密码格式不正确");
                    } else if (NetworkUtils.containsSpecialChars(passwordInput.getText().toString())){ //判断密码中是否包含特殊字符
                        // Clears the password so it must be retyped; the Chinese-character branch
                        // below does the same, while the earlier failures keep the text.
                        passwordInput.setText("");
                        //密码含有特殊字符
                        message = new Message();
                        message.what = 119;
                        bundle = new Bundle();
                        bundle.putString("msg", "密码中不能包含特殊字符");
                    }else if (NetworkUtils.containsChinese(passwordInput.getText().toString())) { //判断密码是否包含中文
                        passwordInput.setText("");
                        //密码含有中文
                        message = new Message();
                        message.what = 119;
                        bundle = new Bundle();
                        bundle.putString("msg", "密码中不能包含中文");
                    } else {
                        //参数都正确，调用修改密码接口
                        /*判断网络连接状态*/
                        if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                            Map<String, String> map = new HashMap<>();
                            map.put("mobile", phoneInput.getText().toString().trim().replace(" ", ""));
                            // The password is sent with spaces removed, but verificationCode goes
                            // exactly as typed, limited by the field's numeric, 6-character input.
                            map.put("password", passwordInput.getText().toString().trim().replace(" ", ""));
                            map.put("pwdLogin", "");
                            map.put("verificationCode", authCodeInput.getText().toString());
                            httpClient = ApiClient.getInstance();
                            // ChangePasswordCallback handles the reply, and the return skips the
                            // shared error send below.
                            httpClient.post("/park/login/updatePassword", map, new ChangePasswordCallback(this));
                            return;
                            
                        }else {
                            message = new Message();
                            message.what = 119;
                            bundle = new Bundle();
                            bundle.putString("msg", getResources().getString(R.string.network_exception));
                        }
                    }

                }else{
                    phoneInput.requestFocus();
                    //手机号为空-提示
                    message = new Message();
                    message.what = 119;
                    bundle = new Bundle();
                    bundle.putString("msg", "请输入手机号");
                }
                message.setData(bundle);
                handler.sendMessage(message);
                break;
            default:
                break;
        }
    }
}
