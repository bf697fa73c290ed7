/*
 * Turns the park-list response for ParkSelectActivity into a List of ParkInfo and hands it to the
 * activity's handler. Nothing is shown when the request starts, yet the loading dialog is
 * dismissed on both failure and success. On 200 the list is stored on the activity and posted as
 * code 2 under parkInfos. A 401 moves to LoginActivity, a 410 reopens ParkSelectActivity with a
 * 119 toast, and any other code posts 119 and then finishes the screen.
 */
package app.activity.listener;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;

import app.net.ApiCallback;
import com.velbeza.hyq.R;
import com.velbeza.hyq.activity.LoginActivity;
import com.velbeza.hyq.activity.ParkSelectActivity;
import common.StringUtils;
import okhttp3.Request;
import bean.ParkInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 园区列表回调接口
 */
public class ParkListCallback extends ApiCallback {
    public final ParkSelectActivity parkSelectActivity;

    public ParkListCallback(ParkSelectActivity parkSelectActivity) {
        this.parkSelectActivity = parkSelectActivity;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onRequest(Request request) {

    }

    @Override
    public void onFailure(Request request, IOException e) {
        // A transport failure posts code 119 with the request_fail string under msg, which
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
        String resultStr="返回结果：" + obj ;
        Map<String, String> resultMap = StringUtils.logAndParseResponse(resultStr, new Object[]{}, obj);

        String resultCode = resultMap.get("code");
        if(resultCode.equals("200")){
            String dataStr = resultMap.get("data").toString();
            // The list is created before parsing, so a bad data string still leads to a post. A
            // JSONException stops the loop but keeps the parks read so far, e.g. two of three if
            // the third entry is not an object.
            List<ParkInfo> parkList = new ArrayList<>();
            try {
                JSONArray array = new JSONArray(dataStr);
                for (int i = 0; i < array.length(); i++) {
                    ParkInfo parkInfo = new ParkInfo();
                    JSONObject obje = array.getJSONObject(i);
                    // Only name, longitude, latitude and id are copied; optString gives an empty
                    // string for a missing field instead of throwing.
                    parkInfo.name = obje.optString("name");
                    parkInfo.longitude = obje.optString("longitude");
                    parkInfo.latitude = obje.optString("latitude");
                    parkInfo.id = obje.optString("id");
                    parkList.add(parkInfo);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ParkSelectActivity.setParkList(this.parkSelectActivity, parkList);

            Message msg = new Message();
            msg.what = 2;//刷新适配器数据
            Bundle bundle = new Bundle();
            // The cast to ArrayList holds because the list stored just above is an ArrayList, as
            // long as getParkList returns that same object.
            bundle.putParcelableArrayList("parkInfos", (ArrayList<? extends Parcelable>) ParkSelectActivity.getParkList(this.parkSelectActivity));
            msg.setData(bundle);
            ParkSelectActivity.getHandler(this.parkSelectActivity).sendMessage(msg);//通知主Handler更新UI
        }else if(resultCode.equals("401")){
            Intent it = new Intent(this.parkSelectActivity, LoginActivity.class);
            this.parkSelectActivity.startActivity(it);
            this.parkSelectActivity.finish();
        }else if(resultCode.equals("410")){
            Intent it2 = new Intent(this.parkSelectActivity, ParkSelectActivity.class);
            Message msg = StringUtils.startAndCreateMessage(this.parkSelectActivity, it2);
            msg.what=119;
            Bundle bundle= new Bundle();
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
            // The 119 message is sent before finish, so the toast request is already queued when
            // the screen closes.
            this.parkSelectActivity.finish();
        }
    }

}
