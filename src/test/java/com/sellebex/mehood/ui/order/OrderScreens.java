package com.sellebex.mehood.ui.order;

import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.sellebex.mehood.Host;
import com.sellebex.mehood.R;
import com.sellebex.mehood.ui.MainActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Test helper for the order screens: the orders tab, its pages and rows, the order detail. */
public final class OrderScreens {
    private OrderScreens() {
    }

    /** Taps the orders tab (the user is signed in) and returns its fragment. */
    public static OrderFragment ordersTab(MainActivity activity) {
        activity.findViewById(R.id.radio_2).performClick();
        Host.waitFor(() -> Host.screen(activity).getChildFragmentManager().findFragmentByTag("1") != null);
        return (OrderFragment) Host.screen(activity).getChildFragmentManager().findFragmentByTag("1");
    }

    /** The list of the status page at index (0 全部, 1 待付款, 2 待入住, 3 已完成). */
    public static RecyclerView page(OrderFragment tab, int index) {
        ViewPager pager = tab.getRootView().findViewById(R.id.view_pager);
        OrderContentFragment page = (OrderContentFragment) ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(index);
        return page.getRootView().findViewById(R.id.recycler_view);
    }

    /** The row views the list shows now (the empty view counts as one row). */
    public static List<View> rows(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        List<View> rows = new ArrayList<>();
        if (list.getAdapter() == null) {
            return rows;
        }
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null) {
                rows.add(holder.itemView);
            }
        }
        return rows;
    }

    /** Waits until the list shows the number of rows given. */
    public static List<View> rows(RecyclerView list, int count) {
        Host.waitFor(() -> rows(list).size() == count);
        return rows(list);
    }

    /** Opens the order detail by the nav action, as a row tap does, and waits for its content. */
    public static OrderDetailFragment detail(MainActivity activity, int did) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", did);
        Host.nav(activity).navigate(R.id.action_mainFragment_to_orderDetailFragment, bundle);
        Host.waitFor(() -> Host.screen(activity) instanceof OrderDetailFragment
                && ((OrderDetailFragment) Host.screen(activity)).getRootView() != null
                && !Host.text(((OrderDetailFragment) Host.screen(activity)).getRootView(), R.id.tv_order_no).isEmpty());
        return (OrderDetailFragment) Host.screen(activity);
    }

    /** Taps a view and lets the main looper run (ButterKnife takes one tap per looper turn). */
    public static void tap(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static boolean shown(View root, int id) {
        return root.findViewById(id).getVisibility() == View.VISIBLE;
    }
}
