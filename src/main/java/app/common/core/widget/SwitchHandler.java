package app.common.core.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.velbeza.hyq.view.TextSwitchView;

/**
 * Shows the next text of a TextSwitchView on each message 1 from its timer.
 */
public class SwitchHandler extends Handler {

    private final TextSwitchView view;

    public SwitchHandler(TextSwitchView view) {
        super(Looper.getMainLooper());
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            TextSwitchView.setIndex(view, TextSwitchView.computeNextIndex(view));
            TextSwitchView.showCurrentText(view);
        }
    }
}
