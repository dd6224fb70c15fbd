/*
 * Builds the level columns of the benefit table. Each level gets a header cell with its name,
 * highlighted when its key matches the user's level lv. Under it is a nested vertical list of that
 * level's value for every benefit. Every column shares the same benefit list, and each nested
 * adapter picks out its own level's values by key.
 */
package com.sellebex.mehood.ui.my.vip;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sellebex.mehood.R;

import java.util.List;

public class VipLevelAdapter extends BaseQuickAdapter<VipEntity.LevelBeanX, BaseViewHolder> {


    private List<VipEntity.BenefitBean> mDataIn;
    private String lv;

    public VipLevelAdapter(int layoutResId, String lv, List<VipEntity.LevelBeanX> data, List<VipEntity.BenefitBean> mData) {
        super(layoutResId, data);
        this.lv = lv;
        mDataIn = mData;
    }

    @Override
    protected void convert(BaseViewHolder helper, VipEntity.LevelBeanX item) {
        TextView tvName = helper.getView(R.id.tv_name);
        tvName.setText(item.getName());
        tvName.setTextSize(15);
        tvName.setTextColor(mContext.getResources().getColor(R.color.grey3));

        // The level key must be non-null here. A null lv only leaves the header unhighlighted.
        if (item.getKey().equals(lv))
            tvName.setBackgroundResource(R.drawable.grey_line_out_y_in);
        else tvName.setBackgroundResource(R.drawable.grey_line_out_bg_grey_in);

        RecyclerView recyclerView = helper.getView(R.id.recycler_view);
        // A new nested adapter and layout manager are made on every bind, including recycled
        // columns, so each column reflects the current level key.
        VipLevelContentAdapter mAdapter = new VipLevelContentAdapter(R.layout.vip_name_item, mDataIn, lv, item.getKey());
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);
    }
}
