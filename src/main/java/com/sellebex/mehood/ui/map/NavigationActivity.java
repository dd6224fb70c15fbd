/*
 * Shows a hotel's name and address and hands its coordinates to an external map app. All four
 * values come from Intent extras read in initHeaderView, which then calls initView, which calls
 * setData to fill the two text views.
 */
package com.sellebex.mehood.ui.map;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sellebex.mehood.R;
import com.sellebex.mehood.base.BaseActivity;
import com.sellebex.mehood.widget.TitleBar;

/**
 * 酒店导航：显示酒店名称和地址，把坐标交给手机上的地图应用
 */
public class NavigationActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_address)
    TextView tvAddress;

    private String name, address;
    private double lat, lng;

    @Override
    protected int getLayoutRes() {
        return R.layout.navigation_activity;
    }

    @Override
    protected void initHeaderView() {
        titleBar.isShowBackImageView(true);
        titleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setTitleText("酒店导航");

        name = getIntent().getStringExtra("name");
        address = getIntent().getStringExtra("address");
        // Missing coordinates default to 0, so the map request would point at latitude 0,
        // longitude 0.
        lat = getIntent().getDoubleExtra("lat", 0);
        lng = getIntent().getDoubleExtra("lng", 0);
        initView();
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void setErrorView() {

    }

    @Override
    protected void initView() {
        setData();
    }

    @Override
    protected void setData() {
        tvName.setText(name);
        tvAddress.setText(address);
    }

    /**
     * 打开地图应用导航，没有可用的地图应用时提示
     */
    @OnClick(R.id.tv_navigation)
    public void onViewClicked() {
        // Builds a geo URI with the point both as the location and as a query labelled by the
        // encoded name; for example, lat 31.2, lng 121.5 and name "A B" give
        // geo:31.2,121.5?q=31.2,121.5(A%20B).
        Uri uri = Uri.parse("geo:" + lat + "," + lng + "?q=" + lat + "," + lng + "(" + Uri.encode(name) + ")");
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            showShortToast("未找到可用的地图应用");
        }
    }
}
