package app.order;

import app.ui.base.BaseFragment;

/**
 * Opens the login screen from a fragment's view while nobody is logged in. The debounce and the
 * start itself are in BaseFragment.DebouncedClickListener.
 */
public class LoginClickListener extends BaseFragment.DebouncedClickListener {
    public final BaseFragment fragment;

    public LoginClickListener(BaseFragment fragment) {
        fragment.super();
        this.fragment = fragment;
    }
}
