/*
 * Fetches the download-address dictionary for SettingActivity, handling the result in onSuccess.
 * That method logs the response and parses it into a map. On code 200 it turns each element of the
 * "data" array into a map holding only its "remarks" value, stores the list as
 * activity.otherDictItems, and sends a what=4 message that carries no data, since the list is
 * shared through the activity field. 401 opens LoginActivity and returns, and 410 and other codes
 * send the server "msg" as what=119.
 */
package app.activity.listener;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.velbeza.hyq.R;
import com.velbeza.hyq.activity.LoginActivity;
import com.velbeza.hyq.activity.ParkSelectActivity;
import com.velbeza.hyq.activity.SettingActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.net.ApiCallback;
import common.StringUtils;
import okhttp3.Request;
import json.JsonUtils;
import log.Logger;

public class SettingDownloadCallback extends ApiCallback {
	public final SettingActivity activity;

	public SettingDownloadCallback(SettingActivity activity) {
        this.activity = activity;
	}
	@Override
	public void onRequest(Request req) {
		activity.loadingDialog.dialog.show();
	}
	@Override
	public void onFailure(Request req, IOException exception) {
		Message m=StringUtils.dismissMessage(activity.loadingDialog);
		m.what = 119;
		Bundle b = new Bundle();
		StringUtils.putResourceString(activity,R.string.request_fail,b,"msg");	
		m.setData(b);
        SettingActivity.getHandler(activity).sendMessage(m);
	}

	@Override
	public void onSuccess(Object response) {

		String msgString ="获取下载地址：";
		// The log line is built from the response with a prefix through
		// StringUtils.dismissAndBuild, which is given the loading dialog.
		Logger.print(StringUtils.appendObject(response,StringUtils.dismissAndBuild(activity.loadingDialog,msgString)));
		
		Log.i("applog", "获取下载地址" + response.toString());
		Map<String, String> map = JsonUtils.parseMap(response.toString());
		Logger.print(StringUtils.newBuilder("jsonArray：").append(map.get("data")).toString());
		Message m;
		Bundle b;
		if (map.get("code").equals("200")) {
			try {
				JSONArray jsonArray = new JSONArray(map.get("data").toString());
                // A fresh list replaces any earlier one on each success, so repeated requests
                // don't accumulate entries; a data array of 2 objects yields a list of 2 maps.
                activity.otherDictItems = new ArrayList<Map<String, String>>();
				for (int i = 0; i < jsonArray.length(); i++) {
					Map<String, String> dictMap = new HashMap<String, String>();
					JSONObject jobj = jsonArray.getJSONObject(i);
					dictMap.put("remarks",  jobj.optString("remarks"));
                    activity.otherDictItems.add(dictMap);
				}
				// Reached only if every array element parsed. On JSONException no message is sent,
				// and otherDictItems keeps the entries parsed before the failing element.
				Message msg = new Message();
				msg.what = 4;// 成功
                SettingActivity.getHandler(activity).sendMessage(msg);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			if (map.get("code").equals("401")) {
				Intent intent = new Intent(activity, LoginActivity.class);
				activity.startActivity(intent);
				return;
			} else if (map.get("code").equals("410")) {
				Intent mIntent = new Intent(activity, ParkSelectActivity.class);
				m=StringUtils.startAndCreateMessage(activity,mIntent);	
				m.what = 119;
				b = new Bundle();
			}else {
				m = new Message();
				m.what = 119;
				b = new Bundle();
			}
			StringUtils.putMapValue(map,"msg",b,"msg");	
			m.setData(b);
        	SettingActivity.getHandler(activity).sendMessage(m);
		}

	}

	@Override
	public void onResponse(Object body, Request req) {
		
	}

	@Override
	public void onStart() {
		
	}
}
