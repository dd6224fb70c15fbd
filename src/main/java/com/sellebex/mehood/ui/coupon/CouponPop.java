/*
 * Bottom popup that lists coupons and lets the user pick at most one. A tap on a row toggles
 * isChose on the entities in mData; tv_sure finds the chosen entity and passes it, or null when
 * none is chosen, to the listener set through setOnClickListener, then closes; img_close only
 * closes. mData is the caller's own list, so the choices made here stay on those entities after
 * the popup closes.
 */
package com.sellebex.mehood.ui.coupon;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sellebex.mehood.R;
import com.sellebex.mehood.base.BasePop;
import com.sellebex.mehood.util.ScreenUtil;

import java.util.List;

public class CouponPop extends BasePop{
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private List<CouponEntity> mData;
    private OnClick onClick;
    public CouponPop(Context context,List<CouponEntity> mData) {
        super(context);
        // Must run before recyclerView is used below; it binds the fields and click handlers
        // against the content view built by onCreateContentView.
        ButterKnife.bind(this,getContentView());
        this.mData=mData;
        setPopupGravity(Gravity.BOTTOM);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // The list can grow to 65% of the screen height, e.g. 1300 px on a 2000 px screen.
        setMaxHeight((int) (ScreenUtil.getScreenHeight(context)*0.65));
        setBackground(R.color.black_t50);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        final CouponAdapter couponAdapter = new CouponAdapter(R.layout.coupon_item,mData,true);
        couponAdapter.setEmptyView(R.layout.view_empty_coupom, recyclerView);
        recyclerView.setAdapter(couponAdapter);
        couponAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the chosen coupon clears it; tapping another clears every coupon and
                // then marks that one, so at most one is chosen at any time.
                if(mData.get(position).isChose()){
                    mData.get(position).setChose(false);
                }else{
                    for(CouponEntity couponEntity:mData){
                        couponEntity.setChose(false);
                    }
                    mData.get(position).setChose(true);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.coupon_pop);
    }

    @butterknife.OnClick({R.id.img_close, R.id.tv_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_close:
                dismiss();
                break;
            case R.id.tv_sure:
                CouponEntity item = null;
                // The loop keeps the last chosen entity, which under the single-choice rule is the
                // only one; item stays null when nothing is chosen.
                for(CouponEntity couponEntity:mData){
                    if(couponEntity.isChose()){
                        item = couponEntity;
                    }
                }

                // The listener is optional, and the popup closes whether or not one is set.
                if(onClick!=null){
                    onClick.onChose(item);
                }
                dismiss();
                break;
        }
    }


    public interface OnClick{
       void onChose(CouponEntity item);
    }

    public  void setOnClickListener(OnClick onClick){
        this.onClick=onClick;
    }
    @Override
    protected Animation onCreateShowAnimation() {
        // Slides in from below, from offset 1 to 0 over 300 ms; dismissal runs the same slide in
        // reverse.
        return getTranslateVerticalAnimation(1, 0, 300);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 300);
    }
}
