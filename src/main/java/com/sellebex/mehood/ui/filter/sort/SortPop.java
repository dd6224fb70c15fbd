/*
 * Shows a bottom-anchored popup listing sort options and reports the chosen one. The constructor
 * fills a list from TITLES. A tap looks up the same position in TITLES and SORTS, passes both to
 * the listener if one is set, then closes the popup.
 */
package com.sellebex.mehood.ui.filter.sort;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sellebex.mehood.R;
import com.sellebex.mehood.base.BasePop;
import com.sellebex.mehood.util.ScreenUtil;

import java.util.Arrays;

/**
 * 排序下拉框，选中后把名称和排序方式（作为order发给后台）交给OnClick
 */
public class SortPop extends BasePop {
    // 名称和排序方式一一对应，""为默认的推荐排序
    private static final String[] TITLES = {"推荐排序", "价格从低到高", "价格从高到低", "评分最高", "距离最近"};
    /**
     * Both arrays are indexed by the tapped position, so they must keep the same length and order;
     * a title added without a matching sort would throw on tap.
     */
    private static final String[] SORTS = {"", "price_asc", "price_desc", "star", "distance"};

    private OnClick onClick;

    public SortPop(Context context) {
        super(context);

        setPopupGravity(Gravity.BOTTOM);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Caps the popup at three quarters of the screen height; for example, a 2000 px screen
        // gives a 1500 px limit, and the int cast drops any fraction.
        setMaxHeight((int) (ScreenUtil.getScreenHeight(context) * 0.75));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackground(R.color.black_t50);
        setAlignBackground(true);

        RecyclerView recyclerView = getContentView().findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        BaseQuickAdapter<String, BaseViewHolder> adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.sort_item, Arrays.asList(TITLES)) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.tv_name, item);
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The listener is optional and read at tap time, so setOnClickListener may be
                // called after construction.
                if (onClick != null) {
                    onClick.onChose(TITLES[position], SORTS[position]);
                }
                // Runs whether or not a listener is set, so every tap closes the popup.
                dismiss();
            }
        });
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.sort_pop);
    }

    public void setOnClickListener(OnClick onClick) {
        this.onClick = onClick;
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return getTranslateVerticalAnimation(-1, 0, 300);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        // Uses the show animation's start and end values reversed, so the popup leaves the way it
        // came in.
        return getTranslateVerticalAnimation(0, -1, 300);
    }

    public interface OnClick {
        void onChose(String title, String sort);
    }
}
