/*
 * Handles the reply to the navigation grid request, the second step of the home screen load. A 200
 * reply is parsed into GridBean items, stored on home and posted as message 2. Any other code
 * posts the server's message as a toast (119); code 410 also sets parkChanged and opens park
 * selection. Whatever the code, the notice request starts next. A network failure only posts the
 * request_fail toast and ends the chain. This step never sends 111, so it neither shows nor closes
 * the loading state.
 */
package app.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;

import bean.GridBean;
import app.net.ApiCallback;
import com.velbeza.hyq.R;
import com.velbeza.hyq.activity.ParkSelectActivity;
import common.StringUtils;
import okhttp3.Request;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NavigationCallback extends ApiCallback
{
	public final HomeFragment home;
	
	public NavigationCallback(HomeFragment home)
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
	}
	
	@Override
	public void onSuccess(Object bytes) {
	
	
	}
	
	@Override
	public void onSuccessWithRequest(Object bytes, Request request) {
		String result = StringUtils.appendToString(bytes, StringUtils.builder("导航请求数据："));
		Map<String, Object> map = StringUtils.logAndParseResponse(result, new Object[0], bytes);
		if (map.get("code").equals("200")) {
			String gridsJson = map.get("data").toString();
			List<GridBean> gridBeans = new ArrayList<>();
			try {
				JSONArray jsonArray = new JSONArray(gridsJson);
				// Each array element becomes one GridBean. The JSON key "productCode" feeds
				// setTypeCode, "productTypeCode" feeds setProductTypeCode, and a missing key
				// yields an empty string through optString.
				for (int i = 0; i < jsonArray.length(); i++) {
					GridBean gridBean = new GridBean();
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					gridBean.setProductName(jsonObject.optString("name")); //存导航名
					gridBean.setProductTypeCode(jsonObject.optString("productTypeCode"));
					gridBean.setTypeCode(jsonObject.optString("productCode"));
					gridBean.setPhoto(jsonObject.optString("photo"));
					gridBean.setSort(jsonObject.optString("sort"));
					gridBean.setWebImgPath(jsonObject.optString("webImgPath"));
					gridBean.setMessage(jsonObject.optString("message"));
					gridBeans.add(gridBean);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			home.gridBeans = gridBeans;
			Message msg = new Message();
			msg.what = 2;
			Bundle data = new Bundle();
			// The cast holds because gridBeans was assigned an ArrayList just above.
			data.putParcelableArrayList("navigationBeans", (ArrayList<? extends Parcelable>) home.gridBeans);
			msg.setData(data);
			home.handler.sendMessage(msg);
		} else {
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
		// Runs after both branches, so a non-200 reply still moves on to notices.
		home.requestNotices();
	}
}
