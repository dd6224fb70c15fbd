/*
 * Builds an iOS-style alert on a plain Dialog. builder() inflates the layout, keeps its title,
 * message, two buttons and divider, and sizes the window. The chained setters then fill those
 * views, and show() and dismiss() drive the dialog. builder() must run before any setter, show or
 * dismiss, since each of them uses fields that only builder() assigns.
 */
package com.sellebex.mehood.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.sellebex.mehood.R;
import com.sellebex.mehood.util.ScreenUtil;

/**
 * 仿 iOS 提示框：先 builder()，再设标题、内容和按钮。按钮点击不自动关闭，由调用方 dismiss。
 */
public class AlertDialog {
    private Context context;
    /**
     * Created anew on every builder() call, so a second call drops the earlier dialog and its
     * views.
     */
    private Dialog dialog;
    private TextView txtTitle;
    private TextView txtMsg;
    private TextView btnNeg;
    private TextView btnPos;
    private View line;

    public AlertDialog(Context context) {
        this.context = context;
    }

    public AlertDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.alert_dialog, null);
        txtTitle = view.findViewById(R.id.txt_title);
        txtMsg = view.findViewById(R.id.txt_msg);
        btnNeg = view.findViewById(R.id.btn_neg);
        btnPos = view.findViewById(R.id.btn_pos);
        line = view.findViewById(R.id.img_line);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        // The window gets a transparent background and a width of 80% of the screen, truncated to
        // int: a 1080 px screen gives 864 px. Height follows the content.
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 宽度为屏幕的 80%
        window.setLayout((int) (ScreenUtil.getScreenWidth(context) * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
        return this;
    }

    public AlertDialog setTitle(String title) {
        // Only this setter and setNegativeButton change visibility, so the title, the negative
        // button and the divider keep the layout's own visibility until they are called.
        txtTitle.setVisibility(View.VISIBLE);
        txtTitle.setText(title);
        return this;
    }

    public AlertDialog setMsg(String msg) {
        txtMsg.setText(msg);
        return this;
    }

    public AlertDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public AlertDialog setNegativeButton(String text, View.OnClickListener listener) {
        btnNeg.setVisibility(View.VISIBLE);
        // The divider is made visible only together with the negative button.
        line.setVisibility(View.VISIBLE);
        btnNeg.setText(text);
        btnNeg.setOnClickListener(listener);
        return this;
    }

    /**
     * The listener replaces any earlier one. A click does not dismiss the dialog, so the listener
     * must call dismiss() itself.
     */
    public AlertDialog setPositiveButton(String text, View.OnClickListener listener) {
        btnPos.setText(text);
        btnPos.setOnClickListener(listener);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
