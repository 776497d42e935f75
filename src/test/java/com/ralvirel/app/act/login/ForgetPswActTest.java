/*
 * Drives the password reset screen from both entry points, using the test server's record of sent
 * SMS codes. From settings the reset is started for result 100 with the phone filled in. A wrong
 * code, then the right one, is submitted, and the result is handed back to settings, which shows
 * its own toast and closes. A direct login call with the new password proves the change reached
 * the server. From login the phone field starts empty, and a malformed number is refused before
 * any code is sent.
 */
package com.ralvirel.app.act.login;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.ralvirel.app.AppTestBase;
import com.ralvirel.app.R;
import com.ralvirel.app.act.setting.SettingAct;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static com.ralvirel.app.act.login.LoginActTest.click;
import static com.ralvirel.app.act.login.LoginActTest.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Password reset, from settings (for a result) and from login. */
public class ForgetPswActTest extends AppTestBase {

    @Test
    public void resetFromSettingsReturnsOkAndTheNewPasswordWorks() throws Exception {
        signIn("13800000501");
        SettingAct setting = Robolectric.buildActivity(SettingAct.class).setup().get();
        setting.findViewById(R.id.setting_go_reset_pwd).performClick();
        // Settings must start the reset with startActivityForResult and request code 100, which
        // the later receiveResult answers.
        ShadowActivity.IntentForResult started = shadowOf(setting).getNextStartedActivityForResult();
        assertEquals(100, started.requestCode);
        // Building from the started intent carries over the phone that settings put in the extras.
        final ForgetPswAct act = Robolectric.buildActivity(ForgetPswAct.class, started.intent).setup().get();
        assertEquals("13800000501", text(act, R.id.forget_psw_phone_ed));
        // With no code typed, submitting stops at the 4-digit hint and sends nothing.
        act.findViewById(R.id.forget_psw_btn).performClick();
        assertEquals("请输入4位验证码", text(act, R.id.forget_psw_ver_hint_txt));
        act.findViewById(R.id.forget_psw_ver_btn).performClick();
        await(() -> "验证码发送成功，请注意查收".equals(text(act, R.id.forget_psw_hint_txt)));
        // The wrong code is chosen to differ from the real one: a sent "0000" gives "1111",
        // anything else gives "0000".
        String code = server.lastSmsCode("13800000501");
        ((EditText) act.findViewById(R.id.forget_psw_ver_ed)).setText(code.equals("0000") ? "1111" : "0000");
        ((EditText) act.findViewById(R.id.forget_psw_ed)).setText("newpass1");
        // The helper waits past the 1 s throttle, since the submit button was tapped moments
        // before.
        click(act, R.id.forget_psw_btn);
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) act.findViewById(R.id.forget_psw_ver_ed)).setText(code);
        click(act, R.id.forget_psw_btn);
        await(act::isFinishing);
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
        // The activity's own result code is passed back so that settings reacts as it would on a
        // real return.
        shadowOf(setting).receiveResult(started.intent, shadowOf(act).getResultCode(), null);
        assertEquals("重置密码成功", ShadowToast.getTextOfLatestToast());
        assertTrue(setting.isFinishing());
        // Logging in with "newpass1" returns ret 200 only if the reset was stored on the server.
        assertEquals(200, post("login/login", "tel", "13800000501", "pwd", "newpass1").get("ret").getAsInt());
    }

    @Test
    public void loginOpensTheResetWhichChecksThePhone() throws Exception {
        LoginAct login = Robolectric.buildActivity(LoginAct.class).setup().get();
        // Switching to password mode first shows the forget link that is tapped next.
        login.findViewById(R.id.login_login_type_tv).performClick();
        login.findViewById(R.id.login_forget_psw_tv).performClick();
        ForgetPswAct act = Robolectric.buildActivity(ForgetPswAct.class, nextStarted()).setup().get();
        assertEquals("", text(act, R.id.forget_psw_phone_ed));
        ((EditText) act.findViewById(R.id.forget_psw_phone_ed)).setText("1380");
        ((EditText) act.findViewById(R.id.forget_psw_phone_ed)).append(" ");      // a stray space is dropped
        assertEquals("138 0", text(act, R.id.forget_psw_phone_ed));
        ((EditText) act.findViewById(R.id.forget_psw_phone_ed)).setText("2380000050");
        // "2380000050" has ten digits and starts with 2, so the phone hint shows, no SMS is
        // recorded, and the result stays 0 (RESULT_CANCELED).
        act.findViewById(R.id.forget_psw_ver_btn).performClick();
        assertEquals(View.VISIBLE, act.findViewById(R.id.forget_psw_phone_hint_txt).getVisibility());
        assertNull(server.lastSmsCode("2380000050"));
        assertEquals(0, shadowOf(act).getResultCode());
    }
}
