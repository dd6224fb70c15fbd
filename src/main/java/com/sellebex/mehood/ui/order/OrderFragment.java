/*
 * Builds the order screen from four fixed status tabs, each an OrderContentFragment that loads its
 * own list. The search keyword is stored on the application object, so it outlives this screen and
 * is put back into the box when the header is set up. A search click saves the new keyword, hands
 * it to every page, then posts OrderEvent(1) so the pages reload.
 */
package com.sellebex.mehood.ui.order;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.sellebex.mehood.R;
import com.sellebex.mehood.base.BaseFragment;
import com.sellebex.mehood.widget.TitleBar;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单：按状态分页签，每页一个 OrderContentFragment，顶部搜索框的关键字交给每一页
 */
public class OrderFragment extends BaseFragment {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * Tabs in display order; index i here matches page i in fragmentList and in the adapter.
     */
    private List<OrderTypeEntity> mData;
    private List<OrderContentFragment> fragmentList;

    public OrderFragment() {
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.order_fragment;
    }

    @Override
    protected void initHeaderView() {
        titleBar.setTitleText("订单");
        // 显示上次搜索的关键字
        etSearch.setText(myApp.getSearchOrder());
        initView();
    }

    @Override
    protected void loadData(View view) {
        // 各页签自己请求数据
    }

    @Override
    protected void setErrorView() {

    }

    @Override
    protected void initView() {
        // 订单状态：0 全部，1 待付款，3 待入住，4 已完成
        mData = new ArrayList<>();
        mData.add(new OrderTypeEntity(0, "全部"));
        mData.add(new OrderTypeEntity(1, "待付款"));
        mData.add(new OrderTypeEntity(3, "待入住"));
        mData.add(new OrderTypeEntity(4, "已完成"));
        setData();
    }

    @Override
    protected void setData() {
        String key = getKey();
        fragmentList = new ArrayList<>();
        for (OrderTypeEntity entity : mData) {
            // Each page gets its status and the current keyword at construction, so its first load
            // already uses the saved search.
            fragmentList.add(new OrderContentFragment(entity, key));
        }
        // 页签都保留，搜索时每一页都能刷新
        viewPager.setOffscreenPageLimit(fragmentList.size() - 1);
        // With this behavior only the visible page reaches the resumed state; the other pages stop
        // at started.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mData.get(position).getName();
            }
        });
    }

    /**
     * 搜索：保存关键字，交给每一页，再通知各页重新加载（setKey 本身不请求）
     */
    @OnClick(R.id.tv_search)
    public void onViewClicked() {
        // Trimmed so that leading or trailing spaces are neither saved nor sent as part of the
        // keyword.
        myApp.setSearchOrder(etSearch.getText().toString().trim());
        // Read back through getKey so an empty box becomes null before it reaches the pages.
        String key = getKey();
        for (OrderContentFragment fragment : fragmentList) {
            fragment.setKey(key);
        }
        EventBus.getDefault().post(new OrderEvent(1));
    }

    // 关键字为空时不传
    private String getKey() {
        String key = myApp.getSearchOrder();
        return isEmpty(key) ? null : key;
    }
}
