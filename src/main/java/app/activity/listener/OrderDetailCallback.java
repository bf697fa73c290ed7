/*
 * Turns the order-detail reply into an OrderInfo and hands it to OrderDetailActivity's handler.
 * onRequest shows the loading dialog, and onSuccess dismisses it before parsing. On code 200 the
 * "data" JSON is copied field by field into a new OrderInfo. That object is stored on the activity
 * and posted as what 2 under "orderDetailBean" for the handler to display. Every other code posts
 * what 119 with the server's "msg" for a toast: 401 first opens login and closes the screen, and
 * 410 first opens park selection. Transport failures post request_fail the same way.
 */
package app.activity.listener;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.orhanobut.logger.Logger;
import com.velbeza.hyq.R;
import com.velbeza.hyq.activity.LoginActivity;
import com.velbeza.hyq.activity.OrderDetailActivity;
import com.velbeza.hyq.activity.ParkSelectActivity;

import java.io.IOException;
import java.util.Map;

import app.net.ApiCallback;
import model.OrderInfo;
import common.StringUtils;
import json.JsonUtils;

import okhttp3.Request;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetailCallback extends ApiCallback {
	public final OrderDetailActivity activity;

	public OrderDetailCallback(OrderDetailActivity activity) {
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
	}

	@Override
	public void onSuccess(Object response) {
		activity.loadingDialog.dismiss();
		Map<String ,Object> map = JsonUtils.parseMap(response.toString());
		Logger.d(StringUtils.concat(response, StringUtils.newBuilder("请求到的订单详情信息：")));
		Message msg;
		Bundle data;
		if (map.get("code").equals("200")) {
			String json = map.get("data").toString();
			OrderInfo orderInfo = new OrderInfo();
			// optString returns "" for a missing key, so absent fields become empty strings, not
			// null. Only a malformed "data" string reaches the catch, and it fails in the
			// JSONObject constructor before any field is set. The blank OrderInfo is then still
			// stored and posted.
			try {
				JSONObject object = new JSONObject(json);
				orderInfo.orderNo = object.optString("id");
				object.optString("orderId");
				object.optString("parkId");
				orderInfo.personName = object.optString("name");
				orderInfo.phone = object.optString("mobile");
				orderInfo.createTime = object.optString("createTimeStr");
				orderInfo.orderStateStr = object.optString("orderStateStr");
				orderInfo.productName = object.optString("productName");
				orderInfo.productCode = object.optString("productCode");
				orderInfo.photo = object.optString("photo");
				orderInfo.webImgPath = object.optString("webImgPath");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			activity.orderInfo = orderInfo;
			msg = new Message();
			msg.what = 2;
			data = new Bundle();
			// The handler reads this object back with getSerializable under the same key.
			data.putSerializable("orderDetailBean", activity.orderInfo);
			msg.setData(data);
		} else {
			if (map.get("code").equals("401")) {
				Intent loginIntent = new Intent(activity, LoginActivity.class);
				// Here 401 starts login and finishes the screen without returning, so the server
				// message is still posted as a toast.
				activity.startActivity(loginIntent);
				activity.finish();
				msg = new Message();
				msg.what = 119;
				data = new Bundle();
			} else if (map.get("code").equals("410")) {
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
