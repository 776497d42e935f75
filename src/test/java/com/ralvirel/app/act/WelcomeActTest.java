/*
 * Starts WelcomeAct with Robolectric in three states: a fresh install, a signed-in user, and a
 * saved token the server no longer knows. It checks the preferences written and the activities
 * started. The server and the helpers signIn, await and nextStarted come from AppTestBase.
 */
package com.ralvirel.app.act;

import android.content.Intent;
import android.os.Looper;

import com.ralvirel.app.AppTestBase;
import com.ralvirel.app.R;
import com.ralvirel.app.act.loan.LoanTypeListAct;
import com.ralvirel.app.act.login.LoginAct;
import com.ralvirel.app.util.PrefsUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The splash: activation, the ad tap, and a stale token. */
public class WelcomeActTest extends AppTestBase {

    @Test
    public void firstStartSendsTheActivationAndRecordsIt() throws Exception {
        final WelcomeAct act = Robolectric.buildActivity(WelcomeAct.class).setup().get();
        // recorded, so that later starts do not send it again
        await(() -> "1".equals(PrefsUtil.getMap(act, "guide_info").get("guideUUIDNum")));
    }

    @Test
    public void signedInAdTapOpensMainAndTheNewLoansList() throws Exception {
        signIn("13800000101");
        WelcomeAct act = Robolectric.buildActivity(WelcomeAct.class).setup().get();
        // Advancing the main looper's clock by 1500 ms runs any delayed work due by then before
        // the ad is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        act.findViewById(R.id.welcome_img).performClick();
        // The tap starts MainAct and then LoanTypeListAct with id 8 and key moneytype; nextStarted
        // returns them newest first.
        Intent list = nextStarted();                                  // the latest start comes first
        assertEquals(LoanTypeListAct.class.getName(), list.getComponent().getClassName());
        assertEquals("8", list.getStringExtra("id"));
        assertEquals("moneytype", list.getStringExtra("key"));
        assertEquals(MainAct.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void staleTokenIsClearedAndLeadsToLogin() throws Exception {
        // The token "stale" is unknown to the server, so checking it sends the user to login and
        // leaves the token as "".
        Map<String, Object> session = new HashMap<>();
        session.put("token", "stale");
        session.put("tokenuid", "1");
        PrefsUtil.saveMap(session, RuntimeEnvironment.getApplication(), "user_info");
        Robolectric.buildActivity(WelcomeAct.class).setup();
        assertEquals(LoginAct.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("", PrefsUtil.getMap(RuntimeEnvironment.getApplication(), "user_info").get("token"));
    }
}
