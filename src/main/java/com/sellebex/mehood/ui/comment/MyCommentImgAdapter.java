/*
 * Binds one picture URL per cell of the horizontal strip inside a comment row, loading it with
 * Glide and cropping it to fill the cell.
 */
package com.sellebex.mehood.ui.comment;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sellebex.mehood.R;
import com.sellebex.mehood.base.MyApp;

import java.util.List;

/**
 * 我的评论图片
 */
public class MyCommentImgAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public MyCommentImgAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView imageView = helper.getView(R.id.img);
        // Uses the application context, so the load is not bound to an activity's lifecycle.
        // centerCrop fills the cell and trims any overflow.
        Glide.with(MyApp.getContext())
                .load(item)
                .apply(RequestOptions.centerCropTransform())
                .into(imageView);
    }
}
