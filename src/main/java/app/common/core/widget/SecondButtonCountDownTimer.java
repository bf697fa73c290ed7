package app.common.core.widget;

import android.os.CountDownTimer;

import com.velbeza.hyq.view.CountDownButton_2;

/**
 * Drives a CountDownButton_2 as ButtonCountDownTimer drives a CountDownButton: not ready and
 * showing the seconds left while counting, back to its initial look when done.
 */
public class SecondButtonCountDownTimer extends CountDownTimer {

    private final CountDownButton_2 button;

    public SecondButtonCountDownTimer(CountDownButton_2 button, long totalMillis, long intervalMillis) {
        super(totalMillis, intervalMillis);
        this.button = button;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        CountDownButton_2.setReady(button, false);
        button.setText(millisUntilFinished / 1000 + "s后重新获取");
    }

    @Override
    public void onFinish() {
        CountDownButton_2.setReady(button, true);
        CountDownButton_2.resetButton(button);
    }
}
