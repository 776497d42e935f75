/*
 * Signs a user in, opens the VIP recharge screen, picks the second plan and presses pay, then
 * waits for the payment's answer to surface as a toast. Both sides are checked afterwards: the
 * screen keeps running on the unpaid answer, and the server's own user info still returns vip as 0
 * for the account.
 */
package com.ralvirel.app.act.info.account;

import android.app.Activity;
import android.content.Intent;
import android.widget.RadioButton;

import com.google.gson.JsonObject;
import com.ralvirel.app.AppTestBase;
import com.ralvirel.app.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** VIP recharge: a plan, the order from the server, the payment SDK's answer on the screen. */
public class RechargeVipActTest extends AppTestBase {

    @Test
    public void orderIsPaidThroughTheSdkAndItsAnswerShown() throws Exception {
        JsonObject reg = signIn("13800000804");
        final Activity act = Robolectric.buildActivity(RechargeVipAct.class,
                new Intent(RuntimeEnvironment.getApplication(), RechargeVipAct.class)).setup().get();
        ((RadioButton) act.findViewById(R.id.recharge_vip_2)).performClick();
        act.findViewById(R.id.recharge_vip_pay).performClick();
        // The payment answer comes back asynchronously, so the test polls until any toast exists
        // before reading its text.
        await(new Callable<Boolean>() {
            public Boolean call() { return ShadowToast.getTextOfLatestToast() != null; }
        });
        // the payment service answers unpaid (6001): shown, the screen stays
        assertEquals("支付未完成(6001)", ShadowToast.getTextOfLatestToast());
        assertFalse(act.isFinishing());
        JsonObject me = post("UsersInfo/myinfo", "token", reg.get("token").getAsString());
        assertEquals("0", me.getAsJsonObject("data").get("vip").getAsString());
    }
}
