/*
 * Processes ProductFragment's Messages on the Looper of the thread that constructs it. Message 1
 * takes the catalog from the Bundle and limits each category to at most eight entries, the last
 * being the item from owner.createMoreItem(), before binding a new ProductAdapter. 111 ends the
 * current load indicator and 119 shows the "msg" text as a toast.
 */
package app.order;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

import model.ProductCatalog;
import app.ui.adapter.ProductAdapter;
import log.Logger;

@SuppressWarnings("unchecked")
public class ProductHandler extends Handler {
    public final ProductFragment owner;

    public ProductHandler(final ProductFragment owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            case 1:
                Bundle bundle = msg.getData();
                owner.productCatalog = (ProductCatalog) bundle.getSerializable("productTypeBean");
                Logger.debug("productTypeBean----->" + owner.productCatalog);
                Logger.debug("productTypeBean----->" + owner.productCatalog.categories);
                Logger.debug("productTypeBean----->" + owner.productCatalog.categories.size());


                // Fewer than 8 items: the more item is appended in place, so 5 items become 6.
                // Eight or more: the first 7 are kept plus the more item, so 12 items become 8. A
                // category whose items list is null throws NullPointerException.
                for (int i = 0; i < owner.productCatalog.categories.size(); i++) {

                    if (owner.productCatalog.categories.get(i).items.size() < 8) {
                        owner.productCatalog.categories.get(i).items.add(owner.createMoreItem());
                    } else if (owner.productCatalog.categories.get(i).items.size() >= 8) {

                        // owner.items becomes a new list, this category's item list.
                        owner.items = new ArrayList<ProductCatalog.ProductCategory.CatalogItem>();
                        for (int j = 0; j < 7; j++) {
                            owner.items.add(owner.productCatalog.categories.get(i).items.get(j));
                        }

                        owner.items.add(owner.createMoreItem());
                        owner.productCatalog.categories.get(i).items = owner.items;
                    }
                }

                // A new adapter is built for every message 1. fitListViewHeight runs after
                // setAdapter, once the new rows are in place.
                owner.productAdapter = new ProductAdapter(owner.getActivity(), owner.productCatalog.categories);
                owner.listView.setAdapter(owner.productAdapter);
                owner.fitListViewHeight(owner.listView);
                break;

            case 111:
                // A pull-started load stops the pull indicator and resets refreshing, so the next
                // non-pull load uses the dialog again.
                if (owner.refreshing) {

                        owner.scrollView.onRefreshComplete();
                        owner.refreshing = false;
                    } else {

                        owner.loadingDialog.dismiss();
                    }

                break;

            case 119:
                Bundle data3 = msg.getData();
                String requestError = data3.getString("msg");
                // requestError is null when the Bundle has no "msg" entry.
                owner.showToast(requestError);

                break;
            default:
                break;
        }

    }

}
