/*
 * Handles the all-orders list request for AllTabActivity and passes results to the activity's
 * handler. Before branching on "code", it stores the response's totalCount on the activity, and
 * the handler compares that value with the number of displayed orders to decide whether more pages
 * can load. On 200 the "data" array is parsed into orders, kept as the activity's order list and
 * also copied into a what=2 message. 401 opens LoginActivity and finishes
 * MyOrder2Activity.instance, while 410 and other codes send the server "msg" as what=119.
 */
package app.activity.listener;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.velbeza.hyq.R;
import com.velbeza.hyq.activity.AllTabActivity;
import com.velbeza.hyq.activity.LoginActivity;
import com.velbeza.hyq.activity.MyOrder2Activity;
import com.velbeza.hyq.activity.ParkSelectActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

import app.net.ApiCallback;
import common.StringUtils;
import okhttp3.Request;
import json.JsonUtils;

public class AllTabCallback extends ApiCallback {
	public final AllTabActivity activity;

	public AllTabCallback(AllTabActivity activity) {
        this.activity = activity;
	}

	@Override
	public void onRequest(Request req) {
		// The dialog is shown only if it is not already visible, so repeated page requests don't
		// call show again on an open dialog.
		if (!activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dialog.show();
		}
	}

	@Override
	public void onFailure(Request req, IOException exception) {
		
		Message m=StringUtils.dismissMessage(activity.loadingDialog);
		m.what = 119;
		Bundle b = new Bundle();
		StringUtils.putResourceString(activity, R.string.request_fail,b,"msg");	
		m.setData(b);
        AllTabActivity.getHandler(activity).sendMessage(m);
		
	}

	@Override
	public void onSuccess(Object obj) {
		
	}	

	@Override
	public void onStart() {

	}
	@Override
	public void onResponse(Object body, Request req) {
		
		Map<String, String> map = StringUtils.logAndParseResponse(StringUtils.appendObject(body,
				StringUtils.dismissAndBuild(activity.loadingDialog,"全部订单数据：")),new Object[0],body);
		// totalCount is stored for every code, errors included, before the code is checked.
		AllTabActivity.setTotalCount(activity,map.get("totalCount"));
		Message m;
		Bundle b;
		if (map.get("code").equals("200")) {
            AllTabActivity.setOrderList(activity,JsonUtils.parseOrders(map.get("data").toString()));
            m = new Message();
            m.what = 2;
            b = new Bundle();
            // The list is cast to a raw ArrayList for putParcelableArrayList, so the parsed order
            // list must be an ArrayList of Parcelable items.
            b.putParcelableArrayList("orderInfos",
                    (ArrayList) AllTabActivity.getOrderList(activity));
            m.setData(b);
            AllTabActivity.getHandler(activity).sendMessage(m);
        } else {
			if (map.get("code").equals("401")) {
				Intent intent = new Intent(activity, LoginActivity.class);
				activity.startActivity(intent);
				// A 401 here closes the hosting MyOrder2Activity through its static instance
				// instead of this activity, and returns without a toast.
				MyOrder2Activity.instance.finish();
				return;
			}  else if(map.get("code").equals("410")) {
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
			AllTabActivity.getHandler(activity).sendMessage(m);
		}
	}
}
