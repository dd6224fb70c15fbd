// Stands in for the app's backend, which can't be had: booking prices, orders and their states,
// payment (balance, and the order strings for Alipay and WeChat Pay), room arrangement and
// reviews (order.php, comment.php).
package backend;

import backend.Store.Call;
import backend.Store.Coupon;
import backend.Store.Hotel;
import backend.Store.Order;
import backend.Store.Plan;
import backend.Store.Review;
import backend.Store.Room;
import backend.Store.User;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static backend.Store.dates;
import static backend.Store.day;
import static backend.Store.fail;
import static backend.Store.hex;
import static backend.Store.m;
import static backend.Store.nightPrice;
import static backend.Store.round;
import static backend.Store.secs;
import static backend.Store.today;

final class Orders {
    private Orders() {
    }

    /** order.php */
    static Object order(Store s, Call c, String action) {
        switch (action) {
            case "prices": {
                Room r = s.room(c.num("kid"));
                Plan p = plan(s, c, r, c.guest());
                List<Object> list = new ArrayList<>();
                for (String d : dates(c.str("start"), c.str("end"))) list.add(m("date", d, "price", nightPrice(r.hotel, p, d)));
                return m("prices", list);
            }
            case "create":
                return create(s, c);
            case "pay":
                return pay(s, c);
            case "list": {
                User u = c.user();
                int status = c.opt("status").isEmpty() ? 0 : c.num("status");
                String key = c.opt("key");
                List<Order> list = new ArrayList<>();
                for (Order o : s.orders) {
                    s.refresh(o);
                    if (o.deleted || o.recharge || !o.tel.equals(u.tel) || status != 0 && o.status != status) continue;
                    Hotel h = s.hotel(o.mid);
                    if (!key.isEmpty() && !(h.name + s.room(o.kid).name + o.did + o.name).contains(key)) continue;
                    list.add(o);
                }
                list.sort(Comparator.comparingLong((Order o) -> o.time).reversed());
                List<Object> rows = new ArrayList<>();
                for (Order o : Store.page(list, c.page())) rows.add(view(s, o));
                return m("data", rows);
            }
            case "information":
                return view(s, s.order(c.num("did"), c.user()));
            case "cancel": {
                User u = c.user();
                Order o = s.order(c.num("did"), u);
                if (!(o.status == 1 && !o.closed || o.status == 3)) throw fail("该订单当前状态不能取消");
                if (o.status == 3 && "储值支付".equals(o.payOrg)) {
                    s.balance(u, o.price, "订单退款 " + s.hotel(o.mid).name);
                    s.points(u, -Math.floor(o.price), "订单取消扣回积分");
                }
                o.status = 5;
                o.arrangement.clear();
                s.releaseCoupon(o);
                return "取消成功";
            }
            case "delete": {
                Order o = s.order(c.num("did"), c.user());
                if (o.status == 3 || o.status == 1 && !o.closed) throw fail("进行中的订单不能删除");
                o.deleted = true;
                return "删除成功";
            }
            case "arrangement": {
                Order o = s.order(c.num("did"), c.user());
                if (o.status != 3) throw fail("当前订单不能选房");
                List<String> nos = new ArrayList<>();
                for (String no : c.str("room").split(",")) if (!no.trim().isEmpty()) nos.add(no.trim());
                if (nos.isEmpty()) throw fail("请选择房间");
                int left = o.number - o.arrangement.size();
                if (nos.size() > left) throw fail(left == 0 ? "该订单已选好房间" : "最多还能选择" + left + "间");
                List<String> room = s.room(o.kid).nos();
                for (int i = 0; i < nos.size(); i++) {
                    String no = nos.get(i);
                    if (!room.contains(no) || Hotels.taken(s, no, o) || nos.indexOf(no) != i) throw fail("房间" + no + "不可选");
                }
                o.arrangement.addAll(nos);
                return o.arrangement;
            }
            default:
                throw fail("未知操作：" + action);
        }
    }

    /** 按 type/breakfast/other 找到价格方案，没有或无价则失败 */
    private static Plan plan(Store s, Call c, Room r, User u) {
        Plan p = s.plan(r, c.str("type"), c.opt("breakfast"), c.opt("other"), u);
        if (p == null || p.price <= 0) throw fail("该价格方案不存在");
        return p;
    }

