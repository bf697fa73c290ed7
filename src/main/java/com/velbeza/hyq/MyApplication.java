package com.velbeza.hyq;

import android.app.Application;
import android.content.Context;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import d.app.core.AppLogAdapter;
import com.orhanobut.logger.CsvFormatStrategy;
import com.orhanobut.logger.DiskLogAdapter;
import com.orhanobut.logger.LogcatLogStrategy;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;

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
        SDKInitializer.setCoordType(CoordType.BD09LL);
        //微信
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        //log
        PrettyFormatStrategy.Builder logConfigBuilder = PrettyFormatStrategy.newBuilder();
        logConfigBuilder.tag("applog");
        logConfigBuilder.logStrategy(new LogcatLogStrategy());
        PrettyFormatStrategy logConfig = logConfigBuilder.build();
        AppLogAdapter analyticSink = new AppLogAdapter(this, logConfig);
        Logger.addLogAdapter(analyticSink);

        CsvFormatStrategy.Builder configBuilder = CsvFormatStrategy.newBuilder();
        configBuilder.tag("custom");
        configBuilder.date(new Date());
        // The locale is fixed so timestamp text does not change with the device language.
        configBuilder.dateFormat(new SimpleDateFormat("yyyy.MM.dd HH:mm:ss.SSS", Locale.UK));
        // Each builder field gets a default only when it is still null.
        // log files go to <external storage>/logger, written on a background thread
        // (logs_N.csv, a new N past 500 KiB): with no log strategy set, build() makes this
        // disk one, on a HandlerThread named "AndroidFileLogger.<folder>".
        // The thread is started first because HandlerThread.getLooper returns null for an
        // unstarted thread. It is never quit, so it lives as long as the process.
        CsvFormatStrategy config = configBuilder.build();
        DiskLogAdapter logWriter = new DiskLogAdapter(config);
        Logger.addLogAdapter(logWriter);
        // This is assigned last, so code reached during the setup above still sees context as
        // null.
        context = this.getApplicationContext();

    }

}
