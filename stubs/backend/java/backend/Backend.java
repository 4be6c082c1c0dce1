// Stands in for the marketplace backend (REST JSON server at base_url) that the app's services call; state lives in memory.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.codehaus.jackson.map.ObjectMapper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * A small HTTP server on loopback that answers the app's endpoints (paths relative to base_url, GET params
 * in the query, POST params form-encoded) from state kept in memory and seeded from backend/seed.json.
 * Replies are JSON with "code" 1 on success, or another code with "msg" on refusal. It also takes Qiniu
 * form uploads at "/" and serves the stored files at /file/&lt;key&gt;.
 */
@SuppressWarnings("unchecked")
public class Backend {

    public static final int DEFAULT_PORT = 18070;

    private static final ObjectMapper JSON = new ObjectMapper();
    private static final String JSON_TYPE = "application/json; charset=utf-8";

    private final SecureRandom random = new SecureRandom();
    private final HttpServer server;
    private final ExecutorService pool;
    private final String base;

    private int nextId = 1;
    private long seq;
    private final Map<Integer, Map<String, Object>> users = new LinkedHashMap<>();
    private final Map<Integer, Map<String, Object>> shops = new LinkedHashMap<>();
    private final Map<Integer, Map<String, Object>> products = new LinkedHashMap<>();
    private final Map<Integer, Map<String, Object>> requires = new LinkedHashMap<>();
    private final Map<Integer, Map<String, Object>> orders = new LinkedHashMap<>();
    private final List<Map<String, Object>> feedbacks = new ArrayList<>();
    private final Map<Integer, Map<String, Object>> categories = new LinkedHashMap<>();
    private final Map<Integer, Map<String, Object>> properties = new LinkedHashMap<>();
    private final List<String> units = new ArrayList<>();
    private final Map<String, List<String>> hotWords = new HashMap<>();
    private final Map<String, Media.Part> files = new HashMap<>();
    private final Map<String, String> upTokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, String> lastSms = new HashMap<>();
    private final Set<String> verified = new HashSet<>();

    /** A refusal: the reply carries this code and message. */
    private static final class Refusal extends RuntimeException {
        final int code;

        Refusal(int code, String msg) {
            super(msg, null, false, false);
            this.code = code;
        }
    }

