/*
 * Form for creating or editing an invoice title. When an InvoiceEntity arrives under the "data"
 * argument, the form is filled from it and saving sends an update; otherwise saving sends a
 * create. The type and isDefault fields track the two toggles, and type decides whether the bank
 * block is shown and checked. Saving checks the inputs in order, shows a progress dialog, and on a
 * successful reply posts an InvoiceEvent and navigates back up; failures end in a toast while the
 * screen stays open.
 */
package com.sellebex.mehood.ui.my.invoice;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonSyntaxException;
import com.sellebex.mehood.R;
import com.sellebex.mehood.base.BaseFragment;
import com.sellebex.mehood.base.ResultEntity;
import com.sellebex.mehood.util.LogUtil;
import com.sellebex.mehood.widget.TitleBar;
import com.sellebex.mehood.widget.dialog.MyProgressDialog;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 发票开具
 */
public class InvoiceAddFragment extends BaseFragment {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_type_0)
    TextView tvType0;
    @BindView(R.id.tv_type_1)
    TextView tvType1;
    @BindView(R.id.et_header)
    EditText etHeader;
    @BindView(R.id.et_no)
    EditText etNo;
    @BindView(R.id.et_bank)
    EditText etBank;
    @BindView(R.id.et_bank_card)
    EditText etBankCard;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.ll_info)
    LinearLayout llInfo;
    @BindView(R.id.tv_default)
    TextView tvDefault;

    /**
     * Null in create mode; in edit mode it is the record being edited and supplies the id sent
     * with the update.
     */
    private InvoiceEntity entity;
    /**
     * 0 means a VAT invoice with bank details and 1 an ordinary invoice, the same codes the list
     * adapter reads from InvoiceEntity.
     */
    private int type = 0;
    /**
     * Starts off; each tap on tv_default flips it, and it is sent as 1 or 0.
     */
    private boolean isDefault = false;

    @Override
    protected int getLayoutRes() {
        return R.layout.invoive_add_activity;
    }

    @Override
    protected void initHeaderView() {
        // setData runs only when an entity came in, since it dereferences entity without a null
        // check.
        if (getArguments() != null) {
            entity = (InvoiceEntity) getArguments().getSerializable("data");
        }
        if (entity != null) {
            setData();
        }
        titleBar.setTitleText("开具发票");
        titleBar.isShowBackImageView(true);
        titleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back arrow pops this destination off the navigation stack, discarding
                // whatever was typed.
                Navigation.findNavController(view).navigateUp();
            }
        });
    }

    @Override
    protected void setData() {
        // Both type toggles are disabled in edit mode, so an existing invoice cannot switch
        // between VAT and ordinary.
        tvType0.setEnabled(false);
        tvType1.setEnabled(false);
        etHeader.setText(entity.getHeader());
        etNo.setText(entity.getNo());
        // Any type other than 0 is treated as ordinary here, so the bank block is hidden and its
        // fields stay empty.
        if (entity.getType() == 0) {
            type = 0;
            tvType0.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.item_chose_circle_36, 0, 0, 0);
            tvType1.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.item_chose_circle_grey_36, 0, 0, 0);
            llInfo.setVisibility(View.VISIBLE);
            etBank.setText(entity.getBank());
            etBankCard.setText(entity.getCard());
            etPhone.setText(entity.getTel());
            etAddress.setText(entity.getAddress());
        } else {
            type = 1;
            tvType0.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.item_chose_circle_grey_36, 0, 0, 0);
            tvType1.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.item_chose_circle_36, 0, 0, 0);
            llInfo.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void loadData(View view) {

    }

    @Override
    protected void setErrorView() {

    }

    @OnClick({R.id.tv_type_0, R.id.tv_type_1, R.id.tv_default, R.id.tv_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_type_0:
                // Tapping the type already selected returns early, so icons and visibility are not
                // redrawn.
                if (type == 0) return;
                type = 0;
                tvType0.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.item_chose_circle_36, 0, 0, 0);
                tvType1.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.item_chose_circle_grey_36, 0, 0, 0);
                llInfo.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_type_1:
                if (type == 1) return;
                type = 1;
                tvType0.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.item_chose_circle_grey_36, 0, 0, 0);
                tvType1.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.item_chose_circle_36, 0, 0, 0);
                // Hiding the block keeps any bank text already typed, but add and update do not
                // read it while type is 1.
                llInfo.setVisibility(View.GONE);
                break;
            case R.id.tv_default:
                // The off icon here is the black circle, unlike the grey one the list adapter
                // uses.
                if (isDefault) {
                    isDefault = false;
                    tvDefault.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.item_chose_circle_black_36, 0, 0, 0);
                } else {
                    isDefault = true;
                    tvDefault.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.item_chose_circle_36, 0, 0, 0);
                }
                break;
            case R.id.tv_sure:
                // The entity decides the mode, not the button: null creates, non-null updates.
                if (entity == null) {
                    add();
                } else {
                    update();
                }
                break;
        }
    }

    private void update() {
        String header = etHeader.getText().toString();
        String no = etNo.getText().toString();
        String bank;
        String card;
        String tel;
        String address;
        // Checks run in screen order and stop at the first empty field, so one tap shows one
        // toast; for example, an empty header with an empty tax number reports only the header.
        if (isEmpty(header)) {
            showShortToast("请输入抬头");
            return;
        }
        if (isEmpty(no)) {
            showShortToast("请输入税号");
            return;
        }
        if (type == 0) {
            //增值税
            bank = etBank.getText().toString();
            card = etBankCard.getText().toString();
            tel = etPhone.getText().toString();
            address = etAddress.getText().toString();
            if (isEmpty(bank)) {
                showShortToast("请输入开户行");
                return;
            }
            if (isEmpty(card)) {
                showShortToast("请输入银行卡号");
                return;
            }
            if (isEmpty(tel)) {
                showShortToast("请输入联系方式");
                return;
            }
            if (isEmpty(address)) {
                showShortToast("请输入联系地址");
                return;
            }
        } else {
            // Ordinary invoices send empty strings for the four bank fields.
            bank = "";
            card = "";
            tel = "";
            address = "";
        }

        // The dialog appears only after validation passes and is dismissed first in both
        // callbacks, so any reply or failure releases it.
        final MyProgressDialog dialog = new MyProgressDialog(mContext, getResources().getString(R.string.hold_on));
        dialog.show();
        // The fpid of the record being edited names the invoice to change; isDefault is mapped to
        // 1 or 0.
        request.updateInvoice("update", entity.getFpid(), header, no, bank, card, tel, address, isDefault ? 1 : 0)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        dialog.dismiss();
                        try {
                            // A non-2xx response has a null body. The NullPointerException is
                            // caught below, and the screen stays open with a toast.
                            String resultData = response.body().string();
                            LogUtil.e(resultData);
                            ResultEntity resultEntity = parseResult(resultData);
                            // A null parse result ends the callback with no toast and no
                            // navigation, leaving the screen open.
                            if (resultEntity == null) {
                                return;
                            }
                            if (resultEntity.isSuccess()) {
                                // The UPDATE event tells EventBus subscribers a record changed;
                                // then this screen closes.
                                EventBus.getDefault().post(new InvoiceEvent(InvoiceEvent.UPDATE));
                                NavHostFragment.findNavController(InvoiceAddFragment.this).navigateUp();
                            } else {
                                resultEntity.showError();
                            }
                        } catch (IOException | NullPointerException | JsonSyntaxException e) {
                            showShortToast(R.string.data_fail);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        dialog.dismiss();
                        showShortToast(R.string.load_result_fail);
                    }
                });
    }

    /**
     * Same flow as update but with the create action and no record id; the bank strings start
     * empty so an ordinary invoice sends them blank.
     */
    private void add(){
        String header = etHeader.getText().toString();
        String no = etNo.getText().toString();
        String bank = "";
        String card = "";
        String tel  = "";
        String address = "";
        if(isEmpty(header)){
            showShortToast("请输入抬头");
            return;
        }
        if(isEmpty(no)){
            showShortToast("请输入税号");
            return;
        }
        if(type == 0){
            //增值税
            bank = etBank.getText().toString();
            card = etBankCard.getText().toString();
            tel = etPhone.getText().toString();
            address = etAddress.getText().toString();
            if(isEmpty(bank)){
                showShortToast("请输入开户行");
                return;
            }
            if(isEmpty(card)){
                showShortToast("请输入银行卡号");
                return;
            }
            if(isEmpty(tel)){
                showShortToast("请输入联系方式");
                return;
            }
            if(isEmpty(address)){
                showShortToast("请输入联系地址");
                return;
            }
        }

        final MyProgressDialog dialog = new MyProgressDialog(mContext, getResources().getString(R.string.hold_on));
        dialog.show();
        request.addInvoice("create", header, no, bank, card, tel, address, isDefault ? 1 : 0)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        dialog.dismiss();
                        try {
                            String resultData = response.body().string();
                            LogUtil.e(resultData);
                            ResultEntity resultEntity = parseResult(resultData);
                            if(resultEntity == null){
                                return;
                            }
                            if(resultEntity.isSuccess()){
                                // ADD rather than UPDATE lets subscribers tell a new invoice from
                                // an edited one.
                                EventBus.getDefault().post(new InvoiceEvent(InvoiceEvent.ADD));
                                NavHostFragment.findNavController(InvoiceAddFragment.this).navigateUp();
                            }else{
                                resultEntity.showError();
                            }
                        } catch (IOException | NullPointerException | JsonSyntaxException e) {
                            showShortToast(R.string.data_fail);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        dialog.dismiss();
                        showShortToast(R.string.load_result_fail);
                    }
                });
    }
}
