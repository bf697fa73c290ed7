package app.order;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.velbeza.hyq.R;

import java.util.HashMap;
import java.util.List;

import app.net.ApiClient;
import app.ui.adapter.ProductAdapter;
import app.ui.base.BaseFragment;
import app.ui.dialog.LoadingDialog;
import app.util.AppState;
import app.util.NetworkUtils;
import model.ProductCatalog;

/**
 * Services tab: every service type with a grid of its services. Fields are public so the
 * callback, listener and handler classes in this package can reach them.
 */
public class ProductFragment extends BaseFragment {
    public ProductCatalog productCatalog;
    public List<ProductCatalog.ProductCategory.CatalogItem> items;
    public ProductAdapter productAdapter;
    public ListView listView;
    public PullToRefreshScrollView scrollView;
    public LoadingDialog loadingDialog;
    /**
     * True while a pull started the load, so the pull indicator rather than the dialog shows it.
     */
    public boolean refreshing = false;

    @SuppressLint("HandlerLeak")
    public Handler handler = new ProductHandler(this);

    @Override
    public int getLayoutId() {
        return R.layout.product_layout;
    }

    @Override
    public void initViews(View view) {
        scrollView = (PullToRefreshScrollView) view.findViewById(R.id.product_scrollview);
        listView = (ListView) view.findViewById(R.id.product_listview);
    }

    @Override
    public void initListeners(View view) {
        scrollView.setOnRefreshListener(new ProductRefreshListener(this));
    }

    @Override
    public void initData(View view) {
    }

    /**
     * Loads the catalog the first time the tab is shown, and again after the park has changed.
     */
    @Override
    public void loadData() {
        if (productCatalog == null || AppState.isProductDirty) {
            AppState.isProductDirty = false;
            loadingDialog = new LoadingDialog(getActivity(), "加载中");
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                loadProducts();
            } else {
                Message errorMsg = new Message();
                errorMsg.what = 119;
                Bundle bundle = new Bundle();
                bundle.putString("msg", getString(R.string.network_exception));
                errorMsg.setData(bundle);
                handler.sendMessage(errorMsg);
            }
        }
    }

    /**
     * Without a typeCode the server answers with the whole catalog: every type with its services.
     */
    public final void loadProducts() {
        ApiClient.getInstance().post("/park/productType/get", new HashMap<String, String>(),
                new ProductCatalogCallback(this));
    }

    /**
     * The "更多" cell that ends a type's grid. ProductChildAdapter and ItemClickListener know it by
     * this name alone.
     */
    public ProductCatalog.ProductCategory.CatalogItem createMoreItem() {
        ProductCatalog.ProductCategory.CatalogItem more = new ProductCatalog.ProductCategory.CatalogItem();
        more.setName("更多");
        return more;
    }

    /** A list inside a scroll view shows one row only, so it is given the height of all its rows. */
    public void fitListViewHeight(ListView listView) {
        NetworkUtils.adjustListHeight(listView);
    }
}
