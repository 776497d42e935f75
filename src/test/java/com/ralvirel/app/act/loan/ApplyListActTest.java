/*
 * Covers the apply-records screen in both of its states. With no records it shows a recommended
 * list whose apply button starts a product. With records, each row offers a service contact, the
 * product's page, a comment and a claim. The helpers open the screen and wait for a given row
 * count, fetch a row, and read the same records from the server for comparison. claimAsVip builds
 * the VIP path that the claim screen's own tests start from.
 */
package com.ralvirel.app.act.loan;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.ralvirel.app.AppTestBase;
import com.ralvirel.app.R;
import com.ralvirel.app.act.WebViewAct;
import com.ralvirel.app.act.info.account.RechargeVipAct;
import com.ralvirel.app.act.login.LoginAct;
import com.ralvirel.app.data.UserHolder;
import com.ralvirel.app.dialog.PromptDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static com.ralvirel.app.act.loan.LoanTypeListActTest.awaitCount;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Apply records (from the "my" tab): recommendations when none, then each row's actions. */
public class ApplyListActTest extends AppTestBase {

    /**
     * Opens the records screen and blocks until the adapter holds exactly count rows, since the
     * records load after the screen is built.
     */
    static Activity openRecords(int count) throws Exception {
        Activity act = ProductDetailActTest.open(ApplyListAct.class, new Intent());
        awaitCount((RecyclerView) act.findViewById(R.id.apply_list_record_recycler), count);
        return act;
    }

    /**
     * Returns the row view at position i, or null if the RecyclerView does not hold that many
     * children.
     */
    static View row(Activity act, int i) {
        return ((RecyclerView) act.findViewById(R.id.apply_list_record_recycler)).getChildAt(i);
    }

    /**
     * Reads the signed-in user's apply records from the server with the token and uid pair the app
     * sends; the test compares a row's phone number with it.
     */
    static JsonObject records(JsonObject reg) throws Exception {
        return post("my/getMyApplyRecord", "token", reg.get("token").getAsString(), "tokenuid", reg.get("uid").getAsString());
    }

    @Test
    public void recordsOrRecommendationsAndTheRowActions() throws Exception {
        UserHolder.getInstance().setUser(null);   // a fresh start of the app
        JsonObject reg = LoanTypeListActTest.signInWithRealName("13800000741");
        ProductDetailActTest.keepHotList();
        Activity act = ProductDetailActTest.open(ApplyListAct.class, new Intent());
        final Activity none = act;
        // With no records, the recommendation scroll view becomes visible once loading ends.
        await(new Callable<Boolean>() {
            public Boolean call() { return none.findViewById(R.id.apply_list_record_scrollview).getVisibility() == View.VISIBLE; }
        });
        RecyclerView recommended = act.findViewById(R.id.apply_list_record_recommend_recycler);
        String name = LoanTypeListActTest.text(recommended.getChildAt(0), R.id.com_loan_item_name);
        recommended.getChildAt(0).findViewById(R.id.com_loan_item_btn).performClick();
        assertEquals(name, nextStarted().getStringExtra("name"));
        // Product 11 is applied for straight through the server, which gives the two records that
        // the screens below show.
        post("apploanall/applyProduct", "token", reg.get("token").getAsString(), "tokenuid", reg.get("uid").getAsString(), "id", "11");

        // newest first: 信用卡代还 has no service number, so the WeChat prompt
        act = openRecords(2);
        row(act, 1).findViewById(R.id.apply_list_item_service).performClick();
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // Row 1 has a service number, so tapping it starts a dial intent to the ptel value of the
        // second server record.
        assertEquals("tel:" + records(reg).getAsJsonArray("data").get(1).getAsJsonObject().get("ptel").getAsString(), dial.getDataString());
        row(act, 0).findViewById(R.id.apply_list_item_service).performClick();
        Dialog prompt = ProductDetailActTest.awaitDialog(PromptDialog.class);
        // With activity checking on, starting the com.tencent.mm app finds no match, so the screen
        // shows the not-installed toast and has put the account name on the clipboard.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        prompt.findViewById(R.id.wei_xi_go).performClick();
        assertEquals("检查到您手机没有安装微信，请安装后使用该功能", ShadowToast.getTextOfLatestToast());
        assertEquals("示例公众号", ((ClipboardManager) act.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText());
        // With checking off, the same start succeeds and is recorded against the com.tencent.mm
        // package.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        prompt.findViewById(R.id.wei_xi_go).performClick();
        assertEquals("com.tencent.mm", nextStarted().getComponent().getPackageName());

        // Each action opens a new records screen and waits for both rows, so every click starts
        // from a freshly loaded list.
        act = openRecords(2);
        row(act, 0).findViewById(R.id.apply_list_item_btn).performClick();
        Intent page = nextStarted();
        assertEquals(WebViewAct.class.getName(), page.getComponent().getClassName());
        // Row 0 is product 11, so its apply button opens that product's page in the web view.
        assertEquals("https://partner11.example/apply", page.getStringExtra("url"));
        act = openRecords(2);
        row(act, 0).findViewById(R.id.apply_list_item_comment).performClick();
        Intent comment = nextStarted();
        assertEquals(ProductCommentAct.class.getName(), comment.getComponent().getClassName());
        assertEquals("11", comment.getStringExtra("id"));

        // the claim: a non-VIP user is offered the VIP recharge
        act = openRecords(2);
        row(act, 0).findViewById(R.id.apply_list_item_pay).performClick();
        // The offer is an AlertDialog that appears asynchronously, so the test waits for it before
        // pressing its positive button.
        AlertDialog vip = (AlertDialog) ProductDetailActTest.awaitDialog(AlertDialog.class);
        vip.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(RechargeVipAct.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** The claim entry for a VIP user (made VIP by the server's test call), who then signs in. */
    static Intent claimAsVip(String phone) throws Exception {
        UserHolder.getInstance().setUser(null);   // a fresh start of the app
        JsonObject reg = LoanTypeListActTest.signInWithRealName(phone);
        // Product 3 is applied for through the server, so the records screen below shows exactly
        // one row to claim.
        post("apploanall/applyProduct", "token", reg.get("token").getAsString(), "tokenuid", reg.get("uid").getAsString(), "id", "3");
        server.markVip(phone);
        final LoginAct login = Robolectric.buildActivity(LoginAct.class).setup().get();
        // Waits past the one-second click throttle before the first click on the login screen.
        Thread.sleep(1100);
        // Clicks the login-type switch, then enters the password and signs in.
        login.findViewById(R.id.login_login_type_tv).performClick();
        ((EditText) login.findViewById(R.id.login_psw_ed)).setText("secret1");
        login.findViewById(R.id.login_btn).performClick();
        // Sign-in is complete when the login screen finishes.
        await(new Callable<Boolean>() {
            public Boolean call() { return login.isFinishing(); }
        });
        // Clears the starts made during sign-in, so the nextStarted below returns the claim
        // button's start.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Activity act = openRecords(1);
        row(act, 0).findViewById(R.id.apply_list_item_pay).performClick();
        return nextStarted();
    }

    @Test
    public void aVipUserReachesTheClaim() throws Exception {
        Intent pay = claimAsVip("13800000742");
        // The claim intent carries product 3's id, name and logo path as the pid, name and img
        // extras.
        assertEquals("3 手机贷 /logo/p3.png", pay.getStringExtra("pid") + " " + pay.getStringExtra("name") + " " + pay.getStringExtra("img"));
    }
}
