/*
 * Renders each filter condition as a labelled chip whose look follows its chosen flag. Chosen ones
 * get the blue outline, blue text and the check image, and the others get the plain outline and
 * grey text with the image hidden.
 */
package com.sellebex.mehood.ui.room;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sellebex.mehood.R;

import java.util.List;

public class RoomTypeAdapter extends BaseQuickAdapter<RoomEntity.ConditionBean, BaseViewHolder> {

    public RoomTypeAdapter(int layoutResId, List<RoomEntity.ConditionBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomEntity.ConditionBean item) {
        helper.setText(R.id.tv_name, item.getName());
        // setGone with true makes img_chose visible and with false sets it to GONE, so the check
        // mark appears only on chosen items.
        if (item.isChose()) {
            helper.setBackgroundRes(R.id.tv_name, R.drawable.corner_blue_out_blue_w_in);
            helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.blue2));
            helper.setGone(R.id.img_chose, true);
        } else {
            helper.setBackgroundRes(R.id.tv_name, R.drawable.corner_blue_w_out_blue_w_in);
            helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.grey3));
            helper.setGone(R.id.img_chose, false);
        }
    }
}
