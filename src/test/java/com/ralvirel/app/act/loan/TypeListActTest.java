/*
 * Checks two product lists and what their taps start: a category list opened by key, whose first
 * product leads to the app's own success page, and a grid opened by money type. Each test signs in
 * with its own phone number and opens the activity through ProductDetailActTest.open with the
 * extras the screen reads. The first test then reopens the success page from the intent the tap
 * started, so the "pid" extra from the list reaches it unchanged. Both tests end at a WebViewAct
 * named after the tapped product.
 */
package com.ralvirel.app.act.loan;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.TextView;

import com.ralvirel.app.AppTestBase;
import com.ralvirel.app.R;
import com.ralvirel.app.act.WebViewAct;

import org.junit.Test;

import java.util.concurrent.Callable;

import static com.ralvirel.app.act.loan.LoanTypeListActTest.awaitCount;
import static com.ralvirel.app.act.loan.LoanTypeListActTest.text;
import static org.junit.Assert.assertEquals;

/** Lists by key (TypeListAct) and by money type (MyLoanListAct), and the success page they lead to. */
public class TypeListActTest extends AppTestBase {

    @Test
    public void byKeyThenSuccessPageAndItsOtherProducts() throws Exception {
        LoanTypeListActTest.signInWithRealName("13800000731");
        ProductDetailActTest.keepHotList();
        // The "name" extra becomes the toolbar title, checked below; "key" and "id" choose which
        // products the list loads.
        Activity act = ProductDetailActTest.open(TypeListAct.class, new Intent().putExtra("name", "信用贷")
                .putExtra("key", "category").putExtra("id", "2"));
        RecyclerView list = act.findViewById(R.id.type_list_recycler);
        // The list fills after a reply, so the test waits for five items before reading any child.
        awaitCount(list, 5);
        assertEquals("信用贷", ((TextView) act.findViewById(R.id.toolbar_title)).getText().toString());
        // 小白钱包: goapi 1 and no apiurl, so the app's own success page
        assertEquals("小白钱包", text(list.getChildAt(0), R.id.com_loan_item_name));
        list.getChildAt(0).findViewById(R.id.com_loan_item_btn).performClick();
        Intent next = nextStarted();
        assertEquals(ApiLoanSuccessAct.class.getName(), next.getComponent().getClassName());
        // The pid passed on is "2", the id of the first product in this list.
        assertEquals("2", next.getStringExtra("pid"));

        // The intent the tap started is reused, so the success page gets the same extras the list
        // sent.
        act = ProductDetailActTest.open(ApiLoanSuccessAct.class, next);
        assertEquals("小白钱包", ((TextView) act.findViewById(R.id.api_loan_success_name)).getText().toString());
        assertEquals("请保持手机畅通，稍后会有电话或短信通知", ((TextView) act.findViewById(R.id.api_loan_success_hint)).getText().toString());
        list = act.findViewById(R.id.api_loan_success_listview);
        // The page's own list holds six other products; the second, 手机贷, has no success page of
        // its own and opens the web view.
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals("手机贷", text(list.getChildAt(1), R.id.com_loan_item_name));
        list.getChildAt(1).findViewById(R.id.com_loan_item_btn).performClick();
        next = nextStarted();
        assertEquals(WebViewAct.class.getName(), next.getComponent().getClassName());
        assertEquals("手机贷", next.getStringExtra("name"));
    }

    @Test
    public void byMoneyTypeATapApplies() throws Exception {
        LoanTypeListActTest.signInWithRealName("13800000732");
        final Activity act = ProductDetailActTest.open(MyLoanListAct.class, new Intent().putExtra("id", "4"));
        final GridView grid = act.findViewById(R.id.jjp_list_grid_view);
        // The grid's adapter fills after a reply, so the test polls until it has three entries
        // before tapping.
        await(new Callable<Boolean>() {
            public Boolean call() { return grid.getAdapter().getCount() == 3; }
        });
        assertEquals("我的专属贷款", ((TextView) act.findViewById(R.id.toolbar_title)).getText().toString());
        // Position 0 is passed with a null id of 0; the tap starts the web view for 手机贷.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent next = nextStarted();
        assertEquals(WebViewAct.class.getName(), next.getComponent().getClassName());
        assertEquals("手机贷", next.getStringExtra("name"));
    }
}
