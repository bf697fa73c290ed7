/*
 * For what 1, the ServerItem in the bundle replaces activity.productInfo. It fills the title, the
 * introduction, a center-cropped publicity image and, when productPrice is not empty, a price
 * after ￥. detailsPhoto then chooses the layout: a comma-separated list becomes one new ImageView
 * per name appended to addImageView, while a single name goes through a bitmap request whose
 * FullWidthImageTarget sizes serviceDetailImg to the image height. Every image URL is webImgPath
 * followed by the photo name.
 */
package app.activity.listener;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import bean.ServerItem;
import app.util.NetworkUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.orhanobut.logger.Logger;
import com.velbeza.hyq.R;
import com.velbeza.hyq.activity.ServiceDetailActivity;
import common.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Applies results posted to ServiceDetailActivity: what 1 carries the ServerItem, 119 carries
 * toast text, and 112 closes the screen.
 */
public class ServiceDetailHandler extends Handler {

    public final ServiceDetailActivity activity;

    public ServiceDetailHandler(ServiceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                Bundle data = msg.getData();
                // This replaces productInfo with the item that ServiceDetailCallback posted under
                // serviceDetailBean.
                activity.productInfo = (ServerItem) data.getSerializable("serviceDetailBean");
                activity.serviceTitle.setText(activity.productInfo.name);
                activity.serviceText.setText(activity.productInfo.introduce);
                Glide.with(activity.context)
                        .load(activity.productInfo.webImgPath + activity.productInfo.publicityPhoto)
                        .centerCrop()
                        .placeholder(R.mipmap.unloadphoto_img)
                        .error(R.mipmap.unloadphoto_img)
                        .into(activity.serviceImg);
                Logger.d("服务介绍：" + activity.productInfo.detailsPhoto);
                // Only an empty price hides the row. For example, a price of 99 shows as ￥99, with
                // no space.
                if (activity.productInfo.productPrice.equals("")) {
                    activity.servicePriceLayout.setVisibility(View.GONE);
                } else {
                    activity.servicePriceLayout.setVisibility(View.VISIBLE);
                    activity.servicePrice.setText(StringUtils.startBuilder("￥").append(activity.productInfo.productPrice).toString());
                }
                // A single comma is enough for the list layout, so "a.jpg," gives a list with one
                // image.
                if (activity.productInfo.detailsPhoto.contains(",")) {
                    activity.serviceDetailImg.setVisibility(View.GONE);
                    // All spaces are removed first, so "a.jpg, b.jpg" splits into a.jpg and b.jpg.
                    // split drops trailing empty strings, but an empty entry between two commas
                    // stays and loads the bare webImgPath.
                    String[] photoUrls = activity.productInfo.detailsPhoto.replace(" ", "").split(",");
                    List<String> photoUrlList = Arrays.asList(photoUrls);
                    // Each name is wrapped in a map under the key photoUrl, and the second loop
                    // reads it back by that key.
                    List<Map<String, String>> photoList = new ArrayList<>();
                    for (int i = 0; i < photoUrlList.size(); i++) {
                        Map<String, String> map = new HashMap<>();
                        map.put("photoUrl", photoUrlList.get(i));
                        photoList.add(map);
                    }
                    for (int j = 0; j < photoList.size(); j++) {
                        // The top margin comes from NetworkUtils.dipToPx(activity, 10) and is
                        // computed again for each image.
                        int topMargin = NetworkUtils.dipToPx(activity, 10.0F);
                        ImageView imageView = new ImageView(activity);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                        );
                        params.setMargins(0, topMargin, 0, 0);
                        imageView.setLayoutParams(params);
                        Glide.with(activity.context)
                                .load(activity.productInfo.webImgPath + photoList.get(j).get("photoUrl"))
                                .centerCrop()
                                .placeholder(R.mipmap.unloadphoto_img)
                                .error(R.mipmap.unloadphoto_img)
                                .into(imageView);
                        // Images are appended in list order, so they stack in the order the names
                        // appear in detailsPhoto.
                        activity.addImageView.addView(imageView);
                    }
                } else {
                    activity.serviceDetailImg.setVisibility(View.VISIBLE);
                    RequestBuilder requestBuilder = Glide.with(activity.context)
                            .asBitmap()
                            .dontTransform();
                    requestBuilder.load(activity.productInfo.webImgPath + activity.productInfo.detailsPhoto);
                    requestBuilder.placeholder(R.mipmap.unloadphoto_img)
                            .error(R.mipmap.unloadphoto_img)
                            .into(new FullWidthImageTarget(this, Integer.MIN_VALUE, Integer.MIN_VALUE));
                }
                break;
            case 119:
                Bundle data1 = msg.getData();
                activity.showToast(data1.getString("msg"));
                break;
            // 112 closes the screen without a toast.
            case 112:
                activity.finish();
                break;
            default:
                break;
        }
    }

}
