package app.activity.listener;

import android.view.View;

import app.util.AppState;
import com.velbeza.hyq.activity.MessageAuthActivity;

public class MessageAuthCloseListener implements View.OnClickListener {
    public final MessageAuthActivity activity;

    public MessageAuthCloseListener(MessageAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View it) {
        // When entryFrom is 2, the back handler gets 0 on close. MessageAuthLoginCallback passes 2
        // after a successful login.
        if (AppState.entryFrom == 2) {
            MessageAuthActivity.backPressHandler.onIndexChanged(0);
        }

        activity.finish();
        activity.hideKeyboardFromWindow();
    }
}
