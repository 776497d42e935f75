/*
 * Opens the product list the way the welcome screen does, with id, name, key and type extras, and
 * checks the rows, the title and the bottom shortcuts. A shortcut reloads the same screen with
 * another type, and applying for a listed product opens its page. A later screen that lists the
 * same product shows the already-applied alert instead. The static helpers here are a real-name
 * sign-in, a row-count wait and a row text read, and the other loan tests share them.
 */
package com.ralvirel.app.act.loan;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralvirel.app.AppTestBase;
import com.ralvirel.app.R;
import com.ralvirel.app.act.WebViewAct;

import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

/** The products of a type (as WelcomeAct opens it) or of a key, the bottom shortcuts, apply. */
public class LoanTypeListActTest extends AppTestBase {

    /** A signed-in user whose real name the server already has. */
    static JsonObject signInWithRealName(String phone) throws Exception {
        // signIn alone leaves no real name; posting the name and ID number through
        // my/getUpdateInfo means later applies go straight on without the identity dialog.
        JsonObject reg = signIn(phone);
        post("my/getUpdateInfo", "token", reg.get("token").getAsString(), "tokenuid", reg.get("uid").getAsString(),
                "name", "张三", "idcard", "11010519491231002X");
        return reg;
    }

    /**
     * Polls until the adapter holds exactly count items; a count that is passed over is never
     * matched.
     */
    static void awaitCount(final RecyclerView list, final int count) throws Exception {
        await(new Callable<Boolean>() {
            public Boolean call() { return list.getAdapter().getItemCount() == count; }
        });
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void byTypeShortcutsByKeyAndApply() throws Exception {
        signInWithRealName("13800000721");
        ProductDetailActTest.keepHotList();
        Activity act = ProductDetailActTest.open(LoanTypeListAct.class, new Intent().putExtra("id", "8")
                .putExtra("name", "新口子").putExtra("key", "moneytype").putExtra("type", "10"));
        RecyclerView list = act.findViewById(R.id.loan_type_list_recycler);
        awaitCount(list, 4);
        assertEquals("新口子", ((TextView) act.findViewById(R.id.toolbar_title)).getText().toString());
        // With type 10 the bottom shortcut bar is shown.
        assertEquals(View.VISIBLE, act.findViewById(R.id.loan_type_list_bottom_layout).getVisibility());

        // "不查征信" re-styles the same screen: type 7, products of type 4
        act.findViewById(R.id.loan_type_list_bczx).performClick();
        awaitCount(list, 3);
        assertEquals("不查征信", ((TextView) act.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals("手机贷", text(list.getChildAt(0), R.id.type_loan_list_item_name));

        // apply for 手机贷 (goapi 0): its own page; again: already applied
        list.getChildAt(0).findViewById(R.id.type_loan_list_item_apply_btn).performClick();
        Intent next = nextStarted();
        assertEquals(WebViewAct.class.getName(), next.getComponent().getClassName());
        // The user already has a real name, so no dialog comes first and the web view opens the
        // product's own url.
        assertEquals("https://partner3.example/apply", next.getStringExtra("url"));
        assertEquals("手机贷", next.getStringExtra("name"));

        // A second type, 1, lists three products with 闪电借款 first.
        act = ProductDetailActTest.open(LoanTypeListAct.class, new Intent().putExtra("id", "3")
                .putExtra("name", "2000-5000").putExtra("key", "moneytype").putExtra("type", "1"));
        list = act.findViewById(R.id.loan_type_list_recycler);
        awaitCount(list, 3);
        assertEquals("闪电借款", text(list.getChildAt(0), R.id.type_loan_list_item_name));
        // Reopening type 7 shows 手机贷 first again; since it was applied for above, applying now
        // ends in the already-applied alert.
        act = ProductDetailActTest.open(LoanTypeListAct.class, new Intent().putExtra("id", "4")
                .putExtra("name", "不查征信").putExtra("key", "moneytype").putExtra("type", "7"));
        list = act.findViewById(R.id.loan_type_list_recycler);
        awaitCount(list, 3);
        list.getChildAt(0).findViewById(R.id.type_loan_list_item_apply_btn).performClick();
        AlertDialog dialog = (AlertDialog) ProductDetailActTest.awaitDialog(AlertDialog.class);
        assertEquals("您已申请过手机贷产品", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }
}