    private static Object create(Store s, Call c) {
        String type = c.str("type");
        // 门市价游客可订，其余方案须登录
        User u = "rac".equals(type) ? c.guest() : c.user();
        Room r = s.room(c.num("kid"));
        Plan p = plan(s, c, r, u);
        String start = c.str("start"), end = c.str("end");
        List<String> days = dates(start, end);
        if (start.compareTo(today()) < 0) throw fail("入住日期不能早于今天");
        if (p.from != null && (start.compareTo(day(p.from)) < 0 || end.compareTo(day(p.to)) > 0)) {
            throw fail("所选日期不在该价格的有效期内");
        }
        String name = c.opt("name"), tel = c.opt("tel");
        if (name.isEmpty()) throw fail("请填写入住人姓名");
        if (!tel.matches("1\\d{10}")) throw fail("请填写正确的手机号");
        int number = c.num("number");
        if (number < 1) throw fail("房间数量不正确");
        if (s.stock(r, days) < number) throw fail("房量不足，请选择其他日期或房型");
        Coupon coupon = null;
        if (!c.opt("coupon").isEmpty()) {
            for (Coupon x : s.coupons) if (x.no.equals(c.opt("coupon"))) coupon = x;
            if (coupon == null || u == null || !s.usable(coupon, u, r.hotel.mid, c.opt("other"))) throw fail("优惠券不可用");
        }
        int fpid = c.opt("fpid").isEmpty() ? 0 : c.num("fpid");
        if (fpid != 0) {
            if (u == null) throw fail("请先登录");
            Accounts.find(u, fpid);
        }
        Order o = new Order();
        o.did = s.nextId++;
        o.tel = u == null ? "" : u.tel;
        o.mid = r.hotel.mid;
        o.kid = r.kid;
        o.type = type;
        o.breakfast = c.opt("breakfast");
        o.other = c.opt("other");
        o.name = name;
        o.phone = tel;
        o.remark = c.opt("remark");
        o.number = number;
        o.start = start;
        o.end = end;
        o.fpid = fpid;
        o.time = secs();
        for (String d : days) o.nightly.add(nightPrice(r.hotel, p, d));
        o.price = Store.total(o.nightly, number, coupon);
        o.discount = round(Store.total(o.nightly, number, null) - o.price);
        if (coupon != null) {
            coupon.used = true;
            o.coupon = coupon.no;
        }
        boolean nopay = "nopay".equals(type);
        o.status = nopay ? 3 : 1;
        s.orders.add(o);
        System.out.println("[backend] 新订单 " + o.did + "：" + r.hotel.name + " " + r.name + " ￥" + o.price);
        return m("type", nopay ? "nopay" : "pay", "did", o.did, "pay", payTypes(u != null));
    }

    /** 可选支付方式；储值支付要有账户 */
    static List<Object> payTypes(boolean account) {
        List<Object> list = new ArrayList<>();
        list.add(m("key", "alipay", "name", "支付宝"));
        list.add(m("key", "wechat", "name", "微信支付"));
        if (account) list.add(m("key", "account", "name", "储值支付"));
        return list;
    }

    /** 余额支付立即到账；支付宝、微信返回调起 SDK 的参数，订单仍待付款，等支付方通知 */
    private static Object pay(Store s, Call c) {
        int did = c.num("did");
        String type = c.str("type");
        User u = c.token.isEmpty() ? null : c.user();
        Order o = s.order(did, u);
        if (o.status != 1) throw fail("该订单无需支付");
        if (o.closed) throw fail("订单已超时关闭，请重新下单");
        String subject = o.recharge ? "储值充值" : s.hotel(o.mid).name + " " + s.room(o.kid).name;
        switch (type) {
            case "account": {
                if (u == null) throw fail("请先登录");
                if (u.balance < o.price) throw fail("余额不足");
                s.balance(u, -o.price, o.recharge ? "储值支付充值" : "订单支付 " + s.hotel(o.mid).name);
                s.paid(o, "储值支付");
                return "支付成功";
            }
            case "alipay": {
                o.payKey = type;
                String info = "app_id=2021000000000000&biz_content={\"out_trade_no\":\"" + o.did + "\",\"total_amount\":\""
                        + String.format("%.2f", o.price) + "\",\"subject\":\"" + subject + "\",\"product_code\":\"QUICK_MSECURITY_PAY\"}"
                        + "&charset=utf-8&method=alipay.trade.app.pay&notify_url=" + s.base + "api/app/notify.php"
                        + "&sign_type=RSA2&timestamp=" + Store.now() + "&version=1.0";
                // The sign here is a Base64 SHA-256 digest of the unsigned string, made without
                // any key. Alipay's RSA2 sign_type instead expects an SHA256withRSA signature made
                // with the merchant's private key, so this string only carries Alipay's shape. A
                // real Alipay client or gateway would not accept the signature.
                info += "&sign=" + Base64.getEncoder().encodeToString(digest("SHA-256", info));
                return m("pay", Base64.getEncoder().encodeToString(info.getBytes(StandardCharsets.UTF_8)));
            }
            case "wechat": {
                o.payKey = type;
                // The prepayid is made up locally from payNo(). With WeChat Pay, the app-pay
                // prepay id is issued by WeChat's unified-order API for the order, so it cannot be
                // used with the real WeChat SDK. The fixed appid and partnerid likewise name no
                // real merchant.
                Map<String, Object> pay = m("appid", "WX_APP_ID", "noncestr", hex(32), "package", "Sign=WXPay",
                        "partnerid", "1900000109", "prepayid", "wx" + Store.payNo(), "timestamp", String.valueOf(secs()));
                StringBuilder sb = new StringBuilder();
                for (Map.Entry<String, Object> e : pay.entrySet()) sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
                StringBuilder sign = new StringBuilder();
                for (byte b : digest("MD5", sb.append("key=stand-in").toString())) sign.append(String.format("%02X", b));
                pay.put("sign", sign.toString());
                return m("pay", pay);
            }
            default:
                throw fail("不支持的支付方式");
        }
    }

