/*
 * Binds each hotel record to one list row. It loads the picture with Glide, center-cropped into
 * img_hotel, then fills in the name, minimum price, address, a distance label and the score as
 * text. A single DecimalFormat pattern drops trailing zeros from both numbers.
 */
package com.sellebex.mehood.ui.hotel;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sellebex.mehood.R;
import com.sellebex.mehood.base.MyApp;

import java.text.DecimalFormat;
import java.util.List;

public class HotelAdapter extends BaseQuickAdapter<HotelEntity.DataBean, BaseViewHolder> {


    public HotelAdapter(int layoutResId,  List<HotelEntity.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HotelEntity.DataBean item) {
        ImageView imgHotel = helper.getView(R.id.img_hotel);
        // An OutOfMemoryError during the image request is caught and printed, so the text fields
        // below are still filled for this row.
        try {
            Glide.with(MyApp.getContext()).load(item.getPicture())
                    .apply(RequestOptions.centerCropTransform()).into(imgHotel);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        // The pattern keeps at most two decimals and no trailing zeros: 200.0 shows as 200, 128.5
        // as 128.5 and 99.456 as 99.46.
        DecimalFormat df = new DecimalFormat("0.##");
        helper.setText(R.id.tv_hotel_name, item.getName());
        helper.setText(R.id.tv_price, df.format(item.getMin_price()));
        helper.setText(R.id.tv_hotel_address, item.getAddress());
        // Fixed text; no distance value is computed for the row.
        helper.setText(R.id.tv_hotel_distance, "距离");
        helper.setText(R.id.tv_score, df.format(item.getStar())+"分");

    }

}
