/*
 * Handles the reply to submitting an order from SubmitOrderActivity. onRequest shows the loading
 * dialog, and onFailure posts a request_fail 119 toast. onResponse dismisses the dialog, parses
 * and logs the reply, then branches on its code. On 200 it opens OrderDetailActivity with the
 * returned order id and finishes; on 401 it opens login and finishes. On 410 and any other code it
 * posts the server msg and keeps the screen open.
 */
package app.activity.listener;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.velbeza.hyq.R;
import com.velbeza.hyq.activity.LoginActivity;
import com.velbeza.hyq.activity.OrderDetailActivity;
import com.velbeza.hyq.activity.ParkSelectActivity;
import com.velbeza.hyq.activity.SubmitOrderActivity;

import app.net.ApiCallback;
import json.JsonUtils;
import common.StringUtils;
import com.orhanobut.logger.Logger;
import okhttp3.Request;

import java.io.IOException;
import java.util.Map;

public class SubmitOrderCallback extends ApiCallback {

    public final SubmitOrderActivity activity;

    public SubmitOrderCallback(SubmitOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFailure(Request request, IOException e) {
        Message message1 = StringUtils.dismissMessage(activity.loadingDialog);
        message1.what = 119;
        Bundle bundle = new Bundle();
        StringUtils.putResString(activity, R.string.request_fail, bundle, "msg");
        message1.setData(bundle);
        SubmitOrderActivity.getHandler(activity).sendMessage(message1);
    }

    @Override
    public void onSuccess(Object response) {
    }

    @Override
    public void onRequest(Request request) {
        activity.loadingDialog.dialog.show();
    }

    @Override
    public void onResponse(Object response, Request request) {
        // The dialog is dismissed before any branch, so every code path in onResponse starts with
        // it closed.
        activity.loadingDialog.dismiss();
        Map<String, Object> map = JsonUtils.parseMap(response.toString());
        Logger.d(StringUtils.appendToString(response, StringUtils.newBuilder("购买服务反馈：")));
        if (map.get("code").equals("200")) {
            Intent intent = new Intent(activity, OrderDetailActivity.class);
            // The reply's data field, via toString, becomes the orderId extra, and flag is set to
            // 4 alongside it.
            intent.putExtra("orderId", map.get("data").toString());
            intent.putExtra("flag", 4);
            Message message1 = StringUtils.startAndCreateMessage(activity, intent);
            message1.what = 119;
            Bundle bundle = new Bundle();
            StringUtils.putMapValue(map, "msg", bundle, "msg");
            message1.setData(bundle);
            SubmitOrderActivity.getHandler(activity).sendMessage(message1);
        } else if (map.get("code").equals("401")) {
            // A 401 starts LoginActivity without a toast, then falls through to finish below.
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivity(intent);
        } else if (map.get("code").equals("410")) {
            Intent intent = new Intent(activity, ParkSelectActivity.class);
            Message message1 = StringUtils.startAndCreateMessage(activity, intent);
            message1.what = 119;
            Bundle bundle = new Bundle();
            StringUtils.putMapValue(map, "msg", bundle, "msg");
            message1.setData(bundle);
            SubmitOrderActivity.getHandler(activity).sendMessage(message1);
            // This return keeps the submit screen open after the 410 redirect.
            return;
        } else {
            Message message1 = new Message();
            message1.what = 119;
            Bundle bundle = new Bundle();
            StringUtils.putMapValue(map, "msg", bundle, "msg");
            message1.setData(bundle);
            SubmitOrderActivity.getHandler(activity).sendMessage(message1);
            // Any other code only toasts the server msg and returns, leaving the screen open.
            return;
        }
        // Only the 200 and 401 branches reach this line.
        activity.finish();
    }
}
