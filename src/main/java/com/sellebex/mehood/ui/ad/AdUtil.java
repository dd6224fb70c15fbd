/*
 * Turns an advertisement tap into navigation. A nonzero id takes priority over pid. With an
 * activity, the target travels to a new MainActivity as an extra; with a fragment, it goes through
 * that fragment's navigation graph as a bundle argument.
 */
package com.sellebex.mehood.ui.ad;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.sellebex.mehood.R;
import com.sellebex.mehood.ui.MainActivity;
import com.sellebex.mehood.util.StringUtil;

public class AdUtil {
    /**
     * 广告跳转：id 打开酒店，pid 打开品牌酒店列表。activity 与 fragment 只传一个。
     * 从启动页进入时经 MainActivity 的 extra 转交，并关闭启动页，否则暂停的计时器回来后还会跳转一次。
     */
    public static void goTo(Activity activity, Fragment fragment, AdEntity ad) {
        // An id of 0 means no hotel. For example, id 0 with pid "7" goes to the brand list, while
        // id 12 opens hotel 12 whatever pid holds.
        boolean hasId = ad.getId() != 0;
        // With neither target the tap does nothing, and a calling activity is left open.
        if (!hasId && StringUtil.isEmpty(ad.getPid())) return;
        if (activity != null) {
            Intent intent = new Intent(activity, MainActivity.class);
            if (hasId) {
                intent.putExtra("id", ad.getId());
            } else {
                intent.putExtra("pid", ad.getPid());
            }
            activity.startActivity(intent);
            activity.finish();
        } else {
            Bundle bundle = new Bundle();
            if (hasId) {
                bundle.putInt("id", ad.getId());
                NavHostFragment.findNavController(fragment).navigate(R.id.action_mainFragment_to_roomListFragment, bundle);
            } else {
                bundle.putString("pid", ad.getPid());
                NavHostFragment.findNavController(fragment).navigate(R.id.action_mainFragment_to_hotelListFragment, bundle);
            }
        }
    }
}
