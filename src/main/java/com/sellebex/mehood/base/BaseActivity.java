/*
 * Base for screens that load data after a token refresh. onCreate keeps the saved state, takes the
 * application object and the shared Retrofit request interface, inflates the subclass layout,
 * binds views with ButterKnife, paints a white status bar and builds the header. It then asks
 * RefreshToken to update the token and calls loadData when that finishes, or setErrorView when it
 * fails. Subclasses supply the layout, header, loading and error view through abstract hooks,
 * while initView and setData are declared for them to call. The class also hides the soft keyboard
 * when a touch starts outside the focused EditText, and offers shorthand for starting activities
 * by class.
 */
package com.sellebex.mehood.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.core.graphics.ColorUtils;

import butterknife.ButterKnife;

import com.sellebex.mehood.R;
import com.sellebex.mehood.request.Request;
import com.sellebex.mehood.request.RetrofitUtil;
import com.sellebex.mehood.util.RefreshToken;

public abstract class BaseActivity extends SuperActivity {
    /**
     * Kept so hooks called later can read the restore bundle; it is null on a first launch.
     */
    protected Bundle savedInstanceState;
    protected MyApp myApp;
    protected Request request;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedInstanceState = savedInstanceState;
        // The cast throws ClassCastException if the application object is not a MyApp.
        myApp = (MyApp) getApplicationContext();
        request = RetrofitUtil.getRequest();
        // The layout must be set before ButterKnife.bind, because binding looks up views in it.
        // initHeaderView runs after binding, so bound fields are ready.
        setContentView(getLayoutRes());
        ButterKnife.bind(this); // 绑定butterknife
        // White has luminance 1.0, so setStatusBar also picks dark status bar icons.
        setStatusBar(getResources().getColor(R.color.white));
        initHeaderView();

        // Runs on every onCreate, including recreation after a configuration change. loadData only
        // ever runs from onFinish, after the token update.
        RefreshToken refreshToken = new RefreshToken();
        refreshToken.setOnUpdateListener(new RefreshToken.OnUpdate() {
            @Override
            public void onFinish() {
                loadData();
            }

            @Override
            public void onError() {
                setErrorView();
            }
        });
        refreshToken.updateToken();
    }

    /**
     * 请求返回数据的加载执行方法
     */
    protected abstract void loadData();

    /**
     * 请求错误时显示内容
     */
    protected abstract void setErrorView();

    // 布局文件
    protected abstract int getLayoutRes();

    // 头部控件
    protected abstract void initHeaderView();

    // 普通控件
    protected abstract void initView();

    // 控件数据
    protected abstract void setData();

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    // 设置statusBar颜色，文字、图片是否反色
    protected void setStatusBar(int color) {
        // Below API 23 the window is left unchanged, since the light status bar flag starts at
        // that level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(color);
            // setSystemUiVisibility replaces every other UI flag: a light bar gets dark icons, any
            // other colour gets the default light icons.
            if (isLightColor(color)) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
        }
    }

    protected int getStatusBarColor() {
        return Color.WHITE;
    }

    // 判断颜色深浅
    private boolean isLightColor(int color) {
        // Luminance runs from 0 to 1. White (1.0) counts as light, black (0) as dark, and 0.5 is
        // the cut-off.
        final float v = (float) ColorUtils.calculateLuminance(color);
        return v >= 0.5;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a finger-down can hide the keyboard, and it is then passed on through the normal
        // Activity dispatch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View f = getCurrentFocus();
            if (isShouldHideInput(f, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(f.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * True only when the focused view is an EditText and the touch lies outside its box; the edges
     * count as outside. Example: left 100, top 200, width 300, height 50 gives right 400 and
     * bottom 250. A touch at (150, 260) fails y < 250 and hides the keyboard, while (150, 220) is
     * inside and returns false.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if ((v != null) && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left) || !(event.getX() < right)
                    || !(event.getY() > top) || !(event.getY() < bottom);
        }
        // 如果焦点不是EditText则忽略
        return false;
    }

    /**
     * 跳转activity，无传值
     */
    protected void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /**
     * 跳转activity，有传值
     */
    protected void startActivity(Class<?> cls, String key, String value) {
        // Carries one String extra under the given key.
        Intent i = new Intent(this, cls);
        i.putExtra(key, value);
        startActivity(i);
    }

    /**
     * 回调跳转activity
     */
    protected void startActivityForResult(Class<?> cls, int requestCode) {
        // The result comes back through this activity's onActivityResult with the same
        // requestCode.
        startActivityForResult(new Intent(this, cls), requestCode);
    }
}
