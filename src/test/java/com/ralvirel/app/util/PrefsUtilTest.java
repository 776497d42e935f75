package com.ralvirel.app.util;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.*;

/** Maps kept in preferences: values come back as strings, other keys are kept, null removes. */
@RunWith(RobolectricTestRunner.class)
public class PrefsUtilTest {

    @Test
    public void roundTripMergesAndRemoves() {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(PrefsUtil.getMap(context, "guide_info").isEmpty());
        Map<String, Object> map = new HashMap<>();
        map.put("isLoginPop", 1);
        map.put("guideUUIDNum", 1);
        PrefsUtil.saveMap(map, context, "guide_info");
        Map<String, Object> update = new HashMap<>();
        update.put("isLoginPop", 2);
        update.put("guideUUIDNum", null);
        update.put("token", "abc");
        PrefsUtil.saveMap(update, context, "guide_info");
        Map<String, Object> read = PrefsUtil.getMap(context, "guide_info");
        assertEquals("2", read.get("isLoginPop"));
        assertEquals("abc", read.get("token"));
        assertFalse(read.containsKey("guideUUIDNum"));
        read.put("other", "x");                                        // a copy: the saved map is unchanged
        assertFalse(PrefsUtil.getMap(context, "guide_info").containsKey("other"));
        assertTrue(PrefsUtil.getMap(context, "user_info").isEmpty());
    }
}
