/*
 * Shows each VIP level as a card in a horizontal gallery. Each card gets the level's picture,
 * loaded with Glide, and its name. A CardAdapterHelper is given the view at creation and the
 * position at each bind. The level list comes from the caller and is read directly for both the
 * count and binding.
 */
package com.sellebex.mehood.ui.my.vip;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sellebex.mehood.R;
import com.sellebex.mehood.widget.gallery.CardAdapterHelper;

import java.util.ArrayList;
import java.util.List;

class VipCardAdapter extends RecyclerView.Adapter<VipCardAdapter.ViewHolder> {

    private Context mContext;
    /**
     * The constructor overwrites this empty list with the caller's list, so passing null makes
     * getItemCount throw.
     */
    private List<VipEntity.LevelBeanX> mList = new ArrayList<>();
    private CardAdapterHelper mCardAdapterHelper = new CardAdapterHelper();

    public VipCardAdapter(Context context, List<VipEntity.LevelBeanX> list) {
        mList = list;
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vip_card_item, parent, false);
        mCardAdapterHelper.onCreateViewHolder(parent, view);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The helper gets the position and the total item count on every bind, so a recycled card
        // is handled for its current place.
        mCardAdapterHelper.onBindViewHolder(holder.itemView, position, getItemCount());
        Glide.with(mContext)
                .load(mList.get(position).getPicture())
                .into(holder.imgVipBg);

        holder.tvName.setText(mList.get(position).getName());
        // An upgrade value of 0 shows the upgrade label. Any other value hides it with INVISIBLE,
        // which keeps its space, so every card lays out the same.
        if (mList.get(position).getUpgrade() == 0) {
            holder.tvVipUp.setVisibility(View.VISIBLE);
        } else {
            holder.tvVipUp.setVisibility(View.INVISIBLE);
        }
        holder.tvVipUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Finds the three card views once per holder, so binding does not search the view tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView imgVipBg;
        public final TextView tvName;
        public final TextView tvVipUp;

        public ViewHolder(View view) {
            super(view);
            imgVipBg = (ImageView) view.findViewById(R.id.img_vip_bg);
            tvName = (TextView) view.findViewById(R.id.tv_vip_name);
            tvVipUp = (TextView) view.findViewById(R.id.tv_vip_up);
        }
    }

}
