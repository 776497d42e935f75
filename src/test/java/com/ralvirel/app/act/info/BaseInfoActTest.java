/*
 * Starts BaseInfoAct directly from a bare intent and checks the header texts of its inflated
 * layout.
 */
package com.ralvirel.app.act.info;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvirel.app.AppTestBase;
import com.ralvirel.app.act.info.base.BaseInfoAct;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** Base info: nothing in the app starts it; started by its intent, its layout shows. */
public class BaseInfoActTest extends AppTestBase {

    @Test
    public void opensItsLayout() {
        Activity act = Robolectric.buildActivity(BaseInfoAct.class,
                new Intent(RuntimeEnvironment.getApplication(), BaseInfoAct.class)).setup().get();
        // The first child of android.R.id.content is the layout root. Its children 0 and 1 are
        // expected to be the title and hint TextViews, and the casts fail if the layout order
        // changes.
        ViewGroup root = (ViewGroup) ((ViewGroup) act.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("基本信息", ((TextView) root.getChildAt(0)).getText().toString());
        assertEquals("请完善您的基本信息，以便获得更高额度", ((TextView) root.getChildAt(1)).getText().toString());
    }
}
