/*
 * Checks LoginActivity opened from the my tab's login row: SMS-code login, the code button and its
 * resend timer, registration and its checks, and WeChat login. Each test starts the host with an
 * empty token, and fromMyTab then opens the activity. The test types into its fields through type
 * and register. It ends by checking the toast, the activity's result code and the token that MyApp
 * holds.
 */
package com.sellebex.mehood.ui.my.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ViewFlipper;

import com.sellebex.mehood.Host;
import com.sellebex.mehood.R;
import com.sellebex.mehood.base.MyApp;
import com.sellebex.mehood.ui.MainActivity;
import com.sellebex.mehood.ui.my.MyTab;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private static final String TEL = "13800138000";

    @Before
    public void setUp() {
        Host.start();
        // An empty token leaves the my tab signed out, so fromMyTab can tap ll_login.
        MyApp.getInstances().setToken("");
    }

    private LoginActivity fromMyTab() {
        MainActivity main = MyTab.open();
        MyTab.tap(main, R.id.ll_login);
        // MyTab.started returns the LoginActivity that the tap launched, so the test drives that
        // instance.
        return MyTab.started(main, LoginActivity.class);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
        // Pumping after setText lets the screen react to the new text, such as enabling the code
        // button or submitting a complete code.
        Host.pump(0);
    }

    /** Job 39: phone → code requested → the code typed logs in; a wrong code gets the stand-in's message. */
    @Test
    public void smsCodeLogsIn() {
        LoginActivity login = fromMyTab();
        type(login, R.id.et_phone_login, TEL);
        login.findViewById(R.id.tv_get_code_login).performClick();
        Host.waitFor(() -> "验证码发送成功".equals(Host.toast()));
        assertEquals("验证码已发送至+86  " + TEL, Host.text(login.findViewById(android.R.id.content), R.id.tv_get_code_phone_login));
        // The code that was sent is read from the backend, so the test can type the real one.
        String code = Host.backend().lastCode(TEL);

        // Any code other than the sent one is wrong: 1111 if the real code is 0000, otherwise
        // 0000.
        type(login, R.id.et_code, code.equals("0000") ? "1111" : "0000");
        Host.waitFor(() -> "验证码错误".equals(Host.toast()));
        assertEquals("", MyApp.getInstances().getToken());

        type(login, R.id.et_code, code);
        // Typing the complete code submits it with no button tap; the activity finishes with
        // RESULT_OK.
        Host.waitFor(login::isFinishing);
        assertEquals("登录成功", Host.toast());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertFalse(MyApp.getInstances().getToken().isEmpty());
        // The expiry is in seconds, so the current time in milliseconds is divided by 1000 before
        // comparing.
        assertTrue(MyApp.getInstances().getExpiredTime() > System.currentTimeMillis() / 1000);
    }

    /** Job 39: only a valid phone enables the code button; resend waits out the 60-second timer. */
    @Test
    public void codeButtonAndResendTimer() {
        LoginActivity login = fromMyTab();
        // Ten digits are one short of a phone number, so the button stays disabled; eleven digits
        // enable it.
        type(login, R.id.et_phone_login, "1380013800");
        assertFalse(login.findViewById(R.id.tv_get_code_login).isEnabled());
        type(login, R.id.et_phone_login, TEL);
        assertTrue(login.findViewById(R.id.tv_get_code_login).isEnabled());
        login.findViewById(R.id.tv_get_code_login).performClick();
        Host.waitFor(() -> "验证码发送成功".equals(Host.toast()));

        // After 30 of the 60 seconds the button is still counting down and disabled; another 31
        // seconds pass the 60 and restore 获取验证码.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(Host.text(login.findViewById(android.R.id.content), R.id.tv_get_code_again_login).endsWith("秒重新发送"));
        assertFalse(login.findViewById(R.id.tv_get_code_again_login).isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals("获取验证码", Host.text(login.findViewById(android.R.id.content), R.id.tv_get_code_again_login));
        assertTrue(login.findViewById(R.id.tv_get_code_again_login).isEnabled());

        // Resetting the toasts first makes the wait below see a new success toast, not the earlier
        // one.
        ShadowToast.reset();
        login.findViewById(R.id.tv_get_code_again_login).performClick();
        Host.waitFor(() -> "验证码发送成功".equals(Host.toast()));
        // The resend stays on the code page.
        assertEquals(1, ((ViewFlipper) login.findViewById(R.id.view_flipper_login)).getDisplayedChild());
    }

    private void register(LoginActivity login, String name, int sex, String tel) {
        type(login, R.id.et_name_register, name);
        type(login, R.id.et_phone_register, tel);
        // A sex of 0 skips the picker; otherwise item sex − 1 is clicked, so 1 and 2 pick the
        // first and second items.
        if (sex > 0) {
            login.findViewById(R.id.tv_sex_register).performClick();
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(sex - 1);
            Host.pump(0); // ButterKnife lets the next click through once the looper ran
        }
        login.findViewById(R.id.tv_get_code_register).performClick();
        Host.pump(0);
    }

    /** Job 40: name, sex (picker), phone → code → verified → logged in as the new user. */
    @Test
    public void registrationLogsIn() {
        LoginActivity login = fromMyTab();
        login.findViewById(R.id.tv_to_register).performClick();
        register(login, "赵六", 2, "13600136000");
        Host.waitFor(() -> "验证码发送成功".equals(Host.toast()));
        // Sex 2 shows as 女 and is stored as 2, as the checks below confirm.
        assertEquals("女", Host.text(login.findViewById(android.R.id.content), R.id.tv_sex_register));
        ((EditText) login.findViewById(R.id.et_code_register).findViewById(R.id.et_code))
                .setText(Host.backend().lastCode("13600136000"));
        // As with login, entering the complete code inside et_code_register submits it.
        Host.waitFor(login::isFinishing);
        assertEquals("注册成功", Host.toast());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertFalse(MyApp.getInstances().getToken().isEmpty());
        assertEquals("赵六", Host.backend().user("13600136000").name);
        assertEquals(2, Host.backend().user("13600136000").sex);
    }

    /** Job 40: name, phone and sex are required before a code is asked; a known phone gets the stand-in's message. */
    @Test
    public void registrationChecks() {
        LoginActivity login = fromMyTab();
        ViewFlipper page = login.findViewById(R.id.view_flipper_register);
        // Each call leaves exactly one input bad, so each toast names that input, and the page
        // stays on the form (child 0).
        register(login, "赵六", 0, "13600136000");
        assertEquals("请选择性别！", Host.toast());
        register(login, "", 1, "13600136000");
        assertEquals("请输入姓名！", Host.toast());
        register(login, "赵六", 1, "1360013600");
        assertEquals("请输入正确的手机号！", Host.toast());
        assertEquals(0, page.getDisplayedChild());
        // A phone that is already registered passes the checks on the screen and is refused by the
        // backend.
        register(login, "张三", 1, TEL);
        Host.waitFor(() -> "该手机号已注册，请直接登录".equals(Host.toast()));
    }

    /** Job 41: WeChat absent is said; WeChat's answer "lisi" logs in as the bound user 李四. */
    @Test
    public void wechatLogin() throws Exception {
        LoginActivity login = fromMyTab();
        login.findViewById(R.id.img_wx).performClick();
        // The not-installed toast comes first, yet the answer delivered below still logs in.
        assertEquals("您还未安装微信客户端", Host.toast());
        MyTab.wechatAnswers(BaseResp.ErrCode.ERR_OK, "lisi");
        Host.waitFor(login::isFinishing);
        assertEquals("登录成功", Host.toast());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // whoAmI confirms the session belongs to the user bound to that WeChat code.
        assertEquals("李四", MyTab.whoAmI());
    }

    /** Job 41: a cancelled answer only closes the wait; an unbound WeChat gets the stand-in's message. */
    @Test
    public void wechatCancelledOrUnbound() {
        LoginActivity login = fromMyTab();
        login.findViewById(R.id.img_wx).performClick();
        // The tap shows a waiting dialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // wechatAnswers returns the activity that handled the answer, which finishes on a cancel;
        // the login screen stays open and its dialog closes.
        assertTrue(MyTab.wechatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL, "").isFinishing());
        Host.pump(0);
        assertFalse(login.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // An unknown code gets the not-bound message, the login screen stays open and no token is
        // stored.
        MyTab.wechatAnswers(BaseResp.ErrCode.ERR_OK, "stranger");
        Host.waitFor(() -> Host.toast().startsWith("该微信尚未绑定账号"));
        assertFalse(login.isFinishing());
        assertEquals("", MyApp.getInstances().getToken());
    }
}
