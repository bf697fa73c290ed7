/*
 * Runs the login screen, which has two modes: sending an SMS code to a phone number, or logging in
 * with account and password. initViews reads the entry flag into AppState, wires the two tab
 * labels to swap which layout is visible, and starts the agreement-URL dictionary request only
 * when the network is up. Text watchers keep the login button and the password toggle in step with
 * what has been typed. onClick sends the code step to MessageAuthActivity, posts password logins
 * to the login endpoint, and opens the agreement pages only after their URLs have been stored.
 * Results and errors reach the UI as Messages on the shared handler.
 */
package com.velbeza.hyq.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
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
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.connect.common.UIListenerManager;
import com.tencent.open.log.SLog;
import com.velbeza.hyq.R;
import com.velbeza.hyq.view.ClearEditText;
import com.velbeza.hyq.view.CustomTitleBar;

import app.activity.listener.LoginCallback;
import app.activity.listener.LoginCloseListener;
import app.activity.listener.LoginHandler;
import app.activity.listener.LoginPrivacyUrlCallback;
import app.activity.listener.LoginAgreementUrlCallback;
import app.callback.OnCancelListener;
import app.callback.OnIndexListener;
import app.net.ApiClient;
import app.ui.base.BaseActivity;
import app.ui.dialog.LoadingDialog;
import app.util.AppState;
import app.util.NetworkUtils;
import app.util.PrefsHelper;
import common.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Static accessors further down give code holding a LoginActivity reference access to its prefs,
 * handler and URL fields.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    public ApiClient apiClient;

    public ClearEditText passwordEditText;

    public List<Map<String, String>> privacyPolicyItems;

    public Button passwordLoginButton;

    public TextView passwordCodeLoginTab;
    public EditText phoneEditText;

    public CheckBox passwordToggleBox;

    public LinearLayout passwordLoginLayout;

    public ClearEditText usernameEditText;

    public LoadingDialog loadingDialog;

    public TextView errorMessageView;

    public TextView privacyPolicyView;

    public TextView userAgreementView;

    public TextView phoneErrorView;

    public List<Map<String, String>> userAgreementItems;

    public RelativeLayout phoneLoginLayout;

    public Button forgetPasswordButton;

    public Button sendCodeButton;
    /**
     * Static and not set here, so it must be assigned before a back press when
     * AppState.currentPage is 2, or onKeyDown dereferences null.
     */
    public static OnIndexListener backPressHandler;



    /**
     * Holds the last intent built for the forgot-password or send-code flows, and is overwritten
     * on each such click.
     */
    public Intent nextIntent;
    public PrefsHelper loginPrefs;
    public TextView authCodeLoginTab;

    /**
     * Empty until a dictionary callback stores a URL through the static setters; onClick treats
     * empty as not loaded.
     */
    public String userAgreementUrl = "";
    public  String privacyPolicyUrl="";

    /**
     * 接口返回信息
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new LoginHandler(this);

    /**
     * 将开放平台SDK的请求结果交给其监听管理
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only this request code is handed to the open platform SDK; every other result goes
        // straight to super.
        if (requestCode == 11101) {
            SLog.i(
                    "openSDK_LOG.Tencent",
                    StringUtils.builder("onActivityResultData() reqcode = ",
                            requestCode, ", resultcode = ", resultCode,
                            ", data = null ? ").append(null == intent)
                            .append(", listener = null ? ")
                            .append(true).toString());
            // Passes a null listener, so the SDK's UIListenerManager has to resolve the pending
            // request's listener itself.
            UIListenerManager.getInstance().onActivityResult(requestCode, resultCode, intent, null);
        }
        // Called for every request code, after any SDK forwarding.
        super.onActivityResult(requestCode, resultCode, intent);
    }

    public static void doNothing(OnCancelListener onIndexListener) {
    }

    @SuppressLint("WrongConstant")
    @Override
    public void initViews() {
        // A missing "fragmentFlag" extra yields -1, which is copied into all four AppState fields
        // at once.
        apiClient = ApiClient.getInstance();
        // 2: opened from the user tab, which the pager then shows after login (or home on close).
        AppState.currentPage = AppState.loginType = AppState.loginMode = AppState.entryFrom =
                this.getIntent().getIntExtra("fragmentFlag", -1);
        loginPrefs = new PrefsHelper(this, "login_info");
        loadingDialog = new LoadingDialog(this, "加载中");
        passwordToggleBox = findViewById(R.id.open_close_ckb);
        // 注册隐藏、显示密码点击事件
        passwordToggleBox.setOnClickListener(new PasswordVisibilityToggle());
        // 密码框有输入后才显示隐藏或显示选择框
        passwordToggleBox.setVisibility(View.INVISIBLE);
        userAgreementView=  findViewById(R.id.text2);
        userAgreementView.setOnClickListener(this);
        privacyPolicyView=findViewById(R.id.text4);
        privacyPolicyView.setOnClickListener(this);
        errorMessageView=findViewById(R.id.error_msg);
        errorMessageView.setVisibility(View.GONE);
        authCodeLoginTab = findViewById(R.id.auth_code_login);
        authCodeLoginTab.setOnClickListener(this);
        passwordCodeLoginTab=findViewById(R.id.password_code_login);
        passwordCodeLoginTab.setOnClickListener(this);
         forgetPasswordButton = findViewById(R.id.forget_password_btn);
         forgetPasswordButton.setOnClickListener(this);
        passwordLoginLayout=findViewById(R.id.password_login_layout);
        phoneLoginLayout=findViewById(R.id.phone_login_layout);
        // Opens in the SMS-code mode: the phone layout is shown and the password layout is hidden.
        phoneLoginLayout.setVisibility(View.VISIBLE);
        passwordLoginLayout.setVisibility(View.GONE);
        passwordLoginButton = findViewById(R.id.password_login_btn);
        // Starts disabled and grey, and only ButtonStateWatcher turns it blue once both fields
        // have text.
        passwordLoginButton.setEnabled(false);
        passwordLoginButton.setBackgroundResource(R.drawable.button_circle_shape_gray);
        passwordLoginButton.setOnClickListener(this);
        passwordLoginButton.setTextColor(Color.parseColor("#9C9C9C"));

        usernameEditText = findViewById(R.id.username);
         passwordEditText = findViewById(R.id.password);
        // Clearing the password leaves the toggle hidden until ButtonStateWatcher sees input.
        passwordEditText.setText("");
        // 添加输入框变化监听
        ButtonStateWatcher buttonWatcher = new ButtonStateWatcher();
        // One watcher instance is shared by both fields, so editing either one re-evaluates the
        // button using the current text of both.
        usernameEditText.addTextChangedListener(buttonWatcher);
        passwordEditText.addTextChangedListener(buttonWatcher);
        setPortrait(false);
        //验证码----
        phoneErrorView=findViewById(R.id.phone_code_state);
        sendCodeButton=findViewById(R.id.send_msg_code_btn);
        // Starts disabled and grey, and nothing in this class enables it.
        sendCodeButton.setEnabled(false);
        sendCodeButton.setBackgroundResource(R.drawable.button_circle_shape_gray);
        sendCodeButton.setTextColor(Color.parseColor("#9C9C9C"));
        sendCodeButton.setOnClickListener(this);
        phoneEditText=findViewById(R.id.phone_et);
        phoneEditText.setFocusable(true);
        phoneEditText.setFocusableInTouchMode(true);
        phoneEditText.requestFocus();
        PhoneEmptyWatcher phoneWatcher = new PhoneEmptyWatcher();
        phoneEditText.addTextChangedListener(phoneWatcher);
        // 限制输入法为数字输入，如需要其他键盘按需设置
        phoneEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // 设置输入长度限制
        phoneEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(13) });
        // Key 1 marks the phone field, while the password tab passes 2 for the username field.
        watchInput(phoneEditText, 1);
        CustomTitleBar titleBar=findViewById(R.id.titlebar);
        titleBar.hideTitleAndMore();
        titleBar.setLeftIconOnClickListener(new LoginCloseListener(this));
        // Only when a network is present is the platform agreement URL requested, using dictionary
        // code "park_app_platform".
        if(NetworkUtils.isNetworkConnected(getApplicationContext())){
            Map<String,String>requestParam=new HashMap<>();
            requestParam.put("code", "park_app_platform");
            apiClient.get("/my/dict/getDict", requestParam,new LoginAgreementUrlCallback(this));
        }else{
            Message msg=new Message();
            msg.what=119;
            Bundle bundle=new Bundle();
            bundle.putString("msg",getResources().getString(R.string.network_exception));
            msg.setData(bundle);
            handler.sendMessage(msg);
            // With no network the activity finishes at once, right after queuing the error message
            // on the handler.
            finish();
        }
    }
    /**
     * Sets the login button and the password visibility checkbox from the current contents of both
     * fields.
     */
    private class ButtonStateWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }
        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // An empty username clears the error text, so a message from a failed login does not
            // outlive the input it was about.
            if (LoginActivity.this.usernameEditText.getText().toString().length() == 0)
                LoginActivity.this.errorMessageView
                        .setText( "");
        }
        public void afterTextChanged(Editable s) {
            // Both fields filled enables the blue button. Username "138" with an empty password
            // falls to the last branch: grey button and toggle GONE.
            if (LoginActivity.this.usernameEditText.getText().toString().length() > 0 &&
                    LoginActivity.this.passwordEditText.getText().toString().length() > 0) {
                LoginActivity.this.passwordLoginButton.setEnabled(true);
                LoginActivity.this.passwordLoginButton.setBackgroundResource(R.drawable.button_circle_shape_blue);
                LoginActivity.this.passwordLoginButton.setTextColor(Color.parseColor("#ffffff"));
                LoginActivity.this.passwordToggleBox.setVisibility(View.VISIBLE);
            } else if (LoginActivity.this.passwordEditText.getText().toString().length() > 0) {
                LoginActivity.this.passwordLoginButton.setEnabled(false);
                LoginActivity.this.passwordLoginButton.setBackgroundResource(R.drawable.button_circle_shape_gray);
                LoginActivity.this.passwordLoginButton.setTextColor(Color.parseColor("#9C9C9C"));
                LoginActivity.this.passwordToggleBox.setVisibility(View.VISIBLE);
            } else {
                LoginActivity.this.passwordLoginButton.setEnabled(false);
                LoginActivity.this.passwordLoginButton.setBackgroundResource(R.drawable.button_circle_shape_gray);
                LoginActivity.this.passwordLoginButton.setTextColor(Color.parseColor("#9C9C9C"));
                LoginActivity.this.passwordToggleBox.setVisibility(View.GONE);
            }
        }
    }
    /**
     * addTextChangedListener appends, so every call adds another PhoneTextWatcher to the same
     * field and leaves any earlier ones in place.
     */
    public void watchInput(EditText editText, int key) {
        editText.addTextChangedListener( new app.activity.listener.PhoneTextWatcher(this,editText,key));
    }
    /**
     * Hides and clears the phone error line as soon as the phone field is emptied. It does nothing
     * while text remains.
     */
    private class PhoneEmptyWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }
        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            if (LoginActivity.this.phoneEditText.getText().toString().length() == 0) {
                LoginActivity.this.phoneErrorView.setText("");
                LoginActivity.this.phoneErrorView.setVisibility( View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
    public static PrefsHelper getLoginPrefs(
            com.velbeza.hyq.activity.LoginActivity loginActivity) {
        return loginActivity.loginPrefs;
    }



    public static void fetchPrivacyPolicyStatic(com.velbeza.hyq.activity.LoginActivity loginActivity) {
        loginActivity.fetchPrivacyPolicy();
    }
    private class PasswordVisibilityToggle implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Checked shows the password as plain text, and unchecked masks it again.
            if (passwordToggleBox.isChecked()) {
                // 显示用户密码的输入框内容
                passwordEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                // 隐藏用户密码的输入框内容
                passwordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            // 将光标移动到输入框的末尾
            passwordEditText.setSelection(passwordEditText.getText().toString().length());
        }
    }

    public static String getUserAgreementUrl(com.velbeza.hyq.activity.LoginActivity loginActivity) {
        return loginActivity.userAgreementUrl;
    }

    /**
     * Stores the URL and returns the same value, so a caller can assign and use it in one
     * expression.
     */
    public static String setUserAgreementUrl(com.velbeza.hyq.activity.LoginActivity loginActivity, String url) {
        loginActivity.userAgreementUrl=url;
        return url;
    }
    public static String getPrivacyPolicyUrl(com.velbeza.hyq.activity.LoginActivity loginActivity) {
        return loginActivity.privacyPolicyUrl;
    }
    public static String setPrivacyPolicyUrl(com.velbeza.hyq.activity.LoginActivity loginActivity, String url) {
        loginActivity.privacyPolicyUrl=url;
        return url;
    }
    public static Handler getHandler(com.velbeza.hyq.activity.LoginActivity loginActivity) {
        return loginActivity.handler;
    }
    /**
     * 初始化数据
     */
    @Override
    public void initData() {
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
      // The URL and forgot-password cases build an intent here, and it is started once after the
      // switch.
      Intent intent=null;
        switch (v.getId()) {
            case R.id.auth_code_login: //tab 验证码登陆
                authCodeLoginTab.setTextColor(Color.parseColor("#000000"));
                passwordCodeLoginTab.setTextColor(Color.parseColor("#9C9C9C"));
                // Switching tabs clears both password-mode fields and every error line, so no
                // input carries over between modes.
                usernameEditText.setText("");
                passwordEditText.setText("");
                phoneErrorView.setVisibility(View.GONE);
                errorMessageView.setVisibility(View.GONE);
                phoneErrorView.setText("");
                errorMessageView.setText("");
                phoneLoginLayout.setVisibility(View.VISIBLE);
                passwordLoginLayout.setVisibility(View.GONE);
                phoneEditText.setFocusable(true);
                phoneEditText.setFocusableInTouchMode(true);
                phoneEditText.requestFocus();
                phoneEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                phoneEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(13) });
                // Repeats the phone-field setup from initViews, including registering another
                // key-1 watcher.
                this.watchInput(phoneEditText, 1);

                break;
            case R.id.text2: //用户服务协议
                // A URL is needed before WebViewActivity is opened. Flag 1 marks the service
                // agreement and flag 2 the privacy policy.
                if(!userAgreementUrl.equals("")){ //跳转webview
                     intent=new Intent(this, WebViewActivity.class);
                    intent.putExtra("flag",1);
                    intent.putExtra("url",userAgreementUrl);
                }else{
                    Message msg=new Message();
                    msg.what=119;
                    Bundle bundle=new Bundle();
                    bundle.putString("msg",getResources().getString(R.string.network_exception));
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                    // Returns instead of breaking, so no activity is started when the URL is
                    // missing.
                    return;
                }


                break;
            case R.id.text4://隐私保护协议
                if(!privacyPolicyUrl.equals("")){ //跳转webview
                    intent=new Intent(this, WebViewActivity.class);
                    intent.putExtra("flag",2);
                    intent.putExtra("url",privacyPolicyUrl);
                }else{
                    Message msg=new Message();
                    msg.what=119;
                    Bundle bundle=new Bundle();
                    bundle.putString("msg",getResources().getString(R.string.network_exception));
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                    return;
                }
                break;
            case R.id.forget_password_btn: //忘记密码
               nextIntent=new Intent(this, ForgetPassWordActivity.class);
                intent=nextIntent;
                break;
            case R.id.send_msg_code_btn:    //获取验证码
                //发送验证码
                nextIntent = new Intent(this, MessageAuthActivity.class);
                Bundle bundle = new Bundle();
                // Spaces are removed after trimming, so "138 0013 8000" is sent as "13800138000".
                bundle.putString("phone", phoneEditText.getText().toString().trim().replace(" ", ""));
                nextIntent.putExtras(bundle);
                // Started directly rather than through the shared intent, so the check after the
                // switch has nothing left to start. The login screen then finishes.
                startActivity(nextIntent);
                finish();
                break;
            case R.id.password_code_login: //tab 密码登陆
                authCodeLoginTab.setTextColor(Color.parseColor("#9C9C9C"));
                passwordCodeLoginTab.setTextColor(Color.parseColor("#000000"));
                phoneEditText.setText("");
                phoneErrorView.setVisibility(View.GONE);
                errorMessageView.setVisibility(View.GONE);
                phoneErrorView.setText("");
                errorMessageView.setText("");
                phoneLoginLayout.setVisibility(View.GONE);
                passwordLoginLayout.setVisibility(View.VISIBLE);
                usernameEditText.setFocusable(true);
                usernameEditText.setFocusableInTouchMode(true);
                usernameEditText.requestFocus();
                // The account field in password mode takes digits only, up to 13 characters, and
                // gets watcher key 2.
                usernameEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                usernameEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(13) });
                this.watchInput(usernameEditText, 2);
                break;
            case R.id.password_login_btn:
                // Empty username and empty password are rejected in that order, each with its own
                // message and an early return, before any request is sent.
                if(TextUtils.isEmpty(usernameEditText.getText())){
                    Message message=new Message();
                    message.what=119;
                    Bundle bundle2=new Bundle();
                    bundle2.putString("msg","用户名不能为空");
                    message.setData(bundle2);
                    handler.sendMessage(message);
                    return;
                }
                if(TextUtils.isEmpty(passwordEditText.getText())){
                    Message message=new Message();
                    message.what=119;
                    Bundle bundle2=new Bundle();
                    bundle2.putString("msg","密码不能为空");
                    message.setData(bundle2);
                    handler.sendMessage(message);
                    return;
                }
                // pwdLogin "1" marks a password login. The code field is sent empty, and both
                // values have their spaces stripped like the phone number.
                Map<String, String> params = new HashMap<>();
                //手机号码
                params.put("mobile",
                        usernameEditText.getText().toString().trim().replace(" ", ""));
                //密码
                params.put("password", passwordEditText.getText().toString().trim().replace(" ", ""));
                //密码登陆
                params.put("pwdLogin", "1");
                // 验证码
                params.put("verificationCode","");
                // The response is handled asynchronously by LoginCallback, which is given this
                // activity.
                apiClient.post("/park/login/login", params, new LoginCallback(LoginActivity.this));
                break;
            default:
                break;


        }
        if(intent!=null){
            startActivity(intent);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.login_layout;
    }

    @Override
    public boolean onKeyDown(int keyCoder, KeyEvent event) {
        // Only the back key is handled here; other keys go to super.
        if (keyCoder == KeyEvent.KEYCODE_BACK) {
            // From entry point 2 the index listener is first told to switch to 0.
            if (AppState.currentPage == 2) {
                backPressHandler.onIndexChanged(0);
            }
            // Sets the cancel flag in AppState before finishing.
            AppState.loginCanceled = true;
            finish();
            hideKeyboardFromWindow();
            // Returns false without calling super, so the activity's own finish replaces the
            // default back handling.
            return false;
        }
        return super.onKeyDown(keyCoder, event);
    }

    public void hideKeyboardFromWindow(){
        InputMethodManager imm= (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        View view=getWindow().peekDecorView();
        // peekDecorView returns null if the window has no decor yet; in that case there is no
        // token to hide the keyboard with.
        if(view!=null){
            imm.hideSoftInputFromWindow(view.getWindowToken(),0);
        }
    }
    /**
     * 获取系统数据
     */
    public final void fetchPrivacyPolicy() {
        // Uses the same dictionary endpoint as the agreement request, but with code
        // "park_app_privacy" and its own callback.
        Map<String,String> params=new HashMap<>();
        params.put("code", "park_app_privacy");
        apiClient.get("/my/dict/getDict", params,new LoginPrivacyUrlCallback(this));
    }

}
