/*
 * Shows a bottom popup that lists per-night prices for a reservation and the total to pay. The
 * constructor binds the views and caps the popup at 65% of screen height. It fills the list
 * through PriceAdapter using the same room count. It then sums the nightly prices, multiplies by
 * rooms, applies the coupon if one is given, and shows the total with two decimals.
 */
package com.sellebex.mehood.ui.reserve;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sellebex.mehood.R;
import com.sellebex.mehood.base.BasePop;
import com.sellebex.mehood.ui.coupon.CouponEntity;
import com.sellebex.mehood.util.ScreenUtil;

import java.text.DecimalFormat;
import java.util.List;

public class PriceDetailPop extends BasePop {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_coupon)
    TextView tvCoupon;
    public PriceDetailPop(Context context, List<PriceEntity.PricesBean> data, int num, CouponEntity couponEntity) {
        super(context);
        // Binding has to run first, because recyclerView, tvPrice and tvCoupon are used further
        // down in this constructor.
        ButterKnife.bind(this, getContentView());
        setPopupGravity(Gravity.BOTTOM);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setMaxHeight((int) (ScreenUtil.getScreenHeight(context) * 0.65));
        setBackground(R.color.black_t50);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        PriceAdapter adapter = new PriceAdapter(R.layout.price_item, data, num);
        recyclerView.setAdapter(adapter);

        double price = 0;
        for (PriceEntity.PricesBean entity : data) {
            price += entity.getPrice();
        }
        // For example, nights of 100 and 120 with 2 rooms give 440 before any coupon.
        price = price * num;
        if (couponEntity == null) {
            tvCoupon.setText("未使用");
        } else {
            tvCoupon.setText(couponEntity.getName());
            int size = data.size();
            if(couponEntity.getType().equals("RF")){
                // RF coupon: one room of the first night is priced at price * coupon value
                double amount = 0;
                // The loop rebuilds the total from scratch and replaces the earlier sum. For
                // nights of 100 and 120, 2 rooms and coupon value 0.8, it gives 80 + 100 + 240 =
                // 420. With an empty list it gives 0.
                for (int i = 0; i < size; i++) {
                    PriceEntity.PricesBean pricesBean = data.get(i);
                    if(i == 0){
                        amount += pricesBean.getPrice() * couponEntity.getPrice();
                        amount += pricesBean.getPrice() * (num - 1);
                    }else {
                        amount += pricesBean.getPrice() * num;
                    }
                }
                price = amount;
            } else {
                // Any other coupon type subtracts a flat amount from the whole stay; for example,
                // 440 with a 50 coupon shows ￥390.00.
                price -= couponEntity.getPrice();
            }
        }

        // Pattern 0.00 always prints two decimals, unlike the 0.## used in the list rows.
        DecimalFormat df = new DecimalFormat("0.00");
        tvPrice.setText("￥" + df.format(price));

    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.price_pop);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Slides the popup up from below into place over 300 ms; the dismiss animation runs the
        // same movement in reverse.
        return getTranslateVerticalAnimation(1, 0,300);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 300);
    }
    /**
     * The close button only dismisses the popup and passes nothing back.
     */
    @OnClick(R.id.img_close)
    public void onViewClicked() {
        dismiss();
    }
}
