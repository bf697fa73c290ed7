/*
 * Binds ActivityBean records to park rows showing a remote image, title, address, a start-end date
 * range and a state icon. getView inflates a row only when no recycled view is offered and keeps
 * its seven child views in a holder stored in the tag. It then rebinds every view on each call.
 * The address and date icons are fixed images; only the image, the texts and the state icon come
 * from the record.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velbeza.hyq.R;

import bean.ActivityBean;
import com.bumptech.glide.Glide;

import java.util.List;

public class ParkListAdapter extends android.widget.BaseAdapter {

    //context 内容
    public Context context;
    /**
     * Same ActivityBean type as ActivityListAdapter; this adapter also reads title, address,
     * startTime and endTime.
     */
    public List<ActivityBean> parks;

    /**
     * 停车场列表的adapter
     */
    public ParkListAdapter(Context context,List<ActivityBean> parks){
        this.context = context;
        this.parks = parks;
    }
    @Override
    public int getCount() {
        return parks.size();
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
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ParkListHolder holder = null;
        if (convertView == null){
            //将布局转为view
            convertView = LayoutInflater.from(context).inflate(R.layout.park_activity_listview_layout,viewGroup,false);
            holder = new ParkListHolder();
            //停车场的图片
            holder.parkImage =(ImageView) convertView.findViewById(R.id.park_img);
            //停车场的标题
            holder.parkTitle = (TextView) convertView.findViewById(R.id.park_title);
            //地址图片
            holder.localImage = (ImageView) convertView.findViewById(R.id.local_img);
            //地址标题
            holder.localText = (TextView) convertView.findViewById(R.id.local_txt);
            //日期图片
            holder.dateImage = (ImageView) convertView.findViewById(R.id.date_img);
            //日期标题
            holder.dateText = (TextView) convertView.findViewById(R.id.date_txt);
            //停车场的活动进行状态
            holder.stateImage = (ImageView) convertView.findViewById(R.id.park_state_img);
            // The holder is saved in the tag so the else branch can reuse the same child views
            // without another findViewById.
            convertView.setTag(holder);
        }else{
            holder = (ParkListHolder) convertView.getTag();
        }
        //将获取到的数据加载到图片控件上
        Glide.with(context).load(parks.get(i).webImgPath+parks.get(i).photo)
                .centerCrop()
                .placeholder(R.mipmap.unloadphoto_img)
                .error(R.mipmap.unloadphoto_img).into(holder.parkImage);
        //填充小区的标题
        holder.parkTitle.setText(parks.get(i).title);

        //设置填充的拟定icon
        holder.localImage.setBackgroundResource(R.mipmap.address_img);
        //填充小区的所在地址
        holder.localText.setText(parks.get(i).address);
        //日期的私人订制icon
        holder.dateImage.setBackgroundResource(R.mipmap.date_img);
        //填充日期
        holder.dateText.setText(parks.get(i).startTime+"-"+parks.get(i).endTime);
        //活动的进行状态
        String  state = parks.get(i).state;
        // Only exact matches pick the first two icons; every other value, including empty text,
        // shows over_img. Each branch sets the background, so a recycled row never keeps the
        // previous icon.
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
     * 停车场列表的取值
     */
    class ParkListHolder{
        //停车场的图片
        public ImageView parkImage;
        //停车场的标题
        public TextView parkTitle;
        //地址图片
        public ImageView localImage;
        /**
         * Shows the record's address beside localImage.
         */
        public TextView localText;
        //日期图片
        public ImageView dateImage;
        /**
         * Shows the start-end range built in getView.
         */
        public TextView dateText;
        //停车场的活动进行状态
        public ImageView stateImage;
    }


}
