/*
 * Draws each preset price tile from a PricesBean: a highlighted background when the bean is
 * chosen, a bonus label only when its send amount is non-zero, and both amounts formatted with
 * "0.##". Selection state is set by the fragment's click listener, which then redraws the list.
 */
package com.sellebex.mehood.ui.my.balance;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sellebex.mehood.R;

import java.text.DecimalFormat;
import java.util.List;

public class RechargeInfoAdapter extends BaseQuickAdapter<RechargeInfoEntity.PricesBean, BaseViewHolder> {
    private DecimalFormat df = new DecimalFormat("0.##");

    public RechargeInfoAdapter(int layoutResId, List<RechargeInfoEntity.PricesBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RechargeInfoEntity.PricesBean item) {
        if (item.isChose()) {
            helper.setBackgroundRes(R.id.ll_item, R.drawable.corner_bg_out_light_blue_in);
        } else {
            helper.setBackgroundRes(R.id.ll_item, R.drawable.corner_grey_line_out_white_in);
        }

        // Here the boolean is visibility: true shows the bonus label and false removes it from
        // layout, e.g. send 20.0 shows a label containing "20", send 0 hides it.
        if (item.getSend() != 0) {
            helper.setGone(R.id.tv_price_send, true);
        } else {
            helper.setGone(R.id.tv_price_send, false);
        }

        helper.setText(R.id.tv_price, df.format(item.getPrice()) + "");
        helper.setText(R.id.tv_price_send, "送" + df.format(item.getSend()) + "元");
    }
}
