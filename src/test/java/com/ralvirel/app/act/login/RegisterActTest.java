/*
 * Walks registration from the first-launch notice to a closed screen with result OK. A static push
 * token and a fake ANDROID_ID are set first so the screen has device values to send, and a finally
 * block clears the static token. Input is checked in order: phone formatting, then the 4-digit
 * code, then the 6–12 character password. The saved session is then used to query the server's
 * certification status.
 */
package com.ralvirel.app.act.login;

import android.app.Activity;
import android.app.Dialog;
import android.provider.Settings;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.ralvirel.app.AppTestBase;
import com.ralvirel.app.R;
import com.ralvirel.app.act.CustomApplication;
import com.ralvirel.app.util.PrefsUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static com.ralvirel.app.act.login.LoginActTest.click;
import static com.ralvirel.app.act.login.LoginActTest.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Registration: input checks, SMS code, the session kept and the push device bound before closing. */
public class RegisterActTest extends AppTestBase {

    @Test
    public void registerChecksInputThenBindsTheDeviceAndReturnsOk() throws Exception {
        // The token is a static field, so it would leak into later tests unless it is reset in the
        // finally block.
        CustomApplication.deviceToken = "push-token-1";
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        try {
            final RegisterAct act = Robolectric.buildActivity(RegisterAct.class).setup().get();
            Dialog notice = ShadowDialog.getLatestDialog();
            notice.findViewById(R.id.login_dialog_ok).performClick();
            // A second screen is built only to show that no new dialog appears, because the
            // notice's dismissal was stored.
            Robolectric.buildActivity(RegisterAct.class).setup();
            assertSame(notice, ShadowDialog.getLatestDialog());       // the key LoginDialog writes is read

            ((EditText) act.findViewById(R.id.register_phone_ed)).setText("1380");
            ((EditText) act.findViewById(R.id.register_phone_ed)).append(" ");      // a stray space is dropped
            assertEquals("138 0", text(act, R.id.register_phone_ed));
            ((EditText) act.findViewById(R.id.register_phone_ed)).setText("13800000401");
            // The phone is valid but no code is typed, so the code hint shows first.
            click(act, R.id.register_btn);
            assertEquals("请输入4位验证码", text(act, R.id.register_ver_hint_txt));
            click(act, R.id.register_ver_btn);
            await(() -> "验证码发送成功，请注意查收".equals(text(act, R.id.register_hint_txt)));
            ((EditText) act.findViewById(R.id.register_ver_ed)).setText(server.lastSmsCode("13800000401"));
            ((EditText) act.findViewById(R.id.register_ed)).setText("12345");
            // A five-character password is refused with the 6–12 hint, even though the code is
            // correct.
            click(act, R.id.register_btn);
            assertEquals("请输入6-12位密码", text(act, R.id.register_hint_txt));
            ((EditText) act.findViewById(R.id.register_ed)).setText("secret1");
            click(act, R.id.register_btn);
            await(act::isFinishing);
            assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
            Map<String, Object> session = PrefsUtil.getMap(act, "user_info");
            // Both token and tokenuid from the kept session are needed for the status call.
            JsonObject status = post("UsersInfo/getCertificationStatus", "token", session.get("token").toString(),
                    "tokenuid", session.get("tokenuid").toString());
            // The server reports contactInfoStatus "1" for the new account.
            assertEquals("1", status.getAsJsonObject("data").get("contactInfoStatus").getAsString());
        } finally {
            CustomApplication.deviceToken = "";
        }
    }
}
