/*
 * Turns the message-notice reply into MessageInfo objects for MessageNoticeActivity. onRequest
 * shows the loading dialog, and onResponse or onFailure hides it. On a "200" code onResponse
 * records totalCount, parses the "data" array into activity.messages and posts it under code 1, or
 * posts code 2 if the list is empty. MessageNoticeHandler appends code-1 items to the shown list
 * and shows the no-data layout for code 2. Codes 401 and 410 open login or park selection, and any
 * other code also posts 2.
 */
package app.activity.listener;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;

import com.velbeza.hyq.R;
import com.velbeza.hyq.activity.LoginActivity;
import com.velbeza.hyq.activity.MessageNoticeActivity;
import com.velbeza.hyq.activity.ParkSelectActivity;

import app.net.ApiCallback;
import json.JsonUtils;
import com.orhanobut.logger.Logger;
import okhttp3.Request;
import model.MessageInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageNoticeCallback extends ApiCallback {

    public final MessageNoticeActivity activity;

    public MessageNoticeCallback(MessageNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onFailure(Request origin, IOException e) {
        activity.loadingDialog.dismiss();
        Message message5 = new Message();
        message5.what = 119;
        Bundle bundle3 = new Bundle();
        // A network failure shows the local request_fail text under code 119.
        bundle3.putString("msg", activity.getString(R.string.request_fail));
        message5.setData(bundle3);
        MessageNoticeActivity.getHandler(activity).sendMessage(message5);
    }

    @Override
    public void onSuccess(Object data) {

    }

    @Override
    public void onResponse(Object response, Request origin) {
        Message message;
        activity.loadingDialog.dismiss();
        Logger.d("消息通知信息：" + response.toString());
        Map<String, String> map = JsonUtils.parseMap(response.toString());
        // 设置消息总数
        MessageNoticeActivity.setTotalCount(activity, map.get("totalCount"));
        if (map.get("code").equals("200")) {
            // The data entry is taken as a string and parsed again as a JSON array, and each
            // element becomes one MessageInfo.
            String data1 = map.get("data").toString();
            List<MessageInfo> messageNoticeBean = new ArrayList<>();
            try {
                JSONArray jsonArray1 = new JSONArray(data1);
                for (int i1 = 0; i1 < jsonArray1.length(); i1++) {
                    MessageInfo bean = new MessageInfo();
                    JSONObject jsonObject = jsonArray1.getJSONObject(i1);
                    // optString returns an empty string for a missing key, so an absent field
                    // leaves that property blank and does not end the loop.
                    bean.title = jsonObject.optString("title");
                    bean.photo = jsonObject.optString("photo");
                    bean.parkId = jsonObject.optString("parkId");
                    bean.operator = jsonObject.optString("operator");
                    bean.id = jsonObject.optString("id");
                    bean.content = jsonObject.optString("content");
                    // The server's createTimeStr field fills createTime.
                    bean.createTime = jsonObject.optString("createTimeStr");
                    messageNoticeBean.add(bean);
                }
            } catch (JSONException e) {
                // A malformed element is only logged. Items parsed before it stay in the list, so
                // a partial list can still be shown.
                e.printStackTrace();
            }
            // activity.messages is replaced, not appended to; merging with earlier pages is left
            // to the handler.
            activity.messages = messageNoticeBean;
            //发送消息更新UI数据
            if (activity.messages.size() != 0) {
                message = new Message();
                message.what = 1;
                Bundle bundle1 = new Bundle();
                // The cast holds here because activity.messages was just set to the ArrayList
                // built above.
                bundle1.putParcelableArrayList("messageNoticeBeans", (ArrayList<? extends Parcelable>) activity.messages);
                message.setData(bundle1);
                MessageNoticeActivity.getHandler(activity).sendMessage(message);
            } else {
                message = new Message();
                message.what = 2;
                MessageNoticeActivity.getHandler(activity).sendMessage(message);
            }
        } else if (map.get("code").equals("401")) {
            Intent intent1 = new Intent(activity, LoginActivity.class);
            activity.startActivity(intent1);
            // On 401 this screen is finished after login is opened, and no message is posted.
            activity.finish();
        } else if (map.get("code").equals("410")) {
            Intent intent1 = new Intent(activity, ParkSelectActivity.class);
            activity.startActivity(intent1);
            message = new Message();
            message.what = 119;
            Bundle bundle1 = new Bundle();
            bundle1.putString("msg", map.get("msg"));
            message.setData(bundle1);
            MessageNoticeActivity.getHandler(activity).sendMessage(message);
        } else {
            // Other codes show the no-data view without a toast; the server's msg is not used.
            message = new Message();
            message.what = 2;
            MessageNoticeActivity.getHandler(activity).sendMessage(message);
        }
    }


    @Override
    public void onRequest(Request origin) {
        activity.loadingDialog.dialog.show();
    }
}
