/*
 * Shows one order and lets the user cancel it. initViews reads the orderId and flag extras, binds
 * the views, and either requests the order from the server or, with no network, posts an error
 * message to OrderDetailHandler. Replies go to OrderDetailCallback and OrderCancelCallback, which
 * are built with this activity. The cancel button opens CancleOrderDialogForDetail, and because
 * initViews stores this activity in that dialog's static detailCancelListener, a cancel from the
 * dialog can come back through onAction as a handler message.
 */
package com.velbeza.hyq.activity;

import model.OrderInfo;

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
import app.ui.base.BaseActivity;
import app.activity.listener.OrderCancelCallback;
import app.activity.listener.OrderDetailCallback;
import app.activity.listener.OrderDetailCloseListener;
import app.activity.listener.OrderDetailHandler;
import app.net.ApiClient;
import app.callback.OnActionListener;
import app.callback.OnDoneListener;
import app.callback.OnEmptyMarker;
import app.callback.OnMarker;
import app.util.NetworkUtils;
import com.velbeza.hyq.view.CustomTitleBar;
import app.ui.dialog.LoadingDialog;

import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述： 订单详情界面
 */
public class OrderDetailActivity extends BaseActivity implements View.OnClickListener, OnActionListener {
	public ImageView photoView;
	public int flag; // 用来判断当前位于哪个界面
	public TextView productNameView;
	public TextView orderNoView;
	public TextView orderStateView;
	public TextView orderTimeView;
	public TextView personView;
	public TextView phoneView;
	public RelativeLayout headerLayout;
	public Button cancelButton;
	public ApiClient apiClient;
	/**
	 * Not assigned in this class and null until set; onClick reads productCode from it only after
	 * a null check.
	 */
	public OrderInfo orderInfo;
	public LoadingDialog loadingDialog;
	public String orderId;

	@SuppressLint("HandlerLeak")
	public Handler handler = new OrderDetailHandler(this);

	@Override
	public void initData() {

	}

	@Override
	public int getLayoutId() {
		return R.layout.order_detail_layout;
	}

	@Override
	public void initViews() {
		orderId = getIntent().getStringExtra("orderId");
		// Defaults to -1 when the launching intent has no flag extra; the value is passed on
		// unchanged to the cancel dialog.
		flag = getIntent().getIntExtra("flag", -1);
		Logger.d("当前fragment编号：" + flag);
		apiClient = ApiClient.getInstance();
		loadingDialog = new LoadingDialog(this, "加载中");
		headerLayout = (RelativeLayout) findViewById(R.id.heard_layout);
		headerLayout.setOnClickListener(this);
		photoView = (ImageView) findViewById(R.id.detail_photo);
		productNameView = (TextView) findViewById(R.id.product_name);
		orderNoView = (TextView) findViewById(R.id.orderNo_show);
		orderStateView = (TextView) findViewById(R.id.orderNo_state_show);
		orderTimeView = (TextView) findViewById(R.id.orderTimeTxtShow);
		personView = (TextView) findViewById(R.id.order_person_show);
		phoneView = (TextView) findViewById(R.id.order_phone_show);
		cancelButton = (Button) findViewById(R.id.cancle_order_btn);
		cancelButton.setOnClickListener(this);
		CustomTitleBar titleBar = (CustomTitleBar) findViewById(R.id.titlebar);
		titleBar.hideDefaultParkAndMore();
		titleBar.setTvTitle("订单详情");
		titleBar.setLeftIconOnClickListener(new OrderDetailCloseListener(this));
		// The first load is started here, right after the views exist, not in initData. Without a
		// network, message 119 with the network_exception string under key msg goes to the handler
		// instead.
		if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
			requestOrderDetail();
		} else {
			Message msg = new Message();
			msg.what = 119;
			Bundle bundle = new Bundle();
			bundle.putString("msg", getString(R.string.network_exception));
			msg.setData(bundle);
			handler.sendMessage(msg);
		}
		// Stores this activity in a static field of the dialog class so the dialog can reach
		// onAction; each new instance replaces the one stored before.
		CancleOrderDialogForDetail.detailCancelListener = this;
	}

	public static Handler getHandler(OrderDetailActivity activity) {
		return activity.handler;
	}

	public static void setOnDoneListener(OnDoneListener listener) {
	}

	public static void setOnMarkerListener(OnMarker listener) {
	}

	public static void setOnEmptyMarkerListener(OnEmptyMarker listener) {
	}

	/**
	 * Static wrappers that start the cancel or detail request on the given instance.
	 */
	public static void callCancelOrder(OrderDetailActivity activity) {
		activity.cancelOrder();
	}

	public static void callRequestOrderDetail(OrderDetailActivity activity) {
		activity.requestOrderDetail();
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;

		// Each branch either sets intent or returns, so startActivity is reached only with a
		// non-null intent.
		switch (v.getId()) {
		case R.id.cancle_order_btn:
			intent = new Intent(OrderDetailActivity.this, CancleOrderDialogForDetail.class);
			intent.putExtra("flag", flag);
			break;
		case R.id.heard_layout:
			// The header opens the service only once the order detail has been filled in.
			if (orderInfo == null) {
				return;
			}
			intent = new Intent(OrderDetailActivity.this, ServiceDetailActivity.class);
			intent.putExtra("typeCode", orderInfo.productCode);
			break;
		default:
			return;
		}
		startActivity(intent);
	}

	@Override
	public void onAction() {
		Logger.d("舒心");
		Message msg = new Message();
		msg.what = 555;
		handler.sendMessage(msg);
	}

	/**
	 * 取消当前订单操作
	 */
	public final void cancelOrder() {
		// Sends orderId as the only GET parameter to the update endpoint; the outcome is handled
		// by OrderCancelCallback, not here.
		Logger.d("取消订单操作反馈：1111111111111111111111");
		Map<String, String> params = new HashMap<String, String>();
		params.put("orderId", orderId);
		apiClient.get("/park/order/updateByOrderId", params, new OrderCancelCallback(OrderDetailActivity.this));
	}

	/**
	 * 请求当前订单详情
	 */
	public final void requestOrderDetail() {
		// Sends orderId as the only GET parameter; OrderDetailCallback receives the reply.
		Map<String, String> params = new HashMap<String, String>();
		params.put("orderId", orderId);
		apiClient.get("/park/order/getByOrderId", params, new OrderDetailCallback(OrderDetailActivity.this));
	}
}
