/*
 * Tests the login-or-register choice screen, which starts each option for request code 100 and
 * reacts to the result. A cancelled registration leaves the choice open. The login path switches
 * to password mode, refuses a five-character password locally, then logs in with the registered
 * one. Handing that OK result back makes the choice screen start MainAct and finish.
 */
package com.ralvirel.app.act.login;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.ralvirel.app.AppTestBase;
import com.ralvirel.app.R;
import com.ralvirel.app.act.MainAct;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The choice: each for a result; a password login (checked for length) opens the main tabs. */
public class LoginRegisterHintActTest extends AppTestBase {

    @Test
    public void completedLoginOpensMainAndCancelledRegisterStays() throws Exception {
        LoginActTest.register("13800000301", "secret1");
        LoginRegisterHintAct hint = Robolectric.buildActivity(LoginRegisterHintAct.class).setup().get();

        hint.findViewById(R.id.login_register_btn).performClick();
        ShadowActivity.IntentForResult reg = shadowOf(hint).getNextStartedActivityForResult();
        assertEquals(RegisterAct.class.getName(), reg.intent.getComponent().getClassName());
        assertEquals(100, reg.requestCode);
        // RESULT_CANCELED with no data must not close the choice screen.
        shadowOf(hint).receiveResult(reg.intent, Activity.RESULT_CANCELED, null);
        assertFalse(hint.isFinishing());

        hint.findViewById(R.id.login_register_login_btn).performClick();
        ShadowActivity.IntentForResult login = shadowOf(hint).getNextStartedActivityForResult();
        assertEquals(100, login.requestCode);
        final LoginAct act = Robolectric.buildActivity(LoginAct.class, login.intent).setup().get();
        // The type toggle switches to password mode, where the forget link becomes visible.
        act.findViewById(R.id.login_login_type_tv).performClick();
        ((EditText) act.findViewById(R.id.login_phone_ed)).setText("13800000301");
        assertEquals(View.VISIBLE, act.findViewById(R.id.login_forget_psw_tv).getVisibility());
        ((EditText) act.findViewById(R.id.login_psw_ed)).setText("12345");
        // "12345" is five characters, under the 6–12 range, so the hint shows before any request;
        // this is the button's first tap, so no throttle wait is needed.
        act.findViewById(R.id.login_btn).performClick();
        assertEquals("请输入6-12位密码", LoginActTest.text(act, R.id.login_ver_hint_txt));
        ((EditText) act.findViewById(R.id.login_psw_ed)).setText("secret1");
        LoginActTest.click(act, R.id.login_btn);
        await(act::isFinishing);
        // Both the result code and the result intent are forwarded, as the system would deliver
        // them.
        shadowOf(hint).receiveResult(login.intent, shadowOf(act).getResultCode(), shadowOf(act).getResultIntent());
        Intent next = nextStarted();
        assertEquals(MainAct.class.getName(), next.getComponent().getClassName());
        assertTrue(hint.isFinishing());
    }
}
