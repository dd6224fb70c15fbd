/*
 * Binds one hotel review row: the head picture with a default placeholder, the name, the formatted
 * time, the text, and a star rating clamped to 0–5. It also builds a horizontal strip of review
 * pictures, whose taps open ImagePagerActivity at the tapped index. Each bind creates a new layout
 * manager and picture adapter for the nested list.
 */
package com.sellebex.mehood.ui.comment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sellebex.mehood.R;
import com.sellebex.mehood.base.MyApp;
import com.sellebex.mehood.util.DateTimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 酒店评论
 */
public class CommentAdapter extends BaseQuickAdapter<CommentEntity.DataBean, BaseViewHolder> {

    public CommentAdapter(int layoutResId, List<CommentEntity.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentEntity.DataBean item) {
        ImageView imgHead = helper.getView(R.id.img_head);
        // Loaded through the application context rather than the row's view.
        Glide.with(MyApp.getContext())
                .load(item.getThumb())
                .placeholder(R.mipmap.default_head)
                .into(imgHead);
        helper.setText(R.id.tv_name, item.getName());
        // The long is joined with an empty string because timestamp2Date takes a String; both 10
        // and 13 digit values are passed through unchanged.
        helper.setText(R.id.tv_time, DateTimeUtil.timestamp2Date(item.getTime() + ""));
        helper.setText(R.id.tv_comment, item.getContent());
        //评分限制在0到5之间
        float value = item.getStar();
        // star is an int, so a value of 7 shows as 5 stars and -1 shows as 0.
        if (value > 5f) {
            value = 5f;
        } else if (value < 0f) {
            value = 0f;
        }
        RatingBar ratingBar = helper.getView(R.id.rating_bar);
        ratingBar.setRating(value);
        // Same picture strip as MyCommentAdapter: a tap opens the viewer at that picture.
        RecyclerView recyclerView = helper.getView(R.id.recycler_view);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        MyCommentImgAdapter adapter = new MyCommentImgAdapter(R.layout.my_comment_item_in, item.getPictures());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, ImagePagerActivity.class);
                // The whole picture list and the tapped position go to the viewer; the cast holds
                // because Gson fills List fields with an ArrayList.
                intent.putStringArrayListExtra("data", (ArrayList<String>) item.getPictures());
                intent.putExtra("position", position);
                mContext.startActivity(intent);
            }
        });
    }
}
