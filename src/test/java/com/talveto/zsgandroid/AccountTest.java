/*
 * Drives the login, register, reset-password and settings screens through the TestScreens helpers
 * against ShopServer, then checks toasts, whether screens finish, and the stored customer and
 * cookie. Server replies come asynchronously, so steps that send a request wait with
 * AppTestRunner.idleUntil for a toast or for the screen to finish. Checks refused on the device
 * read the latest toast straight after the click. The app and caller fields are the context and
 * starting screen the tests share.
 */
package com.talveto.zsgandroid;

import android.app.Activity;
import android.content.Context;

import com.talveto.androidlib.activities.WebviewActivity;
import com.talveto.androidlib.utils.PrefsFuncs;
import com.talveto.zsgandroid.activities.LoginActivity;
import com.talveto.zsgandroid.activities.RegisterActivity;
import com.talveto.zsgandroid.activities.ResetPassActivity;
import com.talveto.zsgandroid.activities.SettingActivity;
import com.talveto.zsgandroid.network.BaseApi;
import com.talveto.zsgandroid.utils.AppConstants;
import com.talveto.zsgandroid.utils.AppFuncs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import shopserver.ShopServer;

import static com.talveto.zsgandroid.TestScreens.click;
import static com.talveto.zsgandroid.TestScreens.nextActivity;
import static com.talveto.zsgandroid.TestScreens.nextController;
import static com.talveto.zsgandroid.TestScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Login, register and reset password against the server replacement, from the login screen that
 * AppFuncs.goToLoginActivity opens.
 */
@RunWith(AppTestRunner.class)
public class AccountTest {
    private final App app = (App) RuntimeEnvironment.getApplication();
    /** The screen a job starts from: the app's callers pass their activity. */
    private final Activity caller = Robolectric.buildActivity(Activity.class).setup().get();

    /** The Cookie header the app's next request carries. */
    static String cookie(Context context) {
        // A subclass reaches BaseApi's getCookieData and passes it the instance's own mContext.
        return new BaseApi(context) {
            String cookie() {
                return getCookieData(mContext);
            }
        }.cookie();
    }

