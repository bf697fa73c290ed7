/*
 * Click listener that closes NoticeActivity by finishing it; nothing else is done on click.
 */
package app.activity.listener;

import android.view.View;

import com.velbeza.hyq.activity.NoticeActivity;

public class NoticeCloseListener implements View.OnClickListener {

    public final NoticeActivity activity;

    public NoticeCloseListener(NoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
