/*
 * Connects a RoomDetailPop to its inflated views. The constructor looks up each annotated view by
 * id in source, casts it to the field's type and stores it in the popup. It then attaches a click
 * listener to the close image that calls onViewClicked. unbind clears every field and the
 * listener, and can run only once per binding.
 */
package com.sellebex.mehood.ui.room;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellebex.mehood.R;
import com.youth.banner.Banner;

public class RoomDetailPop_ViewBinding implements Unbinder {
    private RoomDetailPop target;

    /**
     * Kept so unbind can remove the listener from the close image later.
     */
    private View view2131296565;

    public RoomDetailPop_ViewBinding(final RoomDetailPop target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has another type. The
        // quoted text names the field in that error.
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        target.tvRoomName = Utils.findRequiredViewAsType(source, R.id.tv_room_name, "field 'tvRoomName'", TextView.class);
        target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
        target.tvFloor = Utils.findRequiredViewAsType(source, R.id.tv_floor, "field 'tvFloor'", TextView.class);
        target.tvInternet = Utils.findRequiredViewAsType(source, R.id.tv_internet, "field 'tvInternet'", TextView.class);
        target.tvSmoke = Utils.findRequiredViewAsType(source, R.id.tv_smoke, "field 'tvSmoke'", TextView.class);
        target.tvBedAdd = Utils.findRequiredViewAsType(source, R.id.tv_bed_add, "field 'tvBedAdd'", TextView.class);
        target.tvBedType = Utils.findRequiredViewAsType(source, R.id.tv_bed_type, "field 'tvBedType'", TextView.class);
        target.tvWindow = Utils.findRequiredViewAsType(source, R.id.tv_window, "field 'tvWindow'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.img_close, "method 'onViewClicked'");
        view2131296565 = view;
        // DebouncingOnClickListener filters out rapid repeated clicks before doClick runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        RoomDetailPop target = this.target;
        // A second call fails here, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.banner = null;
        target.tvRoomName = null;
        target.tvArea = null;
        target.tvFloor = null;
        target.tvInternet = null;
        target.tvSmoke = null;
        target.tvBedAdd = null;
        target.tvBedType = null;
        target.tvWindow = null;
        target.recyclerView = null;

        // Removing the listener means the close image no longer keeps the popup reachable through
        // the target captured by the listener.
        view2131296565.setOnClickListener(null);
        view2131296565 = null;
    }
}
