/*
 * Network callback that loads a batch of finished orders for the finished-orders tab. onRequest
 * opens the loading dialog unless it is already showing, and failure or success pass the dialog to
 * StringUtils helpers. On success the reply's totalCount is stored first. Code 200 then parses
 * "data" into orders and posts them as message 2, which the tab's handler merges into the
 * displayed list. Code 401 opens login and finishes MyOrder2Activity.instance, 410 goes through
 * startAndCreateMessage, and other codes post a 119 toast.
 */
package app.activity.listener;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.velbeza.hyq.R;
import com.velbeza.hyq.activity.FinishTabActivity;
import com.velbeza.hyq.activity.LoginActivity;
import com.velbeza.hyq.activity.MyOrder2Activity;
import com.velbeza.hyq.activity.ParkSelectActivity;

import app.net.ApiCallback;
import common.StringUtils;
import okhttp3.Request;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

public class FinishTabCallback extends ApiCallback {

    public final FinishTabActivity activity;

    public FinishTabCallback(FinishTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onRequest(Request request) {
        // Checked first so that a dialog still open from an earlier request is not shown a second
        // time.
        if (! activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dialog.show();
        }
    }

    @Override
    public void onFailure(Request request, IOException e) {
        Message message = StringUtils.dismissMessage(activity.loadingDialog);
        message.what = 119;
        Bundle data = new Bundle();
        StringUtils.putStringRes(activity, R.string.request_fail, data, "msg");
        message.setData(data);
        FinishTabActivity.getHandler(activity).sendMessage(message);
    }

    @Override
    public void onResponse(Object o) {
    }

    @Override
    public void onSuccess(Object o, Request request) {
        Map map = StringUtils.logAndParseResponse(StringUtils.appendToString(o, StringUtils.dismissAndBuild(activity.loadingDialog, "完成的订单数据：")), new Object[0], o);
        // The cast requires totalCount to be a String. It is stored before the code check, so
        // every reply updates it, and the handler later parses it with Integer.parseInt.
        FinishTabActivity.setTotalCount(activity, (String) map.get("totalCount"));
        if (map.get("code").equals("200")) {
            // The parsed orders are stored on the activity and also put in the message Bundle; the
            // handler reads them back from the Bundle and stores them again.
            FinishTabActivity.setOrders(activity, json.JsonUtils.parseOrders(map.get("data").toString()));
            Message message = new Message();
            message.what = 2;
            Bundle data = new Bundle();
            // The raw ArrayList cast needs getOrders to return an ArrayList of Parcelable items.
            data.putParcelableArrayList("orderInfos", (ArrayList) FinishTabActivity.getOrders(activity));
            message.setData(data);
            FinishTabActivity.getHandler(activity).sendMessage(message);
        } else if (map.get("code").equals("401")) {
            // 未登录
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivity(intent);
            // MyOrder2Activity.instance must be non-null here. This path closes that screen, but
            // not this activity.
            MyOrder2Activity.instance.finish();
        } else if (map.get("code").equals("410")) {
            Intent intent = new Intent(activity, ParkSelectActivity.class);
            Message message = StringUtils.startAndCreateMessage(activity, intent);
            message.what = 119;
            Bundle data = new Bundle();
            StringUtils.putMessageFromMap(map, "msg", data, "msg");
            message.setData(data);
            FinishTabActivity.getHandler(activity).sendMessage(message);
        } else {
            Message message = new Message();
            message.what = 119;
            Bundle data = new Bundle();
            StringUtils.putMessageFromMap(map, "msg", data, "msg");
            message.setData(data);
            FinishTabActivity.getHandler(activity).sendMessage(message);
        }
    }
}
