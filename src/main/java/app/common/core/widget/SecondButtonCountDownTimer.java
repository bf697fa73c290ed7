package app.common.core.widget;

import android.os.CountDownTimer;

import com.velbeza.hyq.view.StyleSizedCountDownButton;

/**
 * Drives a StyleSizedCountDownButton as ButtonCountDownTimer drives a CountDownButton: not ready and
 * showing the seconds left while counting, back to its initial look when done.
 */
public class SecondButtonCountDownTimer extends CountDownTimer {

    private final StyleSizedCountDownButton button;

    public SecondButtonCountDownTimer(StyleSizedCountDownButton button, long totalMillis, long intervalMillis) {
        super(totalMillis, intervalMillis);
        this.button = button;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        StyleSizedCountDownButton.setReady(button, false);
        button.setText(millisUntilFinished / 1000 + "s后重新获取");
    }

    @Override
    public void onFinish() {
        StyleSizedCountDownButton.setReady(button, true);
        StyleSizedCountDownButton.resetButton(button);
    }
}
