/*
 * Sizes and spaces the cards of a horizontal gallery. onCreateViewHolder fixes each card's width
 * once. onBindViewHolder sets padding and end margins by position, so the first and last cards can
 * also sit centered.
 */
package com.sellebex.mehood.widget.gallery;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sellebex.mehood.util.ScreenUtil;

/**
 * 卡片画廊的适配器辅助：卡片宽度为列表宽度减去两侧露出的部分，首尾卡片留出边距以便居中
 */
public class CardAdapterHelper {
    // 卡片左右间距 dp
    private static final int PAGE_PADDING = 10;
    // 两侧露出的相邻卡片宽度 dp
    private static final int SHOW_SIDE_WIDTH = 20;

    public void onCreateViewHolder(ViewGroup parent, View itemView) {
        // Card width is the layout manager's width less 60 dp (padding plus peek on both sides).
        // At 1080 px and density 3 that is 1080 − 180 = 900 px.
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        // The layout manager has the width already while the gallery measures itself for the first
        // time, when parent.getWidth() is still 0.
        lp.width = ((RecyclerView) parent).getLayoutManager().getWidth() - ScreenUtil.dp2px(itemView.getContext(), 2 * (PAGE_PADDING + SHOW_SIDE_WIDTH));
        itemView.setLayoutParams(lp);
    }

    public void onBindViewHolder(View itemView, int position, int itemCount) {
        int padding = ScreenUtil.dp2px(itemView.getContext(), PAGE_PADDING);
        int side = ScreenUtil.dp2px(itemView.getContext(), PAGE_PADDING + SHOW_SIDE_WIDTH);
        itemView.setPadding(padding, 0, padding, 0);
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        // Middle positions get 0 because a recycled view may still carry an end margin from a
        // first or last position. The first card gets 30 dp on its left, which is 90 px = (1080 −
        // 900) / 2 and centers it. A single item gets both margins.
        lp.leftMargin = position == 0 ? side : 0;
        lp.rightMargin = position == itemCount - 1 ? side : 0;
        itemView.setLayoutParams(lp);
    }
}
