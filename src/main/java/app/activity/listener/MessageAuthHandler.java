/*
 * Turns messages from MessageAuthLoginCallback into UI on the handler's thread. what 119 shows the
 * bundle's msg as a toast. what 120 first clears the verify-code input so a new code can be typed,
 * then shows the same toast.
 */
package app.activity.listener;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.velbeza.hyq.activity.MessageAuthActivity;

public class MessageAuthHandler extends Handler {
    public final MessageAuthActivity activity;

    public MessageAuthHandler(MessageAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 120:
                activity.verifyCodeView.getEditText().setText("");
                // falls through to show the message
            case 119:
                Bundle data = msg.getData();
                activity.showToast(data.getString("msg"));
                return;
            default:
                return;
        }
    }
}
