/*
 * Full-screen pager over a list of image URLs passed in the starting intent. It opens at a given
 * index and shows a one-based "current of total" indicator. initHeaderView reads the "data" list
 * and the "position" from the intent. setData attaches an adapter that creates one
 * ImageDetailFragment per URL. It then keeps the indicator text, a format string filled with page
 * number and count, updated as pages are selected.
 */
package com.sellebex.mehood.ui.comment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.sellebex.mehood.R;
import com.sellebex.mehood.base.BaseActivity;
import com.sellebex.mehood.widget.HackyViewPager;

import java.util.ArrayList;

public class ImagePagerActivity extends BaseActivity implements View.OnClickListener {

    private ArrayList<String> mData = new ArrayList<>();

    private HackyViewPager mPager;
    private int position;
    private TextView indicator;

    @Override
    protected int getLayoutRes() {
        return R.layout.image_pager_activity;
    }

    @Override
    public void initHeaderView() {
        setStatusBar(getResources().getColor(R.color.black));
        Intent intent = getIntent();
        // May be null when the extra is absent. The adapter's getCount treats that as zero pages.
        mData = intent.getStringArrayListExtra("data");
        // Zero-based index of the image to open, defaulting to the first.
        position = intent.getIntExtra("position", 0);
    }

    @Override
    public void loadData() {
        initView();
    }

    @Override
    protected void setErrorView() {

    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void initView() {
        mPager = findViewById(R.id.pager);
        indicator = findViewById(R.id.indicator);
        setData();
    }

    @Override
    public void setData() {
        ImagePagerAdapter mAdapter = new ImagePagerAdapter(getSupportFragmentManager(), mData);
        mPager.setAdapter(mAdapter);
        // The indicator starts at 1 whatever the start position is, and onPageSelected rewrites it
        // after the jump below.
        CharSequence text = getString(R.string.viewpager_indicator,
                1, mPager.getAdapter().getCount());
        indicator.setText(text);
        // 更新下标
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int page) {
                // page is zero-based and shown one-based: page 0 of 3 reads 1 and 3.
                CharSequence text = getString(R.string.viewpager_indicator,
                        page + 1,
                        mPager.getAdapter().getCount());
                indicator.setText(text);
            }

        });
        // Runs after the listener is attached, so jumping to index 2 fires onPageSelected and the
        // indicator reads 3 of the total.
        mPager.setCurrentItem(position);

    }

    /**
     * FragmentStatePagerAdapter destroys fragments of pages out of reach and keeps only their
     * saved state. That holds memory down over many full-size images.
     */
    private class ImagePagerAdapter extends FragmentStatePagerAdapter {

        public ArrayList<String> mData;

        public ImagePagerAdapter(FragmentManager fragmentManager, ArrayList<String> mData) {
            super(fragmentManager);
            this.mData = mData;
        }

        @Override
        public int getCount() {
            // A missing list yields an empty pager instead of throwing.
            return mData == null ? 0 : mData.size();
        }

        @Override
        public Fragment getItem(int i) {
            // Creates a new fragment for each position; the URL travels in its arguments.
            return ImageDetailFragment.newInstance(mData.get(i));
        }
    }
}
