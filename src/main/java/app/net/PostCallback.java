/*
 * Handles the asynchronous outcome of a POST sent by ApiClient.post. On a response it stores the
 * body in ApiClient.responseBody and parses it as a JSON map; it fails with an IOException when
 * there is no map or no code entry. Codes 401 and 410 clear stored login or park data before
 * success handling goes on. Transport errors and exceptions thrown by the success handlers both
 * reach the caller's onFailure.
 */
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

public class PostCallback implements Callback {
    /**
     * Receives onSuccessWithRequest or onFailure, and can receive both when a success handler
     * throws partway through.
     */
    public final ApiCallback callback;
    /**
     * The request as sent, passed back to every callback so the caller can tell calls apart.
     */
    public final Request request;

    public PostCallback(ApiClient client, ApiCallback callback, Request request) {
        this.callback = callback;
        this.request = request;
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // Overwrites the shared static body, like GetCallback, before any checks run; this call
        // reads only its own body.
        String body = response.body().string();
        ApiClient.responseBody = body;
        Logger.d(StringUtils.newBuilder("请求成功---》").append(body).toString());
        Map<String, Object> map = null;
        try {
            // A parse error is only printed; map stays null, so the check below reports the body
            // as invalid.
            map = JsonUtils.parseMap(body);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        // A body that is not a JSON object with a "code" entry fails the request.
        if (map == null || map.get("code") == null) {
            callback.onFailure(request, new IOException("响应无效：" + body));
            return;
        }
        // 401 clears the stored token, 410 clears park_name and sets mustSelectPark.
        if (map.get("code").equals("401")){
            // Later buildHeaders calls then send an empty Authorization header.
            AppState.token = "";
            Logger.d(StringUtils.plus("错误排除：111111",MyApplication.context));
            SharedPreferences preferences = MyApplication.context.getSharedPreferences("login_info", Context.MODE_PRIVATE);
            Logger.d(StringUtils.appendToString(preferences,StringUtils.newBuilder("错误排除：")));
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("SPManager.Token", "");
            // commit writes synchronously on this OkHttp thread, so the stored token is already
            // empty when the caller's handler runs.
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
        Logger.d(StringUtils.newBuilder("请求到的数据：").append(body).toString());
        try {
            // Reached for every code, including 401 and 410, so the caller must inspect code
            // itself.
            callback.onSuccessWithRequest(body, request);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e("POST异步请求为String解析异常失败" + e.toString());
            // An exception in any of the three handlers that ApiCallback chains skips those after
            // it and becomes onFailure; a non-IOException is wrapped so that it fits the
            // signature.
            callback.onFailure(request, e instanceof IOException ? (IOException) e : new IOException(e));
        }
    }
    @Override
    public void onFailure(Call call, IOException e) {
        Logger.d("请求失败");
        // Transport failures such as timeouts or cancellation pass through unchanged with the
        // original request.
        this.callback.onFailure(request, e);
    }
}
