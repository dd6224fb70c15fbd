/*
 * Shows and edits the signed-in user's profile: it fetches the profile, fills the views, and lets
 * the user set birth date, email and ID once each, save them, change the avatar, bind WeChat or
 * log out. An avatar change chains several steps: camera or gallery result, crop to a fixed local
 * file, multipart upload, then a thumbUpdate call with the uploaded path, and finally a reload of
 * the returned URL. WeChat binding is asynchronous: bindWx starts a login, the result comes back
 * as an EventBus ThirdLoginEntity, and then getWxInfo and bindByWx run in turn. The cached entity
 * guards most handlers and is merged after each successful save.
 */
package com.sellebex.mehood.ui.my;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.navigation.Navigation;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bumptech.glide.Glide;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.sellebex.mehood.R;
import com.sellebex.mehood.base.BaseFragment;
import com.sellebex.mehood.base.MyApp;
import com.sellebex.mehood.base.ResultEntity;
import com.sellebex.mehood.request.RetrofitUtil;
import com.sellebex.mehood.ui.comment.UploadImgEntity;
import com.sellebex.mehood.ui.my.login.LoginUtil;
import com.sellebex.mehood.ui.my.login.ThirdLoginEntity;
import com.sellebex.mehood.util.DateTimeUtil;
import com.sellebex.mehood.util.FileUtil;
import com.sellebex.mehood.util.LogUtil;
import com.sellebex.mehood.util.PermissionsUtil;
import com.sellebex.mehood.widget.MyPickerView;
import com.sellebex.mehood.widget.TitleBar;
import com.sellebex.mehood.widget.dialog.ActionSheetDialog;
import com.sellebex.mehood.widget.dialog.AlertDialog;
import com.sellebex.mehood.widget.dialog.MyProgressDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 用户信息页面
 */
