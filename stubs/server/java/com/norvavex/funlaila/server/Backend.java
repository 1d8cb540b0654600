package com.norvavex.funlaila.server;

// Stands in for the app's backend (and, with Places, Google's geocoding/places web service):
// the app calls, worked out for real on in-memory state seeded from the server/*.json resources.

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The app's backend calls: users and SMS codes, shop and goods, carts, orders, coupons and
 * addresses. Each call takes the decoded JSON body and answers with a message and a JSON payload,
 * or throws {@link Refusal}. All state lives in memory and starts from the seed files.
 */
final class Backend {

    /** A refused call: its errcode and message go back in the reply envelope. */
    static final class Refusal extends RuntimeException {
        final String errcode;

        Refusal(String errcode, String msg) {
            super(msg);
            this.errcode = errcode;
        }
    }

    /** A successful call: the message and the payload that goes Base64-encoded into data. */
    static final class Reply {
        final String msg;
        final JsonElement data;

        Reply(String msg, JsonElement data) {
            this.msg = msg;
            this.data = data;
        }
    }

    static final int PAGE_SIZE = 20;

    private static final String[] ORDER_STATUS = {"", "Waiting for the shop", "Preparing",
            "On the way", "Delivered", "Completed", "Cancelled"};
    private static final String[] COUPON_STATUS = {"", "Unused", "Used", "Expired"};

    private static final List<String> TOKEN_CALLS = Arrays.asList("GetUser", "GetLanguage",
            "ChangeMobile", "UpdateNick", "SavePic", "GetCar", "AddCar", "UpdateCar", "DeleteCar",
            "OrderCreate", "GetOrderlist", "GetODetails", "CancelOrder", "GetCouponlist", "GetCoupon",
            "GetAddressList", "GetAddressDetail", "SaveAddress", "DeleteAddress");

    private final SecureRandom random = new SecureRandom();

    // Seed (goods and coupon kinds never change; stock does)
    private JsonObject shop;
    private JsonArray notices;
    private final Map<String, JsonObject> categories = new LinkedHashMap<>();
    private final Map<String, JsonObject> goods = new LinkedHashMap<>();
    private final Map<String, Integer> stock = new HashMap<>();
    private final Map<String, JsonObject> couponKinds = new LinkedHashMap<>();
    private JsonObject version;

    // Users and what they own
    private final Map<String, User> users = new HashMap<>();        // "+86 138..." -> user
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();   // "+86 138..." -> code
    private final Map<String, String> lastCodeByMobile = new HashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private int nextUser = 1;
    private int nextCoupon = 1;
    private int nextAddress = 1;
    private int nextOrder = 1;

    static final class User {
        String uid;
        String mobileCode;
        String mobile;
        String nickname;
        String head = "";
        String password;
        final List<CartLine> cart = new ArrayList<>();
        final List<UserCoupon> coupons = new ArrayList<>();
        final Map<String, JsonObject> addresses = new LinkedHashMap<>();
    }

    static final class CartLine {
        String gid;
        String fids;    // canonical "1,3" or "" when the line has no flavours
        int num;

        CartLine(String gid, String fids, int num) {
            this.gid = gid;
            this.fids = fids;
            this.num = num;
        }
    }

    static final class UserCoupon {
        String id;
        JsonObject kind;
        boolean used;
        boolean announced;
    }

    static final class Order {
        String oid;
        User user;
        int status = 1;
        long createTime;
        String remark;
        String adminRemark = "";
        JsonObject address;
        final List<JsonObject> lines = new ArrayList<>();
        final List<UserCoupon> coupons = new ArrayList<>();
        BigDecimal total;
        BigDecimal discount;
        BigDecimal couponMoney;
        BigDecimal pay;
    }

    Backend() {
        reset();
    }

    /** Forgets every user, cart, order and code and reloads the seed. */
    synchronized void reset() {
        JsonObject s = FunlailaServer.readJson("shop.json");
        shop = s.getAsJsonObject("shop");
        notices = s.getAsJsonArray("notices");
        categories.clear();
        for (JsonElement e : FunlailaServer.readJson("categories.json").getAsJsonArray("list")) {
            categories.put(str(e.getAsJsonObject(), "gcid"), e.getAsJsonObject());
        }
        goods.clear();
        stock.clear();
        for (JsonElement e : FunlailaServer.readJson("goods.json").getAsJsonArray("list")) {
            JsonObject g = e.getAsJsonObject();
            goods.put(str(g, "gid"), g);
            stock.put(str(g, "gid"), g.get("stock").getAsInt());
        }
        couponKinds.clear();
        for (JsonElement e : FunlailaServer.readJson("coupons.json").getAsJsonArray("list")) {
            couponKinds.put(str(e.getAsJsonObject(), "coid"), e.getAsJsonObject());
        }
        version = FunlailaServer.readJson("version.json");
        users.clear();
        tokens.clear();
        smsCodes.clear();
        lastCodeByMobile.clear();
        orders.clear();
        nextUser = 1;
        nextCoupon = 1;
        nextAddress = 1;
        nextOrder = 1;
    }

