/*
 * Loads one message's details for MessageDetailsActivity. Unlike several sibling callbacks, the
 * result is handled in onSuccess while onResponse is empty, so this work runs only if ApiCallback
 * delivers through onSuccess. On code 200 the "data" object is copied field by field into a
 * MessageInfo, which is stored on the activity and also sent as a Parcelable in a what=3 message.
 * 401 opens LoginActivity and finishes this activity, and 410 or other codes send the server "msg"
 * as what=119.
 */
package app.activity.listener;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.velbeza.hyq.R;
import com.velbeza.hyq.activity.LoginActivity;
import com.velbeza.hyq.activity.MessageDetailsActivity;
import com.velbeza.hyq.activity.ParkSelectActivity;

import java.io.IOException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.net.ApiCallback;
import common.StringUtils;
import okhttp3.Request;
import model.MessageInfo;

public class MessageDetailsCallback extends ApiCallback {
	public final MessageDetailsActivity activity;

	public MessageDetailsCallback(MessageDetailsActivity activity) {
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
		StringUtils.putResourceString(activity, R.string.request_fail,b,"msg");	
		m.setData(b);
        MessageDetailsActivity.getHandler(activity).sendMessage(m);
		
	}

	@Override
	public void onSuccess(Object obj) {
		Map<String, String> map = StringUtils.logAndParseResponse(StringUtils.appendObject(obj,
				StringUtils.dismissAndBuild(activity.loadingDialog, "请求成功-->")), new Object[0], obj);
		Message m;
		Bundle b;
		if (map.get("code").equals("200")) {
            MessageInfo info = new MessageInfo();
            try {
                // optString yields an empty string for any missing field, so a partial object
                // still produces a MessageInfo. If "data" is not valid JSON, the exception is only
                // printed, and a MessageInfo with none of these fields set is still stored and
                // sent.
                JSONObject object = new JSONObject(map.get("data").toString());
                info.title = object.optString("title");
                info.photo = object.optString("photo");
                info.parkId = object.optString("parkId");
                info.operator = object.optString("operator");
                info.id = object.optString("id");
                info.content = object.optString("content");
                // The display date is read from the createTimeStr key, not createTime.
                info.createTime = object.optString("createTimeStr");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            activity.messageInfo = info;
            m = new Message();
			m.what = 3;
			b = new Bundle();
			// The same object is stored on the activity and parcelled into the bundle. The handler
			// replaces activity.messageInfo with the unparcelled copy.
			b.putParcelable("messageNoticeBean", activity.messageInfo);
			m.setData(b);
            MessageDetailsActivity.getHandler(activity).sendMessage(m);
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
			} else {
				m = new Message();
				m.what = 119;
				b = new Bundle();
			}
			StringUtils.putMapValue(map,"msg",b,"msg");	
			m.setData(b);
            MessageDetailsActivity.getHandler(activity).sendMessage(m);
		}
	}

	@Override
	public void onResponse(Object body, Request req) {

	}

	@Override
	public void onStart() {

	}
}
