/*
 * Builds a dialog anchored to the bottom of the screen, with option rows added one by one into a
 * container above a cancel row. builder() must be called first, because it creates the dialog and
 * the container that every setter, addSheetItem and show use; calling any of them earlier throws a
 * NullPointerException. Each setter returns this so calls can be chained. A click on an option row
 * reports the row's index and then dismisses the dialog.
 */
package com.sellebex.mehood.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellebex.mehood.R;
import com.sellebex.mehood.util.ScreenUtil;

/**
 * 仿 iOS 底部选项框：选项点击后回调并关闭；取消有监听时交给监听，否则直接关闭
 */
public class ActionSheetDialog {
    private Context context;
    private Dialog dialog;
    private LinearLayout llContent;
    private OnCancelClickListener onCancelClickListener;

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    public ActionSheetDialog builder() {
        // Inflated with a null parent, so the layout's root params give way to the window layout
        // set below.
        View view = LayoutInflater.from(context).inflate(R.layout.action_sheet_dialog, null);
        llContent = view.findViewById(R.id.ll_content);
        view.findViewById(R.id.txt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCancelClickListener != null) {
                    // The listener receives the dialog and must dismiss it itself if it should
                    // close.
                    onCancelClickListener.onCancelClick(dialog);
                } else {
                    dialog.dismiss();
                }
            }
        });

        dialog = new Dialog(context);
        // Must come before setContentView, because requesting a window feature after the content
        // is set throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // Replaces the default dialog window background, so only the layout's own backgrounds
        // show.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        // Full screen width at the bottom, with the height taken from the content.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * which 为选项序号，从 0 开始
     */
    public ActionSheetDialog addSheetItem(String text, SheetItemColor color, final OnSheetItemClickListener listener) {
        // The index equals the number of rows already added: the first item gets 0 and the third
        // gets 2. It is captured here, so it stays fixed for this row.
        final int which = llContent.getChildCount();
        TextView item = new TextView(context);
        item.setText(text);
        item.setTextSize(16);
        // The color comes from the enum's hex string and is parsed for each row.
        item.setTextColor(Color.parseColor(color.getName()));
        item.setGravity(Gravity.CENTER);
        item.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(context, 48));
        // Leaves a 1px gap under each row, which shows as a separator between rows.
        lp.bottomMargin = 1;
        item.setLayoutParams(lp);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before the dismissal and must not be null.
                listener.onClick(which);
                dialog.dismiss();
            }
        });
        llContent.addView(item);
        return this;
    }

    public ActionSheetDialog setOnCancelClickListener(OnCancelClickListener onCancelClickListener) {
        this.onCancelClickListener = onCancelClickListener;
        return this;
    }

    public void show() {
        dialog.show();
    }

    public enum SheetItemColor {
        /**
         * The only color defined. Its name is the hex string passed to Color.parseColor.
         */
        Blue("#037BFF");

        private String name;

        SheetItemColor(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    public interface OnCancelClickListener {
        void onCancelClick(Dialog dialog);
    }
}
