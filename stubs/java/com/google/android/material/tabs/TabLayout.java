// Stand-in for com.google.android.material.tabs.TabLayout: a row of page titles kept in step with a ViewPager.
package com.google.android.material.tabs;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.RippleDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/** One TextView per page; the selected one is marked by colour and a line under it. */
public class TabLayout extends LinearLayout {
    /** Tabs share the width equally. */
    public static final int MODE_FIXED = 1;

    private static final int SELECTED_COLOR = 0xFF2634C5;
    private final Paint indicator = new Paint();
    private ColorStateList rippleColor;
    private int mode = MODE_FIXED;
    private int selected = -1;

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        indicator.setColor(SELECTED_COLOR);
    }

    public void setTabRippleColor(ColorStateList color) {
        rippleColor = color;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setBackground(new RippleDrawable(color, null, null));
        }
    }

    /** MODE_FIXED gives the tabs equal widths; any other mode sizes them to their titles. */
    public void setTabMode(int mode) {
        this.mode = mode;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setLayoutParams(tabParams());
        }
    }

    /** Makes one tab per page title: a tap turns the pager, and turning the pager selects the tab. */
    public void setupWithViewPager(final ViewPager pager) {
        // Tabs are made once per call; Material's TabLayout also remakes them when the adapter's
        // data changes.
        removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        int[][] states = {{android.R.attr.state_selected}, {}};
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            final int page = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextColor(new ColorStateList(states, new int[] {SELECTED_COLOR, 0xFF666666}));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(page);
                }
            });
            if (rippleColor != null) {
                tab.setBackground(new RippleDrawable(rippleColor, null, null));
            }
            addView(tab, tabParams());
        }
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Swipe offsets are ignored, so the underline jumps on selection instead of following
            // the finger as in Material's TabLayout.
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                select(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        select(pager.getCurrentItem());
    }

    private LayoutParams tabParams() {
        // Wrapped tabs cannot scroll here, as this is a LinearLayout; Material's TabLayout scrolls
        // them in MODE_SCROLLABLE.
        return mode == MODE_FIXED ? new LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }

    private void select(int index) {
        selected = index;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == index);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View tab = getChildAt(selected);
        if (tab != null) {
            float line = 2 * getResources().getDisplayMetrics().density;
            canvas.drawRect(tab.getLeft(), getHeight() - line, tab.getRight(), getHeight(), indicator);
        }
    }
}
