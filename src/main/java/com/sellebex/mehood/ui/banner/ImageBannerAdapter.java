/*
 * Banner adapter whose items are picture addresses; each bind loads the address into the holder's
 * image view with Glide.
 */
package com.sellebex.mehood.ui.banner;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.List;

/**
 * 图片轮播，数据为图片地址
 */
public class ImageBannerAdapter extends BannerImageAdapter<String> {

    public ImageBannerAdapter(List<String> pictures) {
        super(pictures);
    }

    @Override
    public void onBindView(BannerImageHolder holder, String data, int position, int size) {
        // Set on every bind, so a reused holder always crops its picture to fill the view.
        holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(holder.itemView).load(data).into(holder.imageView);
    }
}
