/*
 * Fragment counterpart of the activity base. onAttach keeps the context and the request interface.
 * onCreateView inflates and binds the root view once and caches it. Later onCreateView calls
 * return the cached view after detaching it from its old parent, so the token refresh and
 * loadData(mRootView) run only on the first inflation. onDetach clears the context, which the
 * startActivity helpers need.
 */
package com.sellebex.mehood.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.sellebex.mehood.request.Request;
import com.sellebex.mehood.request.RetrofitUtil;
import com.sellebex.mehood.util.RefreshToken;

public abstract class BaseFragment extends SuperFragment {
    /**
     * Outlives view destruction, because it lives as long as the fragment instance does.
     */
    protected View mRootView;
    protected Context mContext;
    protected LayoutInflater mInflater;
    protected MyApp myApp;
    protected Request request;

    @Override
    public void onAttach(Context context) {
        // Set before super.onAttach and cleared in onDetach. It is non-null only between those two
        // calls.
        mContext = context;
        request = RetrofitUtil.getRequest();
        super.onAttach(context);
    }

    /**
     * 请求返回数据的加载执行方法
     */
    protected abstract void loadData(View view);

    /**
     * 请求错误时显示内容
     */
    protected abstract void setErrorView();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Relies on onAttach having already set mContext, which the fragment lifecycle provides.
        myApp = (MyApp) mContext.getApplicationContext();
        if (mRootView != null) {
            // A view that still has a parent cannot be added again; addView would throw
            // IllegalStateException.
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (parent != null) {
                parent.removeView(mRootView); // 防止多次加载出现重复添加的错误
            }
        } else {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            mRootView = inflater.inflate(getLayoutRes(), container, false);
            mInflater = inflater;
            ButterKnife.bind(BaseFragment.this, mRootView);
            initHeaderView();

            RefreshToken refreshToken = new RefreshToken();
            refreshToken.setOnUpdateListener(new RefreshToken.OnUpdate() {
                @Override
                public void onFinish() {
                    loadData(mRootView);
                }

                @Override
                public void onError() {
                    setErrorView();
                }
            });
            // loadData receives the cached root view once the token update succeeds.
            refreshToken.updateToken();
        }
        return mRootView;
    }

    public View getRootView() {
        return mRootView;
    }

    /**
     * 请求网络数据后的数据填充方法
     */
    protected abstract void setData();

    // 返回页面布局文件
    protected abstract int getLayoutRes();

    // 初始化头部控件，如头部栏/工具栏
    protected abstract void initHeaderView();

    // 初始化普通控件
    protected abstract void initView();

    @Override
    public void onDetach() {
        mContext = null;
        super.onDetach();
    }

    /**
     * 跳转activity
     */
    protected void startActivity(Class<?> cls) {
        // Uses mContext, so calling these helpers after onDetach builds an Intent with a null
        // context.
        startActivity(new Intent(mContext, cls));
    }

    protected void startActivity(Class<?> cls, String key, String value) {
        Intent intent = new Intent(mContext, cls);
        intent.putExtra(key, value);
        startActivity(intent);
    }

    /**
     * 回调跳转activity
     */
    protected void startActivityForResult(Class<?> cls, int requestCode) {
        startActivityForResult(new Intent(mContext, cls), requestCode);
    }
}
