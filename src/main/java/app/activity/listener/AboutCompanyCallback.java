/*
 * Handles the reply to AboutActivity's company introduction request, and onRawResponse does all of
 * the work. A "200" reply rebuilds activity.introduceDictList from the JSON array in "data" and
 * sends message 3, which AboutHandler turns into activity.introduction. A "401" reply opens
 * LoginActivity, a "410" reply starts ParkSelectActivity and sends message 119, and any other code
 * sends 119 with the server's "msg". A network failure sends 119 with the request_fail string.
 * Each of these outcomes then closes the screen, except the 410 reply.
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

// Callback for the company introduction address request of AboutActivity
public class AboutCompanyCallback extends ApiCallback {

    /**
     * The screen whose loading dialog, handler and introduceDictList this callback reads and
     * replaces.
     */
    public final AboutActivity activity;

    public AboutCompanyCallback(AboutActivity activity) {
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
        // The message comes from the helper, which is given the loading dialog; what 119 is the
        // value AboutHandler shows as a toast of the bundle's "msg" string.
        Message msg = common.StringUtils.dismissMessage(activity.loadingDialog);
        msg.what = 119;
        Bundle bundle = new Bundle();
        common.StringUtils.putStringResource(activity, R.string.request_fail, bundle, "msg");
        msg.setData(bundle);
        AboutActivity.getHandler(activity).sendMessage(msg);
        // The toast message is queued before the screen closes, so a failed request never leaves
        // the About screen half filled.
        activity.finish();
    }

    @Override
    public void onRawResponse(Object rawResponse) {
        // The raw reply is appended to a builder that dismissAndBuild starts with a log prefix,
        // giving a single string to log and parse.
        String body = common.StringUtils.appendToString(rawResponse,
                common.StringUtils.dismissAndBuild(activity.loadingDialog, "获取公司简介地址："));

        // The parsed map supplies "code", "data" and "msg"; codes are compared as strings such as
        // "200", not as numbers.
        Map parsed = common.StringUtils.logAndParseResponse(body, new Object[0], rawResponse);
        Logger.d(common.StringUtils.newBuilder("jsonArray：").append(parsed.get("data")).toString());

        if (parsed.get("code").equals("200")) {
            try {
                // "data" is turned back into text and parsed as an array; anything that is not an
                // array throws JSONException, and then message 3 is never sent.
                JSONArray jsonArray = new JSONArray(parsed.get("data").toString());
                // A new list is made on each reply, so older entries are dropped; an empty array
                // leaves it empty, which AboutHandler's case 3 checks before reading entry 0.
                activity.introduceDictList = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    Map<String, String> map = new HashMap<>();
                    JSONObject obj = jsonArray.getJSONObject(i);
                    // optString yields an empty string when "remarks" is missing, so every array
                    // element still adds one map.
                    String remarks = obj.optString("remarks");
                    map.put("remarks", remarks);
                    activity.introduceDictList.add(map);
                }
                Message msg = new Message();
                msg.what = 3;
                AboutActivity.getHandler(activity).sendMessage(msg);
            } catch (JSONException e) {
                // On a parse error the list may be partly filled and no message goes out.
                e.printStackTrace();
            }
        } else {
            if (parsed.get("code").equals("401")) {
                Intent intent = new Intent(activity, LoginActivity.class);
                activity.startActivity(intent);
            } else if (parsed.get("code").equals("410")) {
                Intent intent = new Intent(activity, ParkSelectActivity.class);
                // For 410 the helper is given the activity and the ParkSelectActivity intent and
                // returns the message sent below.
                Message msg = common.StringUtils.startAndCreateMessage(activity, intent);
                msg.what = 119;
                Bundle bundle = new Bundle();
                common.StringUtils.putMapValue(parsed, "msg", bundle, "msg");
                msg.setData(bundle);
                AboutActivity.getHandler(activity).sendMessage(msg);
                // Returning here skips finish, so a 410 reply is the only case that leaves this
                // screen open.
                return;
            } else {
                Message msg = new Message();
                msg.what = 119;
                Bundle bundle = new Bundle();
                common.StringUtils.putMapValue(parsed, "msg", bundle, "msg");
                msg.setData(bundle);
                AboutActivity.getHandler(activity).sendMessage(msg);
            }
            // Reached after a 401 or any other non-200 code.
            activity.finish();
        }
    }

    @Override
    public void onResponse(Object rawResponse, Request request) {
    }
}
