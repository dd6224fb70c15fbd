/*
 * Binds each BrandEntity to a list row, putting its name in tv_name and picking that view's
 * background from whether the entity is marked chosen.
 */
package com.sellebex.mehood.ui.home;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sellebex.mehood.R;

import java.util.List;

public class BrandAdapter extends BaseQuickAdapter<BrandEntity, BaseViewHolder> {

    public BrandAdapter(int layoutResId, List<BrandEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BrandEntity item) {
        helper.setText(R.id.tv_name, item.getName());
        // Both branches set a background, so a recycled row never keeps the highlight left by a
        // previously shown item.
        if (item.isChose()) {
            helper.setBackgroundRes(R.id.tv_name, R.drawable.circle_bg_gradient_button);
        } else {
            helper.setBackgroundRes(R.id.tv_name, R.drawable.circle_grey_b_out_grey_b_in);
        }
    }
}
