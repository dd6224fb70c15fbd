/*
 * Draws one room cell per room of a floor, sized so five cells fit across the screen. Rooms that
 * cannot be chosen use the disabled drawable whatever their chosen flag, and the rest show the
 * chosen or the available drawable.
 */
package com.sellebex.mehood.ui.room.room_chose;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sellebex.mehood.R;
import com.sellebex.mehood.util.ScreenUtil;

import java.util.List;

public class RoomChoseAdapter extends BaseQuickAdapter<RoomChoseEntity.FloorBean.RoomsBean, BaseViewHolder> {

    public RoomChoseAdapter(int layoutResId, List<RoomChoseEntity.FloorBean.RoomsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, RoomChoseEntity.FloorBean.RoomsBean item) {
        FrameLayout flContent = holder.getView(R.id.fl_content);
        int width = ScreenUtil.getScreenWidth(mContext);
        ViewGroup.LayoutParams params = flContent.getLayoutParams();
        // Five columns share the screen width less 60dp; for example, a 1080px screen at density 3
        // gives (1080 - 180) / 5 = 180px wide and 180 - 24 = 156px high.
        params.width = (width - ScreenUtil.dp2px(mContext, 60)) / 5;
        params.height = params.width - ScreenUtil.dp2px(mContext, 8);

        TextView tvRoom = holder.getView(R.id.tv_room);
        tvRoom.setText(item.getNo());
        // The canChose check comes first, so a room that cannot be chosen never shows the chosen
        // drawable even if its flag is set.
        if (item.isCanChose()) {
            if (item.isChose()) {
                tvRoom.setBackgroundResource(R.drawable.have_chose);
            } else {
                tvRoom.setBackgroundResource(R.drawable.can_chose);
            }
        } else {
            tvRoom.setBackgroundResource(R.drawable.cant_chose);
        }
    }
}
