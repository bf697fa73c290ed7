/*
 * Shows the user's avatar and profile rows, loaded from the user info endpoint, and lets the user
 * change the avatar, nickname and sex. An avatar change runs a permission check, a gallery or
 * camera choice, a crop, and an upload through the shared FileUploader. Its events come back here
 * as UploadListener calls, and the uploaded path then goes into an update request. Progress and
 * results are routed to the UserInfoHandler as Message codes: 119 for no network, 2 after a
 * nickname change, 3 and 4 for upload start and progress, 5 for a non-success upload and 6 for a
 * successful one. Static helpers let other classes reach the handler, the upload dialog and the
 * update flag. When isUpdated is set, pressing back notifies the static updateCallback before
 * finishing.
 */
package com.velbeza.hyq.activity;

import model.UserInfo;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import json.JsonUtils;

import com.velbeza.hyq.R;
import com.velbeza.hyq.view.CircleImageView;
import com.velbeza.hyq.view.CustomTitleBar;

import app.activity.listener.AvatarUploadCallback;
import app.activity.listener.PhotoDialogListener;
import app.activity.listener.UserInfoSexCallback;
import app.activity.listener.UserInfoBackListener;
import app.activity.listener.UserInfoCallback;
import app.activity.listener.UserInfoDialogListener;
import app.activity.listener.UserInfoHandler;
import app.callback.OnCancelListener;
import app.callback.OnTapListener;
import app.callback.UploadListener;
import app.net.ApiClient;
import app.ui.base.BaseActivity;
import app.ui.dialog.LoadingDialog;
import app.util.FileUploader;
import app.util.ImageCropUtils;
import app.util.NetworkUtils;

import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 用户信息
 */
public class UserInfoActivity extends BaseActivity implements View.OnClickListener, UploadListener, OnTapListener {
    //头像上传完成标识
    public boolean isUpdated = false;
    //头像、昵称、性别布局
    public RelativeLayout headLayout, nickLayout, sexLayout;
    public CircleImageView headImg;
    //个人信息
    public TextView nickText, sexText, phoneText, bindText;
    //进度条
    public LoadingDialog loadingDialog;
    /**
     * Reassigned to the same shared instance before each update request.
     */
    public ApiClient httpClient;
    /**
     * Not assigned in this class; the nickname row does nothing while it is null.
     */
    public UserInfo userInfo;
    public Intent intent;

    //图片上传进度条
    public LoadingDialog uploadDialog;
    /**
     * Static, so it is shared by every instance; it is invoked only on back when isUpdated is
     * true.
     */
    public static OnCancelListener updateCallback;

    // 请求码
    private static final int REQUEST_CAMERA = 1;// 拍照
    /**
     * These codes reach onActivityResult. The permission request's literal 1 goes to
     * onRequestPermissionsResult instead, so it does not collide with REQUEST_CAMERA.
     */
    private static final int REQUEST_GALLERY = 2;// 从相册中选择
    private static final int REQUEST_CROP = 3;// 裁剪


    //图片文件对象
    public File photoFile;

    /**
     * Created with the instance so every callback below can post to it.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new UserInfoHandler(this);

    @Override
    public void initData() {
        // The nickname screen holds this activity through a static field, so its update reaches
        // onTap here.
        NickNameSettingActivity.updateListener = this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.user_info_layout;
    }

    @Override
    public void initViews() {

        httpClient = ApiClient.getInstance();
        loadingDialog = new LoadingDialog(UserInfoActivity.this, "加载中");
        headLayout = (RelativeLayout) findViewById(R.id.heard_layout);
        nickLayout = (RelativeLayout) findViewById(R.id.nick_layout);
        sexLayout = (RelativeLayout) findViewById(R.id.sex_layout);
        RelativeLayout phoneLayout = (RelativeLayout) findViewById(R.id.phone_layout);
        RelativeLayout bindLayout = (RelativeLayout) findViewById(R.id.bind_layout);
        headImg = (CircleImageView) findViewById(R.id.heard_img);
        nickText = (TextView) findViewById(R.id.nick);
        sexText = (TextView) findViewById(R.id.sex);
        phoneText = (TextView) findViewById(R.id.phone);
        bindText = (TextView) findViewById(R.id.bind);
        //头部处理
        CustomTitleBar customTitleBar = (CustomTitleBar) findViewById(R.id.titlebar);
        customTitleBar.hideDefaultParkAndMore();
        customTitleBar.setTvTitle("个人信息");
        customTitleBar.setLeftIconOnClickListener(new UserInfoBackListener(this));
        headLayout.setOnClickListener(this);
        nickLayout.setOnClickListener(this);
        sexLayout.setOnClickListener(this);
        //有网络则加载用户信息
        if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            loadUserInfo();
        } else {
            Message msg = new Message();
            msg.what = 119;
            Bundle b = new Bundle();
            b.putString("msg", getString(R.string.network_exception));
            msg.setData(b);
            handler.sendMessage(msg);
        }
    }

    /**
     * 点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //头像
            case R.id.heard_layout:
                Logger.d("权限申请");
                // Collects only the permissions still missing among camera, read storage and write
                // storage, so an already granted set skips the request.
                List<String> permissionList = new ArrayList<>();
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    permissionList.add(Manifest.permission.CAMERA);
                }
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                }
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
                //如果没授权则去申请权限
                if (!permissionList.isEmpty()) {
                    String[] permissions = permissionList.toArray(new String[permissionList.size()]);//将List转为数组
                    // The answer arrives in onRequestPermissionsResult under code 1.
                    ActivityCompat.requestPermissions(this, permissions, 1);
                } else {
                    //授权了调用
                    showImagePicker();
                }

                break;
            //昵称
            case R.id.nick_layout:
                // Opens only once the user info has loaded. Only its userId is passed on.
                if (userInfo == null) {
                    break;
                }
                intent = new Intent(UserInfoActivity.this, NickNameSettingActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("userId", userInfo.userId);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.sex_layout:
                // The index of the chosen item goes to UserInfoDialogListener.
                String[] sexs = new String[]{"男", "女", "保密"};
                AlertDialog.Builder builder = new AlertDialog.Builder(UserInfoActivity.this);
                builder.setTitle("选择性别");
                builder.setItems(sexs, new UserInfoDialogListener(this)).create();
                builder.show();

                break;
        }
    }


    /**
     * 重新加载用户信息
     */
    public static void reloadUserInfo(UserInfoActivity userInfoActivity) {
        // Static wrapper that lets other classes trigger a fresh load on a given instance.
        userInfoActivity.loadUserInfo();
    }

