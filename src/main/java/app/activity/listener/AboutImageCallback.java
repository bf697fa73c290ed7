/*
 * Handles the reply to AboutActivity's image address request, and onRawResponse does all of the
 * work. A "200" reply rebuilds activity.photoDictList from the "data" array and sends message 2.
 * AboutHandler's case 2 loads the first entry's remarks into qrCodeImage and then calls
 * loadParkIntroduceFor, so this reply is what moves the About screen's chain of loads on. Error
 * codes and network failures follow the same rules as the company request: 401 opens login, 410
 * starts park selection, other codes show "msg", and the screen closes unless the code was 410.
 */
package app.activity.listener;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.orhanobut.logger.Logger;
import com.velbeza.hyq.R;
import com.velbeza.hyq.activity.AboutActivity;
import com.velbeza.hyq.activity.LoginActivity;
import com.velbeza.hyq.activity.ParkSelectActivity;

import app.net.ApiCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Callback for the WeChat image address request of AboutActivity
public class AboutImageCallback extends ApiCallback {

    /**
     * The screen whose loading dialog, handler and photoDictList this callback uses.
     */
    public final AboutActivity activity;

    public AboutImageCallback(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onRequest(Request request) {
    }

    @Override
    public void onFailure(Request request, IOException e) {
        // what 119 is the code AboutHandler shows as a toast, here carrying the request_fail
        // string.
        Message msg = common.StringUtils.dismissMessage(activity.loadingDialog);
        msg.what = 119;
        Bundle bundle = new Bundle();
        common.StringUtils.putStringResource(activity, R.string.request_fail, bundle, "msg");
        msg.setData(bundle);
        AboutActivity.getHandler(activity).sendMessage(msg);
        // Closing after a failure means the later steps of the load chain never run.
        activity.finish();
    }

    @Override
    public void onRawResponse(Object rawResponse) {
        // The raw reply is appended to the builder started with the log prefix, so the same text
        // is logged and parsed.
        String body = common.StringUtils.appendToString(rawResponse,
                common.StringUtils.dismissAndBuild(activity.loadingDialog, "获取微信图片地址："));

        // Only "code", "data" and "msg" are read from this map.
        Map parsed = common.StringUtils.logAndParseResponse(body, new Object[0], rawResponse);
        Logger.d(common.StringUtils.newBuilder("jsonArray：").append(parsed.get("data")).toString());

        if (parsed.get("code").equals("200")) {
            try {
                // A "data" value that is not a JSON array throws, and then message 2 is not sent,
                // so loadParkIntroduceFor is never reached.
                JSONArray jsonArray = new JSONArray(parsed.get("data").toString());
                // Replaced rather than cleared; an empty array gives an empty list, and
                // AboutHandler then skips loading the photo but still continues the chain.
                activity.photoDictList = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    Map<String, String> map = new HashMap<>();
                    JSONObject obj = jsonArray.getJSONObject(i);
                    // A missing "remarks" becomes an empty string, so a photo load would be
                    // attempted with an empty address.
                    String remarks = obj.optString("remarks");
                    map.put("remarks", remarks);
                    activity.photoDictList.add(map);
                }
                Message msg = new Message();
                msg.what = 2;
                AboutActivity.getHandler(activity).sendMessage(msg);
            } catch (JSONException e) {
                // After this error the list may hold only the elements parsed before the bad one.
                e.printStackTrace();
            }
        } else {
            if (parsed.get("code").equals("401")) {
                Intent intent = new Intent(activity, LoginActivity.class);
                activity.startActivity(intent);
            } else if (parsed.get("code").equals("410")) {
                Intent intent = new Intent(activity, ParkSelectActivity.class);
                // For 410 the helper receives the activity and the ParkSelectActivity intent and
                // returns the message to send.
                Message msg = common.StringUtils.startAndCreateMessage(activity, intent);
                msg.what = 119;
                Bundle bundle = new Bundle();
                common.StringUtils.putMapValue(parsed, "msg", bundle, "msg");
                msg.setData(bundle);
                AboutActivity.getHandler(activity).sendMessage(msg);
                // This return keeps the screen open for 410; every other non-200 code falls
                // through to finish.
                return;
            } else {
                Message msg = new Message();
                msg.what = 119;
                Bundle bundle = new Bundle();
                common.StringUtils.putMapValue(parsed, "msg", bundle, "msg");
                msg.setData(bundle);
                AboutActivity.getHandler(activity).sendMessage(msg);
            }
            // Reached for 401 and for unrecognised codes.
            activity.finish();
        }
    }

    @Override
    public void onResponse(Object rawResponse, Request request) {
    }
}
