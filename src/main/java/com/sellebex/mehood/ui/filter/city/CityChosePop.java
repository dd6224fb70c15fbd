/*
 * Shows a bottom popup for picking a city, and its three paths all meet in Constants. The
 * constructor binds views, shows the stored located city or starts AMap location, and requests the
 * city list. loadData hands the reply to setData, which groups cities by letter, and then to
 * setView, which wires a hot-city grid, the grouped list and a letter side bar. Every pick writes
 * Constants.cityEntity, calls the OnClick listener and dismisses. Location feeds coordinates to
 * getCity, which stores Constants.latLng and Constants.cityEntityLocation and fills the tv_city
 * label.
 */
package com.sellebex.mehood.ui.filter.city;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.sellebex.mehood.R;
import com.sellebex.mehood.base.BasePop;
import com.sellebex.mehood.base.ResultEntity;
import com.sellebex.mehood.common.Constants;
import com.sellebex.mehood.request.RetrofitUtil;
import com.sellebex.mehood.ui.filter.city.CityListEntity.CityEntity;
import com.sellebex.mehood.util.LogUtil;
import com.sellebex.mehood.util.ScreenUtil;
import com.sellebex.mehood.widget.SideBar;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CityChosePop extends BasePop {
    /**
     * These views are filled by CityChosePop_ViewBinding when the constructor binds the content
     * view.
     */
    @BindView(R.id.recycler_view_hot)
    RecyclerView recyclerViewHot;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.bar)
    SideBar bar;
    @BindView(R.id.tv_city)
    TextView tvCity;

    /**
     * Notified with no argument after any pick; the listener reads the chosen city from
     * Constants.cityEntity.
     */
    private OnClick onClick;
    /**
     * Kept for the layout managers and the location client, which are created after the
     * constructor has returned.
     */
    private Context context;

    private List<CityEntity> mDataHot;  //热门城市
    private List<CityEntity> mDataAll;  //所有城市

    /**
     * Letter groups built by setData in sorted order; the side bar's letters are built from this
     * list in the same order.
     */
    private List<CityCodeEntity> mData = new ArrayList<>();

    public CityChosePop(Context context) {
        super(context);
        this.context = context;
        ButterKnife.bind(this, getContentView());

        setPopupGravity(Gravity.BOTTOM);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setMaxHeight((int) (ScreenUtil.getScreenHeight(context) * 0.75));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackground(R.color.black_t50);

        // A located city already stored in Constants is shown at once and no new location is
        // started.
        if (Constants.cityEntityLocation != null) {
            tvCity.setText(Constants.cityEntityLocation.getName());
        } else {
            tvCity.setText("定位中");
            location();
        }

        // The list request runs whether or not location started, so the two replies may arrive in
        // either order; each touches only its own views.
        loadData();
    }

    private void loadData() {
        RetrofitUtil.getRequest().getCityList("city")
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            // Retrofit's body() is null for an unsuccessful HTTP response; the
                            // resulting NullPointerException is caught below and only printed.
                            String result = response.body().string();
                            LogUtil.e(result);

                            ResultEntity resultEntity = parseResult(result);
                            if (resultEntity == null) {
                                showShortToast(R.string.data_fail);
                                return;
                            }

                            if (resultEntity.isSuccess()) {
                                // Once the envelope reports success, the reply's "result" field is
                                // parsed as a CityListEntity.
                                Type type = new TypeToken<CityListEntity>() {
                                }.getType();
                                CityListEntity data = (CityListEntity) parseData(result, type);
                                if (data == null) {
                                    showShortToast(R.string.data_fail);
                                    return;
                                }

                                mDataHot = data.getHot();
                                mDataAll = data.getAll();

                                setData();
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

    private void setData() {
        // The hot cities are laid out five per row.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 5);
        recyclerViewHot.setLayoutManager(layoutManager);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);

        CityCodeEntity cityCodeEntity = null;
        String letter = "";

        // Sorting by letter puts all cities of one letter next to each other, which the single
        // pass below needs because it opens a group only when the letter changes. For example,
        // letters B, A, B sort to A, B, B and give two groups; unsorted they would give three,
        // with B twice. The order is String.compareTo, so by character code.
        Collections.sort(mDataAll, (o1, o2) -> o1.getLetter().compareTo(o2.getLetter()));

        for (CityEntity entity : mDataAll) {
            if (letter.equals(entity.getLetter())) {
                if (cityCodeEntity != null) {
                    cityCodeEntity.getData().add(entity);
                }
            } else {
                letter = entity.getLetter();
                cityCodeEntity = new CityCodeEntity();
                cityCodeEntity.setName(letter);
                cityCodeEntity.getData().add(entity);
                mData.add(cityCodeEntity);
            }
        }

        List<String> letterList = new ArrayList<>();
        // One side bar letter per group, in mData order.
        for (CityCodeEntity data : mData) {
            letterList.add(data.getName());
        }
        bar.setLetters(letterList);

        setView();
    }

    private void setView() {
        CityHotAdapter adapterHot = new CityHotAdapter(R.layout.city_hot_item, mDataHot);
        recyclerViewHot.setAdapter(adapterHot);
        adapterHot.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes mDataHot directly, since the grid adapter was built on that
                // same list.
                Constants.cityEntity = mDataHot.get(position);
                if (onClick != null) {
                    onClick.onChose();
                }
                dismiss();
            }
        });
        CityAdapter adapter = new CityAdapter(R.layout.city_item, mData);
        recyclerView.setAdapter(adapter);
        adapter.setOnChoseListener(new CityAdapter.OnChose() {
            @Override
            public void onChose(int position) {
                // CityAdapter has already stored the chosen city in Constants.cityEntity, so the
                // position is not needed here.
                if (onClick != null) {
                    onClick.onChose();
                }
                dismiss();
            }
        });

        // Scrolls the grouped list to the position the side bar reports for the touched letter.
        bar.setOnTouchingLetterChangedListener((position, s) -> recyclerView.smoothScrollToPosition(position));
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.city_choose_pop);
    }

    @butterknife.OnClick({R.id.tv_city, R.id.img_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_city:// 定位城市
                // Until location has resolved the label only says 定位中, and a tap chooses nothing.
                if (Constants.cityEntityLocation == null) {
                    break;
                }
                Constants.cityEntity = Constants.cityEntityLocation;
                if (onClick != null) {
                    onClick.onChose();
                }
                dismiss();
                break;
            case R.id.img_close:
                dismiss();
                break;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void setOnClickListener(OnClick onClick) {
        this.onClick = onClick;
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return getTranslateVerticalAnimation(1, 0, 300);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 300);
    }

    //定位
    public void location() {
        // A new client is made on each call, and each one reports to the shared mLocationListener,
        // which passes the coordinates on to getCity.
        AMapLocationClient mlocationClient = new AMapLocationClient(context);
        mlocationClient.setLocationListener(mLocationListener);
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        mlocationClient.setLocationOption(mLocationOption);
        mlocationClient.stopLocation();
        mlocationClient.startLocation();
    }

    /**
     * 定位监听
     */
    private AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            // A null fix or a nonzero error code is ignored, so the label keeps its placeholder
            // and tapping it still chooses nothing.
            if (null != location) {
                if (location.getErrorCode() == 0) {
                    LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                    getCity(latLng);
                }
            }
        }
    };

    private void getCity(LatLng latLng) {
        // The coordinates are stored before the lookup, so they stay set even if the lookup fails.
        Constants.latLng = latLng;
        RetrofitUtil.getRequest().getCity("coordinate", latLng.latitude, latLng.longitude)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            String result = response.body().string();
                            LogUtil.e(result);

                            ResultEntity resultEntity = parseResult(result);
                            if (resultEntity == null) {
                                // Unlike loadData, an unreadable reply here is dropped with no
                                // toast.
                                return;
                            }

                            if (resultEntity.isSuccess()) {
                                Type type = new TypeToken<CityEntity>() {
                                }.getType();
                                CityEntity data = (CityEntity) parseData(result, type);
                                if (data == null) {
                                    showShortToast(R.string.data_fail);
                                    return;
                                }

                                // Once this is stored, a tap on tv_city picks this city, and later
                                // popups skip location.
                                Constants.cityEntityLocation = data;
                                tvCity.setText(Constants.cityEntityLocation.getName());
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

    public interface OnClick {
        void onChose();
    }
}
