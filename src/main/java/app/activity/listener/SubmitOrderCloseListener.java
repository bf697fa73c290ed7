/*
 * Click listener that closes SubmitOrderActivity by finishing it, with no other action.
 */
package app.activity.listener;

import android.view.View;

import com.velbeza.hyq.activity.SubmitOrderActivity;

public class SubmitOrderCloseListener implements View.OnClickListener {

    public final SubmitOrderActivity activity;

    public SubmitOrderCloseListener(SubmitOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
