/*
 * Fills each browsing-history row with the entry's picture, name and address, and registers the
 * row's delete button for child-click events.
 */
package com.sellebex.mehood.ui.history;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sellebex.mehood.R;
import com.sellebex.mehood.base.MyApp;

import java.util.List;

public class HistoryAdapter extends BaseQuickAdapter<HistoryEntity, BaseViewHolder> {

    public HistoryAdapter(int layoutResId, List<HistoryEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HistoryEntity item) {
        ImageView img = helper.getView(R.id.img);
        Glide.with(MyApp.getContext())
                .load(item.getPicture())
                .apply(RequestOptions.centerCropTransform())
                .into(img);
        helper.setText(R.id.tv_hotel_name, item.getName());
        helper.setText(R.id.tv_hotel_address, item.getAddress().getInformation());
        // Taps on tv_del go to the adapter's item-child click listener, not the item click
        // listener.
        helper.addOnClickListener(R.id.tv_del);
    }
}
