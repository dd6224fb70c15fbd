/*
 * Loads the rooms of one building group (the "did" argument) and lets the user pick rooms and book
 * them. getChoseRoom fetches the list asynchronously; on success initView builds one
 * RoomChoseContentFragment per building and marks each room selectable or not, and setData shows
 * the first building and wires the horizontal building strip. Clicking a building calls
 * showFragment, which hides the current child fragment and shows the new one. When a
 * RoomRefreshEvent arrives, onMessageEvent rebuilds the chosen-room text in tvChose from the
 * shared entity data. The confirm button sends that text through choseRoom, which on success
 * navigates up and posts an OrderEvent.
 */
package com.sellebex.mehood.ui.room.room_chose;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;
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
import com.sellebex.mehood.ui.order.OrderEvent;
import com.sellebex.mehood.util.LogUtil;
import com.sellebex.mehood.widget.TitleBar;
import com.sellebex.mehood.widget.dialog.MyProgressDialog;
import com.sellebex.mehood.widget.state_layout.StateLayout;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RoomChoseFragment extends BaseFragment {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_chose)
    TextView tvChose;
    @BindView(R.id.state_layout)
    StateLayout stateLayout;

    /**
     * Static, so both counts are shared by every instance and outlive this screen; initHeaderView
     * overwrites roomNum from the "num" argument (default 1) and resets roomChoseNum to 0 each
     * time it runs.
     */
    public static int roomNum = 1;  //最多选择房间数量
    public static int roomChoseNum = 0; //目前选择的房间数量
    private int id;
    /**
     * Key read from the "did" argument; both the room-list request and the booking request send
     * it.
     */
    private int did;
    /**
     * Buildings from the last successful load, each holding floors and rooms; it stays null until
     * getChoseRoom succeeds.
     */
    private List<RoomChoseEntity> mData;
    /**
     * Child fragments in the same order as mData, so one adapter position indexes both lists.
     */
    private List<Fragment> fragmentList;
    private FragmentManager fragmentManager;
    /**
     * -1 means no child fragment has been shown yet, so showFragment has nothing to hide.
     */
    public int curPosition = -1; //目前选中的楼栋

    @Override
    protected int getLayoutRes() {
        return R.layout.room_chose_activity;
    }

    @Override
    protected void initHeaderView() {
        // EventBus throws if the same subscriber registers twice, so this call must stay paired
        // with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        // With no arguments, did keeps 0 and roomNum keeps whatever static value an earlier screen
        // left.
        if (getArguments() != null) {
            id = getArguments().getInt("id", 0);
            did = getArguments().getInt("did", 0);
            roomNum = getArguments().getInt("num", 1);
        }
        // Cleared so a selection count from an earlier visit does not carry into this one.
        roomChoseNum = 0;
        titleBar.isShowBackImageView(true);
        titleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigation.findNavController(v).navigateUp();
            }
        });
        titleBar.setTitleText("在线选房");
        fragmentList = new ArrayList<>();
        fragmentManager = getChildFragmentManager();
        // The retry on the error view runs loadData again, which shows the progress view and sends
        // a fresh request.
        stateLayout.setOnViewClick(new StateLayout.OnViewClick() {
            @Override
            public void onError() {
                loadData(mRootView);
            }
        });
    }

    @Override
    protected void loadData(View v) {
        stateLayout.showProgressView();
        getChoseRoom();
    }

    @Override
    protected void setErrorView() {
        stateLayout.showErrorView();
    }

    /**
     * 获取房间信息
     */
    private void getChoseRoom() {
        // The callbacks below arrive after the call finishes, so the content appears only once the
        // reply is parsed.
        Call<ResponseBody> call = request.getRoomChoseList("room", did);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // For a non-2xx reply body() is null; the NullPointerException then lands in
                    // the catch below and the error view shows.
                    String json = response.body().string();
                    LogUtil.e(json);
                    // A reply that parses to no result is treated like a failed load.
                    ResultEntity result = parseResult(json);
                    if (result == null) {
                        stateLayout.showErrorView();
                        return;
                    }
                    if (result.isSuccess()) {
                        // The anonymous TypeToken subclass keeps the generic List<RoomChoseEntity>
                        // type, which parseData needs to build typed elements.
                        Type type = new TypeToken<List<RoomChoseEntity>>() {
                        }.getType();
                        List<RoomChoseEntity> list = (List<RoomChoseEntity>) parseData(json, type);
                        if (list == null) {
                            stateLayout.showErrorView();
                            return;
                        }
                        mData = list;
                        initView();
                    } else {
                        stateLayout.showErrorView();
                        // A reply with success false shows the error view, and the result shows
                        // its own error.
                        result.showError();
                    }
                } catch (IOException | NullPointerException | JsonSyntaxException e) {
                    stateLayout.showErrorView();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Transport failures, such as no network, get a toast as well as the retryable
                // error view.
                showShortToast(R.string.load_result_fail);
                stateLayout.showErrorView();
            }
        });
    }

    /**
     * 切换显示fragment，房间选择区域
     */
    @Override
    protected void initView() {
        // Buildings are laid out as a single horizontal row of tabs.
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        // setData reads mData.get(0), so it may only run with at least one building. With an empty
        // list the error view shows, with its retry.
        if (mData.size() <= 0) {
            stateLayout.showErrorView();
            return;
        }
        for (RoomChoseEntity entity : mData) {
            // Fragments are created in mData order, so fragmentList.get(i) belongs to
            // mData.get(i).
            RoomChoseContentFragment fragment = new RoomChoseContentFragment(entity.getFloor());
            fragmentList.add(fragment);

            //过滤可选和不可选的房间
            for (RoomChoseEntity.FloorBean bean : entity.getFloor()) {
                for (RoomChoseEntity.FloorBean.RoomsBean roomsBean : bean.getRooms()) {
                    // Every room gets an explicit flag, so a status other than "V" clears any
                    // earlier selectable flag.
                    if (roomsBean.getStatus().equals("V")) { //status是V代表可以选房
                        roomsBean.setCanChose(true);
                    } else {
                        roomsBean.setCanChose(false);
                    }
                }
            }
        }
        setData();
    }

    @Override
    protected void setData() {
        // The first building is marked chosen before the adapter is created, so its tab starts
        // highlighted and its fragment starts visible.
        stateLayout.showContentView();
        mData.get(0).setChose(true);
        showFragment(0);

        BuildingChoseAdapter adapter = new BuildingChoseAdapter(R.layout.room_chose_building_item, mData);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A click on the building already shown does nothing; otherwise every flag is
                // cleared and only the clicked building stays chosen.
                if (!mData.get(position).isChose()) {
                    for (RoomChoseEntity entity : mData) {
                        entity.setChose(false);
                    }
                    mData.get(position).setChose(true);
                    // A full refresh redraws both the old and the new highlighted tab.
                    adapter.notifyDataSetChanged();
                    showFragment(position);
                }
            }
        });
    }

    /**
     * 切换楼栋
     *
     * @param position
     */
    private void showFragment(int position) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        //先隐藏上次显示的
        if (curPosition != -1) {
            Fragment f = fragmentList.get(curPosition);
            if (f != null) {
                transaction.hide(f);
            }
        }
        //再显示这次的
        curPosition = position;
        Fragment fragment = fragmentList.get(curPosition);
        if (fragment == null) {
            return;
        }
        // The first visit adds the fragment with its position as the tag (for example "2"); later
        // visits only show it again, and because hidden fragments stay added, each building keeps
        // its view state while the user switches.
        if (!fragment.isAdded()) {
            transaction.add(R.id.fl_content, fragment, String.valueOf(curPosition)); //添加时带上tag
        } else {
            transaction.show(fragment);
        }
        transaction.commit();
    }

    /**
     * 确定预定
     */
    @OnClick(R.id.tv_sure)
    public void onViewClicked() {
        // The text comes from onMessageEvent, so with rooms 101 and 102 chosen it reads "101,102,"
        // and is sent with its trailing comma.
        String rooms = tvChose.getText().toString();
        if (isEmpty(rooms)) {
            showShortToast("请选择房间");
        } else {
            choseRoom(rooms);
        }
    }

    /**
     * 选择房间
     *
     * @param rooms
     */
    private void choseRoom(String rooms) {
        // The progress dialog blocks the screen until the booking reply or failure arrives, and
        // both callbacks dismiss it first.
        MyProgressDialog dialog = new MyProgressDialog(mContext, getResources().getString(R.string.hold_on));
        dialog.show();
        Call<ResponseBody> call = request.choseRoom("arrangement", rooms, did);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dialog.dismiss();
                try {
                    String result = response.body().string();
                    LogUtil.e(result);
                    ResultEntity resultEntity = parseResult(result);
                    if (resultEntity == null) {
                        showShortToast(R.string.data_fail);
                        return;
                    }
                    if (resultEntity.isSuccess()) {
                        showShortToast("预定成功");
                        // The screen navigates up before the OrderEvent(1) goes out to its
                        // subscribers.
                        NavHostFragment.findNavController(RoomChoseFragment.this).navigateUp();
                        EventBus.getDefault().post(new OrderEvent(1));
                    } else {
                        resultEntity.showError();
                    }
                } catch (IOException | NullPointerException | JsonSyntaxException e) {
                    // The dialog is already gone, so a reply without a body gets this toast.
                    showShortToast(R.string.load_result_fail);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dialog.dismiss();
                showShortToast(R.string.load_result_fail);
            }
        });
    }

    /**
     * 刷新事件
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RoomRefreshEvent event) {
        // Events carrying any value other than REFRESH are ignored.
        if (event.getIsRefresh() == RoomRefreshEvent.REFRESH) {
            // Rooms are collected in building, floor and room order, each number followed by a
            // comma; with nothing chosen the text becomes empty and the confirm button shows its
            // prompt.
            StringBuilder sb = new StringBuilder();
            for (RoomChoseEntity entity : mData) {
                for (RoomChoseEntity.FloorBean bean : entity.getFloor()) {
                    for (RoomChoseEntity.FloorBean.RoomsBean roomsBean : bean.getRooms()) {
                        if (roomsBean.isChose()) {
                            sb.append(roomsBean.getNo());
                            sb.append(",");
                        }
                    }
                }
            }
            tvChose.setText(sb.toString());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register in initHeaderView, which runs once, so a screen that stops and
        // starts again still gets its floors' RoomRefreshEvent.
        EventBus.getDefault().unregister(this);
    }
}
