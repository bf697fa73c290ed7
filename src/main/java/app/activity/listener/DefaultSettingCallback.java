/*
 * Network callback for the default-setting request on DefaultSettingActivity. onRequest shows the
 * activity's loading dialog, and onFailure and onSuccess both pass that dialog to a StringUtils
 * helper before reporting. On success the reply map's "code" picks the outcome. Code 200 and
 * unknown codes post a 119 toast with the server's "msg", 401 opens login and finishes this
 * screen, and 410 goes through startAndCreateMessage with a park-selection intent. onStart and
 * onResponse do nothing.
 */
package app.activity.listener;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.velbeza.hyq.R;
import com.velbeza.hyq.activity.DefaultSettingActivity;
import com.velbeza.hyq.activity.LoginActivity;
import com.velbeza.hyq.activity.ParkSelectActivity;

import app.net.ApiCallback;
import common.StringUtils;
import okhttp3.Request;

import java.io.IOException;
import java.util.Map;

public class DefaultSettingCallback extends ApiCallback {

    public final DefaultSettingActivity activity;

    public DefaultSettingCallback(DefaultSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onRequest(Request request) {
        // The dialog opens when the request is issued; each outcome path passes loadingDialog to
        // dismissMessage or dismissAndBuild.
        activity.loadingDialog.dialog.show();
    }

    @Override
    public void onFailure(Request request, IOException e) {
        // The message comes from dismissMessage, which receives the dialog, rather than from new
        // Message().
        Message message = StringUtils.dismissMessage(activity.loadingDialog);
        message.what = 119;
        Bundle data = new Bundle();
        StringUtils.putStringRes(activity, R.string.request_fail, data, "msg");
        message.setData(data);
        DefaultSettingActivity.getHandler(activity).sendMessage(message);
    }

    @Override
    public void onResponse(Object o) {
    }

    @Override
    public void onSuccess(Object o, Request request) {
        // One chain: dismissAndBuild takes the dialog and a log label and returns a builder,
        // appendToString adds the reply, and logAndParseResponse yields the map whose "code" must
        // be a String.
        Map map = StringUtils.logAndParseResponse(StringUtils.appendToString(o, StringUtils.dismissAndBuild(activity.loadingDialog, "设置默认公司的反馈：")), new Object[0], o);
        // Success and unknown codes behave alike here: both only toast the server's message and
        // leave the screen open.
        if (map.get("code").equals("200")) {
            Message message = new Message();
            message.what = 119;
            Bundle data = new Bundle();
            StringUtils.putMessageFromMap(map, "msg", data, "msg");
            message.setData(data);
            DefaultSettingActivity.getHandler(activity).sendMessage(message);
        } else if (map.get("code").equals("401")) {
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivity(intent);
            // Finishing removes this screen from the back stack, so leaving login does not return
            // to it.
            activity.finish();
        } else if (map.get("code").equals("410")) {
            Intent intent = new Intent(activity, ParkSelectActivity.class);
            Message message = StringUtils.startAndCreateMessage(activity, intent);
            message.what = 119;
            Bundle data = new Bundle();
            StringUtils.putMessageFromMap(map, "msg", data, "msg");
            message.setData(data);
            DefaultSettingActivity.getHandler(activity).sendMessage(message);
        } else {
            Message message = new Message();
            message.what = 119;
            Bundle data = new Bundle();
            StringUtils.putMessageFromMap(map, "msg", data, "msg");
            message.setData(data);
            DefaultSettingActivity.getHandler(activity).sendMessage(message);
        }
    }
}
