/*
 * Hosts a three-page ViewPager of home, product and user-center fragments, with a bottom bar of
 * three tabs whose image and text views are marked selected to show the current page. initViews
 * builds the pages, wires the tab clicks to onClick, picks the starting page from the
 * "fragment_flag" intent extra, and registers this activity on static fields of the two login
 * screens. Tab clicks update AppState.currentTab and the selected flags. The user tab opens only
 * when a token is stored in the "login_info" preferences; otherwise LoginActivity is started.
 * onIndexChanged turns indexes 0 and 2 into messages posted to a MainHandler bound to this
 * activity, and registered touch listeners see every touch event before normal dispatch.
 */
package com.velbeza.hyq;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import c.r.AppUtils;

import com.velbeza.hyq.activity.LoginActivity;
import com.velbeza.hyq.activity.MessageAuthActivity;

import app.order.HomeFragment;
import app.order.ProductFragment;
import app.order.UserCenterFragment;
import app.order.GestureDetectorHolder;
import app.callback.OnCancelListener;
import app.callback.OnIndexListener;
import app.util.NetworkUtils;
import app.util.AppState;
import app.util.PrefsHelper;
import app.ui.base.BaseActivity;
import d.app.core.MainHandler;
import d.app.core.PageChangeListener;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

public class MainActivity extends BaseActivity implements View.OnClickListener,
        OnIndexListener {
    /**
     * Marker type with no methods; dispatchTouchEvent treats each registered listener as a
     * GestureDetectorHolder and reads its detector.
     */
    public interface TouchListener {
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new MainHandler(this);
    private ViewPager pager;
    private LinearLayout pageLayout, serviceLayout, userLayout;
    private ImageView pageImg, serviceImg, userImg;
    private TextView pageTxt, serviceTxt, userTxt;
    private HomeFragment pageFragment;
    private ProductFragment serviceFragment;
    private UserCenterFragment userFragment;
    private ArrayList<Fragment> fragments;
    private FragmentManager fragmentManager;
    private int fragmentFlag;
    private Intent intent;
    private PrefsHelper loginInfo;
    public static OnCancelListener mainCallback;
    /**
     * Filled by addTouchListener and walked on every touch in dispatchTouchEvent; 10 is only the
     * initial capacity, not a limit.
     */
    private ArrayList<TouchListener> touchListeners = new ArrayList<TouchListener>(
            10);
    private String[] deviceIds;

    /**
     * Serves the fixed fragments list by position, so page order is home, product, user center,
     * matching tab indexes 0, 1 and 2 used in onClick.
     */
    class PageAdapter extends FragmentPagerAdapter {
        public PageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each detector gets the event before the view hierarchy does, so gestures are seen even
        // when a child consumes the touch; a registered listener that is not a
        // GestureDetectorHolder makes this cast throw ClassCastException.
        for (TouchListener listener : touchListeners) {
            ((GestureDetectorHolder) listener).detector.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These preferences are read in onClick to decide whether the user tab may open.
        loginInfo = new PrefsHelper(this, "login_info");
        // Set as soon as this activity is created and not cleared in onDestroy.
        AppState.isIntoMainActivity = true;
        AppUtils.setStatusBarColor(this, R.color.black);
    }

    @Override
    @SuppressLint("CutPasteId")
    public void initViews() {
        deviceIds = NetworkUtils.getDeviceIds(this);

        // This and the next log read indexes 0 and 1, so getDeviceIds must return at least two
        // entries here.
        Logger.d("测试ID：：：" + deviceIds[0]);
        Logger.d("测试ID：：：" + deviceIds[1]);
        pager = (ViewPager) findViewById(R.id.viewPager);
        pageFragment = new HomeFragment();
        serviceFragment = new ProductFragment();
        userFragment = new UserCenterFragment();

        fragments = new ArrayList<Fragment>();
        fragments.add(pageFragment);
        fragments.add(serviceFragment);
        fragments.add(userFragment);

        fragmentManager = getSupportFragmentManager();
        pager.setAdapter(new PageAdapter(fragmentManager));
        // With only three pages, a limit of 3 keeps every fragment alive whichever page is shown.
        pager.setOffscreenPageLimit(3);

        pageLayout = (LinearLayout) findViewById(R.id.page_layout);
        serviceLayout = (LinearLayout) findViewById(R.id.service_layout);
        userLayout = (LinearLayout) findViewById(R.id.user_layout);

        pageImg = (ImageView) findViewById(R.id.page_img);
        serviceImg = (ImageView) findViewById(R.id.service_img);
        userImg = (ImageView) findViewById(R.id.user_img);

        pageTxt = (TextView) findViewById(R.id.page_txt);
        serviceTxt = (TextView) findViewById(R.id.service_txt);
        userTxt = (TextView) findViewById(R.id.user_txt);

        pageLayout.setOnClickListener(this);
        serviceLayout.setOnClickListener(this);
        userLayout.setOnClickListener(this);

        pager.addOnPageChangeListener(new PageChangeListener(this));

        // Logs the field before the intent is read, so on a first call it prints 0.
        Logger.d("测试数据 ：：333333：" + fragmentFlag);
        intent = getIntent();
        if (intent != null) {
            // A missing extra defaults to 1, the home page; if getIntent returned null the field
            // would keep its previous value, 0 on a first run.
            fragmentFlag = intent.getIntExtra("fragment_flag", 1);
            Logger.d("测试数据 ：：111111：" + fragmentFlag);
        }

        // Only flags 1 and 3 choose a page; a flag of 2, for example, leaves the pager on its
        // first item with no tab marked selected.
        if (fragmentFlag == 1) {
            Logger.d("测试数据 ：：4444444：" + fragmentFlag);
            pager.setCurrentItem(0);
            // 首页变蓝
            pageImg.setSelected(true);
            pageTxt.setSelected(true);
        } else if (fragmentFlag == 3) {
            Logger.d("测试数据 ：：5555555：" + fragmentFlag);
            pager.setCurrentItem(2);
            // 我的变蓝
            userImg.setSelected(true);
            userTxt.setSelected(true);
        }

        // Both login screens receive this instance through static fields, so they keep a reference
        // to it until those fields are reassigned.
        LoginActivity.backPressHandler = this;
        MessageAuthActivity.backPressHandler = this;

    }

    /**
     * These static accessors let other classes read private fields of a given instance; each
     * returns the field as stored, so the view getters return null before initViews has run.
     */
    public static ImageView getPageImg(MainActivity activity) {
        return activity.pageImg;
    }

    public static TextView getPageTxt(MainActivity activity) {
        return activity.pageTxt;
    }

    public static ImageView getServiceImg(MainActivity activity) {
        return activity.serviceImg;
    }

    public static TextView getServiceTxt(MainActivity activity) {
        return activity.serviceTxt;
    }

    public static ImageView getUserImg(MainActivity activity) {
        return activity.userImg;
    }

    public static TextView getUserTxt(MainActivity activity) {
        return activity.userTxt;
    }

    public static PrefsHelper getLoginInfo(MainActivity activity) {
        return activity.loginInfo;
    }

    public static int getFragmentFlag(MainActivity activity) {
        return activity.fragmentFlag;
    }

    public static ArrayList<Fragment> getFragments(MainActivity activity) {
        return activity.fragments;
    }

    public static ViewPager getPager(MainActivity activity) {
        return activity.pager;
    }

    /**
     * Listeners are never removed and duplicates are kept, so a listener added twice handles each
     * event twice.
     */
    public void addTouchListener(TouchListener listener) {
        touchListeners.add(listener);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
        // Each case moves the pager, sets one tab's image and text to selected and clears the
        // other two, so the bar always matches the page it just opened.
        switch (v.getId()) {
            case R.id.page_layout: {
                AppState.currentTab = 0;
                pager.setCurrentItem(0);
                pageImg.setSelected(true);
                pageTxt.setSelected(true);

                serviceImg.setSelected(false);
                serviceTxt.setSelected(false);

                userImg.setSelected(false);
                userTxt.setSelected(false);
            }
            break;
            case R.id.service_layout: {
                AppState.currentTab = 1;
                pager.setCurrentItem(1);
                pageImg.setSelected(false);
                pageTxt.setSelected(false);

                serviceImg.setSelected(true);
                serviceTxt.setSelected(true);

                userImg.setSelected(false);
                userTxt.setSelected(false);
            }
            break;
            case R.id.user_layout: {
                // currentTab becomes 2 even when the login redirect below is taken, so it can
                // differ from the page actually shown.
                AppState.currentTab = 2;
                // An empty stored token, which is also the default when the key is absent, counts
                // as logged out and sends the user to LoginActivity.
                if (!"".equals(loginInfo.get("SPManager.Token", ""))) {
                    pager.setCurrentItem(2);
                    pageImg.setSelected(false);
                    pageTxt.setSelected(false);

                    serviceImg.setSelected(false);
                    serviceTxt.setSelected(false);

                    userImg.setSelected(true);
                    userTxt.setSelected(true);
                } else {
                    Intent intent = new Intent(MainActivity.this,
                            LoginActivity.class);
                    intent.putExtra("fragmentFlag", 2);
                    startActivity(intent);
                }
            }
            break;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.d("MainActivity finish!!!!!!!!!");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void onIndexChanged(int index) {
        Logger.d("fragmentFlag---->" + index);
        Message msg;
        // Index 1 sends nothing; 0 and 2 each post a fresh Message with its own what code to
        // handler.
        switch (index) {
            case 0: // pageFragment
                msg = new Message();
                msg.what = 234;
                handler.sendMessage(msg);
                break;
            case 2: // userFragment
                msg = new Message();
                msg.what = 235;
                handler.sendMessage(msg);
                break;
        }

    }

}
