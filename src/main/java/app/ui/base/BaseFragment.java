/*
 * Base fragment with lazy loading. onCreateView inflates the layout, marks viewCreated and calls
 * lazyLoad. setUserVisibleHint calls lazyLoad too. loadData therefore runs once the view exists
 * and the user-visible hint is true, and it runs again each time both hold. onViewCreated then
 * calls initViews, initListeners and initData, in that order. onDestroyView clears viewCreated.
 * showToast shares one static toast among fragments.
 */
package app.ui.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.velbeza.hyq.activity.LoginActivity;

import app.order.LoginClickListener;

public abstract class BaseFragment extends Fragment{
    /**
     * Set in onAttach. showToast depends on it both for the application context and for
     * runOnUiThread.
     */
    public Activity activity;
    public View rootView;
    /**
     * A separate static from BaseActivity.toast, so a fragment toast and an activity toast are
     * independent objects.
     */
    public static Toast toast;
    /**
     * Fragment的View加载完毕的标记
     */
    public boolean viewCreated = false;
    /**
     * 数据是否已加载的标记
     */
    public boolean loaded = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an AppCompatActivity; any other context throws ClassCastException here.
        activity = (AppCompatActivity)context;
    }

    /**
     * Fragment创建
     *
     * @param savedInstanceState 保存实例的数据
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Fragment创建View
     *
     * @param inflater LayoutInflater
     * @param container ViewGroup
     * @param savedInstanceState Bundle
     * @return new View
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // 获取Fragment的根View
        rootView = inflater.inflate(getLayoutId(), container, false);
        // 标记View加载完毕
        viewCreated = true;
        // 去加载用户可见的数据
        lazyLoad();
        // By this point loadData may already have run, before onViewCreated calls initViews.
        // loadData must not rely on views or listeners set up there.
        return rootView;
    }

    /**
     * Read inside onCreateView to inflate the root view.
     */
    public abstract int getLayoutId();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Runs after onCreateView has returned rootView, which arrives here as view.
        initViews(view);
        initListeners(view);
        initData(view);
    }
    public abstract void initViews(View view);
    public abstract void initListeners(View view);
    public abstract void initData(View view);

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The hint can change before the view exists. lazyLoad then returns early, and the call in
        // onCreateView loads the data later.
        super.setUserVisibleHint(isVisibleToUser);
        // 用户可见之后还要进行lazyLoad()来判断是会否已经创建view
        lazyLoad();
    }



    /**
     * 这里是延迟加载方案的核心部分，在其中判断了用户可见状态和View的加载状态
     */
    public final void lazyLoad() {
        // 如果没有View加载完毕，就不必继续了
        if (!viewCreated) {
            // Covers hint changes that arrive before onCreateView or after onDestroyView.
            return;
        }
        // View创建完毕且用户可见时加载数据
        if (getUserVisibleHint()) {
            // Nothing checks loaded before this call, so becoming visible again with a live view
            // reloads the data.
            loadData();

            // Set only after loadData returns normally.
            loaded = true;
        }
    }

    /**
     * The click always opens LoginActivity through the fragment held by a LoginClickListener, so
     * only subclasses that are LoginClickListener can use this class; any other subclass throws
     * ClassCastException at the cast.
     */
    public abstract class DebouncedClickListener implements View.OnClickListener {
        public long lastClickTime;

        @Override
        public void onClick(View v) {
            long currentTime = System.currentTimeMillis();
            // With a 1000 ms window, a click at t=0 opens login, one at t=600 is ignored, and one
            // at t=1000 opens it again. lastClickTime starts at 0, so the first click always
            // passes.
            if (currentTime - lastClickTime >= 1000) {
                lastClickTime = currentTime;
                // 跳转到登录页
                LoginClickListener listener = (LoginClickListener) this;
                // Uses the listener's fragment rather than the fragment that encloses this inner
                // class.
                Intent intent = new Intent(listener.fragment.getActivity(), LoginActivity.class);
                listener.fragment.startActivity(intent);
            }
        }
    }

    public abstract void loadData();

    /**
     * 展示一个Toast
     *
     * @param message 显示的文字
     */
    @SuppressLint("ShowToast")
    public void showToast(final String message) {
        try {
            if (toast == null) {
                // The first call creates the toast with the application context; later calls only
                // change its text.
                toast = Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
            } else {
                toast.setText(message);
            }
            // The one-argument runnable shows the shared toast on the activity's UI thread.
            activity.runOnUiThread(new FragmentToastRunnable(this));
        } catch (Exception e) {
            e.printStackTrace();
            // 在子线程中显示Toast: it is made and shown on the UI thread, and this thread goes on
            activity.runOnUiThread(new FragmentToastRunnable(this, message));
        }
    }

    @Override
    public void onDestroyView() {
        // After this, lazyLoad does nothing until the next onCreateView sets the flag again.
        super.onDestroyView();
        // 标记View销毁了，之后需要再次加载
        viewCreated = false;
    }
}
