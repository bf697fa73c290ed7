/*
 * Fetches version information for SettingActivity. Nothing happens when the request starts, and
 * the failure path builds a plain message, so this callback never touches a loading dialog. On
 * code 200, onSuccess copies each "data" element's remarks, text and details into a map in
 * activity.dictItems and sends an empty what=1 message. 401 opens LoginActivity and returns, and
 * 410 or other codes send the server "msg" as what=119.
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
import log.Logger;

public class SettingVersionCallback extends ApiCallback {
	public final SettingActivity activity;

	public SettingVersionCallback(SettingActivity activity) {
        this.activity = activity;
	}
	@Override
	public void onRequest(Request req) {
		
	}
	@Override
	public void onFailure(Request req, IOException exception) {
		Message m = new Message();
		m.what = 119;
		Bundle b = new Bundle();
		StringUtils.putResourceString(activity,R.string.request_fail,b,"msg");	
		m.setData(b);
        SettingActivity.getHandler(activity).sendMessage(m);
		
	}
	@Override
	public void onSuccess(Object response) {
		Log.i("applog", StringUtils.newBuilder("获取版本号").append(response.toString()).toString());

		// A plain StringBuilder is used here instead of dismissAndBuild, in line with this
		// callback never using the loading dialog.
		String s = StringUtils.appendObject(response, new StringBuilder().append("获取版本号："));
		Map<String, String> map = StringUtils.logAndParseResponse(s,new Object[0],response);
		Logger.print(StringUtils.newBuilder("jsonArray：").append(map.get("data")).toString());
		Message m;
		Bundle b;
		if (map.get("code").equals("200")) {
			try {
				JSONArray jsonArray = new JSONArray(map.get("data").toString());
                activity.dictItems = new ArrayList<Map<String, String>>();
				for (int i = 0; i < jsonArray.length(); i++) {
					Map<String, String> dictMap = new HashMap<String, String>();
					JSONObject jobj = jsonArray.getJSONObject(i);
					dictMap.put("remarks",  jobj.optString("remarks"));
					// The server's "text" field is stored under the key app_android_version, so
					// readers of dictItems must use that key, not "text".
					dictMap.put("app_android_version",  jobj.optString("text"));
					dictMap.put("details",  jobj.optString("details"));
                    activity.dictItems.add(dictMap);
				}
				// Sent only after the whole array is parsed. The message carries no bundle, and
				// the list travels through activity.dictItems.
				Message msg = new Message();
				msg.what = 1;// 成功
                SettingActivity.getHandler(activity).sendMessage(msg);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else {
			if (map.get("code").equals("401")) {
				Intent intent = new Intent(activity, LoginActivity.class);
				activity.startActivity(intent);
				return;
			}else if (map.get("code").equals("410")) {
				Intent mIntent = new Intent(activity, ParkSelectActivity.class);
				m=StringUtils.startAndCreateMessage(activity,mIntent);	
				m.what = 119;
				b = new Bundle();
			} else {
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
