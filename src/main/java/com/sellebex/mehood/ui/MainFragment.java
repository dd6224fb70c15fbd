/*
 * Shows a four-tab bottom bar whose tabs swap child fragments inside fl_content, and turns the id
 * and pid arguments that MainActivity leaves on the graph into navigation to the room or hotel
 * list. loadData builds the four tab fragments and then, through initView, calls setData, which
 * registers with EventBus and shows tab 0. showFragment needs fragmentManager, set in
 * initHeaderView, to be in place before loadData runs, and curPosition holds the index of the tab
 * currently shown. VipEvent and OrderEvent messages switch tabs or open an order's details.
 */
package com.sellebex.mehood.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.navigation.NavArgument;
import androidx.navigation.fragment.NavHostFragment;

import butterknife.BindView;

import com.sellebex.mehood.R;
import com.sellebex.mehood.base.BaseFragment;
import com.sellebex.mehood.base.MyApp;
import com.sellebex.mehood.ui.home.HomeFragment;
import com.sellebex.mehood.ui.my.MyFragment;
import com.sellebex.mehood.ui.my.PrivatePop;
import com.sellebex.mehood.ui.my.login.LoginActivity;
import com.sellebex.mehood.ui.my.vip.VipEvent;
import com.sellebex.mehood.ui.my.vip.VipFragment;
import com.sellebex.mehood.ui.order.OrderEvent;
import com.sellebex.mehood.ui.order.OrderFragment;
import com.sellebex.mehood.util.UpdateUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainFragment extends BaseFragment {


    @BindView(R.id.main_radio)
    RadioGroup main_radio;
    @BindView(R.id.radio_2)
    RadioButton radio2;
    @BindView(R.id.radio_3)
    RadioButton radio3;

    @Override
    protected int getLayoutRes() {
        return R.layout.main_fragment;
    }

    @Override
    protected void initHeaderView() {
        new UpdateUtil(mContext).checkVersion();
        // MainActivity puts the ad's arguments on the graph after its setContentView, which has
        // already made this fragment, so they are read once the activity is set up.
        mRootView.post(this::openFromGraph);

        if (MyApp.getInstances().isShowPrivate()) {
            new PrivatePop(mContext).showPopupWindow();
        }

        // The child manager nests the tab fragments inside this fragment rather than in the
        // activity.
        fragmentManager = getChildFragmentManager();
    }

    /**
     * If both arguments are present, both navigations run in order, so the hotel list ends up on
     * top of the room list.
     */
    private void openFromGraph() {
        Map<String, NavArgument> map = NavHostFragment.findNavController(this).getGraph().getArguments();
        NavArgument idArg = map.get("id");
        NavArgument pidArg = map.get("pid");

        if (idArg != null) {
            // The default value is the boxed Integer that MainActivity stored, so the cast unboxes
            // it.
            int id = (int) idArg.getDefaultValue();
            Bundle bundle = new Bundle();
            bundle.putInt("id", id);
            NavHostFragment.findNavController(this).navigate(R.id.action_mainFragment_to_roomListFragment, bundle);
        }
        if (pidArg != null) {
            String pid = (String) pidArg.getDefaultValue();
            Bundle bundle = new Bundle();
            bundle.putString("pid", pid);
            NavHostFragment.findNavController(this).navigate(R.id.action_mainFragment_to_hotelListFragment, bundle);
        }
    }

    @Override
    protected void setData() {
        // Paired with unregister in onDestroy; EventBus throws if the same subscriber registers
        // twice, so setData must run only once per instance.
        EventBus.getDefault().register(this);
        showFragment(0);
        main_radio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radio_1:
                        showFragment(0);
                        break;
                    case R.id.radio_2:
                        // The orders tab needs a token; without one the login screen opens
                        // instead.
                        if (isEmpty(MyApp.getInstances().getToken())) {
                            startActivity(LoginActivity.class);
                            // The shown tab is checked again, so a tap after login still reaches orders.
                            ((RadioButton) group.getChildAt(curPosition)).setChecked(true);
                        } else {
                            showFragment(1);
                        }
                        break;
                    case R.id.radio_3:
                        showFragment(2);
                        break;
                    case R.id.radio_4:
                        showFragment(3);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private FragmentManager fragmentManager;
    private List<Fragment> fragmentList;
    /**
     * -1 means no tab has been shown yet; otherwise it is the fragmentList index, which must also
     * be the radio button's child index in main_radio.
     */
    private int curPosition = -1;

    @Override
    protected void loadData(View view) {
        // The list order fixes the tab indexes: 0 home, 1 orders, 2 vip, 3 my.
        fragmentList = new ArrayList<>();

        // 添加首页界面实例
        HomeFragment homeFragment = new HomeFragment();
        fragmentList.add(homeFragment);
        OrderFragment orderFragment = new OrderFragment();
        fragmentList.add(orderFragment);
        VipFragment vipFragment = new VipFragment();
        fragmentList.add(vipFragment);
        MyFragment myFragment = new MyFragment();
        fragmentList.add(myFragment);

        initView();
    }

    @Override
    protected void initView() {
        setData();
    }

    /**
     * Hides the previous tab, then either adds the new fragment tagged with its index or shows it
     * again, all in one transaction, so each fragment keeps its state between switches. Example:
     * going from 0 to 2 hides home and adds vip with tag "2"; going back to 0 hides vip and shows
     * home.
     */
    private void showFragment(int index) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (curPosition != -1) {
            Fragment fragment = fragmentList.get(curPosition);
            if (fragment != null) {
                fragmentTransaction.hide(fragment);
            }
        }
        curPosition = index;
        Fragment fragment = fragmentList.get(index);
        if (fragment == null) {
            return;
        }
        if (!fragment.isAdded()) {
            fragmentTransaction.add(R.id.fl_content, fragment, String.valueOf(curPosition));
        } else {
            fragmentTransaction.show(fragment);
        }
        fragmentTransaction.commit();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(VipEvent event) {
        // setChecked fires the radio listener, which shows fragment 2.
        if (event.getIsRefresh() == VipEvent.SHOW) {
            radio3.setChecked(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(OrderEvent event) {
        // State 3 selects the orders tab through the listener, so the login check still applies;
        // state 4 opens order detail for the event's id.
        if (event.getState() == 3) {
            radio2.setChecked(true);
        } else if (event.getState() == 4) {
            Bundle bundle = new Bundle();
            bundle.putInt("id", event.getId());
            NavHostFragment.findNavController(this).navigate(R.id.action_mainFragment_to_orderDetailFragment, bundle);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void setErrorView() {

    }
}
