/*
 * Only onRequest, onResponse and onFailure do work. A response is parsed into a map whose code
 * picks the path: 200 parses data into orders, 401 opens login and finishes the activity with no
 * toast, and 410 opens park selection and, like any other code, toasts the server's msg.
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
import java.util.ArrayList;
import java.util.Map;

import app.net.ApiCallback;
import common.StringUtils;
import okhttp3.Request;
import json.JsonUtils;

/**
 * Handles the ongoing-orders page response and reports to OngoingOrderFragment only through
 * messageHandler. 222 shows loading, 221 hides it, 2 carries a page and 119 shows a toast.
 */
public class OngoingOrderListCallback extends ApiCallback
{
    public final OngoingOrderFragment fragment;

    public OngoingOrderListCallback(OngoingOrderFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onStart()
    {

    }

    @Override
    public void onRequest(Request request)
    {
        // The handler ignores 222 if the dialog is already up, for example after a cancel.
        Message message = new Message();
        message.what = 222;
        fragment.messageHandler.sendMessage(message);
    }

    @Override
    public void onSuccess(Object response)
    {

    }

    @Override
    public void onFailure(Request request, IOException e)
    {
        // A transport failure toasts the request_fail string.
        Message message = StringUtils.dismissMessage(fragment.loadingDialog);
        message.what = 119;
        Bundle data = new Bundle();
        StringUtils.putStringResource(fragment, R.string.request_fail, data, "msg");
        message.setData(data);
        fragment.messageHandler.sendMessage(message);
    }

    @Override
    public void onResponse(Object response, Request request)
    {
        Logger.d("\u5237\u65b0\u8fdb\u884c\u65f6\u7684\u8ba2\u535577777777777777777777777777");
        Message message = new Message();
        // 221 is sent first, so the dialog closes before parsing, whatever code comes back.
        message.what = 221;
        fragment.messageHandler.sendMessage(message);
        Map map = StringUtils.logAndParseResponse(StringUtils.appendToString(response, new StringBuilder().append("进行时的订单数据：")), new Object[0], response);
        // The handler compares the list size with totalCount to stop pull-up loading. It is stored
        // before the code check, so every response overwrites it.
        fragment.totalCount = (String) map.get("totalCount");
        //以上就完成了订单数量的那个东东的拿取
        if (map.get("code").equals("200"))
        {

            // loadedOrders is set here and replaced again by the bundled copy in handler case 2.
            fragment.loadedOrders = JsonUtils.parseOrders(map.get("data").toString());
            Message message1 = new Message();
            message1.what = 2;
            Bundle data = new Bundle();
            // The page travels under orderInfos, the key that case 2 of the handler reads.
            data.putParcelableArrayList("orderInfos", (ArrayList) fragment.loadedOrders);
            message1.setData(data);
            fragment.messageHandler.sendMessage(message1);
        } else if (map.get("code").equals("401"))
        {
            // 401 returns to login and finishes the host activity; no toast is sent.
            Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
            fragment.startActivity(intent, null);
            fragment.getActivity().finish();
        } else
        {
            Bundle data;
            if (map.get("code").equals("410"))
            {
                Intent intent = new Intent(fragment.getActivity(), ParkSelectActivity.class);
                fragment.startActivity(intent, null);
                message = new Message();
                message.what = 119;
                data = new Bundle();
            } else
            {
                message = new Message();
                message.what = 119;
                data = new Bundle();
            }
            // The server's msg becomes the toast text.
            StringUtils.copyToBundle(map, "msg", data, "msg");
            message.setData(data);
            fragment.messageHandler.sendMessage(message);
        }
    }



}
