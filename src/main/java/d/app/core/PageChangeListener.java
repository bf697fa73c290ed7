package d.app.core;

import androidx.viewpager.widget.ViewPager;

import com.velbeza.hyq.MainActivity;

/**
 * Keeps MainActivity's bottom tabs in step with the pager: the shown page's icon and text are
 * selected and the other two cleared (0 home, 1 services, 2 user).
 */
public class PageChangeListener implements ViewPager.OnPageChangeListener {
    public final MainActivity activity;

    public PageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        MainActivity.getPageImg(activity).setSelected(position == 0);
        MainActivity.getPageTxt(activity).setSelected(position == 0);
        MainActivity.getServiceImg(activity).setSelected(position == 1);
        MainActivity.getServiceTxt(activity).setSelected(position == 1);
        MainActivity.getUserImg(activity).setSelected(position == 2);
        MainActivity.getUserTxt(activity).setSelected(position == 2);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
