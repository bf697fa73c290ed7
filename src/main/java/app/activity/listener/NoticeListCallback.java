/*
 * Handles the reply to a notice-list page request from NoticeActivity. parseNetworkResponse does
 * the work, while onStart and onResponse are empty. It records the server's totalCount. On 200 it
 * replaces the current page with the parsed "data" and posts it as what=3, so NoticeHandler can
 * merge it into the full list. 401 opens login and closes the screen. 410 and other codes post the
 * server "msg" as a what=119 toast message, and 410 also opens park selection.
 */
package app.activity.listener;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.orhanobut.logger.Logger;
import com.velbeza.hyq.R;
import com.velbeza.hyq.activity.LoginActivity;
import com.velbeza.hyq.activity.NoticeActivity;
import com.velbeza.hyq.activity.ParkSelectActivity;

import app.net.ApiCallback;
import json.JsonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

import okhttp3.Request;

public class NoticeListCallback extends ApiCallback {

    public final NoticeActivity activity;

    public NoticeListCallback(NoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequest(Request request) {
        activity.loadingDialog.dialog.show();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResponse(Object rsp) {

    }

    @Override
    public void onFailure(Request request, IOException e) {

        activity.loadingDialog.dismiss();
        Message message = new Message();
        message.what = 119;

        Bundle bundle = new Bundle();
        bundle.putString("msg", activity.getResources().getString(R.string.request_fail));
        message.setData(bundle);

        NoticeActivity.getHandler(activity).sendMessage(message);
    }

    @Override
    public void parseNetworkResponse(Object rsp, Request request) {
        activity.loadingDialog.dismiss();
        Logger.d("公告请求数据：" + rsp.toString(), new Object[0]);
        Map map = JsonUtils.parseMap(rsp.toString());

        // totalCount is stored before the code is checked, so an error reply also overwrites it.
        // NoticeHandler later parses it as an integer.
        NoticeActivity.setTotalCount(activity, (String) map.get("totalCount"));

        if (map.get("code").equals("200")) {
            if (NoticeActivity.getNotices(activity) != null) {
                NoticeActivity.getNotices(activity).clear();
            }
            // Only the current page is held here; accumulation across pages happens in
            // NoticeHandler.
            NoticeActivity.setNotices(activity, json.JsonUtils.parseNotices(map.get("data").toString()));

            Message message = new Message();
            message.what = 3;
            Bundle bundle = new Bundle();
            // This cast requires N.g to return an ArrayList.
            bundle.putParcelableArrayList("noticeBeans", (ArrayList) NoticeActivity.getNotices(activity));
            message.setData(bundle);

            NoticeActivity.getHandler(activity).sendMessage(message);

        } else if (map.get("code").equals("401")) {

            // As on the details screen, a 401 finishes this activity after opening login.
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivity(intent);
            activity.finish();

        } else {
            Message message;
            Bundle bundle;
            if (map.get("code").equals("410")) {
                Intent intent = new Intent(activity, ParkSelectActivity.class);
                activity.startActivity(intent);
                message = new Message();
                message.what = 119;
                bundle = new Bundle();
            } else {
                message = new Message();
                message.what = 119;
                bundle = new Bundle();
            }

            // Error text comes from the server's "msg"; the request_fail string is used only in
            // onFailure.
            bundle.putString("msg", (String) map.get("msg"));
            message.setData(bundle);

            NoticeActivity.getHandler(activity).sendMessage(message);
        }

    }
}