    synchronized void setVersion(String latest, int forceUpdate) {
        version.addProperty("version", latest);
        version.addProperty("force_update", forceUpdate);
    }

    synchronized void renameCategory(String gcid, String gcname) {
        categories.get(gcid).addProperty("gcname", gcname);
    }

    /** The last code sent to this number, given with or without its country code. */
    synchronized String lastSmsCode(String mobile) {
        String code = smsCodes.get(mobile);
        return code != null ? code : lastCodeByMobile.get(mobile);
    }

    /** Signs in (creating the user if new) without a code and returns a token, for tests. */
    synchronized String tokenFor(String mobileCode, String mobile) {
        return newToken(userFor(mobileCode, mobile, true));
    }

    /** Gives the user of this number (created if new) count more coupons of the seed kind coid. */
    synchronized void giveCoupons(String mobileCode, String mobile, String coid, int count) {
        User user = userFor(mobileCode, mobile, true);
        for (int i = 0; i < count; i++) {
            UserCoupon c = new UserCoupon();
            c.id = String.valueOf(nextCoupon++);
            c.kind = couponKinds.get(coid);
            user.coupons.add(c);
        }
    }

    /** Runs the call named as in /api/Name. base is this server's URL, ending in "/". */
    synchronized Reply call(String name, JsonObject body, String token, String base) {
        switch (name) {
            case "GetYzm": return getYzm(body);
            case "Login": return login(body);
            case "Forget": return forget(body);
            case "GetVersion": return getVersion(base);
            case "GetShop": return new Reply("success", shopJson(base));
            case "GetShopNotices": return new Reply("success", list(notices));
            case "Getcategory": return getCategories();
            case "Getglist": return getGoodsList(body, base);
            case "GetGdetail": return getGoodsDetail(body, base);
            default:
                break;
        }
        if (!TOKEN_CALLS.contains(name)) {
            throw new Refusal("404", "Unknown call " + name);
        }
        User user = userOf(token);
        switch (name) {
            case "GetUser": return new Reply("success", obj("user", userInfo(user)));
            case "GetLanguage": return new Reply("success", new JsonObject());
            case "ChangeMobile": return changeMobile(user, body);
            case "UpdateNick": return updateNick(user, body);
            case "SavePic": return savePic(user, body);
            case "GetCar": return cart(user, base, "success");
            case "AddCar": return addCar(user, body, base);
            case "UpdateCar": return updateCar(user, body, base);
            case "DeleteCar": return deleteCar(user, body, base);
            case "OrderCreate": return createOrder(user, body, base);
            case "GetOrderlist": return getOrders(user, body, base);
            case "GetODetails": return new Reply("success", orderJson(ownOrder(user, body), base));
            case "CancelOrder": return cancelOrder(user, body, base);
            case "GetCouponlist": return getCoupons(user, body);
            case "GetCoupon": return announceCoupons(user);
            case "GetAddressList": return getAddresses(user, body);
            case "GetAddressDetail": return new Reply("success", ownAddress(user, str(body, "uaid")));
            case "SaveAddress": return saveAddress(user, body);
            case "DeleteAddress": return deleteAddress(user, body);
            default:
                throw new Refusal("404", "Unknown call " + name);
        }
    }

    /** The user of a token; a missing or unknown token is refused. */
    synchronized User userOf(String token) {
        User user = tokens.get(token == null ? "" : token);
        if (user == null) {
            throw new Refusal("401", "Please log in first");
        }
        return user;
    }

    // ------------------------------------------------------------------ codes and users

