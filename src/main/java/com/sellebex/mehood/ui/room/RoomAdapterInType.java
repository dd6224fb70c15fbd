/*
 * Binds each tag string of a price plan into the tv_name text of one cell; the supplied item
 * layout must contain tv_name.
 */
package com.sellebex.mehood.ui.room;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sellebex.mehood.R;

import java.util.List;

/**
 * 价格方案的标签，一个标签一格。
 */
public class RoomAdapterInType extends BaseQuickAdapter<String, BaseViewHolder> {

    public RoomAdapterInType(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_name, item);
    }
}
