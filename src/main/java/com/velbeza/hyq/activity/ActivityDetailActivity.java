/*
 * Shows one park activity: initViews reads the "ac_id" extra and binds the title, location, date,
 * content and image views. When a network is available, it asks "/park/activity/getActivityOne"
 * for that id through an ActivityDetailCallback that holds this activity. The details field and
 * the view fields are public so such objects can fill the screen, and the static getHandler
 * exposes the handler the same way. Both buttons open WebViewActivity.
 */
package com.velbeza.hyq.activity;

import bean.ActivityDetailsBean;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velbeza.hyq.R;
import com.velbeza.hyq.view.CustomTitleBar;

import log.Logger;
import app.activity.listener.ActivityDetailCloser;
import app.activity.listener.ActivityDetailCallback;
import app.activity.listener.ActivityDetailHandler;
import app.net.ApiClient;
import app.ui.base.BaseActivity;
import app.ui.dialog.LoadingDialog;
import app.util.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("Registered")
public class ActivityDetailActivity extends BaseActivity implements View.OnClickListener {

    public ImageView parkImage;

    public TextView parkTitle;

    public TextView localText;

    public TextView dateText;

    public TextView contentText;

    public ImageView activityImage;

    public RelativeLayout onlineButtonLayout;

    public Button consultButton;

    /**
     * Public and never assigned in this class; it is left for code holding this activity to fill.
     */
    public ActivityDetailsBean details;

    public String activityId;

    public LoadingDialog loadingDialog;

    public ApiClient apiClient;

    @SuppressLint("HandlerLeak")
    public Handler handler = new ActivityDetailHandler(ActivityDetailActivity.this);

    @Override
    public void initViews() {
        apiClient = ApiClient.getInstance();
        loadingDialog = new LoadingDialog(ActivityDetailActivity.this, "加载中");
        // Null when the launching intent has no "ac_id"; it is sent as-is as the request
        // parameter.
        activityId = getIntent().getStringExtra("ac_id");

        parkImage = (ImageView) findViewById(R.id.park_img);

        parkTitle = (TextView) findViewById(R.id.park_title);

        localText = (TextView) findViewById(R.id.local_txt);

        dateText = (TextView) findViewById(R.id.date_txt);

        contentText = (TextView) findViewById(R.id.ac_content);

        activityImage = (ImageView) findViewById(R.id.ac_img);

        onlineButtonLayout = (RelativeLayout) findViewById(R.id.online_btn_lay);
        onlineButtonLayout.setOnClickListener(this);

        consultButton = findViewById(R.id.zixun_btn);
        consultButton.setOnClickListener(this);

        // 网络
        if (NetworkUtils.isNetworkAvailable(ActivityDetailActivity.this)) {

            Map<String, String> params = new HashMap<>();
            // The key spelling "activtyId" is exactly what is sent, so renaming it changes the
            // request.
            params.put("activtyId", activityId);

            apiClient.get("/park/activity/getActivityOne", params, new ActivityDetailCallback(this));

        } else {

            // Without a network an error message (what=119 with a "msg" string) is queued and
            // finish() is called; the code below still runs within this call, so the title bar is
            // set up anyway.
            Message msg = new Message();
            msg.what = 119;
            Bundle bundle = new Bundle();
            bundle.putString("msg", getString(R.string.network_exception));
            msg.setData(bundle);
            handler.sendMessage(msg);
            finish();

        }

        Logger.log("获取到的id----->"+activityId);

        CustomTitleBar customTitleBar = findViewById(R.id.titlebar);
        customTitleBar.hideDefaultParkAndMore();
        customTitleBar.setTvTitle("活动详情");
        // The back icon's listener receives this activity.
        customTitleBar.setLeftIconOnClickListener(new ActivityDetailCloser(this));
    }

    public static Handler getHandler(ActivityDetailActivity activity) {
        return activity.handler;
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_detail_layout;
    }

    @Override
    public void onClick(View v) {
        // Both buttons open WebViewActivity with no extras; any other view id returns before
        // startActivity, so a null intent is never started.
        Intent intent = null;
        switch (v.getId()){
            case R.id.online_btn_lay :
                Logger.log("点击");
                intent = new Intent(ActivityDetailActivity.this, WebViewActivity.class);
                break;
            case R.id.zixun_btn :
                intent = new Intent(ActivityDetailActivity.this, WebViewActivity.class);
                break;
            default:
                return;
        }
        startActivity(intent);
    }


}
