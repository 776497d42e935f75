package stub.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The stand-in server's rules the app's jobs rest on, over real HTTP. */
public class StandInServerTest {
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void registerAndLoginCheckCodesAndPasswords() throws Exception {
        assertEquals(400, ret(post("login/sendSmsCode", false, "tel", "123")));
        assertEquals(200, ret(post("login/sendSmsCode", false, "tel", "13800000001")));
        String code = server.lastSmsCode("13800000001");
        String wrong = code.equals("0000") ? "1111" : "0000";
        assertEquals(400, ret(post("Login/register", false, "SmsTel", "13800000001", "SmsCode", wrong, "pwd", "secret1")));
        JsonObject reg = post("Login/register", false, "SmsTel", "13800000001", "SmsCode", code, "pwd", "secret1");
        assertEquals(200, ret(reg));
        assertFalse(reg.get("token").getAsString().isEmpty());
        assertEquals(400, ret(post("login/login", false, "tel", "13800000001", "pwd", "wrong12")));
        assertEquals(400, ret(post("login/login", false, "tel", "13900000000", "pwd", "secret1")));
        JsonObject byPwd = post("login/login", false, "tel", "13800000001", "pwd", "secret1");
        assertEquals(200, ret(byPwd));
        assertEquals(reg.get("uid"), byPwd.get("uid"));
        // a new sign-in replaces the old token
        assertEquals(-400, ret(post("UsersInfo/myInfo", false, "token", reg.get("token").getAsString())));
        assertEquals(400, ret(post("login/login", false, "tel", "13800000001", "code", "1234")));
        post("login/sendSmsCode", false, "tel", "13800000001");
        assertEquals(200, ret(post("Login/reset_pwd", false, "tel", "13800000001",
                "code", server.lastSmsCode("13800000001"), "pwd", "newpass")));
        assertEquals(400, ret(post("login/login", false, "tel", "13800000001", "pwd", "secret1")));
        assertEquals(200, ret(post("login/login", false, "tel", "13800000001", "pwd", "newpass")));
    }

    @Test
    public void applyAnswers202Then200Then203AndUnknownTokenMinus400() throws Exception {
        String[] tok = register("13800000002");
        assertEquals(-400, ret(post("apploanall/applyProduct", false, "id", "1")));
        assertEquals(-400, ret(post("apploanall/applyProduct", false, "token", "nope", "tokenuid", tok[1], "id", "1")));
        assertEquals(202, ret(post("apploanall/applyProduct", false, "token", tok[0], "tokenuid", tok[1], "id", "1")));
        assertEquals(400, ret(post("my/getUpdateInfo", false, "token", tok[0], "tokenuid", tok[1], "name", "张三", "idcard", "123")));
        assertEquals(200, ret(post("my/getUpdateInfo", false, "token", tok[0], "tokenuid", tok[1], "name", "张三", "idcard", "11010519491231002X")));
        JsonObject ok = post("apploanall/applyProduct", false, "token", tok[0], "tokenuid", tok[1], "qixian", "30", "jine", "5000", "id", "1");
        assertEquals(200, ret(ok));
        assertEquals("https://partner1.example/api/landing", ok.get("apiurl").getAsString());
        assertEquals(203, ret(post("apploanall/applyProduct", false, "token", tok[0], "tokenuid", tok[1], "id", "1")));
        JsonObject records = post("my/getMyApplyRecord", false, "token", tok[0], "tokenuid", tok[1]);
        assertEquals(1, records.getAsJsonArray("data").size());
        assertEquals("闪电借款", records.getAsJsonArray("data").get(0).getAsJsonObject().get("pname").getAsString());
    }

