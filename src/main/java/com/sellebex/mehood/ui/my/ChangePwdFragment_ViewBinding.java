/*
 * Connects ChangePwdFragment's view fields to the inflated layout, routes taps on tv_save to its
 * onViewClicked, and undoes all of this in unbind. The constructor looks up each id under source
 * and casts the view, and it fails with the quoted field name when a view is missing or has the
 * wrong type. tvSaveView keeps the clicked view so that unbind can detach its listener. Because
 * target is cleared first, a second unbind throws.
 */
package com.sellebex.mehood.ui.my;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellebex.mehood.R;
import com.sellebex.mehood.widget.TitleBar;

public class ChangePwdFragment_ViewBinding implements Unbinder {
    private ChangePwdFragment target;

    private View tvSaveView;

    public ChangePwdFragment_ViewBinding(final ChangePwdFragment target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.etOldPwd = Utils.findRequiredViewAsType(source, R.id.et_old_pwd, "field 'etOldPwd'", EditText.class);
        target.etNewPwd = Utils.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'etNewPwd'", EditText.class);
        target.etNewPwdAgain = Utils.findRequiredViewAsType(source, R.id.et_new_pwd_again, "field 'etNewPwdAgain'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
        target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
        tvSaveView = view;
        // ButterKnife's debouncing listener ignores clicks that arrive in quick succession, so a
        // double tap calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        ChangePwdFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.etOldPwd = null;
        target.etNewPwd = null;
        target.etNewPwdAgain = null;
        target.tvSave = null;

        // Removing the listener drops the view's reference to the anonymous class, which holds the
        // fragment.
        tvSaveView.setOnClickListener(null);
        tvSaveView = null;
    }
}
