package app.order;

/**
 * Shows the user tab's user again when run, or, when given a message, shows it as a toast.
 */
public class UserCenterShowRunnable implements Runnable {
    public final UserCenterFragment fragment;
    public final String message;

    public UserCenterShowRunnable(UserCenterFragment fragment, String message) {
        this.fragment = fragment;
        this.message = message;
    }

    @Override
    public void run() {
        if (message != null) {
            fragment.showToast(message);
        } else {
            fragment.showUser();
        }
    }
}
