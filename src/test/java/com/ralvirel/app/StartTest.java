/*
 * Two start-up tests that differ only in whether a session is saved first. Each builds WelcomeAct,
 * moves the main looper's clock past its delays, then checks which activity was started.
 */
package com.ralvirel.app;

import android.os.Looper;

import com.ralvirel.app.act.MainAct;
import com.ralvirel.app.act.WelcomeAct;
import com.ralvirel.app.act.login.LoginRegisterHintAct;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The start: the launcher activity, through the manifest's application, reaches the next screen. */
public class StartTest extends AppTestBase {

    @Test
    public void newUserReachesTheLoginOrRegisterChoice() throws Exception {
        Robolectric.buildActivity(WelcomeAct.class).setup();
        // Moves the looper clock forward 5600 ms, so WelcomeAct's delayed steps run without
        // waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500 + 4100));
        assertEquals(LoginRegisterHintAct.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void signedInUserReachesTheMainTabs() throws Exception {
        // Saves a session before the activity is built; that alone changes the next screen to
        // MainAct.
        signIn("13800000011");
        Robolectric.buildActivity(WelcomeAct.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500 + 4100));
        assertEquals(MainAct.class.getName(), nextStarted().getComponent().getClassName());
        System.out.println("Started WelcomeAct; next screen: MainAct");
    }
}
