/*
 * Renders one row per room type of a hotel, with a picture, name, lowest price, summary, an
 * expandable section and a nested list of that room's price plans. Tapping the picture or the info
 * area opens a RoomDetailPop for the room. A reserve tap in the nested list navigates to the
 * reservation screen or opens login first.
 */
package com.sellebex.mehood.ui.room;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sellebex.mehood.R;
import com.sellebex.mehood.base.MyApp;
import com.sellebex.mehood.ui.hotel.HotelDetailEntity;
import com.sellebex.mehood.ui.my.login.LoginActivity;
import com.sellebex.mehood.util.StringUtil;

import java.text.DecimalFormat;
import java.util.List;

public class RoomAdapter extends BaseQuickAdapter<RoomEntity.RoomsBean, BaseViewHolder> {
    /**
     * These entities are passed unchanged into the reservation bundle, and the stay dates are
     * handed to every nested RoomAdapterIn.
     */
    private HotelDetailEntity hotelEntity;
    private RoomEntity roomEntity;
    private String timeStart, timeEnd;

    private OnClick onClick;

    public RoomAdapter(int layoutResId, List<RoomEntity.RoomsBean> data, HotelDetailEntity hotelEntity,
                       RoomEntity roomEntity, String timeStart, String timeEnd) {
        super(layoutResId, data);

        this.hotelEntity = hotelEntity;
        this.roomEntity = roomEntity;
        this.timeStart = timeStart;
        this.timeEnd = timeEnd;
    }

    @Override
    protected void convert(BaseViewHolder helper, final RoomEntity.RoomsBean item) {
        DecimalFormat df = new DecimalFormat("0.##");

        ImageView img = helper.getView(R.id.img);
        Glide.with(MyApp.getContext()).load(item.getPicture()).apply(RequestOptions.centerCropTransform()).into(img);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new RoomDetailPop(mContext, item).showPopupWindow();
            }
        });

        helper.setText(R.id.tv_name, item.getName());
        // isOpen is only read here; true shows ll_room with the up arrow, and false sets it gone
        // with the down arrow.
        if (item.isOpen()) {
            helper.setGone(R.id.ll_room, true);
            helper.setImageResource(R.id.img_arrow, R.mipmap.arrow_up_grey);
        } else {
            helper.setGone(R.id.ll_room, false);
            helper.setImageResource(R.id.img_arrow, R.mipmap.arrow_down_grey);
        }

        // The pattern "0.##" drops trailing zeros and keeps at most two decimals, so 120.0 shows
        // as 120 and 99.5 as 99.5.
        helper.setText(R.id.tv_price, df.format(item.getMinPrice()));
        helper.setText(R.id.tv_info, item.getSummary());
        RecyclerView recyclerView = helper.getView(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // A new layout manager and nested adapter are built on every bind, and the room's stock
        // goes in so each plan row can be disabled.
        RoomAdapterIn adapterIn = new RoomAdapterIn(R.layout.room_item_in, item.getPriceList(),
                item.getStock(), timeStart, timeEnd);
        recyclerView.setAdapter(adapterIn);
        adapterIn.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The nested adapter was built from this same list, so position indexes the tapped
                // plan.
                RoomEntity.RoomsBean.PriceBean priceBean = item.getPriceList().get(position);
                // Plans of type rac go ahead without a login; any other type needs a non-empty
                // token, or else the login screen opens and no navigation happens.
                if (priceBean.getType().equals("rac") || !StringUtil.isEmpty(MyApp.getInstances().getToken())) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("hotel", hotelEntity);
                    bundle.putSerializable("allRoom", roomEntity);
                    bundle.putSerializable("room", item);
                    bundle.putSerializable("price", priceBean);
                    // findNavController searches up from the tapped view for a NavController and
                    // throws if none is found.
                    Navigation.findNavController(view).navigate(R.id.action_roomListFragment_to_reserveFragment, bundle);
                } else {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                }
            }
        });

        ((LinearLayout) helper.getView(R.id.ll_info)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new RoomDetailPop(mContext, item).showPopupWindow();
            }
        });

        // Only registers ll_top for an item-child click listener, which this class never sets
        // itself.
        helper.addOnClickListener(R.id.ll_top);
    }

    public void setOnClickListener(OnClick onClick) {
        this.onClick = onClick;
    }

    public interface OnClick {
        void OnReserve();
    }
}
