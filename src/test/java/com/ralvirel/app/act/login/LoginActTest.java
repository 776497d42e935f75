/*
 * Covers SMS-code login end to end, and offers helpers the other login and settings tests import.
 * register posts straight to the server to create an account, click waits out the button throttle,
 * and text reads a TextView. The test dismisses the first-login notice, checks phone validation
 * and formatting, sends a code, and retries after a wrong one. It then checks the kept session,
 * and that a second launch neither shows the notice again nor loses the phone.
 */
package com.ralvirel.app.act.login;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvirel.app.AppTestBase;
import com.ralvirel.app.R;
import com.ralvirel.app.util.PrefsUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Login by SMS code, with the first-login notice shown once (password mode: LoginRegisterHintActTest). */
public class LoginActTest extends AppTestBase {

    /**
     * Registers without any UI: a code is sent, then read back from the test server and used at
     * once, so the account exists before a screen opens.
     */
    public static void register(String phone, String pwd) throws Exception {
        post("login/sendSmsCode", "tel", phone);
        post("Login/register", "SmsTel", phone, "SmsCode", server.lastSmsCode(phone), "pwd", pwd);
    }

    /**
     * Used for any button already tapped in the same test; a plain performClick right after an
     * earlier tap would be swallowed.
     */
    public static void click(Activity act, int id) throws Exception {
        Thread.sleep(1100);                                      // past the 1 s throttle
        act.findViewById(id).performClick();
    }

    public static String text(Activity act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    @Test
    public void smsLoginKeepsTheSessionAndTheNoticeShowsOnce() throws Exception {
        register("13800000201", "secret1");
        final LoginAct act = Robolectric.buildActivity(LoginAct.class).setup().get();
        // The notice opens on first launch; confirming it records that it was seen, which the
        // second launch below relies on.
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        notice.findViewById(R.id.login_dialog_ok).performClick();
        assertFalse(notice.isShowing());

        ((EditText) act.findViewById(R.id.login_phone_ed)).setText("1380000020");
        // Ten digits is one short, so no code is requested and the phone hint shows.
        click(act, R.id.login_ver_btn);
        assertEquals(View.VISIBLE, act.findViewById(R.id.login_phone_hint_txt).getVisibility());
        ((EditText) act.findViewById(R.id.login_phone_ed)).setText("1380");
        ((EditText) act.findViewById(R.id.login_phone_ed)).append(" ");      // a stray space is dropped
        assertEquals("138 0", text(act, R.id.login_phone_ed));
        ((EditText) act.findViewById(R.id.login_phone_ed)).setText("13800000201");
        // An 11-digit number is shown grouped 3-4-4, with spaces that the app must strip before
        // sending.
        assertEquals("138 0000 0201", text(act, R.id.login_phone_ed));
        click(act, R.id.login_ver_btn);
        await(() -> "验证码发送成功，请注意查收".equals(text(act, R.id.login_ver_hint_txt)));
        assertFalse(act.findViewById(R.id.login_ver_btn).isEnabled());   // the 60 s timer runs
        // The same choice as in the reset test: "1111" if the real code is "0000", otherwise
        // "0000", so the first try always fails.
        String code = server.lastSmsCode("13800000201");
        ((EditText) act.findViewById(R.id.login_ver_ed)).setText(code.equals("0000") ? "1111" : "0000");
        click(act, R.id.login_btn);
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused code leaves the screen open so the user can retry.
        assertFalse(act.isFinishing());
        ((EditText) act.findViewById(R.id.login_ver_ed)).setText(code);
        click(act, R.id.login_btn);
        await(act::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
        // The session is kept in preferences under "user_info", with a non-empty token and the
        // plain 11-digit phone.
        Map<String, Object> session = PrefsUtil.getMap(act, "user_info");
        assertFalse(session.get("token").toString().isEmpty());
        assertEquals("13800000201", session.get("phone"));

        LoginAct again = Robolectric.buildActivity(LoginAct.class).setup().get();
        assertSame(notice, ShadowDialog.getLatestDialog());           // no second notice
        // The second screen fills its phone field from the kept session and shows it formatted.
        assertEquals("138 0000 0201", text(again, R.id.login_phone_ed));   // the kept phone
    }
}
