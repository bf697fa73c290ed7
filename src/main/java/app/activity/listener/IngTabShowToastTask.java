/*
 * Runnable that shows the toast held by the given IngTabActivity, fetched through
 * IngTabActivity.getToast each time it runs.
 */
package app.activity.listener;

import com.velbeza.hyq.activity.IngTabActivity;

public class IngTabShowToastTask implements Runnable {
    public final IngTabActivity ingTabActivity;

    public IngTabShowToastTask(IngTabActivity ingTabActivity) {
        this.ingTabActivity = ingTabActivity;
    }

    @Override
    public void run() {
        IngTabActivity.getToast(this.ingTabActivity).show();
    }
}
