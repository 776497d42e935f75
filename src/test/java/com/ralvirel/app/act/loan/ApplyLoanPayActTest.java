/*
 * Walks the claim screen from the VIP path that ApplyListActTest builds: the account check, the
 * screenshot check, two screenshots picked from the gallery and the camera, then submit to the
 * loan success screen. The claim is then read back from the server using the session the app
 * saved. Twelve copies are posted directly so that the claim records screen has to page. A second
 * test signs in a user with no claims and checks that the empty records screen offers the VIP
 * recharge.
 */
package com.ralvirel.app.act.loan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralvirel.app.AppTestBase;
import com.ralvirel.app.R;
import com.ralvirel.app.act.info.account.RechargeVipAct;
import com.ralvirel.app.util.PrefsUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The claim (behind the VIP check): account, screenshots from camera or gallery, upload, submit; its records. */
public class ApplyLoanPayActTest extends AppTestBase {

    /**
     * Used for each click on the claim screen, so consecutive clicks never fall inside that
     * throttle.
     */
    static void click(Activity act, int id) throws Exception {
        Thread.sleep(1100);   // past the 1 s throttle
        act.findViewById(id).performClick();
    }

    /** Picks a screenshot through the picker: item 0 takes a photo, item 1 picks one from the gallery. */
    static void pick(Activity act, int imageId, int item) throws Exception {
        click(act, imageId);
        AlertDialog chooser = (AlertDialog) ProductDetailActTest.awaitDialog(AlertDialog.class);
        // performItemClick with a null view picks the chooser row at position item.
        chooser.getListView().performItemClick(null, item, item);
        // The picker starts its camera or gallery activity for a result; that start is kept so the
        // answer can be sent back to the same request.
        ShadowActivity.IntentForResult sent = shadowOf(act).getNextStartedActivityForResult();
        // The same start is also taken off through nextStarted, so the nextStarted after submit
        // returns the success screen.
        nextStarted();
        // A small 40 by 30 bitmap is written as the screenshot in both branches.
        Bitmap shot = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        if (item == 0) {
            // For the camera, the screen names the output uri in EXTRA_OUTPUT; the image is
            // written there and the result carries no data intent.
            Uri out = sent.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            shot.compress(Bitmap.CompressFormat.PNG, 100, act.getContentResolver().openOutputStream(out));
            shadowOf(act).receiveResult(sent.intent, Activity.RESULT_OK, null);
        } else {
            // For the gallery, the image is written to a temp file, and that file's uri comes back
            // as the result's data.
            File f = File.createTempFile("shot", ".png");
            shot.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(f));
            shadowOf(act).receiveResult(sent.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        }
    }

    @Test
    public void claimWithTwoScreenshotsThenItsRecordsPaged() throws Exception {
        Intent pay = ApplyListActTest.claimAsVip("13800000751");
        Activity act = ProductDetailActTest.open(ApplyLoanPayAct.class, pay);
        assertEquals("手机贷", ((TextView) act.findViewById(R.id.apply_loan_pay_name)).getText().toString());
        click(act, R.id.apply_loan_pay_submit);
        assertEquals("请输入贷款产品登录账号", ShadowToast.getTextOfLatestToast());
        ((EditText) act.findViewById(R.id.apply_loan_pay_account_ed)).setText("zhang");
        ((EditText) act.findViewById(R.id.apply_loan_pay_psw_ed)).setText("pw123456");
        click(act, R.id.apply_loan_pay_submit);
        assertEquals("请上传贷款申请失败截图", ShadowToast.getTextOfLatestToast());

        pick(act, R.id.apply_loan_pay_img_1, 1);
        // Each filled slot reveals the next one.
        assertEquals(View.VISIBLE, act.findViewById(R.id.apply_loan_pay_img_2).getVisibility());
        pick(act, R.id.apply_loan_pay_img_2, 0);
        assertEquals(View.VISIBLE, act.findViewById(R.id.apply_loan_pay_img_3).getVisibility());
        click(act, R.id.apply_loan_pay_submit);
        Intent done = nextStarted();
        assertEquals(ApiLoanSuccessAct.class.getName(), done.getComponent().getClassName());
        Activity success = ProductDetailActTest.open(ApiLoanSuccessAct.class, done);
        assertEquals("拒就赔申请", ((TextView) success.findViewById(R.id.toolbar_title)).getText().toString());

        // the claim on the server, with both screenshots; twelve more give a second page of records
        Map<String, Object> session = PrefsUtil.getMap(act, "user_info");
        String token = session.get("token").toString(), uid = session.get("tokenuid").toString();
        JsonObject claim = post("Jujiupei/myrecord", "token", token, "tokenuid", uid).getAsJsonArray("data").get(0).getAsJsonObject();
        String[] urls = claim.get("image_urls").getAsString().split(",");
        // The claim holds product 3, the account name typed above, and two comma-separated image
        // urls.
        assertEquals("3 zhang 2", claim.get("product_id").getAsString() + " " + claim.get("p_username").getAsString() + " " + urls.length);
        // The last path segment of the first url is reused as the image id for the twelve direct
        // posts.
        String id = urls[0].substring(urls[0].lastIndexOf('/') + 1);
        for (int i = 0; i < 12; i++) {
            post("Jujiupei/apply", "token", token, "tokenuid", uid, "product_id", "3", "p_username", "zhang",
                    "p_password", "pw123456", "image_ids", id, "image_urls", urls[0]);
        }
        Activity records = ProductDetailActTest.open(JjpListAct.class, new Intent());
        final RecyclerView list = records.findViewById(R.id.jjp_list_record_recycler);
        // With thirteen claims the first page shows twelve, and scrolling far past the end loads
        // the thirteenth.
        LoanTypeListActTest.awaitCount(list, 12);
        assertEquals("审核中", LoanTypeListActTest.text(list.getChildAt(0), R.id.jjp_item_status));
        list.scrollBy(0, 100000);
        LoanTypeListActTest.awaitCount(list, 13);
    }

    @Test
    public void noClaimRecordsOfferTheVip() throws Exception {
        signIn("13800000752");
        final Activity act = ProductDetailActTest.open(JjpListAct.class, new Intent());
        await(new Callable<Boolean>() {
            public Boolean call() { return act.findViewById(R.id.jjp_list_no_data_layout).getVisibility() == View.VISIBLE; }
        });
        act.findViewById(R.id.jjp_list_vip).performClick();
        assertEquals(RechargeVipAct.class.getName(), nextStarted().getComponent().getClassName());
    }
}
