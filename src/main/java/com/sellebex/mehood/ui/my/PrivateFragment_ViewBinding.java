/*
 * Looks up PrivateFragment's two views in its inflated layout and stores them in the fragment's
 * fields. unbind later sets those fields back to null.
 */
package com.sellebex.mehood.ui.my;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellebex.mehood.R;
import com.sellebex.mehood.widget.TitleBar;

/**
 * Binds PrivateFragment's title bar and rules text. unbind clears them.
 */
public class PrivateFragment_ViewBinding implements Unbinder {
    /**
     * Stays non-null from construction until the first unbind; unbind uses it to tell a first call
     * from a repeat.
     */
    private PrivateFragment target;

    public PrivateFragment_ViewBinding(PrivateFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, so a
        // layout mismatch fails at bind time.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    }

    @Override
    public void unbind() {
        PrivateFragment target = this.target;
        // A second unbind throws, because the first call already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.tvInfo = null;
    }
}
