// Stand-in for androidx.viewpager.widget.ViewPager: shows one page of a PagerAdapter at a time; a sideways swipe turns it.
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Page i is laid out at i widths from the left and the pager scrolls to the current one. Pages
 * are made on the first measure (or at once when already laid out) and kept within the offscreen
 * limit of the current page.
 */
public class ViewPager extends ViewGroup {
    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        /** 0 idle, 1 dragging. */
        void onPageScrollStateChanged(int state);
    }

    private PagerAdapter adapter;
    /** Key objects of the live pages, by position. */
    private final SparseArray<Object> items = new SparseArray<>();
    private final List<OnPageChangeListener> listeners = new ArrayList<>();
    /**
     * Not kept across saved instance state, which the library restores.
     */
    private int current;
    private int limit = 1;
    private final int touchSlop;
    private float downX, downY;
    private boolean dragging;

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Pages are rebuilt only here or on a position change; the library also watches the adapter's
     * data-set observer and brackets changes with startUpdate and finishUpdate.
     */
    public void setAdapter(PagerAdapter adapter) {
        if (this.adapter != null) {
            for (int i = items.size() - 1; i >= 0; i--) {
                this.adapter.destroyItem(this, items.keyAt(i), items.valueAt(i));
            }
        }
        items.clear();
        removeAllViews();
        this.adapter = adapter;
        current = 0;
        scrollTo(0, 0);
        if (isLaidOut()) {
            populate();
        }
        requestLayout();
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    /** How many pages on each side of the current one are kept (at least 1). */
    public void setOffscreenPageLimit(int limit) {
        this.limit = Math.max(1, limit);
        if (isLaidOut()) {
            populate();
        }
    }

    public int getCurrentItem() {
        return current;
    }

    public void setCurrentItem(int item) {
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        boolean changed = item != current;
        current = item;
        if (isLaidOut()) {
            populate();
        }
        // Jumps straight to the page; the library animates the scroll once laid out.
        scrollTo(item * getWidth(), 0);
        if (changed) {
            for (OnPageChangeListener l : new ArrayList<>(listeners)) {
                l.onPageSelected(item);
            }
        }
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        listeners.add(listener);
    }

    /** Destroys pages beyond the limit, creates the missing ones (current first) and marks the current one. */
    private void populate() {
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        for (int i = items.size() - 1; i >= 0; i--) {
            int pos = items.keyAt(i);
            if (pos >= count || Math.abs(pos - current) > limit) {
                adapter.destroyItem(this, pos, items.valueAt(i));
                items.removeAt(i);
            }
        }
        for (int d = 0; d <= limit; d++) {
            for (int pos : new int[] {current - d, current + d}) {
                if (pos >= 0 && pos < count && items.indexOfKey(pos) < 0) {
                    items.put(pos, adapter.instantiateItem(this, pos));
                }
            }
        }
        if (items.indexOfKey(current) >= 0) {
            adapter.setPrimaryItem(this, current, items.get(current));
        }
    }

    private int positionOf(View child) {
        for (int i = 0; i < items.size(); i++) {
            if (adapter.isViewFromObject(child, items.valueAt(i))) {
                return items.keyAt(i);
            }
        }
        return -1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Padding is ignored here; the library measures and lays out pages inside it.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        populate();
        int w = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int h = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(w, h);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            int left = positionOf(getChildAt(i)) * w;
            getChildAt(i).layout(left, 0, left + w, b - t);
        }
        if (changed) {
            scrollTo(current * w, 0);
        }
    }

    /** Whether a page lies on that side (negative: left) of the current one. */
    @Override
    public boolean canScrollHorizontally(int direction) {
        return adapter != null && (direction < 0 ? current > 0 : current < adapter.getCount() - 1);
    }

    /** Whether a descendant under (x, y) of v, in v's coordinates, can itself scroll for a swipe of dx. */
    private static boolean childCanScroll(View v, int dx, int x, int y) {
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = g.getChildCount() - 1; i >= 0; i--) {
                View c = g.getChildAt(i);
                int cx = x + g.getScrollX() - c.getLeft(), cy = y + g.getScrollY() - c.getTop();
                if (c.getVisibility() == VISIBLE && cx >= 0 && cx < c.getWidth() && cy >= 0 && cy < c.getHeight()
                        && (c.canScrollHorizontally(-dx) || childCanScroll(c, dx, cx, cy))) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging && adapter != null) {
            float dx = ev.getX() - downX;
            if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)
                    && !childCanScroll(this, (int) dx, (int) downX, (int) downY)) {
                startDrag();
            }
        }
        return dragging;
    }

    private void startDrag() {
        dragging = true;
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        for (OnPageChangeListener l : new ArrayList<>(listeners)) {
            l.onPageScrollStateChanged(1);
        }
    }

    /** Follows the finger while dragging and on release turns to the page more than a quarter shown. */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (adapter == null || adapter.getCount() == 0) {
            return false;
        }
        int w = getWidth();
        float dx = ev.getX() - downX;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(dx) > touchSlop) {
                    startDrag();
                }
                if (dragging && w > 0) {
                    int x = Math.max(0, Math.min((int) (current * w - dx), (adapter.getCount() - 1) * w));
                    scrollTo(x, 0);
                    for (OnPageChangeListener l : new ArrayList<>(listeners)) {
                        // Fires only during a drag here; the library also reports it while a page
                        // settles and after layout.
                        l.onPageScrolled(x / w, (x % w) / (float) w, x % w);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    boolean up = ev.getActionMasked() == MotionEvent.ACTION_UP;
                    // Only drag distance counts here; the library also turns pages on a fast fling
                    // and uses other thresholds.
                    setCurrentItem(up && dx < -w / 4f ? current + 1 : up && dx > w / 4f ? current - 1 : current);
                    for (OnPageChangeListener l : new ArrayList<>(listeners)) {
                        // State 2, which the library reports while a page settles, never occurs
                        // here.
                        l.onPageScrollStateChanged(0);
                    }
                }
                return true;
            default:
                return true;
        }
    }
}
