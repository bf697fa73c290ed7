/*
 * Runnable that requests the next page of message notices when a network is available. Without one
 * it shows the network_exception text as a short toast directly.
 */
package app.activity.listener;

import android.widget.Toast;

import com.velbeza.hyq.R;
import com.velbeza.hyq.activity.MessageNoticeActivity;

import app.util.NetworkUtils;
import app.util.ToastHelper;

public class MessageNoticeLoadMoreTask implements Runnable {

    public final MessageNoticeActivity activity;

    public MessageNoticeLoadMoreTask(MessageNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (NetworkUtils.hasNetwork(activity)) {
            // The page is advanced before the request, so loadMessages fetches the new page.
            MessageNoticeActivity.nextPage(activity);
            MessageNoticeActivity.loadMessages(activity);
        } else {
            ToastHelper.show(
                    activity,
                    activity.getResources().getString(R.string.network_exception),
                    Toast.LENGTH_SHORT
            );
        }
        // Runs on both branches, so the load-more state ends even when no request was made.
        MessageNoticeActivity.stopLoadMore(activity);
    }
}
