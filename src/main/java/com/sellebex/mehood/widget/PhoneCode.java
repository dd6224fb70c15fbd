/*
 * A hidden EditText takes the typing. After each change, one character is copied into each box,
 * and the listener is told: onSuccess with the full text once its length equals the number of
 * boxes, otherwise onInput. The listener is optional and can be set at any time after
 * construction.
 */
package com.sellebex.mehood.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sellebex.mehood.R;

/**
 * 验证码输入框：4位数字，每位一个格子，输满后回调 onSuccess
 */
public class PhoneCode extends FrameLayout {
    private TextView[] tvCodes;
    private OnInputListener onInputListener;

    public PhoneCode(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.phone_code, this, true);
        // The boxes in display order. The length of this array sets how many characters complete
        // the code.
        tvCodes = new TextView[]{findViewById(R.id.tv_code_1), findViewById(R.id.tv_code_2),
                findViewById(R.id.tv_code_3), findViewById(R.id.tv_code_4)};
        // 透明的输入框盖在格子上，输入的内容逐位显示到格子里
        EditText etCode = findViewById(R.id.et_code);
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String code = editable.toString();
                for (int i = 0; i < tvCodes.length; i++) {
                    // Boxes past the typed length are cleared, so deleting from "123" to "12"
                    // empties the third box.
                    tvCodes[i].setText(i < code.length() ? String.valueOf(code.charAt(i)) : "");
                }
                if (onInputListener == null) return;
                // Runs on every edit, so deleting from four characters back to three calls onInput
                // again after onSuccess.
                if (code.length() == tvCodes.length) {
                    onInputListener.onSuccess(code);
                } else {
                    onInputListener.onInput();
                }
            }
        });
    }

    public void setOnInputListener(OnInputListener onInputListener) {
        this.onInputListener = onInputListener;
    }

    public interface OnInputListener {
        void onSuccess(String code);

        void onInput();
    }
}
