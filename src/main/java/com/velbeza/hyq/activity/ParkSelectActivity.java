/*
 * Lets the user choose a park, either from a server list or from parks near the device, and saves
 * the choice in the park_info preferences. On start it shows the saved park name and loads the
 * full list, or, with nothing saved, gets a Baidu location fix, asking for permissions first if
 * needed, and posts the coordinates to the server. Server replies go to callback classes built
 * with this activity, and the static getters and setters expose its state by instance. Choosing a
 * park updates AppState, then either reloads the HomeFragment in refreshTarget when the main
 * screen is already open or starts MainActivity, and finishes.
 */
package com.velbeza.hyq.activity;

import bean.ParkInfo;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.KeyEventDispatcher;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.velbeza.hyq.MainActivity;
import com.velbeza.hyq.MyApplication;
import com.velbeza.hyq.R;
import com.velbeza.hyq.XListView.XListView;
import app.ui.adapter.ParkNameAdapter;
import app.ui.base.BaseActivity;
import app.activity.listener.DefaultParkCallback;
import app.activity.listener.ParkListCallback;
import app.activity.listener.ParkLocationCallback;
import app.activity.listener.ParkSelectBackListener;
import app.activity.listener.ParkSelectHandler;
import app.activity.listener.ParkSelectRetryListener;
import app.order.HomeFragment;
import app.net.ApiClient;
import app.callback.LazyFragment;
import app.util.AppState;
import app.util.NetworkUtils;
import app.util.PrefsHelper;
import com.velbeza.hyq.view.CustomTitleBar;
import app.ui.dialog.LoadingDialog;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述： 园区选择界面
 */
