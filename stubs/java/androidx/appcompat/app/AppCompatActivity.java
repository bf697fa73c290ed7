// Stand-in for androidx.appcompat.app.AppCompatActivity: a fragment-hosting activity without an action bar.
package androidx.appcompat.app;

import android.view.KeyEvent;

import androidx.core.view.KeyEventDispatcher;
import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity implements KeyEventDispatcher.Component {
    /** These screens draw their own title bars, so there is none. */
    public Object getSupportActionBar() {
        return null;
    }

    /** The Activity's own key dispatch, bypassing any dispatchKeyEvent override of a subclass. */
    @Override
    public boolean superDispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }
}
