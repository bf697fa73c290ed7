/*
 * Shows one message in detail. initViews reads the "messageId" extra and sets up the title bar and
 * the three text views, and initData requests that message when the network is up. The response
 * goes to MessageDetailsCallback, and the offline error goes to the shared handler. apiClient is
 * assigned in initViews and used in initData, so initViews has to run first.
 */
package com.velbeza.hyq.activity;

import model.MessageInfo;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.velbeza.hyq.R;
import com.velbeza.hyq.view.CustomTitleBar;

import app.activity.listener.MessageDetailsBackListener;
import app.activity.listener.MessageDetailsCallback;
import app.activity.listener.MessageDetailsHandler;
import app.net.ApiClient;
import app.ui.base.BaseActivity;
import app.ui.dialog.LoadingDialog;
import app.util.NetworkUtils;
import log.Logger;
import common.StringUtils;

import java.util.HashMap;

public class MessageDetailsActivity extends BaseActivity {
    public ApiClient apiClient;
    public LoadingDialog loadingDialog;
    public TextView contentView;

    public TextView dateView;

    public TextView titleView;

    public MessageInfo messageInfo;

    public String messageId;

    @SuppressLint("HandlerLeak")
    public Handler handler = new MessageDetailsHandler(this);


    public static Handler getHandler(MessageDetailsActivity messageDetailsActivity) {
        return messageDetailsActivity.handler;
    }

    @Override
    public int getLayoutId() {
        return R.layout.notice_details_layout;
    }

    @Override
    public void initViews() {
        apiClient = ApiClient.getInstance();
        loadingDialog = new LoadingDialog(this, "加载中");
        // A missing extra leaves messageId null, and null is then sent as the request parameter.
        messageId = getIntent().getStringExtra("messageId");
        Logger.debug(StringUtils.builder("messageId-->").append(messageId).toString());
        contentView = findViewById(R.id.details_content);
        titleView = findViewById(R.id.details_title);
        dateView = findViewById(R.id.details_date);
        CustomTitleBar titleBar = findViewById(R.id.titlebar);
        titleBar.hideDefaultParkAndMore();
        titleBar.setTvTitle("消息详情");
        titleBar.setLeftIconOnClickListener(new MessageDetailsBackListener(this));
    }

    @Override
    public void initData() {
        //请求消息详情
        if (NetworkUtils.isNetworkConnected(this)) {
            // StringUtils.mapOf builds the single-entry parameter map, which is passed as a raw
            // HashMap.
            HashMap map = StringUtils.mapOf((Object) "messageId", (Object) messageId);
            apiClient.get("/park/message/getMessageOne", map, new MessageDetailsCallback(this));
        } else {
            // Offline, the network error text is queued to the handler and the activity stays
            // open, whereas LoginActivity finishes in the same case.
            Message msg = new Message();
            msg.what = 119;
            Bundle bundle = new Bundle();
            bundle.putString("msg", getResources().getString(R.string.network_exception));
            msg.setData(bundle);
            handler.sendMessage(msg);
        }

    }
}
