/*
 * Handles the reply to AllOrderFragment's order update request. A network failure and every reply
 * code end in a 119 message, so the fragment toasts a text. Code 200 raises three list refresh
 * flags and reloads page 1, 401 opens login and finishes the activity, and 410 opens park
 * selection. The progress dialog is shown when the request goes out and dismissed on failure and
 * on each non-200 code.
 */
package app.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.velbeza.hyq.R;
import com.velbeza.hyq.activity.LoginActivity;
import com.velbeza.hyq.activity.ParkSelectActivity;

import app.net.ApiCallback;
import app.util.AppState;
import json.JsonUtils;
import com.orhanobut.logger.Logger;
import okhttp3.Request;

import java.io.IOException;
import java.util.Map;

/**
 *全部订单
 */
public class CancelOrderCallback extends ApiCallback {
    private final AllOrderFragment fragment;

    public CancelOrderCallback (AllOrderFragment fragment1){
        fragment = fragment1;
    }
    @Override
    public void onStart() {
    }

    @Override
    public void onRequest(Request request) {
        // The fragment's progressDialog must already exist, which loadData or message 666 ensures.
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
    public void onResponse(Object response, Request request) {

    }

    @Override
    public void onSuccess(Object response) {

        // The reply must carry a "code" string, since each branch calls equals on it; "msg" is
        // read as a String for the toast.
        Map json = JsonUtils.parseMap(response.toString());

        Logger.d("取消订单操作反馈：" + response);

        Message msg;
        Bundle data;
        if (json.get("code").equals("200")) {

            // cancelledOrderRefresh is the flag CancelledOrderFragment.onResume checks, so that
            // list reloads when it is next shown.
            AppState.allOrderRefresh =true;
            AppState.cancelledOrderRefresh = true;
            AppState.completedOrderRefresh = true;

            // The handler emptied the lists before the update, so loading restarts at page 1
            // rather than the last page reached.
            fragment.page = 1;
            fragment.loadOrderList();
            msg = new Message();
            msg.what = 119;
            data = new Bundle();
        } else if (json.get("code").equals("401")) {
            fragment.progressDialog.dismiss();
            Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
            fragment.startActivity(intent, null);
            fragment.getActivity().finish();

            msg = new Message();
            msg.what = 119;
            data = new Bundle();
        }
        else if (json.get("code").equals("410")) {
            fragment.progressDialog.dismiss();
            Intent intent = new Intent(fragment.getActivity(), ParkSelectActivity.class);
            fragment.startActivity(intent, null);
            msg = new Message();
            msg.what = 119;
            data = new Bundle();
        } else {
            fragment.progressDialog.dismiss();
            msg = new Message();
            msg.what = 119;
            data = new Bundle();
        }
        // All branches share this tail: the server's msg is posted as code 119 and shown as a
        // toast.
        data.putString("msg", (String) json.get("msg"));
        msg.setData(data);
        fragment.getHandler().sendMessage(msg);
    }
}
