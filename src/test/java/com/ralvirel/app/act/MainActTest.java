/*
 * Drives MainAct as a user would and observes toasts, dialogs and started activities through
 * Robolectric shadows, while StandInServer supplies product lists and records applications. The
 * helpers grant storage permission first, then find product rows by scrolling the RecyclerView
 * inside await until the row is laid out. Each test registers its own phone number, so an
 * application made in one test is not seen as already applied in another.
 */
package com.ralvirel.app.act;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvirel.app.AppTestBase;
import com.ralvirel.app.R;
import com.google.gson.JsonObject;
import com.ralvirel.app.act.info.AuthInfoAct;
import com.ralvirel.app.act.loan.ApiLoanSuccessAct;
import com.ralvirel.app.fragment.HomeFragment;
import com.ralvirel.app.fragment.SearchFragment;
import com.ralvirel.app.model.ProductBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The main tabs and one-tap apply, from MainAct as WelcomeAct starts it. */
public class MainActTest extends AppTestBase {

    /** MainAct as WelcomeAct starts it, with the storage permission granted. */
    public static MainAct start() {
        return launch().get();
    }

    public static ActivityController<MainAct> launch() {
        // Granted before setup, so onCreate already finds the permission; the first test denies it
        // instead, to check the request path.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return Robolectric.buildActivity(MainAct.class, new Intent()).setup();
    }

