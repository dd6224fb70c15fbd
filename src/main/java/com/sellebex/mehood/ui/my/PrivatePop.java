/*
 * Builds the privacy prompt from private_pop and gives its two buttons their actions. Agree writes
 * the choice to the app-wide MyApp instance and then closes the popup. Refuse closes the popup and
 * then finishes the host screen.
 */
package com.sellebex.mehood.ui.my;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.sellebex.mehood.R;
import com.sellebex.mehood.base.BasePop;
import com.sellebex.mehood.base.MyApp;

/**
 * 首次启动的隐私政策提示：同意后不再显示，不同意则退出
 */
public class PrivatePop extends BasePop {

    public PrivatePop(Context context) {
        super(context);
        // 必须二选一，点外部和返回键都不关闭
        setOutSideDismiss(false);
        setBackPressEnable(false);
        View view = getContentView();
        // Both buttons are found in the content view and get listeners at once, with no null
        // check, so the layout must contain tv_agree and tv_refuse.
        view.findViewById(R.id.tv_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The choice is written to MyApp before dismiss, so it outlives this popup.
                MyApp.getInstances().setShowPrivate(false);
                dismiss();
            }
        });
        view.findViewById(R.id.tv_refuse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Only an Activity can be finished. With any other Context, refuse just closes the
                // popup.
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.private_pop);
    }
}
