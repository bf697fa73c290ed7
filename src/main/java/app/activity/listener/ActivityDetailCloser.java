/*
 * Finishes ActivityDetailActivity when the view it is attached to is clicked.
 */
package app.activity.listener;

import android.view.View;

import com.velbeza.hyq.activity.ActivityDetailActivity;

// Closes ActivityDetailActivity when clicked
public class ActivityDetailCloser implements View.OnClickListener {

    /**
     * The screen this listener closes.
     */
    public final ActivityDetailActivity activity;

    public ActivityDetailCloser(ActivityDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
