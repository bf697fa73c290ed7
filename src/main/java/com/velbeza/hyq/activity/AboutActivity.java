/*
 * Shows the app's about screen: on creation it wires click targets for the online link, the phone
 * line, the introduction page and the two agreement links, then asks the dictionary endpoint for
 * the "app_android_version" entry through a VersionCallback holding this activity. The two loaders
 * fetch the "park_app_introduce" and "webChat_photo" entries the same way. Static helpers taking
 * an AboutActivity expose the handler, dictValue and those loaders to code that holds such a
 * reference. Phone calls go through a runtime CALL_PHONE check whose answer comes back in
 * onRequestPermissionsResult under request code 10111, and user-facing errors are posted to the
 * handler as what=119 messages carrying a "msg" string.
 */
package com.velbeza.hyq.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.velbeza.hyq.R;
import com.velbeza.hyq.view.CustomTitleBar;

import log.Logger;
import app.activity.listener.AboutCloseListener;
import app.activity.listener.AboutCompanyCallback;
import app.activity.listener.AboutHandler;
import app.activity.listener.AboutImageCallback;
import app.activity.listener.VersionCallback;
import app.net.ApiClient;
import app.ui.base.BaseActivity;
import app.ui.dialog.LoadingDialog;
import app.util.AppState;
import app.util.NetworkUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 关于我们/公司介绍
 */

