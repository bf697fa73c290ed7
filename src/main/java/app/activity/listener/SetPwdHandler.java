/*
 * Shows toasts for SetPwdActivity. A message with what 119 has its bundle's msg string passed to
 * showToast, and every other what value is ignored. Messages run on the thread of the Looper this
 * handler was created with.
 */
package app.activity.listener;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.velbeza.hyq.activity.SetPwdActivity;

public class SetPwdHandler extends Handler {
    public final SetPwdActivity activity;

    public SetPwdHandler(SetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 119:

                Bundle data = msg.getData();
                activity.showToast(data.getString("msg"));
                break;
            default:
                break;
        }

    }
}
