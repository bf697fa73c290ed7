/*
 * Handles the reply to a park location request for ParkSelectActivity. onRequest does not show the
 * loading dialog once the activity is finishing. On code 200 the "data" JSON becomes a ParkInfo,
 * posted as what 1 under "parkInfo". Code 401 opens login and finishes without posting anything.
 * Code 410 reopens park selection and, like any other code, posts what 119 with the server's
 * "msg". Transport failures post request_fail.
 */
package app.activity.listener;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.velbeza.hyq.R;
import com.velbeza.hyq.activity.LoginActivity;
import com.velbeza.hyq.activity.ParkSelectActivity;

import java.io.IOException;
import java.util.Map;

import app.net.ApiCallback;
import bean.ParkInfo;
import common.StringUtils;
import json.JsonUtils;

import okhttp3.Request;

public class ParkLocationCallback extends ApiCallback {
	public final ParkSelectActivity activity;

	public ParkLocationCallback(ParkSelectActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onStart() {
	}
	
	@Override
	public void onRequest(Request request) {
		if (!activity.isFinishing()) {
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
		ParkSelectActivity.getHandler(activity).sendMessage(msg);
	}

	@Override
	public void onSuccess(Object response) {
	}

	@Override
	public void onResponse(Object response, Request request) {
		String logmsg = StringUtils.concat(response, StringUtils.dismissAndBuild(activity.loadingDialog, "请求到的定位信息："));
		Map<String,Object> map = StringUtils.logAndParseResponse(logmsg, new Object[0], response);
		Message msg;
		Bundle data;
		if (map.get("code").equals("200")) {
			ParkInfo park = JsonUtils.parseParkInfo(map.get("data").toString());
			msg = new Message();
			msg.what = 1;
			data = new Bundle();
			data.putParcelable("parkInfo", park);
		} else if (map.get("code").equals("401")) {
			Intent loginIntent = new Intent(activity, LoginActivity.class);
			activity.startActivity(loginIntent);
			activity.finish();
			// The return skips the shared send, since msg and data are unset on this path.
			return;
		} else {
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
			// Only the error branches copy the server's "msg"; the success bundle holds just the
			// ParkInfo.
			StringUtils.putMsg(map, "msg", data, "msg");
		}
		msg.setData(data);
		ParkSelectActivity.getHandler(activity).sendMessage(msg);
	}

}
