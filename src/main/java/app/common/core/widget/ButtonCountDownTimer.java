package app.common.core.widget;

import android.os.CountDownTimer;

import com.velbeza.hyq.view.CountDownButton;

/**
 * Drives a CountDownButton: not ready and showing the seconds left while counting, back to its
 * initial look when done.
 */
public class ButtonCountDownTimer extends CountDownTimer {

    private final CountDownButton button;

    public ButtonCountDownTimer(CountDownButton button, long totalMillis, long intervalMillis) {
        super(totalMillis, intervalMillis);
        this.button = button;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        CountDownButton.setReady(button, false);
        button.setText(millisUntilFinished / 1000 + "s后重新获取");
    }

    @Override
    public void onFinish() {
        CountDownButton.setReady(button, true);
        CountDownButton.resetButton(button);
    }
}
