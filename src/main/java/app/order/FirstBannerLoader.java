package app.order;

import android.view.View;
import android.widget.ImageView;

import com.stx.xhb.xbanner.XBanner;
import com.velbeza.hyq.R;

import java.util.List;

import bean.BannerBean;
import d.b.a.b_2;
import d.b.a.l;

public class FirstBannerLoader implements XBanner.XBannerAdapter{
    public final HomeFragment fragment;
    public final List imageList;

    public FirstBannerLoader(HomeFragment fragment, List imageList) {
        this.fragment = fragment;
        this.imageList = imageList;
    }

    /**
     * Loads webImgPath plus photo of the BannerBean at position into the view; every list item must be a
     * BannerBean, and unloadphoto_img goes to both b and a.
     */
    @Override
    public void loadBanner(XBanner banner, Object model, View view, int position) {
        ((l) ((l) ((l) b_2.a(fragment.getActivity()).a(((BannerBean) imageList.get(position)).webImgPath + ((BannerBean) imageList.get(position)).photo).c())
                .b(R.mipmap.unloadphoto_img))
                .a(R.mipmap.unloadphoto_img)).a((ImageView) view);
    }
}
