/*
 * Binds each CouponEntity to a coupon_item row: the unit label, price, name, date range, summary,
 * expand arrow and selection circle. Expand and selection state live on the entities themselves,
 * so a toggle changes the item and then redraws every row. The constructor flag decides whether
 * the selection circle is shown at all: CouponFragment passes false and CouponPop passes true.
 */
package com.sellebex.mehood.ui.coupon;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sellebex.mehood.R;
import com.sellebex.mehood.util.DateTimeUtil;

import java.util.List;

public class CouponAdapter extends BaseQuickAdapter<CouponEntity,BaseViewHolder> {
    private boolean isChose;//是否要选择
    public CouponAdapter(int layoutResId,List<CouponEntity> data,boolean isChose) {
        super(layoutResId,data);
        this.isChose=isChose;
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponEntity item) {
        // Type "RF" gets the unit "折"; any other type gets "元".
        if(item.getType().equals("RF")){
            helper.setText(R.id.tv_unit,"折");
        }else
            helper.setText(R.id.tv_unit,"元");
        // Appending an empty string turns the price into text, so setText displays the number
        // itself.
        helper.setText(R.id.tv_price,item.getPrice()+"");
        helper.setText(R.id.tv_name,item.getName());
        // Both ends of the range go through the same date formatter and are joined with "-" after
        // the "活动时间" prefix.
        helper.setText(R.id.tv_time,"活动时间"+ DateTimeUtil.getTimeS2S_ymd_p(item.getStart())+"-"+DateTimeUtil.getTimeS2S_ymd_p(item.getEnd()));
        helper.setText(R.id.tv_use_info,item.getSummary());
        TextView tvShow= helper.getView(R.id.tv_show);
        // In this adapter's setGone, true means visible: an open coupon shows its summary with an
        // up arrow, a closed one hides it and shows a down arrow.
        if(item.isOpen()){
            tvShow.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.arrow_up_grey_1,0);
             helper.setGone(R.id.tv_use_info,true);
        }  else{
            tvShow.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.arrow_down_grey_1,0);
            helper.setGone(R.id.tv_use_info,false);
        }
        // Set again on every bind because rows are reused; the click flips the item's own open
        // flag and redraws so the arrow and summary follow.
        tvShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.setOpen(!item.isOpen());
                notifyDataSetChanged();
            }
        });
        // The circle is visible only in choose mode, but its icon below is set on every row either
        // way.
        if(isChose){
            helper.setGone(R.id.img_chose,true);
        }else{
            helper.setGone(R.id.img_chose,false);
        }
        if(item.isChose()){
            helper.setImageResource(R.id.img_chose,R.mipmap.item_chose_circle_36);
        } else{
            helper.setImageResource(R.id.img_chose,R.mipmap.item_chose_circle_grey_36);
        }
    }
}
