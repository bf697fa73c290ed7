package app.order;

import android.view.View;
import android.widget.ImageView;

import com.stx.xhb.xbanner.XBanner;
import com.velbeza.hyq.R;

import java.util.List;

import bean.BannerBean;
import com.bumptech.glide.Glide;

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
        Glide.with(fragment.getActivity()).load(((BannerBean) imageList.get(position)).webImgPath + ((BannerBean) imageList.get(position)).photo).centerCrop()
                .placeholder(R.mipmap.unloadphoto_img)
                .error(R.mipmap.unloadphoto_img).into((ImageView) view);
    }
}
