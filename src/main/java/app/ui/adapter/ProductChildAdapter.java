/*
 * Fills one category's nested grid, where each cell shows a catalog item's name and an image. An
 * item named "更多" gets fixed text and the local more_icon as its image background. Every other
 * item loads its picture with Glide from webImgPath joined to productIcon, showing unloadphoto_img
 * while loading and on error. Cells reuse their views through a ChildViewHolder kept as the view's
 * tag.
 */
package app.ui.adapter;

import model.ProductCatalog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;
import com.velbeza.hyq.R;

import java.util.List;

/**
 * Created by ProductAdapter only for a category whose item list is non-null.
 */
public class ProductChildAdapter extends BaseAdapter {
    public Context context;
    /**
     * Backs both getCount and getView, so it has to be non-null. ProductAdapter passes a
     * category's list only after checking it.
     */
    public List<ProductCatalog.ProductCategory.CatalogItem> items;
    class ChildViewHolder {
        public TextView nameView;
        public ImageView imageView;
    }
    public String typeCode;
    public String name;

    public ProductChildAdapter(Context context, List<ProductCatalog.ProductCategory.CatalogItem> items, String typeCode, String name) {
        this.context = context;
        this.items = items;
        this.typeCode = typeCode;
        this.name = name;
        Logger.d("this.typeCode：" + this.typeCode);
        Logger.d("this.name："+ this.name);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the index, not the CatalogItem.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChildViewHolder holder;

        // 第一次加载，创建convertView
        if (convertView == null) {
            // 导入布局
            convertView = LayoutInflater.from(context).inflate(R.layout.product_child_listview_litem, parent,false);
            // 初始化布局组件
            holder = new ChildViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.child_name);
            // Looked up once per inflated cell and cached in the holder.
            holder.imageView = (ImageView) convertView.findViewById(R.id.child_img);
            // 把holder设置给convertView作为一个tag
            convertView.setTag(holder);

            // 不是第一次加载，直接重用convertView
        } else {
            // 把convertView里的tag取出来，赋值给holder
            holder = (ChildViewHolder) convertView.getTag();
        }
        // holder已经指向了非null的convertView的tag

        // 设置数据显示
        // 取出当前位置的子条目
        ProductCatalog.ProductCategory.CatalogItem ci = items.get(position);
        Logger.d("当前加载数据：" + ci.name);

        // An exact string match: a name with extra spaces or other text takes the image branch
        // instead.
        if (items.get(position).name.equals("更多")){
            holder.nameView.setText("更多");
            holder.imageView.setBackgroundResource(R.mipmap.more_icon);
        } else {
            // 把子条目相关的服务名称放到holder上，赋值到组件上显示
            holder.nameView.setText(ci.name);
            // A reused "更多" cell keeps no more icon behind the image.
            holder.imageView.setBackgroundResource(0);
            // 3.将获取的图片展示在界面上
            String url = ci.webImgPath + ci.productIcon;
            // The URL is plain concatenation: webImgPath "base/" plus productIcon "a.png" gives
            // "base/a.png". webImgPath must therefore carry its own trailing separator. Loading
            // into the view also replaces any earlier Glide request for the same reused ImageView.
            Glide.with(context)
                    .load(url)
                    .centerCrop()
                    .placeholder(R.mipmap.unloadphoto_img)
                    .error(R.mipmap.unloadphoto_img)
                    .into(holder.imageView);
        }

        // The same view is returned whether it was inflated or reused.
        return convertView;
    }
}
