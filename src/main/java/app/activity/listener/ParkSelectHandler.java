/*
 * Runs the ParkSelectActivity UI updates that the park callbacks post as messages, keyed by
 * msg.what. Code 1 records a tapped park and requests the list again. Code 2 installs a new park
 * list in the ListView and starts a location request when the shown name is missing from it. Code
 * 22 applies a default park and leaves the screen, and code 119 shows the msg string as a toast.
 * When AppState.isIntoMainActivity is set, a chosen park is also written to AppState.parkId and to
 * the activity's park preferences under four keys.
 */
package app.activity.listener;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import app.order.HomeFragment;
import app.ui.adapter.ParkNameAdapter;
import app.util.AppState;
import com.velbeza.hyq.MainActivity;
import com.velbeza.hyq.activity.ParkSelectActivity;
import common.StringUtils;
import com.orhanobut.logger.Logger;

/**
 * 园区选择接口回调
 */
public class ParkSelectHandler extends Handler {

    public final ParkSelectActivity parkSelectActivity;

    public ParkSelectHandler(ParkSelectActivity parkSelectActivity) {

        this.parkSelectActivity = parkSelectActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // Code 1 needs a parkInfo parcel in the bundle, since the selected park's name is read
            // straight after it is stored.
            case 1: {
                Bundle bundle = msg.getData();
                ParkSelectActivity.setSelectedPark(this.parkSelectActivity, bundle.getParcelable("parkInfo"));
                ParkSelectActivity.getLocalView(this.parkSelectActivity).setText(ParkSelectActivity.getSelectedPark(this.parkSelectActivity).name);
                if (AppState.isIntoMainActivity) {
                    // A park with a null id is shown but not saved, leaving AppState.parkId and
                    // the preferences holding the previous park.
                    if(ParkSelectActivity.getSelectedPark(this.parkSelectActivity).id!=null){
                        Logger.d(StringUtils.builder("园区ID--》").append(ParkSelectActivity.getSelectedPark(this.parkSelectActivity).id).toString());
                        AppState.parkId = ParkSelectActivity.getSelectedPark(this.parkSelectActivity).id;
                        ParkSelectActivity.getParkPrefs(this.parkSelectActivity).put("park_id", ParkSelectActivity.getSelectedPark(this.parkSelectActivity).id);
                        ParkSelectActivity.getParkPrefs(this.parkSelectActivity).put("park_name", ParkSelectActivity.getSelectedPark(this.parkSelectActivity).name);
                        ParkSelectActivity.getParkPrefs(this.parkSelectActivity).put("Park_Latitude", ParkSelectActivity.getSelectedPark(this.parkSelectActivity).latitude);
                        ParkSelectActivity.getParkPrefs(this.parkSelectActivity).put("Park_Longitude", ParkSelectActivity.getSelectedPark(this.parkSelectActivity).longitude);
                    }
                }
                // The list request runs on every code 1 message, whether or not the park was
                // saved.
                ParkSelectActivity.requestParksFor(this.parkSelectActivity);
                break;
            }
            case 2: {
                Bundle bundle = msg.getData();
                // The adapter is rebuilt from the incoming list rather than updated, so the
                // ListView shows exactly the list in this message.
                ParkSelectActivity.setParkList(this.parkSelectActivity, bundle.getParcelableArrayList("parkInfos"));
                ParkSelectActivity.setParkAdapter(this.parkSelectActivity, new ParkNameAdapter (this.parkSelectActivity,
                        ParkSelectActivity.getParkList(this.parkSelectActivity)));
                this.parkSelectActivity.parkListView.setAdapter(ParkSelectActivity.getParkAdapter(this.parkSelectActivity));

                Logger.d("当前显示的园区名："+ ParkSelectActivity.getLocalView(this.parkSelectActivity).getText().toString());
                Logger.d("是否拥有数据"+ParkSelectActivity.containsParkNameFor(this.parkSelectActivity, ParkSelectActivity.getParkList(this.parkSelectActivity),
                        ParkSelectActivity.getLocalView(this.parkSelectActivity).getText().toString()));

                // If the name currently shown in localView is not among the new list's parks,
                // AppState.needLocation is set and requestLocationFor is called; a match leaves
                // everything as it is.
                if(!ParkSelectActivity.containsParkNameFor(this.parkSelectActivity, ParkSelectActivity.getParkList(this.parkSelectActivity),
                        ParkSelectActivity.getLocalView(this.parkSelectActivity).getText().toString())){
                    Logger.d("没有找到匹配数据");
                    AppState.needLocation = true;
                    ParkSelectActivity.requestLocationFor(this.parkSelectActivity);
                }else{
                    Logger.d("找到匹配数据");
                }
                break;
            }
            case 22: {//查询默认园区
                Bundle bundle = msg.getData();
                // Code 22 turns needLocation off before checking the park, so even a null default
                // park stops the location request path.
                ParkSelectActivity.setDefaultPark(this.parkSelectActivity, bundle.getParcelable("defaultPark"));
                // 关闭园区定位
                AppState.needLocation = false;
                if (ParkSelectActivity.getDefaultPark(this.parkSelectActivity) != null) {
                    Logger.d("默认园区姓名：" + ParkSelectActivity.getDefaultPark(this.parkSelectActivity).name);
                    AppState.parkId = ParkSelectActivity.getDefaultPark(this.parkSelectActivity).id;
                    // A non-null default park clears mustSelectPark and saves id, name, latitude
                    // and longitude under the same four keys that case 1 uses.
                    AppState.mustSelectPark = false;
                    ParkSelectActivity.getParkPrefs(this.parkSelectActivity).put("park_id", ParkSelectActivity.getDefaultPark(this.parkSelectActivity).id);
                    ParkSelectActivity.getParkPrefs(this.parkSelectActivity).put("park_name", ParkSelectActivity.getDefaultPark(this.parkSelectActivity).name);
                    ParkSelectActivity.getParkPrefs(this.parkSelectActivity).put("Park_Latitude", ParkSelectActivity.getDefaultPark(this.parkSelectActivity).latitude);
                    ParkSelectActivity.getParkPrefs(this.parkSelectActivity).put("Park_Longitude", ParkSelectActivity.getDefaultPark(this.parkSelectActivity).longitude);
                    ParkSelectActivity.getLocalView(this.parkSelectActivity).setText(ParkSelectActivity.getDefaultPark(this.parkSelectActivity).name);
                    // 跳转首页并刷新
                    if (AppState.isIntoMainActivity) {
                        // refreshTarget is cast to HomeFragment, so it must hold one whenever
                        // AppState.isIntoMainActivity is set.
                        Logger.d(StringUtils.builder("刷新").append(ParkSelectActivity.refreshTarget).append("::::parkInfo:")
                                .append(ParkSelectActivity.getSelectedPark(this.parkSelectActivity)).toString());
                        ((HomeFragment) ParkSelectActivity.refreshTarget).reloadPark();
                    } else {
                        // 跳转首页
                        Intent it = new Intent(this.parkSelectActivity, MainActivity.class);
                        // When isIntoMainActivity is false, MainActivity is started instead of
                        // reloading the fragment; both paths then finish this screen.
                        this.parkSelectActivity.startActivity(it);
                    }
                    // 结束
                    this.parkSelectActivity.finish();
                } else {
                    // With no default park the screen stays open and only a toast is shown.
                    this.parkSelectActivity.showToast("获取园区数据失败！");
                }
                break;
            }
            case 119: {
                Bundle bundle = msg.getData();
                // Code 119 shows whatever string the sender put under msg; other codes match no
                // case and are ignored.
                this.parkSelectActivity.showToast(bundle.getString("msg"));
                break;
            }
        }
    }
}
