package com.sellebex.mehood.ui.hotel;

import android.view.View;

import com.sellebex.mehood.Host;
import com.sellebex.mehood.R;
import com.sellebex.mehood.ui.MainActivity;
import com.sellebex.mehood.ui.room.HotelPage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Test helper for the home and hotel list jobs (7-15): the hotel list screen and its rows. */
public final class HotelList {
    private HotelList() {
    }

    /** The hotel names of all the rows of the list under root, laid out at once (none for the empty view). */
    public static List<String> names(View root) {
        Host.pump(50);
        View list = root.findViewById(R.id.recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getTop() + 5000);
        List<String> names = new ArrayList<>();
        for (View row : HotelPage.rows(root, R.id.recycler_view)) {
            if (row.findViewById(R.id.tv_hotel_name) != null) {
                names.add(Host.text(row, R.id.tv_hotel_name));
            }
        }
        return names;
    }

    /** Waits (10 s at most, looper time passing too, for the pull animations) until the hotel list screen shows these hotels, in this order; returns its root. */
    public static View shows(MainActivity main, String... hotels) {
        for (int i = 0; i < 100; i++) {
            if (Host.screen(main) instanceof HotelListFragment && Host.screen(main).getView() != null
                    && names(Host.screen(main).getView()).equals(Arrays.asList(hotels))) {
                return Host.screen(main).getView();
            }
            Host.pump(50);
        }
        throw new AssertionError("the list shows " + names(Host.screen(main).getView()));
    }
}
