/*
 * Handles the logout reply for SettingActivity. onRequest shows the loading dialog, and onResponse
 * or onFailure hides it. A "200" code posts message 2 to the activity's handler, and in
 * SettingHandler code 2 clears the saved login data. "401" opens login, "410" opens park selection
 * and posts the server message, and any other code posts that message under 119.
 */
package app.activity.listener;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.velbeza.hyq.R;
import com.velbeza.hyq.activity.LoginActivity;
import com.velbeza.hyq.activity.ParkSelectActivity;
import com.velbeza.hyq.activity.SettingActivity;

import app.net.ApiCallback;
import json.JsonUtils;
import com.orhanobut.logger.Logger;
import okhttp3.Request;

import java.io.IOException;
import java.util.Map;

public class LogoutCallback extends ApiCallback {

    public final SettingActivity activity;

    public LogoutCallback(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onFailure(Request origin, IOException e) {
        activity.loadingDialog.dismiss();
        Message message5 = new Message();
        message5.what = 119;
        Bundle bundle3 = new Bundle();
        // A network failure uses the local request_fail text, because there is no server msg to
        // show.
        bundle3.putString("msg", activity.getString(R.string.request_fail));
        message5.setData(bundle3);
        SettingActivity.getHandler(activity).sendMessage(message5);
    }

    @Override
    public void onSuccess(Object response) {

    }


    @Override
    public void onResponse(Object response, Request origin) {
        Message message;
        activity.loadingDialog.dismiss();
        Logger.d("退出登录成功：" + response.toString());
        Map<String, String> map = JsonUtils.parseMap(response.toString());
        // Message 2 carries no data, so the handler acts on the code alone.
        if (map.get("code").equals("200")) {
            message = new Message();
            message.what = 2;
            SettingActivity.getHandler(activity).sendMessage(message);
        } else if (map.get("code").equals("401")) {
            // On 401 the login screen opens, nothing is posted and this activity is not finished.
            Intent intent1 = new Intent(activity, LoginActivity.class);
            activity.startActivity(intent1);
        } else if (map.get("code").equals("410")) {
            Intent intent1 = new Intent(activity, ParkSelectActivity.class);
            activity.startActivity(intent1);
            message = new Message();
            message.what = 119;
            Bundle bundle = new Bundle();
            bundle.putString("msg", map.get("msg"));
            message.setData(bundle);
            SettingActivity.getHandler(activity).sendMessage(message);
        } else {
            message = new Message();
            message.what = 119;
            Bundle bundle1 = new Bundle();
            bundle1.putString("msg", map.get("msg"));
            message.setData(bundle1);
            SettingActivity.getHandler(activity).sendMessage(message);
        }
    }


    @Override
    public void onRequest(Request origin) {
        // Shown with no guard, and hidden again by onResponse or onFailure.
        activity.loadingDialog.dialog.show();
    }
}
