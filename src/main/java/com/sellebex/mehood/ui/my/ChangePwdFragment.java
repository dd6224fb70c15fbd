/*
 * Lets a signed-in user change the password or ask for a new one. initHeaderView reads the
 * UserEntity passed under the "data" argument key and sets up the title bar, whose right-hand text
 * calls forgetPwd; the save button calls onViewClicked. Both actions send a Retrofit request
 * through the inherited request object and disable their trigger until the callback returns. Each
 * callback then parses the raw body with parseResult and reports the outcome by toast or
 * result.showError(). forgetPwd reads the member's tel and name from entity, so it returns at once
 * when no argument was passed.
 */
package com.sellebex.mehood.ui.my;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.navigation.Navigation;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonSyntaxException;
import com.sellebex.mehood.R;
import com.sellebex.mehood.base.BaseFragment;
import com.sellebex.mehood.base.ResultEntity;
import com.sellebex.mehood.util.LogUtil;
import com.sellebex.mehood.widget.TitleBar;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePwdFragment extends BaseFragment {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.et_old_pwd)
    EditText etOldPwd;
    @BindView(R.id.et_new_pwd)
    EditText etNewPwd;
    @BindView(R.id.et_new_pwd_again)
    EditText etNewPwdAgain;
    @BindView(R.id.tv_save)
    TextView tvSave;

    //待改密码的用户
    private UserEntity entity;

    @Override
    protected int getLayoutRes() {
        return R.layout.change_pwd_activity;
    }

    @Override
    protected void initHeaderView() {
        if (getArguments() != null) {
            //初始化传递的参数
            entity = (UserEntity) getArguments().getSerializable("data");
        }

        titleBar.isShowBackImageView(true);
        titleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow pops the navigation back stack rather than finishing the
                // activity.
                Navigation.findNavController(v).navigateUp();
            }
        });

        titleBar.setTitleText("个人资料");
        titleBar.isShowRightTextView(true);
        titleBar.setRightText("忘记密码");
        titleBar.setRightTextColor(getResources().getColor(R.color.grey3));

        titleBar.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forgetPwd();
            }
        });
    }

    private void forgetPwd() {
        if (entity == null) {
            return;
        }

        // Disabling the whole right layout blocks repeat taps while the request is in flight, and
        // both callbacks re-enable it, so every outcome restores the button.
        titleBar.mRightLayout.setEnabled(false);
        request.forgetPwd("forgot", entity.getMember().getTel(),
                entity.getMember().getName()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                titleBar.mRightLayout.setEnabled(true);

                try {
                    // Retrofit's body() is null for a non-2xx response; the NullPointerException
                    // that follows is caught below, so no message is shown.
                    String str = response.body().string();
                    LogUtil.e(str);
                    ResultEntity result = parseResult(str);
                    if (result == null)
                        return;

                    if (result.isSuccess()) {
                        showShortToast("新的登录密码已发送至您的手机号，请注意查收！");
                    } else {
                        result.showError();
                    }

                } catch (IOException | NullPointerException | JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                titleBar.mRightLayout.setEnabled(true);

                // onFailure covers network and conversion errors, where there is no response to
                // parse.
                showShortToast(R.string.load_result_fail);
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

    @OnClick(R.id.tv_save)
    public void onViewClicked() {
        String oldPwd = etOldPwd.getText().toString();
        String newPwd = etNewPwd.getText().toString();
        String newPwdAgain = etNewPwdAgain.getText().toString();

        // The checks run in field order and stop at the first failure, so each tap shows at most
        // one toast: with the old password filled and the new one empty, only "请输入新密码！" appears
        // and the confirm field is never examined.
        if (isEmpty(oldPwd)) {
            showShortToast("请输入原密码！");
            return;
        }
        if (isEmpty(newPwd)) {
            showShortToast("请输入新密码！");
            return;
        }
        if (isEmpty(newPwdAgain)) {
            showShortToast("请再次输入新密码！");
            return;
        }
        // The comparison is exact and case-sensitive, so "abc" and "abc " count as different.
        if (!newPwd.equals(newPwdAgain)) {
            showShortToast("密码输入不一致，请重新输入！");
            return;
        }

        // Save stays disabled until onResponse or onFailure runs, which prevents duplicate reset
        // calls.
        tvSave.setEnabled(false);
        // Only the action name and the old and new passwords are sent; entity is not consulted
        // here, unlike in forgetPwd.
        request.resetPwd("reset", oldPwd, newPwd).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                tvSave.setEnabled(true);

                try {
                    String str = response.body().string();
                    LogUtil.e(str);
                    ResultEntity result = parseResult(str);
                    if (result == null)
                        return;

                    if (result.isSuccess()) {
                        showShortToast("密码修改成功！");
                    } else {
                        result.showError();
                    }

                } catch (IOException | NullPointerException | JsonSyntaxException e) {
                    // Unlike forgetPwd, a read or parse failure here also shows the data_fail
                    // toast.
                    showShortToast(R.string.data_fail);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                tvSave.setEnabled(true);

                showShortToast(R.string.load_result_fail);
            }
        });
    }
}
