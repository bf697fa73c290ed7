/*
 * Receives the cancelled-orders reply for CancleTabActivity. onRequest shows the loading dialog
 * unless it is already up, and onResponse or onFailure dismisses it. onResponse stores the reply's
 * totalCount, then acts on the code: it parses and posts the orders under code 2, sends the user
 * to login and finishes two screens, or posts the server message under code 119. onStart and
 * onSuccess are empty, so the reply is handled only in onResponse.
 */
package app.activity.listener;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;

import com.velbeza.hyq.R;
import com.velbeza.hyq.activity.CancleTabActivity;
import com.velbeza.hyq.activity.LoginActivity;
import com.velbeza.hyq.activity.MyOrder2Activity;
import com.velbeza.hyq.activity.ParkSelectActivity;

import app.net.ApiCallback;
import json.JsonUtils;
import com.orhanobut.logger.Logger;
import okhttp3.Request;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

public class CancleTabCallback extends ApiCallback {

    public final CancleTabActivity activity;

    public CancleTabCallback(CancleTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onFailure(Request origin, IOException e) {
        // A network failure posts the local request_fail text under code 119, not a server
        // message.
        activity.loadingDialog.dismiss();
        Message message5 = new Message();
        message5.what = 119;
        Bundle bundle3 = new Bundle();
        bundle3.putString("msg", activity.getString(R.string.request_fail));
        message5.setData(bundle3);
        CancleTabActivity.getHandler(activity).sendMessage(message5);
    }

    @Override
    public void onSuccess(Object data) {

    }

    @Override
    public void onResponse(Object response, Request origin) {
        Message message;
        activity.loadingDialog.dismiss();
        Logger.d("取消订单数据：" + response.toString());
        Map<String, String> map = JsonUtils.parseMap(response.toString());
        // totalCount is stored before the code is checked, so an error reply also overwrites it.
        CancleTabActivity.setTotalCount(activity, map.get("totalCount"));

        if (map.get("code").equals("200")) {
            // The parsed list is kept on the activity and also sent in the bundle. The cast below
            // needs it to be an ArrayList of Parcelable items.
            CancleTabActivity.setOrders(activity, JsonUtils.parseOrders(map.get("data").toString()));
            message = new Message();
            message.what = 2;
            Bundle bundle1 = new Bundle();
            bundle1.putParcelableArrayList("orderInfos", (ArrayList<? extends Parcelable>) CancleTabActivity.getOrders(activity));
            message.setData(bundle1);
            CancleTabActivity.getHandler(activity).sendMessage(message);
        } else if (map.get("code").equals("401")) {
            // On 401 no message is posted. The login screen is started, then
            // MyOrder2Activity.instance and this activity are finished, leaving login on top.
            Intent intent1 = new Intent(activity, LoginActivity.class);
            activity.startActivity(intent1);
            MyOrder2Activity.instance.finish();
            activity.finish();
        } else if (map.get("code").equals("410")) {
            // On 410 park selection is opened, and the server's msg is still posted for this
            // activity to show.
            Intent intent1 = new Intent(activity, ParkSelectActivity.class);
            activity.startActivity(intent1);
            message = new Message();
            message.what = 119;
            Bundle bundle1 = new Bundle();
            bundle1.putString("msg", map.get("msg"));
            message.setData(bundle1);
            CancleTabActivity.getHandler(activity).sendMessage(message);
        } else {
            message = new Message();
            message.what = 119;
            Bundle bundle2 = new Bundle();
            bundle2.putString("msg", map.get("msg"));
            message.setData(bundle2);
            CancleTabActivity.getHandler(activity).sendMessage(message);
        }
    }


    @Override
    public void onRequest(Request origin) {
        // The guard keeps an already visible dialog from being shown a second time when requests
        // overlap.
        if (!activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dialog.show();
        }
    }
}
