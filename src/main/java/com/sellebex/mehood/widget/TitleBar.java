/*
 * Inflates the title_bar layout into itself and keeps references to the back image, the title, the
 * right image, the right text and the right-side container. Callers show or hide each view with
 * the isShow methods, set the text, the text color and the image, and attach click handlers. The
 * left handler goes on the back image. The right handler goes on the container that holds both
 * right views, not on either view alone.
 */
package com.sellebex.mehood.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellebex.mehood.R;

/**
 * 标题栏：左侧返回，中间标题，右侧图片或文字按钮（默认都隐藏）
 */
public class TitleBar extends RelativeLayout {
    private ImageView imgBack;
    private TextView tvTitle;
    private ImageView imgRight;
    private TextView tvRight;
    // 右侧按钮区，请求中可 setEnabled(false) 防止重复点击
    public LinearLayout mRightLayout;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.title_bar, this, true);
        imgBack = findViewById(R.id.title_bar_back);
        tvTitle = findViewById(R.id.title_bar_title);
        imgRight = findViewById(R.id.title_bar_right_img);
        tvRight = findViewById(R.id.title_bar_right_text);
        mRightLayout = findViewById(R.id.title_bar_right);
    }

    public void isShowBackImageView(boolean show) {
        // GONE rather than INVISIBLE, so a hidden view takes no space in the layout.
        imgBack.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void isShowRightImageView(boolean show) {
        imgRight.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void isShowRightTextView(boolean show) {
        tvRight.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setTitleText(String title) {
        tvTitle.setText(title);
    }

    public void setRightText(String text) {
        tvRight.setText(text);
    }

    // 颜色值，不是资源id
    public void setRightTextColor(int color) {
        // Pass a resolved ARGB value; passing an R.color id would be read as a color number.
        tvRight.setTextColor(color);
    }

    public void setRightDrawable(int resId) {
        // Takes a drawable resource id, unlike setRightTextColor, which takes a color value.
        imgRight.setImageResource(resId);
    }

    public void setOnLeftClickListener(View.OnClickListener listener) {
        imgBack.setOnClickListener(listener);
    }

    public void setOnRightClickListener(View.OnClickListener listener) {
        mRightLayout.setOnClickListener(listener);
    }
}
