/*
 * Sends JSON POST and query-string GET requests to the backend through one shared OkHttp client,
 * and hands each response asynchronously to PostCallback or GetCallback. getInstance builds the
 * singleton lazily; its constructor rebuilds the static okHttpClient with timeouts and a
 * CookieStoreImpl that reads and writes this instance's cookieStore map, keyed by host. Both
 * request methods build the URL with buildUrl and the headers with buildHeaders, call onRequest
 * before enqueuing and onStart after, and return the static responseBody, which holds whichever
 * earlier response was stored last, not this request's.
 */
package app.net;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.velbeza.hyq.MyApplication;

import common.StringUtils;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import app.util.AppState;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Cookie;

import java.io.StringWriter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class ApiClient {

    /**
     * Content type of every POST body built in post.
     */
    public static final MediaType JSON_MEDIA_TYPE = MediaType.get("application/json;charset=utf-8");
    public final static MediaType MARKDOWN_MEDIA_TYPE = MediaType.get("text/x-markdown;charset=utf-8");
    //创建okHttpClient对象
    public static OkHttpClient okHttpClient;
    /**
     * Maps a host name to the cookie list last saved for it by CookieStoreImpl; each save replaces
     * that host's list rather than merging into it.
     */
    public final HashMap<String, List<Cookie>> cookieStore = new HashMap<>();

    /**
     * Written by GetCallback and PostCallback for every response, including bodies later rejected
     * as invalid; it stays null until the first response arrives.
     */
    public static String responseBody;

    /**
     * volatile so that the unsynchronized read in getInstance sees a fully constructed client.
     */
    public static volatile ApiClient instance;

    public ApiClient() {
        // Each construction replaces the static okHttpClient, so every caller uses the client
        // built last.
        okHttpClient = new OkHttpClient();

        OkHttpClient.Builder instance = okHttpClient.newBuilder();

        instance.callTimeout(10000L, TimeUnit.SECONDS);
        instance.connectTimeout(10000L, TimeUnit.SECONDS);
        instance.readTimeout(10000L, TimeUnit.SECONDS);
        // The cookie jar is bound to this instance, so cookies land in this object's cookieStore
        // map.
        instance.cookieJar(new CookieStoreImpl(this));
        // The client is built again from the builder, so these settings apply to every call.
        okHttpClient = instance.build();
    }

    /**
     * Two threads that both see null serialize on the lock, and only the first of them creates the
     * client.
     */
    public static ApiClient getInstance() {  //外部提供一个getInstance方法供使用ApiClient,形成单例
        if (instance == null) {//第一次判断（如果已经初始化，直接跳过）
            synchronized (ApiClient.class) {
                if (instance == null) {//第二次判断（如果已经初始化，跳过创建对象）
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

    public static HashMap<String, List<Cookie>> getCookieStore(ApiClient client) {
        return client.cookieStore;
    }


    /** The backend's base address: the setting hyq.server, by default the production host. */
    public static String server() {
        // Example: with hyq.server unset, buildUrl("/list", null) gives the default host followed
        // by /business/list.
        return System.getProperty("hyq.server", "https://www.platform.example");
    }

    //传入Params
    public static String buildUrl(String path, Map<String, String> params) {
        // The path is appended to the base as is, so it should start with "/".
        StringBuilder url = new StringBuilder(server() + "/business" + path);
        // A null map means no parameters, so the URL is just base plus path.
        if (params == null) {
            params = new HashMap<>();
        }

        boolean firstParam = true;

        for (Map.Entry<String, String> param : params.entrySet()) {
            if (firstParam) {
                // Example: path "/list" with {page=2, size=10} gives
                // .../business/list?page=2&size=10, in the HashMap's iteration order; a path that
                // already contains "?" gets "&" before the first pair instead.
                url.append((path.contains("?")) ? "&" : "?");
                firstParam = false;
            } else {
                url.append("&");
            }
            // A null value is written as a single space after the "=".
            url.append(param.getKey()).append("=").append((param.getValue() == null) ? " " : param.getValue());
        }

        return url.toString();
    }

    //传入token  和 ParkId
    public final Request.Builder buildHeaders() {

        // The token is masked in the log: an empty token shows as "", and any other value as
        // "******".
        Logger.d("addHeaders Token===>" + (TextUtils.isEmpty(AppState.token) ? "" : "******"));

        Logger.d("addHeaders ParkId===>" + AppState.parkId);

        Request.Builder builder = new Request.Builder();
        builder.addHeader("deviceId", "1234");
        builder.addHeader("channel", "android");
        builder.addHeader("deviceModel", Build.MODEL);
        builder.addHeader("systemVersion", Build.VERSION.RELEASE);
        // GetCallback and PostCallback set AppState.token to "" on code 401, so requests built
        // after that send an empty Authorization header.
        builder.addHeader("Authorization", AppState.token);
        builder.addHeader("parkId", AppState.parkId);
        String versionName;
        // If the package lookup fails, appVersion carries a fixed fallback text and the request
        // still goes out.
        try {
            PackageManager manager = MyApplication.context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(MyApplication.context.getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionName = "版本号错误";
        }

        builder.addHeader("appVersion", versionName);

        return builder;
    }
//上面是headers

    // 请求为异步执行，返回值为最近一次已收到的 responseBody
    public String post(String url, Map<String, String> params, ApiCallback callback) {

        if (params == null) {
            params = new HashMap<>();
        }

        // 转换Map<String ,String> --- JSON格式
        Gson gson = new Gson();
        // The map's runtime class is handed to Gson, so for example {name=a} is written as
        // {"name":"a"}.
        Class type = params.getClass();
        StringWriter writer = new StringWriter();
        // Parameters are written as one JSON object; Gson rethrows an IOException unchecked.
        gson.toJson(params, type, writer);
        String jsonStr = writer.toString();

        // Parameters travel in the JSON body, so the URL is built without a query string.
        String newUrl = buildUrl(url, null);
        Logger.d(StringUtils.plus("请求的最终URL---》", newUrl));
        Logger.d("请求的参数---》" + jsonStr);
        MediaType mediaType = JSON_MEDIA_TYPE;

        final RequestBody requestBody = RequestBody.create(mediaType, jsonStr);

        Request.Builder builder = buildHeaders();
        builder.url(newUrl);
        builder.post(requestBody);

        final Request request = builder.build();
        Logger.d(StringUtils.plus("post request---》", request));
        Call req = okHttpClient.newCall(request);
        try {
            // onRequest runs before enqueue and onStart after it; because the call runs on another
            // thread, the response callback may already be running when onStart is invoked.
            callback.onRequest(request);
            Logger.d("请求前");
            req.enqueue(new PostCallback(this, callback, request));

            callback.onStart();
            Logger.d("请求后");
        } catch (Exception e) {
            Logger.d(StringUtils.newBuilder("POST异步请求解析为String异常").append(e.toString()).toString());
            e.printStackTrace();
        }
        return responseBody;
    }


//GET

    /*
     * 请求为异步执行，返回值为最近一次已收到的 responseBody
     * */
    public String get(String url, Map<String, String> params, ApiCallback callback) {

        if (params == null) {
            params = new HashMap<>();
        }

        // Unlike post, the parameters go into the query string and no body is sent.
        String newUrl = buildUrl(url, params);

        Request.Builder builder = buildHeaders();
        builder.url(newUrl);

        final Request request = builder.build();

        Call req = okHttpClient.newCall(request);
        try {
            callback.onRequest(request);
            // GetCallback validates the body and handles codes 401 and 410 before it calls
            // onSuccess.
            req.enqueue(new GetCallback(this, callback, request));
            callback.onStart();
        } catch (Exception e) {
            Logger.e(StringUtils.newBuilder("GET异步请求解析为String异常").append(e.toString()).toString());
            e.printStackTrace();
        }

        return responseBody;
    }
}
