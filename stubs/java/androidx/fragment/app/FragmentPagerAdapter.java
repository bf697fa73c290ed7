// Stand-in for androidx.fragment.app.FragmentPagerAdapter: pager pages made of Fragment views.
package androidx.fragment.app;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

public abstract class FragmentPagerAdapter extends PagerAdapter {
    private final FragmentManager manager;
    private Fragment primary;

    public FragmentPagerAdapter(FragmentManager fm) {
        manager = fm;
    }

    /** The fragment shown on a page. */
    public abstract Fragment getItem(int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Called on every instantiation here; the library reuses a fragment already found under
        // the page's tag.
        Fragment f = getItem(position);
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
        Fragment f = (Fragment) object;
        if (f.view != null) {
            container.removeView(f.view);
        }
        manager.hide(f);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).view == view;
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
        primary = (Fragment) object;
        primary.setUserVisibleHint(true);
    }
}
