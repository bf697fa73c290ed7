/*
 * Handles the reply to CompletedOrderFragment's list request and works directly on that fragment's
 * loadingDialog, totalCount, loadedOrders and messageHandler fields. The dialog is shown when the
 * request goes out and dismissed on failure and on any reply. Code 200 parses "data" and posts it
 * as message 2. Code 401 opens login and finishes the activity without posting anything. Code 410,
 * any other code and a network failure post 119 so a toast is shown.
 */
package app.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.velbeza.hyq.R;
import com.velbeza.hyq.activity.LoginActivity;
import com.velbeza.hyq.activity.ParkSelectActivity;

import app.net.ApiCallback;
import json.JsonUtils;
import com.orhanobut.logger.Logger;
import okhttp3.Request;
import model.OrderInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

/**
 * 已完成订单
 */
public class CompletedOrderListCallback extends ApiCallback {
    private final CompletedOrderFragment fragment;

    public CompletedOrderListCallback (CompletedOrderFragment fragment1){
        fragment = fragment1;
    }
    @Override
    public void onStart() {
    }

    @Override
    public void onRequest(Request request) {
        fragment.loadingDialog.dialog.show();
    }

    @Override
    public void onFailure(Request request, IOException e) {

        fragment.loadingDialog.dismiss();
        Message msg = new Message();
        msg.what = 119;
        Bundle data = new Bundle();
        data.putString("msg", fragment.getResources().getString(R.string.request_fail));
        msg.setData(data);
        fragment.messageHandler.sendMessage(msg);

    }

    @Override
    public void onSuccess(Object response) {
    }

    @Override
    public void onResponse(Object response, Request request) {
        fragment.loadingDialog.dismiss();
        String responseText = "完成的订单数据：" + response;
        Logger.d(responseText);

        Map json = JsonUtils.parseMap(response.toString());

        // Stored before the code is checked, so any reply overwrites it, even one without a
        // totalCount key.
        fragment.totalCount = (String) json.get("totalCount");
        if (json.get("code").equals("200")) {
            // The fragment's loadedOrders is replaced by this page alone, not appended to, and the
            // same list is sent in the message.
            fragment.loadedOrders = JsonUtils.parseOrders(json.get("data").toString());

            Message msg = new Message();
            msg.what = 2;
            Bundle data = new Bundle();
            // The list from parseOrders must be an ArrayList for this cast to hold.
            data.putParcelableArrayList("orderInfos", (ArrayList<OrderInfo>) fragment.loadedOrders);
            msg.setData(data);
            fragment.messageHandler.sendMessage(msg);
        } else if (json.get("code").equals("401")) {

            // Finishing the activity after starting login means going back does not return to this
            // screen.
            Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
            fragment.startActivity(intent, null);
            fragment.getActivity().finish();
        } else if (json.get("code").equals("410")) {
            Intent intent = new Intent(fragment.getActivity(), ParkSelectActivity.class);
            fragment.startActivity(intent, null);

            Message msg = new Message();
            msg.what = 119;
            Bundle data = new Bundle();
            data.putString("msg", (String) json.get("msg"));
            msg.setData(data);
            fragment.messageHandler.sendMessage(msg);
        } else {
            Message msg = new Message();
            msg.what = 119;
            Bundle data = new Bundle();
            data.putString("msg", (String) json.get("msg"));
            msg.setData(data);
            fragment.messageHandler.sendMessage(msg);
        }
    }
}
