/*
 * Launch screen that restores a saved token into AppState, shows the background image, and then
 * sends the user on. The "SPManager.FRIST" flag in "login_info" decides the path: with no flag,
 * VersionUpdateActivity opens with flag 3 and this activity waits as its callbackHolder; otherwise
 * four AppState flags are set and SplashDelayThread starts. The result of the first-run screen
 * comes back through onProgress: -1 closes the splash, and any other value saves the flag, sets
 * the same AppState flags and starts SplashNavigateThread.
 */
package com.velbeza.hyq.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.bumptech.glide.Glide;
import com.velbeza.hyq.R;

import app.activity.listener.SplashDelayThread;
import app.activity.listener.SplashInsetsListener;
import app.activity.listener.SplashNavigateThread;
import app.ui.base.BaseActivity;
import app.callback.OnProgressListener;
import app.util.AppState;
import app.util.PrefsHelper;

public class SplashActivity extends BaseActivity implements OnProgressListener {
    public PrefsHelper spManagerLogin;
    public ImageView splashImg;
    public PrefsHelper spManagerPark;

    public Intent intent;

    @Override
    public void initData() {
        this.splashImg = findViewById(R.id.image);
        this.spManagerLogin = new PrefsHelper(this, "login_info");
        // Only a non-empty saved token replaces AppState.token; an empty one leaves the current
        // value unchanged.
        if (!this.spManagerLogin.get("SPManager.Token", "").equals("")) {
            AppState.token = (String) this.spManagerLogin.get("SPManager.Token", "");
        }
        this.spManagerPark = new PrefsHelper(SplashActivity.this, "park_info");

        Glide.with(this).asBitmap().load(Integer.valueOf(R.mipmap.launcher_bg)).dontAnimate().into(this.splashImg);

        // An empty value means the first-run flag was never saved, so the first-run screen is
        // shown.
        if (this.spManagerLogin.get("SPManager.FRIST", "").equals("")) {
            VersionUpdateActivity.callbackHolder = this;
            this.intent = new Intent(SplashActivity.this, VersionUpdateActivity.class);
            this.intent.putExtra("formSettingFlag", 3);
            this.startActivity(intent);
        } else {
            AppState.isFirstRun = false;
            AppState.isNetworkReady = true;
            AppState.isSplashDone = true;
            AppState.isLoginChecked = true;
            new SplashDelayThread(this).start();
        }
    }


    /**
     * Gives other classes access to the "park_info" preferences opened in initData.
     */
    public static PrefsHelper getParkSpManager(SplashActivity context) {
        return context.spManagerPark;
    }

    @Override
    public int getLayoutId() {
        return R.layout.splash_layout;
    }

    @Override
    @SuppressLint("ObsoleteSdkInt")
    public void initViews() {
        Window window = this.getWindow();
        View decorView = window.getDecorView();
        decorView.setOnApplyWindowInsetsListener(new SplashInsetsListener(this));
        // Requests an insets pass right away so SplashInsetsListener runs without waiting for a
        // layout change.
        ViewCompat.requestApplyInsets(decorView);
        window.setStatusBarColor(ContextCompat.getColor(this, android.R.color.transparent));
    }

    @Override
    public void onProgress(int progress) {
        if (progress == -1) {
            SplashActivity.this.finish();
        } else {
            // Saving "1" sends later launches down the non-first-run branch of initData.
            this.spManagerLogin.put("SPManager.FRIST", "1");
            AppState.isFirstRun = false;
            AppState.isNetworkReady = true;
            AppState.isSplashDone = true;
            AppState.isLoginChecked = true;
            new SplashNavigateThread(this).start();
        }
    }
}