    private static byte[] digest(String alg, String text) {
        try {
            return MessageDigest.getInstance(alg).digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** 订单列表与详情共用 */
    static Map<String, Object> view(Store s, Order o) {
        Hotel h = s.hotel(o.mid);
        Room r = s.room(o.kid);
        List<Object> prices = new ArrayList<>();
        List<String> days = dates(o.start, o.end);
        for (int i = 0; i < days.size(); i++) prices.add(m("date", days.get(i), "price", o.nightly.get(i)));
        List<Object> types = payTypes(!o.tel.isEmpty());
        return m("did", o.did, "price", o.price, "time", o.time,
                "status", m("id", o.status, "name", Store.statusName(o), "comment", o.comment),
                "merchant", m("mid", h.mid, "name", h.name, "address", h.address, "remark", h.remark, "tel", h.tel,
                        "coordinate", m("lat", h.lat, "lng", h.lng)),
                "room", m("kid", r.kid, "name", r.name, "picture", s.pic(r.picture)),
                "user", m("name", o.name, "tel", o.phone),
                "information", m("number", o.number, "date", m("start", o.start, "end", o.end), "remark", o.remark,
                        "coupon", m("price", o.discount), "price", o.price),
                "pay", m("type", "nopay".equals(o.type) ? 0 : 1, "org", o.payOrg, "no", o.payNo, "key", "",
                        "merchants", types, "merchant", types),
                "prices", prices, "arrangement", o.arrangement);
    }

    /** comment.php：create = 给已完成的订单写评价，list = 我的评价（分页） */
    static Object comment(Store s, Call c, String action) {
        User u = c.user();
        switch (action) {
            case "create": {
                Order o = s.order(c.num("did"), u);
                if (o.status != 4) throw fail("入住完成后才能评价");
                if (o.comment == 1) throw fail("该订单已评价");
                int star = c.num("star");
                if (star < 1 || star > 5) throw fail("请选择评分");
                if (c.opt("content").isEmpty()) throw fail("请填写评价内容");
                Review r = new Review();
                r.mid = o.mid;
                r.kid = o.kid;
                r.tel = u.tel;
                r.star = star;
                r.content = c.opt("content");
                r.time = secs();
                String pictures = c.opt("pictures");
                if (pictures.startsWith("[")) {
                    for (JsonElement e : JsonParser.parseString(pictures).getAsJsonArray()) r.pictures.add(e.getAsString());
                } else {
                    for (String p : pictures.split(",")) if (!p.trim().isEmpty()) r.pictures.add(p.trim());
                }
                s.reviews.add(r);
                o.comment = 1;
                s.hotel(o.mid).comment++;
                return "评价成功";
            }
            case "list": {
                List<Review> list = new ArrayList<>();
                for (Review r : s.reviews) if (r.tel.equals(u.tel)) list.add(r);
                list.sort(Comparator.comparingLong((Review r) -> r.time).reversed());
                List<Object> rows = new ArrayList<>();
                for (Review r : Store.page(list, c.page())) rows.add(Hotels.review(s, r));
                return m("data", rows);
            }
            default:
                throw fail("未知操作：" + action);
        }
    }
}
