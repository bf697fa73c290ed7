package app.ui.base;

/**
 * Shows the static BaseFragment.toast. The fragment argument is not kept.
 */
public class FragmentToastRunnable implements Runnable {
    @Override
    public void run() {
        BaseFragment.toast.show();
    }

    public FragmentToastRunnable(BaseFragment fragment) {}
}