public class ParkSelectActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	public XListView parkListView;
	public LoadingDialog loadingDialog;
	public TextView localView, reLocalView;
	/**
	 * Gates ParkLocationListener: a fix is used only while this is true, and the listener sets it
	 * false after one fix. It starts true and is set true again by the re-locate click.
	 */
	public boolean locating = true;
	/**
	 * Index i here matches list position i + 1 in onItemClick.
	 */
	public List<ParkInfo> parkList = new ArrayList<ParkInfo>();
	public ParkNameAdapter parkAdapter;
	/**
	 * The park whose name and coordinates get saved on selection; null until a row is tapped or
	 * setSelectedPark assigns it.
	 */
	public ParkInfo selectedPark;
	public ParkInfo defaultPark;
	/**
	 * Static so other screens can set it. When isIntoMainActivity is true it must hold a
	 * HomeFragment, because both selection paths cast it.
	 */
	public static LazyFragment refreshTarget; // 刷新目标
	public LocationClient locationClient;
	public ParkLocationListener locationListener = new ParkLocationListener();
	/**
	 * Last fix taken by ParkLocationListener, in the bd09ll coordinates that startLocation asks
	 * for.
	 */
	public double latitude;
	public double longitude;
	public ApiClient apiClient;
	/**
	 * Wraps the park_info preferences; the keys park_id, park_name, Park_Latitude and
	 * Park_Longitude are written together whenever a selection is saved.
	 */
	public PrefsHelper parkPrefs;

	@SuppressLint("HandlerLeak")
	public Handler handler = new ParkSelectHandler(this);

	/**
	 * Asks for the default parks with no parameters; DefaultParkCallback receives the reply.
	 */
	public static void requestDefaultParks(ParkSelectActivity activity) {
		activity.apiClient.get("/park/parks/getDefaultParks", null, new DefaultParkCallback(activity));
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// The back key is always consumed here: while the main screen is open and a park must
		// still be chosen it does nothing, so this screen stays; otherwise it finishes this
		// screen.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (AppState.isIntoMainActivity && AppState.mustSelectPark) {
				return true;
			} else {
				finish();
				return true;
			}
		}
		getSupportActionBar();
		// Other keys follow the framework order: the decor view may take the key before the view
		// hierarchy, and if it does not, KeyEventDispatcher dispatches it normally.
		View decorView = getWindow().getDecorView();
		return decorView != null && KeyEventDispatcher.dispatchBeforeHierarchy(decorView, event) ? true
				: KeyEventDispatcher.dispatchKeyEvent(this, decorView, this, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.re_local_show:
			// Re-locate: locating is set true first so ParkLocationListener acts on the next fix.
			// Without a network, message 119 with the network_exception string is posted instead.
			if (NetworkUtils.isNetworkAvailable(ParkSelectActivity.this)) {
				locating = true;
				requestLocation();
			} else {
				Message msg = new Message();
				msg.what = 119;
				Bundle bundle = new Bundle();
				bundle.putString("msg", getString(R.string.network_exception));
				msg.setData(bundle);
				handler.sendMessage(msg);
			}
			break;

		case R.id.local_show:
			// The current selection is written to prefs only before the main screen has been
			// opened. Writing is skipped when no park is selected yet or it has no id.
			if (!AppState.isIntoMainActivity) {
				if (selectedPark != null && selectedPark.id != null) {
					Logger.d("园区ID--》" + selectedPark.id);
					AppState.parkId = selectedPark.id;
					parkPrefs.put("park_id", AppState.parkId);
					parkPrefs.put("park_name", selectedPark.name);
					parkPrefs.put("Park_Latitude", selectedPark.latitude);
					parkPrefs.put("Park_Longitude", selectedPark.longitude);
				}
			}
			// Cleared on both paths, so dispatchKeyEvent no longer swallows the back key.
			AppState.mustSelectPark = false;
			if (AppState.isIntoMainActivity) {
				// 刷新目标
				((HomeFragment) refreshTarget).reloadPark();
			} else {
				startActivity(new Intent(this, MainActivity.class));
			}
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The list position is shifted by one: tapping position 1 selects parkList index 0. Unlike
		// the local_show path, this one writes the prefs whether or not the main screen is open.
		selectedPark = parkList.get(position - 1);
		AppState.parkId = selectedPark.id;
		AppState.mustSelectPark = false;
		parkPrefs.put("park_id", AppState.parkId);
		parkPrefs.put("park_name", selectedPark.name);
		parkPrefs.put("Park_Latitude", selectedPark.latitude);
		parkPrefs.put("Park_Longitude", selectedPark.longitude);
		Logger.d("isIntoMainActivity---》" + AppState.isIntoMainActivity);
		localView.setText(selectedPark.name);
		if (AppState.isIntoMainActivity) {
			Logger.d("刷新" + refreshTarget + "::::parkInfo:" + selectedPark);
			((HomeFragment) refreshTarget).reloadPark();
		} else {
			startActivity(new Intent(this, MainActivity.class));
		}
		finish();
	}

	@Override
	public void initData() {

	}

	@Override
	public void initViews() {
		// Created first, since the saved park name is read from it further down.
		parkPrefs = new PrefsHelper(this, "park_info");

		Logger.d("错误排除：111111" + this);
		SharedPreferences sp_info = MyApplication.context.getSharedPreferences("login_info", MODE_PRIVATE);
		Logger.d("错误排除：" + sp_info);
		sp_info.edit();

		loadingDialog = new LoadingDialog(this, "加载中");
		apiClient = ApiClient.getInstance();
		reLocalView = (TextView) findViewById(R.id.re_local_show);
		reLocalView.setOnClickListener(this);
		parkListView = (XListView) findViewById(R.id.select_listview);
		parkListView.setPullLoadEnable(false);
		parkListView.setPullRefreshEnable(false);
		parkListView.setOnItemClickListener(this);
		localView = (TextView) findViewById(R.id.local_show);
		localView.setOnClickListener(this);
		// A non-empty saved park_name means a park was chosen before: it is shown and the full
		// list is fetched without locating. With no saved name the device is located first, and
		// only when a network is available.
		if (!parkPrefs.get("park_name", "").equals("")) {
			localView.setText(parkPrefs.get("park_name", "").toString());
			requestParks();
		} else {
			if (NetworkUtils.isNetworkAvailable(ParkSelectActivity.this)) {
				requestLocation();
			} else {
				Message msg = new Message();
				msg.what = 119;
				Bundle bundle = new Bundle();
				bundle.putString("msg", getString(R.string.network_exception));
				msg.setData(bundle);
				handler.sendMessage(msg);
			}
		}
		CustomTitleBar titleBar = (CustomTitleBar) findViewById(R.id.titlebar);
		titleBar.showDefaultPark();
		titleBar.setTvTitle("园区选择");
		titleBar.setLeftIconOnClickListener(new ParkSelectBackListener(this));
		titleBar.setDefaultParkOnClickListener(new ParkSelectRetryListener(this));
	}

	/**
	 * Each static setter assigns the field on the given instance and returns the value it was
	 * passed.
	 */
	public static double setLatitude(ParkSelectActivity activity, double latitude) {
		activity.latitude = latitude;
		return latitude;
	}

	public static ParkInfo setSelectedPark(ParkSelectActivity activity, ParkInfo park) {
		activity.selectedPark = park;
		return park;
	}

	public static ParkNameAdapter setParkAdapter(ParkSelectActivity activity, ParkNameAdapter adapter) {
		activity.parkAdapter = adapter;
		return adapter;
	}

	public static List setParkList(ParkSelectActivity activity, List list) {
		activity.parkList = list;
		return list;
	}

	public static void callRequestLocationParks(ParkSelectActivity activity, double latitude, double longitude) {
		activity.requestLocationParks(latitude, longitude);
	}

	public static boolean containsParkNameFor(ParkSelectActivity activity, List list, String currentPark) {
		return activity.containsParkName(list, currentPark);
	}

	public static boolean setLocating(ParkSelectActivity activity, boolean locating) {
		activity.locating = locating;
		return locating;
	}

	public static double setLongitude(ParkSelectActivity activity, double longitude) {
		activity.longitude = longitude;
		return longitude;
	}

	public static ParkInfo setDefaultPark(ParkSelectActivity activity, ParkInfo park) {
		activity.defaultPark = park;
		return park;
	}

	/**
	 * The static getters return the instance's fields as they are, including null before initViews
	 * or a selection has set them.
	 */
	public static Handler getHandler(ParkSelectActivity activity) {
		return activity.handler;
	}

	public static ParkInfo getSelectedPark(ParkSelectActivity activity) {
		return activity.selectedPark;
	}

	public static void requestParksFor(ParkSelectActivity activity) {
		activity.requestParks();
	}

	public static List getParkList(ParkSelectActivity activity) {
		return activity.parkList;
	}

	public static ParkNameAdapter getParkAdapter(ParkSelectActivity activity) {
		return activity.parkAdapter;
	}

	public static void requestLocationFor(ParkSelectActivity activity) {
		activity.requestLocation();
	}

	public static boolean isLocating(ParkSelectActivity activity) {
		return activity.locating;
	}

	public static double getLatitude(ParkSelectActivity activity) {
		return activity.latitude;
	}

	public static double getLongitude(ParkSelectActivity activity) {
		return activity.longitude;
	}

	public static ParkInfo getDefaultPark(ParkSelectActivity activity) {
		return activity.defaultPark;
	}

	public static PrefsHelper getParkPrefs(ParkSelectActivity activity) {
		return activity.parkPrefs;
	}

	public static TextView getLocalView(ParkSelectActivity activity) {
		return activity.localView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the location client if one was created, so it stops delivering fixes once the
		// activity is gone.
		if (locationClient != null) {
			locationClient.stop();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Request code 1 is the one requestLocation uses. Location starts only if every requested
		// permission was granted; an empty result array gets a generic error toast instead.
		switch (requestCode) {
		case 1:
			if (grantResults.length > 0) {
				for (int result : grantResults) {
					if (result != PackageManager.PERMISSION_GRANTED) {
						Toast.makeText(this, "必须同意所有权限才能使用本程序", Toast.LENGTH_SHORT).show();
						return;
					}
				}
				startLocation();
			} else {
				Toast.makeText(this, "发生未知错误", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.park_select_layout;
	}

	public final void startLocation() {
		LocationClientOption option = new LocationClientOption();
		// Needs locationClient already created by requestLocation; both callers run after that.
		option.setScanSpan(0);
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		option.setIsNeedAddress(true); // 返回详细地址
		locationClient.setLocOption(option);
		Logger.d("启动");
		locationClient.start();
	}

	public final void requestLocation() {
		// A client from an earlier locate is stopped before it is replaced.
		if (locationClient != null) {
			locationClient.stop();
		}
		// A fresh client is made on each call and gets the listener before it can start.
		locationClient = new LocationClient(getApplicationContext());
		locationClient.registerLocationListener(locationListener);
		// Only permissions not yet granted are asked for; for example, if fine location is already
		// granted, just the other two are requested under code 1.
		List<String> permissionList = new ArrayList<String>();
		if (ContextCompat.checkSelfPermission(ParkSelectActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
		}
		if (ContextCompat.checkSelfPermission(ParkSelectActivity.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
			permissionList.add(Manifest.permission.READ_PHONE_STATE);
		}
		if (ContextCompat.checkSelfPermission(ParkSelectActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		}
		// With nothing missing, location starts at once; otherwise it starts from
		// onRequestPermissionsResult once every permission is granted.
		if (!permissionList.isEmpty()) {
			ActivityCompat.requestPermissions(this, permissionList.toArray(new String[permissionList.size()]), 1);
		} else {
			startLocation();
		}
	}

	public final void requestLocationParks(double latitude, double longitude) {
		Map<String, String> params = new HashMap<String, String>();
		// Coordinates are sent as decimal strings from String.valueOf, for example 31.23 becomes
		// "31.23".
		params.put("latitude", String.valueOf(latitude));
		params.put("longitude", String.valueOf(longitude));
		// Sent as POST; ParkLocationCallback receives the reply.
		apiClient.post("/park/parks/getLocationParks", params, new ParkLocationCallback(ParkSelectActivity.this));
	}

	public final void requestParks() {
		Logger.d("请求requestParkList");
		// The full list is fetched with no parameters; ParkListCallback receives the reply.
		apiClient.get("/park/parks/getParks", null,
				new ParkListCallback(ParkSelectActivity.this));
	}

	/**
	 * Inner class so it can read and write the activity's locating, latitude and longitude fields
	 * and call its methods directly.
	 */
	class ParkLocationListener extends BDAbstractLocationListener {

		public ParkLocationListener() {
		}

		@Override
		public void onReceiveLocation(BDLocation location) {
			// Only the first fix after locating became true is used; locating is cleared
			// afterwards even when no request could be sent.
			if (locating) {
				latitude = location.getLatitude();
				longitude = location.getLongitude();
				Logger.d("Latitude---->" + latitude);
				Logger.d("Longitude---->" + longitude);
				if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
					requestLocationParks(latitude, longitude);
				} else {
					Message msg = new Message();
					msg.what = 119;
					Bundle bundle = new Bundle();
					bundle.putString("msg", ParkSelectActivity.this.getString(R.string.network_exception));
					msg.setData(bundle);
					handler.sendMessage(msg);
				}
				locating = false;
			}
		}
	}
	/**
	 * Returns true as soon as any park in the list has a name equal to the text shown in
	 * localView, and false for an empty list or no match.
	 */
	public final boolean containsParkName(List<ParkInfo> parkList, String currentPark) {
		for (int i = 0; i < parkList.size(); ++i) {
			if (localView.getText().toString().equals(parkList.get(i).name)){
				return true;
			} 
		}
		return false;
	}
}
