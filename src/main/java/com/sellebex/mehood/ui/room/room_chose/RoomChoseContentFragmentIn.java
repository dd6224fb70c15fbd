/*
 * Shows the rooms of one floor in a five-column grid and lets the user pick rooms up to a limit.
 * loadData calls initView, which sets the grid layout and then calls setData to bind
 * RoomChoseAdapter to the floor's room list. Taps change a room's chosen flag and the count
 * RoomChoseFragment.roomChoseNum, which is checked against RoomChoseFragment.roomNum. Both are
 * static fields, so the limit spans all floor pages.
 */
package com.sellebex.mehood.ui.room.room_chose;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sellebex.mehood.R;
import com.sellebex.mehood.base.BaseFragment;

import org.greenrobot.eventbus.EventBus;

public class RoomChoseContentFragmentIn extends BaseFragment {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * The floor this page shows; its rooms list is both the adapter's data and what the click
     * handler reads and changes.
     */
    private RoomChoseEntity.FloorBean mData;

    public RoomChoseContentFragmentIn() {
    }

    public RoomChoseContentFragmentIn(RoomChoseEntity.FloorBean data) {
        this.mData = data;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.room_chose_fragment_in;
    }

    @Override
    protected void initHeaderView() {

    }

    @Override
    protected void setErrorView() {

    }

    @Override
    protected void loadData(View view) {
        // Restored after a rotation without its floor: the new pages of RoomChoseFragment show it.
        if (mData == null) return;
        initView();
    }

    @Override
    protected void initView() {
        // Five columns match the cell width RoomChoseAdapter takes from a fifth of the screen.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 5);
        recyclerView.setLayoutManager(layoutManager);
        setData();
    }

    @Override
    protected void setData() {
        RoomChoseAdapter roomChoseAdapter = new RoomChoseAdapter(R.layout.room_chose_item, mData.getRooms());
        recyclerView.setAdapter(roomChoseAdapter);
        roomChoseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                RoomChoseEntity.FloorBean.RoomsBean item = mData.getRooms().get(position);
                // A room that cannot be chosen ignores the tap except for the redraw below.
                if (item.isCanChose()) {
                    if (item.isChose()) {
                        item.setChose(false);
                        // Every change to the shared count posts RoomRefreshEvent.REFRESH so its
                        // listeners can update.
                        RoomChoseFragment.roomChoseNum--;
                        EventBus.getDefault().post(new RoomRefreshEvent(RoomRefreshEvent.REFRESH));
                    } else {
                        // A new pick is refused once the count reaches the limit; with a limit of
                        // 2 and 2 rooms chosen, the toast names 2 and nothing changes.
                        if (RoomChoseFragment.roomChoseNum >= RoomChoseFragment.roomNum) {
                            showShortToast("只能选择" + RoomChoseFragment.roomNum + "间哦~");
                        } else {
                            item.setChose(true);
                            RoomChoseFragment.roomChoseNum++;
                            EventBus.getDefault().post(new RoomRefreshEvent(RoomRefreshEvent.REFRESH));
                        }
                    }
                }
                // Every tap redraws the grid, so backgrounds follow the changed flags.
                adapter.notifyDataSetChanged();
            }
        });

    }
}
