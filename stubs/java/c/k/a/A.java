// Stand-in for androidx.fragment.app.FragmentPagerAdapter: pager pages made of c.k.a.g_2 fragment views.
package c.k.a;

import android.view.View;
import android.view.ViewGroup;

import c.u.a.a_2;

public abstract class A extends a_2 {
    private final n manager;
    private g_2 primary;

    public A(n fm) {
        manager = fm;
    }

    /** getItem: the fragment shown on a page. */
    public abstract g_2 a(int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        g_2 f = a(position);
        if (f != primary) {
            f.setUserVisibleHint(false);
        }
        View v = manager.show(f, container);
        if (v != null && v.getParent() == null) {
            container.addView(v);
        }
        return f;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        g_2 f = (g_2) object;
        if (f.view != null) {
            container.removeView(f.view);
        }
        manager.hide(f);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((g_2) object).view == view;
    }

    /** Makes the shown page's fragment the only one with a true user-visible hint. */
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        if (object == primary) {
            return;
        }
        if (primary != null) {
            primary.setUserVisibleHint(false);
        }
        primary = (g_2) object;
        primary.setUserVisibleHint(true);
    }
}
