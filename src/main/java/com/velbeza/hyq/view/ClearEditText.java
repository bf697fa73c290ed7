/*
 * Extends EditText with a clear icon in the right compound-drawable slot that empties the field
 * when a touch lifts over it. The icon shows only while the field has focus and holds text. The
 * view registers itself as its own focus listener and text watcher. Focus changes are stored in
 * focused because onTextChanged has no other way to know them.
 */
package com.velbeza.hyq.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.velbeza.hyq.R;

/**
 * 带删除功能的自定义输入框。
 * 右侧显示清除图标，点击后输入框内容会被清空
 */
@SuppressLint("AppCompatCustomView")
public class ClearEditText extends EditText
        implements View.OnFocusChangeListener, TextWatcher {

    /**
     * Kept even while hidden, since hiding removes it from the compound drawables and showing puts
     * this same instance back.
     */
    public Drawable clearDrawable;
    public boolean focused;

    public ClearEditText(Context context) {
        this(context, null, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Index 2 is the right slot of the left, top, right, bottom array, so an icon given in
        // layout XML is reused.
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null) { // 没有右侧图标时使用默认图标
            clearDrawable = getResources().getDrawable(R.mipmap.ic_launcher);
        }
        // setCompoundDrawables draws with the drawable's own bounds, so they must be set here or
        // the icon has zero size.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(),
                clearDrawable.getIntrinsicHeight());
        setClearIconVisible(false); // 默认不显示clear图标
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    /**
     * Called when the user touches the screen in this view. When the
     * users finger is lifted (the ACTION_UP flag) over the clear icon,
     * the text is cleared.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (clearDrawable != null && event.getAction() == MotionEvent.ACTION_UP) {
            int x = (int) event.getX();
            // The hit area runs from where the total right padding (icon plus its padding) begins
            // to the inner padding edge: width 300, total right padding 60 and padding 10 give x
            // between 240 and 290.
            boolean isInnerWidth = (x > (getWidth() - getTotalPaddingRight())) &&
                    (x < ((getWidth() - getPaddingRight())));
            int height = clearDrawable.getBounds().height();
            int y = (int) event.getY();
            // Assumes the icon is vertically centred: view height 100 and icon 40 give distance 30
            // and a hit band from 30 to 70.
            int distance = (getHeight() - height) / 2;
            boolean isInnerHeight = (y > distance) && (y < (distance + height));
            if (isInnerHeight && isInnerWidth) {
                // Clearing fires onTextChanged, which hides the icon while the field is focused.
                this.setText("");
            }
        }
        // Always passes the event on so EditText's cursor and focus handling still runs after a
        // clear.
        return super.onTouchEvent(event);
    }

    /**
     * 焦点变化时更新清除图标
     */

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.focused = hasFocus;
        setClearIconVisible(hasFocus && getText().length() > 0);
    }

/**
 * 设置删除图标是否显示
 * set the clear drawable's visibility.
 */
    private void setClearIconVisible(boolean visible) {
        Drawable right = visible ? clearDrawable : null;
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1],
                right, getCompoundDrawables()[3]);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int count, int after) {
        if (focused) {
            boolean visible = s.length() > 0;
            setClearIconVisible(visible);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}
