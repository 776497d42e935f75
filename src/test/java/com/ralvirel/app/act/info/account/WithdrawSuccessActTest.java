/*
 * Checks that the screen shown after a withdrawal lists the products saved in ConfigManager, and
 * that their apply buttons go through the real-name check. The hot list is fetched from the server
 * and saved before the activity is built, so the screen has the products it would have after the
 * app's start. The row count and first name are then compared with that list. Applying first needs
 * a valid name and ID number from the dialog, and then starts the loan success screen with the
 * product's name and id. A second apply for the same product ends in an already-applied alert.
 */
package com.ralvirel.app.act.info.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralvirel.app.AppTestBase;
import com.ralvirel.app.R;
import com.ralvirel.app.act.loan.ApiLoanSuccessAct;
import com.ralvirel.app.data.ConfigManager;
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

/** After a withdrawal: the products to apply for and their apply flow. */
public class WithdrawSuccessActTest extends AppTestBase {

    @Test
    public void applyAsksForIdentityThenOpensTheProduct() throws Exception {
        signIn("13800000803");
        // the products the app keeps at its start (WelcomeAct: the hot list)
        List<ProductBean> hot = new Gson().fromJson(post("hot/getHotList").get("data"),
                new TypeToken<List<ProductBean>>() { }.getType());
        ConfigManager.getInstance().saveProducts(hot);
        Activity act = Robolectric.buildActivity(WithdrawSuccessAct.class,
                new Intent(RuntimeEnvironment.getApplication(), WithdrawSuccessAct.class)).setup().get();
        RecyclerView list = act.findViewById(R.id.withdraw_success_listview);
        // Every saved product becomes a row, so the adapter count matches the list size.
        assertEquals(hot.size(), list.getAdapter().getItemCount());
        final TextView row = (TextView) list.getChildAt(0).findViewById(R.id.com_loan_item_name);
        assertEquals(hot.get(0).pname, row.getText().toString());

        // no real name yet: 202 asks for name and ID number
        list.getChildAt(0).findViewById(R.id.com_loan_item_btn).performClick();
        // The dialog appears only after the apply request returns, so the test polls for it
        // instead of reading it at once.
        await(new Callable<Boolean>() {
            public Boolean call() { return ShadowDialog.getLatestDialog() instanceof UserInfoDialog; }
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.user_info_dialog_name)).setText("张三");
        ((EditText) dialog.findViewById(R.id.user_info_dialog_idNo)).setText("12345");
        dialog.findViewById(R.id.user_info_dialog_submit).performClick();
        // A five-digit ID number is refused with a toast, and the same dialog is used for the
        // second try.
        assertEquals("请输正确的身份证号码", ShadowToast.getTextOfLatestToast());

        ((EditText) dialog.findViewById(R.id.user_info_dialog_idNo)).setText("110101199003071233");
        dialog.findViewById(R.id.user_info_dialog_submit).performClick();
        // With a valid ID the apply goes ahead, and the started intent carries the product's name
        // and id as extras.
        Intent next = nextStarted();
        assertEquals(ApiLoanSuccessAct.class.getName(), next.getComponent().getClassName());
        assertEquals(hot.get(0).pname, next.getStringExtra("name"));
        assertEquals(hot.get(0).id, next.getStringExtra("pid"));

        // the same product again: 203, already applied
        list.getChildAt(0).findViewById(R.id.com_loan_item_btn).performClick();
        await(new Callable<Boolean>() {
            public Boolean call() { return ShadowDialog.getLatestDialog() instanceof AlertDialog; }
        });
        assertEquals("您已申请过" + hot.get(0).pname + "产品",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }
}
