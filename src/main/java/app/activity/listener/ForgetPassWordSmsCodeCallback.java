/*
 * Callback for the SMS-code request of ForgetPassWordActivity. onRequest shows the activity's
 * loading dialog, and both onFailure and parseNetworkResponse dismiss it before they report
 * anything. Results reach the screen as messages to the activity's handler: 33 after a 200 reply,
 * and 119 carrying a "msg" text otherwise. onFailure fills "msg" from the request_fail resource,
 * while parseNetworkResponse copies the server's "msg". Codes 401 and 410 also start LoginActivity
 * or ParkSelectActivity.
 */
package app.activity.listener;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.orhanobut.logger.Logger;
import com.velbeza.hyq.R;
import com.velbeza.hyq.activity.ForgetPassWordActivity;
import com.velbeza.hyq.activity.LoginActivity;
import com.velbeza.hyq.activity.ParkSelectActivity;

import app.net.ApiCallback;
import json.JsonUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.Request;

/**
 * Handles the SMS-code reply in parseNetworkResponse. onResponse does not touch the screen.
 */
public class ForgetPassWordSmsCodeCallback extends ApiCallback {

    public final ForgetPassWordActivity activity;

    public ForgetPassWordSmsCodeCallback(ForgetPassWordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        Logger.d("请求之后");
    }

    @Override
    public void onRequest(Request request) {
        Logger.d("onBefore");
        activity.loadingDialog.dialog.show();
    }

    @Override
    public void onFailure(Request request, IOException e) {
        Logger.d("请求失败" + e.getMessage());

        // The dialog is closed before the request_fail message is queued, so a network error does
        // not leave it on screen.
        activity.loadingDialog.dismiss();
        Message message = new Message();
        message.what = 119;

        Bundle bundle = new Bundle();
        bundle.putString("msg", activity.getResources().getString(R.string.request_fail));
        message.setData(bundle);

        ForgetPassWordActivity.getHandler(activity).sendMessage(message);
    }

    @Override
    public void onResponse(Object rsp) {
        Logger.d("请求成功");
    }

    @Override
    public void parseNetworkResponse(Object rsp, Request request) {

        // Dismissed before parsing, so the dialog closes even if a missing "code" makes the equals
        // calls below throw.
        activity.loadingDialog.dismiss();
        Logger.d("获取短信验证码信息:" + rsp.toString(), new Object[0]);
        Map map = JsonUtils.parseMap(rsp.toString());

        Message message;
        Bundle bundle;
        // The reply must contain "code"; if it is missing, get returns null and equals throws.
        if (map.get("code").equals("200")) {

            // On success the code button counts down unless it already does, and message 33 then
            // enables the code field.
            if (activity.authCodeButton.isReady()) {
                activity.authCodeButton.startCountDown();
            }

            message = new Message();
            message.what = 33;
            bundle = new Bundle();
        } else if (map.get("code").equals("401")) {
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivity(intent);
            activity.finish();
            // A 401 returns early: login opens, this screen closes, and no message is sent.
            return;

        } else if (map.get("code").equals("410")) {
            // A 410 opens park selection and still shows "msg".
            Intent intent = new Intent(activity, ParkSelectActivity.class);
            activity.startActivity(intent);
            message = new Message();
            message.what = 119;
            bundle = new Bundle();

        } else {
            message = new Message();
            message.what = 119;
            bundle = new Bundle();

        }

        // Shared tail for 200, 410 and all other codes; if "msg" is missing, null goes into the
        // bundle.
        bundle.putString("msg", (String) map.get("msg"));
        message.setData(bundle);
        ForgetPassWordActivity.getHandler(activity).sendMessage(message);
    }

}
