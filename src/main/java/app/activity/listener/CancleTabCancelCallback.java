/*
 * Handles the server reply to an order-cancel request made from CancleTabActivity. Each outcome is
 * reported through the activity's handler as a what=119 message whose bundle holds a "msg" text,
 * which that handler shows as a toast. onRequest shows the loading dialog before the call. The
 * reply is processed in onSuccess; onStart and onResponse do nothing. A 200 reply restarts paging
 * at page 1 and reloads the order list, while 401 and 410 send the user to the login or
 * park-selection screen.
 */
package app.activity.listener;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.velbeza.hyq.R;
import com.velbeza.hyq.activity.CancleTabActivity;
import com.velbeza.hyq.activity.LoginActivity;
import com.velbeza.hyq.activity.ParkSelectActivity;

import app.net.ApiCallback;
import json.JsonUtils;
import common.StringUtils;
import com.orhanobut.logger.Logger;
import okhttp3.Request;

import java.io.IOException;
import java.util.Map;

public class CancleTabCancelCallback extends ApiCallback {

    public final CancleTabActivity activity;

    public CancleTabCancelCallback(CancleTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFailure(Request request, IOException e) {
        // On a transport failure the toast text comes from the request_fail string resource, not
        // from the server.
        Message message1 = StringUtils.dismissMessage(activity.loadingDialog);
        message1.what = 119;
        Bundle bundle = new Bundle();
        StringUtils.putResString(activity, R.string.request_fail, bundle, "msg");
        message1.setData(bundle);
        CancleTabActivity.getHandler(activity).sendMessage(message1);
    }

    @Override
    public void onRequest(Request request) {
        activity.loadingDialog.dialog.show();
    }

    @Override
    public void onSuccess(Object response) {
        Message message = null;
        Bundle bundle = null;
        // The reply is parsed into a map, and its code is compared as a String. Every branch
        // builds a what=119 message with a fresh bundle that is filled after the if chain.
        Map<String, Object> map = JsonUtils.parseMap(response.toString());
        Logger.d(StringUtils.appendToString(response, StringUtils.newBuilder("取消订单操作反馈：")));
        if (map.get("code").equals("200")) {
            // The page is set back to 1 before reloadOrders, so the list is fetched again from the
            // first page.
            CancleTabActivity.setPage(activity, 1);
            CancleTabActivity.reloadOrders(activity);
            message = new Message();
            message.what = 119;
            bundle = new Bundle();
        } else if (map.get("code").equals("401")) {
            activity.loadingDialog.dismiss();
            Intent intent = new Intent(activity, LoginActivity.class);
            message = StringUtils.startAndCreateMessage(activity, intent);
            message.what = 119;
            bundle = new Bundle();
        } else if (map.get("code").equals("410")) {
            Intent intent = new Intent(activity, ParkSelectActivity.class);
            message = StringUtils.startAndCreateMessage(activity, intent);
            message.what = 119;
            bundle = new Bundle();
        } else {
            message = StringUtils.dismissMessage(activity.loadingDialog);
            message.what = 119;
            bundle = new Bundle();
        }
        // This runs for all four codes, so each reply ends in a 119 message whose bundle is filled
        // by putMapValue from the reply's msg entry.
        StringUtils.putMapValue(map, "msg", bundle, "msg");
        message.setData(bundle);
        CancleTabActivity.getHandler(activity).sendMessage(message);
    }

    @Override
    public void onResponse(Object response, Request request) {
    }
}
