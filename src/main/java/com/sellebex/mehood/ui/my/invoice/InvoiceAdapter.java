/*
 * Binds one invoice record to a list row. The invoice type picks the label and whether the bank,
 * card, phone and address block is filled. The default flag picks the marker icon, and taps on the
 * default, edit and delete views go to the adapter's child-click listener for the hosting screen
 * to handle.
 */
package com.sellebex.mehood.ui.my.invoice;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sellebex.mehood.R;

import java.util.List;

public class InvoiceAdapter extends BaseQuickAdapter<InvoiceEntity, BaseViewHolder> {
    public InvoiceAdapter(int layoutResId, List<InvoiceEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, InvoiceEntity entity) {
        String type = "";
        // Rows are recycled, so the type-1 branch blanks the four bank fields; otherwise a row
        // reused from a type-0 invoice would keep that invoice's details. A type other than 0 or 1
        // leaves the label empty and the block as the reused row had it.
        if(entity.getType() == 1){
            holder.setGone(R.id.ll_info, false);
            holder.setText(R.id.tv_bank, "");
            holder.setText(R.id.tv_bank_card, "");
            holder.setText(R.id.et_phone, "");
            holder.setText(R.id.tv_address, "");
            type = "普通发票";
        }else if(entity.getType() == 0){
            holder.setGone(R.id.ll_info, true);
            holder.setText(R.id.tv_bank, entity.getBank());
            holder.setText(R.id.tv_bank_card, entity.getCard());
            holder.setText(R.id.et_phone, entity.getTel());
            holder.setText(R.id.tv_address, entity.getAddress());
            type = "增值税发票";
        }
        holder.setText(R.id.tv_type, type);
        holder.setText(R.id.tv_header, entity.getHeader());
        holder.setText(R.id.tv_no, entity.getNo());
        TextView tvDefault = holder.getView(R.id.tv_default);
        // Only 0 draws the grey circle; any other value counts as default.
        if(entity.getDefaultX() == 0){
            tvDefault.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.item_chose_circle_grey_36, 0, 0, 0);
        }else{
            tvDefault.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.item_chose_circle_36, 0, 0, 0);
        }

        holder.addOnClickListener(R.id.tv_default);
        holder.addOnClickListener(R.id.tv_edit);
        holder.addOnClickListener(R.id.tv_del);
    }

}
