package app.order;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velbeza.hyq.R;
import com.velbeza.hyq.activity.AboutActivity;
import com.velbeza.hyq.activity.DefaultSettingActivity;
import com.velbeza.hyq.activity.MessageNoticeActivity;
import com.velbeza.hyq.activity.MyOrder2Activity;
import com.velbeza.hyq.activity.MyOrderActivity;
import com.velbeza.hyq.activity.SettingActivity;
import com.velbeza.hyq.activity.UserInfoActivity;
import com.velbeza.hyq.view.CircleImageView;

import app.callback.OnCancelListener;
import app.net.ApiClient;
import app.ui.base.BaseFragment;
import app.util.AppState;
import app.util.PrefsHelper;

import java.util.HashMap;

/**
 * User tab: the logged-in user's photo, nickname and phone, and rows that open the user's screens.
 * A tap on the orders row opens the tabbed order screen, a long press the paged one. While nobody
 * is logged in every tap opens the login screen instead. The profile screen tells it (onTap) when
 * the user was changed there.
 */
public class UserCenterFragment extends BaseFragment implements View.OnClickListener, View.OnLongClickListener,
        OnCancelListener {
    public View headLayout, orderLayout, messageLayout, companyLayout, aboutLayout, settingLayout;
    public CircleImageView headImage;
    public TextView nickText, phoneText;

    @Override
    public int getLayoutId() {
        return R.layout.user_center_layout;
    }

    @Override
    public void initViews(View view) {
        headLayout = view.findViewById(R.id.user_head_lay);
        headImage = (CircleImageView) view.findViewById(R.id.user_head_img);
        nickText = (TextView) view.findViewById(R.id.user_nick);
        phoneText = (TextView) view.findViewById(R.id.user_phone);
        orderLayout = view.findViewById(R.id.my_order_lay);
        messageLayout = view.findViewById(R.id.message_lay);
        companyLayout = view.findViewById(R.id.default_company_lay);
        aboutLayout = view.findViewById(R.id.about_lay);
        settingLayout = view.findViewById(R.id.setting_lay);
        UserInfoActivity.updateCallback = this;
    }

    @Override
    public void initListeners(View view) {
    }

    @Override
    public void initData(View view) {
    }

    @Override
    public void loadData() {
    }

    /**
     * Login and logout happen on other screens, so the user and the listeners are set again each
     * time the tab comes back.
     */
    @Override
    public void onResume() {
        super.onResume();
        showUser();
    }

    public void showUser() {
        boolean loggedOut = "".equals(AppState.token);
        PrefsHelper loginPrefs = new PrefsHelper(getActivity(), "login_info");
        nickText.setText(loggedOut ? "点击登录" : (String) loginPrefs.get("SPManager.Nickname", ""));
        phoneText.setText((String) loginPrefs.get("SPManager.Mobile", ""));
        // Logging out clears the prefs, so a logged-out user has no saved photo either.
        String photo = (String) loginPrefs.get("SPManager.Photo", "");
        if ("".equals(photo)) {
            headImage.setImageResource(R.mipmap.default_photo);
        } else {
            Glide.with(getActivity()).load(photo).placeholder(R.mipmap.default_photo).into(headImage);
        }

        View.OnClickListener listener = loggedOut ? new LoginClickListener(this) : this;
        for (View row : new View[]{headLayout, orderLayout, messageLayout, companyLayout, aboutLayout, settingLayout}) {
            row.setOnClickListener(listener);
        }
        orderLayout.setOnLongClickListener(loggedOut ? null : this);
    }

    @Override
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.user_head_lay:
                intent = new Intent(getActivity(), UserInfoActivity.class);
                break;
            case R.id.my_order_lay:
                // goFlag "0" opens the all-orders tab.
                intent = new Intent(getActivity(), MyOrder2Activity.class);
                intent.putExtra("goFlag", "0");
                break;
            case R.id.message_lay:
                intent = new Intent(getActivity(), MessageNoticeActivity.class);
                break;
            case R.id.default_company_lay:
                intent = new Intent(getActivity(), DefaultSettingActivity.class);
                break;
            case R.id.about_lay:
                intent = new Intent(getActivity(), AboutActivity.class);
                break;
            case R.id.setting_lay:
                intent = new Intent(getActivity(), SettingActivity.class);
                break;
        }
        startActivity(intent);
    }

    @Override
    public boolean onLongClick(View view) {
        startActivity(new Intent(getActivity(), MyOrderActivity.class));
        return true;
    }

    /** Reloads the changed user, keeps nickname and photo with the login, and shows them. */
    @Override
    public void onTap() {
        ApiClient.getInstance().get("/park/userInfo/getUserInfo", new HashMap<String, String>(),
                new UserCenterCallback(this));
    }
}
