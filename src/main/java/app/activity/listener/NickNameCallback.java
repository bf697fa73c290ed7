/*
 * Network callback for saving a nickname. onRequest opens the activity's loading dialog, and
 * failure and success pass it to StringUtils helpers first. On success the reply map's "code"
 * decides the outcome. Code 200 notifies NickNameSettingActivity.updateListener, closes the screen
 * and posts a 119 toast with the server's "msg". Code 401 opens login and finishes, 410 goes
 * through startAndCreateMessage with a park-selection intent and posts the toast, and other codes
 * only post the toast and leave the screen open.
 */
package app.activity.listener;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.velbeza.hyq.R;
import com.velbeza.hyq.activity.LoginActivity;
import com.velbeza.hyq.activity.NickNameSettingActivity;
import com.velbeza.hyq.activity.ParkSelectActivity;

import app.net.ApiCallback;
import common.StringUtils;
import okhttp3.Request;

import java.io.IOException;
import java.util.Map;

public class NickNameCallback extends ApiCallback {

    public final NickNameSettingActivity activity;

    public NickNameCallback(NickNameSettingActivity activity) {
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
        // dismissMessage receives the dialog and supplies the message that carries the
        // request-fail toast.
        Message message = StringUtils.dismissMessage(activity.loadingDialog);
        message.what = 119;
        Bundle data = new Bundle();
        StringUtils.putStringRes(activity, R.string.request_fail, data, "msg");
        message.setData(data);
        NickNameSettingActivity.getHandler(activity).sendMessage(message);
    }

    @Override
    public void onResponse(Object o) {
    }

    @Override
    public void onSuccess(Object o, Request request) {
        // The log label and the reply are joined for logging and then parsed into the map; its
        // "code" must be a String for the comparisons below.
        Map map = StringUtils.logAndParseResponse(StringUtils.appendToString(o, StringUtils.dismissAndBuild(activity.loadingDialog, "修改昵称反馈数据：")), new Object[0], o);

        if (map.get("code").equals("200")) {
            // The static updateListener must be set. It is told and the screen finished before
            // the success toast is posted; finish() only schedules the close.
            NickNameSettingActivity.updateListener.onTap();
            activity.finish();
            Message message = new Message();
            message.what = 119;
            Bundle data = new Bundle();
            StringUtils.putMessageFromMap(map, "msg", data, "msg");
            message.setData(data);
            // The toast is still queued after finish(), and the handler shows it through the
            // activity's showToast.
            NickNameSettingActivity.getHandler(activity).sendMessage(message);
        } else if (map.get("code").equals("401")) {
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivity(intent);
            // Finishing here means the login screen replaces this one rather than opening above
            // it.
            activity.finish();
        } else if (map.get("code").equals("410")) {
            Intent intent = new Intent(activity, ParkSelectActivity.class);
            Message message = StringUtils.startAndCreateMessage(activity, intent);
            message.what = 119;
            Bundle data = new Bundle();
            StringUtils.putMessageFromMap(map, "msg", data, "msg");
            message.setData(data);
            NickNameSettingActivity.getHandler(activity).sendMessage(message);
        } else {
            Message message = new Message();
            message.what = 119;
            Bundle data = new Bundle();
            StringUtils.putMessageFromMap(map, "msg", data, "msg");
            message.setData(data);
            NickNameSettingActivity.getHandler(activity).sendMessage(message);
        }
    }
}
