/*
 * Click listener for the orders screen's back control. A tap finishes the MyOrderActivity passed
 * in at construction, and it holds no other state.
 */
package app.activity.listener;

import android.view.View;

import com.velbeza.hyq.activity.MyOrderActivity;

/**
 * 返回
 *
 */
public class MyOrderBackListener implements View.OnClickListener {

    public final MyOrderActivity activity;

    public MyOrderBackListener(MyOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
