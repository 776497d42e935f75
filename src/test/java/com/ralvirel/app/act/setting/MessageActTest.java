/*
 * Tests the message list: the signed-in user's messages load, a pull-down reloads them without
 * duplicating, a tap opens the linked product, and a stale session sends the user to login. Touch
 * events are dispatched by hand, and the main looper is idled so that rows are bound before their
 * views are read.
 */
package com.ralvirel.app.act.setting;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.support.v7.widget.RecyclerView;

import com.ralvirel.app.AppTestBase;
import com.ralvirel.app.R;
import com.ralvirel.app.act.loan.ProductDetailAct;
import com.ralvirel.app.act.login.LoginAct;
import com.ralvirel.app.util.PrefsUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.ralvirel.app.act.login.LoginActTest.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Messages: the user's push messages, a pull to refresh, a tap to the product; a stale session. */
public class MessageActTest extends AppTestBase {

    @Test
    public void messagesRefreshAndOpenTheirProduct() throws Exception {
        signIn("13800000801");
        final MessageAct act = Robolectric.buildActivity(MessageAct.class).setup().get();
        final RecyclerView list = act.findViewById(R.id.message_recycler);
        // The server holds one message for this user.
        await(() -> list.getAdapter().getItemCount() == 1);
        long t = SystemClock.uptimeMillis();                        // pull down from the top
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // The finger moves 800 px down over 300 ms, enough to trigger the refresh.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 100, 900, 0));
        // The refresh reply comes back asynchronously, so the test pauses before checking the
        // count.
        Thread.sleep(500);
        await(() -> list.getAdapter().getItemCount() == 1);         // replaced, not appended
        shadowOf(Looper.getMainLooper()).idle();
        // An explicit layout creates the view holders that findViewById and
        // findViewHolderForAdapterPosition need.
        list.layout(0, 0, 480, 800);
        assertEquals("欢迎加入", text(act, R.id.message_item_title));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = nextStarted();
        assertEquals(ProductDetailAct.class.getName(), detail.getComponent().getClassName());
        // The message's product id is passed as the "pid" extra.
        assertEquals("1", detail.getStringExtra("pid"));

        // An unknown token makes the next load fail with an auth reply, which redirects to
        // LoginAct.
        PrefsUtil.saveMap(java.util.Collections.singletonMap("token", "expired"), act, "user_info");
        Robolectric.buildActivity(MessageAct.class).setup();
        assertEquals(LoginAct.class.getName(), nextStarted().getComponent().getClassName());
    }
}
