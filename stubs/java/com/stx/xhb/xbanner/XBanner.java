// Stand-in for com.stx.xhb.xbanner.XBanner: a banner of ImageView pages in a ViewPager that turns by itself.
package com.stx.xhb.xbanner;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.Collections;
import java.util.List;

/**
 * One page per model; the XBannerAdapter fills each page's ImageView. While auto play is on, a
 * Handler slides to the next page every auto play time (back to the first after the last); a
 * touch holds it until the finger lifts.
 */
public class XBanner extends FrameLayout {
    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(XBanner banner, Object model, View view, int position);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            showNext();
            handler.postDelayed(this, autoPlayTime);
        }
    };
    private ViewPager pager;
    private List<?> models = Collections.emptyList();
    private XBannerAdapter loader;
    private OnItemClickListener clickListener;
    private boolean autoPlay;
    private int autoPlayTime = 5000;
    private int pageChangeDuration = 800;

    public XBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows a fresh set of pages, one per model. The tip texts are not shown. */
    public void setData(List<?> models, List<String> tips) {
        this.models = models;
        removeAllViews();
        pager = new ViewPager(getContext());
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return XBanner.this.models.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView page = new ImageView(getContext());
                page.setScaleType(ImageView.ScaleType.FIT_XY);
                page.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            clickListener.onItemClick(XBanner.this, XBanner.this.models.get(position), v, position);
                        }
                    }
                });
                if (loader != null) {
                    loader.loadBanner(XBanner.this, XBanner.this.models.get(position), page, position);
                }
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Only the pager is added: no indicator points, which the real XBanner shows over the
        // pages.
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        restartAutoPlay();
    }

    /** Sets what fills the pages made from now on. */
    public void loadImage(XBannerAdapter adapter) {
        loader = adapter;
    }

    /** Older name of loadImage. */
    public void setmAdapter(XBannerAdapter adapter) {
        loader = adapter;
    }

    /** How long, in ms, the slide to the next page takes. */
    public void setPageChangeDuration(int duration) {
        // Only automatic slides use this; the real XBanner sets it on the pager's scroller, so it
        // times the pager's own page turns too.
        pageChangeDuration = duration;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        clickListener = listener;
    }

    public void setAutoPlayAble(boolean autoPlayAble) {
        autoPlay = autoPlayAble;
        restartAutoPlay();
    }

    /** The time, in ms, between automatic page turns. */
    public void setAutoPalyTime(int autoPlayTime) {
        this.autoPlayTime = autoPlayTime;
        restartAutoPlay();
    }

    private void restartAutoPlay() {
        handler.removeCallbacks(autoPlayTask);
        if (autoPlay && models.size() > 1 && isAttachedToWindow()) {
            handler.postDelayed(autoPlayTask, autoPlayTime);
        }
    }

    private void showNext() {
        final ViewPager shown = pager;
        final int next = shown.getCurrentItem() + 1;
        if (next >= models.size()) {
            // After the last page this jumps to the first with no slide; the real XBanner, auto
            // playing, pages through an endless count and keeps sliding forward.
            shown.setCurrentItem(0);
            return;
        }
        ValueAnimator slide = ValueAnimator.ofInt(shown.getScrollX(), next * shown.getWidth());
        slide.setDuration(pageChangeDuration);
        slide.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                shown.scrollTo((Integer) animation.getAnimatedValue(), 0);
            }
        });
        slide.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                shown.setCurrentItem(next);
            }
        });
        slide.start();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            handler.removeCallbacks(autoPlayTask);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            restartAutoPlay();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(autoPlayTask);
        super.onDetachedFromWindow();
    }
}
