/*
 * Sends the notification-click broadcast and follows the activity intents it causes in two cases.
 * With no running task, the tap goes to WelcomeAct with the pid, WelcomeAct hands off to MainAct,
 * and MainAct opens ProductDetailAct. With a task whose base is MainAct, the product opens at once
 * and MainAct is started after it. Both tests use tap, which drains the main looper so the
 * receiver has run before the next started intent is read.
 */
package com.ralvirel.app.broadcast;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.ralvirel.app.AppTestBase;
import com.ralvirel.app.act.MainAct;
import com.ralvirel.app.act.WelcomeAct;
import com.ralvirel.app.act.loan.ProductDetailAct;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Collections;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** A tapped push notification: the product at once while the app runs, else through the launch screen. */
public class NotificationReceiverTest extends AppTestBase {

    /**
     * Puts pid 3 on the click intent, sends it and drains the looper. The returned intent is the
     * same object that was sent, so it carries the pid too.
     */
    private static Intent tap() {
        Context app = RuntimeEnvironment.getApplication();
        // setPackage makes the broadcast explicit to this app's package, so no other package's
        // receivers get it.
        Intent tap = new Intent("com.ralvirel.app.NOTIFICATION_CLICK").setPackage(app.getPackageName());
        app.sendBroadcast(tap.putExtra("pid", "3"));
        // Broadcasts are delivered through the main looper, so idling it runs the receiver before
        // the caller reads started activities.
        shadowOf(Looper.getMainLooper()).idle();
        return tap;
    }

    @Test
    public void appNotRunningGoesThroughTheLaunchScreenToTheProduct() throws Exception {
        // No task is set on the ActivityManager shadow here, and that is what separates this case
        // from the next test.
        signIn("13800001001");
        tap();
        Intent launch = nextStarted();
        assertEquals(WelcomeAct.class.getName(), launch.getComponent().getClassName());
        assertEquals("3", launch.getStringExtra("pid"));
        // WelcomeAct is built with the receiver's own intent, so it sees the pid extra.
        Robolectric.buildActivity(WelcomeAct.class, launch).setup();
        // Advances the main looper clock by 5.6 s so WelcomeAct's delayed work has run and MainAct
        // has been started, as checked next.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5600));
        Intent main = nextStarted();
        assertEquals(MainAct.class.getName(), main.getComponent().getClassName());
        // Drops any starts still queued, so the reads below see only what MainAct starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        MainAct mainAct = Robolectric.buildActivity(MainAct.class, main).setup().get();
        Intent detail = shadowOf(mainAct).getNextStartedActivity();   // the pid is opened first
        while (detail.getComponent() == null) {                         // skip the permission request
            detail = shadowOf(mainAct).getNextStartedActivity();
        }
        assertEquals(ProductDetailAct.class.getName(), detail.getComponent().getClassName());
        assertEquals("3", detail.getStringExtra("pid"));
    }

    @Test
    public void appRunningOpensTheProductOverMain() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // A running task whose base activity is MainAct is what marks the app as running for this
        // case.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = new ComponentName(app, MainAct.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        tap();
        Intent detail = nextStarted();
        assertEquals(ProductDetailAct.class.getName(), detail.getComponent().getClassName());
        assertEquals("3", detail.getStringExtra("pid"));
        // The product is started before MainAct, so the two come off the queue in that order.
        assertEquals(MainAct.class.getName(), nextStarted().getComponent().getClassName());
    }
}
