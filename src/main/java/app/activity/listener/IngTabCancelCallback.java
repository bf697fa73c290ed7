/*
 * Reports the outcome of cancelling an order from the in-progress tab to the activity's handler.
 * onRequest shows the loading dialog. onFailure and onSuccess each end by posting a what-119
 * message whose "msg" entry the handler shows as a toast. On code 200 the page number goes back to
 * 1 and the accumulated page list is emptied, so the next load starts from the first page. Codes
 * 401 and 410 open the login or park-selection screen before the toast. onResponse is empty, so
 * all success handling runs in onSuccess.
 */
package app.activity.listener;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.orhanobut.logger.Logger;
import com.velbeza.hyq.R;
import com.velbeza.hyq.activity.IngTabActivity;
import com.velbeza.hyq.activity.LoginActivity;
import com.velbeza.hyq.activity.ParkSelectActivity;

import java.io.IOException;
import java.util.Map;

import app.net.ApiCallback;
import common.StringUtils;
import json.JsonUtils;

import okhttp3.Request;

public class IngTabCancelCallback extends ApiCallback {
	public final IngTabActivity activity;
	
	public IngTabCancelCallback(IngTabActivity activity) {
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
		// A transport failure carries the request_fail string resource, not any server text.
		Message msg = StringUtils.dismissMessage(activity.loadingDialog);
		msg.what = 119;
		Bundle data = new Bundle();
		StringUtils.putResMsg(activity, R.string.request_fail, data, "msg");
		msg.setData(data);
		IngTabActivity.getHandler(activity).sendMessage(msg);
	}
	
	@Override
	public void onSuccess(Object response) {
		Message msg;
		Bundle data;
		Map<String ,Object> map = JsonUtils.parseMap(response.toString());
		Logger.d(StringUtils.concat(response, StringUtils.newBuilder("取消订单操作反馈：")));
		// The code is compared as a string, so the reply must hold "code" as a string. Any code
		// other than 200, 401 or 410 falls to the else branch and only toasts the server's "msg".
		if (map.get("code").equals("200")) {
			IngTabActivity.setPageNumber(activity, 1);
			IngTabActivity.getPageOrders(activity).clear();
			Logger.d("取消订单操作反馈：:msg", map.get("msg").toString());
			msg = StringUtils.dismissMessage(activity.loadingDialog);
			msg.what = 119;
			data = new Bundle();
		} else if (map.get("code").equals("401")) {
			activity.loadingDialog.dismiss();
			Intent loginIntent = new Intent(activity, LoginActivity.class);
			msg = StringUtils.startAndCreateMessage(activity, loginIntent);
			msg.what = 119;
			data = new Bundle();
		} else if (map.get("code").equals("410")) {
			activity.loadingDialog.dismiss();
			Intent parkSelectIntent = new Intent(activity, ParkSelectActivity.class);
			msg = StringUtils.startAndCreateMessage(activity, parkSelectIntent);
			msg.what = 119;
			data = new Bundle();
		} else {
			msg = StringUtils.dismissMessage(activity.loadingDialog);
			msg.what = 119;
			data = new Bundle();
		}
		StringUtils.putMsg(map, "msg", data, "msg");
		msg.setData(data);
		IngTabActivity.getHandler(activity).sendMessage(msg);
	}

	@Override
	public void onResponse(Object response, Request request) {
		
	}

}
