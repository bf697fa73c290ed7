/*
 * Lets the user set a new password for the mobile number saved in the "login_info" preferences.
 * The field takes at most 16 characters, and a text watcher enables the submit button only from 8
 * characters on and shows the visibility checkbox only while text is present. On submit the
 * password goes through four checks in a fixed order (empty, format, special characters, Chinese);
 * the first that fails clears the field and sends handler message 0x77 with its reason. A password
 * that passes is posted to the retrieve-password endpoint with SetPwdCallback, or the
 * network-exception text is sent when no network is found.
 */
package com.velbeza.hyq.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import com.velbeza.hyq.R;
import com.velbeza.hyq.view.ClearEditText;
import com.velbeza.hyq.view.CustomTitleBar;

import app.activity.listener.SetPwdCallback;
import app.activity.listener.SetPwdCloseListener;
import app.activity.listener.SetPwdHandler;
import app.net.ApiClient;
import app.ui.base.BaseActivity;
import app.util.NetworkUtils;
import app.util.PrefsHelper;
import app.ui.dialog.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

public class SetPwdActivity extends BaseActivity implements View.OnClickListener {
    public Button loginBtn;
    public PrefsHelper spManager;
    public CheckBox openCloseCheckBox;
    public ClearEditText passwordEdit;
    public ApiClient httpManager;
    public LoadingDialog loadingDialog;
    /**
     * Read once in initViews; an empty string when no number was saved.
     */
    public String mobile;

    @SuppressLint("HandlerLeak")
    public Handler handler = new SetPwdHandler(this);

    @Override
    public void initViews() {
        this.spManager = new PrefsHelper(SetPwdActivity.this, "login_info");
        this.mobile = (String) this.spManager.get("SPManager.Mobile", "");
        this.loadingDialog = new LoadingDialog(this, "加载中");

        this.loginBtn = findViewById(R.id.password_login_btn);
        // Starts disabled and gray; only PasswordTextWatcher turns it blue and enabled.
        this.loginBtn.setEnabled(false);
        this.loginBtn.setBackgroundResource(R.drawable.button_circle_shape_gray);
        this.loginBtn.setOnClickListener(this);

        this.openCloseCheckBox = findViewById(R.id.open_close_ckb);
        this.openCloseCheckBox.setOnClickListener(new PasswordVisibilityToggle());
        // Hidden at first while keeping its space; once text is typed and deleted, the watcher
        // sets it GONE, which also frees its space.
        this.openCloseCheckBox.setVisibility(View.INVISIBLE);
        this.passwordEdit = findViewById(R.id.password);
        PasswordTextWatcher mTextWatcher = new PasswordTextWatcher();
        this.passwordEdit.addTextChangedListener(mTextWatcher);
        this.passwordEdit.setFocusable(true);
        this.passwordEdit.setFocusableInTouchMode(true);
        this.passwordEdit.requestFocus();
        // setFilters replaces any filters set earlier on the field, such as from the layout. With
        // the watcher's minimum of 8, lengths 8 to 16 enable the button.
        this.passwordEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
        CustomTitleBar titleBar = findViewById(R.id.titlebar);
        titleBar.hideTitleAndMore();
        titleBar.setLeftIconOnClickListener(new SetPwdCloseListener(this));
    }

    public static Handler getHandler(SetPwdActivity context) {
        return context.handler;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.password_login_btn:
                this.hideKeyboard();
                // Checks run in this order and the first failure wins, so a password both badly
                // formatted and containing Chinese reports only the format error.
                if (TextUtils.isEmpty(this.passwordEdit.getText())) {
                    // Clearing the field fires the watcher, which disables the button and hides
                    // the checkbox again.
                    this.passwordEdit.setText("");
                    Message msg = new Message();
                    msg.what = 0x77;
                    Bundle bundle = new Bundle();
                    bundle.putString("msg", "密码不能为空");
                    msg.setData(bundle);
                    this.handler.sendMessage(msg);
                } else if (!NetworkUtils.isValidPasswordFormat(this.passwordEdit.getText().toString())) {
                    this.passwordEdit.setText("");
                    Message msg = new Message();
                    msg.what = 0x77;
                    Bundle bundle = new Bundle();
                    bundle.putString("msg", "密码格式不正确");
                    msg.setData(bundle);
                    this.handler.sendMessage(msg);
                } else if (NetworkUtils.hasSpecialChars(this.passwordEdit.getText().toString())) {
                    this.passwordEdit.setText("");
                    Message msg = new Message();
                    msg.what = 0x77;
                    Bundle bundle = new Bundle();
                    bundle.putString("msg", "密码中不能包含特殊字符");
                    msg.setData(bundle);
                    this.handler.sendMessage(msg);
                } else if (NetworkUtils.containsChinese(this.passwordEdit.getText().toString())) {
                    this.passwordEdit.setText("");
                    Message msg = new Message();
                    msg.what = 0x77;
                    Bundle bundle = new Bundle();
                    bundle.putString("msg", "密码中不能包含中文");
                    msg.setData(bundle);
                    this.handler.sendMessage(msg);
                } else {
                    // 请求网络
                    if (NetworkUtils.isNetworkAvailable(this.getApplicationContext())) {
                        Map<String, String> params = new HashMap<>();
                        params.put("mobile", this.mobile);
                        params.put("password", this.passwordEdit.getText().toString());
                        // Sent as empty strings; only mobile and password carry values.
                        params.put("pwdLogin", "");
                        params.put("verificationCode", "");
                        // The client is fetched at submit time, so the field stays null until the
                        // first request is sent.
                        this.httpManager = ApiClient.getInstance();
                        this.httpManager.post("/park/login/retrievePassword", params, new SetPwdCallback(SetPwdActivity.this));
                    } else {
                        Message msg = new Message();
                        msg.what = 0x77;
                        Bundle bundle = new Bundle();
                        bundle.putString("msg", this.getResources().getString(R.string.network_exception));
                        msg.setData(bundle);
                        this.handler.sendMessage(msg);
                    }
                }
                break;
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.set_pwd_layout;
    }

    /**
     * Checked shows the password as plain text; unchecked masks it again.
     */
    private class PasswordVisibilityToggle implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (openCloseCheckBox.isChecked()) {
                passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            // Puts the cursor back at the end of the text after the display method changes.
            passwordEdit.setSelection(passwordEdit.getText().toString().length());
        }
    }

    private class PasswordTextWatcher implements TextWatcher {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (SetPwdActivity.this.passwordEdit.getText().toString().length() > 0) {
                SetPwdActivity.this.openCloseCheckBox.setVisibility(View.VISIBLE);
            } else {
                SetPwdActivity.this.openCloseCheckBox.setVisibility(View.GONE);
            }

            // For example, 7 characters leave the button gray and disabled; typing the 8th enables
            // it and turns it blue.
            if (SetPwdActivity.this.passwordEdit.getText().toString().length() >= 8) {
                SetPwdActivity.this.loginBtn.setEnabled(true);
                SetPwdActivity.this.loginBtn.setBackgroundResource(R.drawable.button_circle_shape_blue);
            } else {
                SetPwdActivity.this.loginBtn.setEnabled(false);
                SetPwdActivity.this.loginBtn.setBackgroundResource(R.drawable.button_circle_shape_gray);
            }
        }
    }
}
