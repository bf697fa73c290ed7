package app.net;

import android.content.Context;
import android.content.SharedPreferences;

import json.JsonUtils;

import com.velbeza.hyq.MyApplication;

import common.StringUtils;
import com.orhanobut.logger.Logger;

import app.util.AppState;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Callback;

import java.io.IOException;
import java.util.Map;

public class GetCallback implements Callback {

    public final ApiCallback callback;
    public final Request request;

    public GetCallback(ApiClient client, ApiCallback callback, Request request) {
        this.callback = callback;
        this.request = request;
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // The body also goes into a static field shared by all requests, so each response
        // overwrites the previous one there; this call reads only its own body.
        String body = response.body().string();
        ApiClient.responseBody = body;
        Map<String, Object> map = null;
        try {
            map = JsonUtils.parseMap(body);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        // A body that is not a JSON object with a "code" entry fails the request.
        if (map == null || map.get("code") == null) {
            callback.onFailure(request, new IOException("响应无效：" + body));
            return;
        }
        // 401 clears the token in memory and in login_info, 410 clears park_name and sets
        // mustSelectPark.
        if (map.get("code").equals("401")){
            AppState.token = "";
            Logger.d(StringUtils.plus("错误排除：111111",MyApplication.context));
            SharedPreferences preferences = MyApplication.context.getSharedPreferences("login_info", Context.MODE_PRIVATE);
            Logger.d(StringUtils.appendToString(preferences,StringUtils.newBuilder("错误排除：")));
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("SPManager.Token", "");
            editor.commit();
        }else if ((map.get("code").equals("410"))){
            Logger.d(StringUtils.plus("错误排除：111111",MyApplication.context));
            SharedPreferences preferences = MyApplication.context.getSharedPreferences("park_info", Context.MODE_PRIVATE);
            Logger.d(StringUtils.appendToString(preferences,StringUtils.newBuilder("错误排除：")));
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("park_name", "");
            editor.commit();
            AppState.mustSelectPark = true;
        }
        // onSuccess still runs after a 401 or 410; its exceptions are only logged, and onFailure
        // is not called.
        try {
            callback.onSuccess(body);
        } catch (Exception e ) {
            e.printStackTrace();
            Logger.e("GET异步请求为String解析异常失败" + e.toString());
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // Transport failures go straight to onFailure with the original request.
        callback.onFailure(request, e);
    }
}
