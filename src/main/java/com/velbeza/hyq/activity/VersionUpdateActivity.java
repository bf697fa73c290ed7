/*
 * A screen whose title, text and two buttons are set by the formSettingFlag extra. A value of 1
 * offers a version upgrade, 3 asks for agreement to the service agreement and privacy policy, and
 * any other value, including the default -1, asks to confirm logout. The choice is reported
 * through onProgress on the static callbackHolder, and then the activity finishes. In agreement
 * mode it requests the platform dictionary entry, and loadPrivacyPolicy requests the privacy
 * entry. Static accessors expose dictValue, dictName and the handler to other classes.
 */
package com.velbeza.hyq.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velbeza.hyq.R;

import app.activity.listener.AgreementClickSpan;
import app.activity.listener.AgreementUrlCallback;
import app.activity.listener.PrivacyUrlCallback;
import app.activity.listener.VersionLinkSpan;
import app.activity.listener.VersionUpdateHandler;
import app.callback.OnProgressListener;
import app.net.ApiClient;
import app.util.NetworkUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description 版本更新、退出登录及服务协议和隐私政策提示
 */
public class VersionUpdateActivity extends Activity implements View.OnClickListener {
    public Button noUpdateBtn;
    public Button updateBtn;
    public TextView updateContent;
    public TextView updateTitle;

    /**
     * Static and shared by every instance; both buttons report through it.
     */
    public static OnProgressListener callbackHolder;

    public ApiClient httpClient;

    /**
     * Chooses the mode: 1 upgrade, 3 agreement, anything else logout.
     */
    public int formSettingFlag;
    //服务器最新的版本号
    public String serverVersionNo;
    //版本更新的详细描述
    public String details;
    //个人协议和隐私政策内容
    public String dictValue = "";
    //个人协议和隐私政策类型
    public String dictName = "";

    //用户协议文字列表
    public List<Map<String,String>> userAgreementItems;
    public List<Map<String,String>> privacyPolicyItems;
    @SuppressLint("HandlerLeak")
    public Handler handler = new VersionUpdateHandler(this);


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.version_update_layout);

        httpClient = ApiClient.getInstance();
        String message = "请你务必审慎阅读，充分理解”服务协议”\n" +
                "和”隐私政策”各条款，包括但不限于:\n" +
                "为了向你提供即时通讯。内容分享等服\n" +
                "务，我们需要收集你的设备信息，操作\n" +
                "日志等个人信息。你可阅读" + "《服务协议》" +
                "\n和" + "《隐私政策》" + "了解详细信息。如你同\n意，请点击同意开始接受我们的服务。";
        SpannableStringBuilder builder = new SpannableStringBuilder(message);
        // indexOf finds the bracketed titles only, because the earlier mentions use quote marks.
        // Each bracketed title is 6 characters, so a span covers [start, start+6).
        int start = message.indexOf("《服务协议》");
        int end = message.indexOf("《隐私政策》");
        builder.setSpan(new VersionLinkSpan(VersionUpdateActivity.this),start,start+6,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new AgreementClickSpan(VersionUpdateActivity.this),end,end+6,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        noUpdateBtn = (Button) findViewById(R.id.no_update_btn);
        updateBtn = (Button) findViewById(R.id.update_btn);
        noUpdateBtn.setOnClickListener(this);
        updateBtn.setOnClickListener(this);
        updateContent = (TextView) findViewById(R.id.update_content);
        updateTitle = (TextView) findViewById(R.id.update_title);
        // Defaults to -1 when the extra is missing, which selects the logout text.
        formSettingFlag = this.getIntent().getIntExtra("formSettingFlag", -1);
        if (formSettingFlag == 1) {
            serverVersionNo = this.getIntent().getStringExtra("serverVersionNo");
            details = this.getIntent().getStringExtra("details");
            noUpdateBtn.setText("暂不升级");
            updateBtn.setText("立即升级");
            updateContent.setText(details);
            updateTitle.setText("新版本升级" + serverVersionNo);
        }else if (formSettingFlag == 3){
            noUpdateBtn.setText("暂不使用");
            updateBtn.setText("同意");
            updateContent.setText(builder);
            // Without LinkMovementMethod the spans would not receive taps.
            updateContent.setMovementMethod(LinkMovementMethod.getInstance());
            updateTitle.setText("服务协议和隐私政策");

            //获取个人用户协议和隐私政策类型
            if (NetworkUtils.isNetworkAvailable(getApplicationContext())){
                Map<String,String> params = new HashMap<>();
                params.put("code", "park_app_platform");
                httpClient.get("/my/dict/getDict", params,new AgreementUrlCallback(this));

            }else{
                Message msg = new Message();
                msg.what = 119;
                Bundle data = new Bundle();
                data.putString("msg", getString(R.string.network_exception));
                msg.setData(data);
                handler.sendMessage(msg);
                // Without a network the screen closes at once, after the error is posted.
                finish();
            }

        }else {
            noUpdateBtn.setText("取消");
            updateBtn.setText("确定");
            updateContent.setText("您确定要退出登录吗？");
            updateTitle.setText("温馨提示");
        }
    }

    public final void loadPrivacyPolicy() {
        // Same endpoint as the platform request, but with the privacy code; the reply goes to
        // PrivacyUrlCallback.
        Map<String,String> params2 = new HashMap<>();
        params2.put("code","park_app_privacy");
        httpClient.get("/my/dict/getDict", params2,new PrivacyUrlCallback(this));
    }

    /**
     * 点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //不升级按钮
            case R.id.no_update_btn:
                // Only agreement mode reports a decline, as -1; declining an upgrade or logout
                // just closes.
                if (formSettingFlag == 3) {
                    callbackHolder.onProgress(-1);
                }
                finish();
                break;
            //升级按钮
            case R.id.update_btn:
                // Reports the flag value itself, 1, 3 or the logout value, so the receiver can
                // tell which prompt was accepted.
                callbackHolder.onProgress(formSettingFlag);
                finish();
                break;
        }

    }

    public static String getDictValue(VersionUpdateActivity versionUpdateActivity) {
        return versionUpdateActivity.dictValue;
    }

    /**
     * Stores the value and returns it.
     */
    public static String setDictValue(VersionUpdateActivity versionUpdateActivity, String dictValue) {
        versionUpdateActivity.dictValue = dictValue;
        return versionUpdateActivity.dictValue;
    }

    public static String setDictName(VersionUpdateActivity versionUpdateActivity, String type) {
        versionUpdateActivity.dictName = type;
        return versionUpdateActivity.dictName;
    }

    public static String getDictName(VersionUpdateActivity versionUpdateActivity) {
        return versionUpdateActivity.dictName;
    }

    public static Handler getHandler(VersionUpdateActivity versionUpdateActivity) {
        return versionUpdateActivity.handler;
    }

    /**
     * Static wrapper so other classes can start the privacy request on a given instance.
     */
    public static void reloadPrivacyPolicy(VersionUpdateActivity versionUpdateActivity) {
        versionUpdateActivity.loadPrivacyPolicy();
    }
}
