/*
 * Handles the reply to CancelledOrderFragment's list request. The progress dialog is shown when
 * the request goes out and dismissed on failure and on any reply. Code 200 parses "data" into
 * orders and posts them as message 2. Code 401 opens login and finishes the activity without
 * posting anything. Code 410 opens park selection and, like any other code or a network failure,
 * posts 119 so the fragment shows a toast.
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
 *已取消的订单
 */
public class CancelledOrderListCallback extends ApiCallback {
    private final CancelledOrderFragment fragment;

    public CancelledOrderListCallback (CancelledOrderFragment fragment1){
        fragment = fragment1;
    }
    @Override
    public void onStart() {

    }

    @Override
    public void onRequest(Request request) {
        fragment.progressDialog.dialog.show();
    }

    @Override
    public void onFailure(Request request, IOException e) {
        fragment.progressDialog.dismiss();
        Message msg = new Message();
        msg.what = 119;
        Bundle data = new Bundle();
        data.putString("msg", fragment.getResources().getString(R.string.request_fail));
        msg.setData(data);
        fragment.getHandler().sendMessage(msg);
    }

    @Override
    public void onSuccess(Object response) {

    }

    @Override
    public void onResponse(Object response, Request request) {
        fragment.progressDialog.dismiss();
        String responseText = "取消订单数据：" + response;
        Logger.d(responseText);

        Map json = JsonUtils.parseMap(response.toString());
        // totalCount is stored before the code is checked, so a non-200 reply also overwrites it.
        fragment.setTotalCount((String) json.get("totalCount"));
        if (json.get("code").equals("200")) {
            // The parsed list must be an ArrayList, since it is cast to one for the bundle below.
            fragment.setFetchedOrders(JsonUtils.parseOrders(json.get("data").toString()));

            Message msg = new Message();
            msg.what = 2;
            Bundle data = new Bundle();
            // The orders travel as Parcelables under "orderInfos", the key CancelledOrderHandler
            // reads back.
            data.putParcelableArrayList("orderInfos",
                    (ArrayList<OrderInfo>) fragment.getFetchedOrders());

            msg.setData(data);
            fragment.getHandler().sendMessage(msg);
        } else if (json.get("code").equals("401")) {
            Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
            fragment.startActivity(intent, null);
            // Finishing the activity after starting login means going back does not return to this
            // screen.
            fragment.getActivity().finish();
        } else if(json.get("code").equals("410")){
            Intent intent = new Intent(fragment.getActivity(), ParkSelectActivity.class);
            fragment.startActivity(intent, null);

            Message msg = new Message();
            msg.what = 119;
            Bundle data = new Bundle();
            data.putString("msg", (String) json.get("msg"));
            msg.setData(data);
            fragment.getHandler().sendMessage(msg);
        } else {
            Message msg = new Message();
            msg.what = 119;
            Bundle data = new Bundle();
            data.putString("msg", (String) json.get("msg"));
            msg.setData(data);
            fragment.getHandler().sendMessage(msg);
        }
    }
}
