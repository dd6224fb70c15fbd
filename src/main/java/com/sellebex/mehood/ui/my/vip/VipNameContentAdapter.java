/*
 * Shows the benefit names as the table's first column in 13sp gold text. Rows follow the benefit
 * list's order, which lines them up with each level column built from the same list.
 */
package com.sellebex.mehood.ui.my.vip;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sellebex.mehood.R;

import java.util.List;

public class VipNameContentAdapter extends BaseQuickAdapter<VipEntity.BenefitBean, BaseViewHolder> {


    public VipNameContentAdapter(int layoutResId, List<VipEntity.BenefitBean> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, VipEntity.BenefitBean item) {
        TextView tvName = helper.getView(R.id.tv_name);
        tvName.setText(item.getName());
        tvName.setTextSize(13);
        tvName.setTextColor(mContext.getResources().getColor(R.color.gold));

    }
}
