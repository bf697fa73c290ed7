/*
 * Drives the SMS-code request for MessageAuthActivity. onRequest shows the loading dialog, and
 * onFailure or onResponse later post to the activity's handler. onResponse turns the reply into a
 * map whose "code" string selects a branch and whose "msg" string becomes the toast text. onStart
 * and onSuccess only log.
 */
package app.activity.listener;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import app.net.ApiCallback;
import app.util.GsonUtil;
import bean.LoginResponse;
import com.orhanobut.logger.Logger;
import com.velbeza.hyq.R;
import com.velbeza.hyq.activity.LoginActivity;
import com.velbeza.hyq.activity.MessageAuthActivity;
import com.velbeza.hyq.activity.ParkSelectActivity;
import common.StringUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.Request;

/**
 * Handles the request for an SMS verification code. Every outcome except 401 ends as a what 119
 * toast on MessageAuthActivity's handler.
 */
public class MessageAuthSmsCodeCallback extends ApiCallback {

    /**
     * Supplies the loading dialog, countdown button and handler that every method here uses.
     */
    public final MessageAuthActivity activity;

    public MessageAuthSmsCodeCallback(MessageAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        Logger.d("请求之后");
    }

    @Override
    public void onRequest(Request request) {
        Logger.d("onBefore");

        // The dialog is shown only here, when the request starts; onFailure and onResponse both
        // pass it to StringUtils helpers afterwards.
        activity.loadingDialog.dialog.show();

    }

    /**
     * Unlike the detail screens, a failure here leaves the activity open.
     */
    @Override
    public void onFailure(Request request, IOException e) {
        Logger.d(StringUtils.startBuilder("请求失败").append(e.getMessage()).toString());
        Message msg = StringUtils.dismissMessage(activity.loadingDialog);
        msg.what = 119;
        Bundle data = new Bundle();
        StringUtils.putResString(activity, R.string.request_fail, data, "msg");
        msg.setData(data);
        MessageAuthActivity.getHandler(activity).sendMessage(msg);
    }

    @Override
    public void onResponse(Object response, Request request) {
        // The raw response is appended to a log prefix and parsed; the map must hold "code",
        // compared as a string, for example "200" and not 200.
        Map resultMap = StringUtils.logAndParseResponse(
                StringUtils.appendResponse(response, StringUtils.dismissAndBuild(activity.loadingDialog, "获取短信验证码信息:")),
                new Object[0], response);
        Message msg;
        Bundle data;
        if (resultMap.get("code").equals("200")) {
            LoginResponse bean = GsonUtil.fromJson(response.toString(), LoginResponse.class);
            // On success the button counts down, unless it already does, before the server's msg
            // is shown.
            if (activity.countDownButton.isReady()) {
                activity.countDownButton.startCountDown();
            }

            msg = new Message();
            msg.what = 119;
            data = new Bundle();
        } else if (resultMap.get("code").equals("401")) {
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivity(intent);
            // 401 opens LoginActivity and returns, so no toast is sent.
            return;
        } else if (resultMap.get("code").equals("410")) {
            Intent intent = new Intent(activity, ParkSelectActivity.class);
            // For 410 the Message comes from startAndCreateMessage with a ParkSelectActivity
            // intent, and it keeps what 119 like the other toasts.
            msg = StringUtils.startAndCreateMessage(activity, intent);
            msg.what = 119;
            data = new Bundle();
        } else {
            msg = new Message();
            msg.what = 119;
            data = new Bundle();
        }
        // Shared tail: the 200, 410 and other-code branches each assign msg and data above, then
        // the server's "msg" is copied under the same key.
        StringUtils.putMsg(resultMap, "msg", data, "msg");
        msg.setData(data);
        MessageAuthActivity.getHandler(activity).sendMessage(msg);
    }

    @Override
    public void onSuccess(Object o) {
        // Only logs; all branching on the result happens in onResponse.
        Logger.d("请求成功");
    }
}
