/*
 * A click asks the listener to switch to the opposite state but does not change the state itself.
 * The owner then calls setState, which stores the state and redraws. Without a listener, clicks do
 * nothing. onDraw paints a rounded track, green when on and grey when off, with a white knob at
 * the right or left end.
 */
package com.sellebex.mehood.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.sellebex.mehood.util.ScreenUtil;

/**
 * 开关：点击只通知监听，状态由监听里的 setState 改变
 */
public class SwitchView extends View {
    private boolean isOn = false;
    private OnStateChangedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) return;
                if (isOn) {
                    listener.toggleToOff();
                } else {
                    listener.toggleToOn();
                }
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 默认 50dp x 30dp
        setMeasuredDimension(resolveSize(ScreenUtil.dp2px(getContext(), 50), widthMeasureSpec),
                resolveSize(ScreenUtil.dp2px(getContext(), 30), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float w = getWidth();
        rect.set(0, 0, w, h);
        paint.setColor(isOn ? Color.parseColor("#4CD964") : Color.parseColor("#E5E5E5"));
        // A corner radius of half the height makes both ends of the track semicircular.
        canvas.drawRoundRect(rect, h / 2, h / 2, paint);
        paint.setColor(Color.WHITE);
        // The knob radius is 2px less than half the height, leaving a thin rim of track. A
        // 60px-high view gives a radius of 28, centered 30px from the chosen end.
        float r = h / 2 - 2;
        canvas.drawCircle(isOn ? w - h / 2 : h / 2, h / 2, r, paint);
    }

    public void setState(boolean isOn) {
        this.isOn = isOn;
        // invalidate schedules onDraw, so the new color and knob position appear.
        invalidate();
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.listener = listener;
    }

    public interface OnStateChangedListener {
        void toggleToOn();

        void toggleToOff();
    }
}
