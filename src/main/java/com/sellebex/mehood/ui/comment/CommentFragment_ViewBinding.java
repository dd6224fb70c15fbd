/*
 * Wires a CommentFragment to its layout: the constructor looks up four required views and assigns
 * them to the fragment's fields, then attaches click listeners to two more views, tv_add_img and
 * tv_sure, that forward to the fragment's single onViewClicked. The binder keeps its own
 * references to those two clickable views because the fragment has no fields for them, and unbind
 * needs them to detach the listeners. unbind may run once; it clears the fragment's fields and
 * both listeners.
 */
package com.sellebex.mehood.ui.comment;

import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellebex.mehood.R;
import com.sellebex.mehood.widget.TitleBar;

/**
 * Binds CommentFragment's views and sends the add-picture and submit taps to onViewClicked.
 * unbind undoes both.
 */
public class CommentFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, and that null is what marks the bindings as already cleared.
     */
    private CommentFragment target;

    private View tvAddImgView;

    private View tvSureView;

    public CommentFragment_ViewBinding(final CommentFragment target, View source) {
        this.target = target;

        View view;
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'ratingBar'", RatingBar.class);
        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        // Looked up only for its click. Utils.findRequiredView throws IllegalStateException when
        // the id is absent, and this description goes into the message.
        view = Utils.findRequiredView(source, R.id.tv_add_img, "method 'onViewClicked'");
        tvAddImgView = view;
        // The debouncing listener drops a repeat tap, so submit is not sent twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onViewClicked'");
        tvSureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CommentFragment target = this.target;
        // A second unbind fails here instead of reaching the view fields that the first call
        // already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.ratingBar = null;
        target.etContent = null;
        target.recyclerView = null;

        tvAddImgView.setOnClickListener(null);
        tvAddImgView = null;
        tvSureView.setOnClickListener(null);
        tvSureView = null;
    }
}
