package com.sellebex.mehood.widget.header_footer;

import android.content.Context;

import com.scwang.smart.refresh.header.ClassicsHeader;

/**
 * The classic pull-down header (arrow, title, last update time). ClassicsHeader already has
 * setProgressResource, setDrawableProgressSize and setTextSizeTime; only the title size setter
 * goes by another name here.
 */
public class MyRefreshHeader extends ClassicsHeader {

    public MyRefreshHeader(Context context) {
        super(context);
    }

    public MyRefreshHeader setTitleTextSize(float size) {
        setTextSizeTitle(size);
        return this;
    }
}
