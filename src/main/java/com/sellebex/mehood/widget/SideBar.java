/*
 * Draws a vertical strip of index letters, default from a string-array resource, and reports the
 * letter that a tap or drag ends on. onDraw computes the layout values mContentHeight,
 * mLetterHeight and mIsDownRect, which onTouchEvent later reads, so touches are only handled after
 * the first draw. During a drag, onTouchEvent updates mY and mChoose and invalidates. onDraw then
 * enlarges letters near the finger and shrinks them back over a few frames after release.
 */
package com.sellebex.mehood.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.core.view.MotionEventCompat;

import com.sellebex.mehood.R;
import com.sellebex.mehood.util.ScreenUtil;

import java.util.Arrays;
import java.util.List;

public class SideBar extends View {
    private List<String> mLetters = null;
    private int mResArrayId = R.array.letter_list;
    private OnTouchingLetterChangedListener mOnTouchingLetterChangedListener;

    /**
     * Index of the letter under a drag, or -1 when none is chosen.
     */
    private int mChoose = -1;
    /**
     * Y of the last dragged position. onDraw scales letters by their distance from it, and it
     * keeps that value after release for the shrink animation.
     */
    private float mY;
    private Paint mPaint;
    private int mTextColor;
    /**
     * Height between the paddings, recomputed on every draw.
     */
    private float mContentHeight;
    private float mTextX;
    private float mLetterHeight;
    private final float mDensity;

    // Touch reporting
    private int mTouchSlop;
    private float mInitialDownY;
    private boolean mIsBeingDragged;
    private int mActivePointerId = MotionEvent.INVALID_POINTER_ID;
    /**
     * The touch target, made up of the rightmost 32 dp across the full height. It stays empty
     * until the first draw, so earlier touches are refused.
     */
    private RectF mIsDownRect = new RectF();
    // anim value
    private boolean mStartEndAnim;
    /**
     * Amount subtracted from each enlarged scale during the release animation; it grows by 0.6 per
     * frame.
     */
    private float mAnimStep;

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context =context;
        mPaint = new Paint();
        mTextColor = context.getResources().getColor(R.color.grey3);
        mPaint.setAntiAlias(true); // 设置画笔为抗锯齿
        mPaint.setTextAlign(Paint.Align.CENTER); // 设置对齐
        mPaint.setColor(mTextColor);

        String[] array = context.getResources().getStringArray(mResArrayId);
        mLetters = Arrays.asList(array);

        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mDensity = getContext().getResources().getDisplayMetrics().density;

