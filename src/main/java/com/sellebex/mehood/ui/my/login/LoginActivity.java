/*
 * Signs a user in or registers them by phone number and SMS verification code, and also offers a
 * third-party login started through LoginUtil. The outer viewFlipper switches between the login
 * and register panels, and each inner flipper moves from a phone-entry page (child 0) to a
 * code-entry page (child 1). getCodeLogin and getCodeRegister ask the server for a code and keep
 * the returned code id, which login and register send back with the typed code once the PhoneCode
 * widget reports a full entry. Every successful sign-in stores the token and expiry time on MyApp,
 * sets RESULT_OK and finishes the activity. The third-party path returns through an EventBus
 * ThirdLoginEntity event that calls loginByWx.
 */
package com.sellebex.mehood.ui.my.login;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.sellebex.mehood.R;
import com.sellebex.mehood.base.BaseActivity;
import com.sellebex.mehood.base.MyApp;
import com.sellebex.mehood.base.ResultEntity;
import com.sellebex.mehood.util.LogUtil;
import com.sellebex.mehood.widget.MyPickerView;
import com.sellebex.mehood.widget.PhoneCode;
import com.sellebex.mehood.widget.dialog.MyProgressDialog;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.view_flipper_login)
    ViewFlipper viewFlipperLogin;
    @BindView(R.id.view_flipper_register)
    ViewFlipper viewFlipperRegister;
    @BindView(R.id.tv_sex_register)
    TextView tvSexRegister;
    @BindView(R.id.et_phone_login)
    EditText etPhoneLogin;
    @BindView(R.id.et_phone_register)
    EditText etPhoneRegister;
    @BindView(R.id.tv_get_code_phone_login)
    TextView tvGetCodePhoneLogin;
    @BindView(R.id.et_code_login)
    PhoneCode etCodeLogin;
    @BindView(R.id.tv_get_code_again_login)
    TextView tvGetCodeAgainLogin;
    @BindView(R.id.view_flipper)
    ViewFlipper viewFlipper;
    @BindView(R.id.tv_get_code_login)
    TextView tvGetCodeLogin;
    @BindView(R.id.tv_get_code_phone_register)
    TextView tvGetCodePhoneRegister;
    @BindView(R.id.et_code_register)
    PhoneCode etCodeRegister;
    @BindView(R.id.tv_get_code_again_register)
    TextView tvGetCodeAgainRegister;
    @BindView(R.id.et_name_register)
    EditText etNameRegister;

    /**
     * Resend countdowns for the two code pages, created in initHeaderView and cancelled in
     * onDestroy; the constructor's third argument picks which page's resend button a timer drives.
     */
    private TimeCount timeLogin;
    private TimeCount timeRegister;
    /**
     * Code ids returned by the code-sending requests; they stay empty until a request succeeds,
     * and login or register then sends whatever value is held.
     */
    private String codeIdLogin = "";
    private String codeIdRegister = "";
    /**
     * 0 means no choice yet and blocks getCodeRegister; the picker sets 1 for its first entry and
     * 2 for its second.
     */
    private int sex = 0;
    /**
     * Shared by the third-party login button, login() and onMessageEvent; register() shows its own
     * local dialog instead.
     */
    private MyProgressDialog dialog;

    @Override
    protected void initView() {

    }

    @Override
    protected void initHeaderView() {
        // Registration must be paired with the unregister in onDestroy, otherwise EventBus keeps a
        // reference to the destroyed activity.
        EventBus.getDefault().register(this);
        dialog = new MyProgressDialog(this, getResources().getString(R.string.hold_on));
        // 60000 ms total with a tick every 1000 ms gives a one-minute resend wait shown in whole
        // seconds.
        timeLogin = new TimeCount(60000, 1000, 0);
        timeRegister = new TimeCount(60000, 1000, 1);
        // The get-code button starts disabled and grey; only the watcher below turns it on, once
        // the trimmed phone text passes isPhoneNumberValid.
        tvGetCodeLogin.setEnabled(false);
        tvGetCodeLogin.setBackgroundResource(R.drawable.circle_grey_b_out_grey_b_in);
        etPhoneLogin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Trimming here means surrounding spaces do not block the button, but getCodeLogin
                // reads the untrimmed text, so its own check can still reject the same input.
                String str = editable.toString().trim();
                if(isPhoneNumberValid(str)){
                    tvGetCodeLogin.setEnabled(true);
                    tvGetCodeLogin.setBackgroundResource(R.drawable.circle_bg_gradient_button);
                }else{
                    tvGetCodeLogin.setEnabled(false);
                    tvGetCodeLogin.setBackgroundResource(R.drawable.circle_grey_b_out_grey_b_in);
                }
            }
        });

        // onSuccess fires when the code widget reports a complete code, so the login request is
        // sent without a separate submit button.
        etCodeLogin.setOnInputListener(new PhoneCode.OnInputListener() {
            @Override
            public void onSuccess(String code) {
                login(code);
            }

            @Override
            public void onInput() {

            }
        });

        etCodeRegister.setOnInputListener(new PhoneCode.OnInputListener() {
            @Override
            public void onSuccess(String code) {
                register(code);
            }

            @Override
            public void onInput() {

            }
        });
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void setErrorView() {

    }

    @Override
    protected int getLayoutRes() {
        return R.layout.login_activity;
    }

    @OnClick({R.id.img_back_login, R.id.img_close_login, R.id.tv_get_code_login, R.id.tv_get_code_again_login, R.id.img_wx, R.id.tv_to_login, R.id.img_back_register, R.id.tv_get_code_register, R.id.tv_get_code_again_register, R.id.img_close_register, R.id.tv_sex_register, R.id.tv_to_register, R.id.tv_get_code_phone_login, R.id.tv_get_code_phone_register})
    public void onViewClicked(View view) {
        // The back buttons return their panel's inner flipper from the code page to the phone
        // page, while tv_to_login and tv_to_register switch the outer flipper between panels with
        // mirrored slide animations.
        switch (view.getId()) {
            case R.id.img_back_login:
                viewFlipperLogin.setInAnimation(this, R.anim.anim_left_in);
                viewFlipperLogin.setOutAnimation(this, R.anim.anim_right_out);
                viewFlipperLogin.showPrevious();
                break;
            case R.id.img_back_register:
                viewFlipperRegister.setInAnimation(this, R.anim.anim_left_in);
                viewFlipperRegister.setOutAnimation(this, R.anim.anim_right_out);
                viewFlipperRegister.showPrevious();
                break;
            case R.id.img_close_login:
                finish();
                break;
            case R.id.img_close_register:
                finish();
                break;
            case R.id.tv_get_code_login:
            // The resend button shares the first request's path, so a resend fetches a fresh code
            // id that replaces the stored one.
            case R.id.tv_get_code_again_login:
                getCodeLogin();
                break;
            case R.id.img_wx:
                // The dialog stays up until onMessageEvent receives the third-party result; the
                // check avoids calling show on a dialog already visible.
                if (!dialog.isShowing()) {
                    dialog.show();
                }
                LoginUtil.loginByWeiXin();
                break;
            case R.id.tv_to_login:
                viewFlipper.setInAnimation(this, R.anim.anim_left_in);
                viewFlipper.setOutAnimation(this, R.anim.anim_right_out);
                viewFlipper.showPrevious();
                break;
            case R.id.tv_to_register:
                viewFlipper.setInAnimation(this, R.anim.anim_right_in);
                viewFlipper.setOutAnimation(this, R.anim.anim_left_out);
                viewFlipper.showNext();
                break;
            case R.id.tv_get_code_register:
            case R.id.tv_get_code_again_register:
                getCodeRegister();
                break;
            case R.id.tv_sex_register:
                // A new list is built on each tap; the listener maps picker index 0 to sex 1 and
                // index 1 to sex 2, for example choosing the second entry stores 2 and shows that
                // entry's label.
                List<String> sexList = new ArrayList<>(Arrays.asList("男", "女"));
                MyPickerView.initListPicker(this, sexList, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        sex = options1 + 1;
                        tvSexRegister.setText(sexList.get(options1));
                    }
                }).show();
                break;
            default:
                break;
        }
    }

    /**
     * Validates the phone, flips to the code page, then requests a code; the page flip happens
     * before the reply arrives, so the code page is shown even if the request later fails.
     */
    private void getCodeLogin() {
        String phone = etPhoneLogin.getText().toString();
        if (!isPhoneNumberValid(phone)) {
            showShortToast("请输入正确的手机号！");
            return;
        }
        viewFlipperLogin.setInAnimation(this, R.anim.anim_right_in);
        viewFlipperLogin.setOutAnimation(this, R.anim.anim_left_out);
        viewFlipperLogin.setDisplayedChild(1);

        Call<ResponseBody> call = request.getLoginCode("code", phone);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // A missing response body raises NullPointerException, which the catch below
                    // only prints, with no toast on this path.
                    String content = response.body().string();
                    LogUtil.e(content);
                    ResultEntity result = parseResult(content);
                    if (result == null) {
                        showShortToast(R.string.data_fail);
                        return;
                    }
                    if (result.isSuccess()) {
                        // On success the data part of the reply is taken as the code id, and the
                        // countdown starts only then, so a failed send leaves the resend button as
                        // it was.
                        codeIdLogin = (String) parseData(content);
                        tvGetCodePhoneLogin.setText("验证码已发送至+86  " + phone);
                        showShortToast("验证码发送成功");
                        timeLogin.start();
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
     * Sends the phone, the typed code and the code id from the last successful getCodeLogin; the
     * dialog is dismissed in both callbacks before any other handling.
     */
    private void login(String code) {
        dialog.show();
        String phone = etPhoneLogin.getText().toString();
        Call<ResponseBody> call = request.getLoginByCode("login", phone, code, codeIdLogin);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dialog.dismiss();
                try {
                    String content = response.body().string();
                    LogUtil.e(content);
                    ResultEntity result = parseResult(content);
                    if (result == null) {
                        showShortToast(R.string.data_fail);
                        return;
                    }
                    if (result.isSuccess()) {
                        // The TypeToken carries the generic type so parseData can build a
                        // LoginBean from the reply's data part.
                        Type type = new TypeToken<LoginEntity.LoginBean>(){}.getType();
                        LoginEntity.LoginBean loginBean = (LoginEntity.LoginBean) parseData(content, type);
                        // Token and expiry are stored on the app singleton before finish, so the
                        // screen that receives RESULT_OK can read them.
                        MyApp.getInstances().setToken(loginBean.getAuthorization());
                        MyApp.getInstances().setExpiredTime(loginBean.getExpired_time());
                        showShortToast("登录成功");
                        Intent intent = new Intent();
                        // The empty intent only carries RESULT_OK back to the launching activity.
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        result.showError();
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
     * Checks run in order name, phone, sex; the first failure shows a toast and returns before any
     * page change or request.
     */
    private void getCodeRegister() {
        String name = etNameRegister.getText().toString();
        String phone = etPhoneRegister.getText().toString();
        if(isEmpty(name)){
            showShortToast("请输入姓名！");
            return;
        }
        if (!isPhoneNumberValid(phone)) {
            showShortToast("请输入正确的手机号！");
            return;
        }
        if(sex == 0){
            showShortToast("请选择性别！");
            return;
        }
        viewFlipperRegister.setInAnimation(this, R.anim.anim_right_in);
        viewFlipperRegister.setOutAnimation(this, R.anim.anim_left_out);
        viewFlipperRegister.setDisplayedChild(1);
        // Name, sex and phone all travel with the code request, and register later sends only the
        // phone, the code and the returned code id.
        Call<ResponseBody> call = request.getRegisterCode("registerWithCodeSend", name, sex, phone);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String content = response.body().string();
                    LogUtil.e(content);
                    ResultEntity result = parseResult(content);
                    if (result == null) {
                        showShortToast(R.string.data_fail);
                        return;
                    }
                    if (result.isSuccess()) {
                        codeIdRegister = (String) parseData(content);
                        tvGetCodePhoneRegister.setText("验证码已发送至+86  " + phone);
                        showShortToast("验证码发送成功");
                        timeRegister.start();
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

    private void register(String code) {
        // This local dialog hides the field of the same name, so the callbacks below dismiss only
        // the dialog made for this call.
        MyProgressDialog dialog = new MyProgressDialog(this, getResources().getString(R.string.hold_on));
        dialog.show();
        String phone = etPhoneRegister.getText().toString();
        // Uses codeIdRegister from the last successful getCodeRegister; if none succeeded the
        // empty default is sent.
        Call<ResponseBody> call = request.registerCodeVerify("registerWithCode", phone, code, codeIdRegister);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dialog.dismiss();
                try {
                    String content = response.body().string();
                    LogUtil.e(content);
                    ResultEntity result = parseResult(content);
                    if (result == null) {
                        showShortToast(R.string.data_fail);
                        return;
                    }
                    if (result.isSuccess()) {
                        Type type = new TypeToken<LoginEntity.LoginBean>(){}.getType();
                        LoginEntity.LoginBean loginBean = (LoginEntity.LoginBean) parseData(content, type);
                        MyApp.getInstances().setToken(loginBean.getAuthorization());
                        MyApp.getInstances().setExpiredTime(loginBean.getExpired_time());
                        showShortToast("注册成功");
                        Intent intent = new Intent();
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        result.showError();
                    }

                } catch (IOException | NullPointerException | JsonSyntaxException e) {
                    // Unlike login(), a parse or body failure here is only printed, without a
                    // toast.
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
     * Called only from onMessageEvent with the id delivered by the third-party login; success is
     * handled the same way as a code login.
     */
    private void loginByWx(String unionId) {
        Call<ResponseBody> call = request.loginByWx("loginWithWeChat", unionId);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String content = response.body().string();
                    LogUtil.e(content);
                    ResultEntity result = parseResult(content);
                    if (result == null) {
                        showShortToast(R.string.data_fail);
                        return;
                    }
                    if (result.isSuccess()) {
                        Type type = new TypeToken<LoginEntity.LoginBean>(){}.getType();
                        LoginEntity.LoginBean loginBean = (LoginEntity.LoginBean) parseData(content, type);
                        MyApp.getInstances().setToken(loginBean.getAuthorization());
                        MyApp.getInstances().setExpiredTime(loginBean.getExpired_time());
                        showShortToast("登录成功");
                        Intent intent = new Intent();
                        setResult(RESULT_OK, intent);
                        finish();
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

    @Override
    protected void setData() {

    }

    /**
     * Runs on the main thread so it can touch the dialog and views directly, whatever thread
     * posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ThirdLoginEntity event) {
        // Closes the dialog opened by the third-party login button before the server call starts;
        // loginByWx shows no dialog of its own.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        // Only events of type 1 continue to loginByWx; any other type just closes the dialog.
        if (event.getType() == 1) {
            loginByWx(event.getUnionId());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancelling stops pending ticks from updating views after the activity is gone.
        timeLogin.cancel();
        timeRegister.cancel();
    }

    /**
     * Non-static so it can reach the activity's resend buttons; type 0 drives the login page and
     * any other value the register page.
     */
    class TimeCount extends CountDownTimer {
        private int type;

        public TimeCount(long millisInFuture, long countDownInterval, int type) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
            this.type = type;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (type == 0) {
                // Integer division drops the remainder, for example 59400 ms left shows 59, and
                // the button stays disabled while ticks arrive.
                tvGetCodeAgainLogin.setText(millisUntilFinished / 1000 + "秒重新发送");
                tvGetCodeAgainLogin.setEnabled(false);
            } else {
                tvGetCodeAgainRegister.setText(millisUntilFinished / 1000 + "秒重新发送");
                tvGetCodeAgainRegister.setEnabled(false);
            }
        }

        @Override
        public void onFinish() {
            // When the minute ends the label is restored and the button re-enabled, letting the
            // resend click run getCodeLogin or getCodeRegister again.
            if (type == 0) {
                tvGetCodeAgainLogin.setText("获取验证码");
                tvGetCodeAgainLogin.setEnabled(true);
            } else {
                tvGetCodeAgainRegister.setText("获取验证码");
                tvGetCodeAgainRegister.setEnabled(true);
            }
        }
    }
}
