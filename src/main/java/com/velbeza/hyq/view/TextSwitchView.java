/*
 * TextSwitcher that rotates through a list of strings with in and out animations. setTextStillTime
 * schedules a TimerTask that sends message 1 to a SwitchHandler built around this view. The static
 * helpers let that handler read and set index, compute the next index and show the text at it.
 * They read texts, so setResources must supply a non-empty list before they run.
 */
package com.velbeza.hyq.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.velbeza.hyq.R;

import app.common.core.widget.SwitchHandler;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 带进出动画、定时轮播文字的TextSwitcher。
 */
public class TextSwitchView extends TextSwitcher implements ViewSwitcher.ViewFactory {

    public Timer timer;
    public SwitchTask switchTask;
    public List<String> texts;//想要显示的数据
    /**
     * -1 means nothing is shown yet; computeNextIndex turns it into 0 for the first text.
     */
    public int index = -1;

    /**
     * The timer task runs on the Timer's own thread and only posts message 1 here, so switching
     * the text happens in the handler.
     */
    @SuppressLint("HandlerLeak")//收发消息
    public android.os.Handler handler = new SwitchHandler(this);
    public Context context;

    public TextSwitchView(Context context) {
        super(context);
        this.context = context;
        initSwitcher();
    }

    public TextSwitchView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        initSwitcher();
    }

    public final void initSwitcher() {
        if (timer == null) {
            timer = new Timer();
        }
        // setFactory calls makeView twice to create the two TextViews the switcher alternates
        // between.
        this.setFactory(this);
        //加载动画，作用到两个子组件身上
        this.setInAnimation(AnimationUtils.loadAnimation(context, R.anim.in_animation));
        this.setOutAnimation(AnimationUtils.loadAnimation(context, R.anim.out_animation));
    }

    @Override
    public View makeView() {
        TextView t = new TextView(context);
        t.setSingleLine();
        t.setEllipsize(TextUtils.TruncateAt.END);
        t.setTextColor(Color.parseColor("#2A3F82"));
        // 34 divided by density, rounded: density 2.0 gives 17.5, stored as 17, which setTextSize
        // reads as sp.
        int textSize = (int) (34 / context.getResources().getDisplayMetrics().density + 0.5f);
        t.setTextSize(textSize);
        return t;
    }

    public void setResources(List<String> texts) {
        this.texts = texts;
    }

    /**
     * The constructors always create timer, so the first call schedules the task; later calls do
     * nothing while a task exists, keeping the first interval.
     */
    public void setTextStillTime(long time) {
        if (timer == null) {
            timer = new Timer();
        } else if (switchTask == null) {
            switchTask = new SwitchTask();
            // After 3 ms, fires every time milliseconds; fixed-rate scheduling catches up on runs
            // it missed.
            timer.scheduleAtFixedRate(switchTask, /*start after delay*/3, time);

        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The rotation ends with the view, so the timer's thread doesn't keep it.
        timer.cancel();
    }

    public int getIndex() {
        return index;
    }

    public static Handler getSwitchHandler(TextSwitchView view) {
        return view.handler;
    }

    public static int setIndex(TextSwitchView view, int index) {
        view.index = index;
        return index;
    }

    // 显示当前下标对应的文字
    public static void showCurrentText(TextSwitchView view) {
        view.setText(view.texts.get(view.index));
    }

    // 计算下一个下标，超出末尾时回到开头
    public static int computeNextIndex(TextSwitchView view) {
        int nextIndex = view.index + 1;
        if (nextIndex > view.texts.size() - 1) {
            // Wraps past the end: with 3 texts, index 2 gives 3, and 3 minus 3 is 0.
            nextIndex -= view.texts.size();
        }
        return nextIndex;
    }

    private class SwitchTask extends TimerTask {

        @Override
        public void run() {
            handler.sendEmptyMessage(1);
        }
    }

}
