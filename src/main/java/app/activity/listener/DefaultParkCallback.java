/*
 * Handles the response to a default-park request made from ParkSelectActivity and turns it into
 * messages for that activity's handler. The loading dialog is shown when the request goes out. A
 * 200 result is parsed into a ParkInfo, stored on the activity and posted as code 22. A 401 sends
 * the user to LoginActivity. Any other code posts 119 with the server's msg text, and a 410 first
 * reopens ParkSelectActivity.
 */
package app.activity.listener;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import app.net.ApiCallback;
import json.JsonUtils;
import com.velbeza.hyq.R;
import com.velbeza.hyq.activity.LoginActivity;
import com.velbeza.hyq.activity.ParkSelectActivity;
import common.StringUtils;
import okhttp3.Request;

import java.io.IOException;
import java.util.Map;

/**
 * 默认园区回调接口
 */
public class DefaultParkCallback extends ApiCallback {
    public final ParkSelectActivity parkSelectActivity;

    public DefaultParkCallback(ParkSelectActivity parkSelectActivity) {
        this.parkSelectActivity = parkSelectActivity;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onRequest(Request request) {
        this.parkSelectActivity.loadingDialog.dialog.show();
    }

    @Override
    public void onFailure(Request request, IOException e) {
        // A network failure posts code 119 carrying the request_fail string under key msg, which
        // ParkSelectHandler shows as a toast.
        Message msg = StringUtils.dismissMessage(this.parkSelectActivity.loadingDialog);
        //设置msg属性
        msg.what = 119;
        Bundle bundle = new Bundle();
        StringUtils.putStringRes(this.parkSelectActivity, R.string.request_fail, bundle, "msg");
        msg.setData(bundle);
        //发送消息
        ParkSelectActivity.getHandler(this.parkSelectActivity).sendMessage(msg);
    }

    @Override
    public void onResponse(Object obj, Request request) {

    }

    @Override
    public void onSuccess(Object obj) {
        this.parkSelectActivity.loadingDialog.dismiss();
        String resultStr="请求默认园区返回结果："+obj;
        Map<String, String> resultMap = StringUtils.logAndParseResponse(resultStr, new Object[]{}, obj);
        String resultCode = resultMap.get("code");
        if(resultCode.equals("200")){
            //保存默认园区数据
            ParkSelectActivity.setDefaultPark(this.parkSelectActivity, JsonUtils.parseParkInfo(resultMap.get("data").toString()));
            // The bundle takes the park just stored on the activity, so the handler's code 22 case
            // reads back the same park parsed from data.
            Message msg = new Message();
            msg.what = 22;
            Bundle bundle = new Bundle();
            bundle.putParcelable("defaultPark", ParkSelectActivity.getDefaultPark(this.parkSelectActivity));
            msg.setData(bundle);
            ParkSelectActivity.getHandler(this.parkSelectActivity).sendMessage(msg);//通知主Handler更新UI
        }else if(resultCode.equals("401")){
            Intent intent2 = new Intent(this.parkSelectActivity, LoginActivity.class);
            this.parkSelectActivity.startActivity(intent2);
            // Once LoginActivity is started this screen is finished, so returning from login does
            // not land back here.
            this.parkSelectActivity.finish();
        }else if(resultCode.equals("410")){
            Intent intent2 = new Intent(this.parkSelectActivity, ParkSelectActivity.class);
            // For 410 a fresh ParkSelectActivity is started, and the message from
            // startAndCreateMessage still carries the server msg as a 119 toast.
            Message msg = StringUtils.startAndCreateMessage(this.parkSelectActivity, intent2);
            msg.what = 119;
            Bundle bundle = new Bundle();
            StringUtils.putMapValue(resultMap, "msg", bundle, "msg");
            msg.setData(bundle);
            ParkSelectActivity.getHandler(this.parkSelectActivity).sendMessage(msg);
        }else {
            Message msg = new Message();
            msg.what = 119;
            Bundle bundle = new Bundle();
            StringUtils.putMapValue(resultMap, "msg", bundle, "msg");
            msg.setData(bundle);
            ParkSelectActivity.getHandler(this.parkSelectActivity).sendMessage(msg);
        }
    }
}
