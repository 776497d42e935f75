/*
 * Stand-in for the app's backend, written for this project: the state and rules behind the
 * endpoints of LoanApi and UserApi (users, SMS codes, products, applications, comments, feedback,
 * uploads, claims, balances, messages), kept in memory per server instance and seeded from
 * stub/server/seed.json. SMS, push and payment are outside services: codes go to the log, and a
 * VIP order stays unpaid.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.PrintStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Store {

    static final class Upload {
        final String owner, type;
        final byte[] bytes;

        Upload(String owner, String type, byte[] bytes) {
            this.owner = owner;
            this.type = type;
            this.bytes = bytes;
        }
    }

    /** A refused call: answered with this ret and message. */
    static final class Refusal extends RuntimeException {
        final int ret;

        Refusal(int ret, String msg) {
            super(msg);
            this.ret = ret;
        }
    }

    private static final class User {
        String uid, phone, pwd, token, name = "", idcard = "", vip = "0", payee = "";
        BigDecimal balance = new BigDecimal("500.00");
        final Map<String, String> profile = new LinkedHashMap<>();
        final Map<String, String> device = new HashMap<>();
        final Set<String> applied = new HashSet<>();
        final List<Object> ledger = new ArrayList<>(), messages = new ArrayList<>(), records = new ArrayList<>(),
                claims = new ArrayList<>();
    }

    private static final String[] PROFILE = {"name", "cardid", "profession", "pay", "zm_score", "city", "education",
            "pay_gjj", "pay_sb", "credit_card", "property", "car", "success_loan"};

    private final PrintStream log;
    private final SecureRandom random = new SecureRandom();
    private final JsonObject seed;
    private final List<JsonObject> products = new ArrayList<>();
    private final List<JsonObject> comments = new ArrayList<>();
    private final Map<String, User> users = new HashMap<>(), byToken = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>(), activations = new HashMap<>();
    private final Map<String, Upload> uploads = new HashMap<>();
    private final Set<String> reviewChannels = new HashSet<>();
    private final List<Object> feedback = new ArrayList<>(), orders = new ArrayList<>();
    private int seq = 10000;

    Store(PrintStream log) {
        this.log = log;
        seed = JsonParser.parseReader(new InputStreamReader(Store.class.getResourceAsStream("/stub/server/seed.json"),
                StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement e : seed.getAsJsonArray("products")) products.add(e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("comments")) comments.add(0, e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("review_channels")) reviewChannels.add(e.getAsString());
    }

    synchronized String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    synchronized void markVip(String phone) {
        users.get(phone).vip = "1";
    }

    synchronized void markUnderReview(String channel) {
        reviewChannels.add(channel);
    }

    synchronized Upload upload(String id) {
        return uploads.get(id);
    }

    /** The envelope for one call, or null when no endpoint has this (lower-case) path. */
    synchronized Map<String, Object> answer(String path, Map<String, String> p, List<Upload> files, String base) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("ret", 200);
        r.put("msg", "成功");
        try {
            // every call sending a token must send a known one; the login calls issue tokens
            User me = path.startsWith("login/") ? null : signedIn(p);
            r.put("data", route(path, p, files, base, me, r));
        } catch (Refusal e) {
            r.clear();
            r.put("ret", e.ret);
            r.put("msg", e.getMessage());
            r.put("data", null);
        } catch (UnsupportedOperationException e) {
            return null;
        }
        return r;
    }

    private Object route(String path, Map<String, String> p, List<Upload> files, String base, User me,
                         Map<String, Object> r) {
        switch (path) {
            // ---- users ----
            case "login/sendsmscode": {
                String phone = phone(p.get("tel"));
                String code = String.format("%04d", random.nextInt(10000));
                smsCodes.put(phone, code);
                log.println("SMS to " + phone + ": " + code);
                return null;
            }
            case "login/register": {
                String phone = phone(p.get("SmsTel"));
                if (users.containsKey(phone)) throw new Refusal(400, "该手机号已注册，请直接登录");
                checkCode(phone, p.get("SmsCode"));
                User u = new User();
                u.uid = String.valueOf(++seq);
                u.phone = phone;
                u.pwd = password(p.get("pwd"));
                u.device.put("channel", s(p, "channel"));
                users.put(phone, u);
                smsCodes.remove(phone);
                u.ledger.add(line("注册奖励", u.balance, "1", "1"));
                JsonObject w = seed.getAsJsonObject("welcomeMessage");
                u.messages.add(map("title", str(w, "title"), "content", str(w, "content"), "time", now(),
                        "productId", str(w, "productId")));
                return signIn(u, r);
            }
            case "login/login": {
                User u = users.get(phone(p.get("tel")));
                if (u == null) throw new Refusal(400, "该手机号未注册");
                if (!s(p, "code").isEmpty()) {
                    checkCode(u.phone, p.get("code"));
                    smsCodes.remove(u.phone);
                } else if (s(p, "pwd").isEmpty() || !s(p, "pwd").equals(u.pwd)) {
                    throw new Refusal(400, s(p, "pwd").isEmpty() ? "请输入密码或验证码" : "密码错误");
                }
                return signIn(u, r);
            }
            case "login/reset_pwd": {
                User u = users.get(phone(p.get("tel")));
                if (u == null) throw new Refusal(400, "该手机号未注册");
                checkCode(u.phone, p.get("code"));
                u.pwd = password(p.get("pwd"));
                smsCodes.remove(u.phone);
                return null;
            }
            case "login/password":
                need(signedIn(p)).pwd = password(p.get("pwd"));
                return null;
            case "my/getupdateinfo": {
                User u = need(me);
                if (s(p, "name").length() < 2) throw new Refusal(400, "请输入正确的姓名");
                if (!s(p, "idcard").matches("\\d{17}[\\dXx]|\\d{15}")) throw new Refusal(400, "请输入正确的身份证号码");
                u.name = s(p, "name");
                u.idcard = s(p, "idcard");
                return null;
            }
            case "upush/saveinfo":
                for (String k : new String[]{"deviceToken", "deviceIMEI", "deviceModel"}) need(me).device.put(k, s(p, k));
                return null;
            case "app/activate": {
                if (s(p, "UUID").isEmpty()) throw new Refusal(400, "缺少设备标识");
                boolean known = activations.containsKey(s(p, "UUID"));
                if (!known) activations.put(s(p, "UUID"), s(p, "channel"));
                r.put("msg", known ? "已激活" : "激活成功");
                return null;
            }
            case "status/channel_state":
                return reviewChannels.contains(s(p, "channel"));
            case "usersinfo/postdetail": {
                User u = need(me);
                for (String k : PROFILE) if (!s(p, k).isEmpty()) u.profile.put(k, s(p, k));
                // name and ID number given on the profile count as the real name
                if (u.idcard.isEmpty() && s(p, "cardid").matches("\\d{17}[\\dXx]|\\d{15}") && !s(p, "name").isEmpty()) {
                    u.name = s(p, "name");
                    u.idcard = s(p, "cardid");
                }
                return null;
            }
            case "usersinfo/getdetail": {
                User u = need(me);
                Map<String, String> d = new LinkedHashMap<>();
                for (String k : PROFILE) d.put(k, u.profile.containsKey(k) ? u.profile.get(k) : "");
                return d;
            }
            case "usersinfo/getcertificationstatus": {
                User u = need(me);
                return map("baseInfoStatus", flag(!u.idcard.isEmpty() || !u.profile.isEmpty()),
                        "assetsInfoStatus", flag(u.profile.containsKey("property") || u.profile.containsKey("car")),
                        "familyInfoStatus", flag(u.profile.containsKey("city") && u.profile.containsKey("education")),
                        "contactInfoStatus", flag(!u.device.getOrDefault("deviceIMEI", "").isEmpty()),
                        "bankCardInfoStatus", flag(!u.payee.isEmpty()));
            }
            case "usersinfo/myinfo": {
                User u = need(me);
                return map("balance", money(u.balance), "tel", u.phone, "vip", u.vip, "name", u.name);
            }
            case "usersinfo/balance": {
                User u = need(me);
                r.put("balance", money(u.balance));
                return page(newestFirst(u.ledger), p, 12);
            }
            case "usersinfo/withdraw_money": {
                User u = need(me);
                BigDecimal amount = amount(p.get("amount"));
                if (s(p, "payee_account").isEmpty()) throw new Refusal(400, "请输入收款账号");
                if (amount.compareTo(u.balance) > 0) throw new Refusal(400, "余额不足，最多可提现" + money(u.balance) + "元");
                u.balance = u.balance.subtract(amount);
                u.payee = s(p, "payee_account");
                u.ledger.add(line("提现", amount, "2", "0"));
                return null;
            }
            case "usersinfo/recharge_vip": {
                User u = need(me);
                String no = "VIP" + now() + (++seq);
                orders.add(map("out_trade_no", no, "uid", u.uid, "total_amount", money(amount(p.get("money"))),
                        "status", "unpaid"));
                log.println("VIP order " + no + " for " + u.phone + ": unpaid (payment is an outside service)");
                return "out_trade_no=" + no + "&total_amount=" + money(amount(p.get("money"))) + "&subject=VIP会员&status=unpaid";
            }
            // ---- products ----
            case "loan/getloanlist":
                return seed.get("newLoans");
            case "hot/gethotlist": {
                List<JsonObject> hot = new ArrayList<>();
                for (JsonObject o : products) if (o.get("hot").getAsBoolean()) hot.add(o);
                return hot;
            }
            case "banner/get_category_list": {
                JsonArray out = new JsonArray();
                for (JsonElement e : seed.getAsJsonArray("categories"))
                    if (s(p, "type").isEmpty() || s(p, "type").equals(str(e.getAsJsonObject(), "type"))) out.add(e);
                return out;
            }
            case "apploanall/index":
            case "apploanall/indexajax": {
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject o : products)
                    if (matches(p, o, "moneytype") && matches(p, o, "category")) found.add(o);
                String order = s(p, "orderorder");
                if (order.equals("1")) found.sort(Comparator.comparingDouble((JsonObject o) -> num(o, "audittime")));
                if (order.equals("2")) found.sort(Comparator.comparingDouble((JsonObject o) -> num(o, "plixi_number")));
                if (order.equals("3")) found.sort(Comparator.comparingDouble((JsonObject o) -> -num(o, "pcount")));
                Map<String, Object> d = new LinkedHashMap<>();
                for (String k : new String[]{"moneyList", "orderList", "sortList"}) d.put(k, seed.get(k));
                d.put("productList", page(found, p, 10));
                return d;
            }
            case "product/list_by_type": {
                String type = s(p, "type").isEmpty() ? s(p, "id") : s(p, "type");
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject o : products)
                    for (JsonElement t : o.getAsJsonArray("types")) if (t.getAsString().equals(type)) found.add(o);
                return found;
            }
            case "apploanall/getonedetail":
                return product(s(p, "id"));
            case "porcess/getporcess":
                return map("list", product(s(p, "pid").isEmpty() ? s(p, "id") : s(p, "pid")).get("porcess"));
            // ---- applications ----
            case "apploanall/applyproduct": {
                User u = need(me);
                JsonObject o = product(s(p, "id"));
                if (str(o, "pstate").equals("5")) throw new Refusal(400, "该产品已下架");
                if (u.idcard.isEmpty()) throw new Refusal(202, "请先填写姓名和身份证号");
                if (u.applied.contains(str(o, "id"))) throw new Refusal(203, "您已申请过该产品");
                u.applied.add(str(o, "id"));
                u.records.add(map("id", str(o, "id"), "pname", str(o, "pname"), "pimage", str(o, "pimage"),
                        "purl", str(o, "purl"), "ptel", str(o, "ptel"), "createtime", now(), "qixian", s(p, "qixian"),
                        "jine", s(p, "jine")));
                o.addProperty("pcount", String.valueOf((int) num(o, "pcount") + 1));
                if (str(o, "goapi").equals("1") && !str(o, "apiurl").isEmpty()) r.put("apiurl", str(o, "apiurl"));
                r.put("msg", "申请成功");
                return null;
            }
            case "my/getmyapplyrecord":
                return newestFirst(need(me).records);
            // ---- comments, tags, feedback, messages ----
            case "plabel/getlist":
                return seed.get("tags");
            case "pcomment/addcomment": {
                User u = need(me);
                JsonObject o = product(s(p, "pid"));
                if (s(p, "content").isEmpty()) throw new Refusal(400, "请填写评论内容");
                JsonArray labels = new JsonArray();
                for (String id : s(p, "plabels").split(","))
                    for (JsonElement t : seed.getAsJsonArray("tags"))
                        if (str(t.getAsJsonObject(), "id").equals(id.trim())) labels.add(str(t.getAsJsonObject(), "labelname"));
                JsonObject c = new JsonObject();
                String[] kv = {"pid", str(o, "id"), "tel", u.phone.substring(0, 3) + "****" + u.phone.substring(7),
                        "content", s(p, "content"), "amount", s(p, "amount"), "speed", s(p, "speed"),
                        "success_rate", s(p, "success_rate"), "createtime", now()};
                for (int i = 0; i < kv.length; i += 2) c.addProperty(kv[i], kv[i + 1]);
                c.add("label_string", labels);
                comments.add(0, c);
                return null;
            }
            case "pcomment/getcomment": {
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject c : comments) if (str(c, "pid").equals(s(p, "pid"))) found.add(c);
                return map("total", String.valueOf(found.size()), "list", page(found, p, 10));
            }
            case "feedback/addfeedback":
                if (s(p, "feedback").isEmpty()) throw new Refusal(400, "请填写反馈内容");
                feedback.add(map("uid", need(me).uid, "feedback", s(p, "feedback"), "createtime", now()));
                return null;
            case "upush/getupushlist":
                return page(newestFirst(need(me).messages), p, 12);
            // ---- uploads and claims ----
            case "upload/image": {
                User u = need(me);
                if (files.isEmpty()) throw new Refusal(400, "请选择图片");
                List<String> ids = new ArrayList<>(), urls = new ArrayList<>();
                for (Upload f : files) {
                    String id = String.valueOf(++seq);
                    uploads.put(id, new Upload(u.uid, f.type, f.bytes));
                    ids.add(id);
                    urls.add(base + "uploads/" + id);
                }
                return map("ids", String.join(",", ids), "urls", String.join(",", urls));
            }
            case "jujiupei/apply": {
                User u = need(me);
                JsonObject o = product(s(p, "product_id"));
                if (!u.applied.contains(str(o, "id"))) throw new Refusal(400, "您未申请过该产品");
                if (s(p, "p_username").isEmpty() || s(p, "p_password").isEmpty()) throw new Refusal(400, "请填写产品账号和密码");
                if (s(p, "image_ids").isEmpty()) throw new Refusal(400, "请上传截图");
                for (String id : s(p, "image_ids").split(","))
                    if (uploads.get(id.trim()) == null || !uploads.get(id.trim()).owner.equals(u.uid))
                        throw new Refusal(400, "截图不存在，请重新上传");
                u.claims.add(map("product_id", str(o, "id"), "product_logo", str(o, "pimage"), "product_name",
                        str(o, "pname"), "createtime", now(), "review_status", "0", "commont", "", "p_username",
                        s(p, "p_username"), "image_urls", s(p, "image_urls")));
                return null;
            }
            case "jujiupei/myrecord":
                return page(newestFirst(need(me).claims), p, 10);
            default:
                throw new UnsupportedOperationException(path);
        }
    }

    // ---- helpers ----

    private User signedIn(Map<String, String> p) {
        if (s(p, "token").isEmpty()) return null;
        User u = byToken.get(s(p, "token"));
        if (u == null || !(s(p, "tokenuid").isEmpty() || s(p, "tokenuid").equals(u.uid)))
            throw new Refusal(-400, "登录已失效，请重新登录");
        return u;
    }

    private static User need(User u) {
        if (u == null) throw new Refusal(-400, "请先登录");
        return u;
    }

    private Object signIn(User u, Map<String, Object> r) {
        if (u.token != null) byToken.remove(u.token);
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder t = new StringBuilder();
        for (byte x : b) t.append(String.format("%02x", x));
        u.token = t.toString();
        byToken.put(u.token, u);
        r.put("token", u.token);
        r.put("uid", u.uid);
        return map("uid", u.uid, "tel", u.phone, "vip", u.vip);
    }

    private void checkCode(String phone, String code) {
        if (smsCodes.get(phone) == null || !smsCodes.get(phone).equals(code == null ? "" : code.trim()))
            throw new Refusal(400, "验证码错误");
    }

    private static String phone(String tel) {
        String phone = tel == null ? "" : tel.replaceAll("\\s", "");
        if (!phone.matches("1\\d{10}")) throw new Refusal(400, "请输入正确的手机号");
        return phone;
    }

    private static String password(String pwd) {
        if (pwd == null || pwd.trim().length() < 6 || pwd.trim().length() > 12) throw new Refusal(400, "密码须为6-12位");
        return pwd.trim();
    }

    private static BigDecimal amount(String s) {
        try {
            BigDecimal a = new BigDecimal(s.trim());
            if (a.signum() > 0) return a;
        } catch (RuntimeException ignored) {
        }
        throw new Refusal(400, "请输入正确的金额");
    }

    private JsonObject product(String id) {
        for (JsonObject o : products) if (str(o, "id").equals(id)) return o;
        throw new Refusal(400, "产品不存在");
    }

    private static boolean matches(Map<String, String> p, JsonObject o, String key) {
        return s(p, key).isEmpty() || s(p, key).equals("0") || s(p, key).equals(str(o, key));
    }

    private static <T> List<T> page(List<T> all, Map<String, String> p, int defaultLimit) {
        int page = Math.max(1, (int) parse(s(p, "currentPage"), 1));
        int limit = Math.max(1, (int) parse(s(p, "limit"), defaultLimit));
        int from = Math.min(all.size(), (page - 1) * limit);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + limit)));
    }

    private static <T> List<T> newestFirst(List<T> list) {
        List<T> copy = new ArrayList<>(list);
        Collections.reverse(copy);
        return copy;
    }

    private static Map<String, Object> line(String title, BigDecimal money, String type, String status) {
        return map("title", title, "money", money(money), "type", type, "status", status, "createtime", now());
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static String s(Map<String, String> p, String key) {
        return p.get(key) == null ? "" : p.get(key).trim();
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static double num(JsonObject o, String key) {
        return parse(str(o, key), 0);
    }

    private static double parse(String s, double fallback) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String flag(boolean b) {
        return b ? "1" : "0";
    }

    private static String money(BigDecimal b) {
        return b.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }
}
