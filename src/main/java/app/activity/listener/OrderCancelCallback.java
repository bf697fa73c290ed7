/*
 * Handles the reply to cancelling an order from the detail screen and reports it through
 * OrderDetailActivity's handler as what-119 toasts. onRequest shows the loading dialog, and
 * onSuccess dismisses it before reading the reply. A transport failure toasts request_fail and
 * closes the screen. On code 200 the server message is toasted; when online, what 1 then asks the
 * handler to refetch the details, and when offline a network_exception toast is sent instead. Code
 * 401 opens login, toasts and closes the screen; 410 opens park selection; other codes only toast.
 */
package app.activity.listener;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.orhanobut.logger.Logger;
import com.velbeza.hyq.R;
import com.velbeza.hyq.activity.LoginActivity;
import com.velbeza.hyq.activity.OrderDetailActivity;
import com.velbeza.hyq.activity.ParkSelectActivity;

import java.io.IOException;
import java.util.Map;

import app.net.ApiCallback;
import app.util.NetworkUtils;
import common.StringUtils;
import json.JsonUtils;

import okhttp3.Request;

public class OrderCancelCallback extends ApiCallback {
	
	public final OrderDetailActivity activity;
	
	
	public OrderCancelCallback(OrderDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onStart() {
		
	}
	
	@Override
	public void onRequest(Request request) {
		activity.loadingDialog.dialog.show();
	}

	@Override
	public void onFailure(Request request, IOException e) {
		Message msg = StringUtils.dismissMessage(activity.loadingDialog);
		msg.what = 119;
		Bundle data = new Bundle();
		StringUtils.putResMsg(activity, R.string.request_fail, data, "msg");
		msg.setData(data);
		OrderDetailActivity.getHandler(activity).sendMessage(msg);
		activity.finish();
	}

	@Override
	public void onSuccess(Object response) {
		activity.loadingDialog.dismiss();
		Map<String ,Object> map = JsonUtils.parseMap(response.toString());
		Logger.d(StringUtils.concat(response, StringUtils.newBuilder("取消订单操作反馈：")));
		Message msg;
		// The code is compared as a string, so "code" must be present in the reply.
		if (map.get("code").equals("200")) {
			// The server's message is sent first, then the handler reloads the details if online.
			// The early return skips the shared send at the bottom.
			Message resultMsg = new Message();
			resultMsg.what = 119;
			Bundle data = new Bundle();
			StringUtils.putMsg(map, "msg", data, "msg");
			resultMsg.setData(data);
			Handler handler = OrderDetailActivity.getHandler(activity);
			handler.sendMessage(resultMsg);
			if(NetworkUtils.isNetworkAvailable(activity.getApplicationContext())) {
				handler.sendEmptyMessage(1);
				return;
			}
			// This is reached only when the cancel succeeded but the network is gone. The result
			// toast has already been sent, and this second toast reports the missing network.
			msg = new Message();
			msg.what = 119;
			Bundle networkData = new Bundle();
			StringUtils.putResMsg(activity, R.string.network_exception, networkData, "msg");
			msg.setData(networkData);
		} else {
			// The 401 path sends its own message and returns early. msg is never set on this path,
			// so it must not reach the shared send below.
			if (map.get("code").equals("401")) {
				Intent loginIntent = new Intent(activity, LoginActivity.class);
				Message loginMsg = StringUtils.startAndCreateMessage(activity, loginIntent);
				loginMsg.what = 119;
				Bundle data = new Bundle();
				StringUtils.putMsg(map, "msg", data, "msg");
				loginMsg.setData(data);
				OrderDetailActivity.getHandler(activity).sendMessage(loginMsg);
				activity.finish();
				return;
			}
			Bundle data;
			if (map.get("code").equals("410")) {
				Intent parkSelectIntent = new Intent(activity, ParkSelectActivity.class);
				msg = StringUtils.startAndCreateMessage(activity, parkSelectIntent);
				msg.what = 119;
				data = new Bundle();
			} else {
				msg = new Message();
				msg.what = 119;
				data = new Bundle();
			}
			StringUtils.putMsg(map, "msg", data, "msg");
			msg.setData(data);
		}
		OrderDetailActivity.getHandler(activity).sendMessage(msg);
	}

	@Override
	public void onResponse(Object response, Request request) {
		
	}

}
