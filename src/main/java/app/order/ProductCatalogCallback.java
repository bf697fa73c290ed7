/*
 * Receives the product-type response for ProductFragment and converts it into Messages for the
 * fragment's handler. onFailure and onSuccess both post 111 first, so the dialog or pull indicator
 * stops before anything else. On a success code, parseCatalog builds a ProductCatalog from the
 * body, which is posted as what 1 in a Bundle. Code 401 opens the login screen and posts nothing
 * more; 410 opens park selection and posts 119 with the server's msg, and any other code posts 119
 * as well.
 */
package app.order;

import android.content.Intent;
import android.os.Bundle;

import com.velbeza.hyq.R;
import com.velbeza.hyq.activity.LoginActivity;
import com.velbeza.hyq.activity.ParkSelectActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import model.ProductCatalog;
import app.net.ApiCallback;
import json.JsonUtils;
import log.Logger;

import okhttp3.Request;

public class ProductCatalogCallback extends ApiCallback {
    public final ProductFragment owner;

    public ProductCatalogCallback(ProductFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onRequest(Request request) {
        // During a pull the refresh header already shows progress, so the dialog is skipped. This
        // matches ProductHandler's 111 case, which dismisses the dialog only when refreshing is
        // false.
        if (!owner.refreshing) {
            owner.loadingDialog.dialog.show();
        }
    }

    @Override
    public void onFailure(Request request, final IOException e) {

        // The finish message goes first so the dialog or indicator stops before the error toast is
        // queued.
        android.os.Message finishMsg = new android.os.Message();
        finishMsg.what = 111;
        owner.handler.sendMessage(finishMsg);

        android.os.Message errorMsg = new android.os.Message();
        errorMsg.what = 119;

        Bundle bundle = new Bundle();
        bundle.putString("msg", owner.getString(R.string.request_fail));
        errorMsg.setData(bundle);

        owner.handler.sendMessage(errorMsg);
    }

    @Override
    public void onSuccess(Object responseMsg, Request request) {

        android.os.Message finishMsg = new android.os.Message();
        finishMsg.what = 111;
        owner.handler.sendMessage(finishMsg);

        Logger.debug("请求的服务类型数据：" + responseMsg.toString());

        Map<String, Object> responseBack = JsonUtils.parseMap(responseMsg.toString());

        android.os.Message msg;
        // The code is compared with the String "200", so it matches only if the parsed value is
        // that string. A missing "code" key throws NullPointerException.
        if (responseBack.get("code").equals("200")) {

            // The raw body is parsed a second time here, separately from the responseBack map.
            owner.productCatalog = ProductCatalogCallback.parseCatalog(responseMsg.toString());

            msg = new android.os.Message();
            msg.what = 1;

            Bundle bundle = new Bundle();
            // putSerializable requires ProductCatalog to be Serializable. ProductHandler reads it
            // back under the same "productTypeBean" key.
            bundle.putSerializable("productTypeBean", owner.productCatalog);
            msg.setData(bundle);

        } else if (responseBack.get("code").equals("401")) {

            Intent intent = new Intent(owner.getActivity(), LoginActivity.class);
            owner.startActivity(intent, null);

            // Only the 111 message has been sent at this point, so no toast follows.
            return;

        } else if (responseBack.get("code").equals("410")) {

            // Besides opening park selection, this case still shows the server's msg as a toast.
            Intent intent = new Intent(owner.getActivity(), ParkSelectActivity.class);
            owner.startActivity(intent, null);

            msg = new android.os.Message();
            msg.what = 119;

            Bundle bundle = new Bundle();
            bundle.putString("msg", (String) responseBack.get("msg"));
            msg.setData(bundle);

        } else {

            msg = new android.os.Message();
            msg.what = 119;

            Bundle bundle = new Bundle();
            bundle.putString("msg", (String) responseBack.get("msg"));
            msg.setData(bundle);
        }

        owner.handler.sendMessage(msg);
    }

    @Override
    public void onResponse(Object response) {

    }

    /**
     * For example, {"data":[{"code":"A","name":"X","products":[{...},{...}]}]} yields one category
     * with two items. Any JSONException, including a missing "data" that reads as "", is printed,
     * and the catalog is returned without categories being assigned here.
     */
    public static ProductCatalog parseCatalog(final String content) {
        ProductCatalog catalog = new ProductCatalog();
        try {
            JSONObject jsonObject = new JSONObject(content);
            String code = jsonObject.optString("code");
            String msg = jsonObject.optString("msg");
            String page = jsonObject.optString("page");
            String pageSize = jsonObject.optString("pageSize");
            String totalCount = jsonObject.optString("totalCount");
            // optString returns an array's JSON text, which is then parsed again as a JSONArray.
            JSONArray jsonArray = new JSONArray(jsonObject.optString("data"));
            List<ProductCatalog.ProductCategory> products = new ArrayList<ProductCatalog.ProductCategory>();
            for (int i = 0; i < jsonArray.length(); i++) {
                ProductCatalog.ProductCategory product = new ProductCatalog.ProductCategory();
                JSONObject object = jsonArray.getJSONObject(i);

                product.typeCode = object.optString("code");
                product.name = object.optString("name");

                List<ProductCatalog.ProductCategory.CatalogItem> catalogItemList = new ArrayList<ProductCatalog.ProductCategory.CatalogItem>();

                // When products is absent or empty, setItems is not called, so the category keeps
                // the item list ProductCategory starts with. The list built here is not stored in
                // that case.
                if ("".equals(object.optString("products"))) {

                    catalogItemList.add(null);
                } else {

                    JSONArray catalogItemArray = new JSONArray(object.optString("products"));
                    for (int y = 0; y < catalogItemArray.length(); y++) {
                        ProductCatalog.ProductCategory.CatalogItem catalogItemBean = new ProductCatalog.ProductCategory.CatalogItem();
                        JSONObject o = catalogItemArray.getJSONObject(y);
                        catalogItemBean.setCode(o.optString("code"));
                        catalogItemBean.setName(o.optString("name"));
                        catalogItemBean.setProductIcon(o.optString("productIcon"));
                        catalogItemBean.setWebImgPath(o.optString("webImgPath"));
                        catalogItemList.add(catalogItemBean);
                    }
                    product.setItems(catalogItemList);
                }
                products.add(product);
            }

            catalog.categories = products;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return catalog;

    }
}
