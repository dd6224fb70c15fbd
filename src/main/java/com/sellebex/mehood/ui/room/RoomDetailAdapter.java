/*
 * Lists service groups, each with its name above a three-column grid of the group's children,
 * rendered by RoomDetailAdapterIn.
 */
package com.sellebex.mehood.ui.room;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sellebex.mehood.R;

import java.util.List;

public class RoomDetailAdapter extends BaseQuickAdapter<RoomEntity.RoomsBean.ServiceBean, BaseViewHolder> {

    public RoomDetailAdapter(int layoutResId, List<RoomEntity.RoomsBean.ServiceBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomEntity.RoomsBean.ServiceBean serviceBean) {
        helper.setText(R.id.tv_name, serviceBean.getName());

        RecyclerView recyclerView = helper.getView(R.id.recycler_view);
        // A new grid manager and adapter are built on each bind, so a recycled row shows only the
        // current group's children.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        recyclerView.setAdapter(new RoomDetailAdapterIn(R.layout.room_detail_item_in, serviceBean.getChildren()));
    }
}
