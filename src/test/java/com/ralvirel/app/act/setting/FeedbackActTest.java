/*
 * Checks the feedback form: emoji are refused both as typed text and when they replace a
 * selection, blank input is rejected with a toast, a counter shows the trimmed length up to 100,
 * and a valid message is sent, confirmed by a toast, and the screen closes.
 */
package com.ralvirel.app.act.setting;

import android.widget.EditText;

import com.ralvirel.app.AppTestBase;
import com.ralvirel.app.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static com.ralvirel.app.act.login.LoginActTest.click;
import static com.ralvirel.app.act.login.LoginActTest.text;
import static org.junit.Assert.*;

/** Feedback: the counter, the emoji and blank checks, then sent with a toast and closed. */
public class FeedbackActTest extends AppTestBase {

    @Test
    public void feedbackIsCheckedCountedAndSent() throws Exception {
        signIn("13800000701");
        final FeedbackAct act = Robolectric.buildActivity(FeedbackAct.class).setup().get();
        EditText box = act.findViewById(R.id.feedback_ed);
        // The emoji is a surrogate pair; the whole input is refused and the field stays empty.
        box.setText("好用\uD83D\uDE00");                              // an emoji is refused
        assertEquals("", box.getText().toString());
        box.setText("借款很快");
        box.setSelection(1, 3);
        box.getText().replace(1, 3, "\uD83D\uDE00");                  // nor typed over a selection
        assertEquals("借款很快", box.getText().toString());
        box.setText("   ");
        act.findViewById(R.id.feedback_submit).performClick();
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        // 120 characters are set, but the counter shows 100, so input is capped there.
        box.setText(new String(new char[120]).replace('\0', '字'));
        assertEquals("100", text(act, R.id.feedback_number));
        box.setText("  借款很快，希望额度再高一点 ");
        // Trimmed spaces are not counted: 借款很快 (4), the comma (1) and 希望额度再高一点 (8) make 13, out of
        // 16 characters in total.
        assertEquals("13", text(act, R.id.feedback_number));
        click(act, R.id.feedback_submit);
        await(act::isFinishing);
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
    }
}
