/*
 * Binds one order per row of the order list, showing merchant name, status name, room picture,
 * room count and name, date range and price. It then picks which action buttons the row shows from
 * the status id, the status name and the comment flag. The four action buttons are registered as
 * child-click targets, so the owning list's child-click listener receives their taps with the row
 * position.
 */
package com.sellebex.mehood.ui.order;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sellebex.mehood.R;
import com.sellebex.mehood.base.MyApp;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 订单列表适配器
 */

public class OrderAdapter extends BaseQuickAdapter<OrderEntity.OrderBean, BaseViewHolder> {
    /**
     * layoutResId is the row layout to inflate and data is the list the adapter reads from; the
     * order list screen passes its own list, so rows it appends later appear after a
     * notifyDataSetChanged.
     */
    public OrderAdapter(int layoutResId, List<OrderEntity.OrderBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, OrderEntity.OrderBean item) {
        holder.setText(R.id.tv_name, item.getMerchant().getName());
        holder.setText(R.id.tv_state, item.getStatus().getName());
        ImageView img = holder.getView(R.id.img);
        // Glide is given the application context, so the load is bound to the application's
        // lifecycle rather than the screen's; the picture is center-cropped to fill the image
        // view.
        Glide.with(MyApp.getContext()).load(item.getRoom().getPicture()).apply(RequestOptions.centerCropTransform()).into(img);
        // Room count and room name, e.g. 2 rooms of a room named X give "2间，X".
        holder.setText(R.id.tv_room_name, item.getInformation().getNumber() + "间，" + item.getRoom().getName());
        holder.setText(R.id.tv_time, item.getInformation().getDate().getStart() + "-" + item.getInformation().getDate().getEnd());
        // The price is always shown with two decimals, e.g. 128.5 becomes ￥128.50 and 99 becomes
        // ￥99.00.
        holder.setText(R.id.tv_price, "￥" + new DecimalFormat("0.00").format(item.getPrice()));
        // setGone(id, true) makes a view visible and false sets it GONE. Every branch sets all
        // five views because rows are recycled: a branch that skipped one would keep whatever
        // visibility the row had for the order it showed before.
        switch (item.getStatus().getId()) {
            case 1:
                // Status id 1 splits on the status name: "待付款" shows pay and cancel, and any other
                // name shows only delete.
                if (item.getStatus().getName().equals("待付款")) {
                    holder.setGone(R.id.ll_btn, true);
                    holder.setGone(R.id.tv_pay, true);
                    holder.setGone(R.id.tv_comment, false);
                    holder.setGone(R.id.tv_cancel, true);
                    holder.setGone(R.id.tv_del, false);
                } else {
                    holder.setGone(R.id.ll_btn, true);
                    holder.setGone(R.id.tv_pay, false);
                    holder.setGone(R.id.tv_comment, false);
                    holder.setGone(R.id.tv_cancel, false);
                    holder.setGone(R.id.tv_del, true);
                }
                break;
            // Status id 3 shows only the cancel button.
            case 3:
                holder.setGone(R.id.ll_btn, true);
                holder.setGone(R.id.tv_pay, false);
                holder.setGone(R.id.tv_comment, false);
                holder.setGone(R.id.tv_cancel, true);
                holder.setGone(R.id.tv_del, false);
                break;
            case 4:
                // Status id 4 shows only the comment button while the comment flag is 0; otherwise
                // the whole button bar is hidden.
                if (item.getStatus().getComment() == 0) {
                    holder.setGone(R.id.ll_btn, true);
                    holder.setGone(R.id.tv_pay, false);
                    holder.setGone(R.id.tv_comment, true);
                    holder.setGone(R.id.tv_cancel, false);
                    holder.setGone(R.id.tv_del, false);
                } else {
                    holder.setGone(R.id.ll_btn, false);
                    holder.setGone(R.id.tv_pay, false);
                    holder.setGone(R.id.tv_comment, false);
                    holder.setGone(R.id.tv_cancel, false);
                    holder.setGone(R.id.tv_del, false);
                }
                break;
            // Any other status id shows only delete.
            default:
                holder.setGone(R.id.ll_btn, true);
                holder.setGone(R.id.tv_pay, false);
                holder.setGone(R.id.tv_comment, false);
                holder.setGone(R.id.tv_cancel, false);
                holder.setGone(R.id.tv_del, true);
                break;
        }
        // Registering these ids is what routes their taps to the adapter's
        // OnItemChildClickListener; they are registered even when hidden.
        holder.addOnClickListener(R.id.tv_pay);
        holder.addOnClickListener(R.id.tv_comment);
        holder.addOnClickListener(R.id.tv_cancel);
        holder.addOnClickListener(R.id.tv_del);
    }
}
