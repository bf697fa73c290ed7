/*
 * Builds the home screen: initViews binds the park label, banner carousel, notice switcher,
 * activity list and paged icon grid, and taps open list or detail screens. Requests go through the
 * ApiClient singleton that loadData stores, so loadData must run before any request method. Each
 * request passes a callback holding this fragment, and results come back as Messages to handler.
 * The chosen park lives in the "park_info" preferences and is mirrored into AppState.parkId and
 * into the parkId field, which all four request methods send. Here banners are requested from the
 * first loadData, from pull-to-refresh and from reloadPark.
 */
package app.order;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.stx.xhb.xbanner.XBanner;
import com.velbeza.hyq.MainActivity;
import com.velbeza.hyq.R;
import com.velbeza.hyq.activity.ActivityDetailActivity;
import com.velbeza.hyq.activity.MoreParkActivity;
import com.velbeza.hyq.activity.NoticeActivity;
import com.velbeza.hyq.activity.NoticeDetailsActivity;
import com.velbeza.hyq.activity.ParkSelectActivity;
import com.velbeza.hyq.view.DiscolourScrollView;
import com.velbeza.hyq.view.MyListView;
import com.velbeza.hyq.view.ObservableScrollView;
import com.velbeza.hyq.view.TextSwitchView;

import bean.ActivityBean;
import bean.BannerBean;
import bean.GridBean;
import bean.NoticeBean;
import app.callback.LazyFragment;
import app.net.ApiClient;
import app.ui.adapter.ActivityListAdapter;
import app.ui.adapter.PagedGridAdapter;
import app.ui.adapter.ViewPagerAdapter;
import app.ui.base.BaseFragment;
import app.ui.dialog.LoadingDialog;
import app.util.AppState;
import app.util.ClickThrottle;
import app.util.NetworkUtils;
import app.util.PrefsHelper;
import app.util.ToastHelper;
import log.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

