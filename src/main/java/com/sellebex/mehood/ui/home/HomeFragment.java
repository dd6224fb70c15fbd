/*
 * Shows the home screen's city, check-in and check-out weekdays and dates, night count and a
 * banner background. During header setup it checks permissions and starts an AMap location fix. A
 * successful fix goes to getCity, whose city is stored in Constants and then shown through
 * onResume. loadData fetches the banner list, and initView takes the first picture as the
 * background before calling setData. Every onResume copies the shared static fields in Constants
 * into this fragment and redraws them, so the city and time popups only need to trigger onResume
 * to refresh the labels.
 */
package com.sellebex.mehood.ui.home;

import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.navigation.Navigation;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.sellebex.mehood.R;
import com.sellebex.mehood.base.BaseFragment;
import com.sellebex.mehood.base.MyApp;
import com.sellebex.mehood.base.ResultEntity;
import com.sellebex.mehood.common.Constants;
import com.sellebex.mehood.ui.filter.city.CityChosePop;
import com.sellebex.mehood.ui.filter.city.CityListEntity;
import com.sellebex.mehood.ui.filter.time.TimeChosePop;
import com.sellebex.mehood.util.DateTimeUtil;
import com.sellebex.mehood.util.LogUtil;
import com.sellebex.mehood.util.PermissionsUtil;
import com.sellebex.mehood.widget.TitleBar;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFragment extends BaseFragment {

    /**
     * Filled by HomeFragment_ViewBinding and set back to null on unbind, so they are only usable
     * while the view is bound.
     */
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.tv_start_week)
    TextView tvStartWeek;
    @BindView(R.id.tv_time_start)
    TextView tvTimeStart;
    @BindView(R.id.tv_day_num)
    TextView tvDayNum;
    @BindView(R.id.tv_end_week)
    TextView tvEndWeek;
    @BindView(R.id.tv_time_end)
    TextView tvTimeEnd;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.img_banner)
    ImageView imgBanner;

    /**
     * Set only in the banner response callback, right before it calls initView, which reads the
     * first entry.
     */
    private List<BannerEntity> mDataBanner;
    /**
     * Local copies of Constants.day, timeStart and timeEnd, refreshed in onResume and rendered by
     * setData.
     */
    private int day = 1;
    private String timeStart;
    private String timeEnd;
    /**
     * Replaced only when Constants.cityEntity is non-null, so a city already shown survives a null
     * global.
     */
    private CityListEntity.CityEntity cityEntity;

    // 定位成功后根据经纬度查询城市
    private AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation != null) {
                // Only error code 0 counts as a fix; any other code or a null location is ignored
                // and the city stays as it was.
                if (aMapLocation.getErrorCode() == 0) {
                    LatLng latLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                    getCity(latLng);
                }
            }
        }
    };

    @Override
    protected int getLayoutRes() {
        return R.layout.home_fragment;
    }

    @Override
    protected void setErrorView() {
    }

    @Override
    protected void initHeaderView() {
        // Runtime permissions apply only when both the device and targetSdkVersion are at least M
        // (API 23); otherwise location starts directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && mContext.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
            // isNeedCheckLocation turns false after a denial, so later header setups skip the
            // check and start location anyway.
            if (isNeedCheckLocation) {
                // Location starts here only when checkPermissions returns false; otherwise the
                // 8192 branch of onRequestPermissionsResult starts it after a grant.
                boolean requested = PermissionsUtil.checkPermissions(this, 8192, PermissionsUtil.needPermissionsLocation);
                if (!requested) {
                    //有权限 开始定位
                    location();
                }
            } else {
                // 开始定位
                location();
            }

            // 动态请求权限
            if (isNeedCheck) {
                // Code 4096 lets onRequestPermissionsResult tell this general request from the
                // location request.
                PermissionsUtil.checkPermissions(this, 4096, PermissionsUtil.needPermissions);
            }

        } else {
            // 安装时已授予权限，直接定位
            location();
        }

        titleBar.setTitleText("云栖宾馆");

        // Shows the URL that an earlier initView saved in MyApp at once, with the bundled home_bg
        // as placeholder, before the banner list arrives.
        if (!isEmpty(MyApp.getInstances().getHomeBg())) {
            Glide.with(MyApp.getContext())
                    .load(MyApp.getInstances().getHomeBg())
                    .placeholder(R.mipmap.home_bg)
                    .into(imgBanner);
        }
    }

    @Override
    protected void loadData(final View view) {
        // The reply is parsed twice: parseResult reads the success envelope, then parseData reads
        // the list with a List<BannerEntity> type.
        Call<ResponseBody> call = request.getBanner("banner");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String string = response.body().string();
                    LogUtil.e(string);
                    ResultEntity resultEntity = parseResult(string);
                    if (resultEntity == null) {
                        showShortToast(R.string.data_fail);
                        return;
                    }
                    if (resultEntity.isSuccess()) {
                        Type type = new TypeToken<List<BannerEntity>>() {
                        }.getType();
                        List<BannerEntity> dataBanner = parseData(string, type);
                        if (dataBanner == null) {
                            showShortToast(R.string.data_fail);
                            return;
                        }
                        mDataBanner = dataBanner;
                        initView();
                    } else {
                        resultEntity.showError();
                    }
                } catch (IOException | NullPointerException | JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                showShortToast(R.string.load_result_fail);
            }
        });
    }

    @Override
    protected void initView() {
        // Only the first banner's picture is used; an empty list leaves the current image and
        // still refreshes the labels.
        if (mDataBanner.size() > 0) {
            String bgUrl = mDataBanner.get(0).getPicture();
            // When the URL matches the saved one, the image from initHeaderView stays; a new URL
            // is saved first and then loaded with center crop.
            if (!MyApp.getInstances().getHomeBg().equals(bgUrl)) {
                MyApp.getInstances().setHomeBg(bgUrl);
                Glide.with(MyApp.getContext())
                        .load(bgUrl)
                        .apply(RequestOptions.centerCropTransform())
                        .placeholder(R.mipmap.home_bg)
                        .into(imgBanner);
            }
        }
        setData();
    }

    @Override
    protected void setData() {
        if (cityEntity != null) {
            tvCity.setText(cityEntity.getName());
        }
        // Expects getWeek to return a weekday from 1 up to WEEK.length; for example, 1 selects
        // WEEK[0].
        tvStartWeek.setText(Constants.WEEK[DateTimeUtil.getWeek(timeStart) - 1] + "入住");
        tvEndWeek.setText(Constants.WEEK[DateTimeUtil.getWeek(timeEnd) - 1] + "退房");
        tvTimeStart.setText(DateTimeUtil.getTimeS2S_md_c(timeStart));
        tvTimeEnd.setText(DateTimeUtil.getTimeS2S_md_c(timeEnd));
        // For example, day 3 shows as "3晚".
        tvDayNum.setText(day + "晚");
    }

    @OnClick({R.id.ll_choose_city, R.id.ll_search_nearby, R.id.ll_choose_time, R.id.tv_search, R.id.tv_reserve_hotel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_choose_city:
                CityChosePop cityChosePop = new CityChosePop(mContext);
                cityChosePop.setOnClickListener(new CityChosePop.OnClick() {
                    @Override
                    public void onChose() {
                        // onResume reloads the city, dates and night count from Constants and
                        // redraws them.
                        onResume();
                    }
                });
                cityChosePop.showPopupWindow();
                break;

            case R.id.ll_choose_time:
                TimeChosePop timeChosePop = new TimeChosePop(mContext, "", "");
                timeChosePop.setOnClickListener(new TimeChosePop.OnClick() {
                    @Override
                    public void onChose() {
                        onResume();
                    }
                });
                timeChosePop.showPopupWindow();
                break;

            case R.id.tv_reserve_hotel:
                // findNavController finds the controller from the clicked view's hierarchy and
                // moves from the main destination.
                Navigation.findNavController(view).navigate(R.id.action_mainFragment_to_hotelListFragment);
                break;

            case R.id.tv_search:
                Navigation.findNavController(view).navigate(R.id.action_mainFragment_to_searchHotelFragment);
                break;
            default:
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Hiding or showing a fragment does not run its lifecycle callbacks, so onPause and
        // onResume are called directly to refresh the labels when it is shown again.
        if (hidden) {
            onPause();
        } else {
            onResume();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume is also called directly from callbacks and onHiddenChanged, so it returns while
        // there is no root view rather than touching unbound labels.
        if (mRootView == null)
            return;

        // A null global city keeps the current one, but the times and day are always copied.
        if (Constants.cityEntity != null) {
            cityEntity = Constants.cityEntity;
        }
        timeStart = Constants.timeStart;
        timeEnd = Constants.timeEnd;
        day = Constants.day;

        setData();
    }

    public void location() {
        // Each call makes a new client; results arrive in mLocationListener, which passes a
        // successful fix to getCity.
        AMapLocationClient mAMapLocationClient = new AMapLocationClient(mContext);
        mAMapLocationClient.setLocationListener(mLocationListener);
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        //设置定位参数
        mAMapLocationClient.setLocationOption(option);
        //先移除定位请求
        mAMapLocationClient.stopLocation();
        //重新开启定位请求
        mAMapLocationClient.startLocation();
    }

    private void getCity(LatLng latLng) {
        // The coordinates are stored globally before the lookup, so they are kept even if the city
        // request fails.
        Constants.latLng = latLng;

        Call<ResponseBody> call = request.getCity("coordinate", latLng.latitude, latLng.longitude);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String string = response.body().string();
                    LogUtil.e(string);
                    ResultEntity resultEntity = parseResult(string);
                    // Unlike the banner request, a null envelope here returns without a toast.
                    if (resultEntity == null) {
                        return;
                    }
                    if (resultEntity.isSuccess()) {
                        Type type = new TypeToken<CityListEntity.CityEntity>() {
                        }.getType();
                        CityListEntity.CityEntity data = parseData(string, type);
                        if (data == null) {
                            showShortToast(R.string.data_fail);
                            return;
                        }

                        // The located city becomes both the location city and the current choice,
                        // replacing any city picked by hand; onResume then shows it.
                        Constants.cityEntityLocation = data;
                        Constants.cityEntity = data;
                        onResume();

                    } else {
                        resultEntity.showError();
                    }
                } catch (IOException | NullPointerException | JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                showShortToast(R.string.load_result_fail);
            }
        });

    }

    /**
     * Both flags start true and become false only after a denial; then initHeaderView starts
     * location without asking, and it skips the general request.
     */
    private boolean isNeedCheckLocation = true;
    private boolean isNeedCheck = true;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 8192 and 4096 must match the request codes that initHeaderView passes to
        // checkPermissions.
        if (requestCode == 8192) {
            if (!PermissionsUtil.verifyPermissions(grantResults)) {
                PermissionsUtil.showMissingPermissionDialog(mContext);
                isNeedCheckLocation = false;
            } else {
                // A grant starts the location fix that initHeaderView put off while the request
                // was pending.
                location();
            }
        } else {
            if (requestCode == 4096) {
                if (!PermissionsUtil.verifyPermissions(grantResults)) {
                    PermissionsUtil.showMissingPermissionDialog(mContext);
                    isNeedCheck = false;
                }
            }
        }
    }
}
