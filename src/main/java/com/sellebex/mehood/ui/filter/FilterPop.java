/*
 * Builds a popup anchored to the bottom of the screen from the filter_pop layout. It is full width
 * and wraps its content, but its height is capped, and it sits over a half-transparent black
 * background. Show and dismiss each run a 300 vertical translate animation, the two using mirrored
 * start and end values. A caller can store an OnClick listener whose onChose takes the chosen
 * text.
 */
package com.sellebex.mehood.ui.filter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import butterknife.ButterKnife;

import com.sellebex.mehood.R;
import com.sellebex.mehood.base.BasePop;
import com.sellebex.mehood.util.ScreenUtil;

/**
 * Bottom-anchored popup built from filter_pop.
 */
public class FilterPop extends BasePop {
    private OnClick onClick;

    public FilterPop(Context context) {
        super(context);

        ButterKnife.bind(this, getContentView());

        setPopupGravity(Gravity.BOTTOM);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Caps the popup at three quarters of the screen height, cut down to a whole number; for
        // example, a screen height of 2000 gives a cap of 1500.
        setMaxHeight((int) (ScreenUtil.getScreenHeight(context) * 0.75));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackground(R.color.black_t50);
        setAlignBackground(true);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.filter_pop);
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
        return getTranslateVerticalAnimation(0, -1, 300);
    }

    public interface OnClick {
        void onChose(String choose);
    }
}
