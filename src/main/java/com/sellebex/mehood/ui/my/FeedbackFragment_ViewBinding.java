/*
 * Binds FeedbackFragment's title bar and message field from the layout and attaches a debounced
 * click on tv_feedback that calls onViewClicked. tv_feedback is held only in tvFeedbackView, not
 * in a fragment field, so that unbind can remove its listener. unbind nulls the bound fields and
 * throws IllegalStateException if it is run twice.
 */
package com.sellebex.mehood.ui.my;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellebex.mehood.R;
import com.sellebex.mehood.widget.TitleBar;

public class FeedbackFragment_ViewBinding implements Unbinder {
    private FeedbackFragment target;

    private View tvFeedbackView;

    public FeedbackFragment_ViewBinding(final FeedbackFragment target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.etMsg = Utils.findRequiredViewAsType(source, R.id.et_msg, "field 'etMsg'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_feedback, "method 'onViewClicked'");
        tvFeedbackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        FeedbackFragment target = this.target;
        // target doubles as the bound flag: it becomes null after the first unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.etMsg = null;

        tvFeedbackView.setOnClickListener(null);
        tvFeedbackView = null;
    }
}
