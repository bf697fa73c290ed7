// Stand-in for com.handmark.pulltorefresh.library.PullToRefreshBase: wraps a scrolling view and calls a listener when it is pulled past an end.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A vertical layout of a top indicator, the refreshable view and a bottom indicator. Children
 * given in the layout XML go into the refreshable view. A pull grows the indicator by half the
 * finger's travel; letting go past the threshold starts refreshing until onRefreshComplete() is
 * called.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    /** Which ends can be pulled: the top only, or the top and the bottom. */
    public enum Mode { PULL_FROM_START, BOTH }

    public interface OnRefreshListener2<V extends View> {
        /** Pulled down at the top. */
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        /** Pulled up at the bottom. */
        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    private final Indicator header, footer;
    private final int touchSlop, threshold;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> listener;
    private float downY;
    /** 1 while pulling down at the top, -1 while pulling up at the bottom, 0 otherwise. */
    private int direction;
    private int pull;
    private boolean refreshing;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = (int) (64 * getResources().getDisplayMetrics().density);
        header = new Indicator(context);
        footer = new Indicator(context);
        refreshableView = createRefreshableView(context, attrs);
        super.addView(header, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        super.addView(refreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        super.addView(footer, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Children added later, as from the layout XML, go into the refreshable view. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        ((ViewGroup) refreshableView).addView(child, index, params);
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener = listener;
    }

    /** Sets the texts of the top and/or the bottom indicator. */
    public ILoadingLayout getLoadingLayoutProxy(final boolean includeStart, final boolean includeEnd) {
        return new ILoadingLayout() {
            @Override
            public void setPullLabel(CharSequence label) {
                if (includeStart) header.pullLabel = label;
                if (includeEnd) footer.pullLabel = label;
            }

            @Override
            public void setRefreshingLabel(CharSequence label) {
                if (includeStart) header.refreshingLabel = label;
                if (includeEnd) footer.refreshingLabel = label;
            }

            @Override
            public void setReleaseLabel(CharSequence label) {
                if (includeStart) header.releaseLabel = label;
                if (includeEnd) footer.releaseLabel = label;
            }
        };
    }

    /** Hides the indicators and allows the next pull. */
    public void onRefreshComplete() {
        refreshing = false;
        header.show(0, null);
        footer.show(0, null);
    }

    /** Takes over a vertical drag that starts at an end the refreshable view cannot scroll past. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            direction = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !refreshing && direction == 0) {
            float dy = ev.getY() - downY;
            if (dy > touchSlop && !refreshableView.canScrollVertically(-1)) {
                direction = 1;
            } else if (dy < -touchSlop && mode == Mode.BOTH && !refreshableView.canScrollVertically(1)) {
                direction = -1;
            }
            if (direction != 0 && getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        return direction != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (direction == 0 || refreshing) {
            return ev.getActionMasked() == MotionEvent.ACTION_DOWN;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            pull = Math.max(0, (int) (ev.getY() - downY) / 2 * direction);
            Indicator shown = direction > 0 ? header : footer;
            shown.show(pull, pull >= threshold ? shown.releaseLabel : shown.pullLabel);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && pull >= threshold) {
            refreshing = true;
            Indicator shown = direction > 0 ? header : footer;
            shown.show(threshold, shown.refreshingLabel);
            direction = 0;
            if (listener != null) {
                if (shown == header) {
                    listener.onPullDownToRefresh(this);
                } else {
                    listener.onPullUpToRefresh(this);
                }
            }
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            direction = 0;
            onRefreshComplete();
        }
        return true;
    }

    /** The text strip shown above or below the refreshable view. */
    private static class Indicator extends TextView {
        CharSequence pullLabel = "Pull to refresh";
        CharSequence releaseLabel = "Release to refresh";
        CharSequence refreshingLabel = "Loading...";

        Indicator(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
        }

        void show(int height, CharSequence text) {
            getLayoutParams().height = height;
            setText(text);
            requestLayout();
        }
    }
}
