/*
 * Covers MyAccountAct: the balance, the ledger loaded 12 rows a page through load-more on scroll,
 * the recovery after a failed page load, and the withdraw button. seedLedger signs in and posts
 * thirteen withdrawals, so the server holds 14 ledger lines. The test stops and restarts the
 * shared server field, and a lifecycle round trip checks that page 1 is reloaded.
 */
package com.ralvirel.app.act.info.account;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralvirel.app.AppTestBase;
import com.ralvirel.app.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import stub.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** My account: the balance and the ledger, 12 a page, and the way to the withdrawal. */
public class MyAccountActTest extends AppTestBase {

    /** 13 withdrawals of 1.00 on the server: with the sign-up bonus, 14 ledger lines. */
    private static void seedLedger() throws Exception {
        // signIn with the same phone is repeated after a server restart, which starts with no
        // data.
        JsonObject reg = signIn("13800000801");
        for (int i = 0; i < 13; i++) {
            post("UsersInfo/withdraw_money", "token", reg.get("token").getAsString(), "amount", "1", "payee_account", "a@b.cn");
        }
    }

    @Test
    public void ledgerPagesOnceAndWithdrawOpensWithTheBalance() throws Exception {
        seedLedger();
        ActivityController<MyAccountAct> c = Robolectric.buildActivity(MyAccountAct.class,
                new Intent(RuntimeEnvironment.getApplication(), MyAccountAct.class)).setup();
        final MyAccountAct act = c.get();
        final TextView amount = act.findViewById(R.id.my_account_amount);
        final RecyclerView list = act.findViewById(R.id.my_account_recycler);
        // The first page holds 12 rows, one page.
        await(new Callable<Boolean>() {
            public Boolean call() { return list.getAdapter().getItemCount() == 12; }
        });
        // 487.00 is the balance left after the thirteen 1.00 withdrawals.
        assertEquals("487.00", amount.getText().toString());
        View row = list.getChildAt(0);
        // Row 0 is a withdrawal under review at -1.00.
        assertEquals("提现审核中", ((TextView) row.findViewById(R.id.my_account_item_title)).getText().toString());
        assertEquals("-1.00", ((TextView) row.findViewById(R.id.my_account_item_amount)).getText().toString());

        // page 2 fails while the server is down; once it is back, the next load-more asks for page 2 again
        server.stop();
        list.scrollBy(0, 100000);
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        // The server is restarted on port 18080 and reseeded. Scrolling up and then down fires
        // load-more again, which must ask for page 2 and not page 3.
        server = StandInServer.start(18080);
        seedLedger();
        list.scrollBy(0, -100);
        list.scrollBy(0, 100000);
        // 14 rows means page 2 added the last two lines exactly once.
        await(new Callable<Boolean>() {
            public Boolean call() { return list.getAdapter().getItemCount() == 14; }
        });

        act.findViewById(R.id.my_account_withdraw).performClick();
        Intent next = nextStarted();
        assertEquals(WithdrawAct.class.getName(), next.getComponent().getClassName());
        assertEquals("487.00", next.getStringExtra("amount"));

        // back from the withdrawal: page 1 again, no page twice
        c.pause().stop().restart().start().resume();
        await(new Callable<Boolean>() {
            public Boolean call() { return list.getAdapter().getItemCount() == 12; }
        });
        assertEquals("487.00", amount.getText().toString());
    }
}
