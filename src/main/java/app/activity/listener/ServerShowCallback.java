/*
 * Handles the reply to ServerShowActivity's product list request. onRequest shows the loading
 * dialog. onResponse saves "totalCount" first, then on a "200" code turns each element of "data"
 * into a ServerItem and passes the list to ServerShowHandler as message 2, which adds it to the
 * shown list. A "401" code opens LoginActivity and closes the screen, a "410" code starts
 * ParkSelectActivity and shows "msg", and any other code shows "msg". A network failure shows
 * request_fail through message 119.
 */
package app.activity.listener;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;

import com.velbeza.hyq.R;
import com.velbeza.hyq.activity.LoginActivity;
import com.velbeza.hyq.activity.ParkSelectActivity;
import com.velbeza.hyq.activity.ServerShowActivity;

import app.net.ApiCallback;
import bean.ServerItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Callback for the product list request of ServerShowActivity
public class ServerShowCallback extends ApiCallback {

    /**
     * The product screen whose dialog, handler and fetchedItems this callback uses.
     */
    public final ServerShowActivity activity;

    public ServerShowCallback(ServerShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequest(Request request) {
        // Shown when the request is made; dismissAndBuild is later given this dialog on both the
        // response and failure paths.
        activity.loadingDialog.dialog.show();
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFailure(Request request, IOException e) {
        // The message comes from the helper, given the dialog; 119 makes ServerShowHandler show
        // the request_fail text.
        Message msg = common.StringUtils.dismissMessage(activity.loadingDialog);
        msg.what = 119;
        Bundle bundle = new Bundle();
        common.StringUtils.putStringResource(activity, R.string.request_fail, bundle, "msg");
        msg.setData(bundle);
        ServerShowActivity.getHandler(activity).sendMessage(msg);
    }

    @Override
    public void onResponse(Object rawResponse, Request request) {
        // The raw reply is appended to the builder started with a log prefix, giving the text to
        // log and parse.
        String body = common.StringUtils.appendToString(rawResponse,
                common.StringUtils.dismissAndBuild(activity.loadingDialog, "服务类型下的产品展示界面："));

        Map parsed = common.StringUtils.logAndParseResponse(body, new Object[0], rawResponse);
        // Stored before the code is checked, so every reply, error replies included, overwrites
        // the total. ServerShowHandler later parses it as an integer to decide whether more pages
        // exist.
        ServerShowActivity.setLoadedTypeCode(activity, (String) parsed.get("totalCount"));
        if (parsed.get("code").equals("200")) {
            String json = parsed.get("data").toString();
            // A new list for this page only; ServerShowHandler merges it into productList.
            List<ServerItem> list = new ArrayList<>();
            try {
                JSONArray jsonArray = new JSONArray(json);
                for (int i = 0; i < jsonArray.length(); i++) {
                    ServerItem item = new ServerItem();
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // Each optString gives an empty string for a missing key, so every element
                    // yields an item with all seven fields set.
                    String webImgPath = jsonObject.optString("webImgPath");
                    item.setWebImgPath(webImgPath);
                    String introduce = jsonObject.optString("introduce");
                    item.setIntroduce(introduce);
                    String code = jsonObject.optString("code");
                    // The JSON key "code" maps to the item's product code, not to the reply's
                    // status code.
                    item.setProductCode(code);
                    String name = jsonObject.optString("name");
                    item.setName(name);
                    String detailsPhoto = jsonObject.optString("detailsPhoto");
                    item.setDetailsPhoto(detailsPhoto);
                    String publicityPhoto = jsonObject.optString("publicityPhoto");
                    item.setPublicityPhoto(publicityPhoto);
                    String typeCode = jsonObject.optString("typeCode");
                    item.setTypeCode(typeCode);
                    list.add(item);
                }
            } catch (JSONException e) {
                // A bad element ends the loop, but the items parsed before it are still sent
                // below, unlike the About and login callbacks, which send nothing on a parse
                // error.
                e.printStackTrace();
            }
            // The same list is also placed in the bundle, and the handler reads it back from
            // there.
            activity.fetchedItems = list;
            Message msg = new Message();
            msg.what = 2;
            Bundle bundle = new Bundle();
            // The list was created as an ArrayList, so the cast to the bundle's parcelable list
            // type succeeds.
            bundle.putParcelableArrayList("productListBeans",
                    (ArrayList<? extends Parcelable>) activity.fetchedItems);
            msg.setData(bundle);
            ServerShowActivity.getHandler(activity).sendMessage(msg);
        } else if (parsed.get("code").equals("401")) {
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivity(intent);
            // Only the 401 path closes this screen.
            activity.finish();
        } else if (parsed.get("code").equals("410")) {
            Intent intent = new Intent(activity, ParkSelectActivity.class);
            // For 410 the helper is given the activity and the ParkSelectActivity intent and
            // returns the message sent next.
            Message msg = common.StringUtils.startAndCreateMessage(activity, intent);
            msg.what = 119;
            Bundle bundle = new Bundle();
            common.StringUtils.putMapValue(parsed, "msg", bundle, "msg");
            msg.setData(bundle);
            ServerShowActivity.getHandler(activity).sendMessage(msg);
        } else {
            // Any other code shows the server's "msg"; the list keeps what it already holds.
            Message msg = new Message();
            msg.what = 119;
            Bundle bundle = new Bundle();
            common.StringUtils.putMapValue(parsed, "msg", bundle, "msg");
            msg.setData(bundle);
            ServerShowActivity.getHandler(activity).sendMessage(msg);
        }
    }

    @Override
    public void onRawResponse(Object rawResponse) {
    }
}
