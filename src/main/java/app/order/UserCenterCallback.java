package app.order;

import com.velbeza.hyq.R;

import app.net.ApiCallback;
import app.util.PrefsHelper;
import json.JsonUtils;
import okhttp3.Request;
import model.UserInfo;

import java.io.IOException;
import java.util.Map;

/**
 * Reloads the user for the user tab: keeps nickname and photo with the login and shows them. A
 * failed request or another code is shown as a toast on the UI thread, as the handlers show theirs.
 */
public class UserCenterCallback extends ApiCallback<String> {
    public final UserCenterFragment fragment;

    public UserCenterCallback(UserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onRequest(Request request) {
    }

    @Override
    public void onFailure(Request request, IOException e) {
        String message = fragment.activity.getString(R.string.request_fail);
        fragment.activity.runOnUiThread(new UserCenterShowRunnable(fragment, message));
    }

    @Override
    public void onSuccess(String body) {
        Map map = JsonUtils.parseMap(body);
        if (!"200".equals(map.get("code"))) {
            fragment.activity.runOnUiThread(new UserCenterShowRunnable(fragment, (String) map.get("msg")));
            return;
        }
        UserInfo user = JsonUtils.parseUserInfo(map.get("data").toString());
        PrefsHelper loginPrefs = new PrefsHelper(fragment.activity, "login_info");
        loginPrefs.put("SPManager.Nickname", user.nickName);
        loginPrefs.put("SPManager.Photo", "".equals(user.headImage) ? "" : user.headHost + user.headImage);
        fragment.activity.runOnUiThread(new UserCenterShowRunnable(fragment, null));
    }
}
