/*
 * A small working replacement for the app's shop server, which can't be had (see README).
 * It answers every endpoint that HomeApi, BizApi and CustomerApi call, on 127.0.0.1, from
 * state it keeps in memory, seeded from seed.json beside this file. Every request is a
 * form POST; every answer is {status, msg, data}, status 0 on success; the customer is the one
 * whose uuid the Cookie header carries. GET /img/... serves a placeholder PNG for each image URL,
 * GET /download/zsgandroid-<version>.apk a placeholder file for the update download.
 * start() runs it once per JVM and points the app at it through the system property zsg.api.
 */
package shopserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class ShopServer implements HttpHandler {
    /** The setting BaseApi reads: the base URL of the API, http://127.0.0.1:port/api. */
    public static final String PROPERTY = "zsg.api";
    /** Where the last verify code of each telephone is kept, readable from any class loader. */
    private static final String CODE_PROPERTY = "zsg.api.verify_code.";
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final int PAGE_SIZE = 10;
    private static final long HOUR = 3600 * 1000L;
    private static final String[] ORDER_STATUS = {"待付款", "已支付", "退款申请中", "已退款", "退款失败", "已完成", "已评价", "已关闭"};
    private static final String[] PAY_METHODS = {"", "余额", "支付宝", "微信"};

    /** The replacement this JVM runs, for the tests' own calls. */
    private static ShopServer running;

    private final String host;
    private final JsonObject seed;
    private final Map<String, JsonObject> shops = new LinkedHashMap<>();
    private final Map<String, JsonObject> products = new LinkedHashMap<>();
    /** Top and child categories by guid; a child knows its parent. */
    private final Map<String, JsonObject> categories = new HashMap<>();
    private final Map<String, String> verifyCodes = new HashMap<>();
    private final List<JsonObject> customers = new ArrayList<>();
    private final Random random = new SecureRandom();
    private String msg;
    private int orderSeq;

    /**
     * Starts the replacement unless this JVM already has one (the property is set), and sets the
     * property before the app's classes load. Safe from several class loaders: the property and
     * the lock are the JVM's own.
     */
    public static String start() {
        synchronized (System.getProperties()) {
            String base = System.getProperty(PROPERTY);
            if (base != null) {
                return base;
            }
            try {
                HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
                String host = "http://127.0.0.1:" + server.getAddress().getPort();
                running = new ShopServer(host);
                server.createContext("/", running);
                server.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "shopserver");
                    t.setDaemon(true);
                    return t;
                }));
                // started from a daemon thread, whose daemon status its dispatcher thread takes
                // on: the replacement does not keep the JVM alive once the app is done
                Thread starter = new Thread(server::start);
                starter.setDaemon(true);
                starter.start();
                starter.join();
                base = host + "/api";
                System.setProperty(PROPERTY, base);
                System.out.println("[shopserver] " + base);
                return base;
            } catch (IOException | InterruptedException e) {
                throw new IllegalStateException("shop server replacement did not start", e);
            }
        }
    }

    /** The verify code last "sent" to this telephone, or null. */
    public static String lastVerifyCode(String telephone) {
        return System.getProperty(CODE_PROPERTY + telephone);
    }

    /**
     * A recharge of the customer's balance, as the payment service that is not rebuilt would report
     * it: for a test's own call only (the app's own recharge is paid on the site).
     */
    public static void recharge(String telephone, double value) {
        synchronized (running) {
            JsonObject c = running.customer(telephone);
            c.addProperty("balance", round(num(c, "balance") + value));
            prepend(c.getAsJsonArray("trace"), json("type", 1, "value", value, "createdTime", time(now())));
        }
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        Thread.currentThread().join();
    }

    private ShopServer(String host) throws IOException {
        this.host = host;
        try (InputStream in = ShopServer.class.getResourceAsStream("seed.json")) {
            seed = JsonParser.parseReader(new InputStreamReader(in, UTF8)).getAsJsonObject();
        }
        for (JsonObject s : list(seed, "shops")) {
            s.addProperty("id", shops.size() + 1);
            shops.put(str(s, "guid"), s);
        }
        for (JsonObject q : list(seed, "products")) {
            q.addProperty("id", products.size() + 1);
            products.put(str(q, "productNo"), q);
        }
        for (JsonObject top : list(seed, "categories")) {
            categories.put(str(top, "guid"), top);
            for (JsonObject child : list(top, "childCategorys")) {
                child.addProperty("parent", str(top, "guid"));
                categories.put(str(child, "guid"), child);
            }
        }
        for (JsonObject c : list(seed, "customers")) {
            customers.add(c);
            for (JsonObject o : list(c, "orders")) {
                o.addProperty("id", ++orderSeq);
            }
        }
    }

    /** A wrong request: its message is what the app shows. */
    private static class Fail extends RuntimeException {
        Fail(String message) {
            super(message);
        }
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/img/")) {
                send(ex, 200, "image/png", png(path));
                return;
            }
            if (path.equals("/download/zsgandroid-" + str(seed, "androidVersion") + ".apk")) {
                // the current version's package, as initconfig names it: a placeholder file
                send(ex, 200, "application/vnd.android.package-archive", ("zsgandroid " + str(seed, "androidVersion")).getBytes(UTF8));
                return;
            }
            if (!path.startsWith("/api/")) {
                send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(UTF8));
                return;
            }
            Map<String, String> params = form(ex);
            String uuid = cookie(ex.getRequestHeaders().getFirst("Cookie"), "uuid");
            JsonObject answer;
            byte[] body;
            synchronized (this) {
                try {
                    msg = "成功";
                    JsonObject data = api(path.substring(4), params, uuid);
                    answer = json("status", 0, "msg", msg, "data", data);
                } catch (Fail f) {
                    answer = json("status", 1, "msg", f.getMessage());
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    answer = json("status", 1, "msg", "服务器繁忙，请稍后再试");
                }
                body = GSON.toJson(answer).getBytes(UTF8);
            }
            send(ex, 200, "application/json; charset=utf-8", body);
        } finally {
            ex.close();
        }
    }

    private JsonObject api(String path, Map<String, String> p, String uuid) {
        switch (path) {
            case "/home/initconfig/": return initConfig(p);
            case "/home/location/getarea/": return areaByLocation(p);
            case "/v2/home/page_native/": return pageNative(p);
            case "/home/verify_code/": return verifyCode(p);
            case "/customer/register/": return register(p, false);
            case "/customer/forgetpassword/": return register(p, true);
            case "/customer/login/": return login(p);
            case "/customer/info/": return json("customer", customerJson(me(uuid)));
            case "/product/info/": return productInfo(p);
            case "/product/category/list/": return categoryProducts(p);
            case "/product/shop/customcategory/": return customCategoryProducts(p);
            case "/product/eval/list/": return evaluations(p, false);
            case "/shop/product/eval/list/": return evaluations(p, true);
            case "/shop/info/": return shopInfo(p);
            case "/home/search/": return search(p);
            case "/product/killlist/": return killList(p);
            case "/product/cart/add/light/": return cartAdd(me(uuid), p);
            case "/product/cart/remove/": return cartRemove(me(uuid), p);
            case "/product/cart/info/": return cartInfo(me(uuid));
            case "/order/new/": return newOrder(me(uuid), p);
            case "/order/list/": return orderList(me(uuid), p);
            case "/order/refund/request/": return refund(me(uuid), p);
            case "/order/refund/withdraw/": return withdraw(me(uuid), p);
            case "/balance/trace/": return balanceTrace(me(uuid), p);
            case "/pin/order/list/": return pinOrders(me(uuid), p);
            case "/message/list/": return paged("message_list", list(me(uuid), "messages"), p);
            case "/customeraddress/list/": return json("address_list", me(uuid).get("addresses"));
            default: throw new Fail("接口不存在");
        }
    }

    // ---- home: config, area, native pages --------------------------------------------------

    private JsonObject initConfig(Map<String, String> p) {
        location(p, "lat");
        location(p, "lng");
        JsonArray areas = new JsonArray();
        for (JsonObject a : list(seed, "areas")) {
            areas.add(areaJson(a));
        }
        return json("area_list", areas, "hotword_list", seed.get("hotwords"), "service_phone", seed.get("servicePhone"),
                "android.version", seed.get("androidVersion"),
                "android.url", host + "/download/zsgandroid-" + str(seed, "androidVersion") + ".apk");
    }

    /** The nearest area within 150 km of the position; the first area when there is no fix. */
    private JsonObject areaByLocation(Map<String, String> p) {
        double lat = location(p, "lat");
        double lng = location(p, "lng");
        JsonObject best = null;
        double bestKm = 150;
        for (JsonObject a : list(seed, "areas")) {
            if (lat <= 0 || lng <= 0) {
                best = a;
                break;
            }
            double km = distance(lat, lng, num(a, "lat"), num(a, "lng"));
            if (km < bestKm) {
                best = a;
                bestKm = km;
            }
        }
        if (best == null) {
            throw new Fail("当前位置暂未开通服务");
        }
        return json("area", areaJson(best));
    }

    private JsonObject areaJson(JsonObject a) {
        return json("id", a.get("id"), "name", a.get("name"),
                "adImageUrl", a.has("adImage") ? img(str(a, "adImage")) : "",
                "adActionJson", a.has("adAction") ? GSON.toJson(a.get("adAction")) : "");
    }

    /** A page by guid ("" is the home page); its product block carries the first page of products. */
    private JsonObject pageNative(Map<String, String> p) {
        String guid = p.getOrDefault("page_native_guid", "").isEmpty() ? "home" : p.get("page_native_guid");
        JsonObject page = seed.getAsJsonObject("pages").getAsJsonObject(guid);
        if (page == null) {
            throw new Fail("页面不存在");
        }
        final double lat = location(p, "lat");
        final double lng = location(p, "lng");
        JsonArray elements = new JsonArray();
        String orderStr = "";
        for (JsonObject element : list(page, "elements")) {
            JsonObject el = element.deepCopy();
            if (el.has("image")) {
                el.addProperty("image", img(str(el, "image")));
            }
            if (el.has("action")) {
                el.addProperty("actionJson", GSON.toJson(el.remove("action")));
            }
            if (el.has("shopList")) {
                List<JsonObject> list = new ArrayList<>();
                for (JsonElement g : el.getAsJsonArray("shopList")) {
                    list.add(shop(g.getAsString()));
                }
                if (lat > 0 && lng > 0) {
                    Collections.sort(list, Comparator.comparingDouble(s -> distance(lat, lng, num(s, "lat"), num(s, "lng"))));
                }
                JsonArray shopList = new JsonArray();
                for (JsonObject s : list) {
                    shopList.add(shopJson(s));
                }
                el.add("shopList", shopList);
            }
            if (el.has("productCategoryGuid")) {
                boolean pin = el.get("isPinProduct").getAsBoolean();
                List<JsonElement> all = query("", str(el, "productCategoryGuid"), pin, null, pin ? 1 : 5, lat, lng);
                List<JsonElement> first = all.subList(0, Math.min(PAGE_SIZE, all.size()));
                el.add("productList", array(first));
                orderStr = String.valueOf(first.size());
            }
            elements.add(el);
        }
        return json("page_native", json("title", page.get("title"), "pageElements", elements), "order_str", orderStr);
    }

    // ---- customers ------------------------------------------------------------------------

    private JsonObject verifyCode(Map<String, String> p) {
        String telephone = telephone(p);
        String type = p.getOrDefault("type", "");
        if (!type.equals("1") && !type.equals("2")) {
            throw new Fail("验证码类型不正确");
        }
        if (type.equals("1") && customer(telephone) != null) {
            throw new Fail("该手机号已注册");
        }
        if (type.equals("2") && customer(telephone) == null) {
            throw new Fail("该手机号未注册");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        verifyCodes.put(type + ":" + telephone, code);
        System.setProperty(CODE_PROPERTY + telephone, code);
        System.out.println("[shopserver] 验证码 " + telephone + " (type " + type + "): " + code);
        msg = "验证码已发送";
        return new JsonObject();
    }

    /** Register (type 1 code) or reset the password (type 2 code); either logs the customer in. */
    private JsonObject register(Map<String, String> p, boolean reset) {
        String telephone = telephone(p);
        String code = need(p, "verify_code", "请输入验证码");
        String password = need(p, "password", "请输入密码");
        JsonObject c = customer(telephone);
        if (!reset && c != null) {
            throw new Fail("该手机号已注册");
        }
        if (reset && c == null) {
            throw new Fail("该手机号未注册");
        }
        String key = (reset ? "2:" : "1:") + telephone;
        if (!verifyCodes.containsKey(key)) {
            throw new Fail("请先获取验证码");
        }
        if (!verifyCodes.get(key).equals(code)) {
            throw new Fail("验证码错误");
        }
        if (password.length() < 6) {
            throw new Fail("密码不能少于6位");
        }
        verifyCodes.remove(key);
        if (c == null) {
            c = json("telephone", telephone, "username", "用户" + telephone.substring(7), "balance", 0,
                    "uuid", Long.toHexString(random.nextLong() & Long.MAX_VALUE));
            for (String k : new String[] {"addresses", "cart", "orders", "trace", "pinOrders", "messages"}) {
                c.add(k, new JsonArray());
            }
            customers.add(c);
            message(c, "欢迎注册，开始您的购物之旅吧！");
        }
        c.addProperty("password", password);
        msg = reset ? "密码已重置" : "注册成功";
        return json("customer", customerJson(c));
    }

    private JsonObject login(Map<String, String> p) {
        String telephone = need(p, "telephone", "请输入手机号");
        String password = need(p, "password", "请输入密码");
        JsonObject c = customer(telephone);
        if (c == null) {
            throw new Fail("该手机号未注册");
        }
        if (!str(c, "password").equals(password)) {
            throw new Fail("密码错误");
        }
        msg = "登录成功";
        return json("customer", customerJson(c));
    }

    private JsonObject customer(String telephone) {
        for (JsonObject c : customers) {
            if (str(c, "telephone").equals(telephone)) {
                return c;
            }
        }
        return null;
    }

    private JsonObject me(String uuid) {
        for (JsonObject c : customers) {
            if (str(c, "uuid").equals(uuid)) {
                return c;
            }
        }
        throw new Fail("请先登录");
    }

    private static JsonObject customerJson(JsonObject c) {
        return json("uuid", c.get("uuid"), "username", c.get("username"), "telephone", c.get("telephone"),
                "balance", c.get("balance"));
    }

    private void message(JsonObject c, String content) {
        prepend(c.getAsJsonArray("messages"), json("content", content, "createdTime", time(now())));
    }

    // ---- catalogue ------------------------------------------------------------------------

    private JsonObject productInfo(Map<String, String> p) {
        JsonObject product = product(need(p, "product_no", "商品不存在"));
        List<JsonObject> similar = new ArrayList<>();
        for (JsonObject q : products.values()) {
            if (q != product && (str(q, "shop").equals(str(product, "shop")) || str(q, "category").equals(str(product, "category")))) {
                similar.add(q);
            }
        }
        Collections.sort(similar, Comparator.comparingInt(q -> -q.get("boughtNo").getAsInt()));
        JsonArray recommended = new JsonArray();
        for (JsonObject q : similar.subList(0, Math.min(6, similar.size()))) {
            recommended.add(productJson(q));
        }
        JsonObject json = productJson(product);
        JsonArray evals = new JsonArray();
        for (JsonObject e : evaluations(product, null)) {
            if (evals.size() < 3) {
                evals.add(evalJson(e, false));
            }
        }
        json.add("productEvals", evals);
        return json("product", json, "product_recmd_list", recommended);
    }

    private JsonObject categoryProducts(Map<String, String> p) {
        int orderType = integer(p.getOrDefault("order_type", "1"), "排序方式不正确");
        return paged("product_list", query(p.getOrDefault("shop_guid", ""), p.getOrDefault("category_guid", ""),
                "1".equals(p.get("is_pin")), null, orderType, location(p, "lat"), location(p, "lng")), p);
    }

    private JsonObject customCategoryProducts(Map<String, String> p) {
        JsonObject shop = shop(need(p, "shop_guid", "店铺不存在"));
        int id = integer(need(p, "custom_category_id", "分类不存在"), "分类不存在");
        boolean known = false;
        for (JsonObject c : list(shop, "customCategories")) {
            known |= c.get("id").getAsInt() == id;
        }
        if (!known) {
            throw new Fail("分类不存在");
        }
        List<JsonElement> list = new ArrayList<>();
        for (JsonObject q : products.values()) {
            if (str(q, "shop").equals(str(shop, "guid")) && q.get("customCategoryId").getAsInt() == id) {
                list.add(productJson(q));
            }
        }
        return paged("product_list", list, p);
    }

    /**
     * The products of a shop and/or a category (top or child), pin products only when asked,
     * matching a search key when given, sorted by order_type: 1 as listed, 2 best selling,
     * 3 price up, 4 price down, 5 nearest first (as listed without a position).
     */
    private List<JsonElement> query(String shopGuid, String categoryGuid, boolean pinOnly, String key,
            int orderType, final double lat, final double lng) {
        if (!shopGuid.isEmpty()) {
            shop(shopGuid);
        }
        if (!categoryGuid.isEmpty() && !categories.containsKey(categoryGuid)) {
            throw new Fail("分类不存在");
        }
        if (orderType < 1 || orderType > 5) {
            throw new Fail("排序方式不正确");
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject q : products.values()) {
            JsonObject category = categories.get(str(q, "category"));
            if ((shopGuid.isEmpty() || str(q, "shop").equals(shopGuid))
                    && (categoryGuid.isEmpty() || str(category, "guid").equals(categoryGuid) || str(category, "parent").equals(categoryGuid))
                    && (!pinOnly || q.has("pin"))
                    && (key == null || (str(q, "name") + str(q, "spec") + str(q, "brand")).contains(key))) {
                found.add(q);
            }
        }
        if (orderType == 2) {
            Collections.sort(found, Comparator.comparingInt(q -> -q.get("boughtNo").getAsInt()));
        } else if (orderType == 3 || orderType == 4) {
            Collections.sort(found, Comparator.comparingDouble(q -> price(q, null)));
            if (orderType == 4) {
                Collections.reverse(found);
            }
        } else if (orderType == 5 && lat > 0 && lng > 0) {
            Collections.sort(found, Comparator.comparingDouble(q -> {
                JsonObject s = shops.get(str(q, "shop"));
                return distance(lat, lng, num(s, "lat"), num(s, "lng"));
            }));
        }
        List<JsonElement> list = new ArrayList<>();
        for (JsonObject q : found) {
            list.add(productJson(q));
        }
        return list;
    }

    /** The evaluations of a product (ProductEval) or of a shop's products (Evaluate). */
    private JsonObject evaluations(Map<String, String> p, boolean ofShop) {
        JsonObject product = ofShop ? null : product(need(p, "product_no", "商品不存在"));
        JsonObject shop = ofShop ? shop(need(p, "shop_guid", "店铺不存在")) : null;
        List<JsonElement> list = new ArrayList<>();
        for (JsonObject e : evaluations(product, shop)) {
            list.add(evalJson(e, ofShop));
        }
        return paged("product_eval_list", list, p);
    }

    /** The evaluations of a product or of a shop's products, newest first. */
    private List<JsonObject> evaluations(JsonObject product, JsonObject shop) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject e : list(seed, "evaluations")) {
            JsonObject q = products.get(str(e, "productNo"));
            if (q == product || (shop != null && str(q, "shop").equals(str(shop, "guid")))) {
                list.add(e);
            }
        }
        return list;
    }

    private JsonObject evalJson(JsonObject e, boolean withProduct) {
        JsonObject c = customer(str(e, "telephone"));
        JsonObject o = json("content", e.get("content"), "createdTime", e.get("createdTime"), "points", e.get("points"),
                "customer", json("username", c.get("username"), "telephone", c.get("telephone")));
        if (withProduct) {
            o.add("deliverTime", e.get("deliverTime"));
            o.add("product", productJson(products.get(str(e, "productNo"))));
        }
        return o;
    }

    /** A shop with the categories of its products, grouped under their top category. */
    private JsonObject shopInfo(Map<String, String> p) {
        JsonObject shop = shop(need(p, "shop_guid", "店铺不存在"));
        List<String> used = new ArrayList<>();
        for (JsonObject q : products.values()) {
            if (str(q, "shop").equals(str(shop, "guid"))) {
                used.add(str(q, "category"));
            }
        }
        JsonArray categoryList = new JsonArray();
        for (JsonObject top : list(seed, "categories")) {
            JsonArray children = new JsonArray();
            for (JsonObject child : list(top, "childCategorys")) {
                if (used.contains(str(child, "guid"))) {
                    children.add(json("guid", child.get("guid"), "name", child.get("name")));
                }
            }
            if (children.size() > 0) {
                categoryList.add(json("guid", top.get("guid"), "name", top.get("name"), "childCategorys", children));
            }
        }
        return json("shop", shopJson(shop), "category_list", categoryList, "custom_category_list", shop.get("customCategories"));
    }

    /** Shops whose name, note or address holds the key (first page only), and matching products. */
    private JsonObject search(Map<String, String> p) {
        String key = p.getOrDefault("key", "").trim();
        if (key.isEmpty()) {
            throw new Fail("请输入搜索关键词");
        }
        int orderType = integer(p.getOrDefault("order_type", "1"), "排序方式不正确");
        if (orderType > 4) {
            throw new Fail("排序方式不正确");
        }
        JsonObject data = paged("product_list", query("", "", false, key, orderType, -1, -1), p);
        JsonArray shopList = new JsonArray();
        if (cursor(p) == 0) {
            for (JsonObject s : shops.values()) {
                if ((str(s, "name") + str(s, "note") + str(s, "location")).contains(key)) {
                    shopList.add(shopJson(s));
                }
            }
        }
        data.add("shop_list", shopList);
        return data;
    }

    // ---- flash sale ------------------------------------------------------------------------

    /** Four two-hour sessions around the clock: 0 running now, 1 and 2 coming, 3 ended. */
    private static long[] sessionStarts(long now) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(now);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        long h = c.getTimeInMillis();
        return new long[] {h - HOUR, h + HOUR, h + 3 * HOUR, h - 3 * HOUR};
    }

    /**
     * The sessions, each with its interval: the seconds to its start (coming), to its end
     * (running) or since its end (ended); and the products of the session asked for (by
     * from_time and date; the first one when both are empty) at their flash-sale price.
     */
    private JsonObject killList(Map<String, String> p) {
        long now = now();
        long[] starts = sessionStarts(now);
        String fromTime = p.getOrDefault("from_time", "");
        String date = p.getOrDefault("date", "");
        int session = fromTime.isEmpty() && date.isEmpty() ? 0 : -1;
        JsonArray times = new JsonArray();
        for (int i = 0; i < starts.length; i++) {
            long end = starts[i] + 2 * HOUR;
            int status = now < starts[i] ? 0 : now < end ? 1 : 2;
            long interval = status == 0 ? starts[i] - now : status == 1 ? end - now : now - end;
            JsonObject t = json("fromTime", new SimpleDateFormat("HH:mm:ss").format(new Date(starts[i])),
                    "date", new SimpleDateFormat("yyyy-MM-dd").format(new Date(starts[i])),
                    "status", status, "interval", (int) ((interval + 999) / 1000));
            times.add(t);
            if (str(t, "fromTime").equals(fromTime) && str(t, "date").equals(date)) {
                session = i;
            }
        }
        if (session < 0 && !(fromTime.matches("\\d\\d:\\d\\d:\\d\\d") && date.matches("\\d{4}-\\d\\d-\\d\\d"))) {
            throw new Fail("秒杀场次不正确");
        }
        List<JsonElement> list = new ArrayList<>();
        for (JsonObject q : products.values()) {
            if (q.has("kill") && q.getAsJsonObject("kill").get("slot").getAsInt() == session) {
                JsonObject json = productJson(q);
                json.add("price", q.getAsJsonObject("kill").get("price"));
                list.add(json);
            }
        }
        JsonObject data = paged("killproduct_list", list, p);
        data.add("time_list", times);
        return data;
    }

    // ---- cart and orders -------------------------------------------------------------------

    private JsonObject cartAdd(JsonObject c, Map<String, String> p) {
        JsonObject product = product(need(p, "product_no", "商品不存在"));
        int num = integer(p.getOrDefault("num", "1"), "购买数量不正确");
        if (num <= 0) {
            throw new Fail("购买数量不正确");
        }
        JsonObject variant = variant(product, p.get("product_variant_id"));
        int variantId = variant == null ? 0 : variant.get("id").getAsInt();
        JsonObject line = cartLine(c, str(product, "productNo"), variantId);
        int total = num + (line == null ? 0 : line.get("num").getAsInt());
        checkStock(product, variant, total);
        if (line == null) {
            line = json("productNo", str(product, "productNo"), "variantId", variantId);
            c.getAsJsonArray("cart").add(line);
        }
        line.addProperty("num", total);
        int shopNum = 0;
        for (JsonObject l : list(c, "cart")) {
            if (str(products.get(str(l, "productNo")), "shop").equals(str(product, "shop"))) {
                shopNum += l.get("num").getAsInt();
            }
        }
        msg = "已加入购物车";
        return json("shop_num", shopNum, "prod_num", total);
    }

    private JsonObject cartRemove(JsonObject c, Map<String, String> p) {
        JsonObject product = product(need(p, "product_no", "商品不存在"));
        String variantId = p.getOrDefault("product_variant_id", "");
        JsonObject line = cartLine(c, str(product, "productNo"), variantId.isEmpty() ? 0 : integer(variantId, "商品规格不存在"));
        if (line == null) {
            throw new Fail("购物车中没有该商品");
        }
        int left = "1".equals(p.get("is_remove_all")) ? 0 : line.get("num").getAsInt() - 1;
        if (left > 0) {
            line.addProperty("num", left);
        } else {
            c.getAsJsonArray("cart").remove(line);
        }
        return cartInfo(c);
    }

    /** The cart grouped by shop, one product per (product, variant) line with that variant only. */
    private JsonObject cartInfo(JsonObject c) {
        Map<String, JsonObject> byShop = new LinkedHashMap<>();
        for (JsonObject l : list(c, "cart")) {
            JsonObject product = products.get(str(l, "productNo"));
            JsonObject cartShop = byShop.get(str(product, "shop"));
            if (cartShop == null) {
                cartShop = json("shop", shopJson(shops.get(str(product, "shop"))), "productArr", new JsonArray(), "numArr", new JsonArray());
                byShop.put(str(product, "shop"), cartShop);
            }
            JsonObject variant = variant(product, str(l, "variantId"));
            JsonObject json = productJson(product);
            if (variant != null) {
                JsonArray chosen = new JsonArray();
                chosen.add(json.getAsJsonArray("variants").get(list(product, "variants").indexOf(variant)));
                json.add("variants", chosen);
            }
            json.addProperty("price", price(product, variant));
            cartShop.getAsJsonArray("productArr").add(json);
            cartShop.getAsJsonArray("numArr").add(l.get("num"));
        }
        return json("cart_info", array(new ArrayList<>(byShop.values())));
    }

    private JsonObject cartLine(JsonObject c, String productNo, int variantId) {
        for (JsonObject l : list(c, "cart")) {
            if (str(l, "productNo").equals(productNo) && l.get("variantId").getAsInt() == variantId) {
                return l;
            }
        }
        return null;
    }

    /** The variant the id names; products with variants need one, others take none. */
    private JsonObject variant(JsonObject product, String id) {
        boolean none = id == null || id.isEmpty() || id.equals("0");
        if (!product.has("variants")) {
            if (!none) {
                throw new Fail("商品规格不存在");
            }
            return null;
        }
        if (none) {
            throw new Fail("请选择商品规格");
        }
        for (JsonObject v : list(product, "variants")) {
            if (str(v, "id").equals(id)) {
                return v;
            }
        }
        throw new Fail("商品规格不存在");
    }

    private void checkStock(JsonObject product, JsonObject variant, int total) {
        int stock = (variant != null ? variant : product).get("quantity").getAsInt();
        if (product.get("quantity").getAsInt() == 0 || stock == 0) {
            throw new Fail("「" + str(product, "name") + "」已售罄");
        }
        if (stock > 0 && total > stock) {
            throw new Fail("「" + str(product, "name") + "」库存不足，最多可购买" + stock + "件");
        }
        if (sessionStatus(product) == 1 && total > product.getAsJsonObject("kill").get("limitNum").getAsInt()) {
            throw new Fail("限时抢购商品每人限购" + product.getAsJsonObject("kill").get("limitNum").getAsInt() + "件");
        }
    }

    /**
     * An order of one shop's cart lines, and those lines leave the cart: paid at once from the
     * balance for pay_method 1; an online pay method waits for payment (status 0), as the payment
     * service that would report it is not rebuilt.
     * customer_address_id 0 orders without a delivery address.
     */
    private JsonObject newOrder(JsonObject c, Map<String, String> p) {
        JsonObject shop = shop(need(p, "shop_guid", "店铺不存在"));
        int payMethod = integer(need(p, "pay_method", "请选择支付方式"), "请选择支付方式");
        if (payMethod < 1 || payMethod >= PAY_METHODS.length) {
            throw new Fail("请选择支付方式");
        }
        String coupon = p.getOrDefault("coupon_id", "0");
        if (!coupon.isEmpty() && !coupon.equals("0")) {
            throw new Fail("优惠券不可用");
        }
        String addressId = p.getOrDefault("customer_address_id", "0");
        boolean known = addressId.isEmpty() || addressId.equals("0");
        for (JsonObject a : list(c, "addresses")) {
            known |= str(a, "id").equals(addressId);
        }
        if (!known) {
            throw new Fail("收货地址不存在");
        }
        List<JsonObject> items = new ArrayList<>();
        double goods = 0;
        for (JsonObject l : list(c, "cart")) {
            JsonObject product = products.get(str(l, "productNo"));
            if (str(product, "shop").equals(str(shop, "guid"))) {
                JsonObject variant = variant(product, str(l, "variantId"));
                checkStock(product, variant, l.get("num").getAsInt());
                goods += price(product, variant) * l.get("num").getAsInt();
                items.add(l);
            }
        }
        if (items.isEmpty()) {
            throw new Fail("购物车中没有该店铺的商品");
        }
        if (goods < num(shop, "startShippingPrice")) {
            throw new Fail("未达到起送价¥" + money(num(shop, "startShippingPrice")));
        }
        boolean discount = num(shop, "threshold") > 0 && goods >= num(shop, "threshold");
        double realPay = round(goods + num(shop, "shippingPrice") - (discount ? num(shop, "subtract") : 0));
        if (payMethod == 1 && num(c, "balance") < realPay) {
            throw new Fail("余额不足");
        }
        for (JsonObject l : items) {
            JsonObject product = products.get(str(l, "productNo"));
            int n = l.get("num").getAsInt();
            for (JsonObject stock : new JsonObject[] {product, variant(product, str(l, "variantId"))}) {
                if (stock != null && stock.get("quantity").getAsInt() > 0) {
                    stock.addProperty("quantity", stock.get("quantity").getAsInt() - n);
                }
            }
            product.addProperty("boughtNo", product.get("boughtNo").getAsInt() + n);
            c.getAsJsonArray("cart").remove(l);
        }
        long now = now();
        JsonObject order = json("id", ++orderSeq,
                "orderNo", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(now)) + String.format("%03d", orderSeq % 1000),
                "shop", str(shop, "guid"), "status", payMethod == 1 ? 1 : 0, "realPay", realPay, "payMethod", payMethod,
                "addressId", addressId, "createdTime", time(now), "items", array(items));
        prepend(c.getAsJsonArray("orders"), order);
        if (payMethod == 1) {
            c.addProperty("balance", round(num(c, "balance") - realPay));
            trace(c, 2, realPay, str(order, "orderNo"));
            message(c, "您的订单" + str(order, "orderNo") + "已通过" + PAY_METHODS[payMethod] + "支付¥" + money(realPay) + "，商家正在备货。");
        } else {
            message(c, "您的订单" + str(order, "orderNo") + "等待" + PAY_METHODS[payMethod] + "付款¥" + money(realPay) + "，付款后商家开始备货。");
        }
        msg = "下单成功";
        return json("order", orderJson(order));
    }

    private JsonObject orderList(JsonObject c, Map<String, String> p) {
        List<JsonElement> list = new ArrayList<>();
        for (JsonObject o : list(c, "orders")) {
            list.add(orderJson(o));
        }
        return paged("order_list", list, p);
    }

    private JsonObject order(JsonObject c, String orderNo) {
        for (JsonObject o : list(c, "orders")) {
            if (str(o, "orderNo").equals(orderNo)) {
                return o;
            }
        }
        throw new Fail("订单不存在");
    }

    private JsonObject orderJson(JsonObject order) {
        JsonArray items = new JsonArray();
        for (JsonObject l : list(order, "items")) {
            items.add(json("image", images(products.get(str(l, "productNo")))));
        }
        int status = order.get("status").getAsInt();
        return json("orderNo", order.get("orderNo"), "shop", shopJson(shops.get(str(order, "shop"))), "products", items,
                "realPay", order.get("realPay"), "clientOrderStatus", status, "clientOrderStatusDesc", ORDER_STATUS[status],
                "verifyQrcode", img("qrcode/" + str(order, "orderNo")),
                "isWithdraw", order.has("isWithdraw") ? order.get("isWithdraw").getAsInt() : 0);
    }

    private JsonObject refund(JsonObject c, Map<String, String> p) {
        JsonObject order = order(c, need(p, "order_no", "订单不存在"));
        String reason = need(p, "reason", "请选择退款原因");
        if (order.get("status").getAsInt() != 1) {
            throw new Fail("该订单当前不能申请退款");
        }
        order.addProperty("status", 2);
        order.addProperty("refundReason", reason);
        message(c, "您的订单" + str(order, "orderNo") + "已提交退款申请（" + reason + "），请等待商家处理。");
        msg = "退款申请已提交";
        return new JsonObject();
    }

    /** Takes an order's refund out of the balance, once. */
    private JsonObject withdraw(JsonObject c, Map<String, String> p) {
        JsonObject order = order(c, need(p, "order_no", "订单不存在"));
        JsonObject refund = null;
        for (JsonObject t : list(c, "trace")) {
            if (t.get("type").getAsInt() == 3 && str(t, "orderNo").equals(str(order, "orderNo"))) {
                refund = t;
            }
        }
        if (refund == null) {
            throw new Fail("该订单没有退款到余额");
        }
        if (order.has("isWithdraw") && order.get("isWithdraw").getAsInt() == 1) {
            throw new Fail("该笔退款已经提现");
        }
        double value = num(refund, "value");
        if (num(c, "balance") < value) {
            throw new Fail("余额不足，无法提现");
        }
        order.addProperty("isWithdraw", 1);
        c.addProperty("balance", round(num(c, "balance") - value));
        trace(c, 4, value, str(order, "orderNo"));
        msg = "提现申请已提交，¥" + money(value) + "将在1-3个工作日内退回原支付账户";
        return new JsonObject();
    }

    private void trace(JsonObject c, int type, double value, String orderNo) {
        prepend(c.getAsJsonArray("trace"), json("type", type, "value", value, "orderNo", orderNo, "createdTime", time(now())));
    }

    private JsonObject balanceTrace(JsonObject c, Map<String, String> p) {
        List<JsonElement> list = new ArrayList<>();
        for (JsonObject t : list(c, "trace")) {
            JsonObject o = json("type", t.get("type"), "value", t.get("value"), "createdTime", t.get("createdTime"));
            if (t.has("orderNo")) {
                JsonObject order = order(c, str(t, "orderNo"));
                o.add("orderId", order.get("id"));
                o.add("orderInfo", orderJson(order));
            }
            list.add(o);
        }
        return paged("trace_list", list, p);
    }

    private JsonObject pinOrders(JsonObject c, Map<String, String> p) {
        List<JsonElement> list = new ArrayList<>();
        for (JsonObject pin : list(c, "pinOrders")) {
            JsonObject product = products.get(str(pin, "productNo"));
            JsonObject terms = product.getAsJsonObject("pin");
            list.add(json("orderNo", pin.get("orderNo"), "productNo", pin.get("productNo"), "boughtNum", pin.get("boughtNum"),
                    "status", pin.get("status"), "clientStatusDesc", pin.get("clientStatusDesc"), "createdTime", pin.get("createdTime"),
                    "productId", product.get("id"), "shopId", shops.get(str(product, "shop")).get("id"),
                    "productName", product.get("name"), "productImage", images(product), "productSpec", product.get("spec"),
                    "pinPersonNum", terms.get("pinPersonNumber"), "pinExpire", terms.get("pinExpire"),
                    "pinPrice", terms.get("pinPrice"), "pinPriceOrigin", terms.get("pinPriceOrigin"),
                    "realPay", round(num(terms, "pinPrice") * pin.get("boughtNum").getAsInt()),
                    "pinGroup", json("status", pin.get("groupStatus"))));
        }
        return paged("order_list", list, p);
    }

    // ---- JSON of shops and products --------------------------------------------------------

    private JsonObject shop(String guid) {
        JsonObject shop = shops.get(guid);
        if (shop == null) {
            throw new Fail("店铺不存在");
        }
        return shop;
    }

    private JsonObject product(String productNo) {
        JsonObject product = products.get(productNo);
        if (product == null) {
            throw new Fail("商品不存在");
        }
        return product;
    }

    /** A shop with its sales and average evaluation computed from the catalogue. */
    private JsonObject shopJson(JsonObject shop) {
        JsonObject o = shop.deepCopy();
        o.remove("id");
        o.remove("areaId");
        o.remove("customCategories");
        o.addProperty("image", img("shop/" + str(shop, "guid")));
        int count = 0;
        int sales = 0;
        for (JsonObject q : products.values()) {
            if (str(q, "shop").equals(str(shop, "guid"))) {
                count++;
                sales += q.get("boughtNo").getAsInt();
            }
        }
        double points = 0;
        List<JsonObject> evals = evaluations(null, shop);
        for (JsonObject e : evals) {
            points += num(e, "points");
        }
        o.addProperty("avgPoint", evals.isEmpty() ? 0 : Math.round(points / evals.size() * 10) / 10.0);
        o.addProperty("productsNum", count);
        o.addProperty("monthSales", sales);
        return o;
    }

    /**
     * A product as the app's Product model reads it: its shop embedded, images, options and
     * variant options as JSON text, evaluation figures, and its flash-sale entry, with the
     * flash-sale price while that session runs.
     */
    private JsonObject productJson(JsonObject product) {
        JsonObject o = product.deepCopy();
        for (String k : new String[] {"images", "attributes", "variants", "pin", "kill", "category"}) {
            o.remove(k);
        }
        JsonObject shop = shops.get(str(product, "shop"));
        JsonObject category = categories.get(str(product, "category"));
        JsonArray productCategories = new JsonArray();
        productCategories.add(json("guid", category.get("guid"), "name", category.get("name")));
        o.add("categories", productCategories);
        o.add("shopId", shop.get("id"));
        o.add("shop", shopJson(shop));
        o.addProperty("image", images(product));
        o.addProperty("description", str(product, "description"));
        o.addProperty("brand", str(product, "brand"));
        if (product.has("attributes")) {
            List<JsonObject> attributes = list(product, "attributes");
            JsonArray names = new JsonArray();
            for (int i = 0; i < attributes.size(); i++) {
                names.add(attributes.get(i).get("name"));
                o.addProperty("attributeValues" + i, indexed(attributes.get(i).getAsJsonArray("values")));
            }
            o.addProperty("attributeOptions", indexed(names));
            JsonArray variants = new JsonArray();
            for (JsonObject v : list(product, "variants")) {
                variants.add(json("id", v.get("id"), "variantOptions", indexed(v.getAsJsonArray("options")),
                        "price", v.get("price"), "quantity", v.get("quantity"), "productId", product.get("id")));
            }
            o.add("variants", variants);
        }
        o.addProperty("isPin", product.has("pin") ? 1 : 0);
        if (product.has("pin")) {
            for (Map.Entry<String, JsonElement> e : product.getAsJsonObject("pin").entrySet()) {
                o.add(e.getKey(), e.getValue());
            }
        }
        if (product.has("kill")) {
            long start = sessionStarts(now())[product.getAsJsonObject("kill").get("slot").getAsInt()];
            o.add("killProduct", json("fromTime", time(start), "endTime", time(start + 2 * HOUR),
                    "interval", (int) ((start + 2 * HOUR - now()) / 1000), "limitNum", product.getAsJsonObject("kill").get("limitNum")));
        }
        o.addProperty("price", price(product, null));
        List<JsonObject> evals = evaluations(product, null);
        int good = 0;
        for (JsonObject e : evals) {
            good += num(e, "points") >= 4 ? 1 : 0;
        }
        o.addProperty("evalNum", evals.size());
        o.addProperty("evalGoodRate", evals.isEmpty() ? 1 : Math.round(100.0 * good / evals.size()) / 100.0);
        return o;
    }

    /** 0 coming, 1 running, 2 ended: the state of the product's flash-sale session; -1 without one. */
    private int sessionStatus(JsonObject product) {
        if (!product.has("kill")) {
            return -1;
        }
        long now = now();
        long start = sessionStarts(now)[product.getAsJsonObject("kill").get("slot").getAsInt()];
        return now < start ? 0 : now < start + 2 * HOUR ? 1 : 2;
    }

    /** The unit price now: the variant's, else the flash-sale price while its session runs. */
    private double price(JsonObject product, JsonObject variant) {
        if (variant != null) {
            return num(variant, "price");
        }
        return num(sessionStatus(product) == 1 ? product.getAsJsonObject("kill") : product, "price");
    }

    private String images(JsonObject product) {
        JsonArray urls = new JsonArray();
        for (int i = 1; i <= product.get("images").getAsInt(); i++) {
            urls.add(img("product/" + str(product, "productNo") + "/" + i));
        }
        return GSON.toJson(urls);
    }

    /** ["a","b"] as the JSON text {"0":"a","1":"b"}, the form the app reads options in. */
    private static String indexed(JsonArray values) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < values.size(); i++) {
            o.add(String.valueOf(i), values.get(i));
        }
        return GSON.toJson(o);
    }

    private String img(String path) {
        return host + "/img/" + path + ".png";
    }

    // ---- helpers ---------------------------------------------------------------------------

    /** One page of ten from the order_str cursor (the index of the next item), and the next cursor. */
    private static JsonObject paged(String key, List<? extends JsonElement> all, Map<String, String> p) {
        int from = Math.min(cursor(p), all.size());
        int to = Math.min(from + PAGE_SIZE, all.size());
        return json(key, array(all.subList(from, to)), "order_str", String.valueOf(to));
    }

    private static int cursor(Map<String, String> p) {
        String s = p.getOrDefault("order_str", "");
        return s.isEmpty() ? 0 : integer(s, "分页参数不正确");
    }

    /** {key: value, ...}; a value is a JsonElement or what Gson makes of it. */
    private static JsonObject json(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            Object v = keysAndValues[i + 1];
            o.add((String) keysAndValues[i], v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v));
        }
        return o;
    }

    private static List<JsonObject> list(JsonObject o, String key) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : o.getAsJsonArray(key)) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    private static JsonArray array(List<? extends JsonElement> list) {
        JsonArray a = new JsonArray();
        for (JsonElement e : list) {
            a.add(e);
        }
        return a;
    }

    /** Puts e first: the lists are kept newest first. */
    private static void prepend(JsonArray a, JsonElement e) {
        a.add(e);
        for (int i = a.size() - 1; i > 0; i--) {
            a.set(i, a.get(i - 1));
        }
        a.set(0, e);
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static double num(JsonObject o, String key) {
        return o.get(key).getAsDouble();
    }

    private static String need(Map<String, String> p, String key, String message) {
        String v = p.get(key);
        if (v == null || v.trim().isEmpty()) {
            throw new Fail(message);
        }
        return v.trim();
    }

    private static String telephone(Map<String, String> p) {
        String telephone = need(p, "telephone", "请输入手机号");
        if (!telephone.matches("1\\d{10}")) {
            throw new Fail("手机号格式不正确");
        }
        return telephone;
    }

    private static int integer(String s, String message) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            throw new Fail(message);
        }
    }

    /** A latitude or longitude parameter; -1 when it is not sent. */
    private static double location(Map<String, String> p, String key) {
        try {
            return Double.parseDouble(p.getOrDefault(key, "-1"));
        } catch (NumberFormatException e) {
            throw new Fail("位置信息不正确");
        }
    }

    /** Great-circle distance in km. */
    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double a = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }

    private static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    private static String money(double value) {
        return String.format("%.2f", value);
    }

    private static long now() {
        return System.currentTimeMillis();
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    private static String cookie(String header, String name) {
        if (header != null) {
            for (String part : header.split(";")) {
                String[] kv = part.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals(name)) {
                    return kv[1].trim();
                }
            }
        }
        return "";
    }

    private static Map<String, String> form(HttpExchange ex) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        InputStream in = ex.getRequestBody();
        for (int n; (n = in.read(buffer)) > 0; ) {
            body.write(buffer, 0, n);
        }
        Map<String, String> params = new HashMap<>();
        for (String pair : new String(body.toByteArray(), UTF8).split("&")) {
            if (!pair.isEmpty()) {
                String[] kv = pair.split("=", 2);
                params.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        return params;
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** A 64x64 PNG of one colour, its hue taken from the path so that different pictures differ. */
    private static byte[] png(String path) throws IOException {
        float hue = Math.floorMod(path.hashCode(), 360) / 60f;
        int i = (int) hue;
        int up = (int) (90 + 140 * (hue - i));
        int down = 320 - up;
        int[] rgb = {230, up, 90, down, 230, 90, 90, 230, up, 90, down, 230, up, 90, 230, 230, 90, down};
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        for (int y = 0; y < 64; y++) {
            pixels.write(0);
            for (int x = 0; x < 64 * 3; x++) {
                pixels.write(rgb[3 * i + x % 3]);
            }
        }
        ByteArrayOutputStream deflated = new ByteArrayOutputStream();
        try (DeflaterOutputStream d = new DeflaterOutputStream(deflated)) {
            d.write(pixels.toByteArray());
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(64).putInt(64).put(new byte[] {8, 2, 0, 0, 0}).array());
        chunk(out, "IDAT", deflated.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] name = type.getBytes(UTF8);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(name);
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
