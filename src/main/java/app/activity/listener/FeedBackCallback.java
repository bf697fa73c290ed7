/*
 * Network callback for submitting feedback. The loading dialog opens when the request is issued
 * and is dismissed on failure or success. On success the reply is parsed with JsonUtils.parseMap,
 * and its "code" decides the outcome. Code 200 posts a 119 toast with the server's "msg" and then
 * finishes the screen, and 401 opens login and also finishes. Code 410 and other codes post the
 * toast and return early, keeping the screen open.
 */
package app.activity.listener;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.velbeza.hyq.R;
import com.velbeza.hyq.activity.FeedBackActivity;
import com.velbeza.hyq.activity.LoginActivity;
import com.velbeza.hyq.activity.ParkSelectActivity;

import app.net.ApiCallback;
import common.StringUtils;
import okhttp3.Request;

import java.io.IOException;
import java.util.Map;

public class FeedBackCallback extends ApiCallback {

    public final FeedBackActivity activity;

    public FeedBackCallback(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onRequest(Request request) {
        activity.loadingDialog.dialog.show();
    }

    @Override
    public void onFailure(Request request, IOException e) {
        Message message = StringUtils.dismissMessage(activity.loadingDialog);
        message.what = 119;
        Bundle data = new Bundle();
        StringUtils.putStringRes(activity, R.string.request_fail, data, "msg");
        message.setData(data);
        FeedBackActivity.getHandler(activity).sendMessage(message);
    }

    @Override
    public void onResponse(Object o) {

    }

    @Override
    public void onSuccess(Object o, Request request) {
        // Here the dialog is dismissed directly, and the reply is parsed without the logging
        // helpers the other callbacks use.
        activity.loadingDialog.dismiss();
        // o.toString() must be the JSON reply text, and the map must hold "code" as a String for
        // the comparisons below.
        Map map = json.JsonUtils.parseMap(o.toString());
        if (map.get("code").equals("200")) {
            Message message = new Message();
            message.what = 119;
            Bundle data = new Bundle();
            StringUtils.putMessageFromMap(map, "msg", data, "msg");
            message.setData(data);
            FeedBackActivity.getHandler(activity).sendMessage(message);
        } else if (map.get("code").equals("401")) {
            // 未登录
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivity(intent);
        } else if (map.get("code").equals("410")) {
            Intent intent = new Intent(activity, ParkSelectActivity.class);
            Message message = StringUtils.startAndCreateMessage(activity, intent);
            message.what = 119;
            Bundle data = new Bundle();
            StringUtils.putMessageFromMap(map, "msg", data, "msg");
            message.setData(data);
            FeedBackActivity.getHandler(activity).sendMessage(message);
            // Returning skips the finish() at the end, so the 410 path leaves this screen open.
            return;
        } else {
            Message message = new Message();
            message.what = 119;
            Bundle data = new Bundle();
            StringUtils.putMessageFromMap(map, "msg", data, "msg");
            message.setData(data);
            FeedBackActivity.getHandler(activity).sendMessage(message);
            return;
        }
        // Reached only after code 200 or 401. A toast queued for 200 is still handled after
        // finish(), since sendMessage only queues it.
        activity.finish();
    }
}
