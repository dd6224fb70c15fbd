/*
 * Application object for global setup and persisted settings. onCreate stores the static instance,
 * opens the preference file and resets the shared Constants (no city, start today, end tomorrow,
 * day 1). It then creates the WeChat API with a receiver that registers it again on the WeChat
 * refresh broadcast, starts the Tencent X5 web core, JPush in debug mode and FileDownloader. Each
 * setting getter reads SharedPreferences on every call, and each setter stores the field and
 * applies the edit. The fields act only as last-seen copies. A static block installs the default
 * SmartRefreshLayout header and footer when the class loads, before any refresh layout is built.
 */
package com.sellebex.mehood.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;

import androidx.multidex.MultiDex;

import cn.jpush.android.api.JPushInterface;

import com.liulishuo.filedownloader.FileDownloader;

import com.sellebex.mehood.R;
import com.sellebex.mehood.common.Constants;
import com.sellebex.mehood.util.DateTimeUtil;
import com.sellebex.mehood.widget.header_footer.MyRefreshFooter;
import com.sellebex.mehood.widget.header_footer.MyRefreshHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.QbSdk;

public class MyApp extends SuperApplication {
    /**
     * Set in onCreate, so it is null until the application has been created.
     */
    public static MyApp instances;
    /**
     * Static but assigned only in onCreate; every setting accessor throws NullPointerException if
     * called earlier.
     */
    private static SharedPreferences sharedPreferences;
    private IWXAPI mApi;

    //自定义全局变量
    private String token;
    private int expiredTime;
    private String search;
    private String searchOrder;
    private String homeBg;
    private String splashBg;
    private boolean isShowPrivate;

    @Override
    protected void onAppExit() {

    }

    @Override
    public void onCreate() {
        super.onCreate();
        MultiDex.install(this);

        // 实例化全局变量
        instances = this;
        // One MODE_PRIVATE file holds every setting key used below.
        sharedPreferences = mContext.getSharedPreferences("com.sellebex.mehood", MODE_PRIVATE);

        // Runs on each process start, so the city and date range never survive a restart.
        Constants.cityEntity = null;
        Constants.timeStart = DateTimeUtil.getCurrentTime_ymd();
        Constants.timeEnd = DateTimeUtil.getTomorrow_ymd();
        Constants.day = 1;

        //初始化微信
        mApi = WXAPIFactory.createWXAPI(getContext(), "WX_APP_ID", true);
        // Registered for the whole process lifetime. Each refresh broadcast registers the same app
        // id with the existing mApi again.
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                mApi.registerApp("WX_APP_ID");
            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));

        //初始化腾讯TBS内核
        QbSdk.PreInitCallback callback = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean b) {
                //x5內核初始化完成的回调，为true表示x5内核加载成功，否则表示x5内核加载失败，会自动切换到系统内核。
            }

            @Override
            public void onCoreInitFinished() {
            }
        };
       //x5内核初始化接口
        QbSdk.initX5Environment(getApplicationContext(), callback);

        // Debug mode is switched on before init.
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);

        // 下载器（版本更新用）
        FileDownloader.setup(this);
    }


    public static MyApp getInstances() {
        return instances;
    }

    public IWXAPI getmApi() {
        return mApi;
    }

    public void setmApi(IWXAPI mApi) {
        this.mApi = mApi;
    }

    public String getToken() {
        // apply updates the in-memory preferences at once, so a get right after a set sees the new
        // value even before the disk write.
        token = sharedPreferences.getString("token", "");
        return token;
    }

    public void setToken(String token) {
        this.token = token;
        sharedPreferences.edit().putString("token", this.token).apply();
    }

    public int getExpiredTime() {
        // Defaults when never set: 0 here and "" for the string settings.
        expiredTime = sharedPreferences.getInt("expiredTime", 0);
        return expiredTime;
    }

    public void setExpiredTime(int expiredTime) {
        this.expiredTime = expiredTime;
        sharedPreferences.edit().putInt("expiredTime", this.expiredTime).apply();
    }

    public String getSearch() {
        search = sharedPreferences.getString("search", "");
        return search;
    }

    public void setSearch(String search) {
        this.search = search;
        sharedPreferences.edit().putString("search", this.search).apply();
    }

    public String getSearchOrder() {
        searchOrder = sharedPreferences.getString("searchOrder", "");
        return searchOrder;
    }

    public void setSearchOrder(String searchOrder) {
        this.searchOrder = searchOrder;
        sharedPreferences.edit().putString("searchOrder", this.searchOrder).apply();
    }

    public String getHomeBg() {
        homeBg = sharedPreferences.getString("homeBg", "");
        return homeBg;
    }

    public void setHomeBg(String homeBg) {
        this.homeBg = homeBg;
        sharedPreferences.edit().putString("homeBg", this.homeBg).apply();
    }

    public String getSplashBg() {
        splashBg = sharedPreferences.getString("splashBg", "");
        return splashBg;
    }

    public void setSplashBg(String splashBg) {
        this.splashBg = splashBg;
        sharedPreferences.edit().putString("splashBg", this.splashBg).apply();
    }

    public boolean isShowPrivate() {
        // Defaults to true until setShowPrivate(false) is stored.
        isShowPrivate = sharedPreferences.getBoolean("isShowPrivate", true);
        return isShowPrivate;
    }

    public void setShowPrivate(boolean showPrivate) {
        isShowPrivate = showPrivate;
        sharedPreferences.edit().putBoolean("isShowPrivate", this.isShowPrivate).apply();
    }

    static {
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            // Called for each SmartRefreshLayout that has no header of its own; it creates a fresh
            // header every time.
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                // The first colour is the background and the second is the accent used for text
                // and icon.
                layout.setPrimaryColorsId(R.color.transparent, R.color.grey3);//设置刷新背景色，levelColor

                MyRefreshHeader header = new MyRefreshHeader(context);
                header.setProgressResource(R.mipmap.loading); //设置进度框图片
                header.setDrawableProgressSize(20f); //设置进度框大小
                header.setTextSizeTitle(13f); //设置标题文字大小
                header.setTextSizeTime(11f); //设置时间文字大小
                return header;
            }
        });
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                // Only the footer title size is changed; the rest uses MyRefreshFooter defaults.
                MyRefreshFooter footer = new MyRefreshFooter(context);
                footer.setTextSizeTitle(13f); //底部上拉下拉标题文字大小
                return footer;
            }
        });
    }
}
