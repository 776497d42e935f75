/*
 * Fills in the comment screen for product 2 step by step, checking each validation toast in the
 * order the screen checks them: text first, then labels. After the labels and two ratings are set,
 * the screen finishes. The comment read back from the server then shows how the clicked positions
 * map to stored values.
 */
package com.ralvirel.app.act.loan;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralvirel.app.AppTestBase;
import com.ralvirel.app.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

/** Writing a comment, as the apply records open it: labels, three ratings, the text and its check. */
public class ProductCommentActTest extends AppTestBase {

    @Test
    public void writesACommentWithLabelsAndRatings() throws Exception {
        signIn("13800000711");
        final Activity act = ProductDetailActTest.open(ProductCommentAct.class, new Intent().putExtra("id", "2"));
        final ViewGroup labels = act.findViewById(R.id.product_comment_labels_view);
        // The six labels load after the screen is built, so the test waits for them.
        await(new Callable<Boolean>() {
            public Boolean call() { return labels.getChildCount() == 6; }
        });
        act.findViewById(R.id.product_comment_submit).performClick();
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());

        // an emoji typed after the text is taken back
        EditText text = act.findViewById(R.id.product_comment_ed);
        text.setText("利息还可以");
        // The counter shows the character count, five here.
        assertEquals("5", ((TextView) act.findViewById(R.id.product_comment_number)).getText().toString());
        text.append("\uD83D\uDE00");
        assertEquals("利息还可以", text.getText().toString());
        // Waits past the one-second click throttle before the second submit.
        Thread.sleep(1100);
        act.findViewById(R.id.product_comment_submit).performClick();
        assertEquals("请选择评论标签", ShadowToast.getTextOfLatestToast());

        // Label children 2 and 4 come back from the server as 利息低 and 服务好.
        labels.getChildAt(2).performClick();
        labels.getChildAt(4).performClick();
        ((ViewGroup) act.findViewById(R.id.product_comment_rb_amount)).getChildAt(4).performClick();
        ((ViewGroup) act.findViewById(R.id.product_comment_rb_speed)).getChildAt(1).performClick();
        Thread.sleep(1100);
        act.findViewById(R.id.product_comment_submit).performClick();
        await(new Callable<Boolean>() {
            public Boolean call() { return act.isFinishing(); }
        });
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        JsonObject c = post("Pcomment/getComment", "pid", "2").getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject();
        // Rating child i gives the value i + 1: child 4 of amount gives 5 and child 1 of speed
        // gives 2, while the untouched success rate keeps 4.
        assertEquals("利息还可以 5 2 4 [\"利息低\",\"服务好\"]", c.get("content").getAsString() + " " + c.get("amount").getAsString() + " "
                + c.get("speed").getAsString() + " " + c.get("success_rate").getAsString() + " " + c.get("label_string"));
    }
}
