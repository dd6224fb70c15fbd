/*
 * Adapts letter groups (CityCodeEntity) for the outer city list. Each row shows the group name and
 * hosts a nested vertical list of that group's cities through CityAdapterIn. Tapping a nested city
 * stores it in Constants.cityEntity, then passes the city's index to the OnChose listener, if one
 * is set.
 */
package com.sellebex.mehood.ui.filter.city;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sellebex.mehood.R;
import com.sellebex.mehood.common.Constants;

import java.util.List;

public class CityAdapter extends BaseQuickAdapter<CityCodeEntity, BaseViewHolder> {

    private OnChose onChose;

    public CityAdapter(int layoutResId, List<CityCodeEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CityCodeEntity item) {
        helper.setText(R.id.tv_name, item.getName());

        RecyclerView recyclerView = helper.getView(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);
        // A new inner adapter is built on each bind, so a recycled row always shows the cities of
        // the group now bound to it.
        final CityAdapterIn adapter = new CityAdapterIn(R.layout.city_item_in, item.getData());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes this group's own list, not the outer list, and the city is
                // stored before the listener runs so the listener can read it.
                Constants.cityEntity = item.getData().get(position);
                if (onChose != null) {
                    onChose.onChose(position);
                }
            }
        });
    }

    public void setOnChoseListener(OnChose onChose) {
        this.onChose = onChose;
    }

    public interface OnChose {
        void onChose(int position);
    }
}
