/*
 * Signs in a fresh number and waits until MainAct holds five home loans and an auth status. It
 * then shows the loan fragment directly and checks the estimate, the applicant count and the
 * marquee. Next it posts a real name and ID to the server, and pauses and resumes the activity so
 * the fragment reloads, then waits for the raised estimate. Finally it blanks the stored token in
 * the user_info preferences to act as signed out, and checks that "my loan" asks for a sign-in.
 */
package com.ralvirel.app.fragment;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralvirel.app.AppTestBase;
import com.ralvirel.app.R;
import com.ralvirel.app.act.MainAct;
import com.ralvirel.app.act.MainActTest;
import com.ralvirel.app.act.info.AuthInfoAct;
import com.ralvirel.app.act.login.LoginAct;
import com.ralvirel.app.data.ConfigManager;
import com.ralvirel.app.util.PrefsUtil;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The estimated amount, shown in MainAct through MainAct.showFragment(ConfigManager.getLoanEntry()). */
public class LoanFragmentTest extends AppTestBase {

    @Test
    public void amountFollowsTheCertificationStatusWithApplicantsAndMarquee() throws Exception {
        // The returned registration JSON holds the token used for the server post below.
        JsonObject reg = signIn("13800000061");
        ActivityController<MainAct> main = MainActTest.launch();
        final MainAct act = main.get();
        MainActTest.row(act, R.id.home_listview, "闪电借款");
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both must be present before showFragment is called. The marquee checked below
                // has one view per home loan.
                return act.getHomeLoans().size() == 5 && act.getAuthStatus() != null;
            }
        });
        act.showFragment(ConfigManager.getInstance().getLoanEntry());
        // Idling runs the fragment transaction, so the fragment's views can be found on the
        // activity.
        shadowOf(Looper.getMainLooper()).idle();
        final TextView amount = act.findViewById(R.id.loan_amount_txt);
        // The estimate is 500 while this user has no real name on file. It becomes 5000 after the
        // update below.
        assertEquals("500", amount.getText().toString());
        assertEquals("28398", ((TextView) act.findViewById(R.id.loan_number_txt)).getText().toString());
        ViewGroup marquee = act.findViewById(R.id.loan_UPMarqueeView);
        assertEquals(5, marquee.getChildCount());
        assertEquals(5, act.getHomeLoans().size());
        assertTrue(((TextView) marquee.getChildAt(0).findViewById(R.id.item_text_view1)).getText().toString()
                .startsWith("用户张**先生/女士成功借款"));

        // a real name given elsewhere raises the amount on the next resume
        post("my/getUpdateInfo", "token", reg.get("token").getAsString(), "name", "张三", "idcard", "11010519491231002X");
        // Pause then resume runs onResume again, which brings the new amount. await covers the
        // reload finishing later.
        main.pause().resume();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "5000".equals(amount.getText().toString());
            }
        });
        act.findViewById(R.id.loan_perfect_info_txt).performClick();
        assertEquals(AuthInfoAct.class.getName(), nextStarted().getComponent().getClassName());
        // signed out, "my loan" asks for a sign-in
        Map<String, Object> session = PrefsUtil.getMap(act, "user_info");
        session.put("token", "");
        PrefsUtil.saveMap(session, act, "user_info");
        act.findViewById(R.id.my_loan_btn).performClick();
        assertEquals(LoginAct.class.getName(), nextStarted().getComponent().getClassName());
    }
}
