/*
 * Shows a hotel's rooms for the stay dates held in Constants. loadData sends two requests at once,
 * one for the hotel detail and one for the room list, and setData waits until both entities are
 * stored, so whichever reply arrives second draws the screen. Before display, each room's price
 * tiers are flattened into one list, and rooms are sorted by their cheapest price with sold-out
 * rooms moved last. The chosen condition chips then narrow that list. Pull-to-refresh, a date
 * picked in the popup, or a date change noticed in onResume refetches only the room list and
 * redraws it with the stored hotel detail.
 */
package com.sellebex.mehood.ui.room;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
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
import com.sellebex.mehood.ui.banner.ImageBannerAdapter;
import com.sellebex.mehood.ui.filter.time.TimeChosePop;
import com.sellebex.mehood.ui.hotel.HotelDetailEntity;
import com.sellebex.mehood.ui.pay.wx.SharePop;
import com.sellebex.mehood.util.DateTimeUtil;
import com.sellebex.mehood.util.LogUtil;
import com.sellebex.mehood.widget.TitleBar;
import com.sellebex.mehood.widget.state_layout.StateLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Keeps the last hotel detail and room list replies and rebuilds the banner, header, chip rows and
 * room list from them; it is its own refresh listener, so a pull refetches the rooms.
 */
