// Stands in for the app's backend, which can't be had: accounts and everything tied to one user
// (user.php, upload.php, point.php, account.php, stores.php, invoice.php) and WeChat's two
// sign-in calls (sns/oauth2/access_token, sns/userinfo).
package backend;

import backend.Store.Call;
import backend.Store.Code;
import backend.Store.Coupon;
import backend.Store.Invoice;
import backend.Store.Level;
import backend.Store.Order;
import backend.Store.Record;
import backend.Store.Token;
import backend.Store.User;
import backend.Store.WxAccount;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.Store.day;
import static backend.Store.digits;
import static backend.Store.fail;
import static backend.Store.hex;
import static backend.Store.m;
import static backend.Store.secs;

final class Accounts {
    private Accounts() {
    }

    /** user.php */
    static Object user(Store s, Call c, String action) {
        switch (action) {
            case "code": {
                String tel = phone(c);
                if (s.user(tel) == null) throw fail("该手机号未注册，请先注册");
                return s.sendCode(tel, null, 0);
            }
            case "login": {
                String tel = c.str("tel");
                s.checkCode(tel, c.str("code"), c.str("id"));
                User u = s.user(tel);
                if (u == null) throw fail("该手机号未注册，请先注册");
                return s.login(u);
            }
            case "registerWithCodeSend": {
                String name = c.str("name");
                int sex = c.num("sex");
                if (sex != 1 && sex != 2) throw fail("请选择性别");
                String tel = phone(c);
                if (s.user(tel) != null) throw fail("该手机号已注册，请直接登录");
                return s.sendCode(tel, name, sex);
            }
            case "registerWithCode": {
                String tel = c.str("tel");
                Code code = s.checkCode(tel, c.str("code"), c.str("id"));
                if (code.name == null) throw fail("验证码错误");
                if (s.user(tel) != null) throw fail("该手机号已注册，请直接登录");
                User u = new User();
                u.tel = tel;
                u.name = code.name;
                u.sex = code.sex;
                u.no = "M" + digits(8);
                u.end = day(u.valid);
                s.users.add(u);
                System.out.println("[backend] 新用户注册：" + tel + " " + u.name);
                return s.login(u);
            }
            case "loginWithWeChat": {
                String id = c.str("unionid");
                for (User u : s.users) if (u.unionid.equals(id)) return s.login(u);
                throw fail("该微信尚未绑定账号，请先用手机号登录后在个人资料中绑定");
            }
            case "bindingWeChatLogin": {
                User u = c.user();
                String id = c.str("unionid");
                for (User o : s.users) if (o != u && o.unionid.equals(id)) throw fail("该微信已绑定其他账号");
                u.unionid = id;
                if (!c.opt("nickname").isEmpty()) u.nickname = c.opt("nickname");
                if (u.thumb.isEmpty()) u.thumb = c.opt("thumb");
                return "绑定成功";
            }
            case "refresh": {
                if (c.token.isEmpty()) throw fail("请先登录");
                Token t = s.tokens.get(c.token);
                // 过期30天内的登录仍可续期
                if (t == null || t.expires < secs() - 30 * 86400L) throw fail("登录已失效，请重新登录");
                return s.login(s.user(t.tel));
            }
            case "userinfo":
                return profile(s, c.user());
            case "basicInfoUpdate":
                return update(c, c.user());
            case "thumbUpdate": {
                User u = c.user();
                u.thumb = c.str("thumb");
                return s.pic(u.thumb);
            }
            case "reset": {
                User u = c.user();
                String old = c.str("old"), pwd = c.str("new");
                if (!u.password.isEmpty() && !u.password.equals(old)) throw fail("原密码错误");
                if (pwd.length() < 6) throw fail("新密码不能少于6位");
                u.password = pwd;
                return "密码修改成功";
            }
            case "forgot": {
                String tel = c.str("tel");
                User u = s.user(tel);
                if (u == null || !u.name.equals(c.str("name"))) throw fail("手机号与姓名不匹配");
                u.password = digits(6);
                s.sms(tel, u.password, "您的新登录密码是" + u.password + "，请登录后及时修改。");
                return "新密码已发送";
            }
            case "benefit": {
                User u = c.guest();
                int rank = u == null ? -1 : s.levels.indexOf(s.level(u));
                List<Object> levels = new ArrayList<>();
                for (int i = 0; i < s.levels.size(); i++) {
                    Level l = s.levels.get(i);
                    levels.add(m("key", l.key, "name", l.name, "picture", s.pic(l.picture), "upgrade", i > rank ? 0 : 1));
                }
                return m("level", levels, "benefit", s.benefits, "user", m("lv", u == null ? "" : s.level(u).key));
            }
            case "coupons": {
                User u = c.user();
                int mid = c.opt("id").isEmpty() ? 0 : c.num("id");
                List<Object> list = new ArrayList<>();
                for (Coupon x : s.coupons) {
                    if (s.usable(x, u, mid, c.opt("other"))) {
                        list.add(m("no", x.no, "type", x.type, "price", x.price, "name", x.name, "start", x.start,
                                "end", x.end, "summary", x.summary));
                    }
                }
                return list;
            }
            case "browses": {
                List<Object> list = new ArrayList<>();
                for (int mid : c.user().history) list.add(Hotels.brief(s, s.hotel(mid)));
                return list;
            }
            default:
                throw fail("未知操作：" + action);
        }
    }

