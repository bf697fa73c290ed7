/*
 * Extends ListView with a header that can be pulled down to refresh and a footer that can be
 * pulled up to load more. When the list sits at its top, onTouchEvent grows the header's visible
 * height; when it sits at its end, it grows the footer's bottom margin, in both cases by the
 * finger movement divided by 1.8. On release, a pull past the threshold sets refreshing or loading
 * and calls IXListViewListener. A Scroller then animates the header or footer back, and
 * computeScroll applies each frame to whichever one scrollTarget picks. The view registers itself
 * as the platform scroll listener, records totalItemCount and forwards events to any listener set
 * through setOnScrollListener; callers end the busy states with stopRefresh and stopLoadMore.
 */
package com.velbeza.hyq.XListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.velbeza.hyq.R;

import d.app.core.widget.FooterView;
import d.app.core.widget.HeaderView;
import d.app.core.widget.HeaderLayoutListener;
import d.app.core.widget.FooterClickListener;

public class XListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * -1 means no reference Y is held; onTouchEvent seeds it from the first event it sees and
     * clears it on release.
     */
    private float lastY = -1;
    private Scroller scroller;
    private android.widget.AbsListView.OnScrollListener scrollListener;
    private IXListViewListener listener;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable;
    private boolean loading;
    private HeaderView headerView;
    private RelativeLayout headerContent;
    private TextView headerTime;
    /**
     * Pull threshold and resting refresh height for the header; it stays 0 until setHeaderHeight
     * is called, so until then any downward pull exceeds it.
     */
    private int headerHeight;
    /**
     * Picks what computeScroll drives: 0 means the header's visible height, any other value the
     * footer's bottom margin.
     */
    private int scrollTarget;
    private FooterView footerView;
    /**
     * Set in onScroll and includes header and footer rows, so a last visible position of
     * totalItemCount - 1 means the list is at its end.
     */
    private int totalItemCount;
    private boolean refreshing = false;
    private boolean footerAdded = false;

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XListView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Starts a load like a release past the footer threshold, but skips the pullLoadEnable and
     * loading checks, so it calls onLoadMore even while a load is running.
     */
    public static void startLoadMore(XListView view) {
        view.loading = true;
        view.footerView.setState(2);
        if (view.listener != null) {
            view.listener.onLoadMore();
        }
    }

    public static int setHeaderHeight(XListView view, int height) {
        view.headerHeight = height;
        return height;
    }

    public static RelativeLayout getHeaderContent(XListView view) {
        return view.headerContent;
    }

    private void init(Context context) {
        scroller = new Scroller(context, new DecelerateInterpolator());
        // Registering through super keeps this view as the platform listener; the overridden
        // setOnScrollListener only stores a delegate.
        super.setOnScrollListener(this);

        headerView = new HeaderView(context);
        headerContent = (RelativeLayout) headerView
                .findViewById(R.id.xlistview_header_content);
        headerTime = (TextView) headerView
                .findViewById(R.id.xlistview_header_time);
        addHeaderView(headerView);

        footerView = new FooterView(context);

        headerView.getViewTreeObserver().addOnGlobalLayoutListener(
                new HeaderLayoutListener(this));
    }

    /**
     * 判断是否结束刷新
     */
    public void stopLoadMore() {
        // Only acts while loading, so extra calls do nothing; the footer returns to state 0.
        if (loading) {
            loading = false;
            footerView.setState(0);
        }
    }

    /**
     * 判断是否刷新完成
     */
    public void stopRefresh() {
        // refreshing is cleared before resetHeader, so resetHeader collapses the header to 0
        // instead of holding it at headerHeight.
        if (refreshing) {
            refreshing = false;
            resetHeader();
        }
    }

    /**
     * 刷新时间
     */
    public void setRefreshTime(String time) {
        headerTime.setText(time);
    }

    /**
     * 重置刷新控件
     */
    private void resetHeader() {
        int height = headerView.getVisiableHeight();
        if (height == 0)
            return;
        // While refreshing, a header at or below headerHeight is left where it is.
        if (refreshing && height <= headerHeight)
            return;
        // The target is headerHeight while refreshing and 0 otherwise; for example, with
        // headerHeight 60 and a visible height of 150, a refreshing header scrolls from 150 by -90
        // to 60 over 400 ms, and a non-refreshing one from 150 by -150 to 0.
        int finalHeight = 0;
        if (refreshing && height > headerHeight) {
            finalHeight = headerHeight;
        }
        scrollTarget = 0;
        scroller.startScroll(0, height, 0, finalHeight - height, 400);

        invalidate();
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset stays true while the animation runs, and postInvalidate schedules
        // another frame, so this repeats until the scroll ends.
        if (scroller.computeScrollOffset()) {
            if (scrollTarget == 0) {
                headerView.setVisiableHeight(scroller.getCurrY());
            } else {
                footerView.setBottomMargin(scroller.getCurrY());
            }
            postInvalidate();
            // Only a scroll listener that also implements ScrollCallback is told about header and
            // footer movement.
            if (scrollListener instanceof ScrollCallback) {
                ((ScrollCallback) scrollListener).onPositionChanged(this);
            }
        }
        super.computeScroll();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Covers a gesture whose DOWN was not seen here, so the first MOVE measures a delta of 0
        // instead of one from -1.
        if (lastY == -1) {
            lastY = ev.getRawY();
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // At the top, the header resizes when it is already showing or the finger moves
                // down, so an upward drag can shrink an open header.
                if (getFirstVisiblePosition() == 0
                        && (headerView.getVisiableHeight() > 0 || deltaY > 0)) {
                    // Each move adds the delta divided by 1.8, truncated; a 90 px downward move
                    // adds 50 px of header.
                    float newHeight = (deltaY / 1.8F);
                    headerView.setVisiableHeight((int) newHeight
                            + headerView.getVisiableHeight());
                    // The header stretches even with pullRefreshEnable false; only this state
                    // change is skipped.
                    if (pullRefreshEnable && !refreshing) {
                        if (headerView.getVisiableHeight() > headerHeight) {
                            headerView.setState(1);
                        } else {
                            headerView.setState(0);
                        }
                    }
                    // Pins the list to its first row so the drag resizes the header rather than
                    // scrolling the items.
                    setSelection(0);
                    if (scrollListener instanceof ScrollCallback) {
                        ((ScrollCallback) scrollListener).onPositionChanged(this);
                    }
                } else if (getLastVisiblePosition() == totalItemCount - 1
                        && (footerView.getBottomMargin() > 0 || deltaY < 0)) {
                    // Upward movement gives a negative delta, so it is negated: a 90 px upward
                    // move adds 50 to the bottom margin, and past 50 the footer goes to state 1.
                    float newBottomMargin = -(deltaY / 1.8f);
                    newBottomMargin = footerView.getBottomMargin()
                            + (int) newBottomMargin;
                    if (pullLoadEnable && !loading) {
                        footerView.setState(newBottomMargin > 50 ? 1 : 0);
                    }
                    footerView.setBottomMargin((int) newBottomMargin);
                }
                break;
            // Any action other than down and move, including up and cancel, ends the drag here.
            default:
                lastY = -1f;
                if (getFirstVisiblePosition() == 0) {
                    // With headerHeight 60 and a release at 80, refreshing starts and onRefresh is
                    // called, then resetHeader shrinks the header to 60 and holds it there until
                    // stopRefresh.
                    if (pullRefreshEnable
                            && headerView.getVisiableHeight() > headerHeight) {
                        refreshing = true;
                        headerView.setState(2);
                        if (listener != null) {
                            listener.onRefresh();
                        }
                    }
                    resetHeader();
                } else if (getLastVisiblePosition() == totalItemCount - 1) {
                    if (pullLoadEnable
                            && footerView.getBottomMargin() > 50 && !loading) {
                        loading = true;
                        footerView.setState(2);
                        if (listener != null) {
                            listener.onLoadMore();
                        }
                    }
                    // The footer margin animates back to 0 whether or not a load started.
                    int bottomMargin = footerView.getBottomMargin();
                    if (bottomMargin > 0) {
                        scrollTarget = 1;
                        scroller.startScroll(0, bottomMargin, 0, -bottomMargin, 400);
                        invalidate();
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        this.totalItemCount = totalItemCount;
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
                    totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer is added only on the first setAdapter call, so later adapters reuse it.
        if (!footerAdded) {
            footerAdded = true;
            addFooterView(footerView);
        }
        super.setAdapter(adapter);
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener scrollListener) {
        // The listener is only stored, because passing it to super would replace this view as
        // listener and stop the totalItemCount updates and forwarding.
        this.scrollListener = scrollListener;
    }

    /**
     * ListView监听类
     */
    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    /**
     * 设置加载更多
     */
    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        // Disabling hides the footer and drops its click handler; enabling clears loading, so an
        // unfinished load is treated as done.
        if (!pullLoadEnable) {
            footerView.hide();
            footerView.setOnClickListener(null);
            setFooterDividersEnabled(false);
        } else {
            loading = false;
            footerView.show();
            footerView.setState(0);
            setFooterDividersEnabled(true);
            footerView.setOnClickListener(new FooterClickListener(this));
        }
    }

    /**
     * 设置顶部刷新
     */
    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
        if (!pullRefreshEnable) {
            // INVISIBLE keeps the header content's space, and the header itself can still be
            // dragged open.
            headerContent.setVisibility(View.INVISIBLE);
        } else {
            headerContent.setVisibility(View.VISIBLE);
        }
    }

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * A scroll listener that also gets onPositionChanged with this view whenever the header is
     * dragged or any header or footer animation frame runs.
     */
    public interface ScrollCallback extends AbsListView.OnScrollListener {
        void onPositionChanged(View view);
    }

}
