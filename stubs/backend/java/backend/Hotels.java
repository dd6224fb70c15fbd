// Stands in for the app's backend, which can't be had: cities and locating, banners and ads,
// brands, the hotel list, hotel detail with browsing history, rooms with price plans and stock,
// hotel reviews, favourites and the version check
// (index.php, banner.php, merchant.php, room.php, collect.php, system.php).
package backend;

import backend.Store.Ad;
import backend.Store.Brand;
import backend.Store.Call;
import backend.Store.City;
import backend.Store.Hotel;
import backend.Store.Order;
import backend.Store.Plan;
import backend.Store.Review;
import backend.Store.Room;
import backend.Store.User;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static backend.Store.dates;
import static backend.Store.day;
import static backend.Store.fail;
import static backend.Store.m;

final class Hotels {
    private Hotels() {
    }

    /** index.php */
    static Object index(Store s, Call c, String action) {
        switch (action) {
            case "city": {
                List<Object> hot = new ArrayList<>(), all = new ArrayList<>();
                for (City city : s.cities) {
                    all.add(city(city));
                    if (city.hot == 1) hot.add(city(city));
                }
                return m("hot", hot, "all", all);
            }
            case "coordinate": {
                double lat = c.dbl("lat"), lng = c.dbl("lng");
                City best = null;
                double min = Double.MAX_VALUE;
                for (City city : s.cities) {
                    double d = km(lat, lng, city.lat, city.lng);
                    if (d < min) {
                        min = d;
                        best = city;
                    }
                }
                if (best == null || min > 200) throw fail("当前位置附近暂无可预订的城市");
                return city(best);
            }
            case "banner": {
                List<Object> list = new ArrayList<>();
                for (Ad a : s.banner) list.add(ad(s, a));
                return list;
            }
            case "branch": {
                List<Object> list = new ArrayList<>();
                for (Brand b : s.brands) list.add(m("pid", b.pid, "name", b.name));
                return list;
            }
            default:
                throw fail("未知操作：" + action);
        }
    }

    /** banner.php: start = 开屏广告, other = 我的页广告 */
    static Object banner(Store s, Call c, String action) {
        switch (action) {
            case "start": return ad(s, s.start);
            case "other": return ad(s, s.other);
            default: throw fail("未知操作：" + action);
        }
    }

    /** merchant.php */
    static Object merchant(Store s, Call c, String action) {
        switch (action) {
            case "list": return list(s, c);
            case "hotel": {
                Hotel h = s.hotel(c.num("id"));
                User u = c.guest();
                if (u != null) {
                    u.history.remove(Integer.valueOf(h.mid));
                    u.history.add(0, h.mid);
                    if (u.history.size() > 20) u.history.remove(20);
                }
                return m("mid", h.mid, "name", h.name, "picture", s.pic(h.picture), "summary", h.summary,
                        "pictures", s.pics(h.pictures), "star", h.star, "comment", h.comment, "tel", h.tel,
                        "favorite", u != null && u.favourites.contains(h.mid) ? 0 : 1,
                        "address", m("information", h.address), "coordinate", m("lat", h.lat, "lng", h.lng));
            }
            case "rooms": {
                Hotel h = s.hotel(c.num("id"));
                List<String> days = dates(c.str("start"), c.str("end"));
                if (days.get(0).compareTo(Store.today()) < 0) throw fail("入住日期不能早于今天");
                User u = c.guest();
                List<Object> rooms = new ArrayList<>();
                for (Room r : h.rooms) {
                    rooms.add(m("kid", r.kid, "name", r.name, "picture", s.pic(r.picture), "summary", r.summary,
                            "pictures", s.pics(r.pictures), "stock", s.stock(r, days), "attributes", r.attributes,
                            "services", r.services, "prices", prices(s, r, u)));
                }
                return m("condition", s.conditions, "rooms", rooms, "user", m("leave", s.level(u).leave));
            }
            case "room": return roomChoice(s, s.order(c.num("did"), c.user()));
            default: throw fail("未知操作：" + action);
        }
    }

