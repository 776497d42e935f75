/*
 * Drives SwitchCityAct through its real views: synthetic touches on the letter bar, searches
 * submitted through the editor action, and taps on list rows. Each opening waits until the adapter
 * holds more than three items. A search that matches nothing leaves exactly three, so the item
 * count tells the two states apart. The pick comes back as a SwitchCityEvent in the result intent
 * with result code 1, and CityHistoryDao is read afterwards to check the stored picks.
 */
package com.ralvirel.app.act;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvirel.app.AppTestBase;
import com.ralvirel.app.R;
import com.ralvirel.app.data.CityHistoryDao;
import com.ralvirel.app.model.City;
import com.ralvirel.app.model.SwitchCityEvent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The city picker: search, the letter bar, the pick returned, the last three picks kept. */
public class SwitchCityActTest extends AppTestBase {

    private static SwitchCityAct open() throws Exception {
        final SwitchCityAct act = Robolectric.buildActivity(SwitchCityAct.class,
                new Intent(RuntimeEnvironment.getApplication(), SwitchCityAct.class)).setup().get();
        await(new Callable<Boolean>() {
            public Boolean call() {
                // More than three items means the city rows have loaded; the search test shows
                // that three items remain even when no city matches.
                return list(act).getAdapter().getItemCount() > 3;
            }
        });
        return act;
    }

    private static RecyclerView list(SwitchCityAct act) {
        return act.findViewById(R.id.sc_recycler);
    }

    /**
     * Depth-first search for the first TextView whose text equals the given string, or null. It
     * sees only rows the RecyclerView has laid out.
     */
    private static TextView find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A touch on the letter bar at this letter, then the release. */
    private static void letter(SwitchCityAct act, char letter) {
        View bar = act.findViewById(R.id.sc_letter);
        // Splits the bar into 26 equal bands and touches the middle of the letter's band: for G on
        // a 520 px bar, y = 520 * 6.5 / 26 = 130.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5,
                bar.getHeight() * (letter - 'A' + 0.5f) / 26, 0));
        // The release hides the centre letter; idle then runs whatever the touch posted.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 0, 0));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** A finger down and up on the view, given to its row so the touch goes where a user's would. */
    private static void tap(View view, float y) {
        // Down and up share the current uptime as down time, and the up comes 50 ms later, so the
        // pair reads as a short tap.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, y, 0));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static SwitchCityEvent pick(String letter, String city) throws Exception {
        SwitchCityAct act = open();
        letter(act, letter.charAt(0));
        TextView name = find(list(act), city);
        // The name's parent is the row; the tap lands 5 px into it.
        tap((View) name.getParent(), 5);
        // The activity finishes once a pick is made, so this waits for that before reading the
        // result.
        await(() -> act.isFinishing());
        // Every pick must end with result code 1 and the event under the city extra.
        assertEquals(1, shadowOf(act).getResultCode());
        return (SwitchCityEvent) shadowOf(act).getResultIntent().getSerializableExtra("city");
    }

    @Test
    public void searchesJumpsByLetterAndReturnsThePick() throws Exception {
        final SwitchCityAct act = open();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.sc_city),
                ((TextView) act.findViewById(R.id.toolbar_title)).getText().toString());
        final RecyclerView list = list(act);

        // the letter bar: the letter shows in the middle and its section comes to the top
        View bar = act.findViewById(R.id.sc_letter);
        // Touches the middle of the seventh band, G, as letter does, but holds it, so the centre
        // letter can be checked before the release.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, bar.getHeight() * 6.5f / 26, 0));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        TextView center = act.findViewById(R.id.sc_center);
        assertEquals(View.VISIBLE, center.getVisibility());
        assertEquals("G", center.getText().toString());
        // The first visible row's header text must be the touched letter, meaning the G section
        // was scrolled to the top.
        assertEquals("G", ((TextView) ((LinearLayoutManager) list.getLayoutManager())
                .findViewByPosition(((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition())
                .findViewById(R.id.sc_item_content)).getText().toString());
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 0, 0));
        // Checked with no idle: hiding the centre letter happens during the dispatch itself.
        assertEquals(View.GONE, center.getVisibility());

        // search: a name no city has leaves no section; a part of names keeps only those cities
        act.findViewById(R.id.sc_container).performClick();
        assertEquals(View.GONE, act.findViewById(R.id.sc_container).getVisibility());
        EditText input = act.findViewById(R.id.sc_input);
        input.setText("不存在");
        // The search runs on the IME search action, so each query is followed by onEditorAction.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A query with no match leaves only the three fixed items.
        await(() -> list.getAdapter().getItemCount() == 3);
        input.setText("州");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> list.getAdapter().getItemCount() > 3);
        // Idles once more, so the filtered rows are laid out before find walks them.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // A city whose name lacks the searched character is no longer in the filtered list.
        assertNull(find(list, "北京"));
        // Jumps to G within the filtered list, so the wanted row is laid out and find can reach
        // it.
        letter(act, 'G');
        TextView guangzhou = find(list, "广州");

        tap((View) guangzhou.getParent(), 5);
        await(() -> act.isFinishing());
        assertEquals(1, shadowOf(act).getResultCode());
        SwitchCityEvent event = (SwitchCityEvent) shadowOf(act).getResultIntent().getSerializableExtra("city");
        assertEquals("广州", event.city);
        assertEquals("广东", event.province);
    }

    @Test
    public void keepsTheLastThreePicks() throws Exception {
        // Four picks in a row, each in its own activity, so the history store is the only thing
        // that carries over between them.
        pick("A", "鞍山");
        pick("B", "北京");
        pick("C", "成都");
        assertEquals("大连", pick("D", "大连").city);
        // Read after all four picks: newest first and only the last three, so the first pick has
        // been dropped.
        List<City> history = new CityHistoryDao().getHistoryCities();
        assertEquals(3, history.size());
        assertEquals("大连", history.get(0).name);
        assertEquals("成都", history.get(1).name);
        assertEquals("北京", history.get(2).name);
    }
}
