package com.sellebex.mehood.ui.my;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import com.sellebex.mehood.Host;
import com.sellebex.mehood.R;
import com.sellebex.mehood.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChangePwdFragmentTest {
    private static final String TEL = "13800138000";
    private View root;

    /** 张三's change-password screen: my tab → profile → 修改密码. */
    @Before
    public void setUp() throws Exception {
        Host.start();
        Host.signIn(TEL);
        MainActivity main = MyTab.open();
        MyTab.tap(main, R.id.tv_user_info);
        Host.waitFor(() -> Host.screen(main) instanceof UserInfoFragment
                && "张三".equals(Host.text(Host.screen(main).getView(), R.id.tv_name)));
        Host.screen(main).getView().findViewById(R.id.title_bar_right).performClick();
        Host.waitFor(() -> Host.screen(main) instanceof ChangePwdFragment);
        root = Host.screen(main).getView();
    }

    private void save(String old, String pwd, String again, String toast) {
        ((EditText) root.findViewById(R.id.et_old_pwd)).setText(old);
        ((EditText) root.findViewById(R.id.et_new_pwd)).setText(pwd);
        ((EditText) root.findViewById(R.id.et_new_pwd_again)).setText(again);
        root.findViewById(R.id.tv_save).performClick();
        Host.waitFor(() -> toast.equals(Host.toast()));
        Host.pump(0);
    }

    /** Job 47: old, new and repeat → resetPwd; the stand-in holds the new password. */
    @Test
    public void passwordChanged() {
        save("123456", "abc123", "abc123", "密码修改成功！");
        assertEquals("abc123", Host.backend().user(TEL).password);
    }

    /** Job 47: each field is required, the repeat must match, the stand-in checks the old one and the length. */
    @Test
    public void passwordChecks() {
        save("", "abc123", "abc123", "请输入原密码！");
        save("123456", "", "abc123", "请输入新密码！");
        save("123456", "abc123", "", "请再次输入新密码！");
        save("123456", "abc123", "abc124", "密码输入不一致，请重新输入！");
        save("654321", "abc123", "abc123", "原密码错误");
        save("123456", "abc", "abc", "新密码不能少于6位");
        assertEquals("123456", Host.backend().user(TEL).password);
    }

    /** Job 48: 忘记密码 sends forgetPwd with the account's phone and name; a new password is texted. */
    @Test
    public void forgottenPassword() {
        root.findViewById(R.id.title_bar_right).performClick();
        Host.waitFor(() -> "新的登录密码已发送至您的手机号，请注意查收！".equals(Host.toast()));
        String sent = Host.backend().lastCode(TEL);
        assertEquals(sent, Host.backend().user(TEL).password);
        assertEquals(6, sent.length());
    }
}
