/*
 * Handles the server's reply to a request that changes the user's gender, turning each outcome
 * into a Handler message or a screen change on the UserInfoActivity it was built with. A network
 * failure sends what 119 with a "msg" text. Code 200 sends what 2. Code 401 opens LoginActivity
 * and finishes the current screen. Any other code sends what 119 through the shared error branch.
 * The other overrides do nothing.
 */
package app.activity.listener;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.velbeza.hyq.R;
import com.velbeza.hyq.activity.LoginActivity;
import com.velbeza.hyq.activity.ParkSelectActivity;
import com.velbeza.hyq.activity.UserInfoActivity;

import app.net.ApiCallback;
import com.orhanobut.logger.Logger;
import okhttp3.Request;

import java.io.IOException;
import java.util.Map;

public class UserInfoSexCallback extends ApiCallback {

    /**
     * Source of resource strings, of the Handler reached through UserInfoActivity.getHandler, and
     * of the context for every Intent started here.
     */
    public final UserInfoActivity userInfoActivity;

    public UserInfoSexCallback(UserInfoActivity userInfoActivity) {
        this.userInfoActivity = userInfoActivity;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onRequest(Request request) {

    }

    @Override
    public void onFailure(Request request, IOException e) {
        // 提示框
        Message msg = new Message();
        msg.what = 119;
        Bundle b = new Bundle();
        // The text goes under the key "msg", the same key the error branches of onSuccess fill.
        b.putString("msg", userInfoActivity.getString(R.string.request_fail));
        msg.setData(b);
        UserInfoActivity.getHandler(userInfoActivity).sendMessage(msg);
    }

    @Override
    public void onBodyRead(Object source) {

    }

    @Override
    public void onSuccess(Object body, Request request) {
        //修改性别反馈数据
        Map<Object, Object> parsed = common.StringUtils.logAndParseResponse(common.StringUtils.appendToString(body,
                common.StringUtils.newBuilder("修改性别反馈数据：")), new Object[0], body);
        // Codes are compared as strings, so a code parsed as a number would match none of the
        // branches and fall to the generic error message.
        Object code = parsed.get("code");
        if (code.equals("200")) {
            Logger.d("修改性别反馈数据22222222：");
            Message msg = new Message();
            msg.what = 2;
            Logger.d("修改性别反馈数据22222222："+UserInfoActivity.getHandler(userInfoActivity));
            UserInfoActivity.getHandler(userInfoActivity).sendMessage(msg);
        } else if (code.equals("401")) {
            Intent intent = new Intent(userInfoActivity, LoginActivity.class);
            userInfoActivity.startActivity(intent);
            // finish removes the user info screen, so Back from the login screen does not return
            // here.
            userInfoActivity.finish();
        } else {
            Message msg = null;
            Bundle b = null;
            if (code.equals("410")) {
                Intent intent = new Intent(userInfoActivity, ParkSelectActivity.class);
                // For 410 the Message comes from the helper, which is handed the
                // ParkSelectActivity intent; its type is then set to 119, as in the generic
                // branch.
                msg = common.StringUtils.startAndCreateMessage(userInfoActivity, intent);
                msg.what = 119;
                b = new Bundle();
            } else {
                msg = new Message();
                msg.what = 119;
                b = new Bundle();
            }
            // Both error branches fill a fresh Bundle through this helper, given the parsed map,
            // the source key "msg", the bundle and the target key "msg".
            common.StringUtils.putMapValue(parsed, "msg", b, "msg");
            msg.setData(b);
            UserInfoActivity.getHandler(userInfoActivity).sendMessage(msg);
        }
    }
}
