package com.velbeza.hyq;

import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.os.HandlerThread;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import d.app.core.AppLogAdapter;
import d.e.a.c_2;
import d.e.a.d_2;
import d.e.a.e_2;
import d.e.a.i_2;
import d.e.a.j;
import d.e.a.m;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Process-wide setup. It runs once before any activity is created.
 */
public class MyApplication extends Application {
    public static Context context;

    public IWXAPI wxApi;

    @Override
    public void onCreate() {
        super.onCreate();
        UMConfigure.init(this, null, null, 1, null);
        UMConfigure.setLogEnabled(true);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        //地图
        SDKInitializer.initialize(getApplicationContext());
        SDKInitializer.a = CoordType.BD09LL;
        //微信
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        //log
        m.a_2 logConfigBuilder = new m.a_2(null);
        logConfigBuilder.e = "applog";
        // Each builder field gets a default only when it is still null.
        if (logConfigBuilder.d == null) {
            logConfigBuilder.d = new i_2();
        }
        m logConfig = new m(logConfigBuilder, null);
        AppLogAdapter analyticSink = new AppLogAdapter(this, logConfig);
        j.a.b.add(analyticSink);

        c_2.a_2 configBuilder = c_2.a();
        configBuilder.d = "custom";
        if (configBuilder.a == null) {
            configBuilder.a = new Date();
        }
        if (configBuilder.b == null) {
            // The locale is fixed so timestamp text does not change with the device language.
            configBuilder.b = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss.SSS", Locale.UK);
        }
        if (configBuilder.c == null) {
            // log files go to <external storage>/logger, written on a background thread
            String folder = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + File.separatorChar + "logger";
            // The thread is started first because HandlerThread.getLooper returns null for an
            // unstarted thread. It is never quit, so it lives as long as the process.
            HandlerThread thread = new HandlerThread("AndroidFileLogger." + folder);
            thread.start();
            e_2.a_2 writeHandler = new e_2.a_2(thread.getLooper(), folder, 512000);
            configBuilder.c = new e_2(writeHandler);
        }
        c_2 config = new c_2(configBuilder, null);
        d_2 logWriter = new d_2(config);
        j.a.b.add(logWriter);
        // This is assigned last, so code reached during the setup above still sees context as
        // null.
        context = this.getApplicationContext();

    }

}