    public static void updateSex(UserInfoActivity userInfoActivity, String sex) {
        userInfoActivity.updateSex(sex);
    }

    //弹出本地图片选择框操作
    public final void showImagePicker() {
        // Gallery is item 0 and camera is item 1; PhotoDialogListener receives the index.
        String[] items = new String[]{"相册", "拍照"};
        AlertDialog.Builder builder = new AlertDialog.Builder(UserInfoActivity.this);
        builder.setTitle("添加头像");
        builder.setItems(items, new PhotoDialogListener(this)).create();
        builder.show();
    }

    public static Handler getHandler(UserInfoActivity userinfoActivity) {
        return userinfoActivity.handler;
    }

    public static void updatePhoto(UserInfoActivity userinfoActivity, String url) {
        userinfoActivity.updatePhoto(url);
    }

    public static LoadingDialog getUploadDialog(UserInfoActivity userInfoActivity) {
        return userInfoActivity.uploadDialog;
    }

    /**
     * Stores the dialog and returns it, so a caller can assign and use it in one expression.
     */
    public static LoadingDialog setUploadDialog(UserInfoActivity userInfoActivity, LoadingDialog dialog) {
        userInfoActivity.uploadDialog = dialog;
        return userInfoActivity.uploadDialog;
    }


    /**
     * Stores the flag and returns it. A true value makes the back key notify updateCallback.
     */
    public static boolean setUpdated(UserInfoActivity instance, boolean b) {
        instance.isUpdated = b;
        return instance.isUpdated;
    }

    public static boolean isUpdated(UserInfoActivity instance) {
        return instance.isUpdated;
    }

    @Override
    public void onTap() {
        Logger.d("修改昵称后的反馈刷新");
        Message msg = new Message();
        // Carries no data; code 2 alone marks the refresh after a nickname change.
        msg.what = 2;
        handler.sendMessage(msg);
    }

    //加在用户名称图片等信息
    public final void loadUserInfo() {
        Logger.d("执行刷新1111");
        Map<String, String> params = new HashMap<String, String>();
        // Sent with an empty parameter map, and the response goes to UserInfoCallback.
        httpClient.get("/park/userInfo/getUserInfo", params,
                new UserInfoCallback(this));

    }

    @Override
    public void onUploadStart(int size) {
        // The size is not forwarded. The start posts what 3 and the sent body what 4.
        Message msg = new Message();
        msg.what = 3;
        handler.sendMessage(msg);
    }


    @Override
    public void onUploadSent(int sent) {
        // Each progress call posts what 4 without the byte count.
        Message msg = new Message();
        msg.what = 4;
        handler.sendMessage(msg);
    }

