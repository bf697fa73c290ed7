/*
 * Runs LoginActivity's UI messages. Message 4 stores the user agreement address and then starts
 * the privacy policy request, message 5 stores the privacy policy address, and 119 shows the
 * bundle's "msg" as a toast. Messages 4 and 5 each copy their address into AppState as well.
 */
package app.activity.listener;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.orhanobut.logger.Logger;
import com.velbeza.hyq.activity.LoginActivity;

import app.util.AppState;

// Handles UI messages for LoginActivity
public class LoginHandler extends Handler {

    /**
     * The login screen whose item lists and address fields this handler reads and sets.
     */
    public final LoginActivity activity;

    public LoginHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 4:
                // Only the first entry's remarks is used, so userAgreementItems must not be empty.
                LoginActivity.setUserAgreementUrl(activity,
                        activity.userAgreementItems.get(0).get("remarks"));
                // The address is logged after it is stored, so the log shows what was actually
                // set.
                Logger.d("用户协议URL---》" + LoginActivity.getUserAgreementUrl(activity));
                // Copied to AppState so that code without the activity can use the address.
                AppState.userAgreementUrl = LoginActivity.getUserAgreementUrl(activity);
                // The privacy request starts only after the agreement address is in place, so the
                // two requests run one after the other.
                LoginActivity.fetchPrivacyPolicyStatic(activity);
                break;
            case 5:
                // As in case 4, only entry 0 is read, so privacyPolicyItems needs at least one
                // element.
                LoginActivity.setPrivacyPolicyUrl(activity,
                        activity.privacyPolicyItems.get(0).get("remarks"));
                AppState.privacyPolicyUrl = LoginActivity.getPrivacyPolicyUrl(activity);
                Logger.d(common.StringUtils.newBuilder("隐私协议URL---》").append(
                        LoginActivity.getPrivacyPolicyUrl(activity)).toString());
                break;
            case 119:
                // The toast text is the bundle's "msg", filled by the callbacks from the server
                // reply or from request_fail.
                Bundle data = msg.getData();
                activity.showToast(data.getString("msg"));
                break;
        }
    }
}
