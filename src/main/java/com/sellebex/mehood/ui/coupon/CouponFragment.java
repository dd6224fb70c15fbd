/*
 * Shows the user's coupons as a read-only list. loadData first checks the stored token: with none
 * it leaves the screen without a request, otherwise getUserCoupon fetches the list and parses it
 * straight into a List of CouponEntity. On success initView calls setData, which builds a
 * CouponAdapter with selection turned off over that list. Every failure goes through setErrorView,
 * and retry from the error view runs loadData again.
 */
package com.sellebex.mehood.ui.coupon;

import android.view.View;

import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.sellebex.mehood.R;
import com.sellebex.mehood.base.BaseFragment;
import com.sellebex.mehood.base.MyApp;
import com.sellebex.mehood.base.ResultEntity;
import com.sellebex.mehood.util.LogUtil;
import com.sellebex.mehood.widget.TitleBar;
import com.sellebex.mehood.widget.state_layout.StateLayout;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CouponFragment extends BaseFragment {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.state_layout)
    StateLayout stateLayout;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    private List<CouponEntity> mData;

    @Override
    protected void initHeaderView() {
        titleBar.isShowBackImageView(true);
        titleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigation.findNavController(v).navigateUp();
            }
        });
        titleBar.setTitleText("优惠券");
        stateLayout.setOnViewClick(new StateLayout.OnViewClick() {
            @Override
            public void onError() {
                loadData(mRootView);
            }
        });
    }

    @Override
    protected void loadData(View view) {
        stateLayout.showProgressView();
        // With no token the progress view stays up while navigation moves back, and no request is
        // sent.
        if(isEmpty(MyApp.getInstances().getToken())){
            Navigation.findNavController(view).navigateUp();
        }else{
            getUserCoupon();
        }
    }

    @Override
    protected void setErrorView() {
        stateLayout.showErrorView();
    }

    private void getUserCoupon() {
        // The arguments are passed exactly as written; the response body is the coupon list
        // itself, not a wrapper object.
        request.getCoupon("coupons",0,"").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String result = response.body().string();
                    LogUtil.e(result);
                    ResultEntity resultEntity = parseResult(result);
                    if (resultEntity == null) {
                        // An envelope that can't be read gets the error view plus a toast; a
                        // failure reported by the server gets the error view and the entity's own
                        // error handling.
                        setErrorView();
                        showShortToast(R.string.data_fail);
                    } else {
                        if (resultEntity.isSuccess()) {
                            Type type = new TypeToken<List<CouponEntity>>() {
                            }.getType();
                            // The same raw text that passed parseResult is parsed again, this time
                            // as the list.
                            mData = parseData(result, type);
                            initView();
                        } else {
                            setErrorView();
                            resultEntity.showError();
                        }
                    }
                } catch (IOException | NullPointerException | JsonSyntaxException e) {
                    setErrorView();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                setErrorView();
                showShortToast(R.string.load_result_fail);
            }
        });
    }

    @Override
    protected void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        setData();
    }

    @Override
    protected void setData() {
        stateLayout.showContentView();
        // false hides the selection circle on every row, so coupons here can only be viewed and
        // expanded.
        CouponAdapter couponAdapter = new CouponAdapter(R.layout.coupon_item,mData,false);
        // An empty list shows view_empty_coupom inside the RecyclerView while the state layout
        // stays on content.
        couponAdapter.setEmptyView(R.layout.view_empty_coupom, recyclerView);
        recyclerView.setAdapter(couponAdapter);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.coupon_activity;
    }
}
