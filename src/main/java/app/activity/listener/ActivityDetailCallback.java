/*
 * Receives the lifecycle events of the activity-detail request for ActivityDetailActivity and
 * reports each result by posting a Message to the activity's handler. onRequest shows the loading
 * dialog, and onSuccess and onFailure hand it to StringUtils helpers before they build the reply.
 * Code 200 parses the data object into an ActivityDetailsBean, stores it on activity.details and
 * posts what 1 with the bean as a parcelable. 401 opens LoginActivity, 410 starts
 * ParkSelectActivity and posts what 119, and any other code posts what 119 with the server msg.
 */
package app.activity.listener;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import app.net.ApiCallback;
import bean.ActivityDetailsBean;
import com.velbeza.hyq.R;
import com.velbeza.hyq.activity.ActivityDetailActivity;
import com.velbeza.hyq.activity.LoginActivity;
import com.velbeza.hyq.activity.ParkSelectActivity;
import common.StringUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityDetailCallback extends ApiCallback {

    /**
     * The screen whose loadingDialog, details field, handler and finish() this callback drives.
     */
    public final ActivityDetailActivity activity;

    public ActivityDetailCallback(ActivityDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onRequest(Request request) {//设置相关内容显示等
        // The dialog is shown before the request goes out and is handed to
        // StringUtils.dismissAndBuild or dismissMessage when a result or a failure arrives.
        activity.loadingDialog.dialog.show();
    }

    @Override
    public void onResponse(Object response, Request request) {

    }

    @Override
    public void onSuccess(Object response) {

        // The loading dialog and a log label go to StringUtils, the response is appended, and the
        // body is parsed into a map whose code and msg entries choose the branches below.
        Map resultMap = StringUtils.logAndParseResponse(
                StringUtils.appendResponse(response, StringUtils.dismissAndBuild(activity.loadingDialog, "活动详情数据：")),
                new Object[0], response);
        if (resultMap.get("code").equals("200")) {
            String json = resultMap.get("data").toString();
            ActivityDetailsBean bean = new ActivityDetailsBean();
            // Only new JSONObject can throw, and optString gives "" for a key the body lacks, so a
            // body without address leaves address empty. If parsing fails, an empty bean is still
            // stored and posted.
            try {
                JSONObject object = new JSONObject(json);
                bean.setWebImgPath(object.optString("webImgPath"));
                bean.setTitle(object.optString("title"));
                bean.setState(object.optString("state"));
                bean.setStartTime(object.optString("startTime"));
                bean.setPhotoDetailes(object.optString("photoDetailes"));
                bean.setPhoto(object.optString("photo"));
                bean.setId(object.optString("id"));
                bean.setEndTime(object.optString("endTime"));
                bean.setContent(object.optString("content"));
                bean.setAddress(object.optString("address"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The bean is assigned here before posting, and the handler reads it back from the
            // bundle under the same key, activityDetailsBean.
            activity.details = bean;

            Message msg = new Message();
            msg.what = 1;
            Bundle data = new Bundle();
            data.putParcelable("activityDetailsBean", activity.details);
            msg.setData(data);
            // what 1 makes ActivityDetailHandler fill the text views and start both image loads on
            // the handler's thread.
            ActivityDetailActivity.getHandler(activity).sendMessage(msg);
        } else {
            // 401 opens login without posting a toast and then reaches finish() below.
            if (resultMap.get("code").equals("401")) {
                Intent intent = new Intent(activity, LoginActivity.class);
                activity.startActivity(intent);
            } else {
                Message msg;
                Bundle data;
                // 410 starts ParkSelectActivity and posts what 119 with the server msg. The return
                // skips the finish() below, so this screen stays open.
                if (resultMap.get("code").equals("410")) {
                    Intent intent = new Intent(activity, ParkSelectActivity.class);
                    msg = StringUtils.startAndCreateMessage(activity, intent);
                    msg.what = 119;
                    data = new Bundle();
                    StringUtils.putMsg(resultMap, "msg", data, "msg");
                    msg.setData(data);
                    ActivityDetailActivity.getHandler(activity).sendMessage(msg);
                    return;
                }
                msg = new Message();
                msg.what = 119;
                data = new Bundle();
                StringUtils.putMsg(resultMap, "msg", data, "msg");
                msg.setData(data);
                ActivityDetailActivity.getHandler(activity).sendMessage(msg);
            }
            // This is reached for 401 and for any code other than 200 and 410.
            activity.finish();
        }
    }

    @Override
    public void onFailure(Request request, IOException e) {
        // On a network failure the dialog goes to StringUtils.dismissMessage, which returns the
        // Message that carries the request_fail text. The screen then closes.
        Message msg = StringUtils.dismissMessage(activity.loadingDialog);
        msg.what = 119;
        Bundle data = new Bundle();
        StringUtils.putResString(activity, R.string.request_fail, data, "msg");
        msg.setData(data);
        ActivityDetailActivity.getHandler(activity).sendMessage(msg);
        activity.finish();
    }
}
