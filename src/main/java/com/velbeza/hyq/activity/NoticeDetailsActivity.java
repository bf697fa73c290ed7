/*
 * Shows one notice in detail. initViews reads the noticeId extra, binds the title, date and
 * content text views and sets up the title bar, then initData asks the server for that notice. The
 * reply goes to NoticeDetailsCallback, and a missing network is reported as a message to
 * NoticeDetailsHandler instead; both objects are built with this activity.
 */
package com.velbeza.hyq.activity;

import bean.NoticeDetailBean;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.velbeza.hyq.R;
import app.ui.base.BaseActivity;
import app.activity.listener.NoticeDetailsCallback;
import app.activity.listener.NoticeDetailsCloseListener;
import app.activity.listener.NoticeDetailsHandler;
import app.net.ApiClient;
import app.util.NetworkUtils;
import com.velbeza.hyq.view.CustomTitleBar;
import app.ui.dialog.LoadingDialog;

import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述： 公告详情界面
 */
public class NoticeDetailsActivity extends BaseActivity {
	public TextView titleView;
	public TextView dateView;
	public TextView contentView;
	public ApiClient apiClient;
	public LoadingDialog loadingDialog;
	public NoticeDetailBean noticeInfo;
	/**
	 * Read from the launching intent's noticeId extra; null if the extra is absent, and then sent
	 * as the noticeId parameter as it is.
	 */
	public String noticeId;
	@SuppressLint("HandlerLeak")
	public Handler handler = new NoticeDetailsHandler(this);

	@Override
	public void initData() {
		// Needs initViews to have run first, since it uses apiClient and noticeId set there.
		// Without a network no request is made; a message with what 119, carrying the
		// network_exception string under key msg, goes to the handler instead.
		if (NetworkUtils.isNetworkAvailable(NoticeDetailsActivity.this)) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("noticeId", noticeId);
			apiClient.get("/park/notice/getNoticeOne", params, new NoticeDetailsCallback(NoticeDetailsActivity.this));
		} else {
			Message msg = new Message();
			msg.what = 119;
			Bundle bundle = new Bundle();
			bundle.putString("msg", getString(R.string.network_exception));
			msg.setData(bundle);
			handler.sendMessage(msg);
		}
	}

	/**
	 * Static accessor that returns the given instance's handler, so code holding the activity can
	 * post messages to it.
	 */
	public static Handler getHandler(NoticeDetailsActivity activity) {
		return activity.handler;
	}

	@Override
	public int getLayoutId() {
		return R.layout.notice_details_layout;
	}

	@Override
	public void initViews() {
		apiClient = ApiClient.getInstance();
		loadingDialog = new LoadingDialog(this, "加载中");
		noticeId = getIntent().getStringExtra("noticeId");
		Logger.d("noticeId-->" + noticeId);
		contentView = (TextView) findViewById(R.id.details_content);
		titleView = (TextView) findViewById(R.id.details_title);
		dateView = (TextView) findViewById(R.id.details_date);
		CustomTitleBar titleBar = (CustomTitleBar) findViewById(R.id.titlebar);
		titleBar.hideDefaultParkAndMore();
		titleBar.setTvTitle("公告详情");
		titleBar.setLeftIconOnClickListener(new NoticeDetailsCloseListener(this));
	}

}
