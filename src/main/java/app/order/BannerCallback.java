/*
 * Handles the reply to the home screen's banner request, the first step in a chain of loads on
 * HomeFragment. It does not change views directly. Each outcome becomes a Message posted to
 * home.handler: code 1 carries the parsed banner list, 111 ends the refresh or loading state, and
 * 119 carries toast text. A 200 reply stores the banners on home and then starts the navigation
 * request. A network failure or any other code stops the chain here.
 */
package app.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;

import bean.BannerBean;
import app.net.ApiCallback;
import com.velbeza.hyq.R;
import com.velbeza.hyq.activity.LoginActivity;
import com.velbeza.hyq.activity.ParkSelectActivity;
import common.StringUtils;
import com.orhanobut.logger.Logger;
import okhttp3.Headers;
import okhttp3.Request;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BannerCallback extends ApiCallback
{
	/**
	 * The fragment whose fields this callback writes and whose handler receives every message it
	 * builds.
	 */
	public final HomeFragment home;
	
	public BannerCallback(HomeFragment home)
	{
		this.home = home;
	}
	
	@Override
	public void onStart() {
	
	}
	
	@Override
	public void onRequest(Request request) {
		// A pull-to-refresh already shows its own indicator, so the dialog appears only for a
		// plain load. Message 111 later closes whichever of the two was used.
		if (!home.refreshing)
		{
			home.loadingDialog.dialog.show();
		}
	}
	
	@Override
	public void onFailure(Request request, IOException e) {
		// Failure posts two messages in order: first 111 to end the loading state, then 119 with
		// the request_fail string as the toast text.
		Message msg = new Message();
		msg.what = 111;
		home.handler.sendMessage(msg);
		
		msg = new Message();
		msg.what = 119;
		Bundle data = new Bundle();
		StringUtils.putResString(home, R.string.request_fail, data, "msg");
		msg.setData(data);
		home.handler.sendMessage(msg);
	}
	
	@Override
	public void onSuccess(Object bytes) {
	
	
	}
	
	//请求成功
	@Override
	public void onSuccessWithRequest(Object bytes, Request request) {
		//测试请求头
		Headers headers = request.headers();
		for (int i = 0, size = headers.size(); i < size; i++) {
			String name = headers.name(i);
			String value = headers.get(name);
			Logger.d("TAG----------->Name:" + name + "------------>Value:" + value);
		}
		//返回的协议数据
		String result = StringUtils.appendToString(bytes, StringUtils.builder("banner请求数据："));
		// The parsed map is read for "code", and on a 200 reply for "data" as a JSON array string.
		Map<String, Object> map = StringUtils.logAndParseResponse(result, new Object[0], bytes);
		//如果状态码是200，返回banner数据
		if (map.get("code").equals("200")) {
			String bannersJson = map.get("data").toString();
			List<BannerBean> bannerBeans = new ArrayList<>();
			// If an element is not a JSON object, the loop stops and the stack trace is printed.
			// The banners read up to that point are still stored and sent. A missing key gives an
			// empty string through optString rather than failing.
			try {
				JSONArray jsonArray = new JSONArray(bannersJson);
				for (int i = 0; i < jsonArray.length(); i++) {
					BannerBean bannerBean = new BannerBean();
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					bannerBean.setName(jsonObject.optString("name"));
					bannerBean.setPhoto(jsonObject.optString("photo"));
					bannerBean.setWebImgPath(jsonObject.optString("webImgPath"));
					bannerBeans.add(bannerBean);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// The list is stored on home before it is posted as message 1. The navigation request
			// starts only after that message is queued.
			home.bannerBeans = bannerBeans;
			Logger.d("banner请求数据：" + home.bannerBeans.size());
			//发给Hanlder，handler再刷新UI
			Message msg = new Message();
			msg.what = 1;
			Bundle data = new Bundle();
			// The cast holds because bannerBeans was just assigned an ArrayList above.
			data.putParcelableArrayList("bannerBeans", (ArrayList<? extends Parcelable>) home.bannerBeans); //从FragmentHome中获取
			msg.setData(data);
			home.handler.sendMessage(msg);
			//发起下一个请求
			home.requestNavbar();
		//否则后台数据错误
		} else {
			//停止刷新
			Message msg = new Message();
			// Any non-200 code first stops the refresh. Code 401 opens the login screen. Code 410
			// sets parkChanged and opens park selection. In every case the server's "msg" text is
			// still posted as a toast afterwards.
			msg.what = 111;
			home.handler.sendMessage(msg);
			//显示消息
			if (map.get("code").equals("401"))
			{
				Intent i = new Intent(home.getActivity(), LoginActivity.class);
				home.startActivity(i, null);
			}
			else if (map.get("code").equals("410"))
			{
				home.parkChanged = true;
				Intent i = new Intent(home.getActivity(), ParkSelectActivity.class);
				home.startActivity(i, null);
			}
			msg = new Message();
			msg.what = 119;
			Bundle data = new Bundle();
			StringUtils.putMessage(map, "msg", data, "msg");
			msg.setData(data);
			home.handler.sendMessage(msg);
		}
	}
}
