/*
 * Binds each nightly price entry to a list row, showing its date with the room count and that
 * night's price multiplied by the room count.
 */
package com.sellebex.mehood.ui.reserve;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sellebex.mehood.R;
import com.sellebex.mehood.util.DateTimeUtil;

import java.text.DecimalFormat;
import java.util.List;

public class PriceAdapter extends BaseQuickAdapter<PriceEntity.PricesBean, BaseViewHolder> {
    private int num;

    public PriceAdapter(int layoutResId, List<PriceEntity.PricesBean> data, int num) {
        super(layoutResId, data);
        this.num = num;
    }

    @Override
    protected void convert(BaseViewHolder helper, PriceEntity.PricesBean item) {
        DecimalFormat df = new DecimalFormat("0.##");

        helper.setText(R.id.tv_time, DateTimeUtil.getTimeS2S_md(item.getDate()) + "  (" + num + "间)");
        // With pattern 0.## trailing zeros are dropped, so a nightly price of 120.5 for 2 rooms
        // shows ￥241.
        helper.setText(R.id.tv_price, "￥" + df.format(item.getPrice() * num));

    }
}
