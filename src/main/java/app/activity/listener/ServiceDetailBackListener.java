/*
 * Finishes ServiceDetailActivity when the view it is attached to is clicked, which gives that
 * screen its back action.
 */
package app.activity.listener;

import android.view.View;

import com.velbeza.hyq.activity.ServiceDetailActivity;

// Closes ServiceDetailActivity when clicked
public class ServiceDetailBackListener implements View.OnClickListener {

    /**
     * The screen this listener closes when its view is clicked.
     */
    public final ServiceDetailActivity activity;

    public ServiceDetailBackListener(ServiceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
