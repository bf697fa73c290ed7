/*
 * Receives the result of an agreement URL request made by LoginActivity and feeds it to the
 * activity's handler. onRequest shows the loading dialog, and onFailure posts code 119 with the
 * request_fail text. On a 200 result the data array is read into userAgreementItems, one map per
 * entry holding only the remarks field, and code 4 is posted. Other codes dismiss the dialog. A
 * 401 reopens LoginActivity, a 410 opens ParkSelectActivity and posts 119, and anything else just
 * posts 119 with the server msg.
 */
package app.activity.listener;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import app.net.ApiCallback;
import com.velbeza.hyq.R;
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

/**
 * URL路径回调接口
 */
public class LoginAgreementUrlCallback extends ApiCallback {

    public final LoginActivity loginActivity;

    public LoginAgreementUrlCallback(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onRequest(Request request) {
        this.loginActivity.loadingDialog.dialog.show();
    }

    @Override
    public void onFailure(Request request, IOException e) {
        Message msg = StringUtils.dismissMessage(this.loginActivity.loadingDialog);
        //设置msg属性
        msg.what = 119;
        Bundle bundle = new Bundle();
        StringUtils.putStringRes(this.loginActivity, R.string.request_fail, bundle, "msg");
        msg.setData(bundle);
        //发送消息
        LoginActivity.getHandler(this.loginActivity).sendMessage(msg);
    }

    @Override
    public void onResponse(Object obj, Request request) {

    }

    @Override
    public void onSuccess(Object obj) {
        // The raw response is prefixed for logging, then logAndParseResponse turns it into a map
        // whose code, data and msg entries are read below.
        String resultStr = StringUtils.appendToString(obj, StringUtils.builder("获取URL："));
        Map<String, String> resultMap = StringUtils.logAndParseResponse(resultStr, new Object[]{}, obj);
        Logger.d(StringUtils.builder("jsonArray：").append(resultMap.get("data")).toString());
        String resultCode = resultMap.get("code");
        if(resultCode.equals("200")){
            try {
                JSONArray array = new JSONArray(resultMap.get("data").toString());
                // The list is replaced, not appended to, so it holds only the entries of the
                // latest array. An empty array leaves it empty and still posts code 4.
                this.loginActivity.userAgreementItems = new ArrayList<Map<String,String>>();
                for(int i=0;i<array.length();i++){
                    Map<String, String> map = new HashMap<String,String>();
                    JSONObject  obje = array.getJSONObject(i);
                    // optString stores an empty string when an entry has no remarks field, so
                    // every map has the key.
                    map.put("remarks",obje.optString("remarks"));
                    this.loginActivity.userAgreementItems.add(map);
                }
                // Code 4 is posted only after the whole array parses. A JSONException leaves
                // userAgreementItems partly filled and sends no message.
                Message msg = new Message();
                msg.what = 4;
                LoginActivity.getHandler(this.loginActivity).sendMessage(msg);//通知主Handler更新UI
            }catch(JSONException e){
                e.printStackTrace();
            }
        }else {
            // The dialog is dismissed here only for non-200 codes; the 200 path does not dismiss
            // it in this method.
            this.loginActivity.loadingDialog.dismiss();
            if(resultCode.equals("401")){
                Intent intent2 = new Intent(this.loginActivity, LoginActivity.class);
                // Unlike the other callbacks, the 401 branch starts LoginActivity without
                // finishing the current one.
                this.loginActivity.startActivity(intent2);
            }else if(resultCode.equals("410")){
                Intent intent2 = new Intent(this.loginActivity, ParkSelectActivity.class);
                Message msg = StringUtils.startAndCreateMessage(this.loginActivity, intent2);
                msg.what = 119;
                Bundle bundle = new Bundle();
                StringUtils.putMapValue(resultMap, "msg", bundle, "msg");
                msg.setData(bundle);
                LoginActivity.getHandler(this.loginActivity).sendMessage(msg);
            }else {
                Message msg = new Message();
                msg.what = 119;
                Bundle bundle = new Bundle();
                StringUtils.putMapValue(resultMap, "msg", bundle, "msg");
                msg.setData(bundle);
                LoginActivity.getHandler(this.loginActivity).sendMessage(msg);
            }
        }
    }
}