    /** The row of a product list showing this product name, scrolled into view once loaded. */
    public static View row(final MainAct act, final int listId, final String name) throws Exception {
        final View[] found = new View[1];
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Looked up on every poll, since the rows appear only after the server's answer
                // arrives.
                RecyclerView rv = act.findViewById(listId);
                for (int i = 0; i < rv.getChildCount(); i++) {
                    TextView n = rv.getChildAt(i).findViewById(R.id.type_loan_list_item_name);
                    // contentEquals compares the name with the CharSequence directly; rows without
                    // the name view are skipped.
                    if (n != null && name.contentEquals(n.getText())) {
                        found[0] = rv.getChildAt(i);
                    }
                }
                if (found[0] == null) {
                    // Scrolls 150 px further on each poll. At the end of the list it jumps back to
                    // the top, so the search starts over until await times out.
                    rv.scrollBy(0, rv.canScrollVertically(1) ? 150 : -10000);
                }
                return found[0] != null;
            }
        });
        return found[0];
    }

    static View applyButton(MainAct act, String name) throws Exception {
        // Only the home list is searched, and the view returned is that row's apply button.
        return row(act, R.id.home_listview, name).findViewById(R.id.type_loan_list_item_apply_btn);
    }

    @Test
    public void tabsKeepTheirStateBackTwiceExitsAndAuthStatusLoads() throws Exception {
        signIn("13800000031");
        // Denies rather than grants, so MainAct requests the permission and shows the toast
        // checked below.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        final MainAct act = Robolectric.buildActivity(MainAct.class, new Intent()).setup().get();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(act).getLastRequestedPermission().requestedPermissions);
        assertEquals("请在设置中开启存储权限", ShadowToast.getTextOfLatestToast());
        // The auth status arrives asynchronously, so the looper is pumped until it is non-null.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return act.getAuthStatus() != null;
            }
        });
        assertEquals("0", act.getAuthStatus().baseInfoStatus);
        // Fragment 0 is taken as the home tab.
        HomeFragment home = (HomeFragment) act.getSupportFragmentManager().getFragments().get(0);
        assertTrue(home.isVisible());

        act.findViewById(R.id.main_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Switching tabs hides the home fragment instead of removing it; the assertSame below
        // relies on this to show its state is kept.
        assertTrue(home.isHidden());
        assertTrue(act.findViewById(R.id.search_recycler).isShown());
        act.findViewById(R.id.main_home).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(home, act.getSupportFragmentManager().getFragments().get(0));
        assertTrue(home.isVisible());

        // The same event is sent three times. The first press shows the toast. The second, 600 ms
        // later, does not finish, so it only restarts the count. The third, sent right after it,
        // finishes.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        act.dispatchKeyEvent(back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        Thread.sleep(600);
        act.dispatchKeyEvent(back);
        assertFalse(act.isFinishing());
        act.dispatchKeyEvent(back);
        assertTrue(act.isFinishing());
    }

    @Test
    public void oneTapApplyAsksForTheRealNameThenAppliesThenSaysAlreadyApplied() throws Exception {
        JsonObject reg = signIn("13800000032");
        MainAct act = start();
        // The new user has no name or ID number saved yet, and the test expects the identity
        // dialog to open first.
        applyButton(act, "闪电借款").performClick();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        final Dialog identity = ShadowDialog.getLatestDialog();
        ((EditText) identity.findViewById(R.id.user_info_dialog_name)).setText("张");
        ((EditText) identity.findViewById(R.id.user_info_dialog_idNo)).setText("11010519491231002X");
        // A one-character name is rejected with a toast, and the dialog stays open for a corrected
        // entry.
        identity.findViewById(R.id.user_info_dialog_submit).performClick();
        assertEquals("请输正确的姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) identity.findViewById(R.id.user_info_dialog_name)).setText("张三");
        identity.findViewById(R.id.user_info_dialog_submit).performClick();

        // The accepted submit applies, opens the product's page in WebViewAct with url and pid
        // extras, and closes the dialog.
        Intent web = nextStarted();
        assertEquals(WebViewAct.class.getName(), web.getComponent().getClassName());
        assertEquals("https://partner1.example/api/landing", web.getStringExtra("url"));
        assertEquals("1", web.getStringExtra("pid"));
        assertFalse(identity.isShowing());

        // Applying to the same product again is expected to show a new dialog about the earlier
        // application, not to start an activity.
        applyButton(act, "闪电借款").performClick();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Compared by identity with the earlier dialog, because getLatestDialog keeps
                // returning the old one until a new one is shown.
                return ShadowDialog.getLatestDialog() != identity;
            }
        });
        final Dialog applied = ShadowDialog.getLatestDialog();
        assertEquals("您已申请过闪电借款产品",
                ((TextView) applied.findViewById(android.R.id.message)).getText().toString());

        // a list of two, both applied for: the re-pick leaves out the applied one and ends at the dialog
        post("apploanall/applyProduct", "token", reg.get("token").getAsString(), "id", "3");
        ProductBean one = new ProductBean(), three = new ProductBean();
        one.id = "1";
        three.id = "3";
        // The beans carry only ids; nothing else is needed for the already-applied check.
        act.showProductList(java.util.Arrays.asList(one, three));
        await(() -> ShadowDialog.getLatestDialog() != applied);
        // Only the prefix is checked, because the rest of the message names the product picked.
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText()
                .toString().startsWith("您已申请过"));
    }

    @Test
    public void applyRoutesByGoapiAndTheChannelUnderReview() throws Exception {
        JsonObject reg = signIn("13800000033");
        // Saves a name and ID number for this user on the server before MainAct starts, so
        // applying goes straight to routing.
        post("my/getUpdateInfo", "token", reg.get("token").getAsString(), "name", "张三", "idcard", "11010519491231002X");
        MainAct act = start();
        // goapi "1" without an apiurl: the native success screen
        applyButton(act, "小白钱包").performClick();
        Intent next = nextStarted();
        assertEquals(ApiLoanSuccessAct.class.getName(), next.getComponent().getClassName());
        assertEquals("小白钱包", next.getStringExtra("name"));
        // any other goapi: the product's own page
        applyButton(act, "手机贷").performClick();
        next = nextStarted();
        assertEquals(WebViewAct.class.getName(), next.getComponent().getClassName());
        assertEquals("https://partner3.example/apply", next.getStringExtra("url"));
        // the install channel under review, as WelcomeAct learns it: three fixed products, and
        // applying goes to the certification screen first
        server.markUnderReview(RuntimeEnvironment.getApplication().getString(R.string.channel));
        // WelcomeAct asks the server about the install channel and sets
        // CustomApplication.simpleMode, which the await below waits for.
        Robolectric.buildActivity(WelcomeAct.class).setup();
        await(() -> CustomApplication.simpleMode);
        // simpleMode is a static flag, so the finally block resets it even if the lookup throws,
        // keeping it out of later tests in the same JVM.
        try {
            // A fresh MainAct is built after the flag is set, so it runs in the mode under test.
            applyButton(start(), "拍拍贷").performClick();
            next = nextStarted();
        } finally {
            CustomApplication.simpleMode = false;
        }
        assertEquals(AuthInfoAct.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("pid"));
        assertEquals("拍拍贷", next.getStringExtra("name"));
    }
}
