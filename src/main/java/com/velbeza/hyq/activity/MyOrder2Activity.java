/*
 * Shows the user's orders in four TabHost tabs, each running its own activity: all, ongoing,
 * cancelled and finished. onCreate reads the "goFlag" extra, styles the status bar and sets up the
 * title bar. It then builds the tabs, attaches TabChangeListener and selects the tab that goFlag
 * names. The static instance field exposes the running screen to other classes.
 */
package com.velbeza.hyq.activity;

import android.annotation.SuppressLint;
import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.TabWidget;
import android.widget.TextView;

import com.velbeza.hyq.R;
import com.velbeza.hyq.view.CustomTitleBar;

import com.orhanobut.logger.Logger;
import app.activity.listener.MyOrder2BackListener;
import app.activity.listener.TabChangeListener;

import java.util.ArrayList;
import java.util.List;

public class MyOrder2Activity extends TabActivity {

    public TabHost tabHost;
    //进入我的订单默认显示那个界面  0表示全部  1表示进行中  2表示已取消  3表示已结束
    public String goFlag;
    private List<TextView> tv_tablables=new ArrayList<TextView>();
    private List<ImageView> iv_indicators=new ArrayList<ImageView>();
    public static MyOrder2Activity instance=null;

    // 是否使用蓝色状态栏
    public boolean useBlueStatusBar = false;
    // 是否使用浅色状态栏（深色文字和图标）
    public boolean lightStatusBar = true;
    /**
     * The second setSystemUiVisibility call replaces the first set of flags rather than adding to
     * it. With the defaults the final flags are LAYOUT_FULLSCREEN and LIGHT_STATUS_BAR, which
     * gives dark icons on a transparent bar with content drawn behind it. With lightStatusBar
     * false the flags stay LAYOUT_STABLE and LAYOUT_FULLSCREEN.
     */
    public void applyStatusBar() {
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().setStatusBarColor(useBlueStatusBar ?
                getResources().getColor(R.color.blue) : Color.TRANSPARENT);
        if (lightStatusBar) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order2_layout);
        // The extra is kept as a string and matched against "0" to "3" at the end of onCreate.
        goFlag=getIntent().getStringExtra("goFlag");
        Logger.d("goFlag------>"+goFlag);
        LayoutInflater inflater= getLayoutInflater();
        instance=this;
        applyStatusBar();
        CustomTitleBar titleBar = (CustomTitleBar) findViewById(R.id.titlebar);
        titleBar.hideDefaultParkAndMore();
        titleBar.setTvTitle("我的订单");
        titleBar.setLeftIconOnClickListener(new MyOrder2BackListener(MyOrder2Activity.this));
        tabHost = this.getTabHost();
        TabWidget tabWidget = tabHost.getTabWidget();
        // Each tab inflates its own tab_item view because a view can have only one parent; reusing
        // one inflated view for a second indicator would fail when that tab is added.
        final View v1 = inflater.inflate(R.layout.tab_item, null);
        TextView tv_tablable=((TextView)v1.findViewById(R.id.tab_lable));
        tv_tablable.setText("全部订单");
        final View v2 = inflater.inflate(R.layout.tab_item, null);
        TextView tv_tablable2=((TextView)v2.findViewById(R.id.tab_lable));
        tv_tablable2.setText("进行中");

        final View v3 = inflater.inflate(R.layout.tab_item, null);
        TextView tv_tablable3=((TextView)v3.findViewById(R.id.tab_lable));
        tv_tablable3.setText("已取消");


        final View v4 = inflater.inflate(R.layout.tab_item, null);
        TextView tv_tablable4=((TextView)v4.findViewById(R.id.tab_lable));
        tv_tablable4.setText("已结束");

        tabHost.setup();
        // The tags tab1 to tab4 are the ids TabChangeListener receives, and the tab order matches
        // the goFlag codes 0 to 3.
        TabSpec tab1= tabHost.newTabSpec("tab1").setIndicator(v1).setContent(new Intent(this,AllTabActivity.class));
        TabSpec tab2= tabHost.newTabSpec("tab2").setIndicator(v2).setContent(new Intent(this,IngTabActivity.class));
        TabSpec tab3= tabHost.newTabSpec("tab3").setIndicator(v3).setContent(new Intent(this,CancleTabActivity.class));
        TabSpec tab4= tabHost.newTabSpec("tab4").setIndicator(v4).setContent(new Intent(this,FinishTabActivity.class));

        tabHost.addTab(tab1);
        tabHost.addTab(tab2);
        tabHost.addTab(tab3);
        tabHost.addTab(tab4);

        // The listener is attached before the initial selection, so a goFlag of "1" to "3" reaches
        // it as a change, while "0" matches tab 0, which the first addTab already made current.
        tabHost.setOnTabChangedListener(new TabChangeListener(this));

        // Any other value, such as an empty string, leaves the tab selection unchanged.
        if(goFlag.equals("0")){
            tabHost.setCurrentTab(0);
        }else if(goFlag.equals("1")){
            tabHost.setCurrentTab(1);
        }else if(goFlag.equals("2")){
            tabHost.setCurrentTab(2);
        }else if(goFlag.equals("3")){
            tabHost.setCurrentTab(3);
        }
    }


}
