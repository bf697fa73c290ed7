/*
 * Base activity that runs a fixed setup order in onCreate: StrictMode VM policy, registration in
 * ActivityRegistry, optional fullscreen, the subclass layout, status bar styling, orientation,
 * then initViews and initData. The flags showStatusBar, portrait, blueStatusBar and lightStatusBar
 * are read only during onCreate, so subclasses must set them before that call, for example in
 * field initializers or a constructor. onDestroy removes the activity from the registry. onPause
 * and onResume report to MobclickAgent. showToast shares one static toast among all activities.
 */
package app.ui.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.util.ActivityRegistry;

import com.umeng.analytics.MobclickAgent;
import com.velbeza.hyq.R;

public abstract class BaseActivity extends AppCompatActivity {

    public Context context;
    /**
     * Static and shared by all activities, so a new message replaces the text of the one toast. It
     * is made with the application's context.
     */
    public static Toast toast;

    //是否显示状态栏，默认显示
    public boolean showStatusBar = true;

    //是否是竖屏，默认竖屏
    public boolean portrait = true;

    //状态栏是否使用蓝色，默认不使用
    public boolean blueStatusBar = false;

    //是否黑色文字
    public boolean lightStatusBar = true;

    private final String TAG = this.getClass().getSimpleName();

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //重置VmPolicy，不再检测 file:// Uri 暴露
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        // The policy is built before detectFileUriExposure is added, so the installed VmPolicy has
        // no detections; the later call only changes the builder.
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();

        // Stored so showToast can reach getApplicationContext through it.
        this.context = this;
        //将该activity放入ActivityRegistry
        ActivityRegistry.activities.add(this);

        //隐藏状态栏
        if (!showStatusBar) {
            // Applied before setContentView; FLAG_FULLSCREEN hides the status bar for this window.
            Window window = getWindow();
            window.addFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        //绑定Activity的布局文件
        setContentView(getLayoutId());

		// Runs after setContentView, so the flags apply to the decor view that now holds the
		// subclass layout.
		setStatusBar();
        //设置activity的翻转, 若是portrait=true为正, 反之为反
        setRequestedOrientation(portrait ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        //初始化Views
        initViews();
        // Runs after initViews, so data setup can rely on the views being initialized.
        initData();
    }

    public BaseActivity() {
        super();

    }
    @Override
    public void onDestroy() {
        // Pairs with the add in onCreate, so the registry holds only activities that have not been
        // destroyed.
        super.onDestroy();
        //将该activity从ActivityRegistry中移除
        ActivityRegistry.activities.remove(this);
    }

    /***
     * 获取布局ID
     *
     * @return 布局ID
     */
    public abstract int getLayoutId();

    /***
     * 初始化Views
     */
    public abstract void initViews();

    /***
     * 数据处理过程放置在该函数中
     */
    public abstract void initData();

	@Override
    public void onPause() {
        super.onPause();

        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /** 设置状态栏 */
    public void setStatusBar() {
        final int sdk = Build.VERSION.SDK_INT;
        // Both branches set the same flags, so on every API level the content is laid out behind
        // the status bar with stable insets.
        if (sdk < Build.VERSION_CODES.LOLLIPOP) {
            //高于等于4.4
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else {
            //高于5.0
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);        }
        Window window = getWindow();
        int sdkVersionCheck = Build.VERSION.SDK_INT;
        if (sdkVersionCheck >= Build.VERSION_CODES.LOLLIPOP) {
            // A color of 0 is fully transparent ARGB. With blueStatusBar the bar takes
            // R.color.blue instead.
            window.setStatusBarColor((blueStatusBar ? getResources().getColor(R.color.blue) : 0));
        }
        if (sdkVersionCheck >= Build.VERSION_CODES.M && lightStatusBar) {
            // setSystemUiVisibility replaces the whole set of flags. On API 23 and up with
            // lightStatusBar, LAYOUT_STABLE is dropped and LIGHT_STATUS_BAR is added, which draws
            // dark status bar icons.
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * 展示一个Toast
     *
     * @param message 显示的文字
     */
    @SuppressLint("ShowToast")
	public void showToast(final String message) {
        try {
            if (toast == null) {
                // Created with the application context, so the shared static toast does not hold a
                // reference to this activity.
                toast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
            } else {
                toast.setText(message);
            }
            // The one-argument runnable shows the shared toast on the UI thread, so callers on any
            // thread end up showing it there.
            runOnUiThread(new ActivityToastRunnable(this));
        } catch (Exception e) {
            e.printStackTrace();
            // 在子线程中显示Toast: it is made and shown on the UI thread, and this thread goes on
            runOnUiThread(new ActivityToastRunnable(this, message));
        }
    }
    /**
     * 设置是否是竖屏
     * @param flag
     */
	public void setPortrait(boolean flag) {
		// Only affects orientation when called before onCreate; the value is not read again
		// afterwards.
		this.portrait = flag;
	}

    /**
     * 关闭软键盘
     */
    public void hideKeyboard(){
        // 隐藏键盘
        InputMethodManager imm =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // With no focused view there is no window token to pass, so nothing is hidden.
        if (getCurrentFocus() != null) {
            if (imm != null) {
                // A flags value of 0 hides the keyboard however it was shown.
                imm.hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(), 0);
            }
        }
    }

}