    private static void submitUntilToast(Activity activity, int button, String toast) throws Exception {
        // The reset stops a matching toast from an earlier step from ending the wait too soon.
        ShadowToast.reset();
        click(activity, button);
        AppTestRunner.idleUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    private LoginActivity openLogin() {
        // Goes in the way app code does, and nextActivity then takes the LoginActivity that was
        // started.
        AppFuncs.goToLoginActivity(caller);
        return nextActivity(LoginActivity.class);
    }

    private void logIn(LoginActivity login, String telephone, String password) throws Exception {
        type(login, R.id.login_telephone_edit, telephone);
        type(login, R.id.login_pass_edit, password);
        click(login, R.id.login_submit_button);
        // The login screen finishing is the sign of a successful login.
        AppTestRunner.idleUntil(login::isFinishing);
    }

    @Test
    public void loginRefusesAWrongPasswordAndStoresTheCustomer() throws Exception {
        LoginActivity login = openLogin();
        type(login, R.id.login_telephone_edit, "13800138000");
        type(login, R.id.login_pass_edit, "000000");
        // A wrong password gets a toast from the server, and the screen stays open with no one
        // logged in.
        submitUntilToast(login, R.id.login_submit_button, "密码错误");
        assertFalse(login.isFinishing());
        assertFalse(AppFuncs.isLoggedIn(app));

        logIn(login, "13800138000", "123456");
        // The stored customer JSON, the uuid and the cookie must all carry the same uuid.
        assertTrue(PrefsFuncs.getSPStr(app, AppConstants.KEY_SP_CUSTOMER_JSON).contains("a3f1c9e27b5d4088"));
        assertEquals("a3f1c9e27b5d4088", AppFuncs.getUuid(app));
        assertTrue(cookie(app).contains("; uuid=a3f1c9e27b5d4088;"));
    }

    @Test
    public void aNewCustomerRegistersWithTheIssuedCodeThenResetsItsPassword() throws Exception {
        String telephone = "13700137000";
        AppFuncs.goToLoginActivity(caller);
        // The controller is kept so the login screen's lifecycle can be driven after registration.
        ActivityController<LoginActivity> loginScreen = nextController(LoginActivity.class);
        click(loginScreen.get(), R.id.login_register);
        RegisterActivity register = nextActivity(RegisterActivity.class);
        click(register, R.id.register_policy_text);
        // The policy link starts a WebviewActivity for the user-policy URL.
        assertEquals(AppConstants.POLICY_USER_URL, shadowOf(app).getNextStartedActivity().getStringExtra(WebviewActivity.KEY_INTENT_URL));

        type(register, R.id.register_telephone_edit, telephone);
        submitUntilToast(register, R.id.register_getcode, "验证码已发送");
        String code = ShopServer.lastVerifyCode(telephone);
        // The code is always different from the issued one: "222222" if the server sent "111111",
        // otherwise "111111".
        type(register, R.id.register_verifycode_edit, code.equals("111111") ? "222222" : "111111");
        type(register, R.id.register_pass_edit, "abcdef");
        type(register, R.id.register_passagain_edit, "abcdef");
        submitUntilToast(register, R.id.register_submit_button, "验证码错误");
        assertFalse(register.isFinishing());

        type(register, R.id.register_verifycode_edit, code);
        click(register, R.id.register_submit_button);
        AppTestRunner.idleUntil(register::isFinishing);
        // The username ends with the last four digits of 13700137000.
        assertEquals("用户7000", app.getCurrentUser().getUsername());
        // Saved to show that resetting the password and logging in again keep the same customer.
        String uuid = AppFuncs.getUuid(app);
        // the login screen that opened the register screen closes behind it
        assertTrue(loginScreen.pause().stop().restart().get().isFinishing());

        // Logs out so that the reset starts from a fresh login screen.
        AppFuncs.logoutUser(app);
        click(openLogin(), R.id.login_reset_pass);
        ResetPassActivity reset = nextActivity(ResetPassActivity.class);
        type(reset, R.id.register_telephone_edit, telephone);
        submitUntilToast(reset, R.id.register_getcode, "验证码已发送");
        type(reset, R.id.register_verifycode_edit, ShopServer.lastVerifyCode(telephone));
        type(reset, R.id.register_pass_edit, "ghijkl");
        type(reset, R.id.register_passagain_edit, "ghijkl");
        click(reset, R.id.register_submit_button);
        AppTestRunner.idleUntil(reset::isFinishing);
        assertEquals(uuid, AppFuncs.getUuid(app));

        AppFuncs.logoutUser(app);
        // A login with the new password succeeds, so the reset changed this customer's password.
        logIn(openLogin(), telephone, "ghijkl");
        assertEquals(uuid, AppFuncs.getUuid(app));
    }

    @Test
    public void settingsClearTheCacheOpenAboutUsAndLogOut() throws Exception {
        // Sets up a logged-in customer straight in the prefs, with no server call.
        PrefsFuncs.setSPStr(app, AppConstants.KEY_SP_CUSTOMER_JSON, "{\"uuid\":\"a3f1c9e27b5d4088\"}");
        AppFuncs.goToSetting(caller);
        SettingActivity setting = nextActivity(SettingActivity.class);
        submitUntilToast(setting, R.id.setting_clean_cache, "清除缓存成功");
        click(setting, R.id.setting_about_us);
        assertTrue(shadowOf(app).getNextStartedActivity().getStringExtra(WebviewActivity.KEY_INTENT_URL)
                .startsWith(BaseApi.WEB_BASE_IP + "/web/about/"));

        // Quitting finishes the settings screen, logs out, and empties the uuid in the cookie.
        click(setting, R.id.setting_quit);
        assertTrue(setting.isFinishing());
        assertFalse(AppFuncs.isLoggedIn(app));
        assertTrue(cookie(app).contains("; uuid=;"));
    }

    @Test
    public void formsAreRefusedBeforeAnyRequest() {
        LoginActivity login = openLogin();
        String[][] loginCases = {{"", "123456", "手机号不能为空"}, {"13800138000", "", "密码不能为空"}};
        for (String[] c : loginCases) {
            type(login, R.id.login_telephone_edit, c[0]);
            type(login, R.id.login_pass_edit, c[1]);
            click(login, R.id.login_submit_button);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }

        // telephone, code, password, password again
        String[][] registerCases = {
                {"", "123456", "abcdef", "abcdef", "手机号不能为空"},
                {"13700137001", "123456", "", "abcdef", "密码不能为空"},
                {"13700137001", "123456", "abcdef", "", "密码不能为空"},
                {"13700137001", "", "abcdef", "abcdef", "验证码不能为空"},
                {"13700137001", "123456", "abcdef", "abcdeg", "两次输入的密码不一致"}};
        // Both screens use the same field ids, so the same cases run on each. They are built
        // directly rather than opened from the login screen.
        for (Class<? extends Activity> type : Arrays.asList(RegisterActivity.class, ResetPassActivity.class)) {
            Activity form = Robolectric.buildActivity(type).setup().get();
            for (String[] c : registerCases) {
                type(form, R.id.register_telephone_edit, c[0]);
                type(form, R.id.register_verifycode_edit, c[1]);
                type(form, R.id.register_pass_edit, c[2]);
                type(form, R.id.register_passagain_edit, c[3]);
                click(form, R.id.register_submit_button);
                assertEquals(c[4], ShadowToast.getTextOfLatestToast());
            }
            type(form, R.id.register_telephone_edit, "");
            click(form, R.id.register_getcode);
            assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
            assertFalse(form.isFinishing());
        }
        assertFalse(login.isFinishing());
        // No customer was stored, so none of the refused forms logged anyone in.
        assertNull(PrefsFuncs.getSPStr(app, AppConstants.KEY_SP_CUSTOMER_JSON));
    }
}
