/*
 * Drives the withdrawal form through each rejection in the order the screen checks them, then
 * submits one accepted amount. The balance arrives as the amount extra and becomes the amount
 * field's hint. Each bad submit is read back from the latest toast. The good one must start the
 * success screen, finish this one and lower the balance the server reports.
 */
package com.ralvirel.app.act.info.account;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.ralvirel.app.AppTestBase;
import com.ralvirel.app.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Withdrawal: the account and amount checks, then the request and the success screen. */
public class WithdrawActTest extends AppTestBase {

    @Test
    public void checksAmountThenSendsWithdrawal() throws Exception {
        JsonObject reg = signIn("13800000802");
        // as MyAccountAct sends it: the balance shown
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WithdrawAct.class).putExtra("amount", "500.00");
        Activity act = Robolectric.buildActivity(WithdrawAct.class, intent).setup().get();
        EditText account = act.findViewById(R.id.withdraw_account_ed);
        EditText amount = act.findViewById(R.id.withdraw_amount_ed);
        assertEquals("全部可提现金额500.00元", amount.getHint().toString());

        // 99 with an empty account: the account check comes first, so its toast is shown instead
        // of the minimum-amount one.
        amount.setText("99");
        act.findViewById(R.id.withdraw_amount_submit).performClick();
        assertEquals("请输入提现的支付宝账号", ShadowToast.getTextOfLatestToast());

        // Each wait lets the next submit through the screen's one-second click throttle.
        Thread.sleep(1100);
        account.setText("payee@example.cn");
        act.findViewById(R.id.withdraw_amount_submit).performClick();
        assertEquals("最小提现金额为100元", ShadowToast.getTextOfLatestToast());

        Thread.sleep(1100);
        // A lone dot does not count as an amount, so the empty-amount message comes back.
        amount.setText(".");
        act.findViewById(R.id.withdraw_amount_submit).performClick();
        assertEquals("请输入提现的金额", ShadowToast.getTextOfLatestToast());

        Thread.sleep(1100);
        amount.setText("500.01");
        act.findViewById(R.id.withdraw_amount_submit).performClick();
        assertEquals("提现金额大于最大可提现金额", ShadowToast.getTextOfLatestToast());

        Thread.sleep(1100);
        amount.setText("120.50");
        act.findViewById(R.id.withdraw_amount_submit).performClick();
        assertEquals(WithdrawSuccessAct.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(act.isFinishing());
        JsonObject me = post("UsersInfo/myinfo", "token", reg.get("token").getAsString());
        // 500.00 minus the 120.50 withdrawn leaves 379.50.
        assertEquals("379.50", me.getAsJsonObject("data").get("balance").getAsString());
    }
}
