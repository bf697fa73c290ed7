/*
 * Reacts to the add-company request's lifecycle for AddCompanyActivity. The loading dialog is
 * shown when the request goes out. A failure or a response is turned into an Android Message
 * posted to the activity's handler instead of changing views here. Every toast-bearing message
 * uses what=119 and carries its text under "msg". The response's "code" picks the outcome: 200
 * notifies companyAddedListener and closes the activity, 401 opens LoginActivity, 410 goes through
 * StringUtils.startAndCreateMessage with ParkSelectActivity, and other codes only report the
 * server message.
 */
package app.activity.listener;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.velbeza.hyq.R;
import com.velbeza.hyq.activity.AddCompanyActivity;
import com.velbeza.hyq.activity.LoginActivity;
import com.velbeza.hyq.activity.ParkSelectActivity;

import java.io.IOException;
import java.util.Map;

import app.net.ApiCallback;
import common.StringUtils;
import okhttp3.Request;

public class AddCompanyCallback extends ApiCallback {
	public final AddCompanyActivity activity;

	public AddCompanyCallback(AddCompanyActivity activity) {
        this.activity = activity;
	}
	@Override
	public void onRequest(Request req) {
		activity.loadingDialog.dialog.show();
	}
	@Override
	public void onFailure(Request req, IOException exception) {

		// The failure text comes from the request_fail string resource, not from the exception.
		Message m=StringUtils.dismissMessage(activity.loadingDialog);
		m.what = 119;
		Bundle b = new Bundle();
		StringUtils.putResourceString(activity, R.string.request_fail,b,"msg");	
		m.setData(b);
        AddCompanyActivity.getHandler(activity).sendMessage(m);
	}

	@Override
	public void onSuccess(Object obj) {

	}
	@Override
	public void onResponse(Object body, Request req) {
		// The body is logged with a prefix and parsed into a flat string map. The map must contain
		// "code", since every branch below reads it.
		Map<String, String> map = StringUtils.logAndParseResponse(StringUtils.appendObject(body,
				StringUtils.dismissAndBuild(activity.loadingDialog, "添加公司的信息：")), new Object[0], body);
		Message m;
		Bundle b;
		if (map.get("code").equals("200")) {
            // The listener is told before the toast is queued, and the activity is finished only
            // after the message is sent, at the end of the method.
            AddCompanyActivity.companyAddedListener.onTap();
            m = new Message();
			m.what = 119;
			b = new Bundle();
			StringUtils.putMapValue(map,"msg",b,"msg");
			m.setData(b);
            AddCompanyActivity.getHandler(activity).sendMessage(m);
		} else {
			// A 401 returns at once, so no toast is sent and the finish at the bottom is skipped;
			// this branch finishes the activity itself.
			if (map.get("code").equals("401")) {
				Intent intent = new Intent(activity, LoginActivity.class);
				activity.startActivity(intent);
                activity.finish();
				return;
			}
			else if (map.get("code").equals("410")) {
				Intent mIntent = new Intent(activity,
						ParkSelectActivity.class);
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
            AddCompanyActivity.getHandler(activity).sendMessage(m);
			return;
		}
        activity.finish();
	}
	@Override
	public void onStart() {

	}
}
