/*
 * Click listener that closes OrderDetailActivity by finishing it; the clicked view is not
 * inspected.
 */
package app.activity.listener;

import android.view.View;

import com.velbeza.hyq.activity.OrderDetailActivity;

public class OrderDetailCloseListener implements View.OnClickListener {

    public final OrderDetailActivity activity;

    public OrderDetailCloseListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
