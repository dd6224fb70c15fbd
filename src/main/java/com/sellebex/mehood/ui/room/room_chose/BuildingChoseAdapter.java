/*
 * Lists buildings, each labelled with its building value followed by the character 幢, with the
 * label white when the building is chosen and blue otherwise.
 */
package com.sellebex.mehood.ui.room.room_chose;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sellebex.mehood.R;

import java.util.List;

public class BuildingChoseAdapter extends BaseQuickAdapter<RoomChoseEntity, BaseViewHolder> {

    public BuildingChoseAdapter(int layoutResId, List<RoomChoseEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomChoseEntity item) {
        // String concatenation turns a building of 3 into the label "3幢".
        helper.setText(R.id.tv_name, item.getBuilding() + "幢");
        // Only the text colour follows the flag; the background comes from the item layout.
        if (item.isChose()) {
            helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.white));
        } else {
            helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.blue4));
        }
    }
}
