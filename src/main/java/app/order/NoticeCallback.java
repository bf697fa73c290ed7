/*
 * Handles the reply to the notice request, the third step of the home load. Parsing of the data
 * string is left to JsonUtils.parseNotices, and the result is stored on home and posted as message
 * 3. A non-200 code posts the server message as a toast; code 410 also sets parkChanged and opens
 * park selection. Unlike the earlier steps, a network failure still continues, so the activities
 * request starts from both onFailure and onSuccessWithRequest.
 */
package app.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;

import com.velbeza.hyq.R;
import com.velbeza.hyq.activity.ParkSelectActivity;
import app.net.ApiCallback;
import json.JsonUtils;
import common.StringUtils;
import okhttp3.Request;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

public class NoticeCallback extends ApiCallback
{
	public final HomeFragment home;
	
	public NoticeCallback(HomeFragment home)
	{
		this.home = home;
	}
	
	@Override
	public void onStart() {
	
	}
	
	@Override
	public void onRequest(Request request) {
	
	}
	
	@Override
	public void onFailure(Request request, IOException e) {
		Message msg = new Message();
		msg.what = 119;
		Bundle data = new Bundle();
		StringUtils.putResString(home, R.string.request_fail, data, "msg");
		msg.setData(data);
		home.handler.sendMessage(msg);
		
		// Keeps the chain going after a network failure, so activities still load when notices
		// fail.
		home.requestActivities();
	}
	
	@Override
	public void onSuccess(Object bytes) {
	
	
	}
	
	@Override
	public void onSuccessWithRequest(Object bytes, Request request) {
		String result = StringUtils.appendToString(bytes, StringUtils.builder("公告请求数据："));
		Map<String, Object> map = StringUtils.logAndParseResponse(result, new Object[0], bytes);
		if (map.get("code").equals("200"))
		{
			home.noticeBeans = JsonUtils.parseNotices(map.get("data").toString());
			Message msg = new Message();
			msg.what = 3;
			Bundle data = new Bundle();
			// The cast assumes parseNotices returns an ArrayList; any other List type would throw
			// ClassCastException here.
			data.putParcelableArrayList("noticeBeans", (ArrayList<? extends Parcelable>) home.noticeBeans);
			msg.setData(data);
			home.handler.sendMessage(msg);
		}
		else
		{
			if (map.get("code").equals("410"))
			{
				home.parkChanged = true;
				Intent i = new Intent(home.getActivity(), ParkSelectActivity.class);
				home.startActivity(i, null);
			}
			Message msg = new Message();
			msg.what = 119;
			Bundle data = new Bundle();
			StringUtils.putMessage(map, "msg", data, "msg");
			msg.setData(data);
			home.handler.sendMessage(msg);
		}
		// Reached after every reply whatever its code, so activities always load next.
		home.requestActivities();
	}
}
