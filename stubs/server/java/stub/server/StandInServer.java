/*
 * Stand-in for the app's backend, written for this project: a plain HTTP server answering every
 * endpoint of com.ralvirel.app.api.LoanApi and UserApi at http://127.0.0.1:18080/ (paths matched
 * without regard to case; query, form and multipart parameters read) in the envelope the app's
 * HttpResult reads: {"ret","msg","data"} plus token/uid/apiurl/balance where callers read them.
 * The rules live in Store. Run: java -cp <classes>:<resources>:gson.jar stub.server.StandInServer [port]
 */
package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StandInServer implements HttpHandler {

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer http;
    private final Store store;
    private final PrintStream log;

    private StandInServer(int port, PrintStream log) throws IOException {
        this.log = log;
        store = new Store(log);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this);
        http.start();
    }

    /** Starts a server with fresh state on the port (0 = any free port; see {@link #port()}). */
    public static StandInServer start(int port) {
        try {
            return new StandInServer(port, System.out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The code last sent by "SMS" to this phone (null if none is pending). */
    public String lastSmsCode(String phone) {
        return store.lastSmsCode(phone);
    }

    /** Test-only: payment is an outside service, so only a test may make a user VIP. */
    public void markVip(String phone) {
        store.markVip(phone);
    }

    /** Test-only: puts an install channel under review, as the seed's review_channels list does. */
    public void markUnderReview(String channel) {
        store.markUnderReview(channel);
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("stub.port", 18080);
        StandInServer server = start(port);
        System.out.println("Stand-in server listening on http://127.0.0.1:" + server.port() + "/");
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "").toLowerCase(Locale.ROOT);
            if (path.startsWith("uploads/")) {
                Store.Upload upload = store.upload(path.substring(8));
                send(ex, upload == null ? 404 : 200, upload == null ? "application/octet-stream" : upload.type,
                        upload == null ? new byte[0] : upload.bytes);
                return;
            }
            Map<String, String> params = new LinkedHashMap<>();
            List<Store.Upload> files = new ArrayList<>();
            parseQuery(ex.getRequestURI().getRawQuery(), params);
            byte[] body = readAll(ex.getRequestBody());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("application/x-www-form-urlencoded")) {
                parseQuery(new String(body, StandardCharsets.UTF_8), params);
            } else if (type.startsWith("multipart/")) {
                Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
                if (m.find()) parseMultipart(body, m.group(1), params, files);
            }
            Map<String, Object> reply = store.answer(path, params, files,
                    "http://" + ex.getRequestHeaders().getFirst("Host") + "/");
            log.println(ex.getRequestMethod() + " /" + path + " " + params.keySet() + " -> "
                    + (reply == null ? "404" : reply.get("ret") + " " + reply.get("msg")));
            if (reply == null) {
                reply = new LinkedHashMap<>();
                reply.put("ret", 404);
                reply.put("msg", "no such endpoint: " + path);
            }
            send(ex, reply.get("ret").equals(404) ? 404 : 200, "application/json; charset=utf-8",
                    GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace(log);
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] out) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void parseQuery(String query, Map<String, String> into) throws IOException {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            if (!key.isEmpty()) into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** Text parts become values; parts with a filename are kept as uploads (bytes as sent). */
    private static void parseMultipart(byte[] body, String boundary, Map<String, String> into, List<Store.Upload> files) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(Pattern.quote("--" + boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            String name = header(head, "[; ]name=\"([^\"]*)\"");
            if (name == null) continue;
            if (header(head, "filename=\"([^\"]*)\"") == null) {
                into.put(name, new String(bytes, StandardCharsets.UTF_8));
            } else {
                String type = header(head, "Content-Type:\\s*([^\\r\\n]+)");
                files.add(new Store.Upload(null, type == null ? "application/octet-stream" : type, bytes));
            }
        }
    }

    private static String header(String head, String regex) {
        Matcher m = Pattern.compile(regex, Pattern.CASE_INSENSITIVE).matcher(head);
        return m.find() ? m.group(1) : null;
    }
}
