/*
 * List adapter for the product catalog. Each row shows a category title above a nested GridView.
 * On every bind, the grid gets a new ProductChildAdapter over the category's items and a new
 * ItemClickListener for the same category, so cell taps resolve against the items the grid
 * displays. Row views are reused through a ProductViewHolder kept as the view's tag.
 */
package app.ui.adapter;

import model.ProductCatalog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.velbeza.hyq.R;

import java.util.ArrayList;
import java.util.List;

public class ProductAdapter extends BaseAdapter {
    public Context context;
    public List<ProductCatalog.ProductCategory> items = new ArrayList<ProductCatalog.ProductCategory>();
    /**
     * Overwritten on each bind, so it refers only to the child adapter of the row that was bound
     * most recently.
     */
    public ProductChildAdapter childAdapter;

    class ProductViewHolder {
        public TextView titleView;
        public GridView gridView;  // 内嵌的GridView
    }

    public ProductAdapter(Context context, List<ProductCatalog.ProductCategory> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed index, not the category; code that needs the data reads items
        // directly.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProductViewHolder holder;
        // 第一次加载，创建convertView
        if (convertView == null) {
            // 导入布局
            convertView = LayoutInflater.from(context).inflate(R.layout.product_listview_litem, parent, false);
            // 初始化布局组件
            holder = new ProductViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.product_name);
            // These lookups run only when a row view is first inflated; reused rows take the
            // cached views from the tag.
            holder.gridView = (GridView) convertView.findViewById(R.id.grid_view);
            // 把holder设置给convertView作为一个tag
            convertView.setTag(holder);
            // 不是第一次加载，直接重用convertView
        } else {
            // 把convertView里的tag取出来，赋值给holder
            holder = (ProductViewHolder) convertView.getTag();
        }

        // 设置数据显示
        final ProductCatalog.ProductCategory pc = items.get(position);
        // A category may have no item list; null is checked below before the grid uses it.
        final List<ProductCatalog.ProductCategory.CatalogItem> gridList = pc.items;
        holder.titleView.setText(pc.name);
        // 没有子条目时隐藏GridView
        if (gridList == null){
            // INVISIBLE, unlike GONE, keeps the grid's space in the row layout.
            holder.gridView.setVisibility(View.INVISIBLE);
        }
        else {
            // A new child adapter is made on every bind, including for reused rows, so the grid
            // never shows the items of the category the view held before.
            holder.gridView.setVisibility(View.VISIBLE);
            // 内嵌布局中的适配器初始化
            childAdapter = new ProductChildAdapter(context, gridList, pc.typeCode, pc.name);
            // 为当前内嵌的GridView的Adapter指定
            holder.gridView.setAdapter(childAdapter);
        }
        // Set even when the grid is hidden. The new listener replaces the one from a previous bind
        // of this recycled view.
        holder.gridView.setOnItemClickListener(new ItemClickListener(this, pc));

        return convertView;
    }
}
