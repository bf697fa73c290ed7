/*
 * Handler for the update screen that shows 119 messages as toasts and stores the two URLs fetched
 * by the agreement and privacy callbacks. Message 4 takes the first agreement item's remarks as
 * the dict value and as AppState.userAgreementUrl, then calls reloadPrivacyPolicy. Message 5 takes
 * the first privacy item's remarks as the dict name and as AppState.privacyPolicyUrl. Codes
 * without a case are ignored.
 */
package app.activity.listener;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.orhanobut.logger.Logger;
import com.velbeza.hyq.activity.VersionUpdateActivity;

import app.util.AppState;

public class VersionUpdateHandler extends Handler {

    public final VersionUpdateActivity activity;

    public VersionUpdateHandler(VersionUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 119:
                Bundle data = msg.getData();
                Toast.makeText(activity, data.getString("msg"), Toast.LENGTH_SHORT).show();
                break;
            case 4: //加载用户协议url
                // Only element 0 is used; AgreementUrlCallback fills this list before sending
                // message 4, and it must be non-empty.
                VersionUpdateActivity.setDictValue(activity, activity.userAgreementItems.get(0).get("remarks"));
                AppState.userAgreementUrl = VersionUpdateActivity.getDictValue(activity);
                Logger.d("用户协议URL---》" + VersionUpdateActivity.getDictValue(activity));
                // Called only after the agreement URL is stored, which chains the privacy-policy
                // step behind the agreement reply.
                VersionUpdateActivity.reloadPrivacyPolicy(activity);
                break;
            case 5: //加载隐私协议url
                // This dict name is the URL that AgreementClickSpan opens; until it is set, a tap
                // gives the network-exception toast.
                VersionUpdateActivity.setDictName(activity, activity.privacyPolicyItems.get(0).get("remarks"));
                AppState.privacyPolicyUrl = VersionUpdateActivity.getDictName(activity);
                Logger.d("隐私协议URL---》" + VersionUpdateActivity.getDictName(activity));
                break;
        }
    }
}
