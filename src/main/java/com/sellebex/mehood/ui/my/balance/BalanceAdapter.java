/*
 * Fills one balance-history row for each DataBean. The summary and date go into text views as they
 * are. The amount is formatted with at most two decimals and gets a leading plus sign when it is
 * positive.
 */
package com.sellebex.mehood.ui.my.balance;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sellebex.mehood.R;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 储值明细。行布局与积分明细共用 score_item：说明、时间、金额。
 */
public class BalanceAdapter extends BaseQuickAdapter<BalanceEntity.DataBean, BaseViewHolder> {
    /**
     * 0.## drops trailing zeros: 50.0 shows as 50, 12.5 as 12.5, and 3.456 rounds to 3.46.
     */
    private DecimalFormat df = new DecimalFormat("0.##");

    public BalanceAdapter(int layoutResId, List<BalanceEntity.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BalanceEntity.DataBean item) {
        helper.setText(R.id.tv_name, item.getSummary());
        helper.setText(R.id.tv_time, item.getDate());
        // Only a positive amount gets a "+"; a negative one already carries "-".
        if (item.getPrice() > 0) {
            helper.setText(R.id.tv_score, "+" + df.format(item.getPrice()));
        } else {
            helper.setText(R.id.tv_score, df.format(item.getPrice()));
        }
    }
}