    //上传结果
    @Override
    public void onUploadResult(int stateCode, String result) {
        //图片上传成功，通过中间接口调用 访问服务器修改用户头像
        if (stateCode == 1) {
            Logger.d("上传成功：：" + stateCode);
            Logger.d("上传成功：：" + result);
            // The data entry is turned back into a string and parsed again as a JSON object.
            // optString yields an empty string when path is absent.
            Map jsonMap = JsonUtils.parseMap(result);
            try {
                org.json.JSONObject jsonObject = new org.json.JSONObject(jsonMap.get("data").toString());
                String photoUrl = jsonObject.optString("path");
                Logger.d("上传成功：：" + photoUrl);
                Message msg = new Message();
                msg.what = 6;
                Bundle data = new Bundle();
                data.putString("photoUrl", photoUrl);
                msg.setData(data);
                handler.sendMessage(msg);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // The raw result text is passed on as msg under what 5.
            Message msg = new Message();
            msg.what = 5;
            Bundle data = new Bundle();
            data.putString("msg", result);
            msg.setData(data);
            handler.sendMessage(msg);
        }
    }

    //调用服务器接口修改用户头像
    public final void updatePhoto(String photoUrl) {
        Map<String, String> params = new HashMap<String, String>();
        // The unchanged fields are sent as empty strings beside the new photo path.
        params.put("nickname", "");
        params.put("photo", photoUrl);
        params.put("sex", "");
        httpClient = ApiClient.getInstance();
        httpClient.post("/park/userInfo/updateUserInfo", params,
                new AvatarUploadCallback(this));

    }

    //调用服务器接口修改用户性别
    public final void updateSex(String sex) {
        Map<String, String> params = new HashMap<String, String>();
        // Same endpoint as the photo update; here only sex is filled, and the reply goes to
        // UserInfoSexCallback.
        params.put("nickname", "");
        params.put("photo", "");
        params.put("sex", sex);

        httpClient = ApiClient.getInstance();
        httpClient.post("/park/userInfo/updateUserInfo", params,
                new UserInfoSexCallback(this));

    }


    /**
     * 退出
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 是否需要销毁该Activity
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Logger.d("isUpdate------->" + isUpdated);
            // Notifies the previous screen only when an avatar upload has been marked done.
            if (isUpdated) {
                updateCallback.onTap();
            }
            finish();
            // Returns false after finish(), so the back key never reaches super.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results of any request code are ignored.
        if (resultCode != RESULT_OK) {
            return;
        }

        // 新建一个文件用于保存下一步裁剪后的图片
        File file = new File(Environment.getExternalStorageDirectory(), "tupian_out.jpg");
        Uri uri;
        switch (requestCode) {
            // 选取相册中的图片
            case REQUEST_GALLERY:
                // Guards against a gallery result that carries no image URI.
                if (data != null && data.getData() != null) {
                    uri = data.getData();
                    ImageCropUtils.crop(this, uri, file);
                }
                break;

            // 用相机拍照
            case REQUEST_CAMERA:
                if (Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {
                    // The photo is read from tupian.jpg in external storage, where the capture wrote it.
                    // The authority must match the FileProvider declared for the app.
                    File photoFile = new File(Environment.getExternalStorageDirectory(), "tupian.jpg");
                    uri = FileProvider.getUriForFile(this, "com.velbeza.hyq.fileprovider", photoFile);
                    ImageCropUtils.crop(this, uri, file);
                } else {
                    showToast("未找到存储卡，无法存储照片！");
                }

                break;

            // 裁剪完成
            case REQUEST_CROP:

                try {
                    // The cropped image is decoded, saved as hand.jpg in external storage and
                    // uploaded. The bitmap is shown once its upload has started, whether or not the
                    // upload succeeds. If saveBitmap throws, nothing is uploaded or shown. An open
                    // or decode failure lands in the outer catch, and nothing is shown.
                    uri = Uri.fromFile(file);
                    InputStream cropped = this.getContentResolver().openInputStream(uri);
                    Bitmap bitmap = BitmapFactory.decodeStream(cropped);
                    cropped.close();

                    try {
                        photoFile = FileUploader.saveBitmap(bitmap, Environment.getExternalStorageDirectory().toString(), "hand.jpg");
                        //上传文件到服务器
                        if(FileUploader.instance == null){
                            FileUploader.instance = new FileUploader();
                        }
                        FileUploader apkDownloader = FileUploader.instance;
                        apkDownloader.callback = this;

                        Map<String, String> params = new HashMap<>();
                        // The upload goes to the server base plus the file upload path, with an
                        // empty form map and the part named file.
                        String url = ApiClient.server() + "/managment/upload/file";
                        apkDownloader.upload(photoFile, "file", url, params);
                        headImg.setImageBitmap(bitmap);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                // An empty result array gets the generic error toast. Any single denial shows the
                // all-permissions toast and stops, so the picker opens only when every permission
                // is granted.
                if (grantResults.length > 0) {
                    for (int result : grantResults) {
                        if (result != PackageManager.PERMISSION_GRANTED) {
                            Toast.makeText(this, "必须同意所有权限才能使用本程序", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    Logger.d("权限全部申请");
                    showImagePicker();
                } else {
                    Toast.makeText(this, "发生未知错误", Toast.LENGTH_SHORT).show();
                }
                break;
            // Other request codes are ignored.
            default:
        }
    }
}
