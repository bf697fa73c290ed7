/*
 * Network callback for the update screen's user-agreement request. onResponse turns the reply into
 * a map. On code 200 it turns each element of the "data" JSON array into a one-entry map holding
 * that element's "remarks", stores the list on the activity and posts message 4. The update
 * handler then takes the first item as the agreement URL and calls reloadPrivacyPolicy. Code 401
 * opens login, 410 goes through startAndCreateMessage with a park-selection intent, and failures
 * and other codes post a 119 toast.
 */
package app.activity.listener;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.orhanobut.logger.Logger;
import com.velbeza.hyq.R;
import com.velbeza.hyq.activity.LoginActivity;
import com.velbeza.hyq.activity.ParkSelectActivity;
import com.velbeza.hyq.activity.VersionUpdateActivity;

import app.net.ApiCallback;
import common.StringUtils;
import okhttp3.Request;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Fetches the user agreement URL list. All response handling is in onResponse; onSuccess is empty.
 */
public class AgreementUrlCallback extends ApiCallback {

    public final VersionUpdateActivity activity;

    public AgreementUrlCallback(VersionUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onRequest(Request request) {

    }

    /**
     * onRequest shows no loading dialog here, so a failure only has to post the request-fail
     * toast.
     */
    @Override
    public void onFailure(Request request, IOException e) {
        Message message = new Message();
        message.what = 119;
        Bundle data = new Bundle();
        StringUtils.putStringRes(activity, R.string.request_fail, data, "msg");
        message.setData(data);
        VersionUpdateActivity.getHandler(activity).sendMessage(message);
    }

    @Override
    public void onResponse(Object o) {
        String s = StringUtils.appendToString(o, new StringBuilder("获取URL："));
        // The returned map must contain "code", since every branch below calls equals on it.
        Map map = StringUtils.logAndParseResponse(s, new Object[0], o);
        Logger.d("jsonArray：" + map.get("data"));
        // Codes are compared as strings, so "code" must be held as a String such as "200"; a
        // numeric 200 would fall through to the final else and be shown as a toast.
        if (map.get("code").equals("200")) {
            // 解析
            try {
                JSONArray json2Array = new JSONArray(map.get("data").toString());
                // A fresh list replaces any earlier one, so a repeated request does not append to
                // old items. The handler reads element 0, so the array is expected to hold at
                // least one element.
                activity.userAgreementItems = new ArrayList<>();
                for (int j = 0; j < json2Array.length(); j++) {
                    Map<String, String> map1 = new HashMap<>();
                    map1.put("remarks",
                            json2Array.getJSONObject(j).optString("remarks"));
                    activity.userAgreementItems.add(map1);
                }
                // The message is posted only after the loop ends, so the handler sees the complete
                // list.
                Message message = new Message();
                message.what = 4;
                VersionUpdateActivity.getHandler(activity).sendMessage(message);
            } catch (JSONException e) {
                // A malformed array is only printed; no message is posted, so the agreement URL
                // stays unset and no toast appears.
                e.printStackTrace();
            }

        } else if (map.get("code").equals("401")) {
            // 未登录
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivity(intent);
        } else if (map.get("code").equals("410")) {
            Intent intent = new Intent(activity, ParkSelectActivity.class);
            // startAndCreateMessage receives the activity and the park-selection intent and
            // returns the Message that is filled with the server's "msg" below.
            Message message = StringUtils.startAndCreateMessage(activity, intent);
            message.what = 119;
            Bundle data = new Bundle();
            StringUtils.putMessageFromMap(map, "msg", data, "msg");
            message.setData(data);
            VersionUpdateActivity.getHandler(activity).sendMessage(message);
        } else {
            Message message = new Message();
            message.what = 119;
            Bundle data = new Bundle();
            StringUtils.putMessageFromMap(map, "msg", data, "msg");
            message.setData(data);
            VersionUpdateActivity.getHandler(activity).sendMessage(message);
        }
    }

    @Override
    public void onSuccess(Object o, Request request) {

    }
}
