/*
 * Turns the reply to an activity-list request into Messages for HomeFragment's handler, which is
 * the only way it reports back. Every outcome first sends 111. On code "200" the data is parsed
 * into fragment.activityBeans and sent as what 4 under "activityBeans", while any other code sends
 * 119 with the server's msg. A transport failure sends 111 and then 119 with the request_fail
 * text. onStart, onRequest and onSuccess are empty, so all work happens in onResponse and
 * onFailure.
 */
package app.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.velbeza.hyq.R;
import com.velbeza.hyq.activity.ParkSelectActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

import app.net.ApiCallback;
import common.StringUtils;
import okhttp3.Request;
import json.JsonUtils;

/**
 * 获取活动列表的回调
 */
 public class  ActivityListCallback extends ApiCallback
{

    public final HomeFragment fragment;

    public ActivityListCallback(HomeFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onStart()
    {

    }

    @Override
    public void onRequest(Request request)
    {
    }

    @Override
    public void onSuccess(Object response)
    {

    }



    @Override
    public void onFailure(Request request, IOException e)
    {
       // Each send uses a new Message, because a Message handed to sendMessage belongs to the
       // queue and must not be reused.
       Message message = new Message();
        message.what = 111;
        fragment.handler.sendMessage(message);
        message = new Message();
        message.what = 119;
        Bundle data = new Bundle();
        StringUtils.putStringResource(fragment, R.string.request_fail, data, "msg");
        message.setData(data);
        fragment.handler.sendMessage(message);

    }

    @Override
    public void onResponse(Object response,Request request)
    {

        Message message = new Message();
        message.what = 111;
        fragment.handler.sendMessage(message);
        Map map = StringUtils.logAndParseResponse(StringUtils.appendToString(response, new StringBuilder().append("活动请求数据：")), new Object[0], response);
        // Codes are compared as strings, so a numeric 200 in the map would not match, and a reply
        // without code throws here.
        if(map.get("code").equals("200"))
        {
            fragment.activityBeans = JsonUtils.parseActivityList(map.get("data").toString());
            message = new Message();
         message.what=4;
            Bundle data = new Bundle();
            data.putParcelableArrayList("activityBeans", (ArrayList) fragment.activityBeans);
            message.setData(data);
            fragment.handler.sendMessage(message);

        }
        else
        {
            if (map.get("code").equals("410"))
            {
                // 410 marks the park as changed before opening park selection, and it still falls
                // through to the 119 toast below.
                fragment.parkChanged = true;
                Intent intent = new Intent(fragment.getActivity(), ParkSelectActivity.class);
              fragment.startActivity(intent, null);
            }
            message = new Message();
            message.what = 119;
            Bundle data = new Bundle();
            StringUtils.copyToBundle(map, "msg", data, "msg");
            message.setData(data);
            fragment.handler.sendMessage(message);
        }
        }
}
