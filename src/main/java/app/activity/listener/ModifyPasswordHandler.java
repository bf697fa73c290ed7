/*
 * Main-thread handler for ModifyPasswordActivity that reacts only to what=119. It shows the
 * bundle's msg string through the activity's showToast, and ignores any other code.
 */
package app.activity.listener;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.velbeza.hyq.activity.ModifyPasswordActivity;

public class ModifyPasswordHandler extends Handler {

    public final ModifyPasswordActivity activity;

    public ModifyPasswordHandler(ModifyPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 119) {
            Bundle data = msg.getData();
            activity.showToast(data.getString("msg"));
        }
    }
}
