/*
 * Binds each of the user's own comments into a row. The row holds the date and merchant title, the
 * comment text, the room picture and title, a star rating, and a horizontal strip of the comment's
 * pictures. Each row builds its own MyCommentImgAdapter over the item's picture list. Tapping a
 * picture opens ImagePagerActivity on that full list at the tapped index.
 */
package com.sellebex.mehood.ui.comment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sellebex.mehood.R;
import com.sellebex.mehood.base.MyApp;
import com.sellebex.mehood.util.DateTimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的评论
 */
public class MyCommentAdapter extends BaseQuickAdapter<MyCommentEntity.DataBean, BaseViewHolder> {

    public MyCommentAdapter(int layoutResId, List<MyCommentEntity.DataBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, MyCommentEntity.DataBean item) {
        // The timestamp is turned into a string for DateTimeUtil, and two spaces separate the date
        // from the merchant title.
        helper.setText(R.id.tv_time_and_name, DateTimeUtil.timestamp2Date(item.getTime()+"") + "  " + item.getMerchant().getTitle());
        helper.setText(R.id.tv_comment, item.getContent());
        ImageView imageView = helper.getView(R.id.img);
        Glide.with(MyApp.getContext())
                .load(item.getRoom().getPicture())
                .apply(RequestOptions.centerCropTransform())
                .into(imageView);
        helper.setText(R.id.tv_room_name, item.getRoom().getTitle());
        RatingBar ratingBar = helper.getView(R.id.rating_bar);
        //评分限制在0到5之间
        float value = item.getStar();
        // A star of 7 shows as 5, and -1 shows as 0.
        if (value > 5f) {
            value = 5f;
        } else if (value < 0f) {
            value = 0f;
        }
        ratingBar.setRating(value);
        RecyclerView recyclerView = helper.getView(R.id.recycler_view);
        // A new layout manager and adapter are made on every bind, so a recycled row's nested list
        // shows the new item's pictures.
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        MyCommentImgAdapter adapter = new MyCommentImgAdapter(R.layout.my_comment_item_in, item.getPictures());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, ImagePagerActivity.class);
                // putStringArrayListExtra takes an ArrayList, hence the cast of the item's picture
                // list.
                intent.putStringArrayListExtra("data", (ArrayList<String>) item.getPictures());
                // The tapped index becomes the pager's start page, e.g. the third picture opens at
                // index 2.
                intent.putExtra("position", position);
                mContext.startActivity(intent);
            }
        });
    }
}