        // Vertical padding keeps the first and last letters away from the edges; all index math
        // subtracts getPaddingTop().
        setPadding(0, dip2px(20), 0, dip2px(20));
    }

    private Context context;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 为SideBar设置触摸字母变更监听
     */
    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        mOnTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    private int getLettersSize() {
        return mLetters.size();
    }

    /**
     * postInvalidate lets this be called from a non-UI thread. A drag in progress still checks
     * indices against the new size.
     */
    public void setLetters(List<String> list) {
        mLetters = list;
        postInvalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = MotionEventCompat.getActionMasked(event);
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                // Only the first pointer is tracked; a later pointer matters only if this one
                // lifts.
                mActivePointerId = MotionEventCompat.getPointerId(event, 0);
                mIsBeingDragged = false;
                final float y = getMotionEventY(event, mActivePointerId);
                if (y == -1) {
                    return false;
                }

                // Touches outside the right-hand strip return false, so the view gets no more
                // events for this gesture.
                if (!mIsDownRect.contains(event.getX(), event.getY())) {
                    return false;
                }
                mInitialDownY = y;
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                final int activePointerId = mActivePointerId;
                if (activePointerId == MotionEvent.INVALID_POINTER_ID) {
                    return false;
                }
                final float y = getMotionEventY(event, activePointerId);
                if (y == -1) {
                    return false;
                }
                final float yDiff = Math.abs(y - mInitialDownY);
                // Below the touch slop the gesture still counts as a tap, which changes how the
                // letter is picked on release.
                if (yDiff > mTouchSlop && !mIsBeingDragged) {
                    mIsBeingDragged = true;
                }
                if (mIsBeingDragged) {
                    mY = y;
                    // The letter under the finger, offset by about 0.61 of a letter height. With
                    // paddingTop 40, content height 520 and 26 letters (letter height 20), y = 100
                    // gives (100 - 40 - 12.2) / 520 * 26 ≈ 2.39, so index 2.
                    int c = (int) ((y - getPaddingTop() - (mLetterHeight / 1.64f)) / mContentHeight * mLetters.size());
                    if (mChoose != c) {
                        // An index outside the list leaves the previous choice in place.
                        if (c >= 0 && c < mLetters.size()) {
                            mChoose = c;
                        }
                    }
                    invalidate();
                }
                return true;
            }

            case MotionEventCompat.ACTION_POINTER_UP: {
                // The gesture continues with another finger if the tracked one lifts.
                onSecondaryPointerUp(event);
                break;
            }

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // Only a lifted finger chooses a letter; a cancelled gesture just resets.
                if (mOnTouchingLetterChangedListener != null && action == MotionEvent.ACTION_UP) {
                    if (mIsBeingDragged) {
                        // After a drag, the reported letter is the last valid one chosen while
                        // moving.
                        int c = (mChoose);
                        if (c >= 0 && c < mLetters.size()) {
                            mOnTouchingLetterChangedListener.onTouchingLetterChanged(c, mLetters.get(c));
                        }
                    } else {
                        // A tap has no offset: with the numbers above, y = 100 gives 60 / 520 * 26
                        // = 3, so index 3.
                        int c = (int) ((event.getY() - getPaddingTop()) / mContentHeight * mLetters.size());
                        if (c >= 0 && c < mLetters.size()) {
                            mOnTouchingLetterChangedListener.onTouchingLetterChanged(c, mLetters.get(c));
                        }
                    }
                }
                // The shrink animation runs only after a drag; a tap has no enlarged letters to
                // shrink.
                mStartEndAnim = mIsBeingDragged;
                mIsBeingDragged = false;
                mActivePointerId = MotionEvent.INVALID_POINTER_ID;
                mChoose = -1;
                mAnimStep = 0f;
                invalidate();
                // Returns false on release, after the reset.
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        final int width = getWidth();
        final int height = getHeight();
        mTextX = width - dip2px(16);
        mContentHeight = (height - getPaddingTop() - getPaddingBottom());
        // Divides the content height into equal slots; letter i's baseline is at the bottom of its
        // slot.
        mLetterHeight = mContentHeight / getLettersSize();

        // Text takes 80% of a slot, capped at 10 sp so that tall views keep small letters.
        int textSize = (int) (mLetterHeight * 0.8f);
        int maxSize = ScreenUtil.sp2px(context,10f);
        if (textSize>maxSize){
            textSize =maxSize;
        }
        mPaint.setTextSize(textSize);
        mIsDownRect.set(width - dip2px(32), 0, width, height);

        for (int i = 0; i < getLettersSize(); ++i) {
            float y = getPaddingTop() + (mLetterHeight * (i + 1));

            float textScale;
            float xVal = 0;
            float yVal = 0;
            // The chosen letter gets a fixed large scale, except the first and last, which use the
            // distance-based scale.
            if (mChoose == i && i != 0 && i != getLettersSize() - 1) {
                textScale = 2.16f;
            } else {
                // diff grows by 7 per content height of distance from the finger. At 0.1 of the
                // content height, diff is 0.7, so the scale is max(1, 2.2 - 0.7) = 1.5.
                final float diff = Math.abs((mY - y) / mContentHeight * 7f);
                textScale = Math.max(1, 2.2f - diff);

                if (mStartEndAnim && textScale != 1) {
                    textScale -= mAnimStep;
                    if (textScale <= 1) {
                        textScale = 1;
                    }
                } else if (!mIsBeingDragged) {
                    // When neither dragging nor animating, every letter is drawn at normal size.
                    textScale = 1;
                }
                // Moves the scale pivot away from the finger vertically and to the right, so
                // enlarged letters spread out to the left.
                yVal = diff * 50;
                if (y >= mY) {
                    yVal *= -1;
                }
                xVal = diff * 100;
            }

            canvas.save();
            canvas.scale(textScale, textScale, mTextX * 1.2f + xVal, y + yVal);

            if (textScale == 1) {
                mPaint.setAlpha((255));
                mPaint.setTypeface(Typeface.DEFAULT);
            } else {
                // Enlarged letters fade as they grow: scale 1.5 gives alpha (1 - 0.5) * 255 = 127,
                // with a floor of 10% at scale 1.9 or above. The chosen letter stays opaque.
                int rgbAlpha = (int) ((1.0 - Math.min(0.9, textScale - 1)) * 255);
                if (mChoose == i) {
                    rgbAlpha = 255;
                }
                mPaint.setAlpha(rgbAlpha);
                mPaint.setTypeface(Typeface.DEFAULT_BOLD);
            }
            canvas.drawText(mLetters.get(i), mTextX, y, mPaint);
            canvas.restore();
        }
        // Release animation: the first frame subtracts 0, the next 0.6, then 1.2. Since no scale
        // is above 2.2, the third frame brings every letter back to 1, and the state resets on the
        // fourth pass.
        if (mChoose == -1 && mStartEndAnim) {
            if (mAnimStep <= 0.6f) {
                mAnimStep += 0.6f;
                // Redraws every 25 ms until the animation ends.
                postInvalidateDelayed(25);
            } else {
                mAnimStep = 0;
                mStartEndAnim = false;
            }
        } else {
            mAnimStep = 0;
            mStartEndAnim = false;
        }
    }

    private int dip2px(int dip) {
        // Adding 0.5 before the cast rounds positive values to the nearest pixel.
        return (int) ((dip * mDensity) + 0.5f);
    }

    /**
     * Returns -1 when the pointer is not in this event, and callers treat -1 as a missing
     * position.
     */
    private float getMotionEventY(MotionEvent event, int activePointerId) {
        final int pointerIndex = MotionEventCompat.findPointerIndex(event, activePointerId);
        if (pointerIndex < 0) {
            return -1;
        }
        return MotionEventCompat.getY(event, pointerIndex);
    }

    private void onSecondaryPointerUp(MotionEvent ev) {
        final int pointerIndex = MotionEventCompat.getActionIndex(ev);
        final int pointerId = MotionEventCompat.getPointerId(ev, pointerIndex);
        if (pointerId == mActivePointerId) {
            // This was our active pointer going up. Choose a new
            // active pointer and adjust accordingly.
            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            mActivePointerId = MotionEventCompat.getPointerId(ev, newPointerIndex);
        }
    }

    /**
     * 向外公开的接口
     */
    public interface OnTouchingLetterChangedListener {
        /**
         * position is an index into the current letter list, and letter is the entry at that
         * index.
         */
        void onTouchingLetterChanged(int position, String letter);
    }
}
