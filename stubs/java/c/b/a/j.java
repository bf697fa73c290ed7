// Stand-in for androidx.appcompat.app.AppCompatActivity: a fragment-hosting activity without an action bar.
package c.b.a;

import android.view.KeyEvent;

import c.g.i.d_2;
import c.k.a.h;

public class j extends h implements d_2.Component {
    /** getSupportActionBar: these screens draw their own title bars, so there is none. */
    public Object k() {
        return null;
    }

    /** The Activity's own key dispatch, bypassing any dispatchKeyEvent override of a subclass. */
    @Override
    public boolean superDispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }
}
