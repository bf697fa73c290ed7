/*
 * Handles the reply to a verification-code check on ModifyPasswordActivity. onRequest shows the
 * loading dialog, onStart dismisses it when it is non-null, and onFailure logs the error and posts
 * a request_fail toast. On 200, onResponse stores a SetPwdActivity intent in the activity's
 * nextIntent, passes it to startAndCreateMessage, posts the server msg and finishes. A 401 opens
 * login and finishes, while 410 and other codes toast and keep the screen open.
 */
package app.activity.listener;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.velbeza.hyq.R;
import com.velbeza.hyq.activity.LoginActivity;
import com.velbeza.hyq.activity.ModifyPasswordActivity;
import com.velbeza.hyq.activity.ParkSelectActivity;
import com.velbeza.hyq.activity.SetPwdActivity;

import app.net.ApiCallback;
import common.StringUtils;
import com.orhanobut.logger.Logger;
import okhttp3.Request;

import java.io.IOException;
import java.util.Map;

public class VerifyCodeCallback extends ApiCallback {

    public final ModifyPasswordActivity activity;

    public VerifyCodeCallback(ModifyPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        // onStart checks the dialog for null, whereas onRequest and onFailure use it directly.
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
    }

    @Override
    public void onRequest(Request request) {
        activity.loadingDialog.dialog.show();
    }

    @Override
    public void onFailure(Request request, IOException e) {
        // The failure log is built by dismissAndBuild from the loading dialog, and the toast uses
        // a plain new Message.
        Logger.d(StringUtils.dismissAndBuild(activity.loadingDialog, "请求失败").append(e.getMessage()).toString());
        Message message1 = new Message();
        message1.what = 119;
        Bundle bundle = new Bundle();
        StringUtils.putResString(activity, R.string.request_fail, bundle, "msg");
        message1.setData(bundle);
        ModifyPasswordActivity.getHandler(activity).sendMessage(message1);
    }

    @Override
    public void onSuccess(Object response) {
    }

    @Override
    public void onResponse(Object response, Request request) {
        Map<String, Object> map = StringUtils.logAndParseResponse(StringUtils.appendToString(response, StringUtils.dismissAndBuild(activity.loadingDialog, "验证码请求信息:")), new Object[0], response);
        if (map.get("code").equals("200")) {
            // The intent is kept on the activity field nextIntent rather than in a local variable.
            activity.nextIntent = new Intent(activity, SetPwdActivity.class);
            Message message1 = StringUtils.startAndCreateMessage(activity, activity.nextIntent);
            message1.what = 119;
            Bundle bundle = new Bundle();
            StringUtils.putMapValue(map, "msg", bundle, "msg");
            message1.setData(bundle);
            ModifyPasswordActivity.getHandler(activity).sendMessage(message1);
        } else if (map.get("code").equals("401")) {
            Intent intent = new Intent(activity, LoginActivity.class);
            // A 401 sends no toast; control falls through to finish below.
            activity.startActivity(intent);
        } else if (map.get("code").equals("410")) {
            Intent intent = new Intent(activity, ParkSelectActivity.class);
            Message message1 = StringUtils.startAndCreateMessage(activity, intent);
            message1.what = 119;
            Bundle bundle = new Bundle();
            StringUtils.putMapValue(map, "msg", bundle, "msg");
            message1.setData(bundle);
            ModifyPasswordActivity.getHandler(activity).sendMessage(message1);
            // This return keeps the screen open after the 410 redirect message.
            return;
        } else {
            Message message1 = new Message();
            message1.what = 119;
            Bundle bundle = new Bundle();
            StringUtils.putMapValue(map, "msg", bundle, "msg");
            message1.setData(bundle);
            ModifyPasswordActivity.getHandler(activity).sendMessage(message1);
            // Other codes show the server msg and leave the screen open.
            return;
        }
        // Only the 200 and 401 branches reach finish.
        activity.finish();
    }
}
