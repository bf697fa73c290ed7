/*
 * Handles the reply to LoginActivity's privacy policy address request. A "200" reply rebuilds
 * privacyPolicyItems and sends message 5. Any other code dismisses the loading dialog, then opens
 * another LoginActivity for 401, starts ParkSelectActivity and shows "msg" for 410, or shows "msg"
 * for other codes. Unlike the About callbacks, no path here finishes the activity. A network
 * failure shows request_fail through message 119.
 */
package app.activity.listener;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.orhanobut.logger.Logger;
import com.velbeza.hyq.R;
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

// Callback for the URL request of LoginActivity
public class LoginPrivacyUrlCallback extends ApiCallback {

    /**
     * The login screen whose privacyPolicyItems list and handler this callback uses.
     */
    public final LoginActivity activity;

    public LoginPrivacyUrlCallback(LoginActivity activity) {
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
        // The message comes from the helper, which is given the loading dialog; 119 makes
        // LoginHandler show the request_fail text.
        Message msg = common.StringUtils.dismissMessage(activity.loadingDialog);
        msg.what = 119;
        Bundle bundle = new Bundle();
        common.StringUtils.putStringResource(activity, R.string.request_fail, bundle, "msg");
        msg.setData(bundle);
        LoginActivity.getHandler(activity).sendMessage(msg);
    }

    /**
     * Fills privacyPolicyItems from the reply and sends message 5, which the handler stores as the
     * privacy policy address.
     */
    @Override
    public void onRawResponse(Object rawResponse) {
        // The raw reply is appended to the builder started with a log prefix, to be logged and
        // parsed.
        String body = common.StringUtils.appendToString(rawResponse,
                common.StringUtils.dismissAndBuild(activity.loadingDialog, "获取URL："));

        // Only "code", "data" and "msg" are taken from the parsed map.
        Map parsed = common.StringUtils.logAndParseResponse(body, new Object[0], rawResponse);
        Logger.d(common.StringUtils.newBuilder("jsonArray：").append(parsed.get("data")).toString());

        if (parsed.get("code").equals("200")) {
            try {
                // A "data" value that is not an array throws at once, so privacyPolicyItems keeps
                // its previous list and message 5 is never sent.
                JSONArray jsonArray = new JSONArray(parsed.get("data").toString());
                // A new list is made for each reply; an empty array leaves it empty, and
                // LoginHandler's case 5 then reads entry 0 of an empty list.
                activity.privacyPolicyItems = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    Map<String, String> map = new HashMap<>();
                    JSONObject obj = jsonArray.getJSONObject(i);
                    // A missing "remarks" is stored as an empty string, which then becomes the
                    // privacy policy address.
                    String remarks = obj.optString("remarks");
                    map.put("remarks", remarks);
                    activity.privacyPolicyItems.add(map);
                }
                // Sent only if every element parsed. A JSONException skips it and leaves
                // privacyPolicyItems partly filled.
                Message msg = new Message();
                msg.what = 5;
                LoginActivity.getHandler(activity).sendMessage(msg);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // The dialog is dismissed explicitly on this path before any branch runs.
            activity.loadingDialog.dismiss();
            if (parsed.get("code").equals("401")) {
                Intent intent = new Intent(activity, LoginActivity.class);
                // Starts a new LoginActivity from this LoginActivity; the current one is not
                // closed.
                activity.startActivity(intent);
            } else if (parsed.get("code").equals("410")) {
                Intent intent = new Intent(activity, ParkSelectActivity.class);
                // For 410 the helper is given the activity and the ParkSelectActivity intent and
                // supplies the message sent next.
                Message msg = common.StringUtils.startAndCreateMessage(activity, intent);
                msg.what = 119;
                Bundle bundle = new Bundle();
                common.StringUtils.putMapValue(parsed, "msg", bundle, "msg");
                msg.setData(bundle);
                LoginActivity.getHandler(activity).sendMessage(msg);
            } else {
                // Any other code shows the server's "msg", and the login screen stays usable.
                Message msg = new Message();
                msg.what = 119;
                Bundle bundle = new Bundle();
                common.StringUtils.putMapValue(parsed, "msg", bundle, "msg");
                msg.setData(bundle);
                LoginActivity.getHandler(activity).sendMessage(msg);
            }
        }
    }

    @Override
    public void onResponse(Object rawResponse, Request request) {
    }
}
