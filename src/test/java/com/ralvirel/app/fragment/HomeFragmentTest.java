/*
 * Drives MainAct's home tab through MainActTest.start and checks what the server data puts on
 * screen: the hot product list, the rolling ticker, the top category pager and the second-level
 * grid, and where each tap leads. assertStarted is the shared check that the next started intent
 * targets a given activity and carries one extra. Rows are found by their visible name through
 * MainActTest.row. await, from AppTestBase, is given a condition that holds once the asynchronous
 * loads have filled a view.
 */
package com.ralvirel.app.fragment;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ralvirel.app.AppTestBase;
import com.ralvirel.app.R;
import com.ralvirel.app.act.MainAct;
import com.ralvirel.app.act.MainActTest;
import com.ralvirel.app.act.WebViewAct;
import com.ralvirel.app.act.loan.ProductDetailAct;
import com.ralvirel.app.act.login.LoginAct;
import com.ralvirel.app.widget.ScrollTextSwitcher;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The home tab of MainAct against the stand-in server. */
public class HomeFragmentTest extends AppTestBase {

    /**
     * Consumes one started intent, so successive calls check the screens in the order they were
     * started. Class names are compared because the component holds the target's name, not the
     * class.
     */
    static void assertStarted(Class<?> screen, String key, String value) throws Exception {
        Intent next = nextStarted();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        assertEquals(value, next.getStringExtra(key));
    }

    @Test
    public void signedOutUserSeesHotProductsTickerAndCategoriesAndOpensTheirPages() throws Exception {
        MainAct act = MainActTest.start();
        // The row is looked up first so the home data is on screen before the ticker text is read.
        // The returned view is not used here.
        MainActTest.row(act, R.id.home_listview, "闪电借款");
        ScrollTextSwitcher ticker = act.findViewById(R.id.home_roll_view);
        assertEquals("用户张**成功借款3000元", ((TextView) ticker.getCurrentView()).getText().toString());
        // Three seconds of looper time turn the ticker once, from the first entry to the second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals("用户李**成功借款50000元", ((TextView) ticker.getCurrentView()).getText().toString());
        ticker.performClick();
        assertStarted(ProductDetailAct.class, "pid", "4");

        // three top categories fit one page: no dots
        assertEquals(View.GONE, act.findViewById(R.id.home_head_rg).getVisibility());
        // Page 0 of the pager is a GridView. Position 1 is the second top category, and it opens a
        // web page rather than a product.
        GridView page = (GridView) ((ViewPager) act.findViewById(R.id.home_head_view_pager)).getChildAt(0);
        page.performItemClick(page.getChildAt(1), 1, 1);
        assertStarted(WebViewAct.class, "url", "https://loan.example/topic/fast");

        View row = MainActTest.row(act, R.id.home_listview, "闪电借款");
        // The amount column shows the range as min-max.
        assertEquals("500-3000", ((TextView) row.findViewById(R.id.type_loan_list_item_amount)).getText().toString());
        row.performClick();
        assertStarted(ProductDetailAct.class, "pid", "1");
        // For a signed-out user the apply button goes to LoginAct, while a tap on the row body
        // opened the product.
        row.findViewById(R.id.type_loan_list_item_apply_btn).performClick();
        assertEquals(LoginAct.class.getName(), nextStarted().getComponent().getClassName());
        // a delisted product neither opens nor applies
        View delisted = MainActTest.row(act, R.id.home_listview, "学历贷");
        assertEquals("已下架", ((TextView) delisted.findViewById(R.id.type_loan_list_item_apply_btn)).getText().toString());
        delisted.performClick();
        delisted.findViewById(R.id.type_loan_list_item_apply_btn).performClick();
        // Both taps on the delisted row must start nothing. A null here also shows that no earlier
        // start was left unconsumed.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void openingAndPullToRefreshFillTheSecondLevelGridAndTheFooterOpensTheChannelTab() throws Exception {
        final MainAct act = MainActTest.start();
        final GridView grid = act.findViewById(R.id.home_category_gridview);
        // Waits until the opening load has put four categories in the second-level grid.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return grid.getCount() == 4;
            }
        });
        RecyclerView list = act.findViewById(R.id.home_listview);
        // ACTION_DOWN at y 10 and ACTION_UP at y 400, 300 ms apart, form a 390-pixel downward pull
        // on the list while it is at the top. That pull starts a refresh.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 100, 400, 0));
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return grid.getCount() == 4;
            }
        });
        // The count is the same after the refresh. Idling lets the grid lay out its children
        // before one is tapped by index.
        shadowOf(Looper.getMainLooper()).idle();
        // Position 2 is the third category, and it opens a web page for the car category.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        assertStarted(WebViewAct.class, "url", "https://loan.example/cat/car");

        // The footer of this row switches MainAct to the channel tab. The switch shows as the
        // main_search radio button being checked and the search list being on screen.
        View footer = MainActTest.row(act, R.id.home_listview, "新口子速借").findViewById(R.id.type_loan_list_item_bottom);
        assertEquals(View.VISIBLE, footer.getVisibility());
        footer.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((RadioButton) act.findViewById(R.id.main_search)).isChecked());
        assertTrue(act.findViewById(R.id.search_recycler).isShown());
    }
}
