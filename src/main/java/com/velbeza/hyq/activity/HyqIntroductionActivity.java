/*
 * Shows an introduction text passed in by the launching Intent, under a titled bar whose left icon
 * is handled by IntroBackListener.
 */
package com.velbeza.hyq.activity;

import android.widget.TextView;

import com.velbeza.hyq.R;
import com.velbeza.hyq.view.CustomTitleBar;

import app.ui.base.BaseActivity;
import app.activity.listener.IntroBackListener;
import com.orhanobut.logger.Logger;

public class HyqIntroductionActivity extends BaseActivity{
    public String introduction;
    public TextView txtView;

    @Override
    public int getLayoutId() {
        return R.layout.introduction_layout;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        // If the extra is absent the value is null; setText then shows empty text and the log
        // prints "null".
        introduction = getIntent().getStringExtra("appIntroduction");
        txtView = (TextView)findViewById(R.id.txt_str);
        txtView.setText(introduction);
        Logger.d("公司简介："+introduction);

        CustomTitleBar titleBar = (CustomTitleBar) findViewById(R.id.titlebar);
        titleBar.hideDefaultParkAndMore();
        titleBar.setTvTitle("示例应用简介");

        /*設置返回按鈕*/
        titleBar.setLeftIconOnClickListener(new IntroBackListener(this));
    }
}
