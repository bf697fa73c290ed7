/*
 * Drives the service-detail request for ServiceDetailActivity. onStart dismisses the loading
 * dialog and onRequest shows it. onResponse hands the dialog and a log label to StringUtils,
 * parses the body into a result map and branches on its code. onFailure posts the request_fail
 * text as what 119 and closes the screen. On 200 the parsed ServerItem is assigned to
 * activity.productInfo and also sent as a serializable, which ServiceDetailHandler reads back and
 * assigns again.
 */
package app.activity.listener;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import app.net.ApiCallback;
import bean.ServerItem;
import com.velbeza.hyq.R;
import com.velbeza.hyq.activity.LoginActivity;
import com.velbeza.hyq.activity.ParkSelectActivity;
import com.velbeza.hyq.activity.ServiceDetailActivity;
import common.StringUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the service detail request. Code 200 fills a ServerItem and posts what 1 to the
 * activity handler. Any other code ends by finishing the activity.
 */
public class ServiceDetailCallback extends ApiCallback {
    /**
     * The screen that owns loadingDialog, productInfo and the handler. Its finish() ends every
     * path other than 200.
     */
    public final ServiceDetailActivity activity;

    public ServiceDetailCallback(ServiceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onRequest(Request request) {//设置相关内容显示等
        activity.loadingDialog.dialog.show();
    }


    @Override
    public void onResponse(Object response, Request request) {//处理返回数据及相应Handler通知

        Map resultMap = StringUtils.logAndParseResponse(
                StringUtils.appendResponse(response, StringUtils.dismissAndBuild(activity.loadingDialog, "服务详情数据：")),
                new Object[0], response);
        if (resultMap.get("code").equals("200")) {
            // The data entry is turned back into text with toString and then parsed as a JSON
            // object.
            String json = resultMap.get("data").toString();
            ServerItem productInfo = new ServerItem();
            // Only the JSONObject constructor can throw here; optString returns "" for an absent
            // key. On a parse error the ServerItem is still stored and sent, with none of these
            // fields set.
            try {
                JSONObject object = new JSONObject(json);
                productInfo.publicityPhoto = object.optString("publicityPhoto");
                object.optString("typeCode");
                productInfo.detailsPhoto = object.optString("detailsPhoto");
                productInfo.name = object.optString("name");
                // The JSON key code fills productCode.
                productInfo.productCode = object.optString("code");
                productInfo.introduce = object.optString("introduce");
                // webImgPath is the base that ServiceDetailHandler and FullWidthImageTarget put in
                // front of every photo name.
                productInfo.webImgPath = object.optString("webImgPath");
                productInfo.productPrice = object.optString("productPrice");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            activity.productInfo = productInfo;

            Message msg = new Message();
            msg.what = 1;
            Bundle data = new Bundle();
            // The key serviceDetailBean must match the one ServiceDetailHandler reads for what 1.
            data.putSerializable("serviceDetailBean", activity.productInfo);
            msg.setData(data);
            ServiceDetailActivity.getHandler(activity).sendMessage(msg);
        } else {
            // 401 opens login with no toast and then finishes this screen.
            if (resultMap.get("code").equals("401")) {
                Intent intent = new Intent(activity, LoginActivity.class);
                activity.startActivity(intent);
            } else {
                Message msg;
                Bundle data;
                // 410 starts ParkSelectActivity through StringUtils.startAndCreateMessage and
                // reuses the Message it returns. This path has no early return, so the screen
                // still closes.
                if (resultMap.get("code").equals("410")) {
                    Intent intent = new Intent(activity, ParkSelectActivity.class);
                    msg = StringUtils.startAndCreateMessage(activity, intent);
                    msg.what = 119;
                    data = new Bundle();
                } else {
                    msg = new Message();
                    msg.what = 119;
                    data = new Bundle();
                }
                // The server msg goes in under the key msg, which ServiceDetailHandler shows as a
                // toast for what 119. For example, an error code with msg X shows X, then the
                // screen closes.
                StringUtils.putMsg(resultMap, "msg", data, "msg");
                msg.setData(data);
                ServiceDetailActivity.getHandler(activity).sendMessage(msg);
            }
            activity.finish();
        }
    }

    @Override
    public void onSuccess(Object response) {

    }

    @Override
    public void onFailure(Request request, IOException e) {
        // As on the response path, the loading dialog is passed to a StringUtils helper, and here
        // that helper also returns the Message used for the toast.
        Message msg = StringUtils.dismissMessage(activity.loadingDialog);
        msg.what = 119;
        Bundle data = new Bundle();
        StringUtils.putResString(activity, R.string.request_fail, data, "msg");
        msg.setData(data);
        ServiceDetailActivity.getHandler(activity).sendMessage(msg);
        activity.finish();
    }
}
