/*
 * Shows the user's orders on four swipeable fragment pages (all, ongoing, cancelled, completed)
 * under a fixed TabLayout header linked to the pager. initViews fills the titles array and the
 * fragment list in the same order. It then hands them to an inner FragmentPagerAdapter, which
 * reads both by position on demand. Static getters expose the two collections to other classes.
 */
package com.velbeza.hyq.activity;

import android.content.res.ColorStateList;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.baidu.vi.VIContext;
import com.google.android.material.tabs.TabLayout;
import com.velbeza.hyq.R;
import com.velbeza.hyq.view.CustomTitleBar;

import com.orhanobut.logger.Logger;
import app.activity.listener.MyOrderBackListener;
import app.ui.base.BaseActivity;
import app.order.AllOrderFragment;
import app.order.CancelledOrderFragment;
import app.order.CompletedOrderFragment;
import app.order.OngoingOrderFragment;

import java.util.ArrayList;

public class MyOrderActivity extends BaseActivity {
    public ViewPager viewPager;
    public TabLayout tabLayout = null;
    public ArrayList<Fragment> fragments;
    /**
     * Indexes line up with fragments: titles[i] names page i, so the two must change together.
     */
    public String[] titles=new String[4];

    /**
     * Reads the enclosing activity's fields live, so fragments and titles must be filled before
     * setAdapter is called.
     */
    final class MyOrderPagerAdapter extends FragmentPagerAdapter {
        public MyOrderPagerAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
        @Override
        public int getCount() {
            return fragments.size();
        }
        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

    @Override
    public int getLayoutId()  {
        return R.layout.my_order_layout;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews()  {
        tabLayout = (TabLayout) findViewById(R.id.tablayout);
        viewPager = (ViewPager) findViewById(R.id.tab_viewpager);
        // The ripple colour is white, taken from the resources of the context that VIContext
        // supplies.
        tabLayout.setTabRippleColor(ColorStateList.valueOf(VIContext.getContext().getResources().getColor(R.color.white)));
        titles[0]="全部订单";
        titles[1]="进行中";
        titles[2]="已取消";
        titles[3]="已结束";
        //设置TabLayout的模式
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        fragments = new ArrayList<Fragment>();
        fragments.add(new AllOrderFragment());
        fragments.add(new OngoingOrderFragment());
        fragments.add(new CancelledOrderFragment());
        fragments.add(new CompletedOrderFragment());

        MyOrderPagerAdapter myOrderPagerAdapter= new MyOrderPagerAdapter(getSupportFragmentManager());

        // setupWithViewPager runs after setAdapter and builds one tab per page from getPageTitle,
        // which gives the four labels above.
        viewPager.setAdapter(myOrderPagerAdapter);
        //将TabLayout和ViewPager进行关联，让两者联动起来
        tabLayout.setupWithViewPager(viewPager);
        //设置ViewPager最大缓存的页面个数
        viewPager.setOffscreenPageLimit(3);

        CustomTitleBar titleBar = (CustomTitleBar) findViewById(R.id.titlebar);
        titleBar.hideDefaultParkAndMore();
        titleBar.setTvTitle("我的订单");
        titleBar.setLeftIconOnClickListener(new MyOrderBackListener(MyOrderActivity.this));
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.d(" MyOrderActivity onDestroy()");
    }

    public static ArrayList getFragments(MyOrderActivity activity) {
        return activity.fragments;
    }

    public static String[] getTitles(MyOrderActivity activity) {
        return activity.titles;
    }

}
