/*
 * Shows a floor list with the room grid of the chosen floor next to it. initHeaderView builds one
 * RoomChoseContentFragmentIn per floor into fragmentList, in the order of mData, and initFloorList
 * then sets up the list and shows floor 0. Tapping another floor makes it the only chosen one, and
 * showFragment hides the current child page and adds or shows the new one in fl_content.
 * fragmentList, mData and curPosition share one index, so the list rows and the pages must stay in
 * the same order.
 */
package com.sellebex.mehood.ui.room.room_chose;

import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sellebex.mehood.R;
import com.sellebex.mehood.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class RoomChoseContentFragment extends BaseFragment {
    @BindView(R.id.fl_content)
    FrameLayout flContent;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * The child fragment manager keeps the per-floor pages inside this fragment.
     */
    private FragmentManager fragmentManager;
    private List<Fragment> fragmentList;
    /**
     * Index into fragmentList of the page on screen; -1 until the first showFragment, which tells
     * it there is nothing to hide.
     */
    public int curPosition = -1;

    private List<RoomChoseEntity.FloorBean> mData;

    public RoomChoseContentFragment() {
    }

    public RoomChoseContentFragment(List<RoomChoseEntity.FloorBean> data) {
        this.mData = data;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.room_chose_fragment;
    }

    @Override
    protected void initHeaderView() {
        fragmentList = new ArrayList<>();
        fragmentManager = getChildFragmentManager();
        // With no floors, neither the list nor any grid is set up. This also keeps the index 0
        // used in initFloorList in range. A page restored after a rotation has no floors either;
        // RoomChoseFragment loads again and adds new pages.
        if (mData == null || mData.size() <= 0) return;
        for (RoomChoseEntity.FloorBean floorBean : mData) {
            RoomChoseContentFragmentIn fragment = new RoomChoseContentFragmentIn(floorBean);
            fragmentList.add(fragment);
        }

        // Runs after fragmentList is filled because it calls showFragment(0), which reads
        // fragmentList.
        initFloorList();

    }

    private void initFloorList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        FloorChoseAdapter floorChoseAdapter = new FloorChoseAdapter(R.layout.room_chose_floor_item, mData);
        recyclerView.setAdapter(floorChoseAdapter);
        floorChoseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap on the floor already chosen does nothing, so no transaction is committed
                // for the page already shown.
                if (!mData.get(position).isChose()) {
                    // Clearing every flag first leaves the tapped floor as the only chosen one.
                    for (RoomChoseEntity.FloorBean item : mData) {
                        item.setChose(false);
                    }
                    mData.get(position).setChose(true);
                    adapter.notifyDataSetChanged();
                    showFragment(position);
                }
            }
        });
        // Floor 0 is marked and shown during setup, so one grid is visible before any tap.
        mData.get(0).setChose(true);
        showFragment(0);
    }

    /**
     * 描述：显示tab对应的fragment
     */
    private void showFragment(int position) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // Hiding instead of removing keeps each page's views, so switching back shows the page as
        // it was left.
        if (curPosition != -1) {
            Fragment hideFragment = fragmentList.get(curPosition);
            if (hideFragment != null) {
                transaction.hide(hideFragment);
            }
        }
        curPosition = position;
        Fragment fragment = fragmentList.get(curPosition);
        if (fragment == null) {
            return;
        }
        if (!fragment.isAdded()) {
            // A page's first showing adds it with its index as tag, for example "2" for the third
            // floor, and later showings only unhide it.
            transaction.add(R.id.fl_content, fragment, String.valueOf(curPosition));
        } else {
            transaction.show(fragment);
        }
        transaction.commit();
    }

    @Override
    protected void setErrorView() {

    }

    @Override
    protected void loadData(View view) {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void setData() {

    }
}
