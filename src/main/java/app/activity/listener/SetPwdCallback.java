/*
 * Sends the outcome of a set-password request to SetPwdActivity's handler. The body is parsed
 * directly with JsonUtils.parseMap after dismissing the loading dialog. On code 200 it finishes
 * the settings and modify-password screens when their static instances are set, and then this
 * activity. 401 opens LoginActivity and finishes this activity without a message. Every other path
 * ends in the shared tail that sends the server "msg" as what=119.
 */
package app.activity.listener;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.velbeza.hyq.R;
import com.velbeza.hyq.activity.LoginActivity;
import com.velbeza.hyq.activity.ModifyPasswordActivity;
import com.velbeza.hyq.activity.ParkSelectActivity;
import com.velbeza.hyq.activity.SetPwdActivity;
import com.velbeza.hyq.activity.SettingActivity;

import java.io.IOException;
import java.util.Map;

import app.net.ApiCallback;
import common.StringUtils;
import okhttp3.Request;
import json.JsonUtils;

public class SetPwdCallback extends ApiCallback {
	public final SetPwdActivity activity;
	
	public SetPwdCallback(SetPwdActivity activity) {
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
		Bundle  b = new Bundle();
		StringUtils.putResourceString(activity,R.string.request_fail,b,"msg");	
		m.setData(b);
		SetPwdActivity.getHandler(activity).sendMessage(m);
	}

	@Override
	public void onSuccess(Object obj) {

	}

	@Override
	public void onResponse(Object obj, Request req) {
		activity.loadingDialog.dismiss();
		Map<String, String> map = JsonUtils.parseMap(obj.toString());
		Message m;
		Bundle b;
		if (map.get("code").equals("200")) {
            // The null checks skip any screen whose static instance is not set; the other screens
            // are finished before this one.
            if (SettingActivity.instance != null) {
                SettingActivity.instance.finish();
            }
			if (ModifyPasswordActivity.instance != null) {
				ModifyPasswordActivity.instance.finish();
			}
            activity.finish();
            // The 200 branch prepares its message after finishing the activity, and the shared
            // tail below adds the server "msg" for every non-401 path.
            m = new Message();
			m.what = 119;
			b = new Bundle();
		} else {
			if (map.get("code").equals("401")) {
				Intent intent = new Intent(activity, LoginActivity.class);
				activity.startActivity(intent);
				activity.finish();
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
		}
		StringUtils.putMapValue(map,"msg",b,"msg");	
		m.setData(b);
		SetPwdActivity.getHandler(activity).sendMessage(m);
	}

	@Override
	public void onStart() {

	}
}