    private static String phone(Call c) {
        String tel = c.str("tel");
        if (!tel.matches("1\\d{10}")) throw fail("手机号格式不正确");
        return tel;
    }

    static Map<String, Object> profile(Store s, User u) {
        Level l = s.level(u);
        // unionid：0 = 已绑定微信，1 = 未绑定
        return m("member", m("name", u.name, "nickname", u.nickname, "tel", u.tel, "thumb", s.pic(u.thumb), "sex", u.sex,
                        "unionid", u.unionid.isEmpty() ? 1 : 0),
                "vip", m("name", l.name, "no", u.no, "date", m("end", u.end), "point", u.point, "balance", u.balance,
                        "picture", m("normal", s.pic(l.picture)), "birth", u.birth, "email", u.email, "idNo", u.idNo));
    }

    private static Object update(Call c, User u) {
        String birth = c.opt("birth"), email = c.opt("email"), idType = c.opt("idType"), idNo = c.opt("idNo");
        if (!birth.isEmpty() && Store.date(birth).isAfter(java.time.LocalDate.now())) throw fail("出生日期不正确");
        if (!email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw fail("邮箱格式不正确");
        if (!idNo.isEmpty() && idType.isEmpty()) throw fail("请选择证件类型");
        if (!idNo.isEmpty() && "01".equals(idType) && !idNo.matches("\\d{17}[\\dXx]")) throw fail("身份证号码格式不正确");
        if (!birth.isEmpty()) u.birth = birth;
        if (!email.isEmpty()) u.email = email;
        if (!idNo.isEmpty()) {
            u.idType = idType;
            u.idNo = idNo;
        }
        return "修改成功";
    }

    /** upload.php：action=file，文件在 file 部分；返回文件地址 */
    static Object upload(Store s, Call c, String action) {
        c.user();
        if (!action.equals("file")) throw fail("未知操作：" + action);
        if (c.file == null || c.file.length == 0) throw fail("请选择要上传的文件");
        int dot = c.fileName.lastIndexOf('.');
        String ext = dot >= 0 && c.fileName.length() - dot <= 5 ? c.fileName.substring(dot).toLowerCase() : ".jpg";
        String name = hex(16) + ext;
        s.uploads.put(name, c.file);
        return m("file", s.base + "upload/" + name);
    }

    /** point.php：list = 积分及明细 */
    static Object point(Store s, Call c, String action) {
        User u = c.user();
        if (!action.equals("list")) throw fail("未知操作：" + action);
        List<Object> list = new ArrayList<>();
        for (Record r : u.pointRecords) list.add(m("summary", r.summary, "date", r.date, "point", r.amount));
        return m("point", u.point, "list", list);
    }

    /** account.php：list = 余额及储值明细（分页） */
    static Object account(Store s, Call c, String action) {
        User u = c.user();
        if (!action.equals("list")) throw fail("未知操作：" + action);
        List<Object> list = new ArrayList<>();
        for (Record r : Store.page(u.balanceRecords, c.page())) list.add(m("summary", r.summary, "date", r.date, "price", r.amount));
        return m("balance", u.balance, "data", list);
    }

    /** stores.php：information = 充值档位，create = 充值单（支付宝、微信或储值支付，到账后加余额及赠送） */
    static Object stores(Store s, Call c, String action) {
        User u = c.user();
        switch (action) {
            case "information":
                return m("prices", s.recharge.get("prices"), "other", ((Number) s.recharge.get("other")).intValue(),
                        "merchant", m("name", s.recharge.get("merchant")), "account", u.balance,
                        "information", s.texts.get("recharge"));
            case "create": {
                double price = Store.round(c.dbl("price"));
                if (price <= 0) throw fail("请输入充值金额");
                Order o = new Order();
                o.did = s.nextId++;
                o.tel = u.tel;
                o.recharge = true;
                o.price = price;
                o.time = secs();
                for (Object x : (List<?>) s.recharge.get("prices")) {
                    Map<?, ?> p = (Map<?, ?>) x;
                    if (((Number) p.get("price")).doubleValue() == price) o.send = ((Number) p.get("send")).doubleValue();
                }
                s.orders.add(o);
                return m("type", "pay", "did", o.did, "pay", Orders.payTypes(true));
            }
            default:
                throw fail("未知操作：" + action);
        }
    }

    /** invoice.php：list/create/update/delete/default */
    static Object invoice(Store s, Call c, String action) {
        User u = c.user();
        switch (action) {
            case "list": {
                List<Object> list = new ArrayList<>();
                for (Invoice i : u.invoices) list.add(invoice(i));
                return list;
            }
            case "create": {
                Invoice i = fill(c, new Invoice());
                i.fpid = s.nextId++;
                i.isDefault = u.invoices.isEmpty() ? 1 : 0;
                u.invoices.add(i);
                return invoice(applyDefault(u, c, i));
            }
            case "update":
                return invoice(applyDefault(u, c, fill(c, find(u, c.num("fpid")))));
            case "delete":
                u.invoices.remove(find(u, c.num("fpid")));
                return "删除成功";
            case "default": {
                Invoice chosen = find(u, c.num("fpid"));
                for (Invoice i : u.invoices) i.isDefault = i == chosen ? 1 : 0;
                return "设置成功";
            }
            default:
                throw fail("未知操作：" + action);
        }
    }

    /** 勾选了“设为默认发票”（default=1）：这张成为唯一的默认发票 */
    private static Invoice applyDefault(User u, Call c, Invoice invoice) {
        if ("1".equals(c.opt("default"))) for (Invoice i : u.invoices) i.isDefault = i == invoice ? 1 : 0;
        return invoice;
    }

    static Invoice find(User u, int fpid) {
        for (Invoice i : u.invoices) if (i.fpid == fpid) return i;
        throw fail("发票信息不存在");
    }

    /** 填了开户行即为增值税发票（type 0），否则普通发票（type 1） */
    private static Invoice fill(Call c, Invoice i) {
        String header = c.opt("header"), no = c.opt("no");
        if (header.isEmpty()) throw fail("请输入抬头");
        if (no.isEmpty()) throw fail("请输入税号");
        int type = c.opt("bank").isEmpty() ? 1 : 0;
        if (type == 0) {
            if (c.opt("card").isEmpty()) throw fail("请输入银行卡号");
            if (c.opt("tel").isEmpty()) throw fail("请输入联系方式");
            if (c.opt("address").isEmpty()) throw fail("请输入联系地址");
        }
        i.type = type;
        i.header = header;
        i.no = no;
        i.bank = c.opt("bank");
        i.card = c.opt("card");
        i.tel = c.opt("tel");
        i.address = c.opt("address");
        return i;
    }

    private static Map<String, Object> invoice(Invoice i) {
        return m("fpid", i.fpid, "type", i.type, "header", i.header, "no", i.no, "bank", i.bank, "card", i.card,
                "tel", i.tel, "address", i.address, "default", i.isDefault);
    }

    /** 微信开放平台的两个接口：code 换 access_token/openid/unionid，再取昵称和头像 */
    static Object wx(Store s, String path, Map<String, String> q) {
        // The appid, secret and grant_type parameters are ignored in this stub, unlike WeChat,
        // which rejects an exchange made with a wrong appid or secret.
        if (path.endsWith("/access_token")) {
            String code = q.getOrDefault("code", "");
            if (code.isEmpty()) return m("errcode", 40029, "errmsg", "invalid code");
            WxAccount a = null;
            // Any non-empty code is accepted here, and a code already seen maps back to the same
            // account with a fresh token each time, unlike WeChat, which answers only codes it
            // issued and accepts each code once.
            for (WxAccount w : s.wechat) if (code.equals(w.code)) a = w;
            if (a == null) {
                a = new WxAccount();
                a.code = code;
                a.unionid = "union_" + code;
                a.openid = "open_" + code;
                a.nickname = "微信用户" + code;
                a.headimgurl = "/img/wx_" + code + ".png";
                s.wechat.add(a);
            }
            String token = hex(32);
            // Tokens kept here never expire even though expires_in claims 7200 seconds, unlike
            // WeChat, whose access_token stops working once that time has passed.
            s.wxTokens.put(token, a);
            return m("access_token", token, "expires_in", 7200, "refresh_token", hex(32), "openid", a.openid,
                    "scope", "snsapi_userinfo", "unionid", a.unionid);
        }
        // Every /sns/ path that does not end in /access_token gets this userinfo answer in the
        // stub, including refresh_token or auth, which WeChat serves as separate calls with their
        // own results.
        WxAccount a = s.wxTokens.get(q.get("access_token"));
        if (a == null || !a.openid.equals(q.get("openid"))) {
            return m("errcode", 40001, "errmsg", "invalid credential, access_token is invalid or not latest");
        }
        // sex is always 1 in this stub, and the province, city, country and privilege fields that
        // WeChat's userinfo returns are left out.
        return m("openid", a.openid, "nickname", a.nickname, "sex", 1, "headimgurl", s.pic(a.headimgurl), "unionid", a.unionid);
    }
}
