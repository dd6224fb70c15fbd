/*
 * Loads the member rules text and shows it as is. loadData sends the getPrivateInfo request
 * through the inherited request object and puts the raw response body into tvInfo; the other
 * lifecycle hooks have nothing to do.
 */
package com.sellebex.mehood.ui.my;

import android.view.View;
import android.widget.TextView;

import androidx.navigation.Navigation;

import butterknife.BindView;

import com.sellebex.mehood.R;
import com.sellebex.mehood.base.BaseFragment;
import com.sellebex.mehood.util.LogUtil;
import com.sellebex.mehood.widget.TitleBar;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 会员规则。和预订须知一样，返回内容不经解析直接显示。
 */
public class PrivateFragment extends BaseFragment {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_info)
    TextView tvInfo;

    @Override
    protected int getLayoutRes() {
        return R.layout.private_fragment;
    }

    @Override
    protected void initHeaderView() {
        titleBar.setTitleText("会员规则");
        titleBar.isShowBackImageView(true);
        titleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigation.findNavController(v).navigateUp();
            }
        });
    }

    @Override
    protected void loadData(View view) {
        request.getPrivateInfo().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // string() reads the whole body at once. For a non-success response Retrofit's
                    // body() is null, so the NullPointerException is caught below and the text
                    // view stays unchanged.
                    String result = response.body().string();
                    LogUtil.e(result);
                    tvInfo.setText(result);
                } catch (IOException | NullPointerException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Runs when the call ends without any response, for example with no network; only
                // a toast is shown.
                showShortToast(R.string.load_result_fail);
            }
        });
    }

    @Override
    protected void setErrorView() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void setData() {

    }
}
