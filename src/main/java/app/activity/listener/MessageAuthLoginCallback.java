/*
 * Handles the verify-code login request from MessageAuthActivity: results arrive through
 * onResponse, and network errors through onFailure. Code 200 parses a LoginResponse, keeps the
 * token in AppState, writes the token and user fields to the login prefs, sets AppState.loggedIn,
 * posts what 119 with the server msg and finishes the screen. 401 opens LoginActivity and
 * finishes. 410 also starts ParkSelectActivity. 410 and all other codes post what 120 and keep the
 * screen open so the code can be retyped.
 */
package app.activity.listener;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import app.net.ApiCallback;
import app.util.AppState;
import bean.LoginResponse;
import com.orhanobut.logger.Logger;
import com.velbeza.hyq.R;
import com.velbeza.hyq.activity.LoginActivity;
import com.velbeza.hyq.activity.MessageAuthActivity;
import com.velbeza.hyq.activity.ParkSelectActivity;
import common.StringUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.Request;

public class MessageAuthLoginCallback extends ApiCallback {

    public final MessageAuthActivity activity;

    public MessageAuthLoginCallback(MessageAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onRequest(Request request) {
        // The dialog shown here is handed to StringUtils.dismissAndBuild in both onResponse and
        // onFailure.
        activity.loadingDialog.dialog.show();

    }

    @Override
    public void onSuccess(Object response) {

    }

    @Override
    public void onFailure(Request request, IOException e) {
        // The log gets the exception text, but the user sees only the request_fail string. The
        // screen stays open for another try.
        Logger.d(StringUtils.dismissAndBuild(activity.loadingDialog, "请求失败").append(e.getMessage()).toString());
        Message msg = new Message();
        msg.what = 119;
        Bundle data = new Bundle();
        StringUtils.putResString(activity, R.string.request_fail, data, "msg");
        msg.setData(data);
        MessageAuthActivity.getHandler(activity).sendMessage(msg);
    }

    @Override
    public void onResponse(Object response, Request request) {
        Map resultMap = StringUtils.logAndParseResponse(
                StringUtils.appendResponse(response, StringUtils.dismissAndBuild(activity.loadingDialog, "验证码登录请求信息:")),
                new Object[0], response);
        // code is compared with the string 200. The raw response is then parsed a second time into
        // a LoginResponse, separately from resultMap.
        if (resultMap.get("code").equals("200")) {
            LoginResponse bean = json.JsonUtils.parseLoginResponse(response.toString());
            // The token is kept in memory in AppState and also persisted below. Both writes happen
            // before loggedIn is set.
            AppState.token = bean.data.token;
            MessageAuthActivity.getLoginPrefs(activity).put("SPManager.Token", bean.data.token);
            MessageAuthActivity.getLoginPrefs(activity).put("SPManager.Id", bean.data.user.id);
            MessageAuthActivity.getLoginPrefs(activity).put("SPManager.Mobile", bean.data.user.mobile);
            MessageAuthActivity.getLoginPrefs(activity).put("SPManager.Nickname", bean.data.user.nickname);
            MessageAuthActivity.getLoginPrefs(activity).put("SPManager.SexStr", bean.data.user.sexStr);
            // The photo key is written only for a non-empty photo, as photoPrefix followed by photo.
            if (!"".equals(bean.data.user.photo)) {
                // A photo of a.jpg with a prefix of P is stored as Pa.jpg.
                MessageAuthActivity.getLoginPrefs(activity).put("SPManager.Photo", bean.data.user.photoPrefix + bean.data.user.photo);
            }
            AppState.loggedIn = true;

            // With entryFrom 2, a successful login reports index 2 to backPressHandler, while
            // closing the screen reports 0.
            if (AppState.entryFrom == 2) {
                MessageAuthActivity.backPressHandler.onIndexChanged(2);
            }
            Message msg = new Message();
            msg.what = 119;
            Bundle data = new Bundle();
            StringUtils.putMsg(resultMap, "msg", data, "msg");
            msg.setData(data);
            MessageAuthActivity.getHandler(activity).sendMessage(msg);
        } else if (resultMap.get("code").equals("401")) {
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivity(intent);
        } else {
            Message msg;
            Bundle data;
            if (resultMap.get("code").equals("410")) {
                Intent intent = new Intent(activity, ParkSelectActivity.class);
                msg = StringUtils.startAndCreateMessage(activity, intent);
                // The code is 120 rather than 119 so that MessageAuthHandler clears the entered
                // code before showing the toast.
                msg.what = 120;
                data = new Bundle();
            } else {
                msg = new Message();
                msg.what = 120;
                data = new Bundle();
            }
            StringUtils.putMsg(resultMap, "msg", data, "msg");
            msg.setData(data);
            MessageAuthActivity.getHandler(activity).sendMessage(msg);
            // stays open so the code can be entered again
            return;
        }
        // Only the 200 and 401 paths reach this call.
        activity.finish();
    }
}
