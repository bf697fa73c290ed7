/*
 * Routes taps on a cell of a category's nested grid to the next screen. A cell whose item is named
 * "更多" opens ServerShowActivity with the category's typeCode and name. Any other cell opens
 * ServiceDetailActivity with that item's own code under typeCode. The adapter is used only for its
 * context, to start the activity.
 */
package app.ui.adapter;

import model.ProductCatalog;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.velbeza.hyq.activity.ServerShowActivity;
import com.velbeza.hyq.activity.ServiceDetailActivity;

/**
 * ProductAdapter creates one instance each time it binds a row and sets it on that row's grid, so
 * taps are resolved against that row's current category.
 */
public class ItemClickListener implements AdapterView.OnItemClickListener{
    public final ProductAdapter adapter;
    /**
     * The category whose items fill the grid. The tapped cell's item is read from it rather than
     * from the grid's adapter.
     */
    public final ProductCatalog.ProductCategory category;

    public ItemClickListener(ProductAdapter adapter, ProductCatalog.ProductCategory category){
        this.adapter = adapter;
        this.category = category;
    }

    /**
     * position indexes category.items, the same list the grid's ProductChildAdapter was built
     * from, so cells and children line up.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 1.判断点击子条目是不是【更多】
        if (category.items.get(position).name.equals("更多")) {
            // 2.是 ——》跳转到ServerShowActivity
            Intent intent = new Intent(adapter.context, ServerShowActivity.class);
            // 3.传递点击子条目相关的服务类别和服务列表的类别typeCode
            intent.putExtra("typeCode", category.typeCode);
            // 4.传递服务名称productName
            intent.putExtra("product_name", category.name);

            // The category's typeCode and name are sent here, not the tapped item's fields.
            adapter.context.startActivity(intent);
        } else {
            // 2.不是 ——》跳转到ServiceDetailActivity
            Intent intent = new Intent(adapter.context, ServiceDetailActivity.class);
            //传递点击子条目相关的服务的ID
            intent.putExtra("typeCode", category.items.get(position).code);

            // The same typeCode key carries the item's code here, so ServiceDetailActivity
            // receives one kind of id from both listeners that open it.
            adapter.context.startActivity(intent);
        }
    }
}