    private Reply getYzm(JsonObject body) {
        String mobile = str(body, "mobile");
        if (isBlank(mobile) || !mobile.trim().matches("\\d{5,15}")) {
            throw new Refusal("1", "Please enter a valid mobile number");
        }
        String key = key(str(body, "mobile_code"), mobile);
        int digits = 4 + random.nextInt(3);
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < digits; i++) {
            code.append(random.nextInt(10));
        }
        smsCodes.put(key, code.toString());
        lastCodeByMobile.put(mobile.trim(), code.toString());
        FunlailaServer.log("SMS code for " + key + ": " + code);
        return new Reply("The code has been sent", new JsonObject());
    }

    /** Checks and uses up the code last sent to this number. */
    private void checkCode(String mobileCode, String mobile, String code) {
        String key = key(mobileCode, mobile);
        String sent = smsCodes.get(key);
        if (isBlank(code)) {
            throw new Refusal("1", "Please enter the verification code");
        }
        if (sent == null || !sent.equals(code.trim())) {
            throw new Refusal("1", "Wrong verification code");
        }
        smsCodes.remove(key);
    }

    private Reply login(JsonObject body) {
        String mobile = str(body, "mobile");
        if (isBlank(mobile)) {
            throw new Refusal("1", "Please enter your mobile number");
        }
        checkCode(str(body, "mobileCode"), mobile, str(body, "code"));
        User user = userFor(str(body, "mobileCode"), mobile, true);
        JsonObject data = new JsonObject();
        data.addProperty("token", newToken(user));
        data.add("userInfo", userInfo(user));
        return new Reply("Login successful", data);
    }

    private Reply forget(JsonObject body) {
        String mobile = str(body, "mobile");
        String password = str(body, "password");
        if (isBlank(mobile) || isBlank(password)) {
            throw new Refusal("1", "Please enter your mobile number and a new password");
        }
        checkCode(str(body, "mobile_code"), mobile, str(body, "code"));
        User user = userFor(str(body, "mobile_code"), mobile, false);
        if (user == null) {
            throw new Refusal("1", "No account uses this number");
        }
        user.password = password;
        return new Reply("Your password has been reset", new JsonObject());
    }

    private Reply changeMobile(User user, JsonObject body) {
        String mobile = str(body, "mobile");
        if (isBlank(mobile)) {
            throw new Refusal("1", "Please enter the new mobile number");
        }
        if (body.has("password")) {
            String given = str(body, "password");
            String own = user.password == null ? "" : user.password;
            if (!own.equals(given == null ? "" : given)) {
                throw new Refusal("1", "Wrong password");
            }
        }
        checkCode(str(body, "mobile_code"), mobile, str(body, "code"));
        User other = userFor(str(body, "mobile_code"), mobile, false);
        if (other != null && other != user) {
            throw new Refusal("1", "This number is already bound to another account");
        }
        users.remove(key(user.mobileCode, user.mobile));
        user.mobileCode = code(str(body, "mobile_code"));
        user.mobile = mobile.trim();
        users.put(key(user.mobileCode, user.mobile), user);
        return new Reply("Your mobile number has been changed", userInfo(user));
    }

    private Reply updateNick(User user, JsonObject body) {
        String nickname = str(body, "nickname");
        if (isBlank(nickname)) {
            throw new Refusal("1", "Please enter a nickname");
        }
        user.nickname = nickname.trim();
        return new Reply("Nickname changed", userInfo(user));
    }

    private Reply savePic(User user, JsonObject body) {
        String head = str(body, "head");
        if (isBlank(head)) {
            throw new Refusal("1", "No picture given");
        }
        user.head = head.trim();
        return new Reply("Picture saved", userInfo(user));
    }

    private Reply getVersion(String base) {
        JsonObject data = new JsonObject();
        data.addProperty("version", str(version, "version"));
        data.addProperty("force_update", version.get("force_update").getAsInt());
        data.addProperty("url", url(str(version, "url"), base));
        return new Reply("success", obj("data", data));
    }

    private User userFor(String mobileCode, String mobile, boolean create) {
        String key = key(mobileCode, mobile);
        User user = users.get(key);
        if (user == null && create) {
            user = new User();
            user.uid = String.valueOf(nextUser++);
            user.mobileCode = code(mobileCode);
            user.mobile = mobile.trim();
            user.nickname = "User" + user.mobile.substring(Math.max(0, user.mobile.length() - 4));
            for (JsonObject kind : couponKinds.values()) {
                if (kind.has("new_user") && kind.get("new_user").getAsBoolean()) {
                    UserCoupon c = new UserCoupon();
                    c.id = String.valueOf(nextCoupon++);
                    c.kind = kind;
                    user.coupons.add(c);
                }
            }
            users.put(key, user);
        }
        return user;
    }

    private String newToken(User user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user);
        return token;
    }

    private static JsonObject userInfo(User user) {
        JsonObject u = new JsonObject();
        u.addProperty("uid", user.uid);
        u.addProperty("nickname", user.nickname);
        u.addProperty("mobile", user.mobile);
        u.addProperty("mobile_code", user.mobileCode);
        u.addProperty("head", user.head);
        return u;
    }

    // ------------------------------------------------------------------ shop and goods

    private JsonObject shopJson(String base) {
        JsonObject s = new JsonObject();
        s.addProperty("sid", str(shop, "sid"));
        s.addProperty("sname", str(shop, "sname"));
        s.addProperty("address", str(shop, "address"));
        s.addProperty("mobile", str(shop, "mobile"));
        s.add("images", images(shop, base));
        return s;
    }

    private Reply getCategories() {
        JsonArray list = new JsonArray();
        for (JsonObject c : categories.values()) {
            list.add(c.deepCopy());
        }
        return new Reply("success", list(list));
    }

    private Reply getGoodsList(JsonObject body, String base) {
        String gtype = str(body, "gtype");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject g : goods.values()) {
            if (gtype == null || gtype.equals(str(g, "gtype"))) {
                found.add(g);
            }
        }
        // By category sort, then in seed order (the sort is stable)
        Collections.sort(found, (a, b) -> Integer.compare(sortOf(a), sortOf(b)));
        JsonArray list = new JsonArray();
        for (JsonObject g : page(found, intOf(body, "page", 1))) {
            list.add(goodsJson(g, base));
        }
        JsonObject data = new JsonObject();
        data.addProperty("title", "4".equals(gtype) ? "Night snacks" : "3".equals(gtype) ? "Dinner" : "Food");
        data.addProperty("page", intOf(body, "page", 1));
        data.addProperty("count", found.size());
        data.add("list", list);
        return new Reply("success", data);
    }

    private Reply getGoodsDetail(JsonObject body, String base) {
        JsonObject g = goods.get(str(body, "gid"));
        if (g == null) {
            throw new Refusal("1", "This item does not exist");
        }
        JsonObject d = goodsJson(g, base);
        d.addProperty("gdesc", str(g, "gdesc"));
        return new Reply("success", d);
    }

    private int sortOf(JsonObject g) {
        JsonObject c = categories.get(str(g, "gcid"));
        return c == null ? Integer.MAX_VALUE : c.get("sort").getAsInt();
    }

    /** A goods item as the lists, the detail and the cart show it. */
    private JsonObject goodsJson(JsonObject g, String base) {
        String gid = str(g, "gid");
        JsonObject o = new JsonObject();
        o.addProperty("gid", gid);
        o.addProperty("gname", str(g, "gname"));
        o.addProperty("price", str(g, "price"));
        o.addProperty("gtype", str(g, "gtype"));
        o.addProperty("sub_gtype", str(g, "sub_gtype"));
        o.addProperty("discount_price", str(g, "discount_price"));
        o.addProperty("status", str(g, "status"));
        o.addProperty("able_sell_num", stock.get(gid));
        o.addProperty("gcid", str(g, "gcid"));
        JsonObject c = categories.get(str(g, "gcid"));
        if (c != null) {
            o.add("category", c.deepCopy());
        }
        o.add("images", images(g, base));
        boolean flavours = g.has("flaove") && g.getAsJsonArray("flaove").size() > 0;
        o.addProperty("harFlaove", flavours ? "1" : "0");
        if (flavours) {
            o.add("flaove", g.getAsJsonArray("flaove").deepCopy());
        }
        return o;
    }

    private JsonObject knownGoods(String gid) {
        JsonObject g = goods.get(gid);
        if (g == null) {
            throw new Refusal("1", "This item does not exist");
        }
        return g;
    }

    /**
     * Checks flavour ids against the goods' groups (one per group) and gives them in group order
     * joined by ",", or "" for none. fids may end with a comma ("3,7,").
     */
    private String canonicalFids(JsonObject g, String fids) {
        if (isBlank(fids)) {
            return "";
        }
        List<String> given = new ArrayList<>();
        for (String id : fids.split(",")) {
            if (!id.trim().isEmpty()) {
                given.add(id.trim());
            }
        }
        if (given.isEmpty()) {
            return "";
        }
        JsonArray groups = g.has("flaove") ? g.getAsJsonArray("flaove") : new JsonArray();
        List<String> out = new ArrayList<>();
        for (JsonElement group : groups) {
            String chosen = null;
            for (JsonElement son : group.getAsJsonObject().getAsJsonArray("son")) {
                String id = str(son.getAsJsonObject(), "id");
                if (given.contains(id)) {
                    if (chosen != null) {
                        throw new Refusal("1", "Choose one " + str(group.getAsJsonObject(), "name"));
                    }
                    chosen = id;
                }
            }
            if (chosen == null) {
                throw new Refusal("1", "Please choose " + str(group.getAsJsonObject(), "name"));
            }
            out.add(chosen);
        }
        if (out.size() != given.size()) {
            throw new Refusal("1", "Unknown flavour for " + str(g, "gname"));
        }
        return String.join(",", out);
    }

    /** The flavour names of canonical fids joined by "/", or null. */
    private static String namestr(JsonObject g, String fids) {
        if (fids.isEmpty()) {
            return null;
        }
        List<String> names = new ArrayList<>();
        for (String id : fids.split(",")) {
            for (JsonElement group : g.getAsJsonArray("flaove")) {
                for (JsonElement son : group.getAsJsonObject().getAsJsonArray("son")) {
                    if (id.equals(str(son.getAsJsonObject(), "id"))) {
                        names.add(str(son.getAsJsonObject(), "name"));
                    }
                }
            }
        }
        return String.join("/", names);
    }

    private void checkOnSale(JsonObject g) {
        if (!"1".equals(str(g, "status"))) {
            throw new Refusal("1", str(g, "gname") + " is not on sale now");
        }
    }

    private void checkStock(JsonObject g, int wanted) {
        int left = stock.get(str(g, "gid"));
        if (left <= 0) {
            throw new Refusal("1", str(g, "gname") + " is sold out");
        }
        if (wanted > left) {
            throw new Refusal("1", "Only " + left + " " + str(g, "gname") + " left");
        }
    }

    // ------------------------------------------------------------------ cart

    private Reply cart(User user, String base, String msg) {
        JsonArray list = new JsonArray();
        int n = 1;
        for (CartLine line : user.cart) {
            JsonObject g = goods.get(line.gid);
            JsonObject o = new JsonObject();
            o.addProperty("id", String.valueOf(n++));
            o.addProperty("gid", line.gid);
            o.addProperty("num", line.num);
            if (!line.fids.isEmpty()) {
                o.addProperty("fids", line.fids);
                o.addProperty("namestr", namestr(g, line.fids));
            }
            o.add("good", goodsJson(g, base));
            list.add(o);
        }
        JsonObject data = list(list);
        data.addProperty("num", unitsInCart(user, null));
        return new Reply(msg, data);
    }

    private static int unitsInCart(User user, String gid) {
        int n = 0;
        for (CartLine line : user.cart) {
            if (gid == null || gid.equals(line.gid)) {
                n += line.num;
            }
        }
        return n;
    }

    private Reply addCar(User user, JsonObject body, String base) {
        JsonObject g = knownGoods(str(body, "gid"));
        int num = intOf(body, "num", 1);
        if (num <= 0) {
            throw new Refusal("1", "Wrong quantity");
        }
        checkOnSale(g);
        String fids = canonicalFids(g, str(body, "fids"));
        checkStock(g, unitsInCart(user, str(g, "gid")) + num);
        for (CartLine line : user.cart) {
            if (line.gid.equals(str(g, "gid")) && line.fids.equals(fids)) {
                line.num += num;
                return cart(user, base, "Added to the cart");
            }
        }
        user.cart.add(new CartLine(str(g, "gid"), fids, num));
        return cart(user, base, "Added to the cart");
    }

    private Reply updateCar(User user, JsonObject body, String base) {
        List<CartLine> lines = lines(contentOf(body), false);
        Map<String, Integer> units = new HashMap<>();
        for (CartLine line : lines) {
            units.merge(line.gid, line.num, Integer::sum);
        }
        for (Map.Entry<String, Integer> e : units.entrySet()) {
            // Lowering is always allowed; more than before must be in stock
            if (e.getValue() > unitsInCart(user, e.getKey())) {
                checkStock(goods.get(e.getKey()), e.getValue());
            }
        }
        user.cart.clear();
        user.cart.addAll(lines);
        return cart(user, base, "Cart updated");
    }

    private Reply deleteCar(User user, JsonObject body, String base) {
        String gid = str(body, "gid");
        int num = intOf(body, "num", 1);
        if (gid == null || unitsInCart(user, gid) <= 0) {
            throw new Refusal("1", "This item is not in your cart");
        }
        for (int i = user.cart.size() - 1; i >= 0 && num > 0; i--) {
            CartLine line = user.cart.get(i);
            if (line.gid.equals(gid)) {
                int take = Math.min(num, line.num);
                line.num -= take;
                num -= take;
                if (line.num == 0) {
                    user.cart.remove(i);
                }
            }
        }
        return cart(user, base, "Removed from the cart");
    }

    /**
     * The "content" of update-car and create-order: a JSON array, or a string holding one (Android's
     * JSONObject writes a List as a string). Null when the key is missing.
     */
    private static JsonArray contentOf(JsonObject body) {
        JsonElement c = body.get("content");
        if (c == null || c.isJsonNull()) {
            return null;
        }
        if (c.isJsonArray()) {
            return c.getAsJsonArray();
        }
        String text = c.getAsString().trim();
        if (text.isEmpty()) {
            return new JsonArray();
        }
        try {
            JsonElement parsed = JsonParser.parseString(text);
            if (parsed.isJsonArray()) {
                return parsed.getAsJsonArray();
            }
        } catch (RuntimeException e) {
            // falls through to the refusal
        }
        throw new Refusal("1", "Wrong content");
    }

    /** Cart lines of a content array, same goods and flavours merged, empty lines dropped. */
    private List<CartLine> lines(JsonArray content, boolean forOrder) {
        List<CartLine> lines = new ArrayList<>();
        if (content == null) {
            return lines;
        }
        for (JsonElement e : content) {
            JsonObject item = e.getAsJsonObject();
            JsonObject g = knownGoods(str(item, "gid"));
            int num = intOf(item, "num", 0);
            if (num <= 0) {
                continue;
            }
            if (forOrder) {
                checkOnSale(g);
            }
            String fids = canonicalFids(g, str(item, "fids"));
            CartLine same = null;
            for (CartLine line : lines) {
                if (line.gid.equals(str(g, "gid")) && line.fids.equals(fids)) {
                    same = line;
                }
            }
            if (same != null) {
                same.num += num;
            } else {
                lines.add(new CartLine(str(g, "gid"), fids, num));
            }
        }
        return lines;
    }

    // ------------------------------------------------------------------ orders

    private Reply createOrder(User user, JsonObject body, String base) {
        List<CartLine> lines = lines(contentOf(body), true);
        if (lines.isEmpty()) {
            throw new Refusal("1", "Your cart is empty");
        }
        JsonObject address = user.addresses.get(str(body, "uaid") == null ? "" : str(body, "uaid"));
        if (address == null) {
            throw new Refusal("1", "Please choose a delivery address");
        }
        Map<String, Integer> units = new LinkedHashMap<>();
        for (CartLine line : lines) {
            units.merge(line.gid, line.num, Integer::sum);
        }
        for (Map.Entry<String, Integer> e : units.entrySet()) {
            checkStock(goods.get(e.getKey()), e.getValue());
        }

        BigDecimal total = BigDecimal.ZERO;
        int comboUnits = 0;
        List<BigDecimal> discounts = new ArrayList<>();
        Order order = new Order();
        for (CartLine line : lines) {
            JsonObject g = goods.get(line.gid);
            BigDecimal price = money(str(g, "price"));
            total = total.add(price.multiply(BigDecimal.valueOf(line.num)));
            for (int i = 0; i < line.num; i++) {
                if ("1".equals(str(g, "sub_gtype"))) {
                    comboUnits++;
                } else {
                    discounts.add(money(str(g, "discount_price")));
                }
            }
            JsonObject info = new JsonObject();
            info.addProperty("gid", line.gid);
            info.addProperty("gname", str(g, "gname"));
            info.addProperty("num", String.valueOf(line.num));
            info.addProperty("price", str(g, "price"));
            info.addProperty("money", price.multiply(BigDecimal.valueOf(line.num)).toPlainString());
            if (!line.fids.isEmpty()) {
                info.addProperty("fids", line.fids);
                info.addProperty("namestr", namestr(g, line.fids));
            }
            order.lines.add(info);
        }
        // Each combo unit takes the largest remaining discount of another unit
        BigDecimal discount = BigDecimal.ZERO;
        if (comboUnits > 0) {
            discounts.sort(Collections.reverseOrder());
            for (int i = 0; i < Math.min(comboUnits, discounts.size()); i++) {
                discount = discount.add(discounts.get(i));
            }
        }
        BigDecimal couponMoney = BigDecimal.ZERO;
        for (String id : couponIds(body)) {
            UserCoupon c = ownCoupon(user, id);
            if (couponStatus(c) != 1) {
                throw new Refusal("1", "This coupon can no longer be used");
            }
            if (now() < Long.parseLong(str(c.kind, "start_time"))) {
                throw new Refusal("1", "This coupon cannot be used yet");
            }
            if (total.compareTo(money(str(c.kind, "enable_money"))) < 0) {
                throw new Refusal("1", "This coupon needs a total of " + str(c.kind, "enable_money"));
            }
            couponMoney = couponMoney.add(money(str(c.kind, "sale")));
            order.coupons.add(c);
        }
        BigDecimal pay = total.subtract(discount).subtract(couponMoney);
        if (pay.signum() < 0) {
            pay = BigDecimal.ZERO;
        }

        for (Map.Entry<String, Integer> e : units.entrySet()) {
            stock.put(e.getKey(), stock.get(e.getKey()) - e.getValue());
        }
        for (UserCoupon c : order.coupons) {
            c.used = true;
        }
        order.oid = new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%04d", nextOrder++);
        order.user = user;
        order.createTime = System.currentTimeMillis();
        order.remark = str(body, "remark") == null ? "" : str(body, "remark");
        order.address = address.deepCopy();
        order.total = total.setScale(2, RoundingMode.HALF_UP);
        order.discount = discount.setScale(2, RoundingMode.HALF_UP);
        order.couponMoney = couponMoney.setScale(2, RoundingMode.HALF_UP);
        order.pay = pay.setScale(2, RoundingMode.HALF_UP);
        orders.put(order.oid, order);
        JsonObject data = new JsonObject();
        data.addProperty("oid", order.oid);
        data.addProperty("pay_money", order.pay.toPlainString());
        return new Reply("Order placed", data);
    }

    /** The coupon ids of user_coupon_data: an object (or a string holding one) of ids. */
    private static List<String> couponIds(JsonObject body) {
        List<String> ids = new ArrayList<>();
        JsonElement e = body.get("user_coupon_data");
        if (e == null || e.isJsonNull()) {
            return ids;
        }
        if (e.isJsonPrimitive()) {
            String text = e.getAsString().trim();
            if (text.isEmpty()) {
                return ids;
            }
            try {
                e = JsonParser.parseString(text);
            } catch (RuntimeException ex) {
                throw new Refusal("1", "Wrong coupon data");
            }
        }
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> c : e.getAsJsonObject().entrySet()) {
                if (!c.getValue().isJsonNull() && !c.getValue().getAsString().isEmpty()) {
                    ids.add(c.getValue().getAsString());
                }
            }
        } else if (e.isJsonArray()) {
            for (JsonElement c : e.getAsJsonArray()) {
                ids.add(c.getAsString());
            }
        }
        return ids;
    }

    private Reply getOrders(User user, JsonObject body, String base) {
        List<Integer> statuses = new ArrayList<>();
        JsonElement s = body.get("status");
        if (s != null && s.isJsonPrimitive()) {
            // "[5,6]" as a string, or one status
            String text = s.getAsString().trim();
            s = text.startsWith("[") ? JsonParser.parseString(text) : s;
        }
        if (s != null && s.isJsonArray()) {
            for (JsonElement e : s.getAsJsonArray()) {
                statuses.add(e.getAsInt());
            }
        } else if (s != null && s.isJsonPrimitive()) {
            statuses.add(s.getAsInt());
        }
        List<Order> found = new ArrayList<>();
        for (Order o : orders.values()) {
            if (o.user == user && (statuses.isEmpty() || statuses.contains(o.status))) {
                found.add(0, o);
            }
        }
        JsonArray list = new JsonArray();
        for (Order o : page(found, intOf(body, "page", 1))) {
            list.add(orderJson(o, base));
        }
        return new Reply("success", list(list));
    }

    private Order ownOrder(User user, JsonObject body) {
        Order o = orders.get(str(body, "oid") == null ? "" : str(body, "oid"));
        if (o == null || o.user != user) {
            throw new Refusal("1", "Order not found");
        }
        return o;
    }

    private Reply cancelOrder(User user, JsonObject body, String base) {
        Order o = ownOrder(user, body);
        if (o.status > 4) {
            throw new Refusal("1", "This order can no longer be cancelled");
        }
        o.status = 6;
        for (JsonObject info : o.lines) {
            String gid = str(info, "gid");
            stock.put(gid, stock.get(gid) + Integer.parseInt(str(info, "num")));
        }
        for (UserCoupon c : o.coupons) {
            c.used = false;
        }
        return new Reply("Order cancelled", orderJson(o, base));
    }

    /** An order as the order list and the order details show it. */
    private JsonObject orderJson(Order o, String base) {
        JsonObject j = new JsonObject();
        j.addProperty("oid", o.oid);
        j.addProperty("sid", str(shop, "sid"));
        j.add("shop", shopJson(base));
        j.addProperty("status", String.valueOf(o.status));
        j.addProperty("status_str", ORDER_STATUS[o.status]);
        int units = 0;
        JsonArray info = new JsonArray();
        for (JsonObject line : o.lines) {
            JsonObject l = line.deepCopy();
            l.add("images", images(goods.get(str(line, "gid")), base));
            info.add(l);
            units += Integer.parseInt(str(line, "num"));
        }
        j.addProperty("num", units);
        j.addProperty("total_money", o.total.toPlainString());
        j.addProperty("discount_money", o.discount.toPlainString());
        j.addProperty("coupon_money", o.couponMoney.toPlainString());
        j.addProperty("pay_money", o.pay.toPlainString());
        j.addProperty("pay_type", "1");
        j.addProperty("pay_type_str", "Cash on delivery");
        j.addProperty("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(o.createTime)));
        j.addProperty("remark", o.remark);
        j.addProperty("admin_remark", o.adminRemark);
        j.add("address_info", o.address.deepCopy());
        if (!o.coupons.isEmpty()) {
            JsonArray coupons = new JsonArray();
            for (UserCoupon c : o.coupons) {
                JsonObject uc = new JsonObject();
                uc.addProperty("id", c.id);
                uc.add("coupon", couponKindJson(c.kind));
                coupons.add(uc);
            }
            j.add("coupons", coupons);
        }
        j.add("info", info);
        return j;
    }

    // ------------------------------------------------------------------ coupons

    /** 1 unused, 2 used, 3 expired. */
    private static int couponStatus(UserCoupon c) {
        if (c.used) {
            return 2;
        }
        return now() > Long.parseLong(str(c.kind, "end_time")) ? 3 : 1;
    }

    private UserCoupon ownCoupon(User user, String id) {
        for (UserCoupon c : user.coupons) {
            if (c.id.equals(id)) {
                return c;
            }
        }
        throw new Refusal("1", "Coupon not found");
    }

    private Reply getCoupons(User user, JsonObject body) {
        int status = intOf(body, "status", 1);
        List<UserCoupon> found = new ArrayList<>();
        for (UserCoupon c : user.coupons) {
            if (couponStatus(c) == status) {
                found.add(c);
            }
        }
        JsonArray list = new JsonArray();
        for (UserCoupon c : page(found, intOf(body, "page", 1))) {
            int st = couponStatus(c);
            JsonObject j = new JsonObject();
            j.addProperty("id", c.id);
            j.addProperty("status", String.valueOf(st));
            j.addProperty("status_str", COUPON_STATUS[st]);
            boolean started = now() >= Long.parseLong(str(c.kind, "start_time"));
            j.addProperty("usestatus", st == 1 && started ? "1" : "0");
            j.addProperty("cdtype", str(c.kind, "cdtype"));
            j.addProperty("start_time", str(c.kind, "start_time"));
            j.addProperty("end_time", str(c.kind, "end_time"));
            j.add("extend", obj("enable_money", new JsonPrimitive(str(c.kind, "enable_money"))));
            j.add("coupon", couponKindJson(c.kind));
            list.add(j);
        }
        return new Reply("success", list(list));
    }

    /** The user's usable coupons not announced yet; they count as announced from now on. */
    private Reply announceCoupons(User user) {
        JsonArray list = new JsonArray();
        for (UserCoupon c : user.coupons) {
            if (!c.announced && couponStatus(c) == 1) {
                JsonObject j = couponKindJson(c.kind);
                j.addProperty("id", c.id);
                list.add(j);
                c.announced = true;
            }
        }
        return new Reply("success", list(list));
    }

    private static JsonObject couponKindJson(JsonObject kind) {
        JsonObject j = new JsonObject();
        j.addProperty("coid", str(kind, "coid"));
        j.addProperty("coname", str(kind, "coname"));
        j.addProperty("sale", str(kind, "sale"));
        j.addProperty("cotype", str(kind, "cotype"));
        j.addProperty("cdtype", str(kind, "cdtype"));
        j.addProperty("enable_money", str(kind, "enable_money"));
        j.addProperty("start_time", str(kind, "start_time"));
        j.addProperty("end_time", str(kind, "end_time"));
        return j;
    }

    // ------------------------------------------------------------------ addresses

    private Reply getAddresses(User user, JsonObject body) {
        JsonArray list = new JsonArray();
        for (JsonObject a : page(new ArrayList<>(user.addresses.values()), intOf(body, "page", 1))) {
            list.add(a.deepCopy());
        }
        return new Reply("success", list(list));
    }

    private JsonObject ownAddress(User user, String uaid) {
        JsonObject a = user.addresses.get(uaid == null ? "" : uaid);
        if (a == null) {
            throw new Refusal("1", "Address not found");
        }
        return a.deepCopy();
    }

    /** New when uaid is missing or empty, else an edit; every plain field given is kept. */
    private Reply saveAddress(User user, JsonObject body) {
        String uaid = str(body, "uaid");
        JsonObject a;
        if (isBlank(uaid)) {
            a = new JsonObject();
            a.addProperty("uaid", String.valueOf(nextAddress++));
        } else {
            ownAddress(user, uaid);
            a = user.addresses.get(uaid);
        }
        JsonObject merged = a.deepCopy();
        for (Map.Entry<String, JsonElement> e : body.entrySet()) {
            if (!e.getKey().equals("uaid") && e.getValue().isJsonPrimitive()) {
                merged.addProperty(e.getKey(), e.getValue().getAsString());
            }
        }
        for (String key : new String[]{"name", "mobile", "address"}) {
            if (isBlank(str(merged, key))) {
                throw new Refusal("1", "Please enter the " + (key.equals("name") ? "contact name"
                        : key.equals("mobile") ? "contact mobile number" : "address"));
            }
        }
        user.addresses.put(str(merged, "uaid"), merged);
        return new Reply("Address saved", obj("uaid", new JsonPrimitive(str(merged, "uaid"))));
    }

    private Reply deleteAddress(User user, JsonObject body) {
        String uaid = str(body, "uaid");
        ownAddress(user, uaid);
        user.addresses.remove(uaid);
        return new Reply("Address deleted", new JsonObject());
    }

    // ------------------------------------------------------------------ helpers

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static <T> List<T> page(List<T> all, int page) {
        int from = Math.max(0, (page - 1) * PAGE_SIZE);
        if (from >= all.size()) {
            return new ArrayList<>();
        }
        return all.subList(from, Math.min(all.size(), from + PAGE_SIZE));
    }

    private static JsonObject list(JsonArray list) {
        return obj("list", list.deepCopy());
    }

    private static JsonObject obj(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    private static JsonArray images(JsonObject owner, String base) {
        JsonArray out = new JsonArray();
        if (owner.has("images")) {
            for (JsonElement e : owner.getAsJsonArray("images")) {
                out.add(obj("url", new JsonPrimitive(url(e.getAsString(), base))));
            }
        }
        return out;
    }

    /** A path on this server made absolute; full URLs stay as they are. */
    private static String url(String path, String base) {
        return path.startsWith("http://") || path.startsWith("https://") ? path : base + path;
    }

    private static BigDecimal money(String s) {
        return new BigDecimal(isBlank(s) ? "0" : s.trim());
    }

    private static String code(String mobileCode) {
        return isBlank(mobileCode) ? "+86" : mobileCode.trim();
    }

    private static String key(String mobileCode, String mobile) {
        return code(mobileCode) + " " + (mobile == null ? "" : mobile.trim());
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** A plain value as text (numbers too), or null when missing or not plain. */
    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    private static int intOf(JsonObject o, String key, int dflt) {
        String s = str(o, key);
        try {
            return isBlank(s) ? dflt : (int) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            throw new Refusal("1", "Wrong " + key);
        }
    }
}
