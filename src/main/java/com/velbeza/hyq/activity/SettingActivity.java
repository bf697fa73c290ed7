/*
 * Settings screen with entries for changing the password, feedback, clearing the cache, checking
 * for a new version, and logging out. initViews stores this activity as the static instance and as
 * VersionUpdateActivity.callbackHolder, shows the cache size and local version, shows the logout
 * button only when a token exists, then asks the server for the current version entry. Static
 * helpers let other classes reach the handler and update manager, set hasUpdate and updateDetails,
 * and start the APK info, logout or download requests. Update and logout both go through
 * VersionUpdateActivity with different "formSettingFlag" values, and progress reports come back
 * through onProgress as handler messages.
 */
package com.velbeza.hyq.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import c.r.AppUtils;

import com.velbeza.hyq.R;
import com.velbeza.hyq.view.CustomTitleBar;

import com.orhanobut.logger.Logger;
import app.activity.listener.LogoutCallback;
import app.activity.listener.SettingBackListener;
import app.activity.listener.SettingDownloadCallback;
import app.activity.listener.SettingHandler;
import app.activity.listener.SettingVersionCallback;
import app.ui.base.BaseActivity;
import app.callback.OnCancelListener;
import app.callback.OnProgressListener;
import app.callback.OnTapListener;
import app.net.ApiClient;
import app.util.ApkDownloadThread;
import app.util.AppState;
import app.util.UpdateManager;
import app.ui.dialog.LoadingDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class SettingActivity extends BaseActivity implements View.OnClickListener, OnTapListener, OnProgressListener, OnCancelListener {
    public RelativeLayout loginPwdLayout;
    public RelativeLayout feedbackLayout;
    public RelativeLayout cleanCacheLayout;
    public RelativeLayout checkVersionLayout;
    /**
     * Shown as-is when computing the real cache size throws in initViews.
     */
    public String cacheSize = "0M";
    public TextView cacheValue;
    public TextView versionText;
    public String versionName;
    public ApiClient httpManager;
    public Intent intent;
    public TextView exitAccountBtn;
    /**
     * Static reference to the most recently created settings screen.
     */
    public static SettingActivity instance;
    public LoadingDialog loadingDialog;
    public List<Map<String, String>> dictItems;
    public List<Map<String, String>> otherDictItems;
    public String serverVersionNo;
    /**
     * Stays false until set through setHasUpdate; while false, the version entry only reports that
     * the app is current.
     */
    public boolean hasUpdate;
    public ImageView updateImg;
    public UpdateManager updateManager;
    public String lastVersion;
    public String storedVersion;
    public String updateDetails;
    public String downloadUrl;
    @SuppressLint("HandlerLeak")
    public Handler handler = new SettingHandler(this);

    /**
     * Cases that open a screen set this.intent and break to the shared startActivity at the end;
     * cases that finish their work or open nothing return instead.
     */
    @Override
    public void onClick(View v) {
        String totalSize;
        switch (v.getId()) {
            case R.id.login_pwd_layout:
                // Without a token, the login screen opens and this screen finishes, so the user
                // does not come back to it.
                if (AppState.token.equals("")) {
                    this.intent = new Intent(SettingActivity.this, LoginActivity.class);
                    this.startActivity(intent);
                    finish();
                    return;
                } else {
                    this.intent = new Intent(SettingActivity.this, ModifyPasswordActivity.class);
                }
                break;
            case R.id.feedback_layout:
                this.intent = new Intent(SettingActivity.this, FeedBackActivity.class);
                break;
            case R.id.clean_cach_layout:
                AppUtils.clearDirectory(Objects.requireNonNull(SettingActivity.this).getCacheDir());
                // The external cache and the two WebView databases are cleared only when external
                // storage is mounted; the internal cache is always cleared.
                if ( android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED) ) {
                    AppUtils.clearDirectory(Objects.requireNonNull(SettingActivity.this).getExternalCacheDir());
                    SettingActivity.this.deleteDatabase("webview.db");
                    SettingActivity.this.deleteDatabase("webviewCache.db");
                }
                // The size is recomputed after clearing, so the label shows what is left rather
                // than zero.
                totalSize = AppUtils.cacheSize(Objects.requireNonNull(SettingActivity.this));
                this.cacheValue.setText(totalSize);
                this.showToast("清理完成");
                return;
            case R.id.check_version_layout:
                Logger.d("isUpdate------------->" + this.hasUpdate);
                if (this.hasUpdate) {
                    this.intent = new Intent(SettingActivity.this, VersionUpdateActivity.class);
                    // Flag 1 marks an update opened from here, with the server version and release
                    // notes passed along.
                    this.intent.putExtra("formSettingFlag", 1);
                    this.intent.putExtra("serverVersionNo", this.serverVersionNo);
                    this.intent.putExtra("details", this.updateDetails);
                } else {
                    Message msg = new Message();
                    msg.what = 0x77;
                    Bundle bundle = new Bundle();
                    bundle.putString("msg", "当前已是最新版本");
                    msg.setData(bundle);
                    this.handler.sendMessage(msg);
                    return;
                }
                break;
            case R.id.exit_account:
                this.intent = new Intent(SettingActivity.this, VersionUpdateActivity.class);
                // Flag 2 reuses the update screen for the logout flow.
                this.intent.putExtra("formSettingFlag", 2);
                break;
            default:
                return;
        }
        SettingActivity.this.startActivity(this.intent);
    }

    @Override
    public void initViews() {
        VersionUpdateActivity.callbackHolder = this;
        LoginActivity.doNothing(this);
        MessageAuthActivity.doNothing(this);
        this.updateImg = findViewById(R.id.update_img);
        this.updateManager = new UpdateManager();
        this.httpManager = ApiClient.getInstance();
        this.loadingDialog = new LoadingDialog(this, "加载中");
        SettingActivity.instance = SettingActivity.this;
        SettingActivity.this.loginPwdLayout = findViewById(R.id.login_pwd_layout);
        SettingActivity.this.loginPwdLayout.setOnClickListener(this);
        SettingActivity.this.feedbackLayout = findViewById(R.id.feedback_layout);
        SettingActivity.this.feedbackLayout.setOnClickListener(this);
        SettingActivity.this.cleanCacheLayout = findViewById(R.id.clean_cach_layout);
        SettingActivity.this.cacheValue = findViewById(R.id.cache_value);
        SettingActivity.this.cleanCacheLayout.setOnClickListener(this);
        SettingActivity.this.checkVersionLayout = findViewById(R.id.check_version_layout);
        SettingActivity.this.checkVersionLayout.setOnClickListener(this);
        SettingActivity.this.exitAccountBtn = findViewById(R.id.exit_account);
        SettingActivity.this.exitAccountBtn.setOnClickListener(this);
        // A failure here is printed and the default "0M" stays on screen.
        try {
            this.cacheSize = AppUtils.cacheSize(Objects.requireNonNull(SettingActivity.this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!AppState.token.equals("")) {
            this.exitAccountBtn.setVisibility(View.VISIBLE);
        } else {
            this.exitAccountBtn.setVisibility(View.INVISIBLE);
        }
        this.cacheValue.setText(this.cacheSize);
        this.versionName = "v" + this.updateManager.getVersionName(SettingActivity.this);
        SettingActivity.this.versionText = findViewById(R.id.version);
        SettingActivity.this.versionText.setText(this.versionName);
        CustomTitleBar titleBar = findViewById(R.id.titlebar);
        titleBar.hideDefaultParkAndMore();
        titleBar.setTvTitle("设置");
        titleBar.setLeftIconOnClickListener(new SettingBackListener(this));
        // The version request is sent last, after all views are bound.
        this.requestVersionInfo();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Message msg;
        Bundle bundle;
        switch (requestCode) {
            case 1:
                // The install is called before the result is checked; the success message is sent
                // only when the permission was granted.
                this.updateManager.installApk(updateManager.activity, updateManager.apkFile);
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    msg = new Message();
                    msg.what = 0x77;
                    bundle = new Bundle();
                    bundle.putString("msg", "安装成功");
                    msg.setData(bundle);
                    this.handler.sendMessage(msg);
                }
                break;
            // Matches the request code downloadApk uses for storage permission. An empty
            // permissions array also takes the success branch, and neither branch starts the
            // download.
            case 10111:
                if (permissions.length == 0 || grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    msg = new Message();
                    msg.what = 0x77;
                    bundle = new Bundle();
                    bundle.putString("msg", "权限申请成功");
                    msg.setData(bundle);
                    this.handler.sendMessage(msg);
                } else {
                    msg = new Message();
                    msg.what = 0x77;
                    bundle = new Bundle();
                    bundle.putString("msg", "请允许拨号权限后再试");
                    msg.setData(bundle);
                    this.handler.sendMessage(msg);
                }
                break;
            default:
                break;
        }
    }

    public static Handler getHandler(SettingActivity context) {
        return context.handler;
    }

    /**
     * Stores the release notes and returns the value just stored.
     */
    public static String setUpdateDetails(SettingActivity context, String update) {
        context.updateDetails = update;
        return context.updateDetails;
    }

    public static boolean setHasUpdate(SettingActivity context, boolean check) {
        context.hasUpdate = check;
        return context.hasUpdate;
    }

    public static void loadApkInfo(SettingActivity context) {
        context.requestApkInfo();
    }

    public static UpdateManager getUpdateManager(SettingActivity context) {
        return context.updateManager;
    }

    public static void logoutAccount(SettingActivity context) {
        context.requestLogout();
    }

    /**
     * On the first call without storage permission, checkPermission only fires the request and
     * nothing downloads; the user must trigger the download again after granting.
     */
    public static void downloadApk(SettingActivity context, String apkUrl) {
        String permissionType = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        int requestCode = 10111;
        if (context.checkPermission(permissionType, requestCode)) {
            context.updateManager.activity = context;
            //进度条对话框
            ProgressDialog progressDialog = new ProgressDialog(context);
            // The dialog cannot be dismissed, so it stays until the download code closes it.
            progressDialog.setCancelable(false);
            //把对话框设置成横向样式
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setMessage("正在更新apk");
            // ProgressDialog fills these two integers with the current progress and the maximum.
            progressDialog.setProgressNumberFormat("%1d Mb /%2d Mb");
            progressDialog.show();
            // 开始下载文件
            new ApkDownloadThread(context.updateManager, apkUrl, progressDialog, context, context).start();
        }
    }

    /**
     * Reapplies the token-based logout button visibility and asks for the version entry again.
     */
    @Override
    public void onTap() {
        Logger.d("刷新setting界面");
        if (!AppState.token.equals("")) {
            this.exitAccountBtn.setVisibility(View.VISIBLE);
        } else {
            this.exitAccountBtn.setVisibility(View.INVISIBLE);
        }
        this.requestVersionInfo();
    }


    /**
     * Returns true only if the permission is already held. Otherwise it starts the asynchronous
     * request and returns false, and the answer arrives in onRequestPermissionsResult with the
     * same request code.
     */
    public boolean checkPermission(String permission, int requestCode) {
        int check = ContextCompat.checkSelfPermission(this, permission);
        if (check != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
            return false;
        }
        return true;
    }

    /**
     * Progress 1 is logged as starting the download and becomes message 3; any other value is
     * logged as logging out and becomes message 5.
     */
    @Override
    public void onProgress(int progress) {
        Message msg;
        if (progress == 1) {
            Logger.d("执行下载");
            msg = new Message();
            msg.what = 3;
        } else {
            Logger.d("退出登录");
            msg = new Message();
            msg.what = 5;
        }
        this.handler.sendMessage(msg);
    }

    public final void requestVersionInfo() {
        Map<String, String> params = new HashMap<>();
        // Dictionary entry for the current Android version, handled by SettingVersionCallback.
        params.put("code", "app_android_version");
        this.httpManager.get("/my/dict/getDict", params, new SettingVersionCallback(this));
    }

    public final void requestApkInfo() {
        Map<String, String> params = new HashMap<>();
        // Same dictionary endpoint with the APK entry, handled by SettingDownloadCallback.
        params.put("code", "park_android_apk");
        this.httpManager.get("/my/dict/getDict", params, new SettingDownloadCallback(this));
    }

    public final void requestLogout() {
        // The logout request carries no parameters.
        Map<String, String> params = new HashMap<>();
        this.httpManager.post("/park/login/logout", params, new LogoutCallback(this));
    }

    @Override
    public void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.d("setting onResume");
    }

    @Override
    public int getLayoutId() {
        return R.layout.setting_layout;
    }
}
