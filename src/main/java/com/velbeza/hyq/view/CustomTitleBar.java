/*
 * Title bar built by inflating a layout into this RelativeLayout and keeping its back area, title,
 * right-hand text, icon and default-park text. The constructor looks up those children first, then
 * applies the title, the icon, the right text and that text's visibility from styled attributes.
 * The other methods switch child visibility, set texts and attach click listeners for the host
 * screen. Only the two-argument constructor exists, so the bar comes from layout XML.
 */
package com.velbeza.hyq.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velbeza.hyq.R;

import app.common.core.Styleables;

public class CustomTitleBar extends RelativeLayout {
    public RelativeLayout backButton;
    public TextView moreView;
    public ImageView iconView;
    public TextView defaultParkView;
    public TextView titleView;

    public CustomTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated with this as root and attached, so the lookups below find the children inside
        // this bar.
        LayoutInflater.from(context).inflate(R.layout.layout_titlebar, this);
        backButton = (RelativeLayout) findViewById(R.id.iv_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        moreView = (TextView) findViewById(R.id.tv_more);
        iconView = (ImageView) findViewById(R.id.img_show);
        defaultParkView = (TextView) findViewById(R.id.tv_default_park);

        // Must follow the lookups, because initAttributes writes into those views.
        initAttributes(context, attrs);
    }

    public void initAttributes(Context context, AttributeSet attrs) {
        TypedArray attributes = context.obtainStyledAttributes(attrs, Styleables.CustomTitleBar);
        // An absent title attribute gives null, which TextView shows as empty text.
        String title = attributes.getString(3);
        int leftIcon = attributes.getResourceId(0, R.mipmap.load1);
        attributes.getResourceId(1, R.mipmap.ic_launcher);
        String more = attributes.getString(2);
        // Defaults to 10, visible; any value other than 10 or 11 leaves the visibility the layout
        // gave.
        int moreStatus = attributes.getInt(4, 10);

        titleView.setText(title);
        iconView.setImageResource(leftIcon);
        moreView.setText(more);

        //10为显示，11为隐藏

        if (moreStatus == 10) {
            moreView.setVisibility(VISIBLE);
        } else if (moreStatus == 11) {
            moreView.setVisibility(GONE);
        }
        attributes.recycle();
    }

    public void hideDefaultParkAndMore() {
        // INVISIBLE hides the views but keeps their space, unlike the GONE used for status 11.
        defaultParkView.setVisibility(INVISIBLE);
        moreView.setVisibility(INVISIBLE);
    }

    public void showDefaultPark() {
        moreView.setVisibility(INVISIBLE);
        defaultParkView.setVisibility(VISIBLE);
    }

    public void hideTitleAndMore() {
        titleView.setVisibility(INVISIBLE);
        moreView.setVisibility(INVISIBLE);
    }

    public void setDefaultParkOnClickListener(OnClickListener listener) {
        defaultParkView.setOnClickListener(listener);
    }

    public void setLeftIconOnClickListener(OnClickListener listener) {
        backButton.setOnClickListener(listener);
    }

    public void setRightIconOnClickListener(OnClickListener listener) {
    }

    public void setRightTextOnClickListener(OnClickListener listener) {
        moreView.setOnClickListener(listener);
    }

    public void setTvMore(String str) {
        moreView.setText(str);
    }

    public void setTvTitle(String str) {
        titleView.setText(str);
    }
}
