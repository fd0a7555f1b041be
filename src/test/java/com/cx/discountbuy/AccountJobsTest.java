/*
 * Robolectric tests that drive the account screens against a local stub backend and check both the
 * stored UserInfo and the server's own answers. The covered flows are login, logout, third-party
 * sign-in, registration, password reset, binding, profile edits and the server-address dialogs.
 * Each test builds activities, types and clicks through small helpers, then polls with
 * TestBackend.waitUntil, because network answers arrive off the main thread. Helpers such as post
 * and registerOnServer call the stub server directly. This lets a test create accounts and check
 * passwords without going through the app. Static state the tests change, such as
 * UrlConfig.SERVER_IP, is saved in setUp and put back in tearDown.
 */
package com.cx.discountbuy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cx.discountbuy.conf.UrlConfig;
import com.cx.discountbuy.login.entry.LoginManager;
import com.cx.discountbuy.login.entry.SpinnerView;
import com.cx.discountbuy.model.UserInfo;
import com.cx.discountbuy.mycenter.ChangeNickActivity;
import com.cx.discountbuy.mycenter.ChangePhoneActivity;
import com.cx.discountbuy.mycenter.MySettingActivity;
import com.cx.discountbuy.register.RegisterActivity;
import com.cx.discountbuy.register.RetrievePasswordActivity;
import com.cx.discountbuy.ui.BindAccountActivity;
import com.cx.discountbuy.ui.ConsoleActivity;
import com.cx.discountbuy.ui.LoginActivity;
import com.cx.discountbuy.ui.MainFragmentActivity;
import com.cx.discountbuy.ui.PersonalDocumentActivity;
import com.cx.discountbuy.ui.StartActivity;
import com.cx.discountbuy.wxapi.WXEntryActivity;
import com.cx.tools.CXPreferencesUtil;
import com.google.gson.Gson;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Account jobs: log in and out, QQ/WeChat/Weibo sign-in, register, retrieve password, bind, profile, server address. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * This counter gives newPhone its start point. Because it starts at a random offset, numbers
     * differ between runs. It is static, so it also keeps numbers distinct across tests in one
     * run.
     */
    private static int phoneSeq = new Random().nextInt(80000000);
    private Context app;
    private StubServer server;
    private String serverIp;

    /**
     * TestBackend.start returns the stub server whose port post targets. The current SERVER_IP is
     * saved here because the server-address test overwrites this static value.
     */
    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        server = TestBackend.start();
        serverIp = UrlConfig.SERVER_IP;
    }

    /**
     * This restores the saved server address, so a test that changes it cannot redirect the tests
     * after it.
     */
    @After
    public void tearDown() {
        WXEntryActivity.unRegisterWXLoginListener(null);
        UrlConfig.SERVER_IP = serverIp;
    }

    /**
     * First a wrong password must produce the login tip. Then the right one must open the main
     * tabs on tab 0 and store the user as a phone login, which is login_type 1.
     */
    @Test
    public void phoneAndPasswordLogInAndGoToMainAWrongPasswordIsTold() throws Exception {
        String phone = newPhone();
        registerOnServer(phone, "secret123");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((SpinnerView) login.findViewById(R.id.spinner_account)).mEtInput.setText(phone);
        type(login, R.id.et_password, "secret124");
        click(login, R.id.btn_login);
        waitToast("帐号错误或密码错误，请重新输入！");

        type(login, R.id.et_password, "secret123");
        click(login, R.id.btn_login);
        assertEquals(0, waitStarted(login, MainFragmentActivity.class).getIntExtra("extra_show_tab_index", -1));
        assertEquals(phone, user().moblie_number);
        assertEquals(1, user().login_type);

        // a later start offers this account, the last used on this device, in the login screen's list
        Robolectric.buildActivity(StartActivity.class).setup();
        // StartActivity records the last account asynchronously. The test therefore polls the
        // preference before it opens the login screen that reads it.
        TestBackend.waitUntil("the last account", () -> phone.equals(CXPreferencesUtil.readString(app, "sp_last_login_account", "")));
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        SpinnerView spinner = again.findViewById(R.id.spinner_account);
        spinner.mEtInput.setText("");
        spinner.findViewById(R.id.spinner_arrow).performClick();
        // Clicking the arrow opens a popup whose content is a ListView. Choosing row 0 must put
        // the remembered number back into the input.
        ListView accounts = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        accounts.performItemClick(accounts.getAdapter().getView(0, null, accounts), 0, 0);
        assertEquals(phone, spinner.mEtInput.getText().toString());
        type(again, R.id.et_password, "secret123");
        click(again, R.id.btn_login);
        waitStarted(again, MainFragmentActivity.class);
        assertEquals(phone, user().moblie_number);
    }

    /**
     * The default account is the one TestBackend.defaultAccount sets up. Its password is only
     * known from the settings dialog, so the test reads it there before logging out.
     */
    @Test
    public void logOutFromSettingsThenLogBackInWithTheDefaultPassword() {
        TestBackend.defaultAccount();
        String number = user().user_no;
        String name = user().moblie_number;

        MySettingActivity settings = Robolectric.buildActivity(MySettingActivity.class).setup().get();
        click(settings, R.id.default_pwd_layout);
        // The matcher is created on an empty string and reset to the latest dialog text on every
        // poll. Once find() succeeds, group(1) keeps the non-space run after the phrase, which is
        // the password used for the later login.
        Matcher pwd = Pattern.compile("的密码是(\\S+)").matcher("");
        TestBackend.waitUntil("the default password", () -> pwd.reset(dialogText()).find());
        click(settings, R.id.logout_layout);
        // Logging out needs the confirm button of the app's confirmation dialog. Without it, the
        // login screen is never started.
        ShadowDialog.getLatestDialog().findViewById(R.id.cx_dialog_confirm).performClick();
        Intent toLogin = waitStarted(settings, LoginActivity.class);
        // After logout the token preference must be empty and no UserInfo may remain.
        assertEquals("", CXPreferencesUtil.readString(app, "user_token", ""));
        assertNull(user());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        ((SpinnerView) login.findViewById(R.id.spinner_account)).mEtInput.setText(name);
        type(login, R.id.et_password, pwd.group(1));
        click(login, R.id.btn_login);
        waitStarted(login, MainFragmentActivity.class);
        assertEquals(number, user().user_no);
        // A login with the default account's number and password is stored as login_type 0, not as
        // the phone login type 1.
        assertEquals(0, user().login_type);
    }

    @Test
    public void qqWeChatAndWeiboSignInsLogInThroughTheServer() throws Exception {
        // a closed bind screen must not keep the WeChat answer from the login screen
        Robolectric.buildActivity(BindAccountActivity.class).setup().destroy();
        // buttons and loginTypes are parallel arrays. WeChat expects 3, QQ expects 2 and Weibo
        // expects 4, the same values the bind test checks as i + 2.
        int[] buttons = {R.id.tv_login_wx, R.id.tv_login_qq, R.id.tv_login_sina};
        int[] loginTypes = {3, 2, 4};
        for (int i = 0; i < buttons.length; i++) {
            ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
            LoginActivity login = controller.get();
            click(login, buttons[i]);
            // Only the WeChat button hands off to WXEntryActivity. That screen is built here from
            // the intent the login screen started, so its answer reaches the login.
            if (buttons[i] == R.id.tv_login_wx) {
                Robolectric.buildActivity(WXEntryActivity.class, TestBackend.nextStarted(login)).setup();
            }
            waitStarted(login, MainFragmentActivity.class);
            assertEquals(loginTypes[i], user().login_type);
            // Each login screen is destroyed before the next round, so the next button acts on a
            // fresh screen.
            controller.destroy();
        }
    }

    @Test
    public void registerWithPhoneAndSmsCodeSavesTheNewUserAWrongCodeIsTold() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.btn_register);
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, TestBackend.nextStarted(login)).setup().get();
        String phone = newPhone();
        type(register, R.id.register_mobile_input, phone);
        click(register, R.id.register_sendcode_btn);
        // getIdentifyCodeResult stays null until the server answers the code request. The
        // resend-countdown text is therefore checked only after it is set.
        TestBackend.waitUntil("the code", () -> RegisterActivity.getIdentifyCodeResult(register) != null);
        assertTrue(text(register, R.id.register_sendcode_btn).startsWith("重新发送("));
        type(register, R.id.register_password_input, "secret123");
        ((CheckBox) register.findViewById(R.id.register_agree_box)).setChecked(true);
        type(register, R.id.register_authcode_input, "000000");
        click(register, R.id.register_to_register_btn);
        // The toast is asserted right after the click without waiting. The wrong code must
        // therefore be rejected by the click itself, before anything goes to the server.
        assertEquals(register.getString(R.string.txt_verifycode_error), ShadowToast.getTextOfLatestToast());

        // The right code is taken from the result the screen holds, so the test never needs the
        // SMS text.
        type(register, R.id.register_authcode_input, RegisterActivity.getIdentifyCodeResult(register).auth_code);
        click(register, R.id.register_to_register_btn);
        waitStarted(register, MainFragmentActivity.class);
        assertEquals(phone, user().moblie_number);
        assertEquals(1, user().login_type);
    }

    @Test
    public void retrievePasswordWithSmsCodeSetsTheNewOneAnUnregisteredNumberIsTold() throws Exception {
        String phone = newPhone();
        registerOnServer(phone, "oldpass123");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_forget_password);
        RetrievePasswordActivity retrieve = Robolectric.buildActivity(RetrievePasswordActivity.class, TestBackend.nextStarted(login)).setup().get();
        type(retrieve, R.id.et_retrievepwd_mobile, newPhone());
        click(retrieve, R.id.bt_retrievepwd_getidentifycode);
        waitToast("手机号码未注册，不是手机注册用户，请去注册");
        // This moves the main looper's clock 61 seconds ahead. After that, the code button again
        // passes click's clickable-and-enabled check for the second request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));

        type(retrieve, R.id.et_retrievepwd_mobile, phone);
        click(retrieve, R.id.bt_retrievepwd_getidentifycode);
        TestBackend.waitUntil("the code", () -> RetrievePasswordActivity.getIdentifyResult(retrieve) != null);
        type(retrieve, R.id.et_retrievepwd_identifycode, RetrievePasswordActivity.getIdentifyResult(retrieve).auth_code);
        type(retrieve, R.id.et_retrievepwd_newpassword, "newpass123");
        click(retrieve, R.id.bt_retrievepwd_confirm);
        waitToast("修改密码成功！");
        assertTrue(retrieve.isFinishing());
        // A server login with the new password's MD5 proves the reset reached the backend, not
        // only the screen.
        assertTrue(post("/auth/login/", "mobile_number", phone, "pwd_md5", md5("newpass123")).getBoolean("success"));
    }

    @Test
    public void bindPhoneNumberToTheDefaultAccountAWrongCodeIsTold() throws Exception {
        TestBackend.defaultAccount();
        String number = user().user_no;
        BindAccountActivity bind = Robolectric.buildActivity(BindAccountActivity.class).setup().get();
        String phone = newPhone();
        type(bind, R.id.input_mobile, phone);
        click(bind, R.id.btn_get_auth_code);
        // identifyCodeResult has no accessor on this screen, so it is read by reflection through
        // field until the server's answer fills it.
        TestBackend.waitUntil("the code", () -> field(bind, "identifyCodeResult") != null);
        type(bind, R.id.input_password, "secret123");
        ((CheckBox) bind.findViewById(R.id.checkbox_agree)).setChecked(true);
        type(bind, R.id.input_code, "000000");
        click(bind, R.id.btn_get_code_login);
        assertEquals(bind.getString(R.string.error_identify_code), ShadowToast.getTextOfLatestToast());

        type(bind, R.id.input_code, ((com.cx.discountbuy.model.IdentifyCodeResult) field(bind, "identifyCodeResult")).auth_code);
        click(bind, R.id.btn_get_code_login);
        TestBackend.waitUntil("the bind", bind::isFinishing);
        assertEquals(number, user().user_no);
        assertEquals(phone, user().moblie_number);
        assertEquals(1, user().login_type);
        assertTrue(post("/auth/login/", "mobile_number", phone, "pwd_md5", md5("secret123")).getBoolean("success"));
    }

    @Test
    public void bindQqWeChatAndWeiboToTheDefaultAccount() throws Exception {
        int[] icons = {R.id.icon_qq, R.id.icon_wechat, R.id.icon_weibo};
        for (int i = 0; i < icons.length; i++) {
            // Each round starts again from the default account, so every bind acts on the same
            // starting state. i + 2 gives 2, 3 and 4 for QQ, WeChat and Weibo.
            TestBackend.defaultAccount();
            String number = user().user_no;
            ActivityController<BindAccountActivity> controller = Robolectric.buildActivity(BindAccountActivity.class).setup();
            BindAccountActivity bind = controller.get();
            click(bind, icons[i]);
            if (icons[i] == R.id.icon_wechat) {
                // WeChat's answer comes through WXEntryActivity, built from the intent the bind
                // screen started.
                Robolectric.buildActivity(WXEntryActivity.class, TestBackend.nextStarted(bind)).setup();
            }
            TestBackend.waitUntil("the bind", bind::isFinishing);
            assertEquals(number, user().user_no);
            assertEquals(i + 2, user().login_type);
            controller.destroy();
        }
    }

    @Test
    public void takeOrPickAnAvatarUploadsItAndShowsIt() throws Exception {
        String token = TestBackend.defaultAccount();
        // The avatar flow stores its files on external storage, so the shadow must report the
        // storage as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // create("media") registers MediaScanner under the authority "media", so the app's calls
        // to the media store reach it.
        Robolectric.buildContentProvider(MediaScanner.class).create("media");
        PersonalDocumentActivity profile = Robolectric.buildActivity(PersonalDocumentActivity.class).setup().get();
        ImageView avatar = profile.findViewById(R.id.pd_avastar);
        // sources and options are parallel arrays. Round 0 uses the camera option and expects
        // ACTION_IMAGE_CAPTURE, and round 1 uses the album option and expects ACTION_PICK.
        String[] sources = {MediaStore.ACTION_IMAGE_CAPTURE, Intent.ACTION_PICK};
        int[] options = {R.id.album_pick_camera_option, R.id.album_pick_ablum_option};
        for (int i = 0; i < options.length; i++) {
            ShadowToast.reset();
            click(profile, R.id.pd_avastar_layout);
            ShadowDialog.getLatestDialog().findViewById(options[i]).performClick();
            Intent source = TestBackend.nextStarted(profile);
            assertEquals(sources[i], source.getAction());
            // the camera leaves its photo in the file it was given, the album answers with the photo's uri
            shadowOf(profile).receiveResult(source, Activity.RESULT_OK, i == 0 ? null : new Intent().setData(Uri.parse("content://media/external/images/media/7")));
            Intent crop = TestBackend.nextStarted(profile);
            assertEquals("com.android.camera.action.CROP", crop.getAction());
            // the crop app writes the square it cut to the file it was given
            int size = 40 + 8 * i;
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB), "png", png);
            // The PNG is written to the path in the crop intent's EXTRA_OUTPUT, standing in for
            // what a crop screen would produce.
            Files.write(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).toPath(), png.toByteArray());
            shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, null);

            waitToast("头像上传成功！");
            assertArrayEquals(png.toByteArray(), get(user().head_url));
            // The bitmap loads asynchronously, so the test polls until the ImageView holds a
            // BitmapDrawable of this round's width.
            TestBackend.waitUntil("the avatar", () -> avatar.getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == size);
        }

        // a crop given up uploads nothing: the head stays the last one
        String head = post("/user/profiles/", "user_token", token).getString("head_url");
        // The toast is cleared first, so the final assertNull shows that the cancelled crop
        // produced no tip at all.
        ShadowToast.reset();
        click(profile, R.id.pd_avastar_layout);
        ShadowDialog.getLatestDialog().findViewById(R.id.album_pick_ablum_option).performClick();
        shadowOf(profile).receiveResult(TestBackend.nextStarted(profile), Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        shadowOf(profile).receiveResult(TestBackend.nextStarted(profile), Activity.RESULT_CANCELED, null);
        // The test waits for the progress dialog to be gone, so the unchanged head_url is checked
        // after any upload would have finished.
        TestBackend.waitUntil("no upload under way", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(head, post("/user/profiles/", "user_token", token).getString("head_url"));
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void changeNicknameFromTheProfileATooLongOneIsTold() throws Exception {
        String token = TestBackend.defaultAccount();
        PersonalDocumentActivity profile = Robolectric.buildActivity(PersonalDocumentActivity.class).setup().get();
        assertEquals(user().nickname, text(profile, R.id.pd_nick));
        click(profile, R.id.pd_nick_layout);
        ChangeNickActivity nick = Robolectric.buildActivity(ChangeNickActivity.class, TestBackend.nextStarted(profile)).setup().get();
        assertEquals(user().nickname, text(nick, R.id.nick_change_edit));
        // This string has 21 characters, one over the 20-character limit the tip names, so the
        // name is refused.
        type(nick, R.id.nick_change_edit, "abcdefghijklmnopqrstu");
        // tap sends real touch events through the window, not performClick. The commit view must
        // therefore actually be hit-testable.
        tap(nick, R.id.changenick_save_tv_commit);
        assertEquals("昵称长度不能超过20个字符！", ShadowToast.getTextOfLatestToast());

        type(nick, R.id.nick_change_edit, "Bargain Hunter");
        tap(nick, R.id.changenick_save_tv_commit);
        TestBackend.waitUntil("the new nickname", nick::isFinishing);
        assertEquals("Bargain Hunter", user().nickname);
        assertEquals("Bargain Hunter", post("/user/profiles/", "user_token", token).getString("nickname"));
    }

    @Test
    public void changeTheBoundPhoneWithItsCodeAWrongCodeIsTold() throws Exception {
        String phone = newPhone();
        String token = registerOnServer(phone, "secret123");
        // The token from the stub server is stored with a 3600-second lifetime. The server's
        // profile is loaded as UserInfo, so the app starts logged in as this phone account.
        LoginManager.saveLoginToken(token, 3600, "");
        MyApplication.mAppContext.saveUserInfo(new Gson().fromJson(post("/user/profiles/", "user_token", token).toString(), UserInfo.class));
        PersonalDocumentActivity profile = Robolectric.buildActivity(PersonalDocumentActivity.class).setup().get();
        assertEquals(phone, text(profile, R.id.pd_phone));
        click(profile, R.id.pd_phone_layout);
        ChangePhoneActivity change = Robolectric.buildActivity(ChangePhoneActivity.class, TestBackend.nextStarted(profile)).setup().get();
        String newPhone = newPhone();
        type(change, R.id.binding_change_et_inputnumber, newPhone);
        click(change, R.id.binding_change_btn_sendcode);
        TestBackend.waitUntil("the code", () -> ChangePhoneActivity.getIdentifyResult(change) != null);
        type(change, R.id.binding_change_et_input, "000000");
        click(change, R.id.binding_change_tv_submit);
        assertEquals(change.getString(R.string.tip_wrong_auth_code), ShadowToast.getTextOfLatestToast());

        type(change, R.id.binding_change_et_input, ChangePhoneActivity.getIdentifyResult(change).auth_code);
        click(change, R.id.binding_change_tv_submit);
        TestBackend.waitUntil("the change", change::isFinishing);
        assertEquals(newPhone, user().moblie_number);
        assertTrue(post("/auth/login/", "mobile_number", newPhone, "pwd_md5", md5("secret123")).getBoolean("success"));
    }

    @Test
    public void hiddenServerAddressDialogAndConsoleSetIpPort() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Ten clicks on this view open the hidden server-address dialog.
        for (int i = 0; i < 10; i++) {
            login.findViewById(R.id.tv_getcode).performClick();
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_server_address)).setText(" http://localhost:" + server.port() + " ");
        dialog.findViewById(R.id.cx_dialog_confirm).performClick();
        // The address was typed with spaces around it. It must be stored and applied without them.
        assertEquals("http://localhost:" + server.port(), CXPreferencesUtil.readString(app, "ip_port", ""));
        assertEquals("http://localhost:" + server.port(), UrlConfig.SERVER_IP);

        ConsoleActivity console = Robolectric.buildActivity(ConsoleActivity.class).setup().get();
        click(console, R.id.tv_modify_ip);
        dialog = ShadowDialog.getLatestDialog();
        AutoCompleteTextView address = dialog.findViewById(R.id.et_ip_port);
        // The console's address field starts with the scheme, so only host and port are appended.
        assertEquals("http://", address.getText().toString());
        address.append("127.0.0.1:" + server.port());
        dialog.findViewById(R.id.cx_dialog_confirm).performClick();
        assertEquals("http://127.0.0.1:" + server.port(), CXPreferencesUtil.readString(app, "ip_port", ""));
        assertEquals("http://127.0.0.1:" + server.port(), UrlConfig.SERVER_IP);
    }

    // ---- helpers ----

    /** The system's media store as far as handing a file to the camera asks it: the file is scanned to a content uri. */
    public static class MediaScanner extends ContentProvider {
        /**
         * Whatever the method, this answers with one fixed content uri under the key "out". That
         * is the uri the app gets back for the scanned camera file.
         */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable("out", Uri.parse("content://media/external/images/media/8"));
            return out;
        }

        /**
         * Returning true tells the platform the provider loaded. The other overrides return empty
         * results.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * The result is "138" followed by eight digits. For example, phoneSeq 5 gives "13810000005",
     * and the next call gives "13810000006".
     */
    private static String newPhone() {
        return "138" + (10000000 + phoneSeq++);
    }

    /**
     * The digest becomes a positive BigInteger. %032x pads it to 32 hex characters, so a hash with
     * a leading zero byte still comes out at full length.
     */
    private static String md5(String text) throws Exception {
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))));
    }

    /** A phone account made on the server as its register screen would; returns its token. */
    private String registerOnServer(String phone, String password) throws Exception {
        // This is the same two requests a register screen makes. The code comes straight from the
        // stub's answer, and the password is sent as its MD5.
        String code = post("/sms/getauthcode4reg/", "mobile_number", phone).getString("auth_code");
        return post("/auth/register/", "mobile_number", phone, "auth_code", code, "pwd_md5", md5(password)).getString("user_token");
    }

    /**
     * params alternate between names and values, so the count must be even. The loop joins the
     * pairs into a form body, encoding each value. For example, "a", "x y" becomes "a=x+y".
     */
    private JSONObject post(String path, String... params) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < params.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + path).openConnection();
        // With output enabled, HttpURLConnection sends a POST carrying the form body.
        connection.setDoOutput(true);
        connection.getOutputStream().write(form.toString().getBytes(StandardCharsets.UTF_8));
        // The whole response is parsed as one JSON object. A non-JSON answer fails the test with a
        // JSONException.
        return new JSONObject(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    /**
     * This fetches raw bytes from a full URL, used to compare the uploaded avatar with the file
     * that was written.
     */
    private static byte[] get(String url) throws Exception {
        return new URL(url).openStream().readAllBytes();
    }

    /**
     * getDeclaredField only searches the object's own class, not its superclasses. Any lookup or
     * access failure becomes an AssertionError and fails the test.
     */
    private static Object field(Object object, String name) {
        try {
            Field field = object.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(object);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * This is null while nobody is logged in, as the logout test asserts.
     */
    private static UserInfo user() {
        return MyApplication.mAppContext.getUserInfo();
    }

    /**
     * Before any dialog exists this returns "", so the password poll keeps waiting instead of
     * failing on null.
     */
    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? "" : StartFlowTest.texts(dialog.getWindow().getDecorView());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * setText fires the field's TextWatchers just as typing does, so buttons tied to the input
     * update.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Taps a view, which must take taps as it stands. */
    /** A finger's tap on the view, hit-tested through the window as a user's: a view with no size can't be tapped. */
    private static void tap(Activity activity, int id) {
        // Pending main-thread work runs first, so the view has its final size and position before
        // they are read.
        shadowOf(Looper.getMainLooper()).idle();
        View view = activity.findViewById(id);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The touch lands at the center of the view, in window coordinates. For example, a view at
        // (100, 200) sized 80 by 40 is touched at (140, 220).
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        View screen = activity.getWindow().getDecorView();
        // Events go to the decor view, not to the target, so they pass through normal hit-testing.
        // Both use the same point, with up ten milliseconds after down.
        screen.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        // This idles again so any click handling the touch posted runs before the test continues.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        // performClick would call the listener even on a disabled view. This check fails the test
        // instead, for a button a user could not press.
        assertTrue(view.isClickable() && view.isEnabled());
        view.performClick();
        // This runs whatever the click posted to the main thread before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The test polls until the latest toast is exactly this text. An earlier toast with other text
     * does not satisfy it.
     */
    private static void waitToast(String text) {
        TestBackend.waitUntil("the tip " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The next activity of the given class that the activity starts, once it does. */
    private static Intent waitStarted(Activity activity, Class<?> type) {
        // This one-element array lets the lambda hand out the intent it found, since locals
        // captured by a lambda must be effectively final.
        Intent[] next = new Intent[1];
        try {
            // Each poll takes TestBackend.nextStarted and succeeds only when that intent's
            // component is the requested class.
            TestBackend.waitUntil(type.getSimpleName(), () -> (next[0] = TestBackend.nextStarted(activity)) != null
                    && next[0].getComponent().getClassName().equals(type.getName()));
        } catch (AssertionError e) {
            // On a timeout, the latest toast is added to the message, so a failure shows what the
            // app told the user.
            throw new AssertionError(e.getMessage() + ", last tip: " + ShadowToast.getTextOfLatestToast(), e);
        }
        return next[0];
    }
}
