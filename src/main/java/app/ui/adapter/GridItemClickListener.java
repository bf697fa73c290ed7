/*
 * Opens a page for one grid cell, chosen by which of the cell's two codes are empty. If both are
 * empty, it posts what 520 to the adapter's Handler and opens NoDataDialog. If typeCode is empty
 * and productTypeCode is not, it opens ServerShowActivity with that product code and name.
 * Otherwise it opens ServiceDetailActivity with typeCode. The list, context and handler are read
 * through PagedGridAdapter's static accessors at click time.
 */
package app.ui.adapter;

import android.content.Intent;
import android.os.Message;
import android.view.View;

import com.velbeza.hyq.activity.NoDataDialog;
import com.velbeza.hyq.activity.ServerShowActivity;
import com.velbeza.hyq.activity.ServiceDetailActivity;

import bean.GridBean;

public class GridItemClickListener implements View.OnClickListener {

    public final PagedGridAdapter owner;
    /**
     * Absolute index into the adapter's full list, not the position within the page.
     * PagedGridAdapter computes it as pageIndex * pageSize + position.
     */
    public final int position;

    public GridItemClickListener(PagedGridAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent intent = null;
        // "".equals returns false for null, so a null code counts as non-empty in these tests.
        if ("".equals(((GridBean) PagedGridAdapter.getItems(owner).get(position)).productTypeCode)&&"".equals(((GridBean) PagedGridAdapter.getItems(owner).get(position)).typeCode)) {
            //调转页面数据显示为空
            // 跳转
            Message msg = new Message();
            msg.what = 520;
            PagedGridAdapter.getHandler(owner).sendMessage(msg);
            intent = new Intent(PagedGridAdapter.getContext(owner), NoDataDialog.class);

        } else if ("".equals(((GridBean) PagedGridAdapter.getItems(owner).get(position)).typeCode) && !"".equals(((GridBean) PagedGridAdapter.getItems(owner).get(position)).productTypeCode)) {
            // 进入不同的产品列表页面
            intent = new Intent(PagedGridAdapter.getContext(owner), ServerShowActivity.class);
            // 传递参数
                intent.putExtra("typeCode", ((GridBean) PagedGridAdapter.getItems(owner).get(position)).productTypeCode);
                intent.putExtra("product_name",((GridBean) PagedGridAdapter.getItems(owner).get(position)).productName);
        } else {
            if ("".equals(((GridBean) PagedGridAdapter.getItems(owner).get(position)).typeCode)) {
                return;
            }
            // 进入不同的详情页面
            intent = new Intent(PagedGridAdapter.getContext(owner), ServiceDetailActivity.class);
            // 传递参数
            intent.putExtra("typeCode", ((GridBean) PagedGridAdapter.getItems(owner).get(position)).typeCode);
        }
        PagedGridAdapter.getContext(owner).startActivity(intent);
    }
}
