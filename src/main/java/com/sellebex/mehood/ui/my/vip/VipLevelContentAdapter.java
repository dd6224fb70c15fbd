/*
 * Fills one level's column of the benefit table. For each benefit it finds the entry whose code
 * equals the column's key and shows its content as text, or, for "bool" benefits, a fixed mark for
 * "1" and a dash otherwise. Every cell in the column uses the highlighted background when the key
 * is the user's level.
 */
package com.sellebex.mehood.ui.my.vip;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sellebex.mehood.R;

import java.util.List;

public class VipLevelContentAdapter extends BaseQuickAdapter<VipEntity.BenefitBean, BaseViewHolder> {

    private String lv;
    private String key;

    public VipLevelContentAdapter(int layoutResId, List<VipEntity.BenefitBean> data, String lv, String key) {
        super(layoutResId, data);
        this.key = key;
        this.lv = lv;
    }

    @Override
    protected void convert(BaseViewHolder helper, VipEntity.BenefitBean item) {
        TextView tvName = helper.getView(R.id.tv_name);
        tvName.setTextSize(12);
        tvName.setTextColor(mContext.getResources().getColor(R.color.grey3));

        if (key.equals(lv))
            tvName.setBackgroundResource(R.drawable.grey_line_out_y_in);
        else tvName.setBackgroundResource(R.drawable.grey_line_out_white_in);

        // The loop stops at the first matching code. When no code matches, or the type is neither
        // "text" nor "bool", this bind sets no text on the cell.
        for (VipEntity.BenefitBean.VipBean vipBean : item.getVip()) {
            if (vipBean.getCode().equals(key)) {
                if (item.getType().equals("text")) {
                    tvName.setText(vipBean.getContent());
                } else if (item.getType().equals("bool")) {
                    if (vipBean.getContent().equals("1"))
                        tvName.setText("有");
                    else tvName.setText("-");
                }
                break;
            }
        }

    }
}
