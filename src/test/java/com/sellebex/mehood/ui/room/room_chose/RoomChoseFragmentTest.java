/*
 * Drives the online room-choice screen for order 1001 under Robolectric. Each test opens the order
 * detail through OrderScreens, taps one of its choose buttons, and reaches into the fragment tree:
 * child fragment "0" holds the first building's floor list, and each floor's room grid is a nested
 * fragment tagged by its index. A cell's state is read from its background drawable, and the picks
 * from the tv_chose text. The tests cover the per-order room limit, confirming back to the detail
 * and backend, a second round for a missing room, and picking after the activity is stopped or
 * recreated.
 */
package com.sellebex.mehood.ui.room.room_chose;

import static com.sellebex.mehood.ui.order.OrderScreens.rows;
import static com.sellebex.mehood.ui.order.OrderScreens.shown;
import static com.sellebex.mehood.ui.order.OrderScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.sellebex.mehood.Host;
import com.sellebex.mehood.R;
import com.sellebex.mehood.ui.MainActivity;
import com.sellebex.mehood.ui.order.OrderDetailFragment;
import com.sellebex.mehood.ui.order.OrderScreens;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * A 1600dp-tall screen lets the lists lay out more rows at once, since a RecyclerView creates
 * views only for rows that fit.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class RoomChoseFragmentTest {
    /**
     * Kept to drive the lifecycle: pause, stop, start, resume and recreate.
     */
    private ActivityController<MainActivity> main;
    /**
     * The current activity, which the helpers read; it must be reset after recreate.
     */
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        Host.start();
        Host.signIn("13800138000");
        main = Host.main();
        activity = main.get();
    }

    /** Job 37: 在线选房 for a two-room order: pick two free rooms of its type, no third; the detail shows them. */
    @Test
    public void chooseRoomsForTheOrder() {
        View detail = OrderScreens.detail(activity, 1001).getRootView();
        // A fresh two-room order shows only the first choose button, not the choose-again row.
        assertTrue(shown(detail, R.id.tv_chose_room) && !shown(detail, R.id.ll_chose_again));
        View screen = open(detail, R.id.tv_chose_room);
        assertEquals("1幢", Host.text(rows(list(screen)).get(0), R.id.tv_name));
        List<View> floors = rows(floorList(), 2);
        assertEquals("3F", Host.text(floors.get(0), R.id.tv_name));
        assertEquals("10F", Host.text(floors.get(1), R.id.tv_name));
        // Floor 3: the order's room type, all free.
        assertEquals(R.drawable.can_chose, background(cell(grid(0), "301")));
        // Two picks fill the two-room limit; a third tap is refused with a toast, and that cell
        // stays can_chose.
        cell(grid(0), "301").performClick();
        cell(grid(0), "302").performClick();
        assertEquals(R.drawable.have_chose, background(cell(grid(0), "302")));
        cell(grid(0), "303").performClick();
        assertEquals("只能选择2间哦~", Host.toast());
        assertEquals(R.drawable.can_chose, background(cell(grid(0), "303")));
        // Tapping a picked room unpicks it and frees a place, so 303 can then be taken; tv_chose
        // lists the picks in pick order, each followed by a comma.
        cell(grid(0), "301").performClick();
        cell(grid(0), "303").performClick();
        assertEquals("302,303,", Host.text(screen, R.id.tv_chose));
        // Floor 10 holds another room type: taken, a tap changes nothing.
        floors.get(1).performClick();
        // The second floor's grid fragment is made only when its floor is tapped, so the test
        // waits for it to exist and fill.
        Host.waitFor(() -> grid(1) != null && !rows(grid(1)).isEmpty());
        assertEquals(R.drawable.cant_chose, background(cell(grid(1), "1001")));
        cell(grid(1), "1001").performClick();
        assertEquals("302,303,", Host.text(screen, R.id.tv_chose));

        // Confirming saves the picks and returns to the detail, which shows them without the
        // trailing comma.
        tap(screen, R.id.tv_sure);
        Host.waitFor(() -> Host.screen(activity) instanceof OrderDetailFragment && "302,303".equals(Host.text(detail, R.id.tv_room)));
        assertEquals("预定成功", Host.toast());
        assertEquals(List.of("302", "303"), Host.backend().order(1001).arrangement);
        // With both rooms placed, the choose-again row shows and neither choose button does.
        assertTrue(shown(detail, R.id.ll_chose_again) && !shown(detail, R.id.tv_chose_room_again) && !shown(detail, R.id.tv_chose_room));
    }

    /** Job 37: nothing picked is refused; one of two rooms leaves 继续选房, which allows only the one left. */
    @Test
    public void chooseAgainWhileRoomsAreMissing() {
        View detail = OrderScreens.detail(activity, 1001).getRootView();
        View screen = open(detail, R.id.tv_chose_room);
        rows(floorList(), 2);
        // Confirming with nothing picked is refused, and the screen stays open.
        tap(screen, R.id.tv_sure);
        assertEquals("请选择房间", Host.toast());
        // Picking one of the two rooms and confirming leaves one room missing, which brings up
        // tv_chose_room_again.
        cell(grid(0), "304").performClick();
        tap(screen, R.id.tv_sure);
        Host.waitFor(() -> Host.screen(activity) instanceof OrderDetailFragment && "304".equals(Host.text(detail, R.id.tv_room)));
        assertTrue(shown(detail, R.id.tv_chose_room_again));

        screen = open(detail, R.id.tv_chose_room_again);
        rows(floorList(), 2);
        // 304 is now this order's: taken; one more room only.
        assertEquals(R.drawable.cant_chose, background(cell(grid(0), "304")));
        cell(grid(0), "301").performClick();
        cell(grid(0), "302").performClick();
        assertEquals("只能选择1间哦~", Host.toast());
        tap(screen, R.id.tv_sure);
        // The detail lists the old room, then the new one, and hides the again button once both
        // rooms are placed.
        Host.waitFor(() -> Host.screen(activity) instanceof OrderDetailFragment && "304,301".equals(Host.text(detail, R.id.tv_room)));
        assertFalse(shown(detail, R.id.tv_chose_room_again));
    }

    /** Job 37: after the app was left and opened again, a picked room still shows in the choice. */
    @Test
    public void choiceFollowsAfterLeavingTheApp() {
        View detail = OrderScreens.detail(activity, 1001).getRootView();
        View screen = open(detail, R.id.tv_chose_room);
        rows(floorList(), 2);
        // Stopping and restarting through the controller stands for leaving the app and coming
        // back, keeping the same activity and fragments.
        main.pause().stop();
        main.start().resume();
        cell(grid(0), "301").performClick();
        assertEquals("301,", Host.text(screen, R.id.tv_chose));
    }

    /** Job 37: the screen rebuilt after a rotation loads its rooms again, and a pick still shows. */
    @Test
    public void rotatedScreenStillChooses() {
        open(OrderScreens.detail(activity, 1001).getRootView(), R.id.tv_chose_room);
        rows(floorList(), 2);
        // recreate destroys the activity and builds a new one with its fragments restored;
        // activity is reassigned so that building and grid look in the new one.
        main.recreate();
        activity = main.get();
        // The restored floor grid loads its rooms again before a pick can be made.
        Host.waitFor(() -> grid(0) != null && !rows(grid(0)).isEmpty());
        cell(grid(0), "301").performClick();
        assertEquals("301,", Host.text(((RoomChoseFragment) Host.screen(activity)).getRootView(), R.id.tv_chose));
    }

    /**
     * Taps the given detail button, then waits until the choice fragment has a root view and its
     * first building fragment, and returns that root view.
     */
    private View open(View detail, int button) {
        tap(detail, button);
        Host.waitFor(() -> Host.screen(activity) instanceof RoomChoseFragment
                && ((RoomChoseFragment) Host.screen(activity)).getRootView() != null
                && building() != null);
        return ((RoomChoseFragment) Host.screen(activity)).getRootView();
    }

    private static RecyclerView list(View root) {
        return root.findViewById(R.id.recycler_view);
    }

    /**
     * The first building's fragment, tagged "0" in the choice screen's child fragment manager;
     * null until it is added.
     */
    private Fragment building() {
        return Host.screen(activity).getChildFragmentManager().findFragmentByTag("0");
    }

    private RecyclerView floorList() {
        return list(building().getView());
    }

    /** The room grid of the first building's floor at index, null before it is shown. */
    private RecyclerView grid(int floor) {
        // Floor fragments live in the building fragment's own child manager, tagged with the floor
        // index as text.
        Fragment in = building().getChildFragmentManager().findFragmentByTag(String.valueOf(floor));
        return in == null || in.getView() == null ? null : list(in.getView());
    }

    /**
     * Finds a cell by its room-number text; a missing room fails the test with that number instead
     * of a null pointer later.
     */
    private static View cell(RecyclerView grid, String no) {
        for (View row : rows(grid)) {
            if (no.equals(Host.text(row, R.id.tv_room))) {
                return row;
            }
        }
        throw new AssertionError("no room " + no);
    }

    /**
     * Returns the resource id that the room label's background was created from, which is how a
     * cell's state is read.
     */
    private static int background(View cell) {
        return shadowOf(cell.findViewById(R.id.tv_room).getBackground()).getCreatedFromResId();
    }
}
