/*
 * Hosts the navigation graph and copies two optional intent extras, an int "id" and a string
 * "pid", onto that graph as arguments with default values, for a fragment in the graph to read
 * later. A static flag records whether the activity is between onResume and onPause.
 */
package com.sellebex.mehood.ui;

import androidx.navigation.NavArgument;
import androidx.navigation.Navigation;

import com.sellebex.mehood.R;
import com.sellebex.mehood.base.BaseActivity;

public class MainActivity extends BaseActivity {

    @Override
    protected int getLayoutRes() {
        return R.layout.main_activity;
    }

    @Override
    protected void setData() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initHeaderView() {
        int id = getIntent().getIntExtra("id", 0);
        String pid = getIntent().getStringExtra("pid");

        // getIntExtra falls back to 0, so a missing extra and an explicit id of 0 are both
        // skipped.
        if (id != 0) {
            Navigation.findNavController(this, R.id.nav_host_fragment).getGraph().addArgument("id", new NavArgument.Builder().setDefaultValue(id).build());
        }
        if (pid != null) {
            if (!isEmpty(pid)) {
                Navigation.findNavController(this, R.id.nav_host_fragment).getGraph().addArgument("pid", new NavArgument.Builder().setDefaultValue(pid).build());
            }
        }

    }

    @Override
    protected void loadData() {

    }

    /**
     * Static, so one value is shared by every instance of this activity.
     */
    public static boolean isForeground = false;

    @Override
    public void onResume() {
        isForeground = true;
        super.onResume();
    }

    @Override
    public void onPause() {
        isForeground = false;
        super.onPause();
    }

    @Override
    protected void setErrorView() {

    }

}