public class UserInfoFragment extends BaseFragment {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.img_user_head)
    CircleImageView imgUserHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_wx)
    TextView tvWx;
    @BindView(R.id.tv_bir)
    TextView tvBir;
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.et_id_no)
    EditText etIdNo;
    /**
     * Its enabled state also guards binding: a tap disables it, onMessageEvent re-enables it, and
     * setUserInfo sets it from unionid.
     */
    @BindView(R.id.fl_wx)
    FrameLayout flWx;
    /**
     * Holds the radio group for the ID type and is shown only while the profile has no ID number.
     */
    @BindView(R.id.fl_id_type)
    FrameLayout flIdType;
    @BindView(R.id.radio)
    RadioGroup radio;
    /**
     * 拍照回调code（大图）
     */
    private static final int TAKE_BIG_PICTURE = 1;
    /**
     * 拍照回调code
     */
    private static final int TAKE_SMALL_PICTURE = 2;
    /**
     * 裁切回调code（大图）
     */
    private static final int CROP_BIG_PICTURE = 3;
    /**
     * 裁切回调code
     */
    private static final int CROP_SMALL_PICTURE = 4;
    /**
     * 相册回调code
     */
    private static final int CHOOSE_PICTURE = 5;
    /**
     * 相机权限请求code
     */
    private static final int PERMISSION_CAMERA = 12288;

    /**
     * Stays null until getUserInfo succeeds; the change-password button, the birth row and the
     * save button all check for null and show a toast instead.
     */
    private UserEntity entity;
    /**
     * These four are the values resetUserInfo sends; each is filled only while the matching
     * profile field is empty, so fields that are already set go out as empty strings.
     */
    private String birth = "";
    private String email = "";
    private String idType = "";
    private String idNo = "";

    /**
     * 保存上传头像
     */
    private Uri imageUriHead;
    /**
     * 拍照上传,后裁切源图
     */
    private Uri photoUri;
    /**
     * 保存上传头像的路径
     */
    private String picPathHead;
    /**
     * 是否需要检查权限
     */
    private boolean isNeedCheck = true;

    @Override
    protected int getLayoutRes() {
        return R.layout.user_info_activity;
    }

    @Override
    protected void initHeaderView() {
        // Registration is needed for onMessageEvent to receive login results and is paired with
        // the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        titleBar.isShowBackImageView(true);
        titleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigation.findNavController(v).navigateUp();
            }
        });
        titleBar.setTitleText("个人资料");
        titleBar.isShowRightTextView(true);
        titleBar.setRightText("修改密码");
        titleBar.setRightTextColor(getResources().getColor(R.color.grey3));
        titleBar.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // entity is passed as a Serializable under "data", so the change-password screen
                // opens only after the profile has loaded.
                if (entity == null) {
                    showShortToast("获取用户信息失败！");
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", entity);
                    Navigation.findNavController(v).navigate(R.id.action_userInfoFragment_to_changePwdFragment, bundle);
                }
            }
        });

        // Every new avatar goes through this one file: the crop writes to imageUriHead and
        // uploadImg reads picPathHead, so both must name the same path.
        picPathHead = FileUtil.getPicDirectory(mContext) + "image_head.jpg";
        imageUriHead = Uri.fromFile(new File(picPathHead));
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void setData() {

    }

    @Override
    protected void setErrorView() {

    }

    @Override
    protected void loadData(View view) {
        // Each time the fragment loads, the profile is fetched again and the views are refilled
        // from it.
        getUserInfo();
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        request.getUserInfo("userinfo").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // For an error status, body() can be null; the NullPointerException is caught
                    // below and data_fail is shown.
                    String json = response.body().string();
                    LogUtil.e(json);
                    ResultEntity result = parseResult(json);
                    // A null parse result ends the call with no toast or further handling.
                    if (result == null) {
                        return;
                    }
                    if (result.isSuccess()) {
                        Type type = new TypeToken<UserEntity>() {
                        }.getType();
                        entity = parseData(json, type);
                        // setUserInfo runs inside the try, so a response without member or vip
                        // data ends in a caught NullPointerException: data_fail is shown and the
                        // screen stays unfilled.
                        setUserInfo();
                    } else {
                        result.showError();
                        // When the server reports a failure, the stored token is cleared along
                        // with showing the error.
                        MyApp.getInstances().setToken("");
                    }
                } catch (IOException | NullPointerException | JsonSyntaxException e) {
                    showShortToast(R.string.data_fail);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                showShortToast(R.string.load_result_fail);
            }
        });
    }

    private void setUserInfo() {
        if (entity == null) {
            showShortToast("获取用户信息失败！");
            return;
        }
        Glide.with(MyApp.getContext())
                .load(entity.getMember().getThumb())
                .placeholder(R.mipmap.default_head)
                .into(imgUserHead);
        tvName.setText(entity.getMember().getName());
        tvNickname.setText(entity.getMember().getNickname());
        tvPhone.setText(entity.getMember().getTel());
        // A value of 1 gives 男, 2 gives 女, and any other value, for example 0, gives 未知.
        String sex = entity.getMember().getSex() == 1 ? "男" : entity.getMember().getSex() == 2 ? "女" : "未知";
        tvSex.setText(sex);

        // A unionid of 0 disables the WeChat row and shows 已绑定; any other value enables it with
        // 未绑定.
        if (entity.getMember().getUnionid() == 0) {
            flWx.setEnabled(false);
            tvWx.setText("已绑定");
        } else {
            flWx.setEnabled(true);
            tvWx.setText("未绑定");
        }
        tvBir.setText(entity.getVip().getBirth());
        etEmail.setText(entity.getVip().getEmail());
        // Once the server holds an email, the field becomes read-only, so the value is set only
        // once from this screen.
        if (!isEmpty(entity.getVip().getEmail())) {
            etEmail.setEnabled(false);
        }
        etIdNo.setText(entity.getVip().getIdNo());
        // When an ID number exists, it is locked and the type chooser is hidden; otherwise the
        // chooser is shown and wired up.
        if (!isEmpty(entity.getVip().getIdNo())) {
            etIdNo.setEnabled(false);
            flIdType.setVisibility(View.GONE);
        } else {
            flIdType.setVisibility(View.VISIBLE);
            // radio_1 sets idType to "01" and radio_2 to "16"; any other checked id, including a
            // cleared group, leaves idType unchanged.
            radio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    switch (checkedId) {
                        case R.id.radio_1:
                            idType = "01";
                            break;
                        case R.id.radio_2:
                            idType = "16";
                            break;
                    }
                }
            });
        }
    }

    @OnClick({R.id.fl_bir, R.id.fl_head, R.id.fl_wx, R.id.tv_save, R.id.tv_edit, 2131296507})
    public void onViewClicked(View view) {
        // tv_edit logs out; any id without a case reaches default and does nothing.
        switch (view.getId()) {
            case R.id.fl_bir:
                if (entity == null) {
                    showShortToast("获取用户信息失败！");
                    break;
                }
                // The picker opens only while no birth date is stored; picking again before saving
                // overwrites birth, which tvBir then shows.
                if (isEmpty(entity.getVip().getBirth())) {
                    MyPickerView.initTimePicker(mContext, new OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {
                            birth = DateTimeUtil.getDate_D2S_ymd(date);
                            tvBir.setText(birth);
                        }
                    }).show();
                }
                break;
            case R.id.fl_head:
                setPhoto();
                break;
            case R.id.fl_wx:
                // Disabling first stops a second tap from starting another login before the result
                // event arrives and re-enables the row.
                flWx.setEnabled(false);
                bindWx();
                break;
            case R.id.tv_edit:
                AlertDialog dialog = new AlertDialog(mContext);
                dialog.builder();
                dialog.setTitle("退出登录");
                dialog.setMsg("确定退出登录吗？");
                dialog.setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Logout is purely local: the token is cleared, the expiry is set to 0 and
                        // the screen navigates up using the clicked view.
                        MyApp.getInstances().setToken("");
                        MyApp.getInstances().setExpiredTime(0);
                        Navigation.findNavController(view).navigateUp();
                    }
                });
                dialog.show();
                break;
            case R.id.tv_save:
                if (entity == null) {
                    showShortToast("获取用户信息失败！");
                    break;
                }
                // Typed text is read only for fields that are still empty, so email and idNo stay
                // empty for locked fields.
                if (isEmpty(entity.getVip().getEmail())) {
                    email = etEmail.getText().toString();
                }
                if (isEmpty(entity.getVip().getIdNo())) {
                    idNo = etIdNo.getText().toString();
                    // ID number and type must be given together: for example, idNo "123" with no
                    // radio checked shows a toast and aborts before any request is sent.
                    if (!isEmpty(idNo) && isEmpty(idType)) {
                        showShortToast("请选择证件类型!");
                        return;
                    }
                    if (!isEmpty(idType) && isEmpty(idNo)) {
                        showShortToast("请输入证件号码!");
                        return;
                    }
                }
                // birth stays empty here unless the picker was used in this session.
                resetUserInfo();
                break;
            default:
                break;
        }
    }

    /**
     * 绑定微信
     */
    private void bindWx() {
        LoginUtil.loginByWeiXin();
    }

    /**
     * 保存个人信息
     */
    private void resetUserInfo() {
        // Both callbacks dismiss the dialog first, so it closes whatever the outcome.
        MyProgressDialog dialog = new MyProgressDialog(mContext, getResources().getString(R.string.hold_on));
        dialog.show();
        request.resetUserInfo("basicInfoUpdate", birth, email, idType, idNo).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dialog.dismiss();
                try {
                    String json = response.body().string();
                    LogUtil.e(json);
                    ResultEntity result = parseResult(json);
                    if (result == null) {
                        return;
                    }
                    if (result.isSuccess()) {
                        showShortToast("修改成功！");
                        // The cached entity takes the sent values where it was still empty (the
                        // others were sent empty), so the lock checks below, and later saves, see
                        // the updated state.
                        if (isEmpty(entity.getVip().getBirth())) entity.getVip().setBirth(birth);
                        if (isEmpty(entity.getVip().getEmail())) entity.getVip().setEmail(email);
                        if (isEmpty(entity.getVip().getIdNo())) entity.getVip().setIdNo(idNo);

                        if (!isEmpty(entity.getVip().getEmail())) {
                            etEmail.setEnabled(false);
                        }
                        if (!isEmpty(entity.getVip().getIdNo())) {
                            etIdNo.setEnabled(false);
                            flIdType.setVisibility(View.GONE);
                        }
                    } else {
                        result.showError();
                    }
                } catch (IOException | NullPointerException | JsonSyntaxException e) {
                    // Parse failures on save are only logged, with no toast.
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

    private void setPhoto() {
        new ActionSheetDialog(mContext).builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // The camera opens only on API 23+ with targetSdkVersion 23+; otherwise
                        // choosing this item does nothing.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (mContext.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
                                if (isNeedCheck) {
                                    // When checkPermissions returns false, takePic runs at once;
                                    // otherwise the camera opens only if
                                    // onRequestPermissionsResult later reports the grant.
                                    if (!PermissionsUtil.checkPermissions(UserInfoFragment.this, PERMISSION_CAMERA, PermissionsUtil.needPermissionsCamera)) {
                                        takePic();
                                    }
                                } else {
                                    // 调用相机
                                    takePic();
                                }
                            }
                        }
                    }
                })
                .addSheetItem("从相册选择", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // The picked image comes back with the CHOOSE_PICTURE code and then goes
                        // to the crop step.
                        Intent intent = new Intent(Intent.ACTION_PICK);
                        intent.setType("image/*");
                        startActivityForResult(intent, CHOOSE_PICTURE);
                    }
                }).show();
    }

    private void takePic() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra("mime_type", "image/jpeg");
        // An empty MediaStore row titled with a timestamp gives the camera a target Uri; it is
        // kept in photoUri because the result Intent may carry no data.
        String timestamp = DateTimeUtil.getCurrentTimeTimestamp();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, timestamp);
        photoUri = mContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // 为拍摄的图片指定一个存储的路径
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        // The camera result returns with the TAKE_SMALL_PICTURE code and is then sent to the crop
        // step.
        startActivityForResult(intent, TAKE_SMALL_PICTURE);
    }

    /**
     * Wraps a plain string as a text/plain multipart field, used for the "action" value.
     */
    private RequestBody toRequestBody(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    private void uploadImg() {
        final MyProgressDialog dialog = new MyProgressDialog(mContext, getResources().getString(R.string.hold_on));
        dialog.show();
        // This reads the file that the crop step wrote to picPathHead.
        File file = new File(picPathHead);

        RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpg"), file);
        //这里会给我们多包装一层，文件信息等
        //第一个参数是服务器接受文件的字段名
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        Map<String, RequestBody> requestBodyMap = new HashMap<>();
        requestBodyMap.put("action", toRequestBody("file"));
        // On success the dialog is passed to setHead and stays open across both requests; every
        // other exit dismisses it here.
        request.uploadFile(requestBodyMap, body).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String json = response.body().string();
                    LogUtil.e(json);
                    ResultEntity result = parseResult(json);
                    if (result == null) {
                        dialog.dismiss();
                        return;
                    }
                    if (result.isSuccess()) {
                        Type type = new TypeToken<UploadImgEntity>() {
                        }.getType();
                        UploadImgEntity uploadImgEntity = parseData(json, type);
                        if (uploadImgEntity == null) {
                            dialog.dismiss();
                            return;
                        }
                        setHead(uploadImgEntity.getFile(), dialog);
                    } else {
                        dialog.dismiss();
                        result.showError();
                    }
                } catch (IOException | NullPointerException | JsonSyntaxException e) {
                    dialog.dismiss();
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

    private void setHead(String path, final MyProgressDialog dialog) {
        // Sends the path returned by the upload; on success, the one-argument parseData yields the
        // URL loaded into the avatar view.
        request.setUserHead("thumbUpdate", path).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dialog.dismiss();
                try {
                    String json = response.body().string();
                    LogUtil.e(json);
                    ResultEntity result = parseResult(json);
                    if (result == null) {
                        return;
                    }
                    if (result.isSuccess()) {
                        showShortToast("修改成功！");
                        String url = parseData(json);
                        Glide.with(MyApp.getContext())
                                .load(url)
                                .into(imgUserHead);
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results from the camera, gallery or crop screens are ignored.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Both camera codes are treated the same: they prefer the Uri in the result and fall
            // back to photoUri, then crop into imageUriHead.
            case TAKE_BIG_PICTURE: {
                Uri pathUri;
                if (data != null && data.getData() != null) {
                    pathUri = data.getData();
                } else {
                    pathUri = photoUri;
                }
                cropImageUri(pathUri, imageUriHead);
            }
            break;
            case TAKE_SMALL_PICTURE: {
                Uri pathUri;
                if (data != null && data.getData() != null) {
                    pathUri = data.getData();
                } else {
                    pathUri = photoUri;
                }
                cropImageUri(pathUri, imageUriHead);
            }
            break;
            // Both crop codes upload the file; cropImageUri always uses CROP_SMALL_PICTURE.
            case CROP_BIG_PICTURE:
            case CROP_SMALL_PICTURE: {
                if (imageUriHead != null) {
                    uploadImg();
                }
            }
            break;
            case CHOOSE_PICTURE: {
                // A gallery result with no Intent stops here; a null getData() is still passed to
                // the crop.
                if (data == null) {
                    return;
                }
                // 选择图片的返回值
                Uri pathUri = data.getData();
                cropImageUri(pathUri, imageUriHead);
            }
            break;
        }
    }

    /**
     * 照片裁切
     */
    private void cropImageUri(Uri uri, Uri outUri) {
        // Asks for a square crop scaled to 200x200 JPEG, written to outUri instead of returned as
        // a bitmap, since return-data is false.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outUri);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", false); // no face detection
        startActivityForResult(intent, CROP_SMALL_PICTURE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_CAMERA) {
            // After a denial, isNeedCheck is false, so later camera choices call takePic with no
            // permission check.
            if (!PermissionsUtil.verifyPermissions(grantResults)) {
                PermissionsUtil.showMissingPermissionDialog(mContext);
                // 权限不足断掉相关权限
                isNeedCheck = false;
            } else {
                // 调用相机
                takePic();
            }
        }
    }

    /**
     * Fetches the third-party profile with the access token and openId; a missing nickname or
     * headimgurl throws a JSONException that is only logged, and no bind follows.
     */
    private void getWxInfo(String unionId, String openId, String accessToken) {
        RetrofitUtil.getLoginRequest("https://api.weixin.qq.com/").getUserInfoWX(accessToken, openId).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String json = response.body().string();
                    LogUtil.e(json);
                    JSONObject jsonObject = new JSONObject(json);
                    String nickname = jsonObject.getString("nickname");
                    String headimgurl = jsonObject.getString("headimgurl");
                    bindByWx(unionId, nickname, headimgurl);
                } catch (IOException | JSONException | NullPointerException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                showShortToast(R.string.load_result_fail);
            }
        });
    }

    /**
     * Sends the unionId with the third-party nickname and avatar; success only shows a toast and
     * leaves tvWx as setUserInfo set it.
     */
    private void bindByWx(String unionId, String nickname, String thumb) {
        request.bindByWx("bindingWeChatLogin", unionId, nickname, thumb).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String json = response.body().string();
                    LogUtil.e(json);
                    ResultEntity result = parseResult(json);
                    if (result == null) {
                        showShortToast(R.string.data_fail);
                        return;
                    }
                    if (result.isSuccess()) {
                        showShortToast("绑定成功");
                    } else {
                        result.showError();
                    }
                } catch (IOException | NullPointerException | JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                showShortToast(R.string.load_result_fail);
            }
        });
    }

    /**
     * Delivered on the main thread; every event re-enables the WeChat row, but only type 1
     * continues to fetch profile data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ThirdLoginEntity entity) {
        flWx.setEnabled(true);
        switch (entity.getType()) {
            case 1:// 微信登录
                getWxInfo(entity.getUnionId(), entity.getOpenId(), entity.getAccessToken());
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initHeaderView so the fragment stops receiving events
        // once it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
