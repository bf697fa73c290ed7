/*
 * Handles the password login reply. onRequest shows the loading dialog. On a "200" code,
 * onResponse parses the full raw reply into a LoginResponse, puts the token in AppState and in the
 * login preferences along with the user fields, marks AppState.loggedIn, shows the server's "msg"
 * and closes the screen. Any other code only shows "msg", so the user stays on the login screen
 * and can try again. A network failure logs the error and shows request_fail.
 */
package app.activity.listener;

import android.os.Bundle;
import android.os.Message;

import com.orhanobut.logger.Logger;
import com.velbeza.hyq.R;
import com.velbeza.hyq.activity.LoginActivity;

import app.net.ApiCallback;
import app.util.AppState;
import bean.LoginResponse;

import java.io.IOException;
import java.util.Map;

import okhttp3.Request;

// Callback for the password login request of LoginActivity
public class LoginCallback extends ApiCallback {

    /**
     * The login screen, which supplies the dialog, the handler and the preference store.
     */
    public final LoginActivity activity;

    public LoginCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequest(Request request) {
        // The dialog is shown when the request is made; the failure and response paths both go
        // through dismissAndBuild with this same dialog.
        activity.loadingDialog.dialog.show();
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFailure(Request request, IOException e) {
        // The failure text from the IOException is appended to the log line; the screen is not
        // finished, so a retry is possible.
        Logger.d(common.StringUtils.dismissAndBuild(activity.loadingDialog, "请求失败").append(e.getMessage()).toString());
        Message msg = new Message();
        msg.what = 119;
        Bundle bundle = new Bundle();
        common.StringUtils.putStringResource(activity, R.string.request_fail, bundle, "msg");
        msg.setData(bundle);
        LoginActivity.getHandler(activity).sendMessage(msg);
    }

    @Override
    public void onResponse(Object rawResponse, Request request) {
        // The raw reply is appended to the builder that dismissAndBuild starts, giving one string
        // to log and parse.
        String body = common.StringUtils.appendToString(rawResponse,
                common.StringUtils.dismissAndBuild(activity.loadingDialog, "密码请求数据:"));

        // The map is used only for "code" and "msg"; the user data is read from a second, typed
        // parse below.
        Map parsed = common.StringUtils.logAndParseResponse(body, new Object[0], rawResponse);
        Logger.d(common.StringUtils.newBuilder("Map Code---->").append(parsed.get("code")).toString());

        if (parsed.get("code").equals("200")) {
            // The whole raw reply is parsed again into LoginResponse to reach data.token and
            // data.user.
            LoginResponse loginResponse = json.JsonUtils.parseLoginResponse(rawResponse.toString());
            // The token is set in memory and also written to preferences, under the key
            // "SPManager.Token".
            AppState.token = loginResponse.data.token;
            LoginActivity.getLoginPrefs(activity).put("SPManager.Token", loginResponse.data.token);
            LoginActivity.getLoginPrefs(activity).put("SPManager.Id", loginResponse.data.user.id);
            LoginActivity.getLoginPrefs(activity).put("SPManager.Mobile", loginResponse.data.user.mobile);
            LoginActivity.getLoginPrefs(activity).put("SPManager.Nickname", loginResponse.data.user.nickname);
            LoginActivity.getLoginPrefs(activity).put("SPManager.SexStr", loginResponse.data.user.sexStr);
            // An empty photo leaves any photo value stored earlier in place; otherwise the stored
            // value is photoPrefix joined to photo, for example "p/" and "a.png" give "p/a.png".
            if (!"".equals(loginResponse.data.user.photo)) {
                LoginActivity.getLoginPrefs(activity).put("SPManager.Photo",
                        loginResponse.data.user.photoPrefix + loginResponse.data.user.photo);
            }
            // Set only after all the preference writes above have been made.
            AppState.loggedIn = true;

            // Only when loginType is 2 does backPressHandler get onIndexChanged(2) before this screen
            // closes.
            if (AppState.loginType == 2) {
                LoginActivity.backPressHandler.onIndexChanged(2);
            }
            Message msg = new Message();
            msg.what = 119;
            Bundle bundle = new Bundle();
            common.StringUtils.putMapValue(parsed, "msg", bundle, "msg");
            msg.setData(bundle);
            // The success message is queued before finish, so the server's "msg" is still shown as
            // the screen closes.
            LoginActivity.getHandler(activity).sendMessage(msg);
            activity.finish();
        } else {
            // Non-200 replies, 401 included, only show "msg"; no screen is started or finished.
            Message msg = new Message();
            msg.what = 119;
            Bundle bundle = new Bundle();
            common.StringUtils.putMapValue(parsed, "msg", bundle, "msg");
            msg.setData(bundle);
            LoginActivity.getHandler(activity).sendMessage(msg);
        }
    }

    @Override
    public void onRawResponse(Object rawResponse) {
    }
}
