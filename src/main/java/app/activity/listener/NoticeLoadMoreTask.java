package app.activity.listener;

import android.widget.Toast;

import com.velbeza.hyq.R;
import com.velbeza.hyq.activity.NoticeActivity;

import app.util.NetworkUtils;
import app.util.ToastHelper;

/**
 * Load-more task for the notice list. When online it requests the next page of notices and their
 * total count; otherwise it shows a network-error toast.
 */
public class NoticeLoadMoreTask implements Runnable {

    public final NoticeActivity activity;

    public NoticeLoadMoreTask(NoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (NetworkUtils.isNetworkAvailable(activity)) {

            NoticeActivity.nextPage(activity);
            NoticeActivity.loadNotices(activity);
        } else {
            ToastHelper.show(activity, activity.getResources().getString(R.string.network_exception), Toast.LENGTH_SHORT);
        }
        // Runs on both paths, so the refresh always finishes.
        NoticeActivity.stopLoadMore(activity);
    }
}
