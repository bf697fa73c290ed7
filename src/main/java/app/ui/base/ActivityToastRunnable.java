package app.ui.base;

/**
 * Shows the static BaseActivity.toast. The activity argument is not kept.
 */
public class ActivityToastRunnable implements Runnable {
    @Override
    public void run() {
        BaseActivity.toast.show();
    }

    public ActivityToastRunnable(BaseActivity activity) {}
}