    @Test
    public void withdrawIsLimitedToTheBalance() throws Exception {
        String[] tok = register("13800000003");
        assertEquals(400, ret(post("UsersInfo/withdraw_money", true, "token", tok[0], "tokenuid", tok[1], "amount", "500.01", "payee_account", "a@b.c")));
        assertEquals(200, ret(post("UsersInfo/withdraw_money", true, "token", tok[0], "tokenuid", tok[1], "amount", "120", "payee_account", "a@b.c")));
        JsonObject balance = post("UsersInfo/balance", false, "token", tok[0], "tokenuid", tok[1], "currentPage", "1", "limit", "12");
        assertEquals("380.00", balance.get("balance").getAsString());
        assertEquals(2, balance.getAsJsonArray("data").size());
        assertEquals("2", balance.getAsJsonArray("data").get(0).getAsJsonObject().get("type").getAsString());
        assertEquals("注册奖励", balance.getAsJsonArray("data").get(1).getAsJsonObject().get("title").getAsString());
        assertEquals(400, ret(post("UsersInfo/withdraw_money", true, "token", tok[0], "tokenuid", tok[1], "amount", "381", "payee_account", "a@b.c")));
    }

    @Test
    public void searchCommentsAndMessagesArePaged() throws Exception {
        assertEquals(10, post("apploanall/indexAjax", false, "currentPage", "1").getAsJsonObject("data").getAsJsonArray("productList").size());
        assertEquals(2, post("apploanall/index", false, "currentPage", "2").getAsJsonObject("data").getAsJsonArray("productList").size());
        JsonObject cheap = post("apploanall/indexAjax", false, "moneytype", "2", "orderorder", "1").getAsJsonObject("data");
        assertEquals(2, cheap.getAsJsonArray("productList").size());
        assertEquals("4", cheap.getAsJsonArray("productList").get(0).getAsJsonObject().get("id").getAsString());
        assertTrue(cheap.getAsJsonArray("moneyList").size() > 0);
        String[] tok = register("13800000004");
        for (int i = 0; i < 4; i++)
            assertEquals(200, ret(post("Pcomment/addComment", false, "token", tok[0], "tokenuid", tok[1], "pid", "2", "plabels", "1,3", "content", "c" + i, "amount", "5", "speed", "4", "success_rate", "3")));
        JsonObject page2 = post("Pcomment/getComment", false, "pid", "2", "currentPage", "2", "limit", "3").getAsJsonObject("data");
        assertEquals(5, page2.get("total").getAsInt());
        assertEquals(2, page2.getAsJsonArray("list").size());
        JsonObject first = post("Pcomment/getComment", false, "pid", "2", "currentPage", "1", "limit", "3").getAsJsonObject("data");
        assertEquals("[\"放款快\",\"利息低\"]", first.getAsJsonArray("list").get(0).getAsJsonObject().get("label_string").toString());
        assertEquals(1, post("upush/getUpushList", false, "token", tok[0], "tokenuid", tok[1], "currentPage", "1", "limit", "12").getAsJsonArray("data").size());
        assertEquals(0, post("upush/getUpushList", false, "token", tok[0], "tokenuid", tok[1], "currentPage", "2", "limit", "12").getAsJsonArray("data").size());
    }

    private String[] register(String phone) throws Exception {
        post("login/sendSmsCode", false, "tel", phone);
        JsonObject r = post("Login/register", false, "SmsTel", phone, "SmsCode", server.lastSmsCode(phone), "pwd", "secret1");
        return new String[]{r.get("token").getAsString(), r.get("uid").getAsString()};
    }

    private static int ret(JsonObject o) {
        return o.get("ret").getAsInt();
    }

    private JsonObject post(String path, boolean multipart, String... kv) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/" + path).openConnection();
        c.setDoOutput(true);
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            if (multipart) body.append("--b0\r\nContent-Disposition: form-data; name=\"").append(kv[i]).append("\"\r\n\r\n").append(kv[i + 1]).append("\r\n");
            else body.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        if (multipart) body.append("--b0--\r\n");
        c.setRequestProperty("Content-Type", multipart ? "multipart/form-data; boundary=b0" : "application/x-www-form-urlencoded");
        try (OutputStream os = c.getOutputStream()) {
            os.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        }
        return JsonParser.parseString(out.toString("UTF-8")).getAsJsonObject();
    }
}
