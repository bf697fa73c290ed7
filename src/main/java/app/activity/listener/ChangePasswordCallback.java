/*
 * Handles the reply to the change-password request sent from ForgetPassWordActivity. The loading
 * dialog is shown when the request goes out. It is dismissed on failure or once a reply is parsed.
 * Results reach the user as what=119 messages with a "msg" string, posted to the activity's
 * handler, which shows them as a toast. Codes 401 and 410 also open the login or park-selection
 * screen.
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

public class ChangePasswordCallback extends ApiCallback {

    public final ForgetPassWordActivity activity;

    public ChangePasswordCallback(ForgetPassWordActivity activity) {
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

        activity.loadingDialog.dismiss();
        Logger.d("修改密码的反馈信息:" + rsp.toString(), new Object[0]);
        // All parsing happens here; onResponse only logs. The reply must carry a "code" string,
        // and 200, 401 and 410 are the codes checked.
        Map map = JsonUtils.parseMap(rsp.toString());

        // On 200 the server's own "msg" is shown, then control leaves the if chain and reaches
        // finish(), which closes the screen.
        if (map.get("code").equals("200")) {

            Message message = new Message();
            message.what = 119;
            Bundle bundle = new Bundle();
            bundle.putString("msg", (String) map.get("msg"));
            message.setData(bundle);
            ForgetPassWordActivity.getHandler(activity).sendMessage(message);


        } else if (map.get("code").equals("401")) {
            // On 401 the login screen is opened and, as with 200, the method then reaches finish()
            // below.
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivity(intent);
        } else {
            Message message;
            Bundle bundle;
            // Both the 410 branch and the other-codes branch show the server "msg", and 410 also
            // opens park selection first. Neither closes this screen, because of the return below.
            if (map.get("code").equals("410")) {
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

            bundle.putString("msg", (String) map.get("msg"));
            message.setData(bundle);
            ForgetPassWordActivity.getHandler(activity).sendMessage(message);
            return;
        }

        activity.finish();
    }

}