public class HomeFragment extends BaseFragment implements View.OnClickListener,AdapterView.OnItemClickListener,DiscolourScrollView.ScrollViewListener,
		GestureDetector.OnGestureListener, LazyFragment {



	/**
	 * Bound to touch_next_layout; tapping it opens the detail of the notice noticeSwitcher
	 * currently shows. nextTouchLayout, bound to next_touch_lay, opens the whole notice list
	 * instead.
	 */
	public RelativeLayout touchNextLayout;
	public TextView moreActivityText;
	
	public Intent intent;
	public MyListView activityListView;
	public ApiClient apiClient;
	public LoadingDialog loadingDialog;
	public PullToRefreshScrollView refreshScrollView;
	public List<BannerBean> bannerBeans;
	public List<ActivityBean> activityBeans;
	public ActivityListAdapter activityAdapter;
	public List<NoticeBean> noticeBeans;
	public List<View> pageViews;
	public XBanner banner;
	public PrefsHelper parkPrefs;
	public String parkId;
	/**
	 * Sent as strings in the banner, activity and notice requests. Nothing in this class changes
	 * them, so each of those requests asks for page 1 with 10 entries.
	 */
	public String page="1",pageSize="10";
	public List<GridBean> gridBeans;
	public RelativeLayout headerLayout;
	public RelativeLayout activityModel;
	public RelativeLayout noticeLayout;
	public TextSwitchView noticeSwitcher;
	public List<String> titles;
	/**
	 * Set true by HomeRefreshListener just before it requests banners on a pull.
	 */
	public boolean refreshing =false;
	public RelativeLayout nextTouchLayout;
	public ImageView noBannerImage;
	public TextView parkSelectText;
	public ViewPager gridPager;
	/**
	 * Set when the park selector is opened. onResume consumes it once: it posts message 777 and
	 * schedules a HeartbeatTimerTask.
	 */
	public boolean parkChanged = false;
	
	/**
	 * Receives the Messages this class and HomeRefreshListener post. It is also handed to each
	 * PagedGridAdapter page.
	 */
	@SuppressLint("HandlerLeak")
	public Handler handler = new HomeMessageHandler(this);

	/**
	 * Android re-creates fragments through a public no-argument constructor, so this one must
	 * stay.
	 */
	public HomeFragment() {
	}
	
    @SuppressWarnings("unused")
	@SuppressLint("WrongConstant")
	@Override
	public void initViews(View mView) {

		nextTouchLayout = (RelativeLayout) mView.findViewById(R.id.next_touch_lay);
		nextTouchLayout.setOnClickListener(this);
		noBannerImage = (ImageView) mView.findViewById(R.id.no_banner_data_show);
		ObservableScrollView scrollParent = (ObservableScrollView) mView.findViewById(R.id.discolourScrollView);
		noticeLayout = (RelativeLayout) mView.findViewById(R.id.notice_layout);
		activityModel = (RelativeLayout) mView.findViewById(R.id.activity_model);
		noticeSwitcher = (TextSwitchView) mView.findViewById(R.id.notice_content);
		gridPager = (ViewPager) mView.findViewById(R.id.grid_layout);
		
		parkSelectText = (TextView) mView.findViewById(R.id.park_select);
		parkSelectText.setOnClickListener(this);
		
		activityListView = (MyListView) mView.findViewById(R.id.activity_listview);
		activityListView.setOnItemClickListener(this);
		refreshScrollView = (PullToRefreshScrollView) mView.findViewById(R.id.pullToRefreshScrollView);
		// BOTH enables pulling from the top and from the bottom. The proxy for (true, false)
		// labels the start indicator and the proxy for (false, true) labels the end one.
		refreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
		ILoadingLayout iLoadingLayout = refreshScrollView.getLoadingLayoutProxy(true, false);
		iLoadingLayout.setPullLabel("正在下拉刷新...");
		iLoadingLayout.setRefreshingLabel("正在玩命加载中...");
		iLoadingLayout.setReleaseLabel("放开以刷新");

		ILoadingLayout iLoadingLayout1 = refreshScrollView.getLoadingLayoutProxy(false, true);
		iLoadingLayout1.setPullLabel("正在上拉刷新...");
		iLoadingLayout1.setRefreshingLabel("正在玩命加载中...");
		iLoadingLayout1.setReleaseLabel("放开以刷新");
	    // Both pull directions go to HomeRefreshListener, which reloads banners either way.
	    refreshScrollView.setOnRefreshListener(new HomeRefreshListener(this));
	    
	    
	    
		banner = (XBanner) mView.findViewById(R.id.xbanner_view);
		touchNextLayout = (RelativeLayout) mView.findViewById(R.id.touch_next_layout);
		touchNextLayout.setOnClickListener(this);
		moreActivityText = (TextView) mView.findViewById(R.id.more_activity);
		moreActivityText.setOnClickListener(this);
		
		
		
		// park_name and park_id are stored together in this preferences file. loadData and
		// reloadPark reopen it to pick up later changes.
		parkPrefs = new PrefsHelper(getActivity(), "park_info");
		// A non-empty park_name means a park was chosen earlier. Only then is
		// AppState.parkId taken from park_id. Otherwise the prompt text is shown and
		// parkId is left as it was.
		if(!"".equals(parkPrefs.get("park_name", ""))){
			
			String parkName = (String) parkPrefs.get("park_name", "");
			AppState.parkId = (String) parkPrefs.get("park_id", "");
			parkSelectText.setText(parkName);
		}else{
			
			parkSelectText.setText("请选择园区");
		}

		
		
		headerLayout = (RelativeLayout) mView.findViewById(R.id.heard_lay);
		// This fragment is its own gesture listener. The holder is registered on the host
		// activity, so getActivity() must be a MainActivity or the cast throws ClassCastException.
		GestureDetector mGestureDetector = new GestureDetector(getActivity(), this);
		GestureDetectorHolder gestureDetectorHolder =
        		new GestureDetectorHolder(HomeFragment.this, mGestureDetector);
		((MainActivity)getActivity()).addTouchListener(gestureDetectorHolder);

	}
		
   
	@Override
	public void initListeners(View rootView) {
		
		// refreshTarget is static, so it holds whichever HomeFragment most recently ran
		// initListeners.
		ParkSelectActivity.refreshTarget = HomeFragment.this;
		
	}

	@Override
	public void initData(View rootView) {
		
	}

	
	 @Override
	 public void onClick(View view) {
		 
		 // A tap that ClickThrottle reports as too soon after the last one is dropped before any
		 // Intent is built.
		 if(ClickThrottle.isRapidClick()){
				return;
		 } 
		 
	     switch (view.getId()) {
	     
	         case R.id.more_activity:

	        	 intent = new Intent(getActivity(), MoreParkActivity.class);
	        	 // The cast needs activityBeans to be an ArrayList, or null, at runtime; any other
	        	 // List type throws ClassCastException here. The same holds for noticeBeans in the
	        	 // next case.
	        	 intent.putParcelableArrayListExtra("activityBeans", (ArrayList<? extends Parcelable>) activityBeans);
	        	 startActivity(intent,null);
	        	 break;


	         case R.id.next_touch_lay:
	        	 
	        	 intent = new Intent(getActivity(), NoticeActivity.class);
	        	 intent.putParcelableArrayListExtra("noticeBeans", (ArrayList<? extends Parcelable>) noticeBeans);
	        	 startActivity(intent, null);
	        	 
	        	 break;
	         
	         
	         case R.id.touch_next_layout:
	        	 Logger.debug("获取Index-------->"+noticeSwitcher.getIndex());
	        	 // Nothing opens before a notice has loaded and the switcher shows one of them.
	        	 if (noticeBeans == null || noticeSwitcher.getIndex() < 0 || noticeSwitcher.getIndex() >= noticeBeans.size()) {
	        		 break;
	        	 }
	        	 intent = new Intent(getActivity(), NoticeDetailsActivity.class);
	        	 // The switcher's index is used as a position in noticeBeans. For example, index 2
	        	 // opens the detail for noticeBeans.get(2).
	        	 intent.putExtra("noticeId", noticeBeans.get(noticeSwitcher.getIndex()).id);
	        	 startActivity(intent, null);
	        	 break;
	         
	         case R.id.park_select:
	        	 
	        	 // Set before leaving, so onResume runs its park-changed branch when this fragment
	        	 // comes back into view.
	        	 parkChanged = true;
	        	 intent = new Intent(getActivity(), ParkSelectActivity.class);
	        	 startActivity(intent, null);
	        	 break;

	         default:
	             break;
	     }
	 }
	    

		@Override
		public void onDestroyView() {
			super.onDestroyView();
			// Cleared after super.onDestroyView(), once the views bound in initViews are gone.
			viewCreated = false;
		}
	    

      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    	  Logger.debug("Position----------.>"+position);
    	  intent = new Intent(getActivity(), ActivityDetailActivity.class);
	   
    	  Log.i("hahah", "选择了"+ position);
    	  // position indexes activityBeans directly, so the list's rows must map one to one, in
    	  // order, onto that list.
    	  intent.putExtra("ac_id", activityBeans.get(position).id);
	   
    	  startActivity(intent, null);
      }


	@Override
	public void onPause() {
		
		super.onPause();
		Logger.debug("fragment onPause home");
	}
	

	@Override
	public void onResume() {
		
		super.onResume();
		Logger.debug("onResume----------.>"+noticeSwitcher);
		// noticeSwitcher is only assigned in initViews, so a null value means the views are not
		// bound yet and nothing is posted.
		if(noticeSwitcher != null){
			
			if(parkChanged){
				parkChanged = false;
				android.os.Message msg = new android.os.Message();
				msg.what = 777;
				handler.sendMessage(msg);
				
			    // The task runs once, 3000 ms later, on the Timer's own background thread rather
			    // than the main thread.
			    new Timer().schedule(new HeartbeatTimerTask(HomeFragment.this), 3000);
			
			}
		}
	}
	

	@Override
	public void onScrolled(DiscolourScrollView scrollView, int x, int y,
			int oldx, int oldy) {
		
		Logger.debug("yyyyyyyyyyyyy----------.>"+y);
		
	}
	
	@Override
	public boolean onDown(MotionEvent e) {
		
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		
		Logger.debug("12345滑动");
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		
		
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		
		// e1 is the down event and e2 the current one. A negative e1.y - e2.y (finger moved down)
		// makes the header fully transparent, and a value over 300 px (finger moved up) makes it
		// opaque blue. For example, down at y=900 and now at y=500 gives 400, so the header
		// becomes opaque; anything from 0 to 300 changes nothing and returns false.
		float startY = e1.getY();
		float endY = e2.getY();
		Logger.debug("滑动：distanceY"+distanceY);
		
		try {
            if(e1.getY()-e2.getY()<0.0f)
            {
            	headerLayout.setBackgroundColor(Color.argb(0, 227, 29, 26));

                return true;
            }else if(e1.getY()-e2.getY()>300.0f){
            	headerLayout.setBackgroundColor(Color.argb(255, 38, 52, 197));
            	return true;
            }
            
        } catch (Exception e) {
			// Any exception here, such as headerLayout not yet bound, is swallowed and the scroll
			// is reported as unhandled.
			return false;
        }
        return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		
		
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		
		return false;
	}
	
	// Refreshes the park name and reloads the banners
	public void reloadPark(){
		
		// Both dirty flags are set first, so they are raised even when the network check below
		// fails.
		AppState.isHomeDirty = true;
		AppState.isProductDirty = true;

		if(!"".equals(parkPrefs.get("park_name", ""))){
			
			String parkName = (String) parkPrefs.get("park_name", "");
			parkSelectText.setText(parkName);
		}else{
			
			parkSelectText.setText("请选择园区");
		}
		
		
		
		// parkId and AppState.parkId are reread here, so the banner request below uses the
		// newly chosen park.
		parkPrefs = new PrefsHelper(getActivity(), "park_info");
    	parkId = (String) parkPrefs.get("park_id", "");
    	AppState.parkId = parkId;
    	
    	// Without a network only a toast is shown, and the current banners stay on screen.
    	if (NetworkUtils.isNetworkAvailable(getActivity())) {


    		requestBanners();
			
		} else {

			ToastHelper.show(getActivity(), getActivity().getResources().getString(R.string.network_exception), Toast.LENGTH_SHORT);
		}
	}


	@Override
	public void loadData() {
		
		Logger.debug("网络加载首页fragment");
		
		// parkId is reread from preferences on every call. AppState.parkId is not touched here.
		parkPrefs = new PrefsHelper(getActivity(), "park_info");
    	parkId = (String) parkPrefs.get("park_id", "");
		
		
		// The request methods rely on apiClient being set here. loadingDialog is also created
		// here, on every call.
		apiClient = ApiClient.getInstance();
		loadingDialog = new LoadingDialog(getActivity(), "加载中");
		
		// AppState.firstLoad is shared state, so only the first loadData in the process sends a
		// request. Later calls just refresh parkId, apiClient and the dialog.
		if(AppState.firstLoad){
			
			if (NetworkUtils.isNetworkAvailable(getActivity())) {
				
				requestBanners();
	
			} else {
				
				// Uses the same shape as the error messages posted in this package: what 119 and
				// the text under "msg".
				android.os.Message errorMsg = new android.os.Message();
		    	errorMsg.what = 119;
				
		    	Bundle bundle = new Bundle();
	    		bundle.putString("msg", getString(R.string.network_exception));
	    		errorMsg.setData(bundle);
	    		
	    		handler.sendMessage(errorMsg);
			}
			// Cleared whether or not the request went out. After an offline first load, later
			// loadData calls send nothing, and banners come only from a pull or from reloadPark.
			AppState.firstLoad = false;
		}

	
	}
	
	
	@Override
	public int getLayoutId() {

		Logger.info("首页fragment");
		// initViews looks up all of its view ids in this layout.
		return R.layout.fragment_layout_1;
	}
	
	public final void requestActivities() {
		
		// parkId is "" when no park id is stored, and null if neither loadData nor reloadPark has
		// run. A HashMap accepts both.
		Map<String, String> mapVar = new HashMap<String, String>();
		mapVar.put("page",page);
		mapVar.put("pageSize",pageSize);
		mapVar.put("parkId", parkId);
		mapVar.put("source", "home");
		apiClient.post("/park/activity/getActivity", mapVar, 
				new ActivityListCallback(HomeFragment.this));
		
	}
	public final void requestBanners() {
		
		Map<String, String> mapVar = new HashMap<String, String>();
		mapVar.put("page",page);
		mapVar.put("pageSize",pageSize);
		mapVar.put("parkId", parkId);
		apiClient.post("/park/banner/getBanner", mapVar, 
				new BannerCallback(HomeFragment.this));
		
	}
	public final void requestNavbar() {
		
		Map<String, String> mapVar = new HashMap<String, String>();
		// The navbar request sends only the park, with no paging or source.
		mapVar.put("parkId", parkId);
		apiClient.post("/park/navbar/list", mapVar, 
				new NavigationCallback(HomeFragment.this));
		
	}
	public final void requestNotices() {

		Map<String, String> mapVar = new HashMap<String, String>();
		mapVar.put("page",page);
		mapVar.put("pageSize",pageSize);
		mapVar.put("parkId", parkId);
		mapVar.put("source", "home");
		apiClient.post("/park/notice/getNoticeList", mapVar, 
				new NoticeCallback(HomeFragment.this));
		
	}
	
	public final void showBanners(List<BannerBean> bannerBeans){
		
		// The parameter shadows the bannerBeans field, which is not updated here. An empty list
		// shows a placeholder image and hides the carousel. A null list throws
		// NullPointerException at size().
		if(bannerBeans.size() == 0){
			
			noBannerImage.setVisibility(View.VISIBLE);
			banner.setVisibility(View.GONE);
			Glide.with(getActivity()).load(R.mipmap.unloadphoto_img).placeholder(R.mipmap.unloadphoto_img).
			into(noBannerImage);
		}else{
			
			noBannerImage.setVisibility(View.GONE);
			banner.setVisibility(View.VISIBLE);
			
			banner.setData(bannerBeans,null);
			
			banner.loadImage(new XBanner.XBannerAdapter() {
				@Override
				public void loadBanner(XBanner banner, Object model, View view, int position) {
			        // The image address is webImgPath followed directly by photo. For example,
			        // "/img/" and "a.jpg" give "/img/a.jpg". Position indexes the list passed to
			        // showBanners.
			        Glide.with(getActivity())
			                .load(bannerBeans.get(position).webImgPath + bannerBeans.get(position).photo)
			                .placeholder(R.mipmap.unloadphoto_img)
			                .into((ImageView) view);
			    }
			});	
			
			// A second adapter with the same Glide load is also set through setmAdapter.
			banner.setmAdapter(new XBanner.XBannerAdapter() {
				
				@Override
				public void loadBanner(XBanner banner, Object model, View view, int position) {
					Glide.with(getActivity())
			                .load(bannerBeans.get(position).webImgPath + bannerBeans.get(position).photo)
			                .placeholder(R.mipmap.unloadphoto_img)
			                .into((ImageView) view);
				}
			});
		}
			
		// Page-change duration and autoplay are configured in both branches, even when the
		// carousel is hidden.
		banner.setPageChangeDuration(3000);
		banner.setOnItemClickListener(new XBanner.OnItemClickListener() {
		    @Override
		    public void onItemClick(XBanner banner, Object model, View view, int position) {
		    	Logger.debug("返回的bannerBeans宽度"+bannerBeans.size());
		    	Logger.debug("点击了第"+position+"张图片");
		    }
		});
		banner.setAutoPlayAble(true);
		banner.setAutoPalyTime(3000);
	}
	public final void buildGridPages(){
		
		pageViews=new ArrayList<View>();
		
		GridView gridView;
		LayoutInflater inflater=getLayoutInflater();
		
		// Eight items per page, rounded up. For example, 17 items give 3 pages and 0 items give no
		// pages. gridBeans must be set before this runs.
		int nextPageCount = (int) Math.ceil(gridBeans.size() * 1.0 / 8);//得到总页数
		// One eighth of the screen width, rounded up; for example, 1080 px gives 135. It is used
		// as both the column width and the grid's height below.
		int gvWidth = (int) Math.ceil(getResources().getDisplayMetrics().widthPixels*1.0 / 8);//子项宽度
		
		Logger.debug("页码数---》"+(int)nextPageCount);
		Logger.debug("数据大小---》"+gridBeans.size());
		
		
		for (int i = 0; i < nextPageCount; i++) {

			gridView = (GridView) inflater.inflate(R.layout.gridview_layout1, gridPager, false);
			gridView.setColumnWidth(gvWidth);
			gridView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT,gvWidth));
			// Padding is given in raw pixels, so the gap varies with screen density.
			gridView.setPadding(50, 50, 50, 50);//子项间距
			// Each page gets the full gridBeans list together with its own page index i.
			gridView.setAdapter(new PagedGridAdapter(getActivity(), gridBeans, i, handler));
			
			pageViews.add(gridView);
		}
		
		// A new adapter replaces the old one, so each call rebuilds every page from the current
		// gridBeans.
		gridPager.setAdapter(new ViewPagerAdapter(pageViews));
		
	}
}