    private static Object list(Store s, Call c) {
        int cid = c.opt("cid").isEmpty() ? 0 : c.num("cid");
        String key = c.opt("key"), pid = c.opt("pid"), order = c.opt("order");
        boolean here = !c.opt("lat").isEmpty() && !c.opt("lng").isEmpty();
        final double lat = here ? c.dbl("lat") : 0, lng = here ? c.dbl("lng") : 0;
        final User u = c.guest();
        List<Hotel> list = new ArrayList<>();
        for (Hotel h : s.hotels) {
            if (cid != 0 && h.cid != cid || !pid.isEmpty() && !pid.equals(h.pid)) continue;
            if (!key.isEmpty() && !h.name.contains(key) && !h.address.contains(key) && !brand(s, h).contains(key)) continue;
            list.add(h);
        }
        switch (order) {
            case "":
                break;
            case "price_asc":
                list.sort(Comparator.comparingDouble(h -> minPrice(s, h, u)));
                break;
            case "price_desc":
                list.sort(Comparator.comparingDouble((Hotel h) -> minPrice(s, h, u)).reversed());
                break;
            case "star":
                list.sort(Comparator.comparingDouble((Hotel h) -> h.star).reversed());
                break;
            case "distance":
                if (!here) throw fail("未获取到当前位置，无法按距离排序");
                list.sort(Comparator.comparingDouble(h -> km(lat, lng, h.lat, h.lng)));
                break;
            default:
                throw fail("不支持的排序方式");
        }
        List<Object> rows = new ArrayList<>();
        for (Hotel h : Store.page(list, c.page())) {
            rows.add(m("mid", h.mid, "name", h.name, "picture", s.pic(h.picture), "min_price", minPrice(s, h, u),
                    "address", h.address, "star", h.star));
        }
        return m("data", rows);
    }

    /** 房型的全部价格方案：门市价、会员预付/到店付（无早/单早/双早）、其他 */
    static List<Plan> plans(Store s, Room r, User u) {
        List<Plan> list = new ArrayList<>();
        list.add(s.plan(r, "rac", "none", "", u));
        for (String type : new String[]{"pay", "nopay"}) {
            for (String b : Store.BREAKFAST) list.add(s.plan(r, type, b, "", u));
        }
        list.addAll(r.other);
        return list;
    }

    static double minPrice(Store s, Hotel h, User u) {
        double min = 0;
        for (Room r : h.rooms) {
            for (Plan p : plans(s, r, u)) if (p.price > 0 && (min == 0 || p.price < min)) min = p.price;
        }
        return min;
    }

    private static Map<String, Object> prices(Store s, Room r, User u) {
        List<Plan> all = plans(s, r, u);
        List<Object> other = new ArrayList<>();
        for (Plan p : r.other) other.add(plan(p));
        return m("RAC", plan(all.get(0)),
                "VIP", m("pay", m("none", plan(all.get(1)), "one", plan(all.get(2)), "two", plan(all.get(3))),
                        "nopay", m("none", plan(all.get(4)), "one", plan(all.get(5)), "two", plan(all.get(6)))),
                "OTHER", other);
    }

    private static Map<String, Object> plan(Plan p) {
        Map<String, Object> v = m("name", p.name, "price", p.price, "tag", p.tag);
        if (!p.key.isEmpty()) v.put("key", p.key);
        if (p.from != null) v.put("condition", m("date", m("start", day(p.from), "end", day(p.to))));
        return v;
    }

