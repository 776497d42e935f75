/*
 * Checks how HttpSubscriber handles replies and errors, by subscribing a recorder to Observable
 * sources. Because just and error emit synchronously on subscribe, run returns the full call list
 * at once, in order. A 202 or 203 reply is passed to onSuccess with a flag set and ret rewritten
 * to 200, then onFinish(false). Any other code skips onSuccess, toasts the message, and calls
 * onFinish(true). Errors call onFinish(true), and a toast appears only when there is no active
 * network.
 */
package com.ralvirel.app.api;

import android.content.Context;
import android.net.ConnectivityManager;

import com.ralvirel.app.AppTestBase;
import com.ralvirel.app.R;
import com.ralvirel.app.model.HttpResult;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The reply codes: 202/203 flags, other codes toasted, errors finished. */
public class HttpSubscriberTest extends AppTestBase {

    /** Subscribes a recording HttpSubscriber to the source; returns what it was called with. */
    private static List<Object> run(Observable<?> source) {
        final List<Object> calls = new ArrayList<>();
        source.subscribe(new HttpSubscriber<Object>() {
            @Override
            public void onSuccess(Object o) {
                calls.add(o);
            }

            @Override
            public void onFinish(boolean done) {
                calls.add(done);
            }
        });
        return calls;
    }

    /**
     * Only ret and msg are set; data stays null.
     */
    private static HttpResult<String> result(int ret, String msg) {
        HttpResult<String> r = new HttpResult<>();
        r.ret = ret;
        r.msg = msg;
        return r;
    }

    @Test
    public void flagsAndRefusals() {
        HttpResult<String> r202 = result(202, "ok");
        // 202 sets isDefault, turns ret into 200, and leaves apiStatus false.
        assertEquals(2, run(Observable.just(r202)).size());            // onSuccess, then onFinish(false)
        assertTrue(r202.isDefault && r202.ret == 200 && !r202.apiStatus);
        HttpResult<String> r203 = result(203, "ok");
        // 203 sets apiStatus instead; the second recorded call is onFinish(false).
        assertEquals(false, run(Observable.just(r203)).get(1));
        assertTrue(r203.apiStatus && r203.ret == 200 && !r203.isDefault);

        List<Object> refused = run(Observable.just(result(400, "验证码错误")));
        // For 400 the list holds just true, the onFinish flag.
        assertEquals(java.util.Arrays.asList((Object) true), refused);   // no onSuccess, one onFinish
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void errorsFinishAndToastOnlyWhenOffline() {
        Observable<Object> failing = Observable.error(new IOException("reset"));
        // An IOException with the network up finishes with true and shows no toast.
        assertEquals(true, run(failing).get(0));
        assertNull(ShadowToast.getTextOfLatestToast());
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network counts as offline, so the same error now shows failure_http_1.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(true, run(failing).get(0));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.failure_http_1),
                ShadowToast.getTextOfLatestToast());
    }
}