    private Backend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        seed();
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-http");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", this::handle);
        server.start();
    }

    /* ============ public API for tests and the start ============= */

    /** Starts a backend with the seed data on 127.0.0.1:port (0 picks a free port). */
    public static Backend start(int port) throws IOException {
        return new Backend(port);
    }

    public static void main(String[] args) throws IOException {
        Backend b = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("Backend stand-in listening on " + b.baseUrl() + " (Ctrl-C stops it)");
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    /** The base URL the app's base_url setting must name, e.g. "http://127.0.0.1:18070/". */
    public String baseUrl() {
        return base;
    }

    /** The last SMS code sent to this phone (any domain), or null. */
    public synchronized String smsCode(String phone) {
        return lastSms.get(phone);
    }

    /** The stored account of this phone (password included), or null. */
    public synchronized Map<String, Object> user(String phone) {
        Map<String, Object> u = byPhone(phone);
        return u == null ? null : copy(u);
    }

    public synchronized Map<String, Object> shop(int shopId) {
        return shops.containsKey(shopId) ? copy(shops.get(shopId)) : null;
    }

    /** The goods of a shop in list order (set-top first). */
    public synchronized List<Map<String, Object>> goods(int shopId) {
        return copies(where(sorted(products.values()), g -> i(g, "shopId") == shopId));
    }

    public synchronized List<Map<String, Object>> requirements() {
        return copies(requires.values());
    }

    /** The quotes sellers made on requirements. */
    public synchronized List<Map<String, Object>> orders() {
        return copies(orders.values());
    }

    public synchronized List<Map<String, Object>> feedbacks() {
        return copies(feedbacks);
    }

    /** The bytes stored under a file URL or key, or null. */
    public synchronized byte[] file(String urlOrKey) {
        Media.Part f = files.get(keyOf(urlOrKey));
        return f == null ? null : f.data.clone();
    }

    /* ============ HTTP ============= */

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            // Files are looked up by path alone, so the query is dropped. A Qiniu image-processing
            // query such as the ?imageView2/1/w/40/h/40 that picsOf appends is therefore ignored
            // here and the full stored bytes come back. Qiniu would instead answer a 40x40
            // thumbnail.
            if (path.startsWith("/file/")) {
                Media.Part f;
                synchronized (this) {
                    f = files.get(keyOf(path));
                }
                send(ex, f == null ? 404 : 200, f == null ? "text/plain" : f.type,
                        f == null ? "no such file".getBytes(StandardCharsets.UTF_8) : f.data);
                return;
            }
            if (path.equals("/") && type != null && type.startsWith("multipart/form-data")) {
                upload(ex, Media.multipart(body, type));
                return;
            }
            Map<String, String> p = new HashMap<>();
            form(ex.getRequestURI().getRawQuery(), p);
            if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
                form(new String(body, StandardCharsets.UTF_8), p);
            }
            Map<String, Object> reply;
            synchronized (this) {
                reply = dispatch(path.replaceAll("^/+", ""), p);
            }
            send(ex, reply == null ? 404 : 200, JSON_TYPE,
                    json(reply == null ? map("code", 404, "msg", "no such endpoint: " + path) : reply));
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            send(ex, 500, JSON_TYPE, json(map("code", 500, "msg", String.valueOf(e))));
        } finally {
            ex.close();
        }
    }

    /** Qiniu form upload: fields token, key and file; the token must be one we issued for that key. */
    private void upload(HttpExchange ex, Map<String, Media.Part> form) throws IOException {
        String token = text(form.get("token"));
        String key = text(form.get("key"));
        Media.Part file = form.get("file");
        Map<String, Object> reply;
        int status = 200;
        synchronized (this) {
            // A token counts only if this server issued it through uploadToken and recorded it in
            // upTokens. Qiniu instead accepts any upload token whose signature it can verify.
            String scope = token == null ? null : upTokens.get(token);
            key = key == null ? scope : key;
            if (scope == null) {
                status = 401;
                reply = map("error", "bad token");
            } else if (!scope.equals(key)) {
                status = 403;
                reply = map("error", "key doesn't match with scope");
            } else if (file == null || file.data.length == 0) {
                status = 400;
                reply = map("error", "file is empty");
            } else {
                files.put(key, new Media.Part(Media.typeOf(file.type, file.data), file.data));
                reply = map("key", key, "hash", Media.etag(file.data));
            }
        }
        // The SDK counts a reply as OK only with a request id or a JSON body.
        ex.getResponseHeaders().set("X-Reqid", Long.toHexString(random.nextLong()));
        send(ex, status, JSON_TYPE, json(reply));
    }

    private static String text(Media.Part part) {
        return part == null ? null : new String(part.data, StandardCharsets.UTF_8).trim();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length);
        OutputStream out = ex.getResponseBody();
        out.write(data);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void form(String s, Map<String, String> into) throws UnsupportedEncodingException {
        for (String pair : s == null || s.isEmpty() ? new String[0] : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] json(Object o) throws IOException {
        return JSON.writeValueAsBytes(o);
    }

    /* ============ dispatch ============= */

    private Map<String, Object> dispatch(String path, Map<String, String> p) {
        String[] segments = path.split("/");
        String head = segments.length > 1 ? segments[0] + "/" + segments[1] : segments[0];
        String tail = segments.length > 2 ? segments[2] : null;
        try {
            switch (head) {
                case "userBase/login": return login(p);
                case "userBase/checkPhone": return checkPhone(tail != null ? tail : s(p, "phone"));
                case "userBase/sendSmsVercode": return sendSms(p);
                case "userBase/checkSmsVercode": return checkSms(p);
                case "userBase/seller": return "reg".equals(tail) ? register(p) : null;
                case "userBase/changePassword": return resetPassword(p);
                case "userBase/setNewPassword": return changePassword(p);
                case "userBase/setNick": return setUserField(p, "nick", "nickName", "请输入昵称");
                case "userBase/setCompany": return setUserField(p, "company", "company", "请输入公司名称");
                case "userBase/setUserPhone": return setUserPhone(p);
                case "userBase/setUserFace": return setUserField(p, "userFace", "userFace", "请上传头像");
                case "userBase/getShortInfo": return ok("userBase", userBase(user(num(tail))));
                case "feedBack/userBuyer": return "create".equals(tail) ? feedback(p) : null;
                case "userSetting/set": return pushSetting(p);
                case "rongCloud/CreateToken": return imToken(p);
                case "qiNiu/CreateUploadToken": return uploadToken(p);
                case "shop/addShop": return addShop(p);
                case "shop/getShortInfo": return ok("shopBase", shopBase(shopById(num(tail))));
                case "shop/getdetail": return shopDetail(shopById(num(tail)), segments.length > 3 ? num(segments[3]) : i(p, "userId"));
                case "shop/getPic": return ok("shopPics", shopPics(shopById(i(p, "shopId"))));
                case "shop/setShopPic": return setShopField(p, "shopPic", "请上传店铺头像");
                case "shopPic/addShopPic": return setShopPics(p);
                case "ShopPic/del": return deleteShopPic(p);
                case "shop/setShopTitle": return setShopField(p, "shopTitle", "请输入店铺名称");
                case "shop/setTel": return setShopField(p, "shopTel", "请输入电话号码");
                case "shop/setIntro": return setShopField(p, "shopDesc", "请输入店铺介绍");
                case "shop/setAddress": return setAddress(p);
                case "shop/setLocation": return setLocation(p);
                case "shop/setMainBusiness": return setMainBusiness(p);
                case "product/add": return ok("productId", createProduct(ownShop(p), p).get("productId"));
                case "product/update": return updateProduct(p);
                case "product/getList": return productList(p);
                case "product/getShopProductDetail": return productEditDetail(p);
                case "product/setTop": return topProduct(p);
                case "product/deleteProduct": return deleteProduct(p);
                case "sysSearchKeyWord/get": return hotWords(s(p, "searchType"));
                case "cbir/appVisualSearchProduct": return ok("products", listOf(
                        page(byLikeness(products.values(), "productPics", signature(s(p, "sFile"))), p), this::productItem));
                case "cbir/appVisualSearchRequire": return ok("productRequires", listOf(
                        page(byLikeness(requires.values(), "pics", signature(s(p, "sFile"))), p), r -> requireItem(r, i(p, "userId"))));
                case "productRequire/getList": return requireList(p);
                case "productRequire/getDetail": return requireDetail(p);
                case "productRequire/addRequire": return ok("requireId", createRequire(user(i(p, "userId")), p).get("requireId"));
                case "collectRequire/add": return ok("isCollect", toggle(requireById(i(p, "requireId")), user(i(p, "userId"))));
                case "requireOrder/add": return ok("orderId", createOrder(ownShop(p), requireById(i(p, "requireId")), p).get("orderId"));
                case "requireOrder/update": return updateOrder(p);
                case "requireOrder/get": return ok("requireOrders", listOf(page(ordersOf(requireById(i(p, "requireId"))), p), this::orderView));
                case "requireOrder/getDetail": return ok("requireOrder", orderView(ownOrder(p, num(tail))));
                case "requireOrder/cancel": return done(orders.remove(i(ownOrder(p, i(p, "orderId")), "orderId")));
                case "requireOrder/setTop": return done(ownOrder(p, i(p, "orderId")).put("sort", ++seq));
                case "category": return segments.length == 1 ? ok("categoryItems", listOf(categories.values(), c -> map("categoryId",
                        c.get("categoryId"), "categoryName", c.get("categoryName"), "categoryIcon", c.get("categoryIcon"),
                        "categoryParentId", c.get("categoryParentId")))) : null;
                case "category/getProperty": return ok("categoryProps", categoryItem(category(num(tail)), null, true));
                case "productUnit/get": return ok("productUnits", listOf(units, u -> map("unitId", units.indexOf(u) + 1, "unitName", u)));
                default:
                    break;
            }
            // Paths whose second segment carries an id.
            if (segments[0].equals("product") && segments.length == 3 && num(segments[1]) != null) {
                return productDetail(num(segments[1]), num(segments[2]));
            }
            if (segments[0].equals("shop") && segments.length >= 2 && segments[1].equals("collect")) {
                return ok("isCollect", toggle(shopById(i(p, "shopId")), user(i(p, "userId"))));
            }
            return null;
        } catch (Refusal r) {
            return map("code", r.code, "msg", r.getMessage());
        }
    }

    /* ============ accounts ============= */

    private Map<String, Object> login(Map<String, String> p) {
        Map<String, Object> u = byPhone(s(p, "name"));
        check(u != null && Objects.equals(u.get("pwd"), p.get("pwd")), "用户名或密码错误");
        return ok("userBase", userBase(u));
    }

    /** Succeeds when the number can still be registered. */
    private Map<String, Object> checkPhone(String phone) {
        check(isMobile(phone), "手机号不合法");
        check(byPhone(phone) == null, "该号码已注册");
        return ok();
    }

    /** Makes a code for (phone, domain) and "sends" it: the console shows the SMS the user would get. */
    private Map<String, Object> sendSms(Map<String, String> p) {
        String phone = s(p, "phone");
        check(isMobile(phone), "手机号不合法");
        check(s(p, "domain") != null, "缺少验证码类型");
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone + "|" + s(p, "domain"), code);
        lastSms.put(phone, code);
        System.out.println("[backend] SMS to " + phone + ": 您的验证码是" + code + " (" + s(p, "domain") + ")");
        return ok();
    }

    private Map<String, Object> checkSms(Map<String, String> p) {
        String key = s(p, "phone") + "|" + s(p, "domain");
        check(smsCodes.get(key) != null && smsCodes.get(key).equals(s(p, "checkCode")), "验证码错误");
        verified.add(key);
        return ok();
    }

    /** Seller registration; the phone must have passed checkSmsVercode for "regseller". */
    private Map<String, Object> register(Map<String, String> p) {
        String phone = s(p, "name");
        check(isMobile(phone), "手机号不合法");
        check(byPhone(phone) == null, "该号码已注册");
        checkPwd(s(p, "pwd"));
        check(verified.remove(phone + "|regseller"), "请先验证手机号");
        Map<String, Object> u = newUser(phone, s(p, "pwd"), true);
        putAll(u, p, "province", "city", "county", "mobileImei", "mobileModel");
        return ok("userBase", userBase(u));
    }

    /** Forgotten password; the phone must have passed checkSmsVercode for "findseller". */
    private Map<String, Object> resetPassword(Map<String, String> p) {
        Map<String, Object> u = byPhone(s(p, "phone"));
        check(u != null, "该号码未注册");
        checkPwd(s(p, "newPwd"));
        check(verified.remove(s(p, "phone") + "|findseller"), "请先验证手机号");
        u.put("pwd", s(p, "newPwd"));
        return ok();
    }

    private Map<String, Object> changePassword(Map<String, String> p) {
        Map<String, Object> u = user(i(p, "userId"));
        check(Objects.equals(u.get("pwd"), p.get("oldPwd")), "原密码错误");
        checkPwd(s(p, "newPwd"));
        u.put("pwd", s(p, "newPwd"));
        return ok();
    }

    private Map<String, Object> setUserField(Map<String, String> p, String param, String field, String missing) {
        Map<String, Object> u = user(i(p, "userId"));
        check(s(p, param) != null, missing);
        u.put(field, s(p, param));
        return ok("userBase", userBase(u));
    }

    private Map<String, Object> setUserPhone(Map<String, String> p) {
        Map<String, Object> u = user(i(p, "userId"));
        String phone = s(p, "phone");
        check(isMobile(phone), "手机号不合法");
        check(byPhone(phone) == null || byPhone(phone) == u, "该号码已注册");
        u.put("phone", phone);
        return ok("userBase", userBase(u));
    }

    private Map<String, Object> feedback(Map<String, String> p) {
        String content = s(p, "content");
        check(content != null && content.length() <= 500, "反馈内容长度有误，请输入1~500反馈内容");
        check(s(p, "contactInfo") != null, "请输入合法联系方式");
        feedbacks.add(map("feedbackId", nextId++, "userId", i(p, "userId"), "content", content,
                "contactInfo", s(p, "contactInfo"), "postTime", time(System.currentTimeMillis())));
        return ok();
    }

    /** Push switches of a user; this endpoint answers code 0 on success. */
    private Map<String, Object> pushSetting(Map<String, String> p) {
        Map<String, Object> u = users.get(i(p, "userId"));
        if (u == null) {
            throw new Refusal(-1, "用户不存在");
        }
        Map<String, Object> set = new LinkedHashMap<>();
        for (String k : new String[]{"dailyRequire", "intelliRecommend", "orderRequire", "productCollected", "shopCollected"}) {
            set.put(k, i(p, k) == null ? 1 : i(p, k));
        }
        u.put("pushSet", set);
        return map("code", 0, "msg", "设置成功");
    }

    private Map<String, Object> imToken(Map<String, String> p) {
        Map<String, Object> u = user(i(p, "userId"));
        // The token is a random string made here rather than one issued by the RongCloud server
        // API, so RongCloud would not accept it for a connection.
        u.put("imToken", "rong-" + u.get("userId") + "-" + Long.toHexString(random.nextLong()));
        return ok("token", u.get("imToken"), "userId", u.get("userId"));
    }

    /** A Qiniu token for one new key in the bucket; files then live at domain + key. */
    private Map<String, Object> uploadToken(Map<String, String> p) {
        String bucket = s(p, "bucketName");
        check(bucket != null && bucket.matches("[A-Za-z0-9_-]+"), "获取凭证失败");
        String key = bucket + "-" + (++seq) + "-" + Integer.toHexString(random.nextInt(0x1000000));
        String token = Media.upToken(bucket, key);
        upTokens.put(token, key);
        return ok("upToken", token, "fileKey", key, "domain", base + "file/");
    }

    private Map<String, Object> newUser(String phone, String pwd, boolean saler) {
        Map<String, Object> u = map("userId", nextId++, "phone", phone, "pwd", pwd, "nickName", "", "userFace", "",
                "company", "", "saler", saler, "shopId", 0, "province", "", "city", "", "county", "");
        users.put(i(u, "userId"), u);
        return u;
    }

    private Map<String, Object> userBase(Map<String, Object> u) {
        return map("userId", u.get("userId"), "nickName", u.get("nickName"), "userMobile", u.get("phone"),
                "userFace", u.get("userFace"), "company", u.get("company"), "shopId", u.get("shopId"),
                "saler", u.get("saler"), "province", u.get("province"), "city", u.get("city"));
    }

    private Map<String, Object> user(Integer id) {
        check(id != null && users.containsKey(id), "用户不存在");
        return users.get(id);
    }

    private Map<String, Object> byPhone(String phone) {
        return users.values().stream().filter(u -> phone != null && phone.equals(u.get("phone"))).findFirst().orElse(null);
    }

    private static boolean isMobile(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private static void checkPwd(String pwd) {
        check(pwd != null && pwd.length() >= 6 && pwd.length() <= 20, "密码长度有误，请输入6-20位密码");
    }

    /* ============ shops ============= */

    private Map<String, Object> addShop(Map<String, String> p) {
        Map<String, Object> u = user(i(p, "userId"));
        check(i(u, "shopId") == 0, "该账号已开通店铺");
        return ok("shopBase", shopBase(createShop(u, p)));
    }

    /** Opens a shop for the user, who becomes a seller. */
    private Map<String, Object> createShop(Map<String, Object> u, Map<String, ?> f) {
        check(s(f, "shopTitle") != null, "请填写店铺名称");
        check(s(f, "shopAddress") != null, "请填写店铺地址");
        Map<String, Object> sh = map("shopId", nextId++, "userId", u.get("userId"), "latitude", d(f, "latitude"),
                "longitude", d(f, "longitude"), "categoryProps", mainBusiness(s(f, "categoryProps")),
                "pics", new ArrayList<Map<String, Object>>(), "collectors", new LinkedHashSet<Integer>());
        putAll(sh, f, "shopTitle", "shopTel", "shopDesc", "shopPic", "province", "city", "county", "shopAddress");
        shops.put(i(sh, "shopId"), sh);
        u.put("shopId", sh.get("shopId"));
        u.put("saler", true);
        return sh;
    }

    private Map<String, Object> shopDetail(Map<String, Object> sh, Integer userId) {
        Map<String, Object> view = shopBase(sh);
        view.put("shopPics", shopPics(sh));
        return ok("shopBase", view, "isCollect", ((Set<Integer>) sh.get("collectors")).contains(userId) ? 1 : 0);
    }

    private Map<String, Object> shopBase(Map<String, Object> sh) {
        List<Map<String, Object>> pics = (List<Map<String, Object>>) sh.get("pics");
        List<Map<String, Object>> items = categoryItems(s(sh, "categoryProps"));
        Map<String, Object> view = map("banner", pics.isEmpty() ? sh.get("shopPic") : pics.get(0).get("shopPicUrl"),
                "collects", ((Set<Integer>) sh.get("collectors")).size(), "categoryItems", items,
                "categoryName", items.stream().map(c -> s(c, "categoryName")).collect(Collectors.joining("、")));
        return pick(view, sh, "shopId", "userId", "shopTitle", "shopTel", "shopDesc", "shopPic", "province", "city",
                "county", "shopAddress", "latitude", "longitude");
    }

    private List<Map<String, Object>> shopPics(Map<String, Object> sh) {
        return listOf((List<Map<String, Object>>) sh.get("pics"), pic -> new LinkedHashMap<>(pic));
    }

    private Map<String, Object> shopById(Integer shopId) {
        check(shopId != null && shops.containsKey(shopId), "店铺不存在");
        return shops.get(shopId);
    }

    /** The shop named by shopId, which must belong to userId. */
    private Map<String, Object> ownShop(Map<String, String> p) {
        Map<String, Object> sh = shopById(i(p, "shopId"));
        check(Objects.equals(sh.get("userId"), i(p, "userId")), "无权操作此店铺");
        return sh;
    }

    private Map<String, Object> setShopField(Map<String, String> p, String field, String missing) {
        Map<String, Object> sh = ownShop(p);
        check(s(p, field) != null, missing);
        sh.put(field, s(p, field));
        return ok("shopBase", shopBase(sh));
    }

    /** Replaces the display pictures with the given list ("u1|u2"); pictures kept keep their id. */
    private Map<String, Object> setShopPics(Map<String, String> p) {
        Map<String, Object> sh = ownShop(p);
        List<String> urls = split(s(p, "shopPic"));
        check(!urls.isEmpty(), "请至少上传一张图片");
        List<Map<String, Object>> old = (List<Map<String, Object>>) sh.get("pics");
        sh.put("pics", listOf(urls, url -> old.stream().filter(o -> url.equals(o.get("shopPicUrl"))).findFirst()
                .orElseGet(() -> map("picId", nextId++, "shopPicUrl", url))));
        return ok("shopPics", shopPics(sh));
    }

    private Map<String, Object> deleteShopPic(Map<String, String> p) {
        Integer picId = i(p, "picId");
        check(((List<Map<String, Object>>) ownShop(p).get("pics")).removeIf(pic -> Objects.equals(pic.get("picId"), picId)),
                "图片不存在");
        return ok();
    }

    private Map<String, Object> setAddress(Map<String, String> p) {
        Map<String, Object> sh = ownShop(p);
        check(s(p, "province") != null, "请选择省份");
        check(s(p, "city") != null, "请选择城市");
        check(s(p, "shopAddress") != null, "详细地址不能为空");
        putAll(sh, p, "province", "city", "county", "shopAddress");
        return ok("shopBase", shopBase(sh));
    }

    private Map<String, Object> setLocation(Map<String, String> p) {
        Map<String, Object> sh = ownShop(p);
        double lat = d(p, "latitude");
        double lng = d(p, "longitude");
        check(Math.abs(lat) <= 90 && Math.abs(lng) <= 180 && (lat != 0 || lng != 0), "坐标不正确");
        sh.put("latitude", lat);
        sh.put("longitude", lng);
        return ok("shopBase", shopBase(sh));
    }

    private Map<String, Object> setMainBusiness(Map<String, String> p) {
        Map<String, Object> sh = ownShop(p);
        String props = mainBusiness(s(p, "categoryProps"));
        check(!props.isEmpty(), "请至少选择一种主营");
        sh.put("categoryProps", props);
        return ok("shopBase", shopBase(sh));
    }

    /** Collects a shop or a requirement for the user, or uncollects it; answers the new state. */
    private int toggle(Map<String, Object> item, Map<String, Object> u) {
        Set<Integer> c = (Set<Integer>) item.get("collectors");
        return !c.remove(i(u, "userId")) && c.add(i(u, "userId")) ? 1 : 0;
    }

    /* ============ goods ============= */

    private Map<String, Object> createProduct(Map<String, Object> sh, Map<String, ?> f) {
        Map<String, Object> g = map("productId", nextId++, "shopId", sh.get("shopId"), "userId", sh.get("userId"),
                "hits", 0, "collects", 0);
        fillProduct(g, f);
        products.put(i(g, "productId"), g);
        return g;
    }

    private Map<String, Object> updateProduct(Map<String, String> p) {
        fillProduct(shopProduct(p, ownShop(p)), p);
        return ok();
    }

    /** Checks and stores the fields product/add and product/update send; the goods come first again. */
    private void fillProduct(Map<String, Object> g, Map<String, ?> f) {
        Map<String, Object> c = categories.get(i(f, "categoryId"));
        check(c != null && i(c, "categoryParentId") != 0, "请选择商品类别");
        check(!split(s(f, "productPics")).isEmpty(), "请至少选择一张图片");
        check(s(f, "productModel") != null, "请输入货号");
        String price = s(f, "productPrice") == null ? "0" : s(f, "productPrice");
        check(price.matches("[0-9]+\\.?[0-9]*"), "请填入正确的价格(小数或整数)");
        putAll(g, f, "priceUnit", "productIntro", "productModel", "weight", "width");
        g.putAll(map("categoryId", c.get("categoryId"), "props", props(i(c, "categoryId"), s(f, "props")),
                "isPublic", i(f, "isPublic") == null ? 1 : i(f, "isPublic"), "productPrice", price,
                "productName", c.get("categoryName") + " " + s(f, "productModel"),
                "productPics", split(s(f, "productPics")), "sort", ++seq));
    }

    /** The goods named by productId, which must be in the given shop. */
    private Map<String, Object> shopProduct(Map<String, String> p, Map<String, Object> sh) {
        Map<String, Object> g = products.get(i(p, "productId"));
        check(g != null && Objects.equals(g.get("shopId"), sh.get("shopId")), "商品不存在");
        return g;
    }

    /** Goods of one shop (or of all shops), with keyword, category and property filters, paged. */
    private Map<String, Object> productList(Map<String, String> p) {
        Integer shopId = i(p, "shopId");
        Integer userId = i(p, "userId");
        return ok("products", listOf(page(where(sorted(products.values()), g ->
                (shopId == null || shopId == 0 || Objects.equals(g.get("shopId"), shopId))
                        && (i(g, "isPublic") == 1 || Objects.equals(g.get("userId"), userId))
                        && inCategory(i(g, "categoryId"), i(p, "categoryId")) && hasProps(s(g, "props"), s(p, "props"))
                        && matches(s(p, "keyWord"), g, "productName", "productModel", "productIntro")), p), this::productItem));
    }

    private Map<String, Object> productItem(Map<String, Object> g) {
        return pick(map("productPic", firstPic(g, "productPics")), g, "productId", "shopId", "productName",
                "productModel", "productPrice", "priceUnit", "collects", "hits", "isPublic");
    }

    /** The public detail of goods; each view counts as a hit. */
    private Map<String, Object> productDetail(Integer productId, Integer userId) {
        Map<String, Object> g = products.get(productId);
        check(g != null && (i(g, "isPublic") == 1 || Objects.equals(g.get("userId"), userId)), "商品不存在");
        g.put("hits", i(g, "hits") + 1);
        Map<String, Object> sh = shops.get(i(g, "shopId"));
        List<Map<String, Object>> likes = listOf(where(sorted(products.values()), o -> o != g
                && i(o, "isPublic") == 1 && inCategory(i(o, "categoryId"), i(g, "categoryId"))), o -> map(
                "productId", o.get("productId"), "productName", o.get("productName"), "productPic60x60", firstPic(o, "productPics")));
        Map<String, Object> view = productItem(g);
        view.putAll(map("userId", g.get("userId"), "productIntro", g.get("productIntro"), "province", sh.get("province"),
                "city", sh.get("city"), "shopPic", sh.get("shopPic"), "shopTitle", sh.get("shopTitle"),
                "shopCategory", shopBase(sh).get("categoryName"), "productPics", picsOf(g),
                "productLikes", likes.subList(0, Math.min(6, likes.size())),
                "productProps", groupProps(i(g, "categoryId"), s(g, "props")), "categoryId", g.get("categoryId"),
                "categoryName", categories.get(i(g, "categoryId")).get("categoryName")));
        return ok("product", view);
    }

    /** What the publish screen needs to edit goods of one's own shop. */
    private Map<String, Object> productEditDetail(Map<String, String> p) {
        Map<String, Object> g = shopProduct(p, ownShop(p));
        Map<String, Object> view = map("productPics", picsOf(g),
                "categoryItem", categoryItem(categories.get(i(g, "categoryId")), s(g, "props"), false));
        return ok("product", pick(view, g, "productId", "productIntro", "productPrice", "priceUnit", "productModel",
                "isPublic", "weight", "width"));
    }

    private List<Map<String, Object>> picsOf(Map<String, Object> g) {
        return listOf((List<String>) g.get("productPics"),
                url -> map("productId", g.get("productId"), "productPicUrl", url, "productPic40x40", url + "?imageView2/1/w/40/h/40"));
    }

    private Map<String, Object> topProduct(Map<String, String> p) {
        shopProduct(p, ownShop(p)).put("sort", ++seq);
        return ok();
    }

    private Map<String, Object> deleteProduct(Map<String, String> p) {
        products.remove(i(shopProduct(p, ownShop(p)), "productId"));
        return ok();
    }

    private Map<String, Object> hotWords(String type) {
        List<String> words = hotWords.containsKey(type) ? hotWords.get(type) : new ArrayList<String>();
        return ok("searchItems", listOf(words, w -> map("keyword", w, "searchType", type)));
    }

    /* ============ search by picture ============= */

    /** The average colour of a stored picture, named by its URL. */
    private int[] signature(String url) {
        Media.Part f = url == null ? null : files.get(keyOf(url));
        int[] sig = f == null ? null : Media.averageColour(f.data);
        check(sig != null, "图片无效，请重新上传");
        return sig;
    }

    /** Public items whose first picture is stored, nearest average colour first. */
    private List<Map<String, Object>> byLikeness(Collection<Map<String, Object>> items, String picsField, int[] sig) {
        Map<Map<String, Object>, Double> dist = new IdentityHashMap<>();
        for (Map<String, Object> item : items) {
            Media.Part f = files.get(keyOf(firstPic(item, picsField)));
            int[] other = f == null ? null : Media.averageColour(f.data);
            if (other != null && (item.get("isPublic") == null || i(item, "isPublic") == 1)) {
                dist.put(item, Media.distance(sig, other));
            }
        }
        return dist.keySet().stream().sorted((a, b) -> Double.compare(dist.get(a), dist.get(b))).collect(Collectors.toList());
    }

    /* ============ requirements and quotes ============= */

    /** Stores a buyer's requirement; its name is made of the category and the chosen values. */
    private Map<String, Object> createRequire(Map<String, Object> u, Map<String, ?> f) {
        Map<String, Object> c = categories.get(i(f, "categoryId"));
        check(c != null && i(c, "categoryParentId") != 0, "请选择类别");
        check(i(f, "requireNum") != null && i(f, "requireNum") > 0, "采购数量必须大于0");
        check(s(f, "requireUnit") != null, "请选择单位");
        String mobile = s(f, "mobile") != null ? s(f, "mobile") : s(u, "phone");
        check(mobile != null, "请输入联系电话");
        String props = props(i(c, "categoryId"), s(f, "props"));
        String name = c.get("categoryName") + groupProps(i(c, "categoryId"), props).stream()
                .map(pr -> " " + pr.get("valuesName")).collect(Collectors.joining());
        Map<String, Object> r = map("requireId", nextId++, "userId", u.get("userId"), "categoryId", c.get("categoryId"),
                "props", props, "requireName", name, "requireNum", i(f, "requireNum"), "mobile", mobile,
                "pics", split(s(f, "productPics")), "province", u.get("province"), "city", u.get("city"),
                "status", 1, "time", System.currentTimeMillis(), "sort", ++seq, "collectors", new LinkedHashSet<Integer>());
        putAll(r, f, "requireUnit", "memo", "voiceUrl");
        requires.put(i(r, "requireId"), r);
        return r;
    }

    /**
     * Requirements of one list type: "all" (open ones), "recommended" (open ones in the user's shop's main
     * business), "collect" (collected by the user) or "order" (quoted on by the user, last quoted first);
     * then keyword, category and property filters, paged.
     */
    private Map<String, Object> requireList(Map<String, String> p) {
        String type = s(p, "type");
        Integer userId = i(p, "userId");
        Map<String, Object> u = userId == null ? null : users.get(userId);
        Set<Object> business = new HashSet<>();
        if (u != null && shops.containsKey(i(u, "shopId"))) {
            categoryItems(s(shops.get(i(u, "shopId")), "categoryProps")).forEach(c -> business.add(c.get("categoryId")));
        }
        List<Map<String, Object>> list;
        if ("order".equals(type)) {
            list = listOf(where(sorted(orders.values()), o -> Objects.equals(o.get("userId"), userId)),
                    o -> requires.get(i(o, "requireId")));
        } else {
            list = where(sorted(requires.values()), r -> "collect".equals(type)
                    ? ((Set<Integer>) r.get("collectors")).contains(userId)
                    : i(r, "status") >= 1 && (!"recommended".equals(type) || business.contains(r.get("categoryId"))));
        }
        return ok("productRequires", listOf(page(where(list, r -> inCategory(i(r, "categoryId"), i(p, "categoryId"))
                && hasProps(s(r, "props"), s(p, "props")) && matches(s(p, "keyWord"), r, "requireName", "memo")), p),
                r -> requireItem(r, userId)));
    }

    /** A list row (also the base of the detail); orderId is the given user's quote on it (0 when none). */
    private Map<String, Object> requireItem(Map<String, Object> r, Integer userId) {
        Map<String, Object> mine = myOrder(r, userId);
        Map<String, Object> view = map("orders", ordersOf(r).size(), "postTime", time(l(r, "time")),
                "postTimeSpan", span(l(r, "time")), "requirePic", firstPic(r, "pics"), "productPic", firstPic(r, "pics"),
                "orderId", mine == null ? 0 : mine.get("orderId"),
                "categoryName", categories.get(i(r, "categoryId")).get("categoryName"),
                "props", groupProps(i(r, "categoryId"), s(r, "props")).stream()
                        .map(pr -> pr.get("propertyName") + ":" + pr.get("valuesName")).collect(Collectors.joining(" ")));
        return pick(view, r, "requireId", "requireName", "province", "city", "requireNum", "requireUnit", "voiceUrl",
                "status", "categoryId");
    }

    private Map<String, Object> requireDetail(Map<String, String> p) {
        Map<String, Object> r = requireById(i(p, "requireId"));
        Integer userId = i(p, "userId");
        Map<String, Object> buyer = userBase(users.get(i(r, "userId")));
        buyer.put("userMobile", r.get("mobile"));
        Map<String, Object> view = requireItem(r, userId);
        view.putAll(map("memo", r.get("memo"), "requirePics", String.join("|", (List<String>) r.get("pics")),
                "requireProps", groupProps(i(r, "categoryId"), s(r, "props")),
                "requireOrders", listOf(ordersOf(r), this::orderView), "userBase", buyer));
        return ok("requireBase", view, "isCollect", ((Set<Integer>) r.get("collectors")).contains(userId) ? 1 : 0,
                "orderId", view.get("orderId"));
    }

    private Map<String, Object> requireById(Integer requireId) {
        check(requireId != null && requires.containsKey(requireId), "采购信息不存在");
        return requires.get(requireId);
    }

    /** A seller's quote on a requirement: one per shop, never on one's own requirement. */
    private Map<String, Object> createOrder(Map<String, Object> sh, Map<String, Object> r, Map<String, ?> f) {
        check(!Objects.equals(r.get("userId"), sh.get("userId")), "不能对自己的采购接单");
        check(where(ordersOf(r), o -> Objects.equals(o.get("shopId"), sh.get("shopId"))).isEmpty(), "您已对此采购接单");
        Map<String, Object> o = map("orderId", nextId++, "requireId", r.get("requireId"), "userId", sh.get("userId"),
                "shopId", sh.get("shopId"), "time", System.currentTimeMillis());
        fillOrder(o, sh, f);
        orders.put(i(o, "orderId"), o);
        return o;
    }

    /** Checks and stores a quote's fields, with the shop title and picture the app sends. */
    private void fillOrder(Map<String, Object> o, Map<String, Object> sh, Map<String, ?> f) {
        check("IN".equals(s(f, "storeStatus")) || "BOOK".equals(s(f, "storeStatus")), "请选择货源状态");
        check(!split(s(f, "pics")).isEmpty(), "请至少选择一张图片");
        String price = s(f, "price") == null ? "0" : s(f, "price");
        check(price.matches("[0-9]+\\.?[0-9]*"), "请输入正确的价格");
        check(s(f, "priceUnit") != null, "请选择价格单位");
        putAll(o, f, "storeStatus", "priceUnit", "memo");
        o.putAll(map("pics", String.join("|", split(s(f, "pics"))), "price", price,
                "shopTitle", s(f, "shopTitle"), "shopPic", s(f, "shopPic"),
                "shopTel", sh.get("shopTel"), "sort", ++seq));
    }

    private Map<String, Object> updateOrder(Map<String, String> p) {
        Map<String, Object> o = ownOrder(p, i(p, "orderId"));
        check(Objects.equals(o.get("shopId"), i(p, "shopId")), "无权操作此订单");
        fillOrder(o, shops.get(i(o, "shopId")), p);
        return ok();
    }

    /** The quote with this id, which must be the user's own. */
    private Map<String, Object> ownOrder(Map<String, String> p, Integer orderId) {
        Map<String, Object> o = orderId == null ? null : orders.get(orderId);
        check(o != null, "订单不存在");
        check(Objects.equals(o.get("userId"), i(p, "userId")), "无权操作此订单");
        return o;
    }

    private Map<String, Object> orderView(Map<String, Object> o) {
        Map<String, Object> view = new LinkedHashMap<>(o);
        view.remove("sort");
        view.put("postTime", time(l(view.remove("time"))));
        return view;
    }

    /** The quotes on a requirement, newest first. */
    private List<Map<String, Object>> ordersOf(Map<String, Object> r) {
        List<Map<String, Object>> out = where(orders.values(), o -> Objects.equals(o.get("requireId"), r.get("requireId")));
        Collections.reverse(out);
        return out;
    }

    private Map<String, Object> myOrder(Map<String, Object> r, Integer userId) {
        return ordersOf(r).stream().filter(o -> Objects.equals(o.get("userId"), userId)).findFirst().orElse(null);
    }

    /* ============ categories and properties ============= */

    private Map<String, Object> category(Integer id) {
        check(id != null && categories.containsKey(id), "类别不存在");
        return categories.get(id);
    }

    private Map<String, Object> property(Object id) {
        return properties.get(num(String.valueOf(id)));
    }

    /** A category with either all its properties and values, or only those chosen in props. */
    private Map<String, Object> categoryItem(Map<String, Object> c, String props, boolean all) {
        return map("categoryId", c.get("categoryId"), "categoryName", c.get("categoryName"), "props", !all
                ? groupProps(i(c, "categoryId"), props) : listOf((List<Object>) c.get("props"), id -> map("propertyId",
                property(id).get("propertyId"), "propertyName", property(id).get("propertyName"), "values", property(id).get("values"))));
    }

    /** Keeps the "propertyId:keyId" pairs that belong to the category, without repeats, joined by "|". */
    private String props(Integer categoryId, String raw) {
        Set<String> kept = new LinkedHashSet<>();
        List<Object> allowed = (List<Object>) categories.get(categoryId).get("props");
        for (String pair : split(raw)) {
            String[] pk = pair.split(":");
            Map<String, Object> pr = pk.length == 2 ? property(pk[0]) : null;
            if (pr != null && allowed.contains(pr.get("propertyId")) && ((List<Map<String, Object>>) pr.get("values"))
                    .stream().anyMatch(v -> Objects.equals(v.get("keyId"), num(pk[1])))) {
                kept.add(pr.get("propertyId") + ":" + num(pk[1]));
            }
        }
        return String.join("|", kept);
    }

    /** The chosen values grouped by property, in the category's property order. */
    private List<Map<String, Object>> groupProps(Integer categoryId, String props) {
        List<String> pairs = split(props);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object id : (List<Object>) categories.get(categoryId).get("props")) {
            Map<String, Object> pr = property(id);
            List<Map<String, Object>> values = where((List<Map<String, Object>>) pr.get("values"),
                    v -> pairs.contains(id + ":" + v.get("keyId")));
            if (!values.isEmpty()) {
                out.add(map("propertyId", pr.get("propertyId"), "propertyName", pr.get("propertyName"), "valuesName",
                        values.stream().map(v -> s(v, "keyName")).collect(Collectors.joining("、")), "values", values));
            }
        }
        return out;
    }

    /** Keeps the "categoryId:propertyId:keyId" triples of a main business that name real values. */
    private String mainBusiness(String raw) {
        Set<String> kept = new LinkedHashSet<>();
        for (String t : split(raw)) {
            String[] cpk = t.split(":");
            Integer c = cpk.length == 3 ? num(cpk[0]) : null;
            if (c != null && categories.containsKey(c) && !props(c, cpk[1] + ":" + cpk[2]).isEmpty()) {
                kept.add(c + ":" + props(c, cpk[1] + ":" + cpk[2]));
            }
        }
        return String.join("|", kept);
    }

    /** The categories of a main business, each with its chosen values. */
    private List<Map<String, Object>> categoryItems(String mainBusiness) {
        Map<Integer, List<String>> byCategory = new LinkedHashMap<>();
        for (String t : split(mainBusiness)) {
            String[] cpk = t.split(":");
            byCategory.computeIfAbsent(num(cpk[0]), k -> new ArrayList<>()).add(cpk[1] + ":" + cpk[2]);
        }
        return listOf(byCategory.entrySet(), e -> categoryItem(categories.get(e.getKey()), String.join("|", e.getValue()), false));
    }

    /** True when no category is asked for, or the item is in it or in one of its sub-categories. */
    private boolean inCategory(int itemCategory, Integer wanted) {
        return wanted == null || wanted == 0 || itemCategory == wanted
                || Objects.equals(categories.get(itemCategory).get("categoryParentId"), wanted);
    }

    /** True when, for every property asked for, the item has one of the asked values. */
    private static boolean hasProps(String itemProps, String wanted) {
        List<String> have = split(itemProps);
        Map<String, Boolean> byProperty = new HashMap<>();
        for (String pair : split(wanted)) {
            byProperty.merge(pair.split(":")[0], have.contains(pair), Boolean::logicalOr);
        }
        return !byProperty.containsValue(Boolean.FALSE);
    }

    private static boolean matches(String keyWord, Map<String, Object> item, String... fields) {
        return keyWord == null || Arrays.stream(fields).anyMatch(f -> str(item, f).contains(keyWord));
    }

    /* ============ seed ============= */

    /** Loads backend/seed.json, generating its pictures and voice notes as stored files. */
    private void seed() throws IOException {
        InputStream in = Backend.class.getResourceAsStream("/backend/seed.json");
        Map<String, Object> seed;
        try (InputStream from = in != null ? in : new FileInputStream(new File("stubs/backend/resources/backend/seed.json"))) {
            seed = JSON.readValue(from, Map.class);
        }
        for (Map<String, Object> pr : (List<Map<String, Object>>) seed.get("properties")) {
            properties.put(i(pr, "propertyId"), pr);
        }
        for (Map<String, Object> c : (List<Map<String, Object>>) seed.get("categories")) {
            c.put("categoryIcon", seedPic(s(c, "icon")));
            categories.put(i(c, "categoryId"), c);
        }
        units.addAll((List<String>) seed.get("units"));
        hotWords.putAll((Map<String, List<String>>) seed.get("hotWords"));
        List<Map<String, Object>> seeded = new ArrayList<>();
        for (Map<String, Object> su : (List<Map<String, Object>>) seed.get("users")) {
            Map<String, Object> u = newUser(s(su, "phone"), s(su, "pwd"), Boolean.TRUE.equals(su.get("saler")));
            putAll(u, su, "nickName", "company", "province", "city", "county");
            for (Map<String, Object> r : (List<Map<String, Object>>) su.getOrDefault("requires", new ArrayList<>())) {
                r.put("productPics", seedPics(r.get("pics")));
                if (Boolean.TRUE.equals(r.get("voice"))) {
                    r.put("voiceUrl", store("seed-voice-" + (++seq) + ".wav", "audio/wav", Media.silentWav(300)));
                }
                seeded.add(createRequire(u, r));
            }
            Map<String, Object> f = (Map<String, Object>) su.get("shop");
            if (f != null) {
                f.put("shopPic", seedPic(s(f, "pic")));
                Map<String, Object> sh = createShop(u, f);
                for (String url : split(seedPics(f.get("pics")))) {
                    ((List<Map<String, Object>>) sh.get("pics")).add(map("picId", nextId++, "shopPicUrl", url));
                }
                for (Map<String, Object> g : (List<Map<String, Object>>) f.get("goods")) {
                    g.put("productPics", seedPics(g.get("pics")));
                    createProduct(sh, g);
                }
                for (Map<String, Object> q : (List<Map<String, Object>>) f.getOrDefault("quotes", new ArrayList<>())) {
                    q.put("pics", seedPics(q.get("pics")));
                    pick(q, sh, "shopTitle", "shopPic");
                    createOrder(sh, seeded.get(i(q, "require")), q);
                }
            }
        }
    }

    private String seedPics(Object colours) {
        return colours == null ? "" : ((List<Object>) colours).stream().map(c -> seedPic(String.valueOf(c))).collect(Collectors.joining("|"));
    }

    private String seedPic(String colour) {
        return colour == null ? "" : store("seed-" + (++seq) + ".jpg", "image/jpeg", Media.solidJpeg(colour));
    }

    private String store(String key, String type, byte[] data) {
        files.put(key, new Media.Part(type, data));
        return base + "file/" + key;
    }

    /* ============ small helpers ============= */

    /** The file key in a URL ".../file/<key>" (the app puts one more "/" after the domain), or the key itself. */
    private static String keyOf(String url) {
        int at = url == null ? -1 : url.indexOf("/file/");
        return (url == null ? "" : at >= 0 ? url.substring(at + 6) : url).replaceAll("^/+", "");
    }

    private static String firstPic(Map<String, Object> item, String field) {
        Object pics = item.get(field);
        List<String> list = pics instanceof List ? (List<String>) pics : split((String) pics);
        return list.isEmpty() ? "" : list.get(0);
    }

    private static List<String> split(String joined) {
        List<String> out = new ArrayList<>();
        for (String s : joined == null ? new String[0] : joined.split("\\|")) {
            if (!s.trim().isEmpty()) {
                out.add(s.trim());
            }
        }
        return out;
    }

    private static <T, R> List<R> listOf(Collection<T> items, Function<T, R> view) {
        return items.stream().map(view).collect(Collectors.toList());
    }

    private static <T> List<T> where(Collection<T> items, Predicate<T> test) {
        return items.stream().filter(test).collect(Collectors.toList());
    }

    /** Items with a "sort" stamp, the latest stamped first. */
    private static List<Map<String, Object>> sorted(Collection<Map<String, Object>> items) {
        return items.stream().sorted((a, b) -> Long.compare(l(b.get("sort")), l(a.get("sort")))).collect(Collectors.toList());
    }

    /** One page of a list: "page" counts from 1, "pageSize" defaults to 20. */
    private static <T> List<T> page(List<T> all, Map<String, String> p) {
        int page = Math.max(1, i(p, "page") == null ? 1 : i(p, "page"));
        int size = i(p, "pageSize") == null || i(p, "pageSize") <= 0 ? 20 : i(p, "pageSize");
        int from = Math.min(all.size(), (page - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }

    private static String span(long millis) {
        long minutes = (System.currentTimeMillis() - millis) / 60000;
        return minutes < 1 ? "刚刚" : minutes < 60 ? minutes + "分钟前"
                : minutes < 1440 ? minutes / 60 + "小时前" : minutes / 1440 + "天前";
    }

    private static void check(boolean ok, String msg) {
        if (!ok) {
            throw new Refusal(0, msg);
        }
    }

    private static Map<String, Object> ok(Object... kv) {
        Map<String, Object> m = map("code", 1, "msg", "成功");
        m.putAll(map(kv));
        return m;
    }

    /** The reply of a call whose change is made by its argument. */
    private static Map<String, Object> done(Object changed) {
        return ok();
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int k = 0; k + 1 < kv.length; k += 2) {
            m.put((String) kv[k], kv[k + 1]);
        }
        return m;
    }

    /** Copies fields as they are; answers the target. */
    private static Map<String, Object> pick(Map<String, Object> to, Map<String, Object> from, String... keys) {
        for (String k : keys) {
            to.put(k, from.get(k));
        }
        return to;
    }

    /** Copies fields as text ("" when missing). */
    private static void putAll(Map<String, Object> to, Map<String, ?> from, String... keys) {
        for (String k : keys) {
            to.put(k, str(from, k));
        }
    }

    /** A value as text: null when missing, blank or "null". */
    private static String s(Map<String, ?> m, String k) {
        Object v = m.get(k);
        String t = v == null ? "" : v.toString().trim();
        return t.isEmpty() || t.equals("null") ? null : t;
    }

    private static String str(Map<String, ?> m, String k) {
        return s(m, k) == null ? "" : s(m, k);
    }

    private static Integer i(Map<String, ?> m, String k) {
        return num(s(m, k));
    }

    private static long l(Object v) {
        return v == null ? 0 : Long.parseLong(v.toString());
    }

    private static long l(Map<String, ?> m, String k) {
        return l(m.get(k));
    }

    private static double d(Map<String, ?> m, String k) {
        try {
            return s(m, k) == null ? 0 : Double.parseDouble(s(m, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static Integer num(String t) {
        try {
            return t == null ? null : Integer.valueOf(t.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static Map<String, Object> copy(Map<String, Object> m) {
        Map<String, Object> c = new LinkedHashMap<>(m);
        c.replaceAll((k, v) -> v instanceof Collection ? new ArrayList<Object>((Collection<?>) v) : v);
        return c;
    }

    private static List<Map<String, Object>> copies(Collection<Map<String, Object>> items) {
        return listOf(items, Backend::copy);
    }
}
