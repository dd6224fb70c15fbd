/*
 * Lists the item names of one service group, writing each string into tv_name, which the supplied
 * item layout must contain.
 */
package com.sellebex.mehood.ui.room;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sellebex.mehood.R;

import java.util.List;

/**
 * 一组设施服务下的各项名称。
 */
public class RoomDetailAdapterIn extends BaseQuickAdapter<String, BaseViewHolder> {

    public RoomDetailAdapterIn(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_name, item);
    }
}
