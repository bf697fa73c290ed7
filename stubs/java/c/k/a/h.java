// Stand-in for androidx.fragment.app.FragmentActivity (unnamed in the code): an Activity hosting c.k.a.g_2 fragments.
package c.k.a;

import android.app.Activity;

public class h extends Activity {
    private final n fragments = new n(this);

    /** getSupportFragmentManager. */
    public n g() {
        return fragments;
    }

    @Override
    protected void onResume() {
        super.onResume();
        fragments.setResumed(true);
    }

    @Override
    protected void onPause() {
        fragments.setResumed(false);
        super.onPause();
    }
}
