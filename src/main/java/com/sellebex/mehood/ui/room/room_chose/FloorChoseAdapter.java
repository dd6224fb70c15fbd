/*
 * Fills the floor list shown beside the room grid, one row per floor labelled like "3F". The
 * chosen floor is drawn larger and in blue.
 */
package com.sellebex.mehood.ui.room.room_chose;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sellebex.mehood.R;

import java.util.List;

public class FloorChoseAdapter extends BaseQuickAdapter<RoomChoseEntity.FloorBean, BaseViewHolder> {

    public FloorChoseAdapter(int layoutResId, List<RoomChoseEntity.FloorBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomChoseEntity.FloorBean item) {
        TextView tvName = helper.getView(R.id.tv_name);
        tvName.setText(item.getFloor() + "F");
        // setTextSize with a bare number uses sp, so the chosen row reads at 21sp against 14sp for
        // the rest; the size is set on both branches because rows are reused.
        if (item.isChose()) {
            tvName.setTextColor(mContext.getResources().getColor(R.color.blue2));
            tvName.setTextSize(21);
        } else {
            tvName.setTextColor(mContext.getResources().getColor(R.color.grey6));
            tvName.setTextSize(14);
        }
    }
}
