package app.ui.base;

/**
 * Shows the static BaseActivity.toast. The one-argument form does not keep the activity; the
 * two-argument form runs the activity's showToast again, where the toast can be made.
 */
public class ActivityToastRunnable implements Runnable {
    public BaseActivity activity;
    public String message;

    @Override
    public void run() {
        if (activity != null) {
            activity.showToast(message);
        } else {
            BaseActivity.toast.show();
        }
    }

    public ActivityToastRunnable(BaseActivity activity) {}

    public ActivityToastRunnable(BaseActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }
}
