/*
 * ScrollView that reports every scroll position change, with new and old offsets, to one optional
 * listener.
 */
package com.velbeza.hyq.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class DiscolourScrollView extends ScrollView {

	/**
	 * Holds one listener at a time; setScrollViewListener replaces it, and null stops the
	 * callbacks.
	 */
	public ScrollViewListener scrollViewListener;
	public DiscolourScrollView(Context context) {
		super(context);
	}
	

	public DiscolourScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DiscolourScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}


	public interface ScrollViewListener
	{
		void onScrolled(DiscolourScrollView sv, int x, int y, int oldx, int oldy);
	}
	
	public void setScrollViewListener(ScrollViewListener scrollViewListener)
	{
		this.scrollViewListener=scrollViewListener;
	}


	@Override
	public void onScrollChanged(int x, int y, int oldx, int oldy) {
		super.onScrollChanged(x, y, oldx, oldy);
		if(scrollViewListener!=null)
		{
			scrollViewListener.onScrolled(this, x, y, oldx, oldy);
		}
	}
}
