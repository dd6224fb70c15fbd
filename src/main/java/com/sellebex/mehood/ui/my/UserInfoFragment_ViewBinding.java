/*
 * Connects UserInfoFragment to its layout. Each profile widget is looked up by id and stored in a
 * field of the fragment. Six clickable views get debounced listeners that all forward to the
 * fragment's single onViewClicked. Those six views are also kept in this object's own fields so
 * unbind can detach the listeners later. The constructor must run after the layout exists, and
 * unbind may be called only once.
 */
package com.sellebex.mehood.ui.my;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellebex.mehood.R;
import com.sellebex.mehood.widget.TitleBar;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds UserInfoFragment's profile views and sends the row, save and logout taps to onViewClicked.
 * unbind undoes both.
 */
public class UserInfoFragment_ViewBinding implements Unbinder {
    /**
     * Cleared at the start of unbind. A null here means the bindings were already released.
     */
    private UserInfoFragment target;

    /**
     * Same view as the fragment's flWx. This copy is kept so unbind can still reach the view after
     * it nulls the fragment's field.
     */
    private View flWxView;

    /**
     * fl_bir, fl_head, tv_save, tv_edit and fl_sex have no field in the fragment, so these
     * references are the only handles unbind has on them.
     */
    private View flBirView;

    private View flHeadView;

    private View tvSaveView;

    private View tvEditView;

    /**
     * The fragment's @OnClick names this row by its value 2131296507 (0x7f0900fb), which public.xml
     * gives to fl_sex.
     */
    private View view2131296507;

    /**
     * target is final because every anonymous listener below captures it.
     */
    public UserInfoFragment_ViewBinding(final UserInfoFragment target, View source) {
        this.target = target;

        // Reused for each clickable view in turn; after the constructor it holds the last one,
        // fl_sex.
        View view;
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.imgUserHead = Utils.findRequiredViewAsType(source, R.id.img_user_head, "field 'imgUserHead'", CircleImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
        target.tvWx = Utils.findRequiredViewAsType(source, R.id.tv_wx, "field 'tvWx'", TextView.class);
        target.tvBir = Utils.findRequiredViewAsType(source, R.id.tv_bir, "field 'tvBir'", TextView.class);
        target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
        target.etIdNo = Utils.findRequiredViewAsType(source, R.id.et_id_no, "field 'etIdNo'", EditText.class);
        // Looked up as a plain View first so the failure message names both the field and the
        // method. castView then checks that it is a FrameLayout before storing it.
        view = Utils.findRequiredView(source, R.id.fl_wx, "field 'flWx' and method 'onViewClicked'");
        target.flWx = Utils.castView(view, R.id.fl_wx, "field 'flWx'", FrameLayout.class);
        flWxView = view;
        // Every click goes to onViewClicked, which tells the views apart by id. The debouncing
        // listener drops rapid repeat taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // flIdType and radio are bound as fields only. Taps on them are not routed to
        // onViewClicked by this binding.
        target.flIdType = Utils.findRequiredViewAsType(source, R.id.fl_id_type, "field 'flIdType'", FrameLayout.class);
        target.radio = Utils.findRequiredViewAsType(source, R.id.radio, "field 'radio'", RadioGroup.class);
        // From here on the views only get listeners. The message names just the method, because no
        // fragment field receives them.
        view = Utils.findRequiredView(source, R.id.fl_bir, "method 'onViewClicked'");
        flBirView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_head, "method 'onViewClicked'");
        flHeadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
        tvSaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_edit, "method 'onViewClicked'");
        tvEditView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The same pattern as the other rows. Only the name of the field that keeps the view
        // differs.
        view = Utils.findRequiredView(source, R.id.fl_sex, "method 'onViewClicked'");
        view2131296507 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Nulls the fragment's view fields first. It then removes each stored view's listener before
     * dropping the reference, so the views keep no callback into the fragment.
     */
    @Override
    public void unbind() {
        UserInfoFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.imgUserHead = null;
        target.tvName = null;
        target.tvNickname = null;
        target.tvPhone = null;
        target.tvSex = null;
        target.tvWx = null;
        target.tvBir = null;
        target.etEmail = null;
        target.etIdNo = null;
        target.flWx = null;
        target.flIdType = null;
        target.radio = null;

        // Each listener has to be removed before its reference is nulled. After that, this object
        // has no other way to reach the view.
        flWxView.setOnClickListener(null);
        flWxView = null;
        flBirView.setOnClickListener(null);
        flBirView = null;
        flHeadView.setOnClickListener(null);
        flHeadView = null;
        tvSaveView.setOnClickListener(null);
        tvSaveView = null;
        tvEditView.setOnClickListener(null);
        tvEditView = null;
        view2131296507.setOnClickListener(null);
        view2131296507 = null;
    }
}
