/*
 * Handles the reply to a notice-detail request from NoticeDetailsActivity. onResponse dismisses
 * the loading dialog and reads the "code". On 200 it copies the "data" object into a
 * NoticeDetailBean, stores it on the activity and posts it as a what=3 message for
 * NoticeDetailsHandler to show. 401 sends the user to login and closes this screen. 410 and other
 * codes post the server "msg" as a what=119 toast message. parseNetworkResponse is empty.
 */
package app.activity.listener;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.orhanobut.logger.Logger;
import com.velbeza.hyq.R;
import com.velbeza.hyq.activity.LoginActivity;
import com.velbeza.hyq.activity.NoticeDetailsActivity;
import com.velbeza.hyq.activity.ParkSelectActivity;

import app.net.ApiCallback;
import json.JsonUtils;

import java.io.IOException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import bean.NoticeDetailBean;

import okhttp3.Request;

public class NoticeDetailsCallback extends ApiCallback {

    public final NoticeDetailsActivity activity;

    public NoticeDetailsCallback(NoticeDetailsActivity activity) {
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

        NoticeDetailsActivity.getHandler(activity).sendMessage(message);
    }

    @Override
    public void parseNetworkResponse(Object rsp, Request request) {

    }

    @Override
    public void onResponse(Object response) {
        activity.loadingDialog.dismiss();
        Logger.d("请求成功-->" + response.toString(), new Object[0]);
        Map map = JsonUtils.parseMap(response.toString());

        if (map.get("code").equals("200")) {
            Object obj = map.get("data");
            // The "data" value is converted to its string form and reparsed with org.json, so that
            // form must be a JSON object.
            String response1 = obj.toString();
            NoticeDetailBean noticeDetailBean = new NoticeDetailBean();

            JSONObject jsobj;
            try {
                jsobj = new JSONObject(response1);
                // optString returns "" for a missing key, so absent fields show as blank text
                // instead of failing. id is read but not copied into the bean.
                String id = jsobj.optString("id");
                String content = jsobj.optString("content");
                String createTime = jsobj.optString("createTime");
                String title = jsobj.optString("title");

                noticeDetailBean.content = content;
                noticeDetailBean.createTime = createTime;
                noticeDetailBean.title = title;
            } catch (JSONException e) {
                // On a parse error the bean is still stored and sent below, with none of its
                // fields set here.
                e.printStackTrace();
            }


            activity.noticeInfo = noticeDetailBean;

            Message message = new Message();
            message.what = 3;
            Bundle bundle = new Bundle();
            // The bean travels in the bundle as a Serializable, and the handler reads it back
            // under the same "noticeDetailBean" key.
            bundle.putSerializable("noticeDetailBean", activity.noticeInfo);

            message.setData(bundle);

            NoticeDetailsActivity.getHandler(activity).sendMessage(message);
        } else if (map.get("code").equals("401")) {

            // Unlike 410, a 401 also finishes this screen, so Back does not return to it.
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

            bundle.putString("msg", (String) map.get("msg"));
            message.setData(bundle);

            NoticeDetailsActivity.getHandler(activity).sendMessage(message);
        }
    }

}
