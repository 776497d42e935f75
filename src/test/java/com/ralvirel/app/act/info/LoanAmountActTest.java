/*
 * Exercises LoanAmountAct for a signed-in user: the product's amount, term and interest on screen,
 * the repayment plan dialog, sending the SMS code, and the code dialog. The helper type fills the
 * dialog's digit boxes. The server's lastSmsCode shows which code was sent, so the test can enter
 * a wrong code and the right one. A second activity, started without a pid, checks one row of a
 * six-month plan.
 */
package com.ralvirel.app.act.info;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvirel.app.AppTestBase;
import com.ralvirel.app.R;
import com.ralvirel.app.act.loan.LoanResultAct;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.view.ViewGroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Loan amount: the product's figures, its repayment plan, the SMS code and the code dialog. */
public class LoanAmountActTest extends AppTestBase {

    /**
     * The holder is dispatched on its type: a Dialog or a View is searched directly, and anything
     * else is cast to Activity, which throws ClassCastException for other types.
     */
    private static String text(Object holder, int id) {
        return holder instanceof Dialog ? ((TextView) ((Dialog) holder).findViewById(id)).getText().toString()
                : holder instanceof View ? ((TextView) ((View) holder).findViewById(id)).getText().toString()
                : ((TextView) ((android.app.Activity) holder).findViewById(id)).getText().toString();
    }

    /**
     * All boxes are blanked first so digits from an earlier call cannot mix with the new ones. A
     * string longer than the box count makes getChildAt return null.
     */
    private static void type(Dialog dialog, String digits) {
        ViewGroup boxes = dialog.findViewById(R.id.dialog_ver_code_view);
        for (int i = 0; i < boxes.getChildCount(); i++) {
            ((EditText) boxes.getChildAt(i)).setText("");
        }
        for (int i = 0; i < digits.length(); i++) {
            ((EditText) boxes.getChildAt(i)).setText(digits.substring(i, i + 1));
        }
    }

    @Test
    public void showsFiguresPlanThenSendsCodeAndOpensResult() throws Exception {
        final String phone = "13800000722";
        signIn(phone);
        // as AuthInfoAct passes on its extras
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoanAmountAct.class)
                .putExtra("pid", "3").putExtra("name", "拍拍贷");
        final LoanAmountAct act = Robolectric.buildActivity(LoanAmountAct.class, intent).setup().get();
        assertEquals("拍拍贷-提取额度", text(act, R.id.toolbar_title));
        assertEquals("10000", text(act, R.id.loan_amount_layout_amount));
        assertEquals("借款期限：12个月", text(act, R.id.loan_amount_layout_term));
        assertEquals("总利息：2400元", text(act, R.id.loan_amount_layout_rate));

        act.findViewById(R.id.loan_amount_layout_report).performClick();
        Dialog plan = ShadowDialog.getLatestDialog();
        assertEquals("借款金额：10000元", text(plan, R.id.rate_loan_dialog_amount));
        assertEquals("利息：2400元", text(plan, R.id.rate_loan_dialog_rate_amount));
        plan.dismiss();

        // The last code is kept before the click so the test can prove the click sent a new one.
        String before = server.lastSmsCode(phone);
        act.findViewById(R.id.loan_amount_layout_btn).performClick();
        await(() -> ShadowDialog.getLatestDialog() != plan);
        final Dialog code = ShadowDialog.getLatestDialog();
        assertNotEquals(before, server.lastSmsCode(phone));
        // The phone is masked as its first three digits, four stars and its last four: 13800000722
        // becomes 138****0722.
        assertEquals("138****0722", text(code, R.id.dialog_ver_phone_tv));

        // three digits are not a code: nothing happens; resend asks the server again, and its answer
        // brings a new dialog
        type(code, "123");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Resend dismisses the current dialog, and the server's reply opens a fresh one, which is
        // why the test waits for a dialog other than code.
        code.findViewById(R.id.dialog_ver_get_code_tv).performClick();
        assertFalse(code.isShowing());
        await(() -> ShadowDialog.getLatestDialog() != code);
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again.isShowing());

        // a code other than the one sent is refused by the server; the one sent opens the result
        String sent = server.lastSmsCode(phone);
        // The wrong code is the sent one plus 1, modulo 10000 and padded to four digits. For
        // example "0412" becomes "0413" and "9999" becomes "0000", so it always differs from a
        // four-digit code.
        type(again, String.format("%04d", (Integer.parseInt(sent) + 1) % 10000));
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(again.isShowing());
        type(again, sent);
        // Only the code that was sent starts LoanResultAct, and entering it also dismisses the
        // dialog.
        assertEquals(LoanResultAct.class.getName(), nextStarted().getComponent().getClassName());
        assertFalse(again.isShowing());

        // a 6-month product at 24% a year: 160 interest a month, 960 in all as the screen shows
        Intent six = new Intent(RuntimeEnvironment.getApplication(), LoanAmountAct.class).putExtra("name", "还到");
        LoanAmountAct sixAct = Robolectric.buildActivity(LoanAmountAct.class, six).setup().get();
        sixAct.findViewById(R.id.loan_amount_layout_report).performClick();
        // Idling lets the dialog's RecyclerView lay out its rows before child 0 is read.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup rows = ShadowDialog.getLatestDialog().findViewById(R.id.rate_loan_dialog_recycler);
        assertEquals("1493元(本金：1333元 利息：160元)", text(rows.getChildAt(0), R.id.rate_loan_list_amount));
    }
}
