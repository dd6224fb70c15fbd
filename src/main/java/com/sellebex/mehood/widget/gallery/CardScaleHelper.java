/*
 * Turns a RecyclerView into a centered card gallery. attachToRecyclerView installs a
 * LinearSnapHelper, which centers the card a scroll settles on, and a scroll listener that
 * rescales the visible cards on every scroll. setCurrentItemPos jumps to a card and centers it. It
 * needs attachToRecyclerView first, because it uses the stored view.
 */
package com.sellebex.mehood.widget.gallery;

import android.view.View;

import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 卡片画廊：滑动停下时卡片居中，离中间越远的卡片缩得越小
 */
public class CardScaleHelper {
    // 两侧卡片的最小缩放
    private static final float SCALE = 0.9f;
    private RecyclerView mRecyclerView;
    private final LinearSnapHelper mSnapHelper = new LinearSnapHelper();

    public void attachToRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        mSnapHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                scaleCards();
            }
        });
    }

    /**
     * 滚到 pos 并把它居中
     */
    public void setCurrentItemPos(final int pos) {
        // scrollToPosition only brings the item on screen. The post waits for that layout, so the
        // view exists and its snap distance can be measured.
        mRecyclerView.scrollToPosition(pos);
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
                View view = layoutManager == null ? null : layoutManager.findViewByPosition(pos);
                if (view != null) {
                    int[] distance = mSnapHelper.calculateDistanceToFinalSnap(layoutManager, view);
                    mRecyclerView.scrollBy(distance[0], distance[1]);
                }
                // Scales here as well, because no scroll happens when the view isn't found.
                scaleCards();
            }
        });
    }

    private void scaleCards() {
        float center = mRecyclerView.getWidth() / 2f;
        for (int i = 0; i < mRecyclerView.getChildCount(); i++) {
            View child = mRecyclerView.getChildAt(i);
            // Skips children not yet measured, whose zero width would be divided by.
            if (child.getWidth() == 0) continue;
            // The offset is measured in card widths from the center. A 900 px card 450 px away
            // gives 0.5, so scaleY = 1 − 0.1 × 0.5 = 0.95. At one width or more it stays 0.9. Only
            // the height scales.
            float offset = Math.abs((child.getLeft() + child.getRight()) / 2f - center) / child.getWidth();
            child.setScaleY(1 - (1 - SCALE) * Math.min(1f, offset));
        }
    }
}
