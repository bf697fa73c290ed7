/*
 * Handles the reply to an order-cancel request from FinishTabActivity. Unlike the other callbacks
 * here, its work is done in onResponse, and parseNetworkResponse is left empty. Every reply code
 * ends with a what=119 message that carries the server "msg" to the activity's handler. Failures
 * send the request_fail string instead. A 200 reply restarts the order list from page 1.
 */
package app.activity.listener;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.orhanobut.logger.Logger;
import com.velbeza.hyq.R;
import com.velbeza.hyq.activity.FinishTabActivity;
import com.velbeza.hyq.activity.LoginActivity;
import com.velbeza.hyq.activity.ParkSelectActivity;

import app.net.ApiCallback;
import json.JsonUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.Request;

public class FinishTabCancelCallback extends ApiCallback {

    public final FinishTabActivity activity;

    public FinishTabCancelCallback(FinishTabActivity activity) {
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
        activity.loadingDialog.dismiss();
        Message message = new Message();
        message.what = 119;

        Bundle bundle = new Bundle();
        bundle.putString("msg", activity.getResources().getString(R.string.request_fail));
        message.setData(bundle);

        FinishTabActivity.getHandler(activity).sendMessage(message);
    }

    @Override
    public void onResponse(Object rsp) {
        Map map = JsonUtils.parseMap(rsp.toString());
        Logger.d("取消订单操作反馈：" + rsp.toString());
        Message message;
        Bundle bundle;
        // On success paging is reset to 1 before reloadOrders runs, so the refetched list starts
        // from the first page. This branch does not dismiss the loading dialog.
        if (map.get("code").equals("200")) {
            FinishTabActivity.setPage(activity, 1);
            FinishTabActivity.reloadOrders(activity);

            message = new Message();
            message.what = 119;
            bundle = new Bundle();

        } else if (map.get("code").equals("401")) {

            // 401 dismisses the dialog and opens login but, unlike the notice callbacks, does not
            // finish this activity.
            activity.loadingDialog.dismiss();

            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivity(intent);

            message = new Message();
            message.what = 119;
            bundle = new Bundle();
        } else if (map.get("code").equals("410")) {
            // 410 opens park selection, and like 200 it does not dismiss the dialog here.
            Intent intent = new Intent(activity, ParkSelectActivity.class);
            activity.startActivity(intent);

            message = new Message();
            message.what = 119;
            bundle = new Bundle();
        } else {
            activity.loadingDialog.dismiss();
            message = new Message();
            message.what = 119;
            bundle = new Bundle();
        }

        // This shared tail runs whichever branch was taken, so the server text is posted after
        // every reply code.
        bundle.putString("msg", (String) map.get("msg"));
        message.setData(bundle);
        FinishTabActivity.getHandler(activity).sendMessage(message);

    }

    @Override
    public void parseNetworkResponse(Object rsp, Request request) {

    }

}
