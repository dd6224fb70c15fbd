/*
 * A FrameLayout whose XML children are the content. A loading view and an error view are added on
 * top once inflation ends. The three show methods switch only those two overlays and never touch
 * the content. A tap on the error view calls the listener's onError. Nothing works before
 * onFinishInflate, since that is where the overlays are created.
 */
package com.sellebex.mehood.widget.state_layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.sellebex.mehood.R;

/**
 * 状态布局：xml 里的子控件为内容，加载中和加载失败两个页面盖在内容上面。点击失败页回调 onError 重试。
 */
public class StateLayout extends FrameLayout {
    private View progressView;
    private View errorView;
    private OnViewClick onViewClick;

    public StateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Inflated with attachToRoot false so they take this layout's params. They are then added
        // after the XML children and so are drawn above them. With one content child, the error
        // view is child 2.
        progressView = LayoutInflater.from(getContext()).inflate(R.layout.state_layout_progress, this, false);
        errorView = LayoutInflater.from(getContext()).inflate(R.layout.state_layout_error, this, false);
        errorView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, taps on the error view do nothing.
                if (onViewClick != null) {
                    onViewClick.onError();
                }
            }
        });
        addView(progressView);
        addView(errorView);
        // Starts with both overlays hidden.
        showContentView();
    }

    public void showContentView() {
        progressView.setVisibility(GONE);
        errorView.setVisibility(GONE);
    }

    public void showProgressView() {
        progressView.setVisibility(VISIBLE);
        errorView.setVisibility(GONE);
    }

    public void showErrorView() {
        progressView.setVisibility(GONE);
        errorView.setVisibility(VISIBLE);
    }

    public void setOnViewClick(OnViewClick onViewClick) {
        this.onViewClick = onViewClick;
    }

    public interface OnViewClick {
        void onError();
    }
}
