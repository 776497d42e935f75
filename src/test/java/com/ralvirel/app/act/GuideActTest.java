/*
 * Builds GuideAct and checks, through its views alone, that the pager has three pages with three
 * matching dots, and that the button on the last page starts the next screen and finishes the
 * guide.
 */
package com.ralvirel.app.act;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ralvirel.app.AppTestBase;
import com.ralvirel.app.R;
import com.ralvirel.app.act.login.LoginRegisterHintAct;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The intro pages. */
public class GuideActTest extends AppTestBase {

    @Test
    public void threePagesWithDotsAndNowOnTheLastOpensTheChoice() throws Exception {
        GuideAct act = Robolectric.buildActivity(GuideAct.class).setup().get();
        ViewPager vp = act.findViewById(R.id.guide_vp);
        RadioGroup dots = act.findViewById(R.id.guide_rg);
        View now = act.findViewById(R.id.guide_now);
        assertEquals(3, vp.getAdapter().getCount());
        assertEquals(3, dots.getChildCount());
        assertEquals(View.GONE, now.getVisibility());              // not on the first page
        // Jumps straight to the last page; the page index is zero-based.
        vp.setCurrentItem(2);
        // Idling lets the page-change callback run, so the dot and button states are updated
        // before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((RadioButton) dots.getChildAt(2)).isChecked());
        assertEquals(View.VISIBLE, now.getVisibility());
        now.performClick();
        assertEquals(LoginRegisterHintAct.class.getName(), nextStarted().getComponent().getClassName());
        // Checked after the next start is found, so the one click must both start the next screen
        // and finish this one.
        assertTrue(act.isFinishing());
    }
}
