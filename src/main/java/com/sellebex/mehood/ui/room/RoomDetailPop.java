/*
 * Shows a bottom-anchored popup for one room, filled once in the constructor from the
 * RoomEntity.RoomsBean passed in. It holds a swipe-only picture carousel, the room name, seven
 * labelled attribute lines and a vertical list of services. The constructor binds the annotated
 * fields against getContentView() before using any of them, then sizes the window and fills each
 * view. Opening and closing slide the panel vertically over 300 ms, and tapping the close image
 * dismisses it.
 */
package com.sellebex.mehood.ui.room;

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
import com.sellebex.mehood.ui.banner.ImageBannerAdapter;
import com.sellebex.mehood.util.ScreenUtil;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;

public class RoomDetailPop extends BasePop {

    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.tv_room_name)
    TextView tvRoomName;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.tv_floor)
    TextView tvFloor;
    @BindView(R.id.tv_internet)
    TextView tvInternet;
    @BindView(R.id.tv_smoke)
    TextView tvSmoke;
    @BindView(R.id.tv_bed_add)
    TextView tvBedAdd;
    @BindView(R.id.tv_bed_type)
    TextView tvBedType;
    @BindView(R.id.tv_window)
    TextView tvWindow;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;


    public RoomDetailPop(Context context, RoomEntity.RoomsBean bean) {
        super(context);
        this.context = context;
        // Must come before every line below, because the @BindView fields stay null until this
        // call fills them from the content view.
        ButterKnife.bind(this, getContentView());
        setPopupGravity(Gravity.BOTTOM);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Caps the wrap-content height at three quarters of the screen. For example, a
        // 2000-pixel-tall screen gives a maximum of 1500, and the int cast drops any fraction.
        setMaxHeight((int) (ScreenUtil.getScreenHeight(context) * 0.75));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackground(R.color.black_t50);
        //设置banner数据
        banner.setAdapter(new ImageBannerAdapter(bean.getPictures()));
        banner.setIndicator(new RectangleIndicator(context));
        banner.setIndicatorNormalWidth(20);
        banner.setIndicatorSelectedColorRes(R.color.white);
        banner.setIndicatorNormalColorRes(R.color.black_t10);
        // With auto loop off, pictures change only when the user swipes.
        banner.isAutoLoop(false);
        tvRoomName.setText(bean.getName());
        // Each attribute line is a fixed Chinese label followed by the raw value. Java string
        // concatenation shows a null value as the text "null".
        tvArea.setText("面积:" + bean.getAttributes().getArea());
        tvFloor.setText("楼层:" + bean.getAttributes().getFloor());
        tvInternet.setText("wifi:" + bean.getAttributes().getInternet());
        tvSmoke.setText("无烟:" + bean.getAttributes().getSmoke());
        tvBedAdd.setText("加床:" + bean.getAttributes().getBed_add());
        tvWindow.setText("窗户:" + bean.getAttributes().getWindow());
        tvBedType.setText("床型:" + bean.getAttributes().getBed_type());
        //初始化 RecyclerView
        LinearLayoutManager manager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(manager);
        // Stops the list from taking part in nested scrolling with a scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        // One room_detail_item row is shown for each entry in the bean's services.
        RoomDetailAdapter adapter = new RoomDetailAdapter(R.layout.room_detail_item,bean.getServices());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.room_detail_pop);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Moves from offset fraction 1.0 to 0.0 over 300 ms. The dismiss animation below runs the
        // same path in reverse.
        return getTranslateVerticalAnimation(1.0F, 0.0F, 300);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0.0F, 1.0F, 300);
    }

    @OnClick(R.id.img_close)
    public void onViewClicked() {
        dismiss();
    }
}
