/*
 * Binds a list of ActivityBean entries to rows, each showing the entry's remote image and an icon
 * for its state. getView reuses recycled rows through a holder kept in the view tag, so the child
 * views are looked up only when a row is first inflated. Images load through Glide, with one
 * fallback image for both the loading and the failed case.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.velbeza.hyq.R;

import bean.ActivityBean;
import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;

import java.util.List;

public class ActivityListAdapter extends BaseAdapter {
    //context 内容
    public Context context;
    // 填充数据的list
    public List<ActivityBean> items;

    /**
     * 传入要显示的内容
     * @param context 内容
     * @param items 数据
     */
    public ActivityListAdapter(Context context, List<ActivityBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ActivityListHolder holder = null;
        if(convertView == null){
            //将布局转化为view
             convertView = LayoutInflater.from(context).inflate(R.layout.activity_listview_layout,parent,false);
            holder = new ActivityListHolder();
            //获取控件的id
            holder.image = (ImageView) convertView.findViewById(R.id.ac_img);
            holder.stateImage = (ImageView)convertView.findViewById(R.id.ac_state_img);
            // Storing the holder in the tag is what lets the else branch below recover the same
            // child views when Android passes back a recycled row.
            convertView.setTag(holder);
        }else{
            holder = (ActivityListHolder) convertView.getTag();
        }
        // The two parts are joined with no separator, so webImgPath and photo must already
        // fit together.
        String loadUrl = items.get(position).webImgPath +items.get(position).photo;
        Logger.d("loadUrl--------->"+loadUrl);
         Glide.with(context).load(loadUrl)
                .centerCrop()
                .placeholder(R.mipmap.unloadphoto_img)
                .error(R.mipmap.unloadphoto_img)
                .into(holder.image);

        //根据判断图片活动状态图片bg显示
        String  state = items.get(position).state;
        // Only exact matches pick the first two icons; any other state text shows over_img. Each
        // branch sets the background, so a recycled row never keeps the previous row's icon.
        if (state.equals("未开始")){
            holder.stateImage.setBackgroundResource(R.mipmap.un_start);
        }else if (state.equals("进行中")){
            holder.stateImage.setBackgroundResource(R.mipmap.start_img);
        }else {
            holder.stateImage.setBackgroundResource(R.mipmap.over_img);
        }
        return convertView;
    }
    /**
     * 活动列表的adapter的取值
     */
    class ActivityListHolder{
        //活动图片
        public ImageView image;
        //活动状态图片
        public ImageView stateImage;
    }
}
