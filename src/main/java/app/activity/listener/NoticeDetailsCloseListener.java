/*
 * Click listener that closes NoticeDetailsActivity by finishing it when the close view is tapped.
 */
package app.activity.listener;

import android.view.View;

import com.velbeza.hyq.activity.NoticeDetailsActivity;

public class NoticeDetailsCloseListener implements View.OnClickListener {

    public final NoticeDetailsActivity activity;

    public NoticeDetailsCloseListener(NoticeDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
