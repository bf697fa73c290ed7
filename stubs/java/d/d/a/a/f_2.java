// Stand-in for com.handmark.pulltorefresh.library.PullToRefreshBase (obfuscated name): the base layout and its listener type.
package d.d.a.a;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/** The pulling itself is done by the real-named subclass, com.handmark.pulltorefresh.library.PullToRefreshBase. */
public abstract class f_2<T extends View> extends LinearLayout {
    /** OnRefreshListener2. */
    public interface d_2<V extends View> {
        /** onPullDownToRefresh: pulled down at the top. */
        void a(f_2<V> refreshView);

        /** onPullUpToRefresh: pulled up at the bottom. */
        void b(f_2<V> refreshView);
    }

    public f_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
