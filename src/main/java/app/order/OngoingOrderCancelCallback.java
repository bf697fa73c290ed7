/*
 * Handles the reply to OngoingOrderFragment.updateOrderState and reports back through
 * messageHandler. onRequest shows the loading dialog, onSuccess branches on the reply's code, and
 * onFailure toasts request_fail. onResponse is empty, so unlike the list callbacks this one reads
 * the result in onSuccess. Code 401 sends the user to login and finishes the host activity without
 * a toast, while 200, 410 and any other code end with the server's msg shown as a toast.
 */
package app.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.orhanobut.logger.Logger;
import com.velbeza.hyq.R;
import com.velbeza.hyq.activity.LoginActivity;
import com.velbeza.hyq.activity.ParkSelectActivity;

import java.io.IOException;
import java.util.Map;

import app.net.ApiCallback;
import app.util.AppState;
import app.util.NetworkUtils;
import common.StringUtils;
import okhttp3.Request;
import json.JsonUtils;

public class OngoingOrderCancelCallback extends ApiCallback
{
    public final OngoingOrderFragment fragment;

    public OngoingOrderCancelCallback(OngoingOrderFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onStart()
    {

    }

    @Override
    public void onRequest(Request request)
    {
        fragment.loadingDialog.dialog.show();//取消订单的操作会显示加载弹窗
    }

    @Override
    public void onSuccess(Object response)
    {
        // A reply without code throws at the equals checks below.
        Map map = JsonUtils.parseMap(response.toString());
        Logger.d(StringUtils.appendToString(response, StringUtils.newBuilder("取消订单操作反馈：")));
        Message message;
        Bundle data;
        if (map.get("code").equals("200"))
        {
            if(NetworkUtils.isNetworkAvailable(fragment.getActivity()))
            {
                // completedStale makes CompletedOrderFragment refetch on its next resume.
                AppState.orderChanged = true;
                AppState.orderCancelled = true;
                AppState.completedStale = true;
                // The handler emptied the list before this request, so the reload starts again
                // from page 1.
                fragment.page = 1;
                // The dialog stays open here; the reload's OngoingOrderListCallback closes it with
                // message 221 when its response arrives.
                fragment.loadOrders();
            } else
            {
                // No reload follows to close the dialog.
                fragment.loadingDialog.dismiss();
            }
            message = new Message();
            message.what = 119;
            data = new Bundle();
        }else if (map.get("code").equals("401"))
        {
            fragment.loadingDialog.dismiss();
            Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
            fragment.startActivity(intent, null);
            fragment.getActivity().finish();
            // Returning skips the toast, since the activity is being finished.
            return;
        }else if (map.get("code").equals("410"))
        {
            // 410 opens park selection and still shows the server's msg. No reload follows, so the
            // dialog is dismissed.
            Intent intent = new Intent(fragment.getActivity(), ParkSelectActivity.class);
            fragment.startActivity(intent, null);
            message = StringUtils.dismissMessage(fragment.loadingDialog);
            message.what = 119;
            data = new Bundle();
        } else
        {
            message = StringUtils.dismissMessage(fragment.loadingDialog);
            message.what = 119;
            data = new Bundle();
        }
        // The server's msg is copied into the toast bundle for every branch that reaches here.
        StringUtils.copyToBundle(map, "msg", data, "msg");
        message.setData(data);
        fragment.messageHandler.sendMessage(message);
    }


    @Override
    public void onResponse(Object response, Request request)
    {

    }

    @Override
    public void onFailure(Request request, IOException e)
    {
        Message message = StringUtils.dismissMessage(fragment.loadingDialog);
        message.what = 119;
        Bundle data = new Bundle();
        StringUtils.putStringResource(fragment, R.string.request_fail, data, "msg");
        message.setData(data);
        fragment.messageHandler.sendMessage(message);
    }
}
