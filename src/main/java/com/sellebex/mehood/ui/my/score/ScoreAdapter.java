/*
 * Fills each row of the points history list with the entry's summary, its date and its point
 * change, with a sign.
 */
package com.sellebex.mehood.ui.my.score;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sellebex.mehood.R;

import java.text.DecimalFormat;
import java.util.List;

public class ScoreAdapter extends BaseQuickAdapter<ScoreEntity.ListBean, BaseViewHolder> {

    /**
     * The "0.##" pattern keeps at most two decimals and drops trailing zeros: 12.50 gives "12.5"
     * and 3.0 gives "3".
     */
    private DecimalFormat df;

    public ScoreAdapter(int layoutResId, @Nullable List<ScoreEntity.ListBean> data) {
        super(layoutResId, data);

        df = new DecimalFormat("0.##");
    }


    @Override
    protected void convert(BaseViewHolder helper, ScoreEntity.ListBean item) {
        helper.setText(R.id.tv_name, item.getSummary());
        helper.setText(R.id.tv_time, item.getDate());
        // Only positive values get an explicit "+". Negative values already carry "-" from the
        // formatter, and zero shows as "0".
        if (item.getPoint() > 0) {

            helper.setText(R.id.tv_score, "+" + df.format(item.getPoint()));
        } else {
            helper.setText(R.id.tv_score, df.format(item.getPoint()));

        }
    }
}
