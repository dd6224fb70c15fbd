/*
 * Lets the user type a hotel keyword and opens the hotel list with it. initHeaderView prefills the
 * box from the app singleton, and onViewClicked writes the new keyword back there before
 * navigating, so the next visit starts with it.
 */
package com.sellebex.mehood.ui.hotel;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.navigation.Navigation;

import butterknife.BindView;
import butterknife.OnClick;

import com.sellebex.mehood.R;
import com.sellebex.mehood.base.BaseFragment;
import com.sellebex.mehood.base.MyApp;
import com.sellebex.mehood.widget.TitleBar;

/**
 * 搜索酒店：输入关键字后进入酒店列表，上一次的关键字保存在MyApp的search里
 */
public class SearchHotelFragment extends BaseFragment {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.et_search)
    EditText etSearch;

    @Override
    protected int getLayoutRes() {
        return R.layout.search_hotel_activity;
    }

    @Override
    protected void initHeaderView() {
        titleBar.setTitleText("搜索酒店");
        titleBar.isShowBackImageView(true);
        titleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigation.findNavController(v).navigateUp();
            }
        });
        // 带出上一次搜索的关键字
        etSearch.setText(MyApp.getInstances().getSearch());
        // Puts the cursor after the prefilled text; for example, a 5-character keyword leaves it
        // at index 5, so typing appends.
        etSearch.setSelection(etSearch.getText().length());
    }

    @Override
    protected void loadData(View view) {
        // 没有要请求的数据
    }

    @Override
    protected void setErrorView() {
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void setData() {
    }

    @OnClick(R.id.tv_search)
    public void onViewClicked(View view) {
        // Trimmed before it is saved and sent, so surrounding spaces never reach the list screen;
        // an empty box still navigates, with an empty key.
        String key = etSearch.getText().toString().trim();
        MyApp.getInstances().setSearch(key);
        Bundle bundle = new Bundle();
        bundle.putString("key", key);
        Navigation.findNavController(view).navigate(R.id.action_searchHotelFragment_to_hotelListFragment, bundle);
    }
}
