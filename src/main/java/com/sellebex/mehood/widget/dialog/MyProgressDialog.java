/*
 * Shows the given message in a dialog with a transparent window that taps outside don't close.
 * setCancelable is left unchanged, so the back key still can close it. The constructor does all
 * the setup, so callers only need show() and dismiss().
 */
package com.sellebex.mehood.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.TextView;

import com.sellebex.mehood.R;

/**
 * 加载中对话框：转圈加提示文字，点外部不关闭
 */
public class MyProgressDialog extends Dialog {

    public MyProgressDialog(Context context, String message) {
        super(context);
        // requestWindowFeature must come before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.my_progress_dialog);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);
        TextView tvMessage = findViewById(R.id.tv_message);
        tvMessage.setText(message);
    }
}
