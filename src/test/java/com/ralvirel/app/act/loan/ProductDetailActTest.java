/*
 * Tests the product detail screen and supplies helpers that the other loan tests reuse: saving the
 * hot list, building an activity from an intent, waiting for a text or a dialog, and filling the
 * real-name dialog. The first test seeds comments through the server, checks the detail fields and
 * the three-comment preview, pages through the full comment list, then applies for a related
 * product. The second applies for the shown product and meets the already-registered alert on a
 * second try. It then checks the repayment plan dialog and the certification path in simple mode.
 * Static state changed there is reset afterwards.
 */
package com.ralvirel.app.act.loan;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.ralvirel.app.AppTestBase;
import com.ralvirel.app.R;
import com.ralvirel.app.act.CustomApplication;
import com.ralvirel.app.act.MainAct;
import com.ralvirel.app.act.WebViewAct;
import com.ralvirel.app.act.info.AuthInfoAct;
import com.ralvirel.app.data.ConfigManager;
import com.ralvirel.app.dialog.RateLoanDialog;
import com.ralvirel.app.dialog.UserInfoDialog;
import com.ralvirel.app.model.ProductBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** Product detail: details, comments and their list, related products, apply, the plan dialog. */
public class ProductDetailActTest extends AppTestBase {

    /** The hot list the app keeps at its start, and the detail screen as a home row opens it. */
    static List<ProductBean> keepHotList() throws Exception {
        // Fetches the hot list from the server, turns it into ProductBean objects with Gson, and
        // saves it in ConfigManager; the list returned is the same one that was saved.
        List<ProductBean> hot = new Gson().fromJson(post("hot/getHotList").get("data"),
                new TypeToken<List<ProductBean>>() { }.getType());
        ConfigManager.getInstance().saveProducts(hot);
        return hot;
    }

    /**
     * setClass points the given intent at c, so callers may pass a bare Intent that holds only
     * extras; setup() takes the activity through its start-up lifecycle.
     */
    static Activity open(Class<? extends Activity> c, Intent in) {
        return Robolectric.buildActivity(c, in.setClass(RuntimeEnvironment.getApplication(), c)).setup().get();
    }

    /**
     * Polls until the TextView with id shows exactly text; it is used where the screen fills its
     * fields after loading.
     */
    static void awaitText(final Activity act, final int id, final String text) throws Exception {
        await(new Callable<Boolean>() {
            public Boolean call() { return ((TextView) act.findViewById(id)).getText().toString().equals(text); }
        });
    }

    /**
     * Waits until the latest dialog is of class c and showing, then returns it; isInstance is
     * false for a null latest dialog, so when no dialog exists yet the wait simply goes on.
     */
    static Dialog awaitDialog(final Class<? extends Dialog> c) throws Exception {
        await(new Callable<Boolean>() {
            public Boolean call() { return c.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing(); }
        });
        return ShadowDialog.getLatestDialog();
    }

