/*
 * Supplies a ViewPager with one RoomChoseContentFragmentIn per floor and titles each page with the
 * floor number plus "F", so floor 5 reads "5F".
 */
package com.sellebex.mehood.ui.room.room_chose;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class PagerAdapter extends FragmentPagerAdapter {
    private List<RoomChoseEntity.FloorBean> mData;

    public PagerAdapter(FragmentManager fm, List<RoomChoseEntity.FloorBean> mData) {
        // With this behaviour only the page on screen reaches the resumed state, and the others
        // stop at started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.mData = mData;
    }

    @Override
    public Fragment getItem(int i) {
        // A new fragment is built on each call, but FragmentPagerAdapter asks only for positions
        // that have no fragment kept by the manager.
        return new RoomChoseContentFragmentIn(mData.get(i));
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mData.get(position).getFloor() + "F";
    }
}
