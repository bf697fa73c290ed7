/*
 * Handles the reply to a page request for the in-progress tab. onRequest shows the loading dialog
 * only if it isn't already up, so back-to-back page requests don't stack it. onResponse stores
 * totalCount from every reply and, on code 200, parses the orders and posts them as what 2 for
 * IngTabHandler to append. Code 401 opens login and finishes MyOrder2Activity.instance, and 410
 * opens park selection. Transport failures and other codes post what 119 with a message for a
 * toast.
 */
package app.activity.listener;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;

import com.velbeza.hyq.R;
import com.velbeza.hyq.activity.IngTabActivity;
import com.velbeza.hyq.activity.LoginActivity;
import com.velbeza.hyq.activity.MyOrder2Activity;
import com.velbeza.hyq.activity.ParkSelectActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

import app.net.ApiCallback;
import common.StringUtils;
import json.JsonUtils;

import okhttp3.Request;

public class IngTabLoadCallback extends ApiCallback {
	public final IngTabActivity activity;
	
	public IngTabLoadCallback(IngTabActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onStart() {
	}
	
	@Override
	public void onRequest(Request request) {
		if(!activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dialog.show();
		}
	}

	@Override
	public void onFailure(Request request, IOException e) {
		Message msg = StringUtils.dismissMessage(activity.loadingDialog);
		msg.what = 119;
		Bundle data = new Bundle();
		StringUtils.putResMsg(activity, R.string.request_fail, data, "msg");
		msg.setData(data);
		IngTabActivity.getHandler(activity).sendMessage(msg);
	}

	@Override
	public void onSuccess(Object response) {
		
	}

	@Override
	public void onResponse(Object response, Request request) {
		String logmsg = StringUtils.concat(response, StringUtils.dismissAndBuild(activity.loadingDialog, "进行订单数据："));
		Map<String, Object> map = StringUtils.logAndParseResponse(logmsg, new Object[0], response);
		// totalCount is stored before the code is checked, so an error reply also overwrites it.
		// IngTabHandler later parses this value as an integer.
		IngTabActivity.setTotalCount(activity, (String) map.get("totalCount"));
		if (map.get("code").equals("200")) {
			IngTabActivity.setOrders(activity, JsonUtils.parseOrders(map.get("data").toString()));
			
			Message msg = new Message();
			msg.what = 2;
			Bundle data = new Bundle();
			// The cast requires the stored orders list to be an ArrayList; any other List type
			// throws ClassCastException here.
			data.putParcelableArrayList("orderInfos", (ArrayList<? extends Parcelable>) IngTabActivity.getOrders(activity));
			msg.setData(data);
			IngTabActivity.getHandler(activity).sendMessage(msg);
		} else if (map.get("code").equals("401")) {
			Intent loginIntent = new Intent(activity, LoginActivity.class);
			activity.startActivity(loginIntent);
			// The 401 path posts no message, so no toast appears.
			MyOrder2Activity.instance.finish();
		} else {
			Message msg;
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
			IngTabActivity.getHandler(activity).sendMessage(msg);
		}
	}

}
