/*
 * Shows one page of a larger GridBean list in a grid. pageIndex and pageSize map each cell
 * position to an index in the whole list, so the adapter presents only the slice for its page.
 * getView binds the image and name at that index and attaches a GridItemClickListener holding the
 * absolute index. On a tap, the listener reads the list, context and handler back through the
 * static getters.
 */
package app.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velbeza.hyq.R;

import bean.GridBean;
import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;

import java.util.List;

/**
 * 主页的GridView分页的适配器
 */

public class PagedGridAdapter extends BaseAdapter {

    // 填充数据的List
    public List<GridBean> items;
    // 上下文
    public Context context;
    // 显示第几页
    public int pageIndex;
    // 每页显示的最大的数量
    public int pageSize = 8;

    /**
     * Handed to GridItemClickListener through getHandler; it receives what 520 when a cell with
     * both codes empty is tapped.
     */
    public Handler handler;

    /**
     * gridView的适配器出示化
     *
     * @param context   上下文
     * @param items     要填充的数据
     * @param pageIndex 页数
     */
    public PagedGridAdapter(Context context, List<GridBean> items, int pageIndex,
                            Handler handler) {
        this.context = context;
        this.items = items;
        this.pageIndex = pageIndex;
        this.handler = handler;
    }

    /**
     * 每页显示最大的数据数量
     */
    @Override
    public int getCount() {
        // Full pages report pageSize, and the last page reports the remainder. With 20 items and
        // pageSize 8, page 1 gives 8 because 20 > 16, and page 2 gives 20 - 16 = 4 because 20 <=
        // 24. pageIndex must stay within the pages the list fills: page 3 would give 20 - 24 = -4.
        int count = pageSize;
        // 判断剩余数据的数量是否满足pageSize的大小
        if (items.size() <= (pageIndex + 1) * pageSize) {
            count = items.size() - pageIndex * pageSize;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Offsets the page-relative position into the whole list; for example, page 2 position 3
        // gives 2 * 8 + 3 = 19.
        return items.get(pageIndex * pageSize + position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are absolute list indexes, so they differ across pages.
        return pageIndex * pageSize + position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PagedGridAdapter.PagedGridHolder holder = null;
        if(convertView == null){
            //将布局转为view
            convertView = LayoutInflater.from(context).inflate(R.layout.gridview_layout,parent,false);
            holder = new PagedGridAdapter.PagedGridHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.grid_img);
            holder.text = (TextView) convertView.findViewById(R.id.grid_txt);
            convertView.setTag(holder);
        }else {
            holder = (PagedGridAdapter.PagedGridHolder) convertView.getTag();
        }
        //获取填充的数据内容
        final int index = pageIndex * pageSize + position;
        // The URL is webImgPath and photo joined with no separator.
        Glide.with(context).load(items.get(index).webImgPath + items.get(index).photo)
                .centerCrop()
                .placeholder(R.mipmap.unloadphoto_img)
                .error(R.mipmap.unloadphoto_img)
                .into(holder.image);
        holder.text.setText(items.get(index).productName);
        // Logs the three fields GridItemClickListener branches on, for each bound cell.
        Logger.d("ProductTypeCode-->"+items.get(index).productTypeCode);
        Logger.d("product_name-->"+items.get(index).productName);
        Logger.d("typeCode-->"+items.get(index).typeCode);
        //添加点击事件
        convertView.setOnClickListener(new GridItemClickListener(this, index));
        return convertView;
    }

    /**
     * 设置gridview里面图片和文字的私有类
     */
    class PagedGridHolder {
        public ImageView image;
        public TextView text;
    }

    /**
     * Raw List return type; callers cast elements to GridBean.
     */
    public static List getItems(PagedGridAdapter adapter) {
        return adapter.items;
    }

    public static Handler getHandler(PagedGridAdapter adapter) {
        return adapter.handler;
    }

    public static Context getContext(PagedGridAdapter adapter) {
        return adapter.context;
    }
}
