/*
 * Fills and submits RecommendInfoAct for a user whose profile is seeded on the server. The form
 * loads that profile asynchronously, refuses a missing amount and an ID number that differs from
 * the saved one, and lets the city be picked through two AlertDialog lists. A valid submit starts
 * LoanTypeListAct for the amount's range and saves the profile on the server. pickItem does the
 * list taps, and the submits are spaced over a second apart.
 */
package com.ralvirel.app.act.info;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralvirel.app.AppTestBase;
import com.ralvirel.app.R;
import com.ralvirel.app.act.loan.LoanTypeListAct;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.view.View;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The recommendation profile: loaded, checked, the city picked, sent, then the matching list. */
public class RecommendInfoActTest extends AppTestBase {

    /**
     * The dialog is matched by equals against the adapter items, so item must equal an entry
     * exactly. A missing entry fails with an AssertionError naming it.
     */
    private static void pickItem(final String item) throws Exception {
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        for (int i = 0; i < dialog.getListView().getAdapter().getCount(); i++) {
            if (item.equals(dialog.getListView().getAdapter().getItem(i))) {
                shadowOf(dialog.getListView()).performItemClick(i);
                return;
            }
        }
        throw new AssertionError(item + " not offered");
    }

    @Test
    public void loadsProfileChecksPicksCitySubmitsAndOpensList() throws Exception {
        String token = signIn("13800000731").get("token").getAsString();
        // The profile is seeded so the form has values to load, such as education 3, which appears
        // as the recommend_education_bk radio button.
        post("UsersInfo/postDetail", "token", token, "name", "李四", "cardid", "440106198512120033", "zm_score", "700",
                "city", "北京,北京,", "profession", "2", "pay", "3", "education", "3", "pay_gjj", "1", "pay_sb", "0",
                "credit_card", "1", "property", "0", "car", "0", "success_loan", "1");
        // as SearchFragment starts it
        final RecommendInfoAct act = Robolectric.buildActivity(RecommendInfoAct.class,
                new Intent(RuntimeEnvironment.getApplication(), RecommendInfoAct.class)).setup().get();
        final EditText name = act.findViewById(R.id.recommend_name_ed);
        // The form fills asynchronously, so the test waits until the name field is non-empty
        // before reading the fields.
        await(() -> name.getText().length() > 0);
        assertEquals("李四", name.getText().toString());
        assertEquals("北京,北京,", ((TextView) act.findViewById(R.id.recommend_city_tv)).getText().toString());
        assertEquals(R.id.recommend_education_bk, ((RadioGroup) act.findViewById(R.id.recommend_education_rg)).getCheckedRadioButtonId());
        // The recommend_lv view starts hidden.
        assertEquals(View.GONE, act.findViewById(R.id.recommend_lv).getVisibility());

        // no amount, then a wrong ID number: each is refused with its message
        act.findViewById(R.id.recommend_submit).performClick();
        assertEquals("请输入贷款金额", ShadowToast.getTextOfLatestToast());
        ((EditText) act.findViewById(R.id.recommend_loan_amount_ed)).setText("8000");
        EditText idNo = act.findViewById(R.id.recommend_cardId_ed);
        // This ID number differs from the saved one only in its last character and is refused with
        // its own toast.
        idNo.setText("440106198512120034");
        // The sleep keeps each submit click more than a second after the previous one, as every
        // submit in this test is.
        Thread.sleep(1100);
        act.findViewById(R.id.recommend_submit).performClick();
        assertEquals("请输正确的身份证号码", ShadowToast.getTextOfLatestToast());
        idNo.setText("440106198512120033");

        act.findViewById(R.id.recommend_city_layout).performClick();
        // The first pick chooses the province and the second chooses the city, and the field shows
        // "province,city," with a trailing comma.
        pickItem("广东");
        pickItem("广州");
        assertEquals("广东,广州,", ((TextView) act.findViewById(R.id.recommend_city_tv)).getText().toString());

        Thread.sleep(1100);
        act.findViewById(R.id.recommend_submit).performClick();
        Intent next = nextStarted();
        assertEquals(LoanTypeListAct.class.getName(), next.getComponent().getClassName());
        // With an amount of 8000, the list opens with id "4", type "-1" and key moneytype.
        assertEquals("4", next.getStringExtra("id"));
        assertEquals("精准推荐", next.getStringExtra("name"));
        assertEquals("moneytype", next.getStringExtra("key"));
        assertEquals("-1", next.getStringExtra("type"));
        // After submitting, the server holds the picked city and the unchanged education value.
        JsonObject saved = post("UsersInfo/getDetail", "token", token).getAsJsonObject("data");
        assertEquals("广东,广州,", saved.get("city").getAsString());
        assertEquals("3", saved.get("education").getAsString());

        // an amount beyond an int still finds its range
        ((EditText) act.findViewById(R.id.recommend_loan_amount_ed)).setText("80000000000");
        Thread.sleep(1100);
        act.findViewById(R.id.recommend_submit).performClick();
        assertEquals("6", nextStarted().getStringExtra("id"));
    }
}
