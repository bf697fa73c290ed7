package app.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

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
 * Handles the all-orders page response for AllOrderFragment and reports through its handler:
 * 2 carries a page and 119 shows a toast. The fragment's progressDialog covers the request.
 */
public class OrderListCallback extends ApiCallback
{
    public final AllOrderFragment fragment;

    public OrderListCallback(AllOrderFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onStart()
    {

    }

    @Override
    public void onRequest(Request request)
    {
        fragment.progressDialog.dialog.show();
    }

    @Override
    public void onFailure(Request request, IOException e)
    {
        // A network failure closes the dialog and shows the request_fail string as a toast.
        Message message = StringUtils.dismissMessage(fragment.progressDialog);
        message.what = 119;
        Bundle data = new Bundle();
        StringUtils.putStringResource(fragment, R.string.request_fail, data, "msg");
        message.setData(data);
        fragment.getHandler().sendMessage(message);
    }

    @Override
    public void onResponse(Object response, Request request)
    {
        // The dialog is dismissed before parsing, so it closes whatever code the response has.
        Map map = StringUtils.logAndParseResponse(StringUtils.appendToString(response, StringUtils.dismissAndBuild(fragment.progressDialog, "全部订单数据：")), new Object[0], response);
        // The handler compares the list size with totalCount to stop pull-up loading.
        fragment.setTotalCount((String) map.get("totalCount"));
        if (map.get("code").equals("200"))
        {
            fragment.setFetchedOrders(JsonUtils.parseOrders(map.get("data").toString()));
            Message message = new Message();
            message.what = 2;
            Bundle data = new Bundle();
            data.putParcelableArrayList("orderInfos", (ArrayList) fragment.getFetchedOrders());
            message.setData(data);
            fragment.getHandler().sendMessage(message);
        } else if (map.get("code").equals("401"))
        {
            // 401 opens login and finishes the host activity; no toast follows.
            Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
            fragment.startActivity(intent, null);
            fragment.getActivity().finish();
        } else
        {
            if (map.get("code").equals("410"))
            {
                // 410 opens park selection and still shows the server's message.
                Intent intent = new Intent(fragment.getActivity(), ParkSelectActivity.class);
                fragment.startActivity(intent, null);
            }
            Message message = new Message();
            message.what = 119;
            Bundle data = new Bundle();
            StringUtils.copyToBundle(map, "msg", data, "msg");
            message.setData(data);
            fragment.getHandler().sendMessage(message);
        }
    }
}
