/*
 * Renders each price plan of one room with its name, price, a pay-mode label, a horizontal tag
 * list and a reserve button whose state is decided per row. The button is disabled when the
 * requested stay fails a compareTwoTime check against a bound the plan sets; otherwise it is
 * enabled only while stock is above zero. Button taps are registered as child clicks for whichever
 * listener is set, and RoomAdapter supplies one.
 */
package com.sellebex.mehood.ui.room;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sellebex.mehood.R;
import com.sellebex.mehood.util.DateTimeUtil;
import com.sellebex.mehood.util.StringUtil;

import java.text.DecimalFormat;
import java.util.List;

/**
 * One row per price plan of a room. The room's stock applies to every plan, so a stock of 0
 * disables them all.
 */
public class RoomAdapterIn extends BaseQuickAdapter<RoomEntity.RoomsBean.PriceBean, BaseViewHolder> {
    /**
     * Shared by every plan row; a value of 0 or less disables each button that passes its date
     * checks.
     */
    private int stock;
    private String timeStart, timeEnd;

    public RoomAdapterIn(int layoutResId, List<RoomEntity.RoomsBean.PriceBean> data,
                         int stock, String timeStart, String timeEnd) {
        super(layoutResId, data);

        this.stock = stock;
        this.timeStart = timeStart;
        this.timeEnd = timeEnd;
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomEntity.RoomsBean.PriceBean item) {
        DecimalFormat df = new DecimalFormat("0.##");

        helper.setText(R.id.tv_name, item.getName());
        // The ￥ prefix plus a price with at most two decimals, so 268.50 shows as ￥268.5.
        helper.setText(R.id.tv_price, "￥" + df.format(item.getPrice()));

        // tv_pay_mode is shown only for type pay and set gone for every other type.
        if (item.getType().equals("pay"))
            helper.setGone(R.id.tv_pay_mode, true);
        else
            helper.setGone(R.id.tv_pay_mode, false);

        TextView tvReserve = helper.getView(R.id.tv_reserve);
        // The layout's label, set again so a reused row does not keep another plan's "不可定".
        tvReserve.setText("预订");
        if (item.getCondition() != null) {// 入住日期须在价格有效期内才可定
            // validStart and validEnd are the plan's validity bounds; this.timeStart and
            // this.timeEnd are the requested stay.
            String validStart = item.getCondition().getDate().getStart();
            String validEnd = item.getCondition().getDate().getEnd();
            // Each bound that is present is checked with compareTwoTime, and a blank bound is
            // skipped; when both are blank, only stock decides.
            if (!StringUtil.isEmpty(validStart) && !StringUtil.isEmpty(validEnd)) {
                if (DateTimeUtil.compareTwoTime(validStart, this.timeStart)
                        && DateTimeUtil.compareTwoTime(this.timeEnd, validEnd)) {
                    // Within the dates, a stock of 0 disables the button but leaves its label as
                    // 预订.
                    setOpen(tvReserve, stock > 0);
                } else {
                    // Failing a date check disables the button even when stock is above zero, and
                    // also changes its label.
                    tvReserve.setText("不可定");
                    setOpen(tvReserve, false);
                }
            } else if (!StringUtil.isEmpty(validStart)) {
                if (DateTimeUtil.compareTwoTime(validStart, this.timeStart)) {
                    setOpen(tvReserve, stock > 0);
                } else {
                    tvReserve.setText("不可定");
                    setOpen(tvReserve, false);
                }
            } else if (!StringUtil.isEmpty(validEnd)) {
                if (DateTimeUtil.compareTwoTime(this.timeEnd, validEnd)) {
                    setOpen(tvReserve, stock > 0);
                } else {
                    tvReserve.setText("不可定");
                    setOpen(tvReserve, false);
                }
            } else {
                setOpen(tvReserve, stock > 0);
            }
        } else {
            setOpen(tvReserve, stock > 0);
        }

        RecyclerView recyclerView = helper.getView(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // A fresh horizontal list of the plan's tags is built on every bind.
        recyclerView.setAdapter(new RoomAdapterInType(R.layout.room_item_type_in, item.getTag()));

        // A disabled button delivers no clicks, so only enabled plans reach the child listener.
        helper.addOnClickListener(R.id.tv_reserve);
    }

    /**
     * The background and the enabled state always change together, so the button's look matches
     * whether a tap gets through.
     */
    private void setOpen(TextView tvReserve, boolean open) {
        if (open) {
            tvReserve.setBackgroundResource(R.drawable.circle_bg_gradient_button);
            tvReserve.setEnabled(true);
        } else {
            tvReserve.setBackgroundResource(R.drawable.circle_grey_b_out_grey_b_in);
            tvReserve.setEnabled(false);
        }
    }
}
