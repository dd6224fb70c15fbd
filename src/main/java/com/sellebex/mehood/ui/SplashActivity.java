/*
 * Splash screen: shows the cached start picture, asks the server for the "start" ad, then counts
 * down three seconds and opens MainActivity. The request callback stores the ad if one parses and
 * calls initView, which refreshes the cached picture and starts the timer; setErrorView takes the
 * same path. The timer pauses and resumes with the activity and is cancelled on destroy. Once an
 * ad has loaded, tapping the picture opens it through AdUtil.
 */
package com.sellebex.mehood.ui;

import android.content.Intent;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.jaeger.library.StatusBarUtil;
import com.sellebex.mehood.R;
import com.sellebex.mehood.base.BaseActivity;
import com.sellebex.mehood.base.MyApp;
import com.sellebex.mehood.base.ResultEntity;
import com.sellebex.mehood.ui.ad.AdEntity;
import com.sellebex.mehood.ui.ad.AdUtil;
import com.sellebex.mehood.util.LogUtil;
import com.sellebex.mehood.widget.AdvancedCountdownTimer;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 启动页
 */
public class SplashActivity extends BaseActivity {

    @Override
    protected int getLayoutRes() {
        return R.layout.splash_activity;
    }

    @Override
    protected void setData() {

    }

    @Override
    protected void initView() {
        // 启动页已关闭（如按了返回键）时，迟到的回调不再计时打开首页
        if (isFinishing()) {
            return;
        }
        // 广告图有变化时更新缓存的启动图
        if (mData != null && !MyApp.getInstances().getSplashBg().equals(mData.getPicture())) {
            MyApp.getInstances().setSplashBg(mData.getPicture());
            Glide.with(MyApp.getContext()).load(mData.getPicture()).placeholder(R.mipmap.splash).into(imgSplash);
        }
        // 计时器
        timer = new AdvancedCountdownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished, int percent) {

            }

            @Override
            public void onFinish() {
                redirectTo();
            }
        };
        timer.start();
    }

    @Override
    protected void initHeaderView() {
        StatusBarUtil.setTransparentForImageView(this, null);
        // Shows the last saved picture before the request returns, with the bundled splash image
        // as placeholder.
        if (!isEmpty(MyApp.getInstances().getSplashBg())) {
            Glide.with(MyApp.getContext()).load(MyApp.getInstances().getSplashBg()).placeholder(R.mipmap.splash).into(imgSplash);
        }

    }

    @Override
    protected void loadData() {
        // Every outcome calls initView: null result, unsuccessful result, parse failure, caught
        // exception, network failure. So unless the splash was closed meanwhile, the timer starts
        // and the app moves on to MainActivity.
        request.getSplash("start").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Retrofit's body() is null for a non-2xx response; the NullPointerException
                    // that follows is caught below and also ends in initView.
                    String result = response.body().string();
                    LogUtil.e(result);
                    ResultEntity resultEntity = parseResult(result);
                    // 显示接口数据失败
                    if (resultEntity == null) {
                        initView();
                    } else {
                        if (resultEntity.isSuccess()) {
                            // 接口返回数据
                            Type typeOfT = new TypeToken<AdEntity>() {
                            }.getType();
                            AdEntity entity = (AdEntity) parseData(result, typeOfT);
                            if (entity == null) {
                                initView();
                            } else {
                                mData = entity;
                                initView();
                            }
                        } else {
                            initView();
                        }

                    }
                } catch (IOException | NullPointerException | JsonSyntaxException e) {
                    initView();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                initView();
                // Runs after initView, so the countdown is already started when the toast appears.
                showShortToast(R.string.load_result_fail);
            }
        });
    }

    @BindView(R.id.img_splash)
    ImageView imgSplash;

    private AdvancedCountdownTimer timer;
    /**
     * Becomes false at the first onPause, so onResume resumes the timer only after a pause has
     * happened.
     */
    private boolean isFirst = true;
    /**
     * Null until an ad parses; onViewClicked ignores taps until then.
     */
    private AdEntity mData;

    private void redirectTo() {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing removes the splash from the back stack, so Back from MainActivity does not
        // return here.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isFirst) {
            if (timer != null) {
                timer.resume();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isFirst = false;
        if (timer != null) {
            timer.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
    }

    @OnClick(R.id.img_splash)
    public void onViewClicked() {
        if (mData == null) return;
        AdUtil.goTo(this, null, mData);
    }

    /**
     * The token renewal failed (no network): the countdown still runs, as after a failed splash
     * request.
     */
    @Override
    protected void setErrorView() {
        initView();
    }

}
