/*
 * Base for Robolectric tests that drive activities against an in-process StandInServer. The server
 * starts once per test class on port 18080. Helpers either pump the main looper until a condition
 * holds or call the server directly over HTTP to prepare data. signIn writes the session into the
 * same preferences the app reads, so activities built after it see a signed-in user.
 */
package com.ralvirel.app;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralvirel.app.util.PrefsUtil;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import stub.server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the stand-in server, started on the port that the app's
 * base_url setting names.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Shared by every test in a class; tests use it to read SMS codes and to change server state.
     */
    protected static StandInServer server;

    @BeforeClass
    public static void startServer() {
        // The port here must match the one hard-coded in post below.
        server = StandInServer.start(18080);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** FileProvider keeps its roots across tests, but each test has its own storage folders. */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        // Uses reflection on a private field by name; if the field is absent, getDeclaredField
        // throws and every test fails in set-up.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Runs the main looper until the condition holds: answers arrive from the io threads. */
    protected static void await(Callable<Boolean> condition) throws Exception {
        // Ten-second deadline in wall-clock time, not looper time.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Idling runs the main-thread messages the io threads posted; the short sleep then
            // gives those threads time before the next check.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** The next activity the app started, waiting for it. */
    protected static Intent nextStarted() throws Exception {
        final Intent[] found = new Intent[1];
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // getNextStartedActivity consumes the intent it returns, so successive calls to
                // nextStarted return successive starts.
                found[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                return found[0] != null;
            }
        });
        return found[0];
    }

    /** Registers a user on the server and keeps the session as the app's login does. */
    protected static JsonObject signIn(String phone) throws Exception {
        // Requests a code first, so the server has one on record for lastSmsCode to read back.
        post("login/sendSmsCode", "tel", phone);
        JsonObject reg = post("Login/register", "SmsTel", phone, "SmsCode", server.lastSmsCode(phone), "pwd", "secret1");
        Map<String, Object> session = new HashMap<>();
        session.put("token", reg.get("token").getAsString());
        session.put("tokenuid", reg.get("uid").getAsString());
        session.put("phone", phone);
        // Stored under user_info with the keys token, tokenuid and phone.
        PrefsUtil.saveMap(session, RuntimeEnvironment.getApplication(), "user_info");
        return reg;
    }

    /** Calls the server directly, for a test's own set-up. */
    protected static JsonObject post(String path, String... keyValues) throws Exception {
        StringBuilder body = new StringBuilder();
        // keyValues alternates key and value, and an odd count throws
        // ArrayIndexOutOfBoundsException at the last key. Only values are URL-encoded, so keys
        // must already be form-safe.
        for (int i = 0; i < keyValues.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(keyValues[i]).append('=')
                    .append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
        }
        // Host and port are fixed here and must match StandInServer.start above.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:18080/" + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        OutputStream out = c.getOutputStream();
        out.write(body.toString().getBytes("UTF-8"));
        out.close();
        InputStream in = c.getInputStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // Copies the whole body; read returns -1 at the end of the stream.
        for (int n; (n = in.read(buf)) > 0; ) {
            bytes.write(buf, 0, n);
        }
        // Expects a JSON object; any other JSON value makes getAsJsonObject throw
        // IllegalStateException. A non-2xx reply has already thrown from getInputStream.
        return JsonParser.parseString(bytes.toString("UTF-8")).getAsJsonObject();
    }
}
