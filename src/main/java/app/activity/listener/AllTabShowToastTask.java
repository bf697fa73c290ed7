/*
 * Runnable that, each time it runs, looks up the toast stored on the given AllTabActivity through
 * getToast and shows it.
 */
package app.activity.listener;

import com.velbeza.hyq.activity.AllTabActivity;

/**
 * Shows the screen's stored toast when run.
 */
public class AllTabShowToastTask implements Runnable {
    public final AllTabActivity activity;

    public AllTabShowToastTask(AllTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AllTabActivity.getToast(activity).show();
    }
}
