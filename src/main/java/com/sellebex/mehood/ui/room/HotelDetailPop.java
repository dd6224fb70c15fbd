/*
 * Shows a hotel's pictures, name, address, score, comment count and summary in a popup anchored to
 * the bottom, filled once from the HotelDetailEntity passed to the constructor. bindView binds the
 * annotated fields, sizes the popup, sets up the banner and writes the texts. Taps on four views
 * reach onViewClicked, which opens navigation, offers to dial, closes the popup, or closes it and
 * notifies the registered OnClick.
 */
package com.sellebex.mehood.ui.room;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sellebex.mehood.R;
import com.sellebex.mehood.base.BasePop;
import com.sellebex.mehood.ui.banner.ImageBannerAdapter;
import com.sellebex.mehood.ui.hotel.HotelDetailEntity;
import com.sellebex.mehood.ui.map.NavigationActivity;
import com.sellebex.mehood.util.ScreenUtil;
import com.sellebex.mehood.widget.dialog.ActionSheetDialog;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;

public class HotelDetailPop extends BasePop {
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.tv_hotel_name)
    TextView tvHotelName;
    @BindView(R.id.tv_hotel_address)
    TextView tvHotelAddress;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.tv_comment_num)
    TextView tvCommentNum;
    @BindView(R.id.tv_info)
    TextView tvInfo;

    /**
     * bindView and the navigation and phone cases dereference this without checks, so it must be
     * non-null.
     */
    private HotelDetailEntity mData;
    /**
     * Optional; only the ll_comment case reads it, and that case checks it for null first.
     */
    private OnClick onClick;

    public HotelDetailPop(Context context, HotelDetailEntity data) {
        super(context);
        this.context = context;
        // Assigned before bindView because bindView reads it.
        this.mData = data;

        bindView();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.hotel_detail_pop);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return getTranslateVerticalAnimation(1f, 0, 300);// 从下向上动画
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1f, 300);// 从上向下动画
    }

    private void bindView() {
        // Binds the @BindView fields and the @OnClick method to the content view; every later line
        // here needs those fields.
        ButterKnife.bind(this, getContentView());

        setPopupGravity(Gravity.BOTTOM);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The height wraps its content but is capped at three quarters of the screen; for example,
        // a 2000 px screen gives a cap of 1500 px, and the cast drops any fraction.
        setMaxHeight((int) (ScreenUtil.getScreenHeight(context) * 0.75));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackground(R.color.black_t50);

        banner.setAdapter(new ImageBannerAdapter(mData.getPictures()));

        banner.setIndicator(new RectangleIndicator(context));
        banner.setIndicatorNormalWidth(20);
        banner.setIndicatorSelectedColorRes(R.color.white);
        banner.setIndicatorNormalColorRes(R.color.black_t10);
        banner.setLoopTime(3000);

        tvHotelName.setText(mData.getName());
        tvHotelAddress.setText(mData.getAddress().getInformation());
        // Plain string concatenation, so a value of 4.5 shows as 4.5分.
        tvScore.setText(mData.getStar() + "分");
        tvCommentNum.setText(mData.getComment() + "评论");

        tvInfo.setText(mData.getSummary());
    }

    @butterknife.OnClick({R.id.fl_navigation, R.id.fl_tel, R.id.img_close, R.id.ll_comment})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_navigation:
                Intent intent = new Intent(context, NavigationActivity.class);
                intent.putExtra("name", mData.getName());
                intent.putExtra("address", mData.getAddress().getInformation());
                intent.putExtra("lat", mData.getCoordinate().getLat());
                intent.putExtra("lng", mData.getCoordinate().getLng());
                context.startActivity(intent);
                break;
            case R.id.fl_tel:
                callPhone(mData.getTel());
                break;
            case R.id.img_close:
                dismiss();
                break;
            case R.id.ll_comment:
                // The popup is dismissed before the callback runs; with no listener set, this case
                // only closes the popup.
                dismiss();

                if (onClick != null)
                    onClick.comment();
                break;
        }
    }

    /**
     * Keeps a single listener, so a later call replaces it and passing null removes it.
     */
    public void setOnClickListener(OnClick onClick) {
        this.onClick = onClick;
    }

    public interface OnClick {
        void comment();
    }

    /**
     * Shows an action sheet with one item labelled with the number. Picking that item opens the
     * dialer through ACTION_DIAL with the number filled in, which does not place the call itself.
     * Cancel only closes the sheet.
     */
    public void callPhone(final String phoneNum) {
        new ActionSheetDialog(context).builder()
                .addSheetItem("呼叫" + phoneNum,
                        ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int index) {
                                Intent intent = new Intent(Intent.ACTION_DIAL);
                                intent.setData(Uri.parse("tel:" + phoneNum));
                                context.startActivity(intent);
                            }
                        }).setOnCancelClickListener(new ActionSheetDialog.OnCancelClickListener() {
            @Override
            public void onCancelClick(Dialog dialog) {
                dialog.dismiss();
            }
        }).show();
    }

}
