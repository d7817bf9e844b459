/*
 * Stand-in for the shop's REST server, the backend behind the app's base URL that its Retrofit
 * services call. It keeps all state in memory, sends no SMS (it prints the code it issued), and its
 * checkout page stands in for the billing service: it takes no payment, so orders stay unpaid.
 * Catalogue and reference data come from the classpath resource /shop-data.json ("{base}" there is
 * this server's URL). Replies use the field names of the app's entities. Calls that need a user take
 * the login token in the Authorization header and get 401 without it; a refused request gets a
 * non-2xx status with {"is_success": false, "msg": "..."}.
 */
package shopserver;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class ShopServer {
    private static final Gson GSON = new Gson();
    private static final long MIN = 60_000L, HOUR = 60 * MIN, DAY = 24 * HOUR;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final List<String> REFUNDABLE = List.of("WAIT_SELLER_SEND_GOODS", "WAIT_BUYER_CONFIRM_GOODS", "TRADE_BUYER_SIGNED", "TRADE_SUCCESS"),
            REFUND_OPEN = List.of("WAIT_SELLER_AGREE", "WAIT_BUYER_RETURN_GOODS", "WAIT_SELLER_CONFIRM_GOODS");
    private static final Map<String, String> STATUS = Map.of("WAIT_BUYER_PAY", "等待买家付款", "WAIT_SELLER_SEND_GOODS", "等待商家发货",
            "WAIT_BUYER_CONFIRM_GOODS", "商家已发货", "TRADE_BUYER_SIGNED", "交易完成", "TRADE_SUCCESS", "交易完成", "TRADE_CLOSED", "交易关闭");
    /** Refund status to the refund_state codes of the app's RefundOrder. */
    private static final Map<String, Integer> REFUND_STATE = Map.of("WAIT_SELLER_AGREE", 1, "SELLER_REFUSE_BUYER", 10,
            "WAIT_BUYER_RETURN_GOODS", 20, "WAIT_SELLER_CONFIRM_GOODS", 30, "SELLER_REFUSE_BUYER_RETURN_GOODS", 40, "CLOSED", 50, "SUCCESS", 60);

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final String base;
    private final long started = System.currentTimeMillis();
    private final JsonObject data;
    private final int kdt;
    private final Map<Integer, JsonObject> goods = new LinkedHashMap<>(), articles = new LinkedHashMap<>();
    private final Map<String, String> codes = new HashMap<>(), sent = new HashMap<>();
    private final Map<String, User> users = new HashMap<>(), tokens = new HashMap<>();
    private final Map<String, Part> files = new HashMap<>();
    private final List<Trade> trades = new ArrayList<>(); // newest first, like refunds and footprints
    private final List<Refund> refunds = new ArrayList<>();
    private final List<Route> routes = new ArrayList<>();
    private final Random random = new Random();
    private int seq = 1000;

    /** Binds the loopback address on the given port (0 = any free one) and starts serving. */
    public static ShopServer start(int port) {
        try {
            return new ShopServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Base URL with a trailing slash, e.g. http://127.0.0.1:8080/ */
    public String url() { return base; }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last SMS code issued to that phone, or null. */
    public synchronized String lastSmsCode(String phone) { return sent.get(phone); }

    /** The push token the app last sent for that phone's user, or null. */
    public synchronized String pushToken(String phone) { return users.containsKey(phone) ? users.get(phone).pushToken : null; }

    /** The views counted so far for that article. */
    public synchronized int viewCount(int articleId) { return articles.get(articleId).get("view_count").getAsInt(); }

    private ShopServer(int port) throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        http = HttpServer.create(new InetSocketAddress(loopback, port), 0);
        String host = loopback.getHostAddress();
        base = "http://" + (host.contains(":") ? "[" + host + "]" : host) + ":" + http.getAddress().getPort() + "/";
        try (InputStream in = ShopServer.class.getResourceAsStream("/shop-data.json")) {
            if (in == null) throw new IOException("resource /shop-data.json is not on the classpath");
            data = JsonParser.parseString(new String(in.readAllBytes(), UTF_8).replace("{base}", base)).getAsJsonObject();
        }
        kdt = data.get("kdt_id").getAsInt();
        for (JsonElement e : data.getAsJsonArray("goods")) goods.put(e.getAsJsonObject().get("item_id").getAsInt(), e.getAsJsonObject());
        for (JsonElement e : data.getAsJsonArray("articles")) articles.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject());
        routes();
        seed();
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    private void routes() {
        // login and user
        on("POST", "/v1/fe/sms_code", false, r -> {
            String phone = Objects.toString(r.field("mobile_number"), "").trim(), code = String.format("%06d", random.nextInt(1_000_000));
            if (!phone.matches("1\\d{10}")) throw err(400, "请输入正确的手机号");
            codes.put(phone, code);
            sent.put(phone, code);
            System.out.println("[shop-server] SMS code for " + phone + ": " + code);
            return json("is_success", true, "msg", "验证码已发送");
        });
        on("POST", "/v1/fe/login", false, r -> {
            String phone = Objects.toString(r.field("mobile_number"), "").trim(), token = hex();
            if (!codes.containsKey(phone)) throw err(400, "请先获取验证码");
            if (!codes.get(phone).equals(Objects.toString(r.field("sms_code"), "").trim())) throw err(400, "验证码错误");
            codes.remove(phone);
            tokens.put(token, users.computeIfAbsent(phone, User::new));
            // The youzan access token and cookie value are fresh random hex on each login; no shop
            // service issues or checks them here.
            return json("is_success", true, "token", token,
                    "youzan", json("data", json("access_token", hex(), "cookie_key", "open_cookie_" + kdt, "cookie_value", hex())));
        });
        on("POST", "/v1/fe/user/push_token", true, r -> {
            // The token is only stored; nothing here sends a push, and the value can be read back
            // through pushToken(phone).
            r.user.pushToken = need(r.field("push_token"), "push_token 不能为空");
            return ok();
        });
        on("GET", "/v1/fe/user", true, r -> json("phone", r.user.phone, "nickname", r.user.nickname,
                "avatar", r.user.avatar.isEmpty() ? "" : base + "files/" + r.user.avatar));
        on("PUT", "/v1/fe/user", true, r -> {
            String avatar = r.field("avatar"), nick = r.field("nickname");
            if (nick != null) r.user.nickname = need(nick, "昵称不能为空").trim();
            if (avatar != null) r.user.avatar = avatar;
            return ok();
        });
        on("POST", "/v1/upload", true, r -> {
            Part p = r.parts.get("orig_file");
            if (p == null || p.bytes.length == 0) throw err(400, "没有收到文件");
            String uuid = hex();
            // Uploads live only in this map, so they are gone after stop(); GET /files/{uuid}
            // serves each one back with the content type its part declared.
            files.put(uuid, p);
            return json("uuid", uuid);
        });
        on("GET", "/files/(\\w+)", false, r -> Optional.ofNullable(files.get(r.group(1))).orElseThrow(() -> err(404, "文件不存在")));
        on("POST", "/v1/fe/feedbacks", true, r -> {
            // The content is only checked for being non-blank and is then dropped; no feedback is
            // stored.
            need(r.field("content"), "反馈内容不能为空");
            return ok();
        });
        on("GET", "/v1/fe/version", false, r -> {
            JsonObject v = data.getAsJsonObject("version").deepCopy();
            v.addProperty("is_force_upgrade", older(r.param("version"), str(v, "min_version")));
            return v;
        });
        // The body is a short text under the package content type, not an installable APK.
        on("GET", "/download/([\\w.-]+\\.apk)", false, r ->
                new Part("application/vnd.android.package-archive", ("stand-in package " + r.group(1)).getBytes(UTF_8)));

        // home and articles
        on("GET", "/v1/fe/home_config", false, r -> data.get("home_config"));
        on("GET", "/v1/fe/text_config", false, r -> data.get("text_config"));
        on("GET", "/v1/fe/article", false, r -> page(new ArrayList<>(articles.values()), r, "page", 20, this::article));
        on("GET", "/v1/fe/content/(\\d+)", false, r -> {
            JsonObject a = article(r.group(1));
            return json("article", json("id", a.get("id"), "article_title", str(a, "article_title"), "view_count", a.get("view_count"),
                    "goods_id", str(a, "goods_id")), "content_url", base + "content/" + r.group(1) + ".html");
        });
        on("PUT", "/v1/fe/article/(\\d+)/update_count", false, r -> {
            JsonObject a = article(r.group(1));
            a.addProperty("view_count", num(a, "view_count", 0) + 1);
            return ok();
        });
        on("GET", "/content/(\\d+)\\.html", false, r -> html(str(article(r.group(1)), "article_title"), str(article(r.group(1)), "content")));

        // goods
        on("GET", "/v1/fe/goods/list", false, r -> goodsList(r, false));
        on("GET", "/v1/fe/recommend", false, r -> goodsList(r, true));
        on("GET", "/v1/fe/goods/info", false, r -> json("item", item(goods(num(r.param("item_id"), 0)))));
        on("GET", "/v1/fe/goods/reviews", false, r -> {
            JsonObject g = goods(num(r.param("item_id"), 0));
            int count = g.has("reviews") ? g.getAsJsonArray("reviews").size() : 0;
            return json("item_reviews_models", json("data", json("paginator", json("total_count", count))));
        });
        on("POST", "/v1/fe/goods/bill", true, r -> bill(r.user, List.of(new long[]{num(r.field("item_id"), 0), num(r.field("sku_id"), 0), num(r.field("num"), 0)})));

        // cart
        on("GET", "/v1/fe/cart", true, r -> {
            List<Object> ok = new ArrayList<>(), gone = new ArrayList<>();
            for (long[] c : r.user.cart) {
                JsonObject g = goods.get((int) c[0]), k = sku(g, c[1]);
                (sellable(g, k) ? ok : gone).add(json("goods_id", c[0], "sku_id", c[1], "num", c[2], "title", str(g, "title"),
                        "attachment_url", pic(g), "sku", props(g, k, true), "pay_price", price(g, k), "goods_type", 0,
                        "stock_num", stock(g, k), "limit_num", num(g, "buy_quota", 0)));
            }
            return json("is_success", true, "data", json("goods_list", ok, "unavailable_goods_list", gone));
        });
        on("POST", "/v1/fe/cart", true, r -> {
            JsonObject g = goods(num(r.field("item_id"), 0)), k = pickSku(g, num(r.field("sku_id"), 0));
            long item = num(g, "item_id", 0), sku = k == null ? 0 : num(k, "sku_id", 0), add = num(r.field("num"), 0);
            long[] line = cartLine(r.user, item, sku);
            if (!sellable(g, k)) throw err(400, "商品已售罄");
            if (add < 1) throw err(400, "数量不正确");
            checkQuantity(g, k, (line == null ? 0 : line[2]) + add);
            if (line == null) r.user.cart.add(new long[]{item, sku, add});
            else line[2] += add;
            return ok();
        });
        on("PUT", "/v1/fe/cart", true, r -> {
            long[] line = cartLine(r.user, num(r.field("item_id"), 0), num(r.field("sku_id"), 0));
            if (line == null) throw err(404, "购物车里没有这件商品");
            checkQuantity(goods.get((int) line[0]), sku(goods.get((int) line[0]), line[1]), num(r.field("num"), 0));
            line[2] = num(r.field("num"), 0);
            return ok();
        });
        on("DELETE", "/v1/fe/cart", true, r -> {
            for (long[] it : items(r.fields.getAsJsonArray("items"))) r.user.cart.removeIf(c -> c[0] == it[0] && c[1] == it[1]);
            return ok();
        });
        on("POST", "/v1/fe/cart/empty", true, r -> {
            r.user.cart.removeIf(c -> !sellable(goods.get((int) c[0]), sku(goods.get((int) c[0]), c[1])));
            return ok();
        });
        on("POST", "/v1/fe/cart/bill", true, r -> {
            Map<String, Object> reply = bill(r.user, items(r.fields.getAsJsonArray("items")));
            r.user.cart.removeIf(c -> trades.get(0).lines.stream().anyMatch(l -> l.item == c[0] && l.sku == c[1]));
            return reply;
        });
        on("GET", "/pay/(\\w+)", false, r -> {
            Trade t = trades.stream().filter(x -> x.tid.equals(r.group(1))).findFirst().orElseThrow(() -> err(404, "订单不存在"));
            StringBuilder h = new StringBuilder("<ul>");
            for (Line l : t.lines) h.append("<li>").append(l.title).append(" × ").append(l.num).append("　¥").append(yuan((long) l.price * l.num));
            return html("订单 " + t.tid, h.append("</ul><p>运费 ¥").append(yuan(t.postFee)).append("，应付 ¥").append(yuan(total(t)))
                    .append("</p><p>").append(STATUS.get(t.status)).append("。本页是结算服务的替身，不接收付款，订单保持待付款。</p>").toString());
        });

        // the shop pages that the app's AppDefaults names; the order and after-sale ones ask the app for the shop login until it is synced
        Map<String, String> pages = Map.of("", "严选商城", "/orders", "我的订单", "/refunds", "退款/售后", "/service", "联系客服");
        on("GET", "(|/orders|/refunds|/service)", false, r -> html(pages.get(r.group(1)), (r.param("status") == null ? "" : "<p>" + STATUS.get(r.param("status")) + "</p>")
                + (r.group(1).matches("/orders|/refunds") ? "<script>if (document.cookie.indexOf('access_token=') < 0) YouzanJSBridge.auth(false)</script>" : "")));

        // addresses, footprints
        on("GET", "/v1/districts", false, r -> data.get("districts"));
        on("GET", "/v1/fe/addresses", true, r -> r.user.addresses);
        on("POST", "/v1/fe/addresses", true, r -> {
            JsonObject a = address(r, new JsonObject());
            a.addProperty("id", ++seq);
            r.user.addresses.add(a);
            return a;
        });
        on("PUT", "/v1/fe/addresses/(\\d+)", true, r -> address(r, r.user.addresses.stream()
                .filter(a -> num(a, "id", 0) == num(r.group(1), -1)).findFirst().orElseThrow(() -> err(404, "地址不存在"))));
        on("DELETE", "/v1/fe/addresses/(\\d+)", true, r -> {
            if (!r.user.addresses.removeIf(a -> num(a, "id", 0) == num(r.group(1), -1))) throw err(404, "地址不存在");
            return ok();
        });
        on("POST", "/v1/fe/footprints", true, r -> {
            foot(r.user, goods(num(r.field("item_id"), 0)), System.currentTimeMillis());
            return ok();
        });
        on("GET", "/v1/fe/footprints", true, r -> page(r.user.feet, r, "page", 20, f -> json("id", f.id, "item_id", String.valueOf(f.item),
                "title", f.title, "price", f.price, "pic_url", f.pic, "visited_at", time(f.at).substring(0, 10))));
        on("DELETE", "/v1/fe/footprints/delete", true, r -> {
            Set<Long> ids = new HashSet<>();
            Optional.ofNullable(r.fields.getAsJsonArray("ids")).orElseThrow(() -> err(400, "请选择要删除的足迹")).forEach(e -> ids.add(num(e.getAsString(), -1)));
            r.user.feet.removeIf(f -> ids.contains((long) f.id));
            return ok();
        });

        // express
        on("GET", "/v1/expresses", false, r -> json("allExpress", data.get("expresses")));
        on("GET", "/v1/goods_express", false, r -> tracking(need(r.param("express_id"), "缺少快递公司"), need(r.param("express_no"), "缺少运单号"),
                "1".equals(r.param("is_kdniao"))));

        // orders
        on("GET", "/v1/fe/orders/status_count", true, r -> json("wait_paid", count(r.user, "WAIT_BUYER_PAY"),
                "wait_send", count(r.user, "WAIT_SELLER_SEND_GOODS"), "wait_confirm", count(r.user, "WAIT_BUYER_CONFIRM_GOODS"),
                "refunding", refunds.stream().filter(f -> f.trade.user == r.user && !f.status.equals("CLOSED") && !f.status.equals("SUCCESS")).count()));
        on("GET", "/v1/fe/orders", true, r -> {
            List<Trade> mine = new ArrayList<>();
            for (Trade t : trades) if (t.user == r.user && (blank(r.param("status")) || t.status.equals(r.param("status")))) mine.add(t);
            return json("total_results", mine.size(), "trades", page(mine, r, "page", 20, this::trade).get("results"));
        });
        on("GET", "/v1/fe/orders/(\\w+)", true, r -> detail(trade(r, null, null)));
        on("PATCH", "/v1/fe/orders/(\\w+)/cancel", true, r -> {
            Trade t = trade(r, "WAIT_BUYER_PAY", "订单当前状态不能取消");
            t.status = "TRADE_CLOSED";
            for (Line l : t.lines) addStock(l, l.num);
            return ok();
        });
        on("PATCH", "/v1/fe/orders/(\\w+)/confirm", true, r -> {
            Trade t = trade(r, "WAIT_BUYER_CONFIRM_GOODS", "订单当前状态不能确认收货");
            t.status = "TRADE_BUYER_SIGNED";
            t.done = System.currentTimeMillis();
            return ok();
        });
        on("PATCH", "/v1/fe/orders/(\\w+)/postpone", true, r -> {
            Trade t = trade(r, "WAIT_BUYER_CONFIRM_GOODS", "订单当前状态不能延长收货");
            if (t.postponed) throw err(400, "已经延长过收货时间");
            t.postponed = true;
            return ok();
        });

        // refunds
        on("GET", "/v1/fe/refunds/reason", false, r -> data.getAsJsonObject("refund_reasons").get(String.valueOf(num(r.param("type"), 1))));
        on("GET", "/v1/fe/refunds/condition", true, r -> {
            Line l = line(r.user, r.param("oid"));
            if (!l.trade.tid.equals(r.param("tid"))) throw err(404, "订单商品不存在");
            // also asked when modifying the line's open refund, so only the order's status is checked here
            if (!REFUNDABLE.contains(l.trade.status)) throw err(400, "订单当前状态不能申请退款");
            return json("is_full_refund", l.trade.consigned == 0, "has_retrun_goods", l.trade.consigned > 0, "refund_fee", yuan((long) l.price * l.num));
        });
        on("POST", "/v1/fe/refunds", true, r -> {
            Refund f = new Refund(line(r.user, r.field("oid")), "WAIT_SELLER_AGREE", System.currentTimeMillis());
            checkRefundable(f.line);
            fill(f, r, "refund_reason", "total_fee");
            // No route acts for the seller: a refund moves only to WAIT_SELLER_AGREE, CLOSED or
            // WAIT_SELLER_CONFIRM_GOODS through the buyer's calls, never to SUCCESS or a refusal,
            // and no stock is given back.
            refunds.add(0, f);
            return json("is_success", true, "refund_id", f.id);
        });
        on("GET", "/v1/fe/refunds", true, r -> {
            List<Refund> mine = new ArrayList<>();
            for (Refund f : refunds) if (f.trade.user == r.user) mine.add(f);
            return page(mine, r, "page", 20, f -> json("refund_id", f.id, "tid", f.trade.tid, "status", f.status, "return_goods", f.goods,
                    "fee", yuan(f.fee), "num", f.line.num, "sku", f.line.props,
                    "goodsbase", json("title", f.line.title, "price", f.line.price, "post_fee", yuan(f.trade.postFee), "pic_url", f.line.pic)));
        });
        on("GET", "/v1/fe/refunds/(\\w+)", true, r -> refund(refund(r, null)));
        on("PUT", "/v1/fe/refunds/(\\w+)", true, r -> {
            Refund f = refund(r, "退款当前状态不能修改", "WAIT_SELLER_AGREE", "SELLER_REFUSE_BUYER", "SELLER_REFUSE_BUYER_RETURN_GOODS");
            fill(f, r, "reason", "refund_fee");
            f.status = "WAIT_SELLER_AGREE";
            f.refuse = "";
            return touch(f);
        });
        on("PATCH", "/v1/fe/refunds/(\\w+)/close", true, r -> {
            Refund f = refund(r, "退款当前状态不能撤销", "WAIT_SELLER_AGREE", "WAIT_BUYER_RETURN_GOODS", "SELLER_REFUSE_BUYER",
                    "SELLER_REFUSE_BUYER_RETURN_GOODS");
            f.status = "CLOSED";
            return touch(f);
        });
        on("POST", "/v1/fe/refunds/(\\w+)/intervene", true, r -> {
            Refund f = refund(r, "退款当前状态不能申请客服介入", "WAIT_SELLER_AGREE", "WAIT_BUYER_RETURN_GOODS", "WAIT_SELLER_CONFIRM_GOODS",
                    "SELLER_REFUSE_BUYER", "SELLER_REFUSE_BUYER_RETURN_GOODS");
            if (f.cs == 1) throw err(400, "已经申请过客服介入");
            f.cs = 1; // the buyer's next change need not match anything new, so the version stays
            return ok();
        });
        on("POST", "/v1/fe/refunds/(\\w+)/return_express", true, r -> {
            Refund f = refund(r, "退款当前状态不需要退货物流", "WAIT_BUYER_RETURN_GOODS");
            if (company(r.field("logistics_company_code")) == null) throw err(400, "请选择物流公司");
            f.logNo = need(r.field("logistics_waybill_no"), "请填写运单号").trim();
            f.logCode = r.field("logistics_company_code");
            f.status = "WAIT_SELLER_CONFIRM_GOODS";
            return touch(f);
        });
    }

    // ---------------------------------------------------------------- goods and cart

    private Object goodsList(Req r, boolean recommended) {
        String tag = r.param("tag_id"), q = r.param("q"), orderBy = r.param("order_by");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject g : goods.values()) {
            boolean tagged = blank(tag);
            for (JsonElement t : g.getAsJsonArray("tags")) tagged |= t.getAsLong() == num(tag, -1);
            if (listed(g) && tagged && (blank(q) || str(g, "title").toLowerCase().contains(q.trim().toLowerCase()))
                    && (!recommended || num(g, "article_id", 0) > 0)) found.add(g);
        }
        if (!blank(orderBy)) {
            String field = orderBy.split(":")[0];
            Comparator<JsonObject> c;
            if (field.equals("price")) c = Comparator.comparingInt(g -> price(g, null));
            else if (field.equals("sold_num")) c = Comparator.comparingLong(ShopServer::sold);
            else c = Comparator.comparing(g -> str(g, "created")); // created_time
            found.sort(orderBy.endsWith(":desc") ? c.reversed() : c);
        }
        // The app sends no page size; three goods a page lets the small catalogue page.
        return page(found, r, "page_no", 3, g -> json("item_id", g.get("item_id"), "article_id", g.get("article_id"),
                "title", str(g, "title"), "image", pic(g), "price", price(g, null)));
    }

    private Map<String, Object> item(JsonObject g) {
        long id = num(g, "item_id", 0);
        List<Object> skus = new ArrayList<>();
        for (JsonElement e : skus(g)) {
            JsonObject k = e.getAsJsonObject();
            skus.add(json("sku_id", k.get("sku_id"), "price", price(g, k), "quantity", stock(g, k), "sold_num", num(k, "sold_num", 0),
                    "properties_name_json", props(g, k, false)));
        }
        return json("item_id", id, "title", str(g, "title"), "price", price(g, null), "origin_price", str(g, "origin_price"),
                "quantity", stock(g, null), "sold_num", sold(g), "is_listing", listed(g), "buy_quota", num(g, "buy_quota", 0),
                "pic_url", pic(g), "pic_thumb_url", pic(g), "desc", str(g, "desc"), "kdt_id", kdt, "alias", "g" + id,
                "post_fee", num(g, "post_fee", 0), "fenxiao_extend", json("supplier_goods_id", id, "supplier_kdt_id", kdt),
                "item_imgs", List.of(json("medium", pic(g)), json("medium", base + "img/" + str(g, "pic") + "-2.png")),
                "skus", skus);
    }

    /** The SKU's properties as a JSON string: [{k,kid,v,vid}] for goods, [{k,k_id,v,v_id}] for cart and order lines. */
    private static String props(JsonObject g, JsonObject k, boolean line) {
        List<Object> out = new ArrayList<>();
        for (int i = 0; k != null && i < g.getAsJsonArray("k").size(); i++) {
            List<String> seen = new ArrayList<>();
            for (JsonElement e : skus(g)) {
                String v = e.getAsJsonObject().getAsJsonArray("v").get(i).getAsString();
                if (!seen.contains(v)) seen.add(v);
            }
            String key = g.getAsJsonArray("k").get(i).getAsString(), v = k.getAsJsonArray("v").get(i).getAsString();
            int kid = i + 1, vid = kid * 100 + seen.indexOf(v) + 1;
            out.add(line ? json("k", key, "k_id", kid, "v", v, "v_id", vid) : json("k", key, "kid", kid, "v", v, "vid", vid));
        }
        return GSON.toJson(out);
    }

    private JsonObject goods(long id) { return Optional.ofNullable(goods.get((int) id)).orElseThrow(() -> err(404, "商品不存在")); }

    private static JsonArray skus(JsonObject g) { return g.has("skus") ? g.getAsJsonArray("skus") : new JsonArray(); }

    private static JsonObject sku(JsonObject g, long id) {
        for (JsonElement e : skus(g)) if (num(e.getAsJsonObject(), "sku_id", 0) == id) return e.getAsJsonObject();
        return null;
    }

    private static JsonObject pickSku(JsonObject g, long id) {
        JsonObject k = sku(g, id);
        if (k == null && skus(g).size() > 0) throw err(400, "请选择商品规格");
        return k;
    }

    private static boolean listed(JsonObject g) { return !g.has("is_listing") || g.get("is_listing").getAsBoolean(); }

    private static boolean sellable(JsonObject g, JsonObject k) { return listed(g) && stock(g, k) > 0 && (k != null || skus(g).size() == 0); }

    /** Stock of one SKU or of a goods without SKUs; with k == null the sum over all SKUs. */
    private static int stock(JsonObject g, JsonObject k) {
        if (k != null || skus(g).size() == 0) return (int) num(k != null ? k : g, "quantity", 0);
        int sum = 0;
        for (JsonElement e : skus(g)) sum += (int) num(e.getAsJsonObject(), "quantity", 0);
        return sum;
    }

    /** Unit price in fen; with SKUs and k == null the lowest SKU price. */
    private static int price(JsonObject g, JsonObject k) {
        if (k != null || skus(g).size() == 0) return (int) num(k != null ? k : g, "price", 0);
        int min = Integer.MAX_VALUE;
        for (JsonElement e : skus(g)) min = Math.min(min, (int) num(e.getAsJsonObject(), "price", 0));
        return min;
    }

    private static long sold(JsonObject g) {
        long sum = num(g, "sold_num", 0);
        for (JsonElement e : skus(g)) sum += num(e.getAsJsonObject(), "sold_num", 0);
        return sum;
    }

    private String pic(JsonObject g) { return base + "img/" + str(g, "pic") + ".png"; }

    private static void checkQuantity(JsonObject g, JsonObject k, long n) {
        long quota = num(g, "buy_quota", 0);
        if (n < 1) throw err(400, "数量不正确");
        if (n > stock(g, k)) throw err(400, "库存不足，最多还能买 " + stock(g, k) + " 件");
        if (quota > 0 && n > quota) throw err(400, "每人限购 " + quota + " 件");
    }

    private static long[] cartLine(User u, long item, long sku) {
        for (long[] c : u.cart) if (c[0] == item && c[1] == sku) return c;
        return null;
    }

    /** Cart-style items [{goods_id (or item_id), sku_id, num}] as {item, sku, num}. */
    private static List<long[]> items(JsonArray a) {
        List<long[]> out = new ArrayList<>();
        for (JsonElement e : a == null ? new JsonArray() : a) {
            JsonObject o = e.getAsJsonObject();
            out.add(new long[]{num(o, o.has("goods_id") ? "goods_id" : "item_id", 0), num(o, "sku_id", 0), num(o, "num", 0)});
        }
        return out;
    }

    private void addStock(Line l, int n) {
        JsonObject g = goods.get(l.item), k = sku(g, l.sku), holder = k != null ? k : g;
        holder.addProperty("quantity", num(holder, "quantity", 0) + n);
    }

    // ---------------------------------------------------------------- orders

    /** Creates an order waiting for payment; the reply points at the checkout page of the billing stand-in. */
    private Map<String, Object> bill(User u, List<long[]> items) {
        // Nothing here takes a payment or ships goods, so an order made through the app stays
        // WAIT_BUYER_PAY until it is cancelled; paid, shipped and later statuses come only from
        // seed().
        Trade t = newTrade(u, items, "WAIT_BUYER_PAY", System.currentTimeMillis());
        // Stock is taken when the order is made and given back only by cancel; no route changes
        // sold_num, so the sold_num sort keeps the data file's figures.
        for (Line l : t.lines) addStock(l, -l.num);
        return json("is_success", true, "book_key", t.tid, "url", base + "pay/" + t.tid);
    }

    /** A new order of the user; a live one (status WAIT_BUYER_PAY) must be listed, in stock and within the quota. */
    private Trade newTrade(User u, List<long[]> items, String status, long created) {
        if (items.isEmpty()) throw err(400, "请选择要结算的商品");
        Trade t = new Trade();
        t.user = u;
        t.status = status;
        t.created = created;
        t.tid = "E" + LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) + (++seq);
        for (long[] it : items) {
            JsonObject g = goods(it[0]), k = pickSku(g, it[1]);
            if (status.equals("WAIT_BUYER_PAY") && !listed(g)) throw err(400, str(g, "title") + " 已下架");
            if (status.equals("WAIT_BUYER_PAY")) checkQuantity(g, k, it[2]);
            Line l = new Line();
            l.trade = t;
            l.oid = "O" + (++seq);
            l.item = (int) it[0];
            l.sku = k == null ? 0 : num(k, "sku_id", 0);
            l.num = (int) it[2];
            l.price = price(g, k);
            l.title = str(g, "title");
            l.pic = pic(g);
            l.props = props(g, k, true);
            t.lines.add(l);
            t.postFee = Math.max(t.postFee, (int) num(g, "post_fee", 0));
        }
        if (!u.addresses.isEmpty()) {
            JsonObject a = u.addresses.get(0);
            t.address = json("receiver_name", str(a, "user_name"), "receiver_tel", str(a, "tel"), "delivery_province", str(a, "province"),
                    "delivery_city", str(a, "city"), "delivery_district", str(a, "county"), "delivery_address", str(a, "address_detail"));
        }
        trades.add(0, t);
        return t;
    }

    /** The caller's order named in the path; given a status, it must be in it. */
    private Trade trade(Req r, String status, String refusal) {
        Trade t = trades.stream().filter(x -> x.user == r.user && x.tid.equals(r.group(1))).findFirst().orElseThrow(() -> err(404, "订单不存在"));
        if (status != null && !t.status.equals(status)) throw err(400, refusal);
        return t;
    }

    private Line line(User u, String oid) {
        for (Trade t : trades) for (Line l : t.lines) if (t.user == u && l.oid.equals(oid)) return l;
        throw err(404, "订单商品不存在");
    }

    private long count(User u, String status) { return trades.stream().filter(t -> t.user == u && t.status.equals(status)).count(); }

    private static long goodsFee(Trade t) { return t.lines.stream().mapToLong(l -> (long) l.price * l.num).sum(); }

    private static long total(Trade t) { return goodsFee(t) + t.postFee; }

    private static long confirmBy(Trade t) { return t.consigned + 21 * DAY + (t.postponed ? 7 * DAY : 0); }

    /** 0 none, 1/11 some/all lines being refunded, 2/12 some/all refunded. */
    private int refundState(Trade t) {
        int open = 0, done = 0;
        for (Line l : t.lines) {
            Refund f = refundOf(l);
            if (f != null && REFUND_OPEN.contains(f.status)) open++;
            else if (f != null && f.status.equals("SUCCESS")) done++;
        }
        boolean all = open + done == t.lines.size();
        return open > 0 ? (all ? 11 : 1) : done > 0 ? (all ? 12 : 2) : 0;
    }

    /** The latest refund of an order line, or null. */
    private Refund refundOf(Line l) { return refunds.stream().filter(f -> f.line == l).findFirst().orElse(null); }

    private Map<String, Object> line(Line l) {
        return json("oid", l.oid, "item_id", l.item, "sku_id", l.sku, "title", l.title, "pic_path", l.pic, "price", yuan(l.price),
                "num", l.num, "payment", yuan(l.price), "sku_properties_name", l.props);
    }

    private Map<String, Object> trade(Trade t) {
        List<Object> orders = new ArrayList<>();
        t.lines.forEach(l -> orders.add(line(l)));
        return json("tid", t.tid, "status", t.status, "status_str", STATUS.get(t.status), "title", t.lines.get(0).title,
                "num", t.lines.stream().mapToInt(l -> l.num).sum(), "pic_thumb_path", t.lines.get(0).pic,
                "post_fee", yuan(t.postFee), "payment", yuan(total(t)), "created", time(t.created), "pay_time", time(t.paid),
                "consign_time", time(t.consigned), "refund_state", refundState(t), "buyer_message", t.message, "orders", orders);
    }

    private Map<String, Object> detail(Trade t) {
        // These countdowns are only reported: an unpaid order is not closed once payBy passes, and
        // an order is not confirmed once confirmBy passes.
        long now = System.currentTimeMillis(), payBy = t.created + DAY;
        boolean toPay = t.status.equals("WAIT_BUYER_PAY"), toConfirm = t.status.equals("WAIT_BUYER_CONFIRM_GOODS");
        List<Object> lines = new ArrayList<>(), oids = new ArrayList<>(), refundOrders = new ArrayList<>(), delivery = new ArrayList<>(),
                express = new ArrayList<>();
        t.lines.forEach(l -> lines.add(line(l)));
        t.lines.forEach(l -> oids.add(json("oid", l.oid)));
        refunds.stream().filter(f -> f.trade == t).forEach(f -> refundOrders.add(json("refund_id", f.id, "refund_type", f.goods ? 2 : 1,
                "refund_fee", yuan(f.fee), "refund_state", REFUND_STATE.get(f.status), "oids", List.of(json("oid", f.line.oid)))));
        if (t.expNo != null) {
            Object dist = json("dist_id", "P" + t.tid, "express_info", json("express_id", t.expCode, "express_no", t.expNo));
            delivery.add(json("express_state", 1, "express_type", 0, "oids", oids, "dists", Collections.nCopies(oids.size(), dist)));
            express.add(json("send_type", 1, "pack_id", "P" + t.tid, "kdt_id", kdt, "order_id", t.tid, "delivery_type", 0,
                    "delivery_order", "P" + t.tid, "express_detail_model", tracking(t.expCode, t.expNo, false)));
        }
        Map<String, Object> info = json("tid", t.tid, "status", t.status, "status_str", STATUS.get(t.status), "refund_state", refundState(t),
                "pay_type", t.paid > 0 ? 1 : 0, "pay_type_str", t.paid > 0 ? "微信" : "未支付", "express_type", 0, "created", time(t.created),
                "expired_time", toPay ? time(payBy) : toConfirm ? time(confirmBy(t)) : "",
                "surplus_paid_seconds", toPay ? Math.max(0, (payBy - now) / 1000) : 0,
                "surplus_confirm_seconds", toConfirm ? Math.max(0, (confirmBy(t) - now) / 1000) : 0,
                "pay_time", time(t.paid), "success_time", time(t.done), "consign_time", time(t.consigned));
        return json("full_order_info", json("order_info", info, "remark_info", json("buyer_message", t.message), "address_info", t.address,
                        "pay_info", json("total_fee", yuan(goodsFee(t)), "post_fee", yuan(t.postFee), "payment", yuan(total(t))), "orders", lines),
                "refund_order", refundOrders, "delivery_order", delivery, "is_postpone", t.postponed, "express_info", express,
                "can_apply_refund", REFUNDABLE.contains(t.status));
    }

    // ---------------------------------------------------------------- refunds

    private void checkRefundable(Line l) {
        if (!REFUNDABLE.contains(l.trade.status)) throw err(400, "订单当前状态不能申请退款");
        if (refundOf(l) != null && !refundOf(l).status.equals("CLOSED")) throw err(400, "这件商品已有退款申请");
    }

    /** Checks and takes what the buyer chose: method, reason, amount, description. */
    private void fill(Refund f, Req r, String reasonKey, String feeKey) {
        boolean shipped = f.trade.consigned > 0, goodsBack = "true".equals(r.field("return_goods"));
        String reason = Objects.toString(r.field(reasonKey), "").trim();
        long max = (long) f.line.price * f.line.num, fee = r.field(feeKey) == null ? f.fee : Math.round(num(r.field(feeKey), -1.0) * 100);
        if (goodsBack && !shipped) throw err(400, "商品还未发货，只能申请仅退款");
        if (!data.getAsJsonObject("refund_reasons").getAsJsonObject(shipped ? "2" : "1").has(reason)) throw err(400, "请选择退款原因");
        if (fee <= 0 || fee > max) throw err(400, "退款金额应在 0.01 到 " + yuan(max) + " 之间");
        if (!shipped && fee != max) throw err(400, "未发货的商品需全额退款");
        f.goods = goodsBack;
        f.reason = Integer.parseInt(reason);
        f.fee = fee;
        f.desc = Objects.toString(r.field("desc"), f.desc);
    }

    /** The caller's refund named in the path; given a refusal, also checks the version sent and the status. */
    private Refund refund(Req r, String refusal, String... allowed) {
        Refund f = refunds.stream().filter(x -> x.trade.user == r.user && x.id.equals(r.group(1))).findFirst().orElseThrow(() -> err(404, "退款不存在"));
        if (refusal != null && num(r.field("version"), -1) != f.version) throw err(409, "退款信息已更新，请刷新后重试");
        if (refusal != null && !Arrays.asList(allowed).contains(f.status)) throw err(400, refusal);
        return f;
    }

    private static Map<String, Object> touch(Refund f) {
        f.version++;
        f.modified = System.currentTimeMillis();
        return ok();
    }

    private Map<String, Object> refund(Refund f) {
        // The seven-day countdown from the last change likewise triggers nothing when it reaches
        // zero.
        long left = REFUND_OPEN.contains(f.status) ? Math.max(0, (f.modified + 7 * DAY - System.currentTimeMillis()) / 1000) : 0;
        return json("refund_id", f.id, "tid", f.trade.tid, "oid", f.line.oid, "order_no", f.trade.tid, "item_id", f.line.item, "item_num", f.line.num,
                "kdt_id", kdt, "status", f.status, "refund_type", f.goods ? "2" : "1", "return_goods", f.goods, "reason", f.reason,
                "desc", f.desc, "refund_fee", yuan(f.fee), "refund_fund_desc", "原路退回", "created", time(f.created),
                "modified", time(f.modified), "version", f.version, "cs_status", f.cs, "refuse_reason", f.refuse, "surplus_confirm_seconds", left,
                "logistics", f.logNo == null ? null : json("logistics_company_code", f.logCode, "logistics_waybill_no", f.logNo,
                        "shipperName", str(company(f.logCode), "name")));
    }

    // ---------------------------------------------------------------- addresses, footprints, express

    private JsonObject address(Req r, JsonObject a) {
        String[] keys = {"user_name", "tel", "province", "city", "county", "area_code", "address_detail"};
        // A city without areas has no county: it may come empty.
        for (String k : keys) if (!k.equals("county")) need(r.field(k), "请填写完整的收货地址（" + k + "）");
        for (String k : keys) a.addProperty(k, r.field(k) == null ? "" : r.field(k).trim());
        return a;
    }

    /** Records a visit (price in fen, as the app sends it); another visit to the same goods that day replaces it. */
    private void foot(User u, JsonObject g, long at) {
        Foot f = new Foot();
        f.id = ++seq;
        f.item = (int) num(g, "item_id", 0);
        f.title = str(g, "title");
        f.price = String.valueOf(price(g, null));
        f.pic = pic(g);
        f.at = at;
        u.feet.removeIf(x -> x.item == f.item && time(x.at).startsWith(time(at).substring(0, 10)));
        u.feet.add(0, f);
    }

    private JsonObject company(String idOrCode) {
        for (JsonElement e : data.getAsJsonArray("expresses"))
            if (str(e.getAsJsonObject(), "code").equals(idOrCode) || str(e.getAsJsonObject(), "id").equals(idOrCode)) return e.getAsJsonObject();
        return null;
    }

    /**
     * Tracking of a waybill, steps oldest first: with kdniao in the express-bird shape of the app's Traces
     * (ShipperCode, ShipperName, LogisticCode, State, Success, Traces [{AcceptStation, AcceptTime}]), else in
     * the shape of its ExpressInfo (message, name, nu, state, data [{context, time, status}]).
     */
    private Map<String, Object> tracking(String idOrCode, String no, boolean kdniao) {
        // Tracking comes only from the data file's traces, matched by company code and waybill
        // number, with step times counted back in hours from server start; any other waybill gets
        // no steps, Success false and state 0.
        JsonObject c = company(idOrCode), t = null;
        for (JsonElement e : data.getAsJsonArray("traces"))
            if (c != null && str(e.getAsJsonObject(), "code").equals(str(c, "code")) && str(e.getAsJsonObject(), "no").equals(no.trim())) t = e.getAsJsonObject();
        long state = t == null ? 0 : num(t, "state", 0);
        JsonArray steps = t == null ? new JsonArray() : t.getAsJsonArray("steps");
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < steps.size(); i++) {
            String where = steps.get(i).getAsJsonArray().get(1).getAsString(), when = time(started - steps.get(i).getAsJsonArray().get(0).getAsLong() * HOUR);
            out.add(kdniao ? json("AcceptStation", where, "AcceptTime", when)
                    : json("context", where, "time", when, "status", i == 0 ? "揽收" : i == steps.size() - 1 && state == 3 ? "签收" : "在途"));
        }
        if (kdniao) return json("EBusinessID", String.valueOf(kdt), "ShipperCode", c == null ? idOrCode : str(c, "code"), "ShipperName", str(c, "name"),
                "LogisticCode", no, "State", state, "Success", t != null, "Traces", out);
        return json("message", state == 3 ? "已签收" : state == 4 ? "问题件" : state == 2 ? "在途中" : "暂无物流信息", "name", str(c, "name"),
                "nu", no, "data", out);
    }

    // ---------------------------------------------------------------- seeded user

    /** The user of the data file: an address, a cart, footprints and orders in every status, some with refunds (all oldest first). */
    private void seed() {
        JsonObject s = data.getAsJsonObject("user");
        User u = new User(str(s, "phone"));
        u.nickname = str(s, "nickname");
        users.put(u.phone, u);
        for (JsonElement e : s.getAsJsonArray("addresses")) {
            e.getAsJsonObject().addProperty("id", ++seq);
            u.addresses.add(e.getAsJsonObject());
        }
        u.cart.addAll(Arrays.asList(GSON.fromJson(s.get("cart"), long[][].class)));
        for (long[] f : GSON.fromJson(s.get("footprints"), long[][].class)) foot(u, goods(f[0]), started - f[1] * DAY);
        for (JsonElement e : s.getAsJsonArray("orders")) {
            JsonObject o = e.getAsJsonObject();
            Trade t = newTrade(u, Arrays.asList(GSON.fromJson(o.get("lines"), long[][].class)), str(o, "status"), ago(o, "days"));
            t.consigned = ago(o, "consign");
            t.done = ago(o, "done");
            t.paid = t.status.equals("WAIT_BUYER_PAY") || t.status.equals("TRADE_CLOSED") ? 0 : t.created + 10 * MIN;
            t.message = Objects.toString(str(o, "message"), "");
            t.expCode = o.has("express") ? o.getAsJsonArray("express").get(0).getAsString() : null;
            t.expNo = o.has("express") ? o.getAsJsonArray("express").get(1).getAsString() : null;
            for (JsonElement x : o.has("refunds") ? o.getAsJsonArray("refunds") : new JsonArray()) {
                JsonObject y = x.getAsJsonObject();
                Refund f = new Refund(t.lines.get(y.get("line").getAsInt()), str(y, "status"), ago(y, "days"));
                f.goods = y.has("return_goods") && y.get("return_goods").getAsBoolean();
                f.reason = (int) num(y, "reason", 0);
                f.desc = str(y, "desc");
                f.refuse = Objects.toString(str(y, "refuse"), "");
                f.logCode = y.has("express") ? y.getAsJsonArray("express").get(0).getAsString() : null;
                f.logNo = y.has("express") ? y.getAsJsonArray("express").get(1).getAsString() : null;
                refunds.add(0, f);
            }
        }
    }

    private long ago(JsonObject o, String key) { return o.has(key) ? started - num(o, key, 0) * DAY : 0; }

    // ---------------------------------------------------------------- HTTP plumbing

    private interface Handler {
        Object run(Req r) throws Exception;
    }

    private record Route(String method, Pattern path, boolean auth, Handler handler) {}

    private record Part(String type, byte[] bytes) {}

    private static class Err extends RuntimeException {
        final int status;

        Err(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    private void on(String method, String path, boolean auth, Handler handler) { routes.add(new Route(method, Pattern.compile(path), auth, handler)); }

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] out;
        try {
            Object o = dispatch(new Req(ex));
            if (o instanceof Part p) {
                type = p.type;
                out = p.bytes;
            } else if (o instanceof String html) {
                type = "text/html; charset=utf-8";
                out = html.getBytes(UTF_8);
            } else out = GSON.toJson(o).getBytes(UTF_8);
        } catch (Exception e) {
            boolean bad = e instanceof JsonParseException || e instanceof IllegalStateException || e instanceof ClassCastException;
            if (!(e instanceof Err) && !bad) e.printStackTrace();
            status = e instanceof Err err ? err.status : bad ? 400 : 500;
            out = GSON.toJson(json("is_success", false, "msg", e instanceof Err ? e.getMessage() : (bad ? "请求内容不正确：" : "") + e)).getBytes(UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(out);
        }
    }

    /** Runs the first route that matches method and path (a trailing slash aside), one request at a time; JSON is written inside the lock. */
    private Object dispatch(Req r) throws Exception {
        String path = r.ex.getRequestURI().getPath().replaceAll("/+$", ""), method = r.ex.getRequestMethod();
        for (Route route : routes) {
            r.match = route.path.matcher(path);
            if (!route.method.equals(method) || !r.match.matches()) continue;
            synchronized (this) {
                // Tokens are kept in memory with no expiry, and a new login leaves the user's
                // earlier tokens valid.
                if (route.auth && (r.user = tokens.get(token(r))) == null) throw err(401, "请先登录");
                Object o = route.handler.run(r);
                return o instanceof Part || o instanceof String ? o : GSON.toJsonTree(o);
            }
        }
        throw err(404, "没有这个接口：" + method + " " + path);
    }

    /** The login token, sent as "Authorization: &lt;token&gt;" (a "Token " or "Bearer " prefix is also taken). */
    private static String token(Req r) {
        String h = r.ex.getRequestHeaders().getFirst("Authorization");
        return h == null ? "" : h.trim().replaceFirst("^(Token|Bearer)\\s+", "");
    }

    /** One request: path groups, query, body fields (JSON or multipart text parts) and uploaded files. */
    private static class Req {
        final HttpExchange ex;
        final Map<String, String> query = new HashMap<>();
        final Map<String, Part> parts = new HashMap<>();
        JsonObject fields = new JsonObject();
        Matcher match;
        User user;

        Req(HttpExchange ex) throws IOException {
            this.ex = ex;
            for (String kv : Objects.toString(ex.getRequestURI().getRawQuery(), "").split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) query.put(URLDecoder.decode(kv.substring(0, i), UTF_8), URLDecoder.decode(kv.substring(i + 1), UTF_8));
            }
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = Objects.toString(ex.getRequestHeaders().getFirst("Content-Type"), "");
            if (type.startsWith("multipart/")) multipart(body, type);
            else if (body.length > 0 && (type.contains("json") || body[0] == '{')) fields = JsonParser.parseString(new String(body, UTF_8)).getAsJsonObject();
        }

        String group(int i) { return match.group(i); }

        String param(String key) { return query.get(key); }

        String field(String key) { return str(fields, key); }

        /** Text parts become body fields, parts with a file name go to parts; ISO-8859-1 keeps the bytes as they are. */
        private void multipart(byte[] body, String type) {
            Matcher bm = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
            if (!bm.find()) throw err(400, "multipart 缺少 boundary");
            for (String part : new String(body, ISO_8859_1).split(Pattern.quote("--" + bm.group(1)))) {
                int gap = part.indexOf("\r\n\r\n");
                Matcher name = Pattern.compile("; name=\"([^\"]*)\"").matcher(part), file = Pattern.compile("filename=\"([^\"]*)\"").matcher(part),
                        mime = Pattern.compile("(?i)content-type:\\s*([^\\r\\n]+)").matcher(part);
                if (gap < 0 || !name.find()) continue;
                byte[] value = part.substring(gap + 4, Math.max(gap + 4, part.length() - 2)).getBytes(ISO_8859_1);
                if (file.find()) parts.put(name.group(1), new Part(mime.find() ? mime.group(1).trim() : "application/octet-stream", value));
                else fields.addProperty(name.group(1), new String(value, UTF_8));
            }
        }
    }

    // ---------------------------------------------------------------- state

    private static class User {
        final String phone;
        String nickname, avatar = "", pushToken;
        final List<long[]> cart = new ArrayList<>();
        final List<JsonObject> addresses = new ArrayList<>();
        final List<Foot> feet = new ArrayList<>();

        User(String phone) {
            this.phone = phone;
            nickname = "用户" + phone.substring(Math.max(0, phone.length() - 4));
        }
    }

    private static class Foot {
        int id, item;
        String title, price, pic;
        long at;
    }

    private static class Trade {
        String tid, status, message = "", expCode, expNo;
        User user;
        long created, paid, consigned, done;
        boolean postponed;
        int postFee;
        Map<String, Object> address;
        final List<Line> lines = new ArrayList<>();
    }

    private static class Line {
        Trade trade;
        String oid, title, pic, props;
        int item, num, price;
        long sku;
    }

    private class Refund {
        final String id = "R" + (++seq);
        final Trade trade;
        final Line line;
        String status, desc = "", refuse = "", logCode, logNo;
        boolean goods;
        int reason, cs;
        long fee, version = 1, created, modified;

        Refund(Line line, String status, long at) {
            this.line = line;
            trade = line.trade;
            this.status = status;
            fee = (long) line.price * line.num;
            created = modified = at;
        }
    }

    // ---------------------------------------------------------------- helpers

    private static <T> Map<String, Object> page(List<T> all, Req r, String pageKey, int defaultSize, Function<T, Object> row) {
        int size = (int) Math.max(1, num(r.param("page_size"), defaultSize)), n = (int) Math.max(1, num(r.param(pageKey), 1));
        List<Object> results = new ArrayList<>();
        for (long i = (long) (n - 1) * size; i < Math.min(all.size(), (long) n * size); i++) results.add(row.apply(all.get((int) i)));
        return json("number", n, "num_pages", Math.max(1, (all.size() + size - 1) / size), "per_page", size, "count", all.size(), "results", results);
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>"
                + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>";
    }

    private JsonObject article(String id) { return Optional.ofNullable(articles.get((int) num(id, 0))).orElseThrow(() -> err(404, "文章不存在")); }

    private Map<String, Object> article(JsonObject a) {
        return json("id", a.get("id"), "goods_id", str(a, "goods_id"), "article_title", str(a, "article_title"),
                "goods_title", str(goods.get((int) num(a, "goods_id", 0)), "title"), "first_image", str(a, "first_image"),
                "created_at", str(a, "created_at"), "view_count", a.get("view_count"), "article_imgs", a.get("article_imgs"));
    }

    private static Map<String, Object> json(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    private static Map<String, Object> ok() { return json("is_success", true); }

    private static Err err(int status, String msg) { return new Err(status, msg); }

    private static String need(String value, String refusal) {
        if (blank(value)) throw err(400, refusal);
        return value;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static long num(Object v, long def) { return (long) num(v, (double) def); }

    private static double num(Object v, double def) {
        try {
            return Double.parseDouble(String.valueOf(v).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static long num(JsonObject o, String key, long def) { return o.has(key) ? num(str(o, key), def) : def; }

    private static boolean blank(String s) { return s == null || s.isBlank(); }

    /** Whether dotted version a is below b, part by part as numbers ("1.9" is below "1.10"). */
    private static boolean older(String a, String b) {
        String[] x = Objects.toString(a, "").split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length ? num(x[i], 0) : 0, q = i < y.length ? num(y[i], 0) : 0;
            if (p != q) return p < q;
        }
        return false;
    }

    private static String yuan(long fen) { return String.format("%d.%02d", fen / 100, fen % 100); }

    private static String time(long t) { return t == 0 ? "" : TIME.format(LocalDateTime.ofInstant(Instant.ofEpochMilli(t), ZoneId.systemDefault())); }

    private static String hex() { return UUID.randomUUID().toString().replace("-", ""); }
}
