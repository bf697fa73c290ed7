/*
 * Handles the server's reply to an order-cancel request made from AllTabActivity. onRequest shows
 * the activity's loading dialog. onFailure and onSuccess dismiss the dialog and then post a
 * code-119 message with a "msg" string to the activity's handler. A "200" reply also resets paging
 * and empties the displayed orders, and "401" or "410" first opens the login or park-selection
 * screen.
 */
package app.activity.listener;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.velbeza.hyq.R;
import com.velbeza.hyq.activity.AllTabActivity;
import com.velbeza.hyq.activity.LoginActivity;
import com.velbeza.hyq.activity.ParkSelectActivity;

import app.net.ApiCallback;
import json.JsonUtils;
import com.orhanobut.logger.Logger;
import okhttp3.Request;

import java.io.IOException;
import java.util.Map;

public class AllTabCancelCallback extends ApiCallback {

    /**
     * Target activity whose loading dialog, handler and order list are read and changed by the
     * callbacks below.
     */
    public final AllTabActivity activity;

    public AllTabCancelCallback(AllTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onFailure(final Request request, IOException e) {
        // On a network failure the message carries the local request_fail text, because no server
        // reply exists.
        activity.loadingDialog.dismiss();
        Message message = new Message();
        message.what = 119;
        Bundle bundle = new Bundle();
        bundle.putString("msg", activity.getString(R.string.request_fail));
        message.setData(bundle);
        AllTabActivity.getHandler(activity).sendMessage(message);
    }

    @Override
    public void onSuccess(Object response) {
        Message message;

        // The reply's text is parsed into a string map, and its "code" and "msg" entries decide
        // everything below.
        Map<String, String> map = JsonUtils.parseMap(response.toString());
        Logger.d("取消订单操作反馈：" + response.toString());
        if (map.get("code").equals("200")) {
            // Only the page number and the list are reset; this callback starts no reload itself,
            // so the next load begins from page 1.
            AllTabActivity.setPageNumber(activity, 1);
            AllTabActivity.getDisplayedOrders(activity).clear();
            activity.loadingDialog.dismiss();
            message = new Message();
            message.what = 119;
        } else if (map.get("code").equals("401")) {
            activity.loadingDialog.dismiss();
            Intent intent1 = new Intent(activity, LoginActivity.class);
            activity.startActivity(intent1);
            message = new Message();
            message.what = 119;
        } else if (map.get("code").equals("410")) {
            activity.loadingDialog.dismiss();
            Intent intent1 = new Intent(activity, ParkSelectActivity.class);
            activity.startActivity(intent1);
            message = new Message();
            message.what = 119;
        } else {
            activity.loadingDialog.dismiss();
            message = new Message();
            message.what = 119;
        }
        // Each branch ends here, so the server's "msg" is posted even after the 401 or 410 branch
        // has started a new screen.
        Bundle bundle6 = new Bundle();
        bundle6.putString("msg", map.get("msg"));
        message.setData(bundle6);
        AllTabActivity.getHandler(activity).sendMessage(message);
    }

    @Override
    public void onResponse(Object response, Request origin) {

    }

    @Override
    public void onRequest(Request origin) {
        // The dialog is shown as soon as the request goes out and is hidden by onFailure or
        // onSuccess.
        activity.loadingDialog.dialog.show();
    }
}
