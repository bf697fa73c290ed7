/*
 * Handles the reply to the request for an SMS verification code on ModifyPasswordActivity.
 * onRequest logs and shows the loading dialog, and onFailure logs the error and posts a
 * request_fail toast. The reply is handled in onResponse, while onSuccess only logs. On code 200
 * the countdown button is started if it reports ready. Every branch except 401 ends with a 119
 * message carrying the server's msg to the activity handler.
 */
package app.activity.listener;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.velbeza.hyq.R;
import com.velbeza.hyq.activity.LoginActivity;
import com.velbeza.hyq.activity.ModifyPasswordActivity;
import com.velbeza.hyq.activity.ParkSelectActivity;

import app.net.ApiCallback;
import app.util.GsonUtil;
import bean.LoginResponse;
import common.StringUtils;
import com.orhanobut.logger.Logger;
import okhttp3.Request;

import java.io.IOException;
import java.util.Map;

public class ModifyPasswordSmsCodeCallback extends ApiCallback {

    public final ModifyPasswordActivity activity;

    public ModifyPasswordSmsCodeCallback(ModifyPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequest(Request request) {
        Logger.d("onBefore");
        activity.loadingDialog.dialog.show();
    }

    @Override
    public void onStart() {
        Logger.d("请求之后");
    }

    @Override
    public void onFailure(Request request, IOException e) {
        Logger.d(StringUtils.newBuilder("请求失败").append(e.getMessage()).toString());
        Message message = StringUtils.dismissMessage(activity.loadingDialog);
        message.what = 119;
        Bundle bundle = new Bundle();
        StringUtils.putResString(activity, R.string.request_fail, bundle, "msg");
        message.setData(bundle);
        ModifyPasswordActivity.getHandler(activity).sendMessage(message);
    }

    @Override
    public void onSuccess(Object response) {
        Logger.d("请求成功");
    }

    @Override
    public void onResponse(Object response, Request request) {
        // The log line is built by dismissAndBuild from the loading dialog plus the response, and
        // logAndParseResponse returns the reply as a map.
        Map<String, Object> map = StringUtils.logAndParseResponse(StringUtils.appendToString(response, StringUtils.dismissAndBuild(activity.loadingDialog, "获取短信验证码信息:")), new Object[0], response);
        Message message;
        Bundle bundle;
        if (map.get("code").equals("200")) {
            LoginResponse loginResponse = GsonUtil.fromJson(response.toString(), LoginResponse.class);
            // startCountDown is called only when isReady returns true; otherwise the button is
            // left as it is.
            if (activity.countDownButton.isReady()) {
                activity.countDownButton.startCountDown();
            }
            message = new Message();
            message.what = 119;
            bundle = new Bundle();
        } else if (map.get("code").equals("401")) {
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivity(intent);
            activity.finish();
            return;
        } else if (map.get("code").equals("410")) {
            // A 410 opens park selection, and the message returned by startAndCreateMessage still
            // carries the toast.
            Intent intent = new Intent(activity, ParkSelectActivity.class);
            message = StringUtils.startAndCreateMessage(activity, intent);
            message.what = 119;
            bundle = new Bundle();
        } else {
            message = new Message();
            message.what = 119;
            bundle = new Bundle();
        }
        // This is reached for 200, 410 and any other code, so each of these toasts the server's
        // msg.
        StringUtils.putMapValue(map, "msg", bundle, "msg");
        message.setData(bundle);
        ModifyPasswordActivity.getHandler(activity).sendMessage(message);
    }
}
