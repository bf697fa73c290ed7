package app.ui.base;

/**
 * Shows the static BaseFragment.toast. The one-argument form does not keep the fragment; the
 * two-argument form runs the fragment's showToast again, where the toast can be made.
 */
public class FragmentToastRunnable implements Runnable {
    public BaseFragment fragment;
    public String message;

    @Override
    public void run() {
        if (fragment != null) {
            fragment.showToast(message);
        } else {
            BaseFragment.toast.show();
        }
    }

    public FragmentToastRunnable(BaseFragment fragment) {}

    public FragmentToastRunnable(BaseFragment fragment, String message) {
        this.fragment = fragment;
        this.message = message;
    }
}
