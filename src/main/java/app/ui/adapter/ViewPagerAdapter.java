/*
 * Pages through a list of already built Views. instantiateItem adds the view at a position to the
 * container and returns that same view as the page key. isViewFromObject matches by identity, and
 * destroyItem removes the view at that position again.
 */
package app.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * 自定义ViewPager的适配器
 */

public class ViewPagerAdapter extends PagerAdapter{

    // 存放数据的集合
    public List<View> views;

    public ViewPagerAdapter(List<View> views){
        this.views = views;
    }

    /**
     * 销毁一个页卡
     * @param container ViewGroup
     * @param position 页卡的下标
     */
    @Override public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages; the other methods index the list directly.
        return views == null?0:views.size();
    }

    /**
     * 实例化一个页卡
     */
    @Override public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }

    /**
     * 判断是否由对象生成界面
     */
    @Override public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
