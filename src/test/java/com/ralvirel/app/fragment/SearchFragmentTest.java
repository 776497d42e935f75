/*
 * Opens MainAct's channel tab and checks the product list against the server: a first page of ten,
 * a second page on scrolling, and the smaller lists each filter returns. pick opens a filter tag's
 * popup, lays its rows out by hand and clicks the row with the given text. awaitCount waits on the
 * adapter's item count after each request. The promo dialog shown with the first page must not be
 * shown again while filters reload the list. A second test checks that the recommendation link
 * asks for a sign-in, then opens once the user is signed in.
 */
package com.ralvirel.app.fragment;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralvirel.app.AppTestBase;
import com.ralvirel.app.R;
import com.ralvirel.app.act.MainAct;
import com.ralvirel.app.act.MainActTest;
import com.ralvirel.app.act.info.RecommendInfoAct;
import com.ralvirel.app.act.loan.ProductDetailAct;
import com.ralvirel.app.act.login.LoginAct;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The channel tab of MainAct: filters and paging sent to the stand-in server, the promo dialog, the recommendation link. */
public class SearchFragmentTest extends AppTestBase {

    static MainAct openChannelTab() {
        MainAct act = MainActTest.start();
        act.findViewById(R.id.main_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return act;
    }

    /**
     * Counts the adapter's items, not the laid-out children, so rows off screen count too.
     */
    static void awaitCount(final RecyclerView list, final int count) throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == count;
            }
        });
    }

    /** Opens a filter tag and picks the popup row showing this text. */
    static void pick(MainAct act, int tagId, String text) {
        act.findViewById(tagId).performClick();
        // The popup is the latest one Robolectric recorded for the application.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        RecyclerView rows = (RecyclerView) popup.getContentView();
        // The popup's list is not laid out on its own here, so measure and layout at 480 x 800
        // create its child rows before they are searched.
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 800);
        // Every row whose text matches is clicked, because the loop does not stop at the first
        // match.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (text.contentEquals(((TextView) rows.getChildAt(i).findViewById(R.id.jl_item)).getText())) {
                rows.getChildAt(i).performClick();
            }
        }
        // Choosing a row must close the popup.
        assertFalse(popup.isShowing());
    }

    @Test
    public void filtersAndPagingReachTheServer() throws Exception {
        MainAct act = openChannelTab();
        final RecyclerView list = act.findViewById(R.id.search_recycler);
        // The first page holds ten products.
        awaitCount(list, 10);
        // the promo dialog comes with the first products; its image opens one of them
        Dialog promo = ShadowDialog.getLatestDialog();
        assertTrue(promo.isShowing());
        promo.findViewById(R.id.home_dialog_img).performClick();
        assertEquals(ProductDetailAct.class.getName(), nextStarted().getComponent().getClassName());
        // Opening the product also dismisses the promo.
        assertFalse(promo.isShowing());

        // Scrolls far past the end so the last row shows and the next page is requested. Two more
        // products make twelve.
        list.scrollBy(0, 100000);
        awaitCount(list, 12);

        // Each filter reloads the list, and this amount range leaves three products.
        pick(act, R.id.search_tag_amount_container, "2000-5000");
        assertEquals("2000-5000", ((TextView) act.findViewById(R.id.search_tag_amount)).getText().toString());
        awaitCount(list, 3);
        pick(act, R.id.search_tag_sort_container, "放款最快");
        // The fastest-payout sort is checked by the product in the second visible row.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View second = list.getChildAt(1);
                return second != null && "新口子速借".contentEquals(
                        ((TextView) second.findViewById(R.id.type_loan_list_item_name)).getText());
            }
        });
        pick(act, R.id.search_tag_order_container, "新口子");
        // Adding the order filter leaves one product.
        awaitCount(list, 1);
        // The same dialog object is still the latest, so no filter reload showed the promo again.
        assertSame(promo, ShadowDialog.getLatestDialog());
    }

    @Test
    public void recommendationLinkNeedsASignIn() throws Exception {
        MainAct act = openChannelTab();
        act.findViewById(R.id.search_recommend).performClick();
        assertEquals(LoginAct.class.getName(), nextStarted().getComponent().getClassName());
        signIn("13800000041");
        // A real wall-clock sleep of 1.1 s, not looper time, separates the two taps on the same
        // link.
        Thread.sleep(1100);
        act.findViewById(R.id.search_recommend).performClick();
        assertEquals(RecommendInfoAct.class.getName(), nextStarted().getComponent().getClassName());
    }
}
