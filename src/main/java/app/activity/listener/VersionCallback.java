/*
 * Processes the version-info response requested from AboutActivity and reports the outcome through
 * the activity's handler. The loading dialog is shown when the request goes out. A 200 result
 * fills versionDictList from the data array and posts code 1, and a 401 opens LoginActivity and
 * finishes the screen. A 410 opens ParkSelectActivity and posts 119 with the server msg, and any
 * other code only posts 119.
 */
package app.activity.listener;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import app.net.ApiCallback;
import com.velbeza.hyq.R;
import com.velbeza.hyq.activity.AboutActivity;
import com.velbeza.hyq.activity.LoginActivity;
import com.velbeza.hyq.activity.ParkSelectActivity;
import common.StringUtils;
import com.orhanobut.logger.Logger;
import okhttp3.Request;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VersionCallback extends ApiCallback {
    public final AboutActivity aboutActivity;

    public VersionCallback(AboutActivity aboutActivity) {
        this.aboutActivity = aboutActivity;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onRequest(Request request) {
        this.aboutActivity.loadingDialog.dialog.show();
    }

    @Override
    public void onFailure(Request request, IOException e) {
        // A network failure posts code 119 with the request_fail string under msg.
        Message msg = StringUtils.dismissMessage(this.aboutActivity.loadingDialog);
        //设置msg属性
        msg.what = 119;
        Bundle bundle = new Bundle();
        StringUtils.putStringRes(this.aboutActivity, R.string.request_fail, bundle, "msg");
        msg.setData(bundle);
        //发送消息
        AboutActivity.getHandler(this.aboutActivity).sendMessage(msg);
    }

    @Override
    public void onResponse(Object obj, Request request) {

    }

    @Override
    public void onSuccess(Object obj) {
        // The loading dialog is passed to dismissAndBuild first, for every response code, and the
        // raw response is logged along with it.
        Log.i("lihua", StringUtils.dismissAndBuild(this.aboutActivity.loadingDialog, "获取版本号").append(obj.toString()).toString());
        String resultStr = StringUtils.appendToString(obj, new StringBuilder().append("获取版本号："));
        Map<String, String> resultMap = StringUtils.logAndParseResponse(resultStr, new Object[]{}, obj);
        Logger.d(StringUtils.builder("jsonArray：").append(resultMap.get("data")).toString());

        String resultCode = resultMap.get("code");
        if(resultCode.equals("200")){
            try {
                JSONArray array = new JSONArray(resultMap.get("data").toString());
                // Each 200 response replaces the list; an empty data array leaves it empty and
                // still posts code 1.
                this.aboutActivity.versionDictList = new ArrayList<Map<String,String>>();
                for(int i=0;i<array.length();i++){
                    Map<String, String> map = new HashMap<String,String>();
                    JSONObject  obje = array.getJSONObject(i);
                    map.put("remarks",obje.optString("remarks"));
                    // The server's text field is stored under app_android_version and remarks
                    // under remarks; optString gives empty strings for missing fields.
                    map.put("app_android_version",obje.optString("text"));
                    this.aboutActivity.versionDictList.add(map);
                }
                // Code 1 is posted only after the whole array parses. A JSONException leaves
                // versionDictList partly filled and posts nothing.
                Message msg = new Message();
                msg.what = 1;
                AboutActivity.getHandler(this.aboutActivity).sendMessage(msg);//通知主Handler更新UI
            }catch(JSONException e){
                e.printStackTrace();
            }
        }else if(resultCode.equals("401")){
            Intent intent = new Intent(this.aboutActivity, LoginActivity.class);
            this.aboutActivity.startActivity(intent);
            // Finishing after LoginActivity starts keeps the about screen from staying under the
            // login screen.
            this.aboutActivity.finish();
        }else if(resultCode.equals("410")){
            Intent intent2 = new Intent(this.aboutActivity, ParkSelectActivity.class);
            // For 410 the message comes from startAndCreateMessage after ParkSelectActivity is
            // launched, and it still shows the server msg as code 119.
            Message msg = StringUtils.startAndCreateMessage(this.aboutActivity, intent2);
            msg.what = 119;
            Bundle bundle = new Bundle();
            StringUtils.putMapValue(resultMap, "msg", bundle, "msg");
            msg.setData(bundle);
            AboutActivity.getHandler(this.aboutActivity).sendMessage(msg);
        }else {
            Message msg = new Message();
            msg.what = 119;
            Bundle bundle = new Bundle();
            StringUtils.putMapValue(resultMap, "msg", bundle, "msg");
            msg.setData(bundle);
            AboutActivity.getHandler(this.aboutActivity).sendMessage(msg);
        }
    }
}
