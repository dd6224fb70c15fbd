// Stands in for the app's backend, which can't be had: its data in memory, seeded from
// stubs/backend/seed.json, and the rules that derive prices, stock, levels and order states.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.security.SecureRandom;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Store {
    public static class City { public int cid, hot; public String name, letter; public double lat, lng; }
    public static class Brand { public String pid, name; }
    public static class Ad { public String picture; public int id; public String pid = ""; }
    public static class Plan { public String key = "", name; public double price; public List<String> tag = new ArrayList<>(); public Integer from, to; }
    public static class Room {
        public int kid, floor = 1, count = 3;
        public String name, picture, summary, building = "1";
        public List<String> pictures = new ArrayList<>();
        public Map<String, String> attributes = new LinkedHashMap<>();
        public List<Map<String, Object>> services = new ArrayList<>();
        public double rac;
        public double[] pay = new double[3], nopay = new double[3];
        public List<Plan> other = new ArrayList<>();
        transient Hotel hotel;

        /** 房号：楼层*100+序号 */
        List<String> nos() {
            List<String> list = new ArrayList<>();
            for (int i = 1; i <= count; i++) list.add(String.valueOf(floor * 100 + i));
            return list;
        }
    }
    public static class Hotel {
        public int mid, cid, comment;
        public String pid, name, picture, summary, tel, address, remark = "";
        public List<String> pictures = new ArrayList<>();
        public double star, lat, lng, weekend;
        public List<Room> rooms = new ArrayList<>();
    }
    public static class Coupon { public String no, tel, type, name, summary, key = "", start, end; public double price; public int mid, from, to; public boolean used; }
    public static class Level { public String key, name, picture, leave; public int need; public double discount = 1; }
    public static class Record { public String summary, date; public double amount; }
    public static class Invoice { public int fpid, type, isDefault; public String header, no, bank, card, tel, address; }
    public static class User {
        public String tel, password = "", name, nickname = "", thumb = "", unionid = "", no = "", birth = "", email = "", idType = "", idNo = "", end;
        public int sex, valid = 365;
        public double balance, point;
        public List<Integer> favourites = new ArrayList<>(), history = new ArrayList<>();
        public List<Record> balanceRecords = new ArrayList<>(), pointRecords = new ArrayList<>();
        public List<Invoice> invoices = new ArrayList<>();
    }
    public static class Order {
        public int did, mid, kid, number = 1, status = 1, comment, fpid, from, nights = 1;
        public String tel = "", type = "pay", breakfast = "none", other = "", name = "", phone = "", remark = "", start, end, coupon = "", payOrg = "", payNo = "", payKey = "";
        public double price, send, discount;
        public long time;
        public boolean closed, deleted, recharge;
        public List<Double> nightly = new ArrayList<>();
        public List<String> arrangement = new ArrayList<>();
    }
    public static class Review { public int mid, kid, star, ago; public String tel, content; public long time; public List<String> pictures = new ArrayList<>(); }
    public static class WxAccount { public String code, unionid, openid, nickname, headimgurl; }
    static class Token { String tel; long expires; }
    static class Code { String tel, code, name; int sex; long at; }

    // ---- seed (field names = keys of seed.json) ----
    public int smsCodeLength = 4;
    public long tokenTtl = 7 * 24 * 3600;
    public Map<String, String> texts = new HashMap<>();
    public Map<String, Object> version = new HashMap<>();
    public List<City> cities = new ArrayList<>();
    public List<Brand> brands = new ArrayList<>();
    public List<Ad> banner = new ArrayList<>();
    public Ad start, other;
    public List<Map<String, String>> conditions = new ArrayList<>();
    public List<Hotel> hotels = new ArrayList<>();
    public List<Coupon> coupons = new ArrayList<>();
    public List<Level> levels = new ArrayList<>();
    public List<Map<String, Object>> benefits = new ArrayList<>();
    public Map<String, Object> recharge = new HashMap<>();
    public List<User> users = new ArrayList<>();
    public List<Order> orders = new ArrayList<>();
    public List<Review> reviews = new ArrayList<>();
    public List<WxAccount> wechat = new ArrayList<>();

    // ---- runtime ----
    transient String base;
    transient Map<String, Token> tokens = new HashMap<>();
    transient Map<String, Code> codes = new HashMap<>();
    transient Map<String, String> lastCodes = new HashMap<>();
    transient Map<String, byte[]> uploads = new HashMap<>();
    transient Map<String, WxAccount> wxTokens = new HashMap<>();
    transient int nextId = 1000;
    static final SecureRandom RND = new SecureRandom();
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter MIN = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    /** 读入种子：房型可引用 roomTypes 里的模板，日期写作距今天的天数 */
    static Store load(String json, String base) {
        JsonObject root = JsonParser.parseString(json).getAsJsonObject();
        JsonObject types = root.getAsJsonObject("roomTypes");
        for (JsonElement h : root.getAsJsonArray("hotels")) {
            for (JsonElement r : h.getAsJsonObject().getAsJsonArray("rooms")) {
                JsonObject room = r.getAsJsonObject();
                if (!room.has("type")) continue;
                JsonObject t = types.getAsJsonObject(room.get("type").getAsString());
                for (Map.Entry<String, JsonElement> e : t.entrySet()) {
                    if (!room.has(e.getKey())) room.add(e.getKey(), e.getValue().deepCopy());
                }
            }
        }
        Store s = new Gson().fromJson(root, Store.class);
        s.base = base;
        for (Hotel h : s.hotels) for (Room r : h.rooms) r.hotel = h;
        for (Coupon c : s.coupons) { c.start = day(c.from); c.end = day(c.to); }
        for (User u : s.users) {
            u.end = day(u.valid);
            if (u.balance > 0) u.balanceRecords.add(record("开卡储值", u.balance));
            if (u.point > 0) u.pointRecords.add(record("开卡赠送积分", u.point));
        }
        for (Review r : s.reviews) {
            r.time = secs() - r.ago * 86400L;
            s.hotel(r.mid).comment++;
        }
        for (Order o : s.orders) {
            o.did = s.nextId++;
            o.start = day(o.from);
            o.end = day(o.from + o.nights);
            o.time = o.status == 1 ? secs() : secs() - (10 - o.from) * 86400L;
            User u = s.user(o.tel);
            if (o.name.isEmpty()) { o.name = u.name; o.phone = u.tel; }
            Room room = s.room(o.kid);
            Plan p = s.plan(room, o.type, o.breakfast, o.other, u);
            for (String d : dates(o.start, o.end)) o.nightly.add(nightPrice(room.hotel, p, d));
            o.price = total(o.nightly, o.number, null);
            if (o.status > 1 && !o.type.equals("nopay")) { o.payOrg = "储值支付"; o.payNo = payNo(); }
        }
        return s;
    }

    // ---- small helpers ----
    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    static String day(int offset) { return LocalDate.now().plusDays(offset).format(DAY); }
    static String today() { return day(0); }
    static String now() { return LocalDateTime.now().format(MIN); }
    static long secs() { return System.currentTimeMillis() / 1000; }
    static double round(double v) { return Math.round(v * 100) / 100.0; }
    static String digits(int n) { StringBuilder sb = new StringBuilder(); for (int i = 0; i < n; i++) sb.append(RND.nextInt(10)); return sb.toString(); }
    static String hex(int n) { StringBuilder sb = new StringBuilder(); for (int i = 0; i < n; i++) sb.append(Integer.toHexString(RND.nextInt(16))); return sb.toString(); }
    static String payNo() { return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + digits(6); }
    static Fail fail(String msg) { return new Fail(msg); }

    static Record record(String summary, double amount) {
        Record r = new Record();
        r.summary = summary;
        r.amount = amount;
        r.date = now();
        return r;
    }

    /** 以 "/" 开头的图片地址补成本服务的完整地址 */
    String pic(String p) { return p != null && p.startsWith("/") ? base + p.substring(1) : p; }

    List<String> pics(List<String> list) {
        List<String> out = new ArrayList<>();
        for (String p : list) out.add(pic(p));
        return out;
    }

    // ---- lookups ----
    User user(String tel) {
        for (User u : users) if (u.tel.equals(tel)) return u;
        return null;
    }

    Hotel hotel(int mid) {
        for (Hotel h : hotels) if (h.mid == mid) return h;
        throw fail("酒店不存在");
    }

    Room room(int kid) {
        for (Hotel h : hotels) for (Room r : h.rooms) if (r.kid == kid) return r;
        throw fail("房型不存在");
    }

    Order order(int did, User u) {
        for (Order o : orders) {
            if (o.did == did && !o.deleted && (o.tel.isEmpty() || u != null && o.tel.equals(u.tel))) return refresh(o);
        }
        throw fail("订单不存在");
    }

    // ---- members ----
    Level level(User u) {
        Level best = levels.get(0);
        for (Level l : levels) if (u != null && u.point >= l.need) best = l;
        return best;
    }

    Map<String, Object> login(User u) {
        Token t = new Token();
        t.tel = u.tel;
        t.expires = secs() + tokenTtl;
        String key = hex(32);
        tokens.put(key, t);
        return m("authorization", key, "expired_time", (int) t.expires);
    }

    /** 发短信：写进日志代替发送，记下最后一条验证码 */
    void sms(String tel, String code, String text) {
        lastCodes.put(tel, code);
        System.out.println("[backend] 短信 -> " + tel + "：" + text);
    }

    String sendCode(String tel, String name, int sex) {
        Code c = new Code();
        c.tel = tel;
        c.code = digits(smsCodeLength);
        c.name = name;
        c.sex = sex;
        c.at = secs();
        String id = hex(16);
        codes.put(id, c);
        sms(tel, c.code, "您的验证码是" + c.code + "，5分钟内有效。");
        return id;
    }

    Code checkCode(String tel, String code, String id) {
        Code c = codes.get(id);
        if (c == null || !c.tel.equals(tel) || !c.code.equals(code)) throw fail("验证码错误");
        codes.remove(id);
        if (secs() - c.at > 300) throw fail("验证码已过期，请重新获取");
        return c;
    }

    void balance(User u, double amount, String summary) {
        u.balance = round(u.balance + amount);
        u.balanceRecords.add(0, record(summary, amount));
    }

    void points(User u, double amount, String summary) {
        u.point += amount;
        u.pointRecords.add(0, record(summary, amount));
    }

    // ---- prices and stock ----
    static final List<String> BREAKFAST = Arrays.asList("none", "one", "tow");
    static final String[] BREAKFAST_NAME = {"无早", "单早", "双早"};

    /** 房型的一个价格方案；会员价按会员等级折扣，找不到返回 null */
    Plan plan(Room r, String type, String breakfast, String other, User u) {
        if (other != null && !other.isEmpty()) {
            for (Plan p : r.other) if (p.key.equals(other)) return p;
            return null;
        }
        Plan p = new Plan();
        if ("rac".equals(type)) {
            p.name = "门市价";
            p.price = r.rac;
            p.tag.addAll(Arrays.asList("无早", "游客可订"));
            return p;
        }
        int b = BREAKFAST.indexOf("two".equals(breakfast) ? "tow" : breakfast);
        if (b < 0 || !"pay".equals(type) && !"nopay".equals(type)) return null;
        boolean pay = "pay".equals(type);
        p.name = (pay ? "会员预付·" : "会员到店付·") + BREAKFAST_NAME[b];
        p.price = Math.round((pay ? r.pay : r.nopay)[b] * level(u).discount);
        p.tag.add(BREAKFAST_NAME[b]);
        p.tag.add(pay ? "在线支付" : "到店付款");
        if (!pay) p.tag.add("免费取消");
        return p;
    }

    static LocalDate date(String s) {
        try {
            return LocalDate.parse(s, DAY);
        } catch (DateTimeParseException | NullPointerException e) {
            throw fail("日期格式不正确");
        }
    }

    /** 入住到离店之间的每一晚 */
    static List<String> dates(String start, String end) {
        LocalDate a = date(start), b = date(end);
        if (!a.isBefore(b)) throw fail("离店日期须晚于入住日期");
        List<String> list = new ArrayList<>();
        for (LocalDate d = a; d.isBefore(b); d = d.plusDays(1)) list.add(d.format(DAY));
        return list;
    }

    /** 周五、周六晚加收周末价 */
    static double nightPrice(Hotel h, Plan p, String day) {
        DayOfWeek w = date(day).getDayOfWeek();
        return p.price + (w == DayOfWeek.FRIDAY || w == DayOfWeek.SATURDAY ? h.weekend : 0);
    }

    /** 与 App 相同的算法：折扣券只折首晚一间，其余券直接减免 */
    static double total(List<Double> nightly, int number, Coupon c) {
        double sum = 0;
        for (double p : nightly) sum += p * number;
        if (c != null) sum -= "RF".equals(c.type) ? nightly.get(0) * (1 - c.price) : c.price;
        return round(Math.max(sum, 0));
    }

    boolean usable(Coupon c, User u, int mid, String other) {
        String t = today();
        return c.tel.equals(u.tel) && !c.used && t.compareTo(c.start) >= 0 && t.compareTo(c.end) <= 0
                && (mid == 0 || (c.mid == 0 || c.mid == mid) && (c.key.isEmpty() || c.key.equals(other)));
    }

    /** 待付款满10分钟关闭（与App的倒计时归零同时，退回优惠券）；离店日到了的待入住订单完成 */
    Order refresh(Order o) {
        if (o.status == 1 && !o.closed && !o.recharge && secs() >= o.time + 600) {
            o.closed = true;
            releaseCoupon(o);
        }
        if (o.status == 3 && today().compareTo(o.end) >= 0) o.status = 4;
        return o;
    }

    void releaseCoupon(Order o) {
        for (Coupon c : coupons) if (c.no.equals(o.coupon)) c.used = false;
    }

    boolean holds(Order o) {
        refresh(o);
        return !o.recharge && (o.status == 3 || o.status == 1 && !o.closed);
    }

    /** 所选日期内每晚剩余房间数的最小值 */
    int stock(Room r, List<String> days) {
        int free = r.count;
        for (String d : days) {
            int used = 0;
            for (Order o : orders) {
                if (o.kid == r.kid && holds(o) && d.compareTo(o.start) >= 0 && d.compareTo(o.end) < 0) used += o.number;
            }
            free = Math.min(free, r.count - used);
        }
        return Math.max(free, 0);
    }

    static String statusName(Order o) {
        switch (o.status) {
            case 1: return o.closed ? "已关闭" : "待付款";
            case 3: return "待入住";
            case 4: return "已完成";
            default: return "已取消";
        }
    }

    /** 付款到账：储值单加余额，订单转待入住并按金额送积分 */
    void paid(Order o, String org) {
        User u = user(o.tel);
        o.payOrg = org;
        o.payNo = payNo();
        o.status = 3;
        if (o.recharge) {
            o.status = 4;
            balance(u, o.price + o.send, "储值充值");
        } else if (u != null) {
            points(u, Math.floor(o.price), "订单消费 " + hotel(o.mid).name);
        }
        System.out.println("[backend] 订单 " + o.did + " 已支付（" + org + "）");
    }

    /** Bad input: answered with status 1 and this message. */
    static final class Fail extends RuntimeException {
        Fail(String msg) { super(msg, null, false, false); }
    }

    /** One request: its form (or query) fields, uploaded file and the token it carries. */
    final class Call {
        final Map<String, String> form;
        final String token;
        byte[] file;
        String fileName = "";

        Call(Map<String, String> form, String token) {
            this.form = form;
            this.token = token == null ? "" : token;
        }

        String str(String k) {
            String v = form.get(k);
            if (v == null || v.trim().isEmpty()) throw fail("缺少参数：" + k);
            return v.trim();
        }

        String opt(String k) {
            String v = form.get(k);
            return v == null ? "" : v.trim();
        }

        int num(String k) {
            try {
                return (int) Double.parseDouble(str(k));
            } catch (NumberFormatException e) {
                throw fail("参数错误：" + k);
            }
        }

        double dbl(String k) {
            try {
                return Double.parseDouble(str(k));
            } catch (NumberFormatException e) {
                throw fail("参数错误：" + k);
            }
        }

        int page() {
            return opt("page").isEmpty() ? 1 : Math.max(1, num("page"));
        }

        /** The logged-in user; fails without a valid token. */
        User user() {
            if (token.isEmpty()) throw fail("请先登录");
            Token t = tokens.get(token);
            if (t == null) throw fail("登录已失效，请重新登录");
            if (t.expires < secs()) throw fail("登录已过期，请重新登录");
            return Store.this.user(t.tel);
        }

        /** The logged-in user, or null for a guest. */
        User guest() {
            Token t = tokens.get(token);
            return t == null || t.expires < secs() ? null : Store.this.user(t.tel);
        }
    }

    static <T> List<T> page(List<T> all, int page) {
        int from = Math.min((page - 1) * 10, all.size());
        return new ArrayList<>(all.subList(from, Math.min(from + 10, all.size())));
    }
}
