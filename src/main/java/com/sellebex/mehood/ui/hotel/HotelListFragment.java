/*
 * Shows a paged hotel list with a horizontal brand strip above it, filtered by city, stay dates,
 * sort order, brand and an optional search key. City, dates and day count are read from the shared
 * Constants fields through setFilter, while the sort and brand choice are kept locally. The first
 * load goes through loadData, which fetches the brands and the list page, then swaps the progress
 * view for the content or an error. Later filter changes call autoRefresh, so onRefresh reloads
 * page 1 and rebuilds the adapter, while onLoadMore appends the next page to mData. Tapping a
 * hotel opens its room list with the hotel's mid.
 */
package com.sellebex.mehood.ui.hotel;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.sellebex.mehood.R;
import com.sellebex.mehood.base.BaseFragment;
import com.sellebex.mehood.base.ResultEntity;
import com.sellebex.mehood.common.Constants;
import com.sellebex.mehood.ui.filter.city.CityChosePop;
import com.sellebex.mehood.ui.filter.city.CityListEntity;
import com.sellebex.mehood.ui.filter.sort.SortPop;
import com.sellebex.mehood.ui.filter.time.TimeChosePop;
import com.sellebex.mehood.ui.home.BrandAdapter;
import com.sellebex.mehood.ui.home.BrandEntity;
import com.sellebex.mehood.util.DateTimeUtil;
import com.sellebex.mehood.util.LogUtil;
import com.sellebex.mehood.widget.TitleBar;
import com.sellebex.mehood.widget.state_layout.StateLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import razerdp.basepopup.BasePopupWindow;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HotelListFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {


    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.img_city)
    ImageView imgCity;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.img_time)
    ImageView imgTime;
    @BindView(R.id.tv_sort)
    TextView tvSort;
    @BindView(R.id.img_sort)
    ImageView imgSort;
    @BindView(R.id.ll_sort)
    LinearLayout llSort;
    @BindView(R.id.tv_filter)
    TextView tvFilter;
    @BindView(R.id.img_filter)
    ImageView imgFilter;
    @BindView(R.id.ll_filter)
    LinearLayout llFilter;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.state_layout)
    StateLayout stateLayout;
    @BindView(R.id.recycler_view_brand)
    RecyclerView recyclerViewBrand;

    /**
     * Rows shown by the current HotelAdapter; the first load and each refresh replace this list,
     * and load-more appends to it.
     */
    private List<HotelEntity.DataBean> mData;
    /**
     * Brands for the horizontal strip; a brand click either clears its own chose flag or clears
     * every flag before setting one.
     */
    private List<BrandEntity> mDataBrand;

    private int day = 1;
    /**
     * Page of the last list request; onRefresh resets it to 1, onLoadMore moves it forward and
     * steps it back on failure.
     */
    private int page = 1;
    /**
     * Search key from the fragment arguments, sent unchanged with every list request; empty when
     * the argument is absent.
     */
    private String key = "";
    /**
     * Label on the sort tab; it starts as a fixed default and is replaced by the title chosen in
     * sortPop.
     */
    private String sortName = "推荐排序";
    /**
     * Sort code sent to the server; empty until a sort is chosen.
     */
    private String sortType = "";
    private String filterName = "筛选";
    /**
     * City id sent with list requests; it stays 0 until setFilter runs while Constants.cityEntity
     * is set.
     */
    private int cityId = 0;
    /**
     * Selected brand id, taken first from the pid argument and then toggled by taps on the brand
     * strip; empty means no brand filter.
     */
    private String pId = "";
    /**
     * Created once in initHeaderView and reused, unlike the city and time pops, which are built on
     * each click.
     */
    private SortPop sortPop;

    private String timeStart;
    private String timeEnd;
    private CityListEntity.CityEntity cityEntity;
    /**
     * Lets onResume skip its date check on the first resume, because the first load goes through
     * loadData instead.
     */
    private boolean isFirst = true;

    @Override
    protected int getLayoutRes() {
        return R.layout.hotel_choose_activity;
    }

    @Override
    protected void initHeaderView() {
        // Reads the search key and brand id before setFilter or any request uses them; missing
        // arguments leave both empty.
        if (getArguments() != null) {
            key = getArguments().getString("key", "");
            pId = getArguments().getString("pid", "");
        }

        titleBar.setTitleText("酒店选择");
        titleBar.isShowBackImageView(true);
        titleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigation.findNavController(v).navigateUp();
            }
        });

        // The error view's retry repeats the full first load, including the brand strip.
        stateLayout.setOnViewClick(new StateLayout.OnViewClick() {
            @Override
            public void onError() {
                loadData(mRootView);
            }
        });

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

        // Fills the tab labels from the shared filter state without refreshing, because loadData
        // performs the first load.
        setFilter(false);
        sortPop = new SortPop(mContext);
        sortPop.setOnClickListener(new SortPop.OnClick() {
            @Override
            public void onChose(String title, String sort) {
                // Stores the chosen label and server sort code, then refreshes; setFilter also
                // re-reads the shared city and dates on the way.
                sortName = title;
                sortType = sort;
                setFilter(true);
            }
        });
        // The sort arrow is set to point down when the pop opens in onViewClicked, and it is
        // restored here when the pop closes.
        sortPop.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                imgSort.setImageResource(R.mipmap.arrow_up_blue);
            }
        });
    }

    /**
     * Copies the shared city and dates from Constants into this screen and updates the labels.
     * With refresh true it also calls autoRefresh, which reaches onRefresh and reloads page 1.
     */
    private void setFilter(boolean refresh) {
        // A null shared city leaves cityEntity and cityId as they were, so the tab keeps showing
        // the last known city.
        if (Constants.cityEntity != null) {
            cityEntity = Constants.cityEntity;
            cityId = cityEntity.getCid();
        }
        timeStart = Constants.timeStart;
        timeEnd = Constants.timeEnd;
        day = Constants.day;
        if (cityEntity != null)
            tvCity.setText(cityEntity.getName());
        tvTime.setText(DateTimeUtil.getTimeS2S_md_p(timeStart) + "-" + DateTimeUtil.getTimeS2S_md_p(timeEnd));
        tvSort.setText(sortName);
        tvFilter.setText(filterName);
        if (refresh) {
            if (refreshLayout != null)
                refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume is skipped. On later ones, only a change in either shared date triggers
        // a refresh; a city change alone does not refresh here.
        if (isFirst) {
            isFirst = false;
        } else {
            // Assumes setFilter has already copied non-null dates into timeStart and timeEnd.
            if (!timeStart.equals(Constants.timeStart) || !timeEnd.equals(Constants.timeEnd)) {
                setFilter(true);
            }
        }
    }

    @Override
    protected void loadData(View rootView) {
        // Brands and the hotel list are requested side by side, but only the list call moves the
        // state layout out of progress, so the screen state depends on that call alone.
        stateLayout.showProgressView();
        loadBrand();
        getHotelList();
    }

    @Override
    protected void setErrorView() {
        stateLayout.showErrorView();
    }


    /**
     * Fetches the brand strip. Every failure path, including onFailure and a null parse result,
     * returns without a message and leaves the strip as it was, and the hotel list is unaffected.
     */
    private void loadBrand() {
        Call<ResponseBody> call = request.getBrand("branch");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String result = response.body().string();
                    LogUtil.e(result);
                    ResultEntity resultEntity = parseResult(result);
                    if (resultEntity == null)
                        return;
                    if (resultEntity.isSuccess()) {
                        // The brand reply is parsed as a bare list of BrandEntity, whereas the
                        // hotel replies are parsed into a HotelEntity wrapper.
                        Type listType = new TypeToken<List<BrandEntity>>() {
                        }.getType();
                        List<BrandEntity> data = parseData(result, listType);
                        if (data == null) {
                            return;
                        }
                        mDataBrand = data;
                        setBrand();
                    } else {
                        resultEntity.showError();
                    }
                } catch (IOException | NullPointerException | JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    private void setBrand() {
        // A new horizontal adapter is built on every successful brand load, and its click handler
        // toggles the brand filter.
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerViewBrand.setLayoutManager(manager);
        BrandAdapter adapter = new BrandAdapter(R.layout.brand_item, mDataBrand);
        recyclerViewBrand.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the selected brand clears the filter, and tapping another clears every
                // flag and selects only that one. For example, with pId "7" a tap on brand 7 sets
                // pId to empty, while a tap on brand 9 sets it to "9".
                if (pId.equals(mDataBrand.get(position).getPid())) {
                    mDataBrand.get(position).setChose(false);
                    pId = "";
                } else {
                    for (BrandEntity entity : mDataBrand) {
                        entity.setChose(false);
                    }
                    mDataBrand.get(position).setChose(true);
                    pId = mDataBrand.get(position).getPid();
                }
                adapter.notifyDataSetChanged();
                // setFilter(true) calls autoRefresh, so page 1 is reloaded with the new pId.
                setFilter(true);
            }
        });
    }

    /**
     * Requests the current page for the first load or an error retry. When Constants.latLng is
     * null, both coordinates are sent as empty strings.
     */
    private void getHotelList() {
        String curLongitude = "";
        String curLatitude = "";
        if (Constants.latLng != null) {
            curLatitude = String.valueOf(Constants.latLng.latitude);
            curLongitude = String.valueOf(Constants.latLng.longitude);
        }
        Call<ResponseBody> call = request.getHotelList("list", page, cityId, key, pId, sortType, curLatitude, curLongitude);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String result = response.body().string();
                    LogUtil.e(result);
                    ResultEntity resultEntity = parseResult(result);
                    // An unreadable reply shows the error view, whose retry calls loadData again.
                    if (resultEntity == null) {
                        stateLayout.showErrorView();
                        showShortToast(R.string.data_fail);
                        return;
                    }
                    if (resultEntity.isSuccess()) {
                        Type listType = new TypeToken<HotelEntity>() {
                        }.getType();
                        HotelEntity data = parseData(result, listType);
                        // A reply that parses to null becomes an empty list, so setData shows the
                        // empty-list view rather than the error view.
                        if (data == null) {
                            mData = new ArrayList<>();
                        } else {
                            mData = data.getData();
                        }
                        initView();
                    } else {
                        stateLayout.showErrorView();
                        resultEntity.showError();
                    }
                } catch (IOException | NullPointerException | JsonSyntaxException e) {
                    stateLayout.showErrorView();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                showShortToast(R.string.load_result_fail);
                stateLayout.showErrorView();
            }
        });
    }

    /**
     * 网络请求成功的时候调用
     */
    @Override
    protected void initView() {
        // Runs after a successful first load: it switches from progress to content, then builds
        // the list through setData.
        stateLayout.showContentView();
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(manager);
        setData();
    }

    @Override
    protected void setData() {

        // A new adapter is built on every call, so a refresh replaces all rows, including pages
        // appended by load-more.
        HotelAdapter adapter = new HotelAdapter(R.layout.hotel_item, mData);

        // The empty layout appears whenever mData has no rows, for example when the server returns
        // none for the chosen filters.
        adapter.setEmptyView(R.layout.view_empty_hotel_list, recyclerView);

        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The hotel's mid is passed under the key "id" to the room list screen.
                bundle.putInt("id", mData.get(position).getMid());
                Navigation.findNavController(view).navigate(R.id.action_hotelListFragment_to_roomListFragment, bundle);
            }
        });
    }


    @OnClick({R.id.ll_city, R.id.ll_time, R.id.ll_sort, R.id.ll_filter})
    public void onViewClicked(View view) {
        // The city and time pops are created fresh on each click and call setFilter(true) after a
        // choice, which re-reads the shared city and dates and then refreshes.
        switch (view.getId()) {
            case R.id.ll_city:
                // Each tab's arrow points down while its pop is open and switches back to up when
                // the pop is dismissed.
                imgCity.setImageResource(R.mipmap.arrow_down_blue);
                CityChosePop cityChosePop = new CityChosePop(mContext);
                cityChosePop.setOnClickListener(new CityChosePop.OnClick() {
                    @Override
                    public void onChose() {
                        setFilter(true);
                    }
                });
                cityChosePop.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        imgCity.setImageResource(R.mipmap.arrow_up_blue);
                    }
                });
                cityChosePop.showPopupWindow();
                break;
            case R.id.ll_time:
                imgTime.setImageResource(R.mipmap.arrow_down_blue);
                TimeChosePop timeChosePop = new TimeChosePop(mContext, "", "");
                timeChosePop.setOnClickListener(new TimeChosePop.OnClick() {
                    @Override
                    public void onChose() {
                        setFilter(true);
                    }
                });
                timeChosePop.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        imgTime.setImageResource(R.mipmap.arrow_up_blue);
                    }
                });
                timeChosePop.showPopupWindow();
                break;
            case R.id.ll_sort:
                imgSort.setImageResource(R.mipmap.arrow_down_blue);
                sortPop.showPopupWindow(llSort);
                break;
            // The filter tab has no action.
            case R.id.ll_filter:

                break;
        }
    }

    /**
     * page is advanced before the request. It is stepped back when the server reports failure,
     * returns no rows or an unreadable answer, or the call fails, so the next load-more asks for
     * the same page. For example, page 3 with an empty reply goes back to 2.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        page++;

        String curLongitude = "";
        String curLatitude = "";
        if (Constants.latLng != null) {
            curLatitude = String.valueOf(Constants.latLng.latitude);
            curLongitude = String.valueOf(Constants.latLng.longitude);
        }
        Call<ResponseBody> call = request.getHotelList("list", page, cityId, key, pId, sortType,curLatitude,curLongitude);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Stops the load-more indicator before any parsing, so it ends on every response
                // path.
                refreshLayout.finishLoadMore();
                try {
                    String result = response.body().string();
                    LogUtil.e(result);
                    ResultEntity resultEntity = parseResult(result);
                    if (resultEntity == null) {
                        page--;
                        showShortToast(R.string.data_fail);
                        return;
                    }
                    if (resultEntity.isSuccess()) {
                        Type listType = new TypeToken<HotelEntity>() {
                        }.getType();
                        HotelEntity data = parseData(result, listType);
                        if (data == null) {
                            page--;
                            return;
                        }
                        if (data.getData().size() < 1) {
                            page--;
                            return;
                        }
                        // New rows are added to mData, the list handed to the current adapter in
                        // setData, and the whole list is then redrawn.
                        mData.addAll(data.getData());
                        recyclerView.getAdapter().notifyDataSetChanged();
                    } else {
                        page--;
                        resultEntity.showError();
                    }
                } catch (IOException | NullPointerException e) {
                    page--;
                    showShortToast(R.string.load_result_fail);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                refreshLayout.finishLoadMore();
                page--;
                showShortToast(R.string.load_result_fail);
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resets to page 1 before building the request, so a later load-more continues from page
        // 2.
        page = 1;
        String curLongitude = "";
        String curLatitude = "";
        if (Constants.latLng != null) {
            curLatitude = String.valueOf(Constants.latLng.latitude);
            curLongitude = String.valueOf(Constants.latLng.longitude);
        }
        Call<ResponseBody> call = request.getHotelList("list", page, cityId, key, pId, sortType, curLatitude, curLongitude);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Ends the pull-to-refresh indicator first, so it stops whatever the reply
                // contains.
                refreshLayout.finishRefresh();
                try {
                    String result = response.body().string();
                    LogUtil.e(result);
                    ResultEntity resultEntity = parseResult(result);
                    // Failures keep the old list on screen; unlike getHotelList, this path never
                    // switches the state layout to the error view.
                    if (resultEntity == null) {
                        showShortToast(R.string.data_fail);
                        return;
                    }
                    if (resultEntity.isSuccess()) {
                        Type listType = new TypeToken<HotelEntity>() {
                        }.getType();
                        HotelEntity data = parseData(result, listType);
                        // A reply that parses to null becomes an empty list, so the empty-list
                        // view replaces the old rows.
                        if (data == null) {
                            mData = new ArrayList<>();
                        } else {
                            mData = data.getData();
                        }
                        // setData rebuilds the adapter over the new mData, discarding any pages
                        // appended earlier.
                        setData();
                    } else {
                        resultEntity.showError();
                    }
                } catch (IOException | NullPointerException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                refreshLayout.finishRefresh();
                showShortToast(R.string.load_result_fail);
            }
        });
    }


}