    /** 订单所在酒店的楼栋/楼层/房间；同房型且入住期间未被安排的房间为 V（可选） */
    private static Object roomChoice(Store s, Order o) {
        if (o.status != 3) throw fail("当前订单不能选房");
        Map<String, TreeMap<Integer, List<Object>>> tree = new TreeMap<>();
        for (Room r : s.hotel(o.mid).rooms) {
            for (String no : r.nos()) {
                tree.computeIfAbsent(r.building, k -> new TreeMap<>()).computeIfAbsent(r.floor, k -> new ArrayList<>())
                        .add(m("no", no, "status", r.kid == o.kid && !taken(s, no, o) ? "V" : "O"));
            }
        }
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, TreeMap<Integer, List<Object>>> b : tree.entrySet()) {
            List<Object> floors = new ArrayList<>();
            for (Map.Entry<Integer, List<Object>> f : b.getValue().entrySet()) {
                floors.add(m("floor", String.valueOf(f.getKey()), "rooms", f.getValue()));
            }
            list.add(m("building", b.getKey(), "floor", floors));
        }
        return list;
    }

    /** 入住期间该房间已安排给某个订单（含本订单） */
    static boolean taken(Store s, String no, Order o) {
        for (Order x : s.orders) {
            if (x.mid == o.mid && s.holds(x) && x.start.compareTo(o.end) < 0 && o.start.compareTo(x.end) < 0
                    && x.arrangement.contains(no)) return true;
        }
        return false;
    }

    /** room.php: comments = 酒店评价，分页 */
    static Object room(Store s, Call c, String action) {
        if (!action.equals("comments")) throw fail("未知操作：" + action);
        int mid = s.hotel(c.num("id")).mid;
        List<Review> list = new ArrayList<>();
        for (Review r : s.reviews) if (r.mid == mid) list.add(r);
        list.sort(Comparator.comparingLong((Review r) -> r.time).reversed());
        List<Object> rows = new ArrayList<>();
        for (Review r : Store.page(list, c.page())) rows.add(review(s, r));
        return m("data", rows);
    }

    static Map<String, Object> review(Store s, Review r) {
        Room room = s.room(r.kid);
        User u = s.user(r.tel);
        return m("time", r.time, "star", r.star, "content", r.content, "pictures", s.pics(r.pictures),
                "merchant", m("title", room.hotel.name), "room", m("title", room.name, "picture", s.pic(room.picture)),
                "name", u.nickname.isEmpty() ? u.name : u.nickname, "thumb", s.pic(u.thumb));
    }

    /** collect.php: create/cancel 收藏，list 收藏列表（分页，数组） */
    static Object collect(Store s, Call c, String action) {
        User u = c.user();
        switch (action) {
            case "create": {
                Hotel h = s.hotel(c.num("mid"));
                if (u.favourites.contains(h.mid)) throw fail("已经收藏过了");
                u.favourites.add(0, h.mid);
                return "收藏成功";
            }
            case "cancel": {
                if (!u.favourites.remove(Integer.valueOf(c.num("mid")))) throw fail("尚未收藏该酒店");
                return "已取消收藏";
            }
            case "list": {
                List<Object> rows = new ArrayList<>();
                for (int mid : Store.page(u.favourites, c.page())) rows.add(brief(s, s.hotel(mid)));
                return rows;
            }
            default:
                throw fail("未知操作：" + action);
        }
    }

    /** 浏览记录、收藏列表的一行 */
    static Map<String, Object> brief(Store s, Hotel h) {
        return m("mid", h.mid, "name", h.name, "picture", s.pic(h.picture), "address", m("information", h.address));
    }

    /** system.php: android = 版本检查 */
    static Object system(Store s, Call c, String action) {
        if (!action.equals("android")) throw fail("暂无该平台的版本");
        return m("version", s.version.get("version"), "url", s.base + "download/" + s.version.get("file"),
                "update", ((Number) s.version.get("update")).intValue());
    }

    private static Map<String, Object> city(City c) {
        return m("cid", c.cid, "name", c.name, "letter", c.letter);
    }

    private static Map<String, Object> ad(Store s, Ad a) {
        return m("picture", s.pic(a.picture), "id", a.id, "pid", a.pid);
    }

    private static String brand(Store s, Hotel h) {
        for (Brand b : s.brands) if (b.pid.equals(h.pid)) return b.name;
        return "";
    }

    static double km(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double a = Math.pow(Math.sin((p2 - p1) / 2), 2)
                + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 12742 * Math.asin(Math.sqrt(a));
    }
}
