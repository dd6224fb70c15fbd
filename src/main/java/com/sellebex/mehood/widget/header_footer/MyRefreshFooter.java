package com.sellebex.mehood.widget.header_footer;

import android.content.Context;

import com.scwang.smart.refresh.footer.ClassicsFooter;

/**
 * The classic load-more footer; setTextSizeTitle comes from ClassicsFooter.
 */
public class MyRefreshFooter extends ClassicsFooter {

    public MyRefreshFooter(Context context) {
        super(context);
    }
}
