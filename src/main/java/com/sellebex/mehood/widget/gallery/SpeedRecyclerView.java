/*
 * A RecyclerView that halves fling velocity, so one fling passes fewer cards. Only the XML
 * constructor exists.
 */
package com.sellebex.mehood.widget.gallery;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 降低了滑动速度的 RecyclerView，卡片画廊一次只划过少量卡片
 */
public class SpeedRecyclerView extends RecyclerView {
    private static final float FLING_SCALE = 0.5f;

    public SpeedRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        // A velocity of 7001 px/s becomes 3500 after the cast truncates.
        return super.fling((int) (velocityX * FLING_SCALE), (int) (velocityY * FLING_SCALE));
    }
}
