/*
 * Drives the profile screen reached from the my tab through each of its edits: birthday, email, ID
 * type and number, avatar, WeChat binding and log-out. Each outcome is checked both on screen and
 * in the user record that Host.backend() holds. The helpers share the main activity and the
 * profile's root view, which open sets, so open must run before tap, save, noPicker, started or
 * answer. Dialogs are found as the latest one ShadowDialog recorded, and activities started for a
 * result are answered through the activity's shadow, so each step reads what the step before it
 * left behind.
 */
package com.sellebex.mehood.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.sellebex.mehood.Host;
import com.sellebex.mehood.R;
import com.sellebex.mehood.base.MyApp;
import com.sellebex.mehood.ui.MainActivity;
import com.sellebex.mehood.ui.MainFragment;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import backend.Store;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import okhttp3.OkHttpClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UserInfoFragmentTest {
    /**
     * The activity hosting every screen; open sets it, and started and answer read the activity's
     * shadow through it.
     */
    private MainActivity main;
    /**
     * The profile screen's root view, captured once by open; tap, save and the assertions all
     * search it.
     */
    private View root;

    @Before
    public void setUp() {
        Host.start();
    }

    /** The profile screen from the my tab, filled for this user. */
    private void open(String tel, String name) throws Exception {
        Host.signIn(tel);
        main = MyTab.open();
        MyTab.tap(main, R.id.tv_user_info);
        Host.waitFor(() -> Host.screen(main) instanceof UserInfoFragment);
        root = Host.screen(main).getView();
        // Waiting for the expected name, not only for the fragment, ensures the user's data is on
        // screen before any field is read.
        Host.waitFor(() -> name.equals(Host.text(root, R.id.tv_name)));
    }

    private void tap(int id) {
        root.findViewById(id).performClick();
        // Host.pump(0) follows every click, so the assertions read the state after whatever the
        // click queued.
        Host.pump(0);
    }

    private void save(String toast) {
        tap(R.id.tv_save);
        // The exact toast text shows which branch was reached: a validation message or the success
        // answer of the save.
        Host.waitFor(() -> toast.equals(Host.toast()));
    }

    /** A birthday already set opens no picker. */
    private void noPicker() {
        // Compares identity, not visibility: if the tap had opened any new dialog, the latest one
        // would differ from this reference.
        Dialog before = ShadowDialog.getLatestDialog();
        tap(R.id.fl_bir);
        assertSame(before, ShadowDialog.getLatestDialog());
    }

    /** Job 43: a new profile gets birthday (picker), email, ID type and number; they lock once saved. */
    @Test
    public void profileSaved() throws Exception {
        open("13700137000", "王五");
        assertEquals("男", Host.text(root, R.id.tv_sex));
        assertEquals("未绑定", Host.text(root, R.id.tv_wx));
        tap(R.id.fl_bir);
        // A tap on an empty birthday is expected to show a DatePickerDialog; the cast fails if any
        // other kind of dialog came last.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so 5 here is June, which the formatted
        // 1995-06-15 checked below confirms.
        picker.updateDate(1995, 5, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.pump(0);
        assertEquals("1995-06-15", Host.text(root, R.id.tv_bir));
        ((EditText) root.findViewById(R.id.et_email)).setText("wangwu@example.com");
        // radio_1 picks the ID type that the saved record holds as "01".
        tap(R.id.radio_1);
        ((EditText) root.findViewById(R.id.et_id_no)).setText("11010519950615123X");
        save("修改成功！");

        // The backend record is read, not only the screen, so all four fields must actually have
        // been sent with the save.
        Store.User user = Host.backend().user("13700137000");
        assertEquals("1995-06-15", user.birth);
        assertEquals("wangwu@example.com", user.email);
        assertEquals("01", user.idType);
        assertEquals("11010519950615123X", user.idNo);
        // After a successful save, the saved email and ID number are disabled and the ID type row
        // is gone, so none of them can be edited again.
        assertFalse(root.findViewById(R.id.et_email).isEnabled());
        assertFalse(root.findViewById(R.id.et_id_no).isEnabled());
        assertEquals(View.GONE, root.findViewById(R.id.fl_id_type).getVisibility());
        noPicker();
    }

    /** Job 43: ID type and number go together, the stand-in checks the number, set fields stay locked. */
    @Test
    public void idChecksAndLockedFields() throws Exception {
        open("13800138000", "张三");
        // This user already has a birthday and an email, so both are locked from the first load.
        assertEquals("1990-05-01", Host.text(root, R.id.tv_bir));
        assertFalse(root.findViewById(R.id.et_email).isEnabled());
        noPicker();

        EditText idNo = root.findViewById(R.id.et_id_no);
        // The three failing saves each leave one fault: a number with no type, a type with no
        // number, then a number the ID card type rejects as malformed.
        idNo.setText("E12345678");
        save("请选择证件类型!");
        tap(R.id.radio_1);
        idNo.setText("");
        save("请输入证件号码!");
        idNo.setText("E12345678");
        save("身份证号码格式不正确");
        // A failed save leaves the ID number editable, so it can be corrected.
        assertTrue(idNo.isEnabled());
        // radio_2 is stored as "16", and the same number that failed for radio_1 passes for this
        // type.
        tap(R.id.radio_2);
        save("修改成功！");
        assertEquals("16", Host.backend().user("13800138000").idType);
        // After a save the birthday and email set before are still locked.
        noPicker();
        assertFalse(root.findViewById(R.id.et_email).isEnabled());
    }

    /** Taps the item with this text in the action sheet shown last. */
    private static void sheet(String text) {
        // findViewsWithText matches visible text inside the dialog's decor view; the first match
        // is clicked, so if the text is absent, get(0) throws.
        ArrayList<View> found = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        Host.pump(0);
    }

    /** The activity the screen started for a result with this action. */
    private Intent started(String action) {
        ShadowActivity.IntentForResult request;
        do {
            // Skips requests until one carries the wanted action, because the screen can start
            // other activities for a result before it.
            request = shadowOf(main).getNextStartedActivityForResult();
        } while (!action.equals(request.intent.getAction()));
        return request.intent;
    }

    private void answer(String action, int resultCode, Intent result) {
        // The result is delivered against the very intent that was started, so it reaches the
        // request the screen made.
        shadowOf(main).receiveResult(started(action), resultCode, result);
        Host.pump(0);
    }

    /** The crop writes its 200x200 picture where it was told (a picture of the stand-in's here). */
    private void cropAnswers() throws Exception {
        // The crop request names its output Uri in MediaStore.EXTRA_OUTPUT; the test writes the
        // picture there itself before reporting success.
        Intent crop = started("com.android.camera.action.CROP");
        Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The bytes come over HTTP from the backend's new_head.png, so the upload that follows
        // sends a real image.
        okhttp3.Request get = new okhttp3.Request.Builder().url(Host.backend().url() + "img/new_head.png").build();
        Files.write(new File(out.getPath()).toPath(), new OkHttpClient().newCall(get).execute().body().bytes());
        // The result intent carries no data; the picture exists only in the output file.
        shadowOf(main).receiveResult(crop, Activity.RESULT_OK, new Intent());
        Host.pump(0);
    }

    private static Intent picked() throws Exception {
        // An empty temp file gives the camera or gallery answer a real file Uri; only the crop
        // step's file gets content.
        File photo = File.createTempFile("photo", ".jpg");
        return new Intent().setData(Uri.fromFile(photo));
    }

    /** Job 44: a photo is taken, cropped, uploaded and set as the head; the new picture shows. */
    @Test
    public void avatarFromCamera() throws Exception {
        // Camera permission is granted before the screen opens, so choosing the camera can start
        // the capture intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        open("13700137000", "王五");
        ImageView head = root.findViewById(R.id.img_user_head);
        // The width of the placeholder bitmap is kept so the default head can be told apart from
        // the uploaded picture later.
        int placeholder = ((BitmapDrawable) head.getDrawable()).getBitmap().getWidth();
        tap(R.id.fl_head);
        sheet("拍照");
        // The capture answer leads to a crop request, which cropAnswers then finds by its action.
        answer("android.media.action.IMAGE_CAPTURE", Activity.RESULT_OK, picked());
        cropAnswers();
        Host.waitFor(() -> "修改成功！".equals(Host.toast()));
        String thumb = Host.backend().user("13700137000").thumb;
        // The message argument shows the stored URL if the match fails; it has to point at the
        // backend's upload folder with a .jpg name.
        assertTrue(thumb, thumb.matches("http://127.0.0.1:\\d+/upload/\\w+\\.jpg"));
        // Glide shows the uploaded picture (the stand-in serves it back), not the default head.
        Host.waitFor(() -> head.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) head.getDrawable()).getBitmap().getWidth() != placeholder);
    }

    /** Job 44: a picture picked from the gallery goes the same way; a cancelled crop uploads nothing. */
    @Test
    public void avatarFromGallery() throws Exception {
        open("13800138000", "张三");
        tap(R.id.fl_head);
        sheet("从相册选择");
        answer(Intent.ACTION_PICK, Activity.RESULT_OK, picked());
        // A cancelled crop sends null data; the head keeps its default /img/ path, showing that
        // nothing was uploaded.
        answer("com.android.camera.action.CROP", Activity.RESULT_CANCELED, null);
        assertTrue(Host.backend().user("13800138000").thumb.startsWith("/img/"));
        // The second attempt repeats the pick and completes the crop, so the cancel left the flow
        // usable.
        tap(R.id.fl_head);
        sheet("从相册选择");
        answer(Intent.ACTION_PICK, Activity.RESULT_OK, picked());
        cropAnswers();
        Host.waitFor(() -> "修改成功！".equals(Host.toast()));
        assertTrue(Host.backend().user("13800138000").thumb.contains("/upload/"));
    }

    /** Job 45: WeChat's answer → its user info → bindByWx → bound. */
    @Test
    public void bindWechat() throws Exception {
        open("13700137000", "王五");
        tap(R.id.fl_wx);
        // The not-installed toast comes first, yet fl_wx is disabled and the answer below still
        // completes the bind.
        assertEquals("您还未安装微信客户端", Host.toast());
        assertFalse(root.findViewById(R.id.fl_wx).isEnabled());
        // wechatAnswers delivers a WeChat response with this code; the backend derives the union
        // id and nickname asserted below from the code string.
        MyTab.wechatAnswers(BaseResp.ErrCode.ERR_OK, "wangwu");
        Host.waitFor(() -> "绑定成功".equals(Host.toast()));
        assertEquals("union_wangwu", Host.backend().user("13700137000").unionid);
        assertEquals("微信用户wangwu", Host.backend().user("13700137000").nickname);
    }

    /** Job 45: a bound account shows 已绑定 and is locked; a WeChat bound to another account is refused. */
    @Test
    public void bindWechatRules() throws Exception {
        open("13800138000", "张三");
        tap(R.id.fl_wx);
        MyTab.wechatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL, "");
        // A cancelled answer gives no toast to wait on, so a single pump is enough before fl_wx is
        // checked as enabled again.
        Host.pump(0);
        assertTrue(root.findViewById(R.id.fl_wx).isEnabled());
        tap(R.id.fl_wx);
        // This code belongs to a WeChat account already bound to another user, so the bind is
        // refused and unionid stays empty.
        MyTab.wechatAnswers(BaseResp.ErrCode.ERR_OK, "lisi");
        Host.waitFor(() -> "该微信已绑定其他账号".equals(Host.toast()));
        assertEquals("", Host.backend().user("13800138000").unionid);

        // Clearing the token and calling setUp restarts the host before signing in as a user who
        // is already bound.
        MyApp.getInstances().setToken("");
        setUp();
        open("13900139000", "李四");
        assertEquals("已绑定", Host.text(root, R.id.tv_wx));
        assertFalse(root.findViewById(R.id.fl_wx).isEnabled());
    }

    /** Job 46: log out asks first; confirmed, the token is cleared and the my tab shows the guest. */
    @Test
    public void logOut() throws Exception {
        open("13800138000", "张三");
        tap(R.id.tv_edit);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The negative button closes the dialog and keeps the token.
        confirm.findViewById(R.id.btn_neg).performClick();
        assertFalse(confirm.isShowing());
        assertFalse(MyApp.getInstances().getToken().isEmpty());
        tap(R.id.tv_edit);
        confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定退出登录吗？", Host.text(confirm.getWindow().getDecorView(), R.id.txt_msg));
        confirm.findViewById(R.id.btn_pos).performClick();
        Host.pump(0);
        // Log-out clears both the token and its expiry time; the app then returns to MainFragment,
        // which shows the login prompt and hides the phone row.
        assertEquals("", MyApp.getInstances().getToken());
        assertEquals(0, MyApp.getInstances().getExpiredTime());
        Host.waitFor(() -> Host.screen(main) instanceof MainFragment);
        Host.waitFor(() -> "登录/注册".equals(Host.text(main.findViewById(R.id.fl_content), R.id.tv_user_name)));
        assertEquals(View.GONE, main.findViewById(R.id.tv_user_phone).getVisibility());
    }
}
