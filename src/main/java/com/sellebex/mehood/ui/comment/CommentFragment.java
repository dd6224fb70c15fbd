/*
 * Lets the user review an order with a star rating, required text and optional pictures. Each
 * picked picture is read into memory and uploaded at once; the returned address is appended to
 * pictures and shown in a four-column grid. Submitting sends the order id from the arguments, the
 * whole-star rating, the text and the comma-joined addresses, then posts OrderEvent(1) and
 * navigates back. Nothing is fetched from the server when the screen opens.
 */
package com.sellebex.mehood.ui.comment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.sellebex.mehood.R;
import com.sellebex.mehood.base.BaseFragment;
import com.sellebex.mehood.base.ResultEntity;
import com.sellebex.mehood.ui.order.OrderEvent;
import com.sellebex.mehood.util.LogUtil;
import com.sellebex.mehood.widget.TitleBar;
import com.sellebex.mehood.widget.dialog.MyProgressDialog;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import okio.Okio;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 评价订单：星级、文字和可选的图片。图片选好后先上传，提交时只发送图片地址。
 */
public class CommentFragment extends BaseFragment {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.rating_bar)
    RatingBar ratingBar;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * 相册回调code
     */
    private static final int CHOOSE_PICTURE = 5;
    /**
     * 订单 did
     */
    private int id;
    /**
     * Addresses of the uploaded pictures, in the order they were picked.
     */
    private List<String> pictures = new ArrayList<>();

    @Override
    protected int getLayoutRes() {
        return R.layout.comment_fragment;
    }

    @Override
    protected void initHeaderView() {
        if (getArguments() != null) {
            // Stays 0 when the arguments carry no id.
            id = getArguments().getInt("id", 0);
        }
        titleBar.setTitleText("评价");
        titleBar.isShowBackImageView(true);
        titleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigation.findNavController(v).navigateUp();
            }
        });
    }

    @Override
    protected void loadData(View view) {
        // No request is needed before the form is shown, so loading goes straight to building the
        // view.
        initView();
    }

    @Override
    protected void setErrorView() {

    }

    @Override
    protected void initView() {
        // Four pictures per grid row.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        setData();
    }

    @Override
    protected void setData() {
        // The grid shows the pictures list; uploadImg appends to that list and redraws.
        recyclerView.setAdapter(new MyCommentImgAdapter(R.layout.my_comment_item_in, pictures));
    }

    @OnClick({R.id.tv_add_img, R.id.tv_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_add_img:
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, CHOOSE_PICTURE);
                break;
            case R.id.tv_sure:
                String content = etContent.getText().toString();
                // Only the text is required; the rating and pictures may be left as they are.
                if (isEmpty(content)) {
                    showShortToast("请输入评价内容");
                    return;
                }
                // getRating is cut to an int, so a half star is dropped; for example, 3.5 is sent
                // as 3.
                comment((int) ratingBar.getRating(), content);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, or a reply with no Uri, adds nothing.
        if (requestCode == CHOOSE_PICTURE && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            uploadImg(data.getData());
        }
    }

    /**
     * Sends the picked picture the way UserInfoFragment sends a head image: a part named "file"
     * with the text part action=file.
     */
    private void uploadImg(Uri uri) {
        byte[] bytes;
        try {
            InputStream in = mContext.getContentResolver().openInputStream(uri);
            // The whole picture is read into a byte array before any request, so a read failure
            // stops here with a toast and no upload.
            bytes = Okio.buffer(Okio.source(in)).readByteArray();
            in.close();
        } catch (IOException | NullPointerException e) {
            e.printStackTrace();
            showShortToast("读取图片失败");
            return;
        }
        final MyProgressDialog dialog = new MyProgressDialog(mContext, getResources().getString(R.string.hold_on));
        dialog.show();
        // Every picked picture is labelled image/jpg and named comment.jpg, whatever its source
        // format.
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpg"), bytes);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", "comment.jpg", requestFile);
        Map<String, RequestBody> requestBodyMap = new HashMap<>();
        requestBodyMap.put("action", RequestBody.create(MediaType.parse("text/plain"), "file"));
        request.uploadFile(requestBodyMap, body).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Dismissed before parsing, so every reply, including one that throws, hides the
                // dialog.
                dialog.dismiss();
                try {
                    String json = response.body().string();
                    LogUtil.e(json);
                    ResultEntity result = parseResult(json);
                    if (result == null) {
                        return;
                    }
                    if (result.isSuccess()) {
                        Type type = new TypeToken<UploadImgEntity>() {
                        }.getType();
                        // The result object must match UploadImgEntity; its file field is the
                        // address kept for submission.
                        UploadImgEntity uploadImgEntity = parseData(json, type);
                        if (uploadImgEntity == null) {
                            return;
                        }
                        // Failed uploads add nothing, so pictures holds only addresses the server
                        // returned.
                        pictures.add(uploadImgEntity.getFile());
                        recyclerView.getAdapter().notifyDataSetChanged();
                    } else {
                        result.showError();
                    }
                } catch (IOException | NullPointerException | JsonSyntaxException e) {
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
     * Picture addresses go in one field, separated by commas. On success the order lists reload
     * through OrderEvent(1).
     */
    private void comment(int star, String content) {
        final MyProgressDialog dialog = new MyProgressDialog(mContext, getResources().getString(R.string.hold_on));
        dialog.show();
        // For example, two uploads send their two addresses joined by one comma in the last field.
        request.comment("create", id, star, content, TextUtils.join(",", pictures)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dialog.dismiss();
                try {
                    String json = response.body().string();
                    LogUtil.e(json);
                    ResultEntity result = parseResult(json);
                    // parseResult has already toasted; the form stays open so the user can submit
                    // again.
                    if (result == null) {
                        return;
                    }
                    if (result.isSuccess()) {
                        showShortToast("评价成功");
                        EventBus.getDefault().post(new OrderEvent(1));
                        // Navigates from the fragment itself because this callback has no view to
                        // navigate from.
                        NavHostFragment.findNavController(CommentFragment.this).navigateUp();
                    } else {
                        result.showError();
                    }
                } catch (IOException | NullPointerException | JsonSyntaxException e) {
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
