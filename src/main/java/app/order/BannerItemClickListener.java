/*
 * Receives XBanner item clicks; the constructor ignores the fragment and onItemClick has an empty
 * body.
 */
package app.order;

import android.view.View;

import com.stx.xhb.xbanner.XBanner;

public class BannerItemClickListener implements XBanner.OnItemClickListener
{
	public BannerItemClickListener(HomeFragment home)
	{
	}
	
	//XBanner单击事件监听
	@Override
	public void onItemClick(XBanner banner, Object model, View view, int position) {
		
	}
}
