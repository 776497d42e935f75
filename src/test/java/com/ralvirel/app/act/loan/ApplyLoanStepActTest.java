/*
 * Opens two screens straight from intents and checks what they display. The step screen takes the
 * product id and name as extras, loads four steps, and builds its title from the name plus 申请流程.
 * The result screen needs no extras and is titled 审核中.
 */
package com.ralvirel.app.act.loan;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ralvirel.app.AppTestBase;
import com.ralvirel.app.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Screens nothing in the app starts, started by their intent: a product's steps, the result page. */
public class ApplyLoanStepActTest extends AppTestBase {

    @Test
    public void stepsOfAProductAndTheResultPage() throws Exception {
        Activity act = ProductDetailActTest.open(ApplyLoanStepAct.class, new Intent().putExtra("pid", "5").putExtra("name", "安心分期"));
        RecyclerView steps = act.findViewById(R.id.apply_loan_step_listview);
        // The steps load after the screen is built, so the test waits for all four before reading
        // row 1.
        LoanTypeListActTest.awaitCount(steps, 4);
        assertEquals("安心分期申请流程", ((TextView) act.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals("人工审核", LoanTypeListActTest.text(steps.getChildAt(1), R.id.apply_loan_step_item_content));

        act = ProductDetailActTest.open(LoanResultAct.class, new Intent());
        assertEquals("审核中", ((TextView) act.findViewById(R.id.toolbar_title)).getText().toString());
    }
}
