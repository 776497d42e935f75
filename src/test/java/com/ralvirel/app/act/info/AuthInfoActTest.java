/*
 * Opens AuthInfoAct with the pid and name that a product screen passes on. It checks the toolbar
 * title and the five certification rows, then taps the amount button. The started LoanAmountAct
 * must carry the same pid and name unchanged.
 */
package com.ralvirel.app.act.info;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.ralvirel.app.AppTestBase;
import com.ralvirel.app.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** Certification: its rows, then the loan amount screen for the same product. */
public class AuthInfoActTest extends AppTestBase {

    @Test
    public void showsRowsAndOpensLoanAmountForTheProduct() throws Exception {
        signIn("13800000721");
        // as ProductDetailAct and MainAct send it in simple mode
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuthInfoAct.class)
                .putExtra("pid", "3").putExtra("name", "拍拍贷");
        Activity act = Robolectric.buildActivity(AuthInfoAct.class, intent).setup().get();
        assertEquals("完善信息", ((TextView) act.findViewById(R.id.toolbar_title)).getText().toString());
        // rows and names are parallel arrays: the row at index i must show names[i].
        int[] rows = {R.id.auth_info_basic, R.id.auth_info_asset, R.id.auth_info_home, R.id.auth_info_contact, R.id.auth_info_bank};
        String[] names = {"基本信息", "资产信息", "家庭信息", "联系人信息", "银行卡信息"};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(names[i], ((TextView) act.findViewById(rows[i])).getText().toString());
        }

        // The amount button forwards both extras as received, so pid 3 and the name reach
        // LoanAmountAct untouched.
        act.findViewById(R.id.auth_info_amount_btn).performClick();
        Intent next = nextStarted();
        assertEquals(LoanAmountAct.class.getName(), next.getComponent().getClassName());
        assertEquals("3", next.getStringExtra("pid"));
        assertEquals("拍拍贷", next.getStringExtra("name"));
    }
}