    /** Fills the real-name dialog: a bad ID number first (toast), then a valid one. */
    static void giveRealName() throws Exception {
        Dialog dialog = awaitDialog(UserInfoDialog.class);
        ((EditText) dialog.findViewById(R.id.user_info_dialog_name)).setText("张三");
        ((EditText) dialog.findViewById(R.id.user_info_dialog_idNo)).setText("110105194912310021");
        dialog.findViewById(R.id.user_info_dialog_submit).performClick();
        assertEquals("请输正确的身份证号码", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.user_info_dialog_idNo)).setText("11010519491231002X");
        dialog.findViewById(R.id.user_info_dialog_submit).performClick();
    }

    @Test
    public void detailCommentsPagedAndApplyForARelatedProduct() throws Exception {
        JsonObject reg = signIn("13800000701");
        // Ten comments are posted for product 1; the count below reads twelve, so two were already
        // there.
        for (int i = 0; i < 10; i++) {
            post("Pcomment/addComment", "token", reg.get("token").getAsString(), "tokenuid", reg.get("uid").getAsString(),
                    "pid", "1", "plabels", "1,5", "content", "第" + i + "条", "amount", "5", "speed", "4", "success_rate", "3");
        }
        keepHotList();
        Activity act = open(ProductDetailAct.class, new Intent().putExtra("pid", "1"));
        awaitText(act, R.id.product_detail_comment_tv, "用户评论(12)");
        assertEquals("闪电借款", ((TextView) act.findViewById(R.id.product_detail_title)).getText().toString());
        assertEquals("(已有12.5万人申请成功)", ((TextView) act.findViewById(R.id.product_detail_apply_count_hint)).getText().toString());
        assertEquals("7-30", ((TextView) act.findViewById(R.id.product_detail_limit)).getText().toString());
        RecyclerView comments = act.findViewById(R.id.product_detail_comment_listview);
        // The detail screen previews only three comments, newest first, so the last one posted,
        // 第9条, leads.
        assertEquals(3, comments.getAdapter().getItemCount());
        assertEquals("第9条", ((TextView) comments.getChildAt(0).findViewById(R.id.comment_list_item_content)).getText().toString());

        // more comments: the list, ten a page, the rest on scrolling to its end
        act.findViewById(R.id.product_detail_more_comment_tv).performClick();
        Intent more = nextStarted();
        assertEquals(CommentListAct.class.getName(), more.getComponent().getClassName());
        final Activity list = open(CommentListAct.class, more);
        final RecyclerView all = list.findViewById(R.id.comment_list_recycler);
        await(new Callable<Boolean>() {
            public Boolean call() { return all.getAdapter().getItemCount() == 10; }
        });
        // Scrolling far past the end makes the list load the remaining two.
        all.scrollBy(0, 100000);
        await(new Callable<Boolean>() {
            public Boolean call() { return all.getAdapter().getItemCount() == 12; }
        });

        // related products leave out the one shown; applying for one asks for the real name first
        RecyclerView related = act.findViewById(R.id.product_detail_listview);
        assertTrue(related.getAdapter().getItemCount() > 0);
        View row = related.getChildAt(0);
        String name = ((TextView) row.findViewById(R.id.type_loan_list_item_name)).getText().toString();
        assertNotEquals("闪电借款", name);
        row.findViewById(R.id.type_loan_list_item_apply_btn).performClick();
        // The user has no real name yet, so the apply goes through the identity dialog first.
        giveRealName();
        Intent next = nextStarted();
        assertEquals(name, next.getStringExtra("name"));
        // The newest apply record on the server names the same product.
        assertEquals(name, post("my/getMyApplyRecord", "token", reg.get("token").getAsString(), "tokenuid",
                reg.get("uid").getAsString()).getAsJsonArray("data").get(0).getAsJsonObject().get("pname").getAsString());
        assertNotEquals("1", next.getStringExtra("pid"));
        // The detail screen finishes after starting the product.
        assertTrue(act.isFinishing());
    }

    @Test
    public void applyThenAlreadyRegisteredAndThePlanDialog() throws Exception {
        signIn("13800000702");
        List<ProductBean> hot = keepHotList();
        Activity act = open(ProductDetailAct.class, new Intent().putExtra("pid", "1"));
        awaitText(act, R.id.product_detail_title, "闪电借款");
        act.findViewById(R.id.product_detail_apply_btn).performClick();
        giveRealName();
        Intent next = nextStarted();
        assertEquals(WebViewAct.class.getName(), next.getComponent().getClassName());
        // Product 1's apply opens its landing url in the web view.
        assertEquals("https://partner1.example/api/landing", next.getStringExtra("url"));

        // the same product again: 203, already registered; "查看" sends the user to the channel tab
        act = open(ProductDetailAct.class, new Intent().putExtra("pid", "1"));
        awaitText(act, R.id.product_detail_title, "闪电借款");
        act.findViewById(R.id.product_detail_apply_btn).performClick();
        AlertDialog seen = (AlertDialog) awaitDialog(AlertDialog.class);
        assertEquals("您已注册过闪电借款,查看更多贷款产品?",
                ((TextView) seen.findViewById(android.R.id.message)).getText().toString());
        // The positive button sets MainAct's static switchToSearchOnResume and finishes the detail
        // screen; the flag is reset afterwards so it does not leak into later tests.
        seen.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        final Activity shown = act;
        await(new Callable<Boolean>() {
            public Boolean call() { return MainAct.switchToSearchOnResume && shown.isFinishing(); }
        });
        MainAct.switchToSearchOnResume = false;

        // simple mode: the config name stands for the title, its repayment plan opens, and applying
        // goes to certification under that name
        CustomApplication.simpleMode = true;
        String name = hot.get(2).pname;
        try {
            // The third hot product's name is changed to 还到 here and restored in finally.
            hot.get(2).pname = "还到";
            act = open(ProductDetailAct.class, new Intent().putExtra("pid", hot.get(2).id));
            awaitText(act, R.id.product_detail_title, "还到");
            // The limit field reads 6 for this product, which matches the six plan rows below.
            assertEquals("6", ((TextView) act.findViewById(R.id.product_detail_limit)).getText().toString());
            act.findViewById(R.id.product_detail_apply_step).performClick();
            Dialog plan = awaitDialog(RateLoanDialog.class);
            assertEquals("利息：1200元", ((TextView) plan.findViewById(R.id.rate_loan_dialog_rate_amount)).getText().toString());
            RecyclerView rows = plan.findViewById(R.id.rate_loan_dialog_recycler);
            assertEquals(6, rows.getAdapter().getItemCount());
            // The dialog's RecyclerView gets a layout pass here; without one it has no child
            // views, and getChildAt(0) would be null.
            rows.layout(0, 0, 480, 800);
            // 1200 of interest over six rows is 200 a row, and 1666 of principal plus 200 gives
            // the 1866 shown.
            assertEquals("1866元(本金：1666元 利息：200元)",    // 24% a year: 1200 over the six months
                    ((TextView) rows.getChildAt(0).findViewById(R.id.rate_loan_list_amount)).getText().toString());
            act.findViewById(R.id.product_detail_apply_btn).performClick();
            next = nextStarted();
            assertEquals(AuthInfoAct.class.getName(), next.getComponent().getClassName());
            assertEquals("还到", next.getStringExtra("name"));
        } finally {
            CustomApplication.simpleMode = false;
            hot.get(2).pname = name;
        }
    }
}
