package app.order;

/**
 * Shows the user tab's user again when run.
 */
public class UserCenterShowRunnable implements Runnable {
    public final UserCenterFragment fragment;

    public UserCenterShowRunnable(UserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.showUser();
    }
}
