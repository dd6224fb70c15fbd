/*
 * Shows a feedback form with a back arrow that navigates up and a submit button, bound through
 * ButterKnife, that first checks the message is not empty. For a non-empty message it shows a
 * progress dialog, which a Handler closes after 1000 ms before showing a thank-you toast.
 */
package com.sellebex.mehood.ui.my;

import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import androidx.navigation.Navigation;

import butterknife.BindView;
import butterknife.OnClick;

import com.sellebex.mehood.R;
import com.sellebex.mehood.base.BaseFragment;
import com.sellebex.mehood.widget.TitleBar;
import com.sellebex.mehood.widget.dialog.MyProgressDialog;

public class FeedbackFragment extends BaseFragment {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.et_msg)
    EditText etMsg;

    @Override
    protected int getLayoutRes() {
        return R.layout.feedback_fragment;
    }

    @Override
    protected void initHeaderView() {
        titleBar.setTitleText("意见反馈");
        titleBar.isShowBackImageView(true);
        titleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigation.findNavController(v).navigateUp();
            }
        });
    }

    @Override
    protected void setErrorView() {

    }

    @Override
    protected void loadData(View view) {

    }

    @Override
    protected void setData() {

    }

    @Override
    protected void initView() {

    }

    @OnClick(R.id.tv_feedback)
    public void onViewClicked() {
        if (isEmpty(etMsg.getText().toString())) {
            showShortToast("请输入反馈意见");
            return;
        }

        // mContext comes from BaseFragment; the dialog is declared final so the delayed Runnable
        // can dismiss it.
        final MyProgressDialog dialog = new MyProgressDialog(mContext, "请稍后…");
        dialog.show();
        // Handler() binds to the looper of the thread that handles the click, which is the main
        // thread, so the Runnable can touch the UI.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                dialog.dismiss();
                showShortToast("提交成功，感谢您的宝贵意见！");
            }
        }, 1000);
    }
}