public class RoomListFragment extends BaseFragment implements OnRefreshListener {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.state_layout)
    StateLayout stateLayout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.fl_banner)
    FrameLayout flBanner;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.img_collect)
    ImageView imgCollect;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.ll_info)
    LinearLayout llInfo;
    @BindView(R.id.ll_choose_time)
    LinearLayout llChooseTime;
    @BindView(R.id.recycler_view_filter)
    RecyclerView recyclerViewFilter;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.recycler_view_filter_top)
    RecyclerView recyclerViewFilterTop;
    @BindView(R.id.tv_start_week)
    TextView tvStartWeek;
    @BindView(R.id.tv_end_week)
    TextView tvEndWeek;
    @BindView(R.id.tv_time_start)
    TextView tvTimeStart;
    @BindView(R.id.tv_time_end)
    TextView tvTimeEnd;
    @BindView(R.id.tv_day_num)
    TextView tvDayNum;
    /**
     * Hotel id read from the "id" argument, left at 0 when there are no arguments; it is sent with
     * the detail, room list and favorite requests.
     */
    private int id;
    /**
     * Must be non-null, along with roomEntity, before setData draws anything; it is loaded only
     * through loadData.
     */
    private HotelDetailEntity hotelDetailEntity;
    /**
     * Replaced by every room list reply, both from loadData and from onRefresh.
     */
    private RoomEntity roomEntity;
    /**
     * Condition chips taken from the first room list reply; each item's chose flag is flipped in
     * place and read by filter.
     */
    private List<RoomEntity.ConditionBean> mDataRoomType;
    /**
     * Dates last shown and requested; onResume compares them with Constants to notice a range
     * picked elsewhere.
     */
    private String timeStart, timeEnd;
    private int day = 1;
    /**
     * Filtered copy of roomEntity's rooms that backs the room adapter; filter replaces it with a
     * new list on every call.
     */
    private List<RoomEntity.RoomsBean> mDataRoom;

    @Override
    protected int getLayoutRes() {
        return R.layout.room_list_activity;
    }

    @Override
    protected void initHeaderView() {
        if (getArguments() != null) {
            id = getArguments().getInt("id", 0);
        }

        // Copying the dates here gives onResume a baseline, and getRoomList sends these same
        // values.
        timeStart = Constants.timeStart;
        timeEnd = Constants.timeEnd;
        day = Constants.day;

        titleBar.isShowBackImageView(true);
        titleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Navigation.findNavController(view).navigateUp();
            }
        });
        titleBar.setTitleText("房间选择");

        titleBar.isShowRightImageView(true);
        titleBar.setRightDrawable(R.mipmap.share);
        titleBar.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sharing needs the loaded picture, name and summary, so taps before the detail
                // arrives do nothing.
                if (hotelDetailEntity == null) {
                    return;
                }

                SharePop sharePop = new SharePop(mContext, "www.baidu.com", hotelDetailEntity.getPicture(), hotelDetailEntity.getName(), hotelDetailEntity.getSummary());
                sharePop.showPopupWindow();
            }
        });

        // Retry reruns loadData, which sends both requests again, not just the one that failed.
        stateLayout.setOnViewClick(new StateLayout.OnViewClick() {
            @Override
            public void onError() {
                loadData(mRootView);
            }
        });

        // Unspecified specs give each block its natural height; their sum is the scroll offset
        // where the inline chip row leaves the screen, e.g. 200 + 120 + 60 makes the sticky row
        // appear once scrollY reaches 380. The sum is taken once, here, and is not updated when
        // data later fills these views.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        flBanner.measure(w, h);
        llInfo.measure(w, h);
        llChooseTime.measure(w, h);
        int top = flBanner.getMeasuredHeight() + llInfo.getMeasuredHeight() + llChooseTime.getMeasuredHeight();
        scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // recyclerViewFilterTop gets the same adapter as recyclerViewFilter in setData, so
                // the sticky row shows the same chip choices.
                if (scrollY >= top) {
                    recyclerViewFilterTop.setVisibility(View.VISIBLE);
                } else {
                    recyclerViewFilterTop.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // 时间发生变化，重新请求房间列表
        if (!timeStart.equals(Constants.timeStart) || !timeEnd.equals(Constants.timeEnd)) {
            // Relies on initHeaderView having set timeStart and timeEnd; setTime(true) copies the
            // new range and its autoRefresh leads to onRefresh, which refetches the rooms.
            setTime(true);
        }
    }

    @Override
    protected void loadData(View view) {
        // Each reply calls initView, and setData draws only once both entities are stored, so the
        // order in which the replies arrive does not matter.
        stateLayout.showProgressView();
        getHotelDetail();
        getRoomList();
    }

    @Override
    protected void setErrorView() {
        stateLayout.showErrorView();
    }

    /**
     * Parses the envelope with parseResult first and the payload with parseData only on success;
     * every failure path, including a null body caught as NullPointerException, switches to the
     * error view.
     */
    private void getHotelDetail() {
        request.getHotelDetail("hotel", id).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String result = response.body().string();
                    LogUtil.e(result);

                    ResultEntity resultEntity = parseResult(result);
                    if (resultEntity == null) {
                        stateLayout.showErrorView();
                        showShortToast(R.string.data_fail);
                        return;
                    }

                    if (resultEntity.isSuccess()) {
                        Type type = new TypeToken<HotelDetailEntity>() {
                        }.getType();
                        HotelDetailEntity hotelDetailEntity = (HotelDetailEntity) parseData(result, type);
                        if (hotelDetailEntity == null) {
                            stateLayout.showErrorView();
                            showShortToast(R.string.data_fail);
                            return;
                        }

                        // Written to the field, which the local shadows, before initView so that
                        // setData can see it; if the room list has not arrived yet, setData
                        // returns without drawing.
                        RoomListFragment.this.hotelDetailEntity = hotelDetailEntity;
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
     * Same flow as getHotelDetail for the current date range; only loadData calls it, while
     * refreshes go through onRefresh.
     */
    private void getRoomList() {
        request.getRoomList("rooms", id, timeStart, timeEnd).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String result = response.body().string();
                    LogUtil.e(result);

                    ResultEntity resultEntity = parseResult(result);
                    if (resultEntity == null) {
                        stateLayout.showErrorView();
                        showShortToast(R.string.data_fail);
                        return;
                    }

                    if (resultEntity.isSuccess()) {
                        Type type = new TypeToken<RoomEntity>() {
                        }.getType();
                        RoomEntity roomEntity = (RoomEntity) parseData(result, type);
                        if (roomEntity == null) {
                            stateLayout.showErrorView();
                            showShortToast(R.string.data_fail);
                            return;
                        }

                        // The chip list is set only here; onRefresh stores the room entity but
                        // leaves mDataRoomType alone, so chosen chips outlive refreshes.
                        RoomListFragment.this.roomEntity = roomEntity;
                        // 房间类型
                        mDataRoomType = roomEntity.getCondition();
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

    @Override
    protected void initView() {
        // Runs once for each reply in loadData, so the layout managers are created again each
        // time; nested scrolling is off so that the NestedScrollView scrolls the whole page.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);

        LinearLayoutManager filterLayoutManager = new LinearLayoutManager(mContext);
        filterLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerViewFilter.setLayoutManager(filterLayoutManager);

        LinearLayoutManager filterTopLayoutManager = new LinearLayoutManager(mContext);
        filterTopLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerViewFilterTop.setLayoutManager(filterTopLayoutManager);

        // Only pull-to-refresh is used; there is no paging.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this);

        setData();
    }

    @Override
    protected void setData() {
        // Lets the first of the two replies pass through initView without drawing.
        if (roomEntity == null || hotelDetailEntity == null) {
            return;
        }

        stateLayout.showContentView();
        // Passing false shows the dates without autoRefresh; true here would call onRefresh, which
        // calls setData again, in a loop.
        setTime(false);

        if (hotelDetailEntity != null) {
            // 广告条
            banner.setAdapter(new ImageBannerAdapter(hotelDetailEntity.getPictures()));
            banner.setIndicator(new RectangleIndicator(mContext));
            banner.setIndicatorNormalWidth(20);
            banner.setIndicatorSelectedColorRes(R.color.white);
            banner.setIndicatorNormalColorRes(R.color.black_t10);
            // The loop time is in milliseconds, so slides change every three seconds while onStart
            // has the banner running.
            banner.setLoopTime(3000);

            // 简介
            tvName.setText(hotelDetailEntity.getName());
            tvAddress.setText(hotelDetailEntity.getAddress().getInformation());
            // The star value is shown with a "分" suffix.
            tvScore.setText(hotelDetailEntity.getStar() + "分");

            // favorite 0 is paired with the collect_selected icon here, with the "cancel" action
            // in onViewClicked, and with collect, which turns a confirmed "cancel" into favorite 1.
            // Keep all three in step.
            if (hotelDetailEntity.getFavorite() == 0) {
                imgCollect.setImageResource(R.mipmap.collect_selected);
            } else {
                imgCollect.setImageResource(R.mipmap.collect);
            }
        }

        if (roomEntity == null || hotelDetailEntity == null) {
            return;
        }

        // buildPriceLists must run first, because resort reads each room's priceList to find its
        // minimum price.
        buildPriceLists();
        resort();
        // 默认打开第一个
        if (roomEntity.getRooms().size() > 0) {
            // After resort, index 0 is the cheapest room in stock unless every room is sold out;
            // filter copies references to the same room objects, so this open flag carries into
            // the filtered list.
            roomEntity.getRooms().get(0).setOpen(true);
        }
        // filter copies the rooms afresh; a reload keeps the chips chosen in mDataRoomType, so the
        // list keeps their filter.
        filter();

        // One adapter serves both chip rows, so one notifyDataSetChanged updates the inline and
        // sticky rows together.
        RoomTypeAdapter roomTypeAdapter = new RoomTypeAdapter(R.layout.room_type_item, mDataRoomType);
        recyclerViewFilter.setAdapter(roomTypeAdapter);
        recyclerViewFilterTop.setAdapter(roomTypeAdapter);

        roomTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Flips the chip in place; filter then reapplies every chosen chip starting from
                // the full room list.
                mDataRoomType.get(position).setChose(!mDataRoomType.get(position).isChose());
                roomTypeAdapter.notifyDataSetChanged();
                filter();
            }
        });
    }

    /**
     * Builds a new RoomAdapter over the current mDataRoom with the hotel, the room entity and the
     * dates; position indexes mDataRoom, the same list the adapter shows.
     */
    private void setRoomAdapter() {
        RoomAdapter roomAdapter = new RoomAdapter(R.layout.room_item, mDataRoom, hotelDetailEntity, roomEntity, timeStart, timeEnd);
        recyclerView.setAdapter(roomAdapter);
        roomAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Flips only the tapped room's open flag; other rooms keep their state.
                if (mDataRoom.get(position).isOpen()) {
                    mDataRoom.get(position).setOpen(false);
                } else {
                    mDataRoom.get(position).setOpen(true);
                }

                // Refreshes the whole list, not just the tapped row.
                roomAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Chosen chips combine with AND: a room stays only if its attribute for each chosen chip's key
     * equals that chip's value. With a floor chip and a window chip both chosen, a room must match
     * both, and two chosen chips with the same key but different values leave no rooms at all.
     * Keys other than the seven in the switch filter nothing.
     */
    private void filter() {
        // 重置
        mDataRoom = new ArrayList<>();
        mDataRoom.addAll(roomEntity.getRooms());
        // 筛选
        for (RoomEntity.ConditionBean typeBean : mDataRoomType) {
            if (typeBean.isChose()) {
                // Scanning backward means a removal never shifts an item that has not been checked
                // yet.
                for (int i = mDataRoom.size() - 1; i >= 0; i--) {
                    RoomEntity.RoomsBean roomsBean = mDataRoom.get(i);
                    switch (typeBean.getKey()) {
                        case "floor":
                            if (!roomsBean.getAttributes().getFloor().equals(typeBean.getValue())) {
                                mDataRoom.remove(roomsBean);
                            }
                            break;
                        case "internet":
                            if (!roomsBean.getAttributes().getInternet().equals(typeBean.getValue())) {
                                mDataRoom.remove(roomsBean);
                            }
                            break;
                        case "area":
                            if (!roomsBean.getAttributes().getArea().equals(typeBean.getValue())) {
                                mDataRoom.remove(roomsBean);
                            }
                            break;
                        case "window":
                            if (!roomsBean.getAttributes().getWindow().equals(typeBean.getValue())) {
                                mDataRoom.remove(roomsBean);
                            }
                            break;
                        case "bed_add":
                            if (!roomsBean.getAttributes().getBed_add().equals(typeBean.getValue())) {
                                mDataRoom.remove(roomsBean);
                            }
                            break;
                        case "smoke":
                            if (!roomsBean.getAttributes().getSmoke().equals(typeBean.getValue())) {
                                mDataRoom.remove(roomsBean);
                            }
                            break;
                        case "bed_type":
                            if (!roomsBean.getAttributes().getBed_type().equals(typeBean.getValue())) {
                                mDataRoom.remove(roomsBean);
                            }
                            break;
                    }
                }
            }
        }

        // Every filter pass builds a new room adapter.
        setRoomAdapter();
    }

    /**
     * Copies the dates from Constants into the fields and labels; with autoRefresh true it also
     * starts the refresh spinner, which leads to onRefresh.
     */
    private void setTime(boolean autoRefresh) {
        timeStart = Constants.timeStart;
        timeEnd = Constants.timeEnd;
        day = Constants.day;

        // getWeek is used as 1-based: a result of 1 maps to WEEK[0], so it must fall between 1 and
        // WEEK.length.
        tvStartWeek.setText(Constants.WEEK[DateTimeUtil.getWeek(timeStart) - 1] + "入住");
        tvEndWeek.setText(Constants.WEEK[DateTimeUtil.getWeek(timeEnd) - 1] + "退房");
        tvTimeStart.setText(DateTimeUtil.getTimeS2S_md_c(timeStart));
        tvTimeEnd.setText(DateTimeUtil.getTimeS2S_md_c(timeEnd));
        // The number of nights comes from Constants.day and is not worked out from the two dates
        // here.
        tvDayNum.setText(day + "晚");

        if (autoRefresh) {
            if (refreshLayout != null) {
                refreshLayout.autoRefresh();
            }
        }
    }

    /**
     * For each room, builds a new priceList from the nested tiers in a fixed order: RAC, VIP pay
     * none/one/two, VIP nopay none/one/two, then each OTHER entry. Each entry is tagged with type
     * and breakfast, and prices of zero or less are skipped. For example, RAC 0, pay one 320 and
     * nopay none 300 give [pay/one 320, nopay/none 300].
     */
    private void buildPriceLists() {
        for (RoomEntity.RoomsBean roomsBean : roomEntity.getRooms()) {
            List<RoomEntity.RoomsBean.PriceBean> priceList = new ArrayList<>();
            // A new list on every call means a refresh never duplicates entries; a room with no
            // positive price gets an empty list.
            roomsBean.setPriceList(priceList);

            if (roomsBean.getPrices().getRAC().getPrice() > 0) {
                roomsBean.getPrices().getRAC().setType("rac");
                roomsBean.getPrices().getRAC().setBreakfast("none");
                priceList.add(roomsBean.getPrices().getRAC());
            }

            if (roomsBean.getPrices().getVIP().getPay().getNone().getPrice() > 0) {
                roomsBean.getPrices().getVIP().getPay().getNone().setType("pay");
                roomsBean.getPrices().getVIP().getPay().getNone().setBreakfast("none");
                priceList.add(roomsBean.getPrices().getVIP().getPay().getNone());
            }

            if (roomsBean.getPrices().getVIP().getPay().getOne().getPrice() > 0) {
                roomsBean.getPrices().getVIP().getPay().getOne().setType("pay");
                roomsBean.getPrices().getVIP().getPay().getOne().setBreakfast("one");
                priceList.add(roomsBean.getPrices().getVIP().getPay().getOne());
            }

            if (roomsBean.getPrices().getVIP().getPay().getTwo().getPrice() > 0) {
                roomsBean.getPrices().getVIP().getPay().getTwo().setType("pay");
                roomsBean.getPrices().getVIP().getPay().getTwo().setBreakfast("tow");
                priceList.add(roomsBean.getPrices().getVIP().getPay().getTwo());
            }

            if (roomsBean.getPrices().getVIP().getNopay().getNone().getPrice() > 0) {
                roomsBean.getPrices().getVIP().getNopay().getNone().setType("nopay");
                roomsBean.getPrices().getVIP().getNopay().getNone().setBreakfast("none");
                priceList.add(roomsBean.getPrices().getVIP().getNopay().getNone());
            }

            if (roomsBean.getPrices().getVIP().getNopay().getOne().getPrice() > 0) {
                roomsBean.getPrices().getVIP().getNopay().getOne().setType("nopay");
                roomsBean.getPrices().getVIP().getNopay().getOne().setBreakfast("one");
                priceList.add(roomsBean.getPrices().getVIP().getNopay().getOne());
            }

            if (roomsBean.getPrices().getVIP().getNopay().getTwo().getPrice() > 0) {
                roomsBean.getPrices().getVIP().getNopay().getTwo().setType("nopay");
                roomsBean.getPrices().getVIP().getNopay().getTwo().setBreakfast("tow");
                priceList.add(roomsBean.getPrices().getVIP().getNopay().getTwo());
            }

            // OTHER entries are tagged even when their price keeps them out of the list.
            for (RoomEntity.RoomsBean.PriceBean priceBean : roomsBean.getPrices().getOTHER()) {
                priceBean.setType("pay");
                priceBean.setBreakfast("tow");
                if (priceBean.getPrice() > 0) {
                    priceList.add(priceBean);
                }
            }
        }
    }

    /**
     * Stores each room's lowest listed price, sorts the rooms by it in ascending order, then moves
     * rooms with stock of zero or less to the end.
     */
    private void resort() {
        for (RoomEntity.RoomsBean roomsBean : roomEntity.getRooms()) {
            double minPrice = 0;
            for (RoomEntity.RoomsBean.PriceBean priceBean : roomsBean.getPriceList()) {
                // Zero marks "not set yet"; the list holds only positive prices, so the first
                // entry always replaces it. For example, [300, 250, 280] gives 250, while an empty
                // list leaves 0, which sorts ahead of every priced room.
                if (minPrice == 0) {
                    minPrice = priceBean.getPrice();
                } else {
                    if (priceBean.getPrice() < minPrice) {
                        minPrice = priceBean.getPrice();
                    }
                }
            }
            roomsBean.setMinPrice(minPrice);
        }

        // Collections.sort is stable, so rooms with equal minimum prices keep the order of the
        // reply.
        Collections.sort(roomEntity.getRooms(), new Comparator<RoomEntity.RoomsBean>() {
            @Override
            public int compare(RoomEntity.RoomsBean bean1, RoomEntity.RoomsBean bean2) {
                return Double.valueOf(bean1.getMinPrice()).compareTo(bean2.getMinPrice());
            }
        });

        List<RoomEntity.RoomsBean> roomsBeans = new ArrayList<>();
        // The backward scan collects sold-out rooms in reverse: sorted [A 100 sold out, B 200, C
        // 300 sold out] ends as [B, C, A].
        for (int i = roomEntity.getRooms().size() - 1; i >= 0; i--) {
            if (roomEntity.getRooms().get(i).getStock() <= 0) {
                roomsBeans.add(roomEntity.getRooms().get(i));
                roomEntity.getRooms().remove(i);
            }
        }

        roomEntity.getRooms().addAll(roomsBeans);
    }

    /**
     * One handler for the hotel info block, the date chooser and the favorite icon, told apart by
     * view id.
     */
    @OnClick({R.id.img_collect, R.id.ll_choose_time, R.id.ll_info})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_info:
                if (hotelDetailEntity == null) {
                    return;
                }

                // The comment action passes the detail's mid as "id", not this fragment's hotel
                // id.
                HotelDetailPop pop = new HotelDetailPop(mContext, hotelDetailEntity);
                pop.setOnClickListener(new HotelDetailPop.OnClick() {
                    @Override
                    public void comment() {
                        Bundle bundle = new Bundle();
                        bundle.putInt("id", hotelDetailEntity.getMid());
                        Navigation.findNavController(view).navigate(R.id.action_roomListFragment_to_commentListFragment, bundle);
                    }
                });
                pop.showPopupWindow();
                break;
            case R.id.ll_choose_time:
                // onChose calls setTime(true), which rereads the dates from Constants and, through
                // autoRefresh, refetches the rooms for that range.
                TimeChosePop timeChosePop = new TimeChosePop(mContext, "", "");
                timeChosePop.setOnClickListener(new TimeChosePop.OnClick() {
                    @Override
                    public void onChose() {
                        setTime(true);
                    }
                });
                timeChosePop.showPopupWindow();
                break;
            case R.id.img_collect:
                if (hotelDetailEntity.getFavorite() == 0) {
                    collect("cancel");
                } else {
                    collect("create");
                }
                break;
        }
    }

    /**
     * Sends the action with the hotel id; failures here only show a toast and leave the content on
     * screen.
     */
    private void collect(String action) {
        request.collect(action, id).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String result = response.body().string();
                    LogUtil.e(result);

                    ResultEntity resultEntity = parseResult(result);
                    if (resultEntity == null) {
                        showShortToast(R.string.data_fail);
                        return;
                    }

                    // The flag and icon are set from the action only after the server confirms it,
                    // so two quick taps end on what the server holds. A failed or unparsable reply
                    // leaves both unchanged.
                    if (resultEntity.isSuccess()) {
                        if (action.equals("cancel")) {
                            hotelDetailEntity.setFavorite(1);
                            imgCollect.setImageResource(R.mipmap.collect);
                        } else {
                            hotelDetailEntity.setFavorite(0);
                            imgCollect.setImageResource(R.mipmap.collect_selected);
                        }
                    } else {
                        resultEntity.showError();
                    }
                } catch (IOException | NullPointerException | JsonSyntaxException e) {
                    // A null body or unreadable reply ends here with the same toast as a network
                    // failure.
                    showShortToast(R.string.load_result_fail);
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
     * Refetches only the room list for the current dates and keeps the hotel detail and chips;
     * failures show a toast or log only, so the previous list stays on screen.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        request.getRoomList("rooms", id, timeStart, timeEnd).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Called before parsing, so every response, even one that fails to parse, stops
                // the spinner.
                refreshLayout.finishRefresh();

                try {
                    String result = response.body().string();
                    LogUtil.e(result);

                    ResultEntity resultEntity = parseResult(result);
                    if (resultEntity == null) {
                        showShortToast(R.string.data_fail);
                        return;
                    }

                    if (resultEntity.isSuccess()) {
                        Type type = new TypeToken<RoomEntity>() {
                        }.getType();
                        RoomEntity roomEntity = (RoomEntity) parseData(result, type);
                        if (roomEntity == null) {
                            showShortToast(R.string.data_fail);
                            return;
                        }

                        RoomListFragment.this.roomEntity = roomEntity;
                        // Reruns buildPriceLists and resort on the new entity before filtering.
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

    @Override
    public void onStart() {
        super.onStart();
        // The null check covers calls made before the views are bound; start and stop tie the
        // banner's autoplay to the fragment being visible.
        if (banner != null) {
            banner.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (banner != null) {
            banner.stop();
        }
    }
}
