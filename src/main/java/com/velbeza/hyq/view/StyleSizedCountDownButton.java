/*
 * Verification-code button that reads the same Styleables.CountDownButton attributes as
 * CountDownButton but sets no text size, so the size from its style or layout stays. Construction
 * applies the idle label, color and background directly. It then builds a
 * SecondButtonCountDownTimer with this button and the read timings. resetButton restores that
 * label, color and background, and together with setReady and getTintColor it gives outside code
 * access to the button's state.
 */
package com.velbeza.hyq.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;

import app.common.core.Styleables;
import app.common.core.widget.SecondButtonCountDownTimer;

/**
 * 获取验证码的倒计时按钮。
 * Like CountDownButton, except that its text size is the one its style gives.
 */
@SuppressLint("AppCompatCustomView")
public class StyleSizedCountDownButton extends Button {
    // total millis until complete
    public long totalMillis; //参数一倒计时的总的时间
    // millis to tick
    public long intervalMillis; //参数二间隔时间

    // resource id to background when don't sendCode
    public int backgroundRes;

    public int tintColor;//字体颜色

    public CountDownTimer timer;

    /**
     * True from construction and changed only by setReady; startCountDown does not check it.
     */
    public boolean ready;

    public StyleSizedCountDownButton(Context context) {
        this(context, null, 0);
    }

    public StyleSizedCountDownButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("ResourceAsColor")
    public StyleSizedCountDownButton(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
        //重点：obtainStyledAttributes方法就是把xml中你定制的属性解析到TypedArray当中
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs, Styleables.CountDownButton, defStyleAttr, 0);

        // a.getInt(index,defStyle) 最后一个参数是用来「如果a中没有返回该index对应值时候，就会返回此处设置的默认值」
        totalMillis = a.getInt(2, 60000);
        // With no attributes the countdown runs 60000 ms in 1000 ms steps, 60 ticks.
        intervalMillis = a.getInt(1, 1000);
        backgroundRes = a.getResourceId(3, android.R.color.transparent);
        tintColor = a.getColor(0, Color.TRANSPARENT);
        //回收TypedArray
        a.recycle();

        ready = true;
        setGravity(Gravity.CENTER);
        setText("获取验证码");
        setTextColor(Color.parseColor("#2634C5"));
        setBackgroundResource(backgroundRes);

        // The timer takes the timings as they are now; later changes to the fields do not reach
        // it.
        timer = new SecondButtonCountDownTimer(this, totalMillis, intervalMillis);
    }

    public void startCountDown() {
        timer.start();
    }

    public boolean isReady() {
        return ready;
    }

    //供倒计时定时器修改ready的值
    public static boolean setReady(StyleSizedCountDownButton button, boolean ready) {
        button.ready = ready;
        return ready;
    }

    public static void resetButton(StyleSizedCountDownButton button) {
        // Restores the construction look; the text size is left alone, as in the constructor.
        button.setText("获取验证码");
        button.setTextColor(Color.parseColor("#2634C5"));
        button.setBackgroundResource(button.backgroundRes);
    }

    public static int getTintColor(StyleSizedCountDownButton button) {
        return button.tintColor;
    }

}
