/*
 * Download progress dialog. builder() inflates the layout, keeps the bar and two labels, and
 * builds a dialog that cannot be cancelled and is 80% of the screen wide. setProgress() then
 * refreshes all three views on each call. builder() must come first, since every other method uses
 * fields it assigns.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sellebex.mehood.R;
import com.sellebex.mehood.util.ScreenUtil;

/**
 * 下载进度对话框，不可取消
 */
public class SeekBarDialog {
    private Context context;
    private Dialog dialog;
    private ProgressBar progressBar;
    private TextView tvProgress;
    private TextView tvSpeed;

    public SeekBarDialog(Context context) {
        this.context = context;
    }

    public SeekBarDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.seek_bar_dialog, null);
        progressBar = view.findViewById(R.id.progress_bar);
        tvProgress = view.findViewById(R.id.tv_progress);
        tvSpeed = view.findViewById(R.id.tv_speed);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        // Neither the back key nor an outside tap closes it; only dismiss() does.
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout((int) (ScreenUtil.getScreenWidth(context) * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
        return this;
    }

    /**
     * @param soFarBytes 已下载字节
     * @param totalBytes 总字节，未知时不大于 0
     * @param speed      速度 KB/s
     */
    public void setProgress(int soFarBytes, int totalBytes, int speed) {
        // Multiplying by 100L keeps the arithmetic in long and avoids int overflow. For 30,000,000
        // of 60,000,000 bytes the product is 3,000,000,000, which an int would wrap, and the
        // result is 50. A total of 0 or less shows 0% instead of dividing by zero.
        int percent = totalBytes > 0 ? (int) (soFarBytes * 100L / totalBytes) : 0;
        progressBar.setProgress(percent);
        tvProgress.setText(percent + "%");
        tvSpeed.setText(speed + "KB/s");
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