public class AboutActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Starts empty; onClick adds it as the "appIntroduction" extra only once it holds text, so
     * while it is empty the introduction page opens without that extra.
     */
    public String introduction = "";
    public List<Map<String, String>> introduceDictList;
    public List<Map<String, String>> photoDictList;
    /**
     * Its current text is the number dialed, prefixed with "tel:", both on a tap and again after
     * the permission is granted.
     */
    public TextView phoneText;

    public RelativeLayout introductionLayout;

    public TextView versionText,userAgreementText,privacyText;

    public List<Map<String, String>> versionDictList;
    /**
     * Written and read only through the static setDictValue and getDictValue helpers below.
     */
    public String dictValue;
    public Intent launchIntent;
    public ImageView qrCodeImage;

    public RelativeLayout onlineLayout,phoneLayout;

    public ApiClient apiClient;
    public LoadingDialog loadingDialog;

    /**
     * Built during field initialization, before initViews runs, so every path in initViews and
     * onClick can post to it.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new AboutHandler(AboutActivity.this);

    @Override
    public void initViews() {
        onlineLayout = findViewById(R.id.online_layout);
        onlineLayout.setOnClickListener(this);
        apiClient = ApiClient.getInstance();

        loadingDialog = new LoadingDialog(AboutActivity.this, "加载中");

        phoneText = (TextView) findViewById(R.id.phone);

        phoneLayout = findViewById(R.id.phone_layout);
        phoneLayout.setOnClickListener(this);

        introductionLayout = findViewById(R.id.introduction_layout);
        introductionLayout.setOnClickListener(this);

        userAgreementText = findViewById(R.id.user_xy);
        privacyText = findViewById(R.id.yinsi_xy);

        // setFlags replaces the paint's existing flags with the underline flag rather than adding
        // to them.
        userAgreementText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        privacyText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        userAgreementText.setOnClickListener(this);
        privacyText.setOnClickListener(this);

        versionText = findViewById(R.id.version);

        qrCodeImage = findViewById(R.id.qr_code);

        CustomTitleBar customTitleBar = findViewById(R.id.titlebar);
        customTitleBar.hideDefaultParkAndMore();
        customTitleBar.setTvTitle("关于皓优企");
        customTitleBar.setLeftIconOnClickListener(new AboutCloseListener(AboutActivity.this));

        // 网络
        if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {

            // Only with a connection is the version entry requested; the callback receives this
            // activity so it can report the result back here.
            Map<String, String> params = new HashMap<>();
            params.put("code", "app_android_version");
            apiClient.get("/my/dict/getDict", params, new VersionCallback(this));

        } else {
            // Without a network the error message is queued before finish() is called, so the
            // screen closes right after posting it.
            Message msg = new Message();
            msg.what = 119;
            Bundle bundle = new Bundle();
            bundle.putString("msg", getString(R.string.network_exception));
            msg.setData(bundle);
            handler.sendMessage(msg);
            finish();
        }

    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        // Stays null only on the default branch, which returns before startActivity is reached.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.online_layout:
                launchIntent = new Intent(AboutActivity.this, WebViewActivity.class);
                intent = launchIntent;
                break;
            case R.id.phone_layout:
                // Returns early because call() starts its own activity once the permission is
                // held, and otherwise waits for the permission answer.
                call("tel:" + phoneText.getText().toString());
                return;
            case R.id.introduction_layout:

                launchIntent = new Intent(AboutActivity.this, HyqIntroductionActivity.class);
                if(!introduction.equals("")){
                    launchIntent.putExtra("appIntroduction", introduction);
                }
                intent = launchIntent;
                break;
            case R.id.user_xy:
                // Both agreement links read their URL from AppState; an empty URL is reported with
                // the network-error text and nothing is opened.
                Logger.log("Constant.UserAgreement-->"+AppState.userAgreementUrl);
                if(!AppState.userAgreementUrl.equals("")){
                    intent = new Intent(this, WebViewActivity.class);
                    intent.putExtra("flag",1);//标记协议
                    intent.putExtra("url",AppState.userAgreementUrl);
                } else {
                    Message msg = new Message();
                    msg.what = 119;
                    Bundle bundle = new Bundle();
                    bundle.putString("msg", getString(R.string.network_exception));
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                    return;
                }
                break;
            case R.id.yinsi_xy:
                Logger.log("Constant.SecretAgreement-->"+AppState.privacyPolicyUrl);
                if(!AppState.privacyPolicyUrl.equals("")){
                    intent = new Intent(this,WebViewActivity.class);
                    intent.putExtra("flag",1);//标记协议
                    intent.putExtra("url",AppState.privacyPolicyUrl);
                } else {
                    Message msg = new Message();
                    msg.what = 119;
                    Bundle bundle = new Bundle();
                    bundle.putString("msg", getString(R.string.network_exception));
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                    return;
                }
                break;
            default:
                return;
        }
        startActivity(intent);
    }

    /**
     * Returns true only when the permission is already granted; otherwise it asks the system and
     * returns false, and the answer arrives later in onRequestPermissionsResult with the same
     * requestCode.
     */
    public boolean requestPermission(String permission, int requestCode) {
        boolean isTrue = true;
        if (ContextCompat.checkSelfPermission(AboutActivity.this,
                permission) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(AboutActivity.this,
                    new String[]{permission},
                    requestCode);

            isTrue = false;

        }
        return isTrue;
    }

    public void call(String data) {
        // Example: on the first tap without permission, requestPermission asks and returns false,
        // so nothing is dialed yet; if the user grants it, onRequestPermissionsResult calls call()
        // again, which now passes the check and starts ACTION_CALL.
        if (requestPermission(Manifest.permission.CALL_PHONE, 10111)) {
            Intent dialIntent = new Intent(Intent.ACTION_CALL,Uri.parse(data));
            startActivity(dialIntent);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {

        if (requestCode == 10111) {
            // A denial posts a message and closes the screen; an empty permissions array falls to
            // the else branch, where call() checks the permission again and requests it anew if it
            // is still missing.
            if (permissions.length != 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {

                Message msg = new Message();
                msg.what = 119;
                Bundle bundle = new Bundle();
                bundle.putString("msg", "请允许拨号权限后再试");
                msg.setData(bundle);
                handler.sendMessage(msg);

                finish();
            } else {

                call("tel:" + phoneText.getText().toString());

            }
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.about_layout;
    }

    /**
     * 加载公司简介
     */
    public final void loadParkIntroduce() {

        // Uses the same dictionary endpoint as the version lookup and differs only in the "code"
        // value; the AboutCompanyCallback receives this activity.
        Map<String, String> params = new HashMap<>();
        params.put("code", "park_app_introduce");
        apiClient.get("/my/dict/getDict", params, new AboutCompanyCallback(this));

    }

    /**
     * 加载微信图片
     */
    public final void loadWebChatPhoto() {
        // Same dictionary request keyed "webChat_photo", with the reply going to an
        // AboutImageCallback that holds this activity.
        Map<String, String> params = new HashMap<>();
        params.put("code", "webChat_photo");
        apiClient.get("/my/dict/getDict", params, new AboutImageCallback(this));
    }

    public static Handler getHandler(AboutActivity activity) {
        return activity.handler;
    }

    /**
     * Returns the value it stores, so a caller can assign and use it in one expression.
     */
    public static String setDictValue(AboutActivity activity, String value) {
        activity.dictValue = value;
        return value;
    }

    public static String getDictValue(AboutActivity activity) {
        return activity.dictValue;
    }

    /**
     * These pass-throughs let code holding only an AboutActivity reference start either loader.
     */
    public static void loadWebChatPhotoFor(AboutActivity activity) {
        activity.loadWebChatPhoto();
    }

    public static void loadParkIntroduceFor(AboutActivity activity) {
        activity.loadParkIntroduce();
    }

}
