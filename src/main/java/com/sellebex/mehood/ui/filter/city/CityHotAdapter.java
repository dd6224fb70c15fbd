/*
 * Fills the cells of CityChosePop's five-column hot-city grid, binding each CityEntity's name into
 * tv_name; CityChosePop attaches the click handling that stores the pick.
 */
package com.sellebex.mehood.ui.filter.city;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sellebex.mehood.R;
import com.sellebex.mehood.ui.filter.city.CityListEntity.CityEntity;

import java.util.List;

public class CityHotAdapter extends BaseQuickAdapter<CityEntity, BaseViewHolder> {

    public CityHotAdapter(int layoutResId, List<CityEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CityEntity item) {
        helper.setText(R.id.tv_name, item.getName());
    }
}
