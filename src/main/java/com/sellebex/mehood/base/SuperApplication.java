package com.sellebex.mehood.base;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the application context in a static field, so utilities can reach it without a Context
 * argument. It is set in onCreate, so nothing may call getContext() before the application starts.
 */
public abstract class SuperApplication extends Application {
    protected static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
    }

    public static Context getContext() {
        return mContext;
    }

    // 退出应用时的处理
    protected abstract void onAppExit();
}
