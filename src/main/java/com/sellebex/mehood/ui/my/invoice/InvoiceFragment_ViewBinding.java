/*
 * Binds InvoiceFragment's view fields and its add-button handler to views found in an inflated
 * layout, and undoes that on request. The constructor needs the layout's root so that every
 * required ID can be found. unbind may then run once, clearing the fragment's view fields and the
 * click listener.
 */
package com.sellebex.mehood.ui.my.invoice;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellebex.mehood.R;
import com.sellebex.mehood.widget.SwitchView;
import com.sellebex.mehood.widget.TitleBar;
import com.sellebex.mehood.widget.state_layout.StateLayout;

/**
 * InvoiceFragment的视图绑定类
 */
public class InvoiceFragment_ViewBinding implements Unbinder {
    /**
     * Held so unbind can clear the fragment's fields; null afterwards marks the binding as
     * cleared.
     */
    private InvoiceFragment target;

    /**
     * Kept only so unbind can remove its click listener.
     */
    private View tvAdd;

    /**
     * Each lookup throws if the ID is missing or the view has another type, and names the field in
     * the message.
     */
    public InvoiceFragment_ViewBinding(final InvoiceFragment target, View source) {
        this.target = target;
        // 查找标题栏
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        // 查找开关视图
        target.switchView = Utils.findRequiredViewAsType(source, R.id.switch_view, "field 'switchView'", SwitchView.class);
        // 查找状态布局
        target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
        // 查找RecyclerView
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        // 查找是否需要的文本视图
        target.tvIsNeed = Utils.findRequiredViewAsType(source, R.id.tv_is_need, "field 'tvIsNeed'", TextView.class);
        // 查找是否需要的线性布局
        target.llIsNeed = Utils.findRequiredViewAsType(source, R.id.ll_is_need, "field 'llIsNeed'", LinearLayout.class);

        // 查找并设置添加按钮的点击事件
        View view = Utils.findRequiredView(source, R.id.tv_add, "method 'onViewClicked'");
        tvAdd = view;
        // DebouncingOnClickListener ignores clicks that come right after a handled one, so a quick
        // double tap opens the add screen only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(); // 处理点击事件
            }
        });
    }

    @Override
    public void unbind() {
        InvoiceFragment target = this.target;
        // A second unbind call fails here instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null; // 清除 target 引用

        // 置空所有控件引用
        target.titleBar = null;
        target.switchView = null;
        target.stateLayout = null;
        target.recyclerView = null;
        target.tvIsNeed = null;
        target.llIsNeed = null;

        // 清除点击事件监听器
        tvAdd.setOnClickListener(null);
        tvAdd = null; // 置空引用
    }
}
