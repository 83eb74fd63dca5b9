// Stand-in for the app's backend: the route table and what it keeps in memory (users, sessions, message codes,
// cars, orders, coupons, account details, valuation history, help-sell and errand requests). Payment answers unpaid:
// only order/accountPay pays, and only from a balance that a test set (BackendServer.setBalanceForTest).
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import javax.imageio.ImageIO;

final class Backend {

    interface Fn {
        Object run(Call c) throws Refused;
    }

    static final class Refused extends Exception {
        Refused(String message) {
            super(message);
        }
    }

    private static final class Route {
        final boolean session;
        final Fn fn;

        Route(boolean session, Fn fn) {
            this.session = session;
            this.fn = fn;
        }
    }

    /** One request: its parameters and the signed-in user (null when none). */
    static final class Call {
        final JSONObject p;
        final User u;
        final String rest;

        Call(JSONObject p, User u, String rest) {
            this.p = p;
            this.u = u;
            this.rest = rest;
        }

        String str(String... keys) {
            for (String k : keys) {
                Object v = p.get(k);
                if (v != null && !v.toString().isEmpty() && !v.toString().equals("null")) {
                    return v.toString();
                }
            }
            return null;
        }

        String need(String key, String message) throws Refused {
            String v = str(key);
            if (v == null) {
                throw new Refused(message);
            }
            return v;
        }

        long num(long def, String... keys) {
            String v = str(keys);
            try {
                return v == null ? def : new BigDecimal(v).longValue();
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    static final class User {
        final long uid;
        String mobile, password, openqq, openwx, openwb, avatar, city;
        Integer gender;
        BigDecimal balance = BigDecimal.ZERO.setScale(2);
        byte[] avatarPng;
        final Map<Long, JSONObject> cars = new LinkedHashMap<>();
        final List<JSONObject> coupons = new ArrayList<>();
        final List<JSONObject> details = new ArrayList<>();
        final List<JSONObject> valuations = new ArrayList<>();

        User(long uid) {
            this.uid = uid;
        }
    }

    private final Map<String, Route> routes = new TreeMap<>();
    private final Map<Long, User> users = new LinkedHashMap<>();
    private final Map<String, User> sessions = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<Long, JSONObject> orders = new LinkedHashMap<>();
    private final List<JSONObject> requests = new ArrayList<>();
    private long ids = 1000;

    Backend() {
        account();
        cars();
        orders();
        valuation();
        reference();
    }

    String routeNames() {
        return String.join(" ", routes.keySet());
    }

    synchronized void setBalance(String mobile, String amount) {
        for (User u : users.values()) {
            if (mobile.equals(u.mobile)) {
                u.balance = money(amount);
            }
        }
    }

    /** Answers one request; null when the path is unknown, a byte[] for an image. */
    synchronized Object call(String path, String sid, JSONObject params) {
        Route r = routes.get(path);
        String rest = null;
        if (r == null && path.indexOf('/') > 0) {
            r = routes.get(path.substring(0, path.indexOf('/')) + "/*");
            rest = path.substring(path.indexOf('/') + 1);
        }
        if (r == null) {
            return null;
        }
        User u = sid == null ? null : sessions.get(sid);
        if (r.session && u == null) {
            return reply(-1, "登录已过期，请重新登录", null);
        }
        try {
            Object res = r.fn.run(new Call(params, u, rest));
            return res instanceof byte[] ? res : reply(0, "成功", (JSONObject) res);
        } catch (Refused e) {
            return reply(1, e.getMessage(), null);
        }
    }

    private static JSONObject reply(int replyCode, String message, JSONObject fields) {
        JSONObject r = new JSONObject(true);
        r.put("resultCode", replyCode == -1 ? -1 : 0);
        r.put("replyCode", replyCode);
        r.put("message", message);
        r.put("serverTime", Long.parseLong(new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())));
        if (fields != null) {
            r.putAll(fields);
        }
        return r;
    }

    private void open(String path, Fn fn) {
        routes.put(path, new Route(false, fn));
    }

    private void user(String path, Fn fn) {
        routes.put(path, new Route(true, fn));
    }

    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) {
            o.put((String) kv[i], kv[i + 1]);
        }
        return o;
    }

    static BigDecimal money(Object v) {
        return new BigDecimal(v == null ? "0" : v.toString()).setScale(2, RoundingMode.HALF_UP);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static JSONArray page(List<?> all, long start, long size) {
        JSONArray a = new JSONArray();
        for (long i = Math.max(0, start); i < all.size() && i < start + size; i++) {
            a.add(all.get((int) i));
        }
        return a;
    }

    // ------------------------------------------------------------------ users and sessions

    private User newUser() {
        User u = new User(++ids);
        users.put(u.uid, u);
        u.coupons.add(obj("couponId", ++ids, "couponThemeName", "新用户代金券", "startTime", "2024-01-01", "endTime", "2099-12-31",
                "balance", "5.00", "status", 1, "useDesc", "满50元可用", "couponCode", "NEW" + u.uid, "type", 1));
        return u;
    }

    private User byMobile(String mobile) {
        for (User u : users.values()) {
            if (mobile.equals(u.mobile)) {
                return u;
            }
        }
        return null;
    }

    private JSONObject session(User u) {
        String sid = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sid, u);
        return obj("uid", u.uid, "session", sid, "gender", u.gender, "avatar", u.avatar);
    }

    private void checkCode(String mobile, String code) throws Refused {
        if (mobile == null || code == null || !code.equals(codes.get(mobile))) {
            throw new Refused("验证码错误");
        }
    }

    private void account() {
        open("login", c -> {
            String mobile = c.str("mobile");
            User u = null;
            if (mobile != null) {
                u = byMobile(mobile);
                if (u == null) {
                    throw new Refused("该手机号尚未注册");
                }
                if (!u.password.equals(c.str("password"))) {
                    throw new Refused("密码错误");
                }
            } else if (c.str("openqq_id", "openwx_id", "openwb_id") != null) {
                String qq = c.str("openqq_id"), wx = c.str("openwx_id"), wb = c.str("openwb_id");
                for (User x : users.values()) {
                    if ((qq != null && qq.equals(x.openqq)) || (wx != null && wx.equals(x.openwx)) || (wb != null && wb.equals(x.openwb))) {
                        u = x;
                    }
                }
                if (u == null) {
                    u = newUser();
                    u.openqq = qq;
                    u.openwx = wx;
                    u.openwb = wb;
                }
            } else if (c.str("uid") != null) {
                u = users.get(c.num(0, "uid"));
                if (u == null) {
                    throw new Refused("用户不存在");
                }
            } else {
                u = newUser();
            }
            return session(u);
        });
        open("user/sendMessage", c -> {
            String mobile = c.need("mobile", "请输入手机号");
            codes.put(mobile, mobile.substring(Math.max(0, mobile.length() - 4)));
            return null;
        });
        open("user/regist", c -> {
            String mobile = c.need("mobile", "请输入手机号");
            checkCode(mobile, c.str("code"));
            if (byMobile(mobile) != null) {
                throw new Refused("该手机号已注册");
            }
            User u = users.get(c.num(0, "uid"));
            if (u == null || u.mobile != null || u.openqq != null || u.openwx != null || u.openwb != null) {
                u = newUser();
            }
            u.mobile = mobile;
            u.password = c.need("password", "请输入密码");
            codes.remove(mobile);
            return session(u);
        });
        open("user/validateMobileMsgCode", c -> {
            checkCode(c.str("mobile"), c.str("code"));
            return null;
        });
        open("user/resetPwd", c -> {
            checkCode(c.str("mobile"), c.str("code"));
            User u = byMobile(c.str("mobile"));
            if (u == null) {
                throw new Refused("该手机号尚未注册");
            }
            u.password = c.need("password", "请输入密码");
            codes.remove(u.mobile);
            return null;
        });
        user("user/modifyMobile", c -> {
            String mobile = c.need("mobile", "请输入手机号");
            checkCode(mobile, c.str("code"));
            User other = byMobile(mobile);
            if (other != null && other != c.u) {
                throw new Refused("该手机号已被绑定");
            }
            c.u.mobile = mobile;
            codes.remove(mobile);
            return null;
        });
        user("user/modifyPwd", c -> {
            if (c.u.password == null || !c.u.password.equals(c.str("oldPwd"))) {
                throw new Refused("原密码错误");
            }
            c.u.password = c.need("newPwd", "请输入新密码");
            return null;
        });
        user("user/modifyUser", c -> {
            if (c.str("city") != null) {
                c.u.city = c.str("city");
            }
            if (c.str("gender") != null) {
                c.u.gender = (int) c.num(0, "gender");
            }
            if (c.str("avatar") != null) {
                c.u.avatarPng = Base64.getMimeDecoder().decode(c.str("avatar"));
                c.u.avatar = "http://mb.app-backend.example/czsapp/avatar/" + c.u.uid + ".png";
            }
            return obj("avatar", c.u.avatar);
        });
        open("avatar/*", c -> {
            User u = users.get(Long.parseLong(c.rest.replace(".png", "")));
            return u == null || u.avatarPng == null ? png(c.rest) : u.avatarPng;
        });
        user("jpush/alias", c -> obj("alias", c.u.uid));
        user("order/userinfo", c -> {
            int oil = 0, traffic = 0, wb = 0, waiting = 0, coupons = 0;
            for (JSONObject o : mine(c.u)) {
                oil += o.getIntValue("type") == 1 ? 1 : 0;
                traffic += o.getIntValue("type") == 2 ? 1 : 0;
                wb += o.getIntValue("type") == 3 ? 1 : 0;
                waiting += o.getIntValue("status") == 0 && o.getIntValue("type") != 4 ? 1 : 0;
            }
            for (JSONObject k : c.u.coupons) {
                coupons += k.getIntValue("status") == 1 ? 1 : 0;
            }
            return obj("car", c.u.cars.size(), "oil", oil, "order", waiting, "trafficwz", traffic,
                    "valuation", wb, "assets", c.u.balance.toPlainString(), "coupon", coupons);
        });
        user("userinfo/accountDetail", c -> {
            List<JSONObject> all = new ArrayList<>(c.u.details);
            Collections.reverse(all);
            long size = c.num(10, "pageSize");
            return obj("account", c.u.balance.toPlainString(), "accountDetailPojoList", page(all, (c.num(1, "page") - 1) * size, size));
        });
        user("userinfo/couponList", c -> {
            List<JSONObject> all = new ArrayList<>();
            for (JSONObject k : c.u.coupons) {
                if (c.str("status") == null || k.getIntValue("status") == c.num(1, "status")) {
                    all.add(k);
                }
            }
            long size = c.num(10, "pageSize");
            return obj("couponPojoList", page(all, c.num(0, "page") * size, size));
        });
    }

    // ------------------------------------------------------------------ cars and violations

    private JSONObject car(User u, long id) throws Refused {
        JSONObject car = u.cars.get(id);
        if (car == null) {
            throw new Refused("车辆不存在");
        }
        return car;
    }

    /** A well-spread non-negative hash, so that similar plates get different violations. */
    static int mix(String s) {
        int h = s.hashCode();
        h = (h ^ (h >>> 16)) * 0x45d9f3b;
        h = (h ^ (h >>> 16)) * 0x45d9f3b;
        return (h ^ (h >>> 16)) & 0x7fffffff;
    }

    /** The violations of a car, made from its plate and engine number; paid ones have stats 1. */
    static List<JSONObject> fines(JSONObject car) {
        List<JSONObject> out = new ArrayList<>();
        String engine = car.getString("engine_id");
        if (engine == null || engine.isEmpty()) {
            return out;
        }
        int h = mix(car.getString("car_no") + "|" + engine);
        JSONArray paid = car.getJSONArray("paid");
        for (int i = 0; i < h % 4; i++) {
            String[] f = RefData.FINES[(h / 5 + i) % RefData.FINES.length];
            String unique = car.getLongValue("car_id") + "-" + i;
            String time = String.format("2024-%02d-%02d %02d:%02d:00", 1 + (h / 3 + i) % 12, 1 + (h / 7 + 5 * i) % 28, 7 + (h + i) % 12, (h / 11 + i) % 60);
            out.add(obj("fine_time", time, "fine_location", f[0], "fine_detail", f[1], "fine_deduct_points", f[2], "fine_fee", f[3],
                    "can_pay", 1, "fine_city", "上海", "can_pay_msg", "", "delay_fee", "0", "unique", unique, "service_fee", "10"));
            if (paid.contains(unique)) out.get(out.size() - 1).put("stats", 0);
        }
        return out;
    }

    /** The car as the app's CarInfoPojo, with its open violations summed up. */
    static JSONObject carView(JSONObject car) {
        JSONObject v = new JSONObject(true);
        for (Map.Entry<String, Object> e : car.entrySet()) {
            if (!e.getKey().equals("paid")) {
                v.put(e.getKey(), e.getValue());
            }
        }
        int count = 0, fee = 0, points = 0;
        for (JSONObject f : fines(car)) {
            if (f.get("stats") == null) {
                count++;
                fee += f.getIntValue("fine_fee");
                points += f.getIntValue("fine_deduct_points");
            }
        }
        String engine = car.getString("engine_id");
        v.put("err_message", engine == null || engine.isEmpty() ? "发动机号不完整，无法查询违章" : null);
        v.put("unprocessed", count);
        v.put("fine_fee", String.valueOf(fee));
        v.put("fine_deduct_points", String.valueOf(points));
        v.put("copy", car.getString("comment") == null ? "" : car.getString("comment"));
        return v;
    }

    private JSONObject carAndFines(JSONObject car) {
        car.put("updated", System.currentTimeMillis());
        return obj("car", carView(car), "carFineItems", fines(car));
    }

    private void cars() {
        user("car/wz20", c -> {
            List<JSONObject> list = new ArrayList<>(c.u.cars.values());
            list.sort((a, b) -> a.getIntValue("sort") - b.getIntValue("sort"));
            JSONArray cars = new JSONArray();
            for (JSONObject car : list) {
                car.put("updated", System.currentTimeMillis());
                cars.add(carView(car));
            }
            return obj("cars", cars);
        });
        user("car/add20", c -> {
            String no = c.need("car_no", "请输入车牌号").toUpperCase();
            JSONObject car;
            if (c.num(0, "car_id") > 0) {
                car = car(c.u, c.num(0, "car_id"));
            } else {
                for (JSONObject x : c.u.cars.values()) {
                    if (no.equals(x.getString("car_no"))) {
                        throw new Refused("该车辆已添加");
                    }
                }
                long id = ++ids;
                car = obj("car_id", id, "car_no", no, "sort", c.u.cars.size(), "type_id", 0, "seri_id", 0, "paid", new JSONArray());
                c.u.cars.put(id, car);
            }
            car.put("car_no", no);
            car.put("engine_id", c.str("engine_id"));
            car.put("frame_id", c.str("frame_id"));
            return carAndFines(car);
        });
        user("car/remove", c -> {
            car(c.u, c.num(0, "car_id"));
            c.u.cars.remove(c.num(0, "car_id"));
            return null;
        });
        user("car/sort", c -> {
            JSONArray ids = c.p.getJSONArray("carIds");
            for (int i = 0; ids != null && i < ids.size(); i++) {
                JSONObject car = c.u.cars.get(ids.getLong(i));
                if (car != null) {
                    car.put("sort", i);
                }
            }
            return null;
        });
        user("car/completeCar", c -> {
            JSONArray list = c.p.getJSONArray("completeCarList");
            for (int i = 0; list != null && i < list.size(); i++) {
                JSONObject in = list.getJSONObject(i);
                JSONObject car = car(c.u, in.getLongValue("car_id"));
                for (String k : new String[]{"type_name", "seri_name", "name", "buy_date", "comment"}) {
                    car.put(k, in.getString(k));
                }
                car.put("type_id", new Call(in, null, null).num(0, "type_id"));
                car.put("seri_id", new Call(in, null, null).num(0, "seri_id"));
            }
            return null;
        });
        user("car/wzitem20", c -> carAndFines(car(c.u, c.num(0, "car_id"))));
    }

    // ------------------------------------------------------------------ orders and payment

    private List<JSONObject> mine(User u) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : orders.values()) {
            if (o.getLongValue("uid") == u.uid) {
                out.add(0, o);
            }
        }
        return out;
    }

    private JSONObject order(User u, long id) throws Refused {
        JSONObject o = orders.get(id);
        if (o == null || o.getLongValue("uid") != u.uid) {
            throw new Refused("订单不存在");
        }
        return o;
    }

    private JSONObject unpaid(Call c) throws Refused {
        JSONObject o = order(c.u, c.num(0, "order_id", "order_Id"));
        if (o.getIntValue("status") != 0) {
            throw new Refused("订单已支付");
        }
        return o;
    }

    /** type 1 oil card, 2 traffic fines, 3 maintenance report, 4 recharge; status 0 unpaid, 1 paid. */
    private JSONObject newOrder(User u, int type, BigDecimal price, Object... kv) {
        JSONObject o = obj("id", ++ids, "uid", u.uid, "type", type, "status", 0, "price", price.toPlainString(), "date", now());
        o.putAll(obj(kv));
        orders.put(o.getLongValue("id"), o);
        return o;
    }

    private JSONObject coupon(Call c) {
        long id = c.num(0, "couponId");
        for (JSONObject k : c.u.coupons) {
            if (k.getLongValue("couponId") == id && k.getIntValue("status") == 1) {
                return k;
            }
        }
        return null;
    }

    private BigDecimal due(Call c, JSONObject o) {
        JSONObject k = coupon(c);
        BigDecimal d = money(o.get("price")).subtract(k == null ? BigDecimal.ZERO : money(k.get("balance")));
        return d.signum() < 0 ? BigDecimal.ZERO.setScale(2) : d;
    }

    private static JSONObject alipay(JSONObject o, BigDecimal due) {
        return obj("order_id", o.getLongValue("id"), "payment", due.toPlainString(), "notice_url", "http://mb.app-backend.example/czsapp/order/notify");
    }

    private static JSONObject tenpay(JSONObject o) {
        String nonce = UUID.randomUUID().toString().replace("-", "");
        String prepay = "wx" + o.getLongValue("id");
        return obj("params", obj("appid", "YOUR_WECHAT_APP_ID", "noncestr", nonce, "package", "Sign=WXPay", "partnerid", "1000000000",
                "prepayid", prepay, "timestamp", String.valueOf(System.currentTimeMillis() / 1000),
                "sign", Integer.toHexString((prepay + nonce).hashCode()).toUpperCase()));
    }

    private static JSONObject itemOrder(JSONObject o) {
        return obj("id", o.get("id"), "status", o.get("status"), "itemStatus", o.get("itemStatus"), "payment", o.get("price"),
                "date", o.get("date"), "num", o.get("num"), "carNo", o.get("carNo"), "remark", o.get("remark"),
                "chargeType", o.get("chargeType"), "worth", o.get("worth"), "vin", o.get("vin"), "brand", o.get("brand"),
                "carDescribe", o.get("carDescribe"));
    }

    private static JSONObject oilOrder(JSONObject o) {
        String mobile = o.getString("mobile");
        return obj("trade_no", o.get("id"), "payment", money(o.get("price")), "title", o.get("title"),
                "mobile", mobile != null && mobile.matches("\\d{1,18}") ? Long.valueOf(mobile) : null,
                "game_userid", o.get("game_userid"), "card_type", "1", "status", o.get("status"));
    }

    private void orders() {
        user("order/traffic/condition", c -> {
            String major = "0";
            for (JSONObject f : fines(car(c.u, c.num(0, "car_id")))) {
                if (f.get("stats") == null && f.getIntValue("fine_deduct_points") >= 6) {
                    major = "1";
                }
            }
            return obj("driving_license", "0", "major_violation", major);
        });
        user("order/traffic/image", c -> {
            JSONObject car = car(c.u, c.num(0, "car_id"));
            car.put("image" + c.num(0, "type"), c.need("image", "请上传照片").length());
            return null;
        });
        user("order/traffic/create20", c -> {
            JSONObject car = car(c.u, c.num(0, "car_id"));
            JSONArray wanted = c.p.getJSONArray("uniques");
            JSONArray chosen = new JSONArray();
            BigDecimal fine = BigDecimal.ZERO, service = BigDecimal.ZERO;
            for (JSONObject f : fines(car)) {
                if (f.get("stats") == null && wanted != null && wanted.contains(f.getString("unique"))) {
                    chosen.add(f);
                    fine = fine.add(new BigDecimal(f.getString("fine_fee")));
                    service = service.add(new BigDecimal(f.getString("service_fee")));
                }
            }
            if (chosen.isEmpty()) {
                throw new Refused("请选择要缴纳的违章");
            }
            JSONObject o = newOrder(c.u, 2, money(fine.add(service)), "fineFee", fine.toPlainString(), "serviceFee", service.toPlainString(),
                    "num", chosen.size(), "carNo", car.getString("car_no"), "car_id", car.getLongValue("car_id"), "fines", chosen,
                    "mobile", c.str("mobile"), "remark", "罚款代缴", "createTime", System.currentTimeMillis());
            return obj("fineFee", o.get("fineFee"), "serviceFee", o.get("serviceFee"), "num", o.get("num"), "carNo", o.get("carNo"),
                    "order_id", o.get("id"), "createTime", o.get("createTime"));
        });
        user("order/traffic/create", c -> {
            String no = c.need("decision_no", "请输入处罚决定书编号");
            BigDecimal fine = money(RefData.FINES[mix(no) % RefData.FINES.length][3]), delay = money(mix(no) % 3 * 10), service = money("10");
            JSONObject o = newOrder(c.u, 2, fine.add(delay).add(service), "fineFee", fine.toPlainString(), "delayFee", delay.toPlainString(),
                    "serviceFee", service.toPlainString(), "num", 1, "remark", "罚款代缴", "fines", new JSONArray());
            return obj("order_id", o.get("id"), "fineFee", o.get("fineFee"), "delayFee", o.get("delayFee"), "serviceFee", o.get("serviceFee"),
                    "province", "上海", "city", "上海");
        });
        user("order/list/traffic/info", c -> {
            JSONObject o = order(c.u, c.num(0, "id"));
            JSONArray infos = new JSONArray();
            for (Object x : o.getJSONArray("fines")) {
                JSONObject f = (JSONObject) x;
                infos.add(obj("fineNo", f.get("unique"), "fineFee", f.get("fine_fee"), "fine_deduct_points", f.get("fine_deduct_points"),
                        "fine_city", f.get("fine_city"), "fine_detail", f.get("fine_detail"), "fine_location", f.get("fine_location"),
                        "fine_time", f.get("fine_time")));
            }
            return obj("fineFee", o.get("fineFee"), "serviceFee", o.get("serviceFee"), "carNo", o.get("carNo"), "date", o.get("date"),
                    "num", o.get("num"), "status", o.get("status"), "orderTrafficInfos", infos);
        });
        user("order/oil/create", c -> {
            JSONObject goods = null;
            for (Object g : RefData.OIL_GOODS) {
                if (((JSONObject) g).getLongValue("id") == c.num(0, "goods_id")) {
                    goods = (JSONObject) g;
                }
            }
            if (goods == null) {
                throw new Refused("商品不存在");
            }
            String kind = goods.getIntValue("chargeType") == 1 ? "中国石化" : "中国石油";
            return oilOrder(newOrder(c.u, 1, money(goods.get("price")), "chargeType", goods.get("chargeType"), "worth", goods.get("worth"),
                    "title", kind + goods.get("worth") + "元油卡充值", "mobile", c.str("mobile"), "game_userid", c.str("game_userid")));
        });
        user("order/list/oil/info", c -> oilOrder(order(c.u, c.num(0, "id"))));
        user("order/jianding/create", c -> {
            String vin = c.need("vin", "请输入车架号").toUpperCase();
            JSONObject o = newOrder(c.u, 3, money("38"), "vin", vin, "itemStatus", 0, "brand", brandOf(vin),
                    "carDescribe", brandOf(vin) + " " + seriesOf(vin).getString("series_name"), "remark", "维修保养记录查询");
            return obj("trade_no", o.get("id"), "payment", o.get("price"));
        });
        user("jianding/reportInfo", c -> {
            JSONObject o = order(c.u, c.num(0, "orderId"));
            if (o.getIntValue("status") != 1) {
                throw new Refused("订单未支付，暂无报告");
            }
            o.put("itemStatus", 3);
            String vin = o.getString("vin");
            int h = mix(vin);
            JSONArray list = new JSONArray();
            for (int i = 0; i < 3; i++) {
                list.add(obj("repairDate", (2016 + i) + "-0" + (1 + (h + i) % 9) + "-15", "mileage", String.valueOf(10000 * (i + 1) + h % 5000),
                        "content", "更换机油、机油滤芯", "type", i == 2 ? "维修" : "保养", "material", "机油4L、机滤1个"));
            }
            return obj("brand", o.get("brand"), "model", " " + seriesOf(vin).getString("series_name"), "year", "2015" + String.format("%02d", 1 + h % 12),
                    "vin", vin, "displacement", "1.8T", "gearbox", "自动", "reportList", list);
        });
        user("order/list", c -> {
            List<JSONObject> all = new ArrayList<>();
            long status = c.num(100, "status");
            for (JSONObject o : mine(c.u)) {
                if (o.getLongValue("type") == c.num(0, "type") && (status == 100 || o.getLongValue("status") == status)) {
                    all.add(itemOrder(o));
                }
            }
            return obj("itemOrders", page(all, c.num(0, "start", "start "), c.num(10, "pageSize")));
        });
        user("order/pay", c -> {
            JSONObject o = unpaid(c);
            JSONArray usable = new JSONArray();
            for (JSONObject k : c.u.coupons) {
                if (k.getIntValue("status") == 1) {
                    usable.add(k);
                }
            }
            return obj("order_id", o.get("id"), "price", o.get("price"), "status", o.get("status"),
                    "account", c.u.balance.toPlainString(), "couponPojoList", usable);
        });
        user("order/alipay", c -> {
            JSONObject o = unpaid(c);
            return alipay(o, due(c, o));
        });
        user("order/tenpay", c -> tenpay(unpaid(c)));
        user("order/recharge/alipay", c -> {
            JSONObject o = newOrder(c.u, 4, money(c.need("amount", "请输入充值金额")), "remark", "账户充值");
            return alipay(o, money(o.get("price")));
        });
        user("order/recharge/tenpay", c -> tenpay(newOrder(c.u, 4, money(c.need("amount", "请输入充值金额")), "remark", "账户充值")));
        user("order/accountPay", c -> {
            JSONObject o = unpaid(c);
            if (o.getIntValue("type") == 4) {
                throw new Refused("充值订单不能用余额支付");
            }
            BigDecimal due = due(c, o);
            if (c.u.balance.compareTo(due) < 0) {
                throw new Refused("账户余额不足");
            }
            c.u.balance = c.u.balance.subtract(due);
            JSONObject k = coupon(c);
            if (k != null) {
                k.put("status", 2);
            }
            o.put("status", 1);
            if (o.getIntValue("type") == 3) {
                o.put("itemStatus", 2);
            }
            if (o.getIntValue("type") == 2 && c.u.cars.containsKey(o.getLongValue("car_id"))) {
                for (Object f : o.getJSONArray("fines")) {
                    c.u.cars.get(o.getLongValue("car_id")).getJSONArray("paid").add(((JSONObject) f).getString("unique"));
                }
            }
            c.u.details.add(obj("accountType", 1, "bussinessDes", o.getString("remark") != null ? o.getString("remark") : o.getString("title"),
                    "operationAccount", "-" + due.toPlainString(), "date", now()));
            return obj("order_id", o.get("id"), "status", 1, "account", c.u.balance.toPlainString());
        });
    }

    // ------------------------------------------------------------------ used-car valuation and help-sell

    private static String brandOf(String vin) {
        return RefData.BRANDS.getJSONObject(mix(vin) % RefData.BRANDS.size()).getString("brand_name");
    }

    private static JSONObject seriesOf(String vin) {
        return RefData.SERIES.getJSONObject(mix(vin) % RefData.SERIES.size());
    }

    private static JSONArray models(String seriesId) {
        JSONArray out = new JSONArray();
        for (Object x : RefData.SERIES) {
            JSONObject s = (JSONObject) x;
            if (s.getString("series_id").equals(seriesId)) {
                out.add(obj("gid", "1", "model_name", s.getString("series_name"), "series_id", seriesId));
                for (int i = 0; i < RefData.MODEL_KINDS.length; i++) {
                    String[] k = RefData.MODEL_KINDS[i];
                    out.add(obj("gid", "0", "model_id", seriesId + (i + 1), "model_name", s.getString("series_name") + " " + k[0] + "款 " + k[1],
                            "model_price", money(s.getBigDecimal("price").multiply(new BigDecimal(k[3]))).toPlainString(),
                            "model_year", k[0], "gear_type", k[2], "series_id", seriesId));
                }
            }
        }
        return out;
    }

    private void valuation() {
        open("valuation/brand", c -> obj("carBrandList", RefData.BRANDS));
        open("valuation/city", c -> obj("cityList", RefData.VAL_CITIES));
        open("valuation/series", c -> {
            JSONArray out = new JSONArray();
            for (Object x : RefData.SERIES) {
                JSONObject s = (JSONObject) x;
                if (s.getString("brand").equals(c.str("brandId", "brand_id"))) {
                    if (out.isEmpty() || !s.getString("group").equals(out.getJSONObject(out.size() - 1).getString("series_group_name"))) {
                        out.add(obj("gid", "1", "series_group_name", s.getString("group"), "series_name", s.getString("group")));
                    }
                    out.add(obj("gid", "0", "series_group_name", s.getString("group"), "series_id", s.getString("series_id"),
                            "series_name", s.getString("series_name")));
                }
            }
            return obj("carSeriesList", out);
        });
        open("valuation/model", c -> obj("carModelList", models(c.str("seriesId", "series_id"))));
        open("valuation/che/brand", c -> obj("carBrandList", RefData.CHE_BRANDS));
        open("valuation/che/series", c -> {
            JSONArray out = new JSONArray();
            for (Object x : RefData.SERIES) {
                JSONObject s = (JSONObject) x;
                if (s.getString("brand").equals(c.str("brand_id"))) {
                    out.add(obj("brand_id", s.getIntValue("brand"), "series_id", s.getIntValue("series_id"), "series_name", s.getString("series_name"),
                            "first_num", s.getString("first")));
                }
            }
            return obj("carSeriesList", out);
        });
        open("valuation/che/helpsell", c -> {
            c.need("mobile", "请输入手机号");
            requests.add(obj("kind", "helpsell", "mobile", c.str("mobile"), "city", c.str("city"), "brand_id", c.str("brand_id"),
                    "series_id", c.str("series_id"), "date", now()));
            return null;
        });
        user("valuation/valuation", c -> {
            String model = c.str("modelId");
            BigDecimal price = new BigDecimal("10");
            if (model != null && model.length() > 2) {
                for (Object m : models(model.substring(0, model.length() - 1))) {
                    if (model.equals(((JSONObject) m).getString("model_id"))) {
                        price = new BigDecimal(((JSONObject) m).getString("model_price"));
                    }
                }
            }
            String reg = c.need("regDate", "请选择上牌时间");
            int years = Math.max(0, Integer.parseInt(new SimpleDateFormat("yyyy").format(new Date())) - Integer.parseInt(reg.substring(0, 4)));
            double keep = Math.pow(0.85, years) * Math.max(0.5, 1 - c.num(0, "mile") / 100.0 * 0.05);
            BigDecimal eval = money(price.doubleValue() * keep);
            JSONObject r = obj("val_id", ++ids, "title", c.need("title", "请选择车型"), "regDate", reg, "mile", c.str("mile"), "zone", c.str("zone"),
                    "eval_price", eval.toPlainString(), "price", price.toPlainString(),
                    "low_price", money(eval.doubleValue() * 0.9).toPlainString(), "good_price", eval.toPlainString(),
                    "high_price", money(eval.doubleValue() * 1.1).toPlainString(),
                    "dealer_buy_price", money(eval.doubleValue() * 0.88).toPlainString(),
                    "individual_price", eval.toPlainString(), "dealer_price", money(eval.doubleValue() * 1.08).toPlainString());
            c.u.valuations.add(0, r);
            return obj("resultVal", r);
        });
        user("valuation/history", c -> {
            List<JSONObject> all = new ArrayList<>();
            boolean after = c.str("val_id") == null;
            for (JSONObject v : c.u.valuations) {
                if (after) {
                    all.add(obj("val_id", v.get("val_id"), "title", v.get("title"), "low_price", v.get("low_price"),
                            "high_price", v.get("high_price"), "regDate", v.get("regDate"), "mile", v.get("mile"), "zone", v.get("zone")));
                }
                after |= v.getLongValue("val_id") == c.num(0, "val_id");
            }
            return obj("resultVal", page(all, 0, 10));
        });
        user("valuation/historyDetail", c -> {
            for (JSONObject v : c.u.valuations) {
                if (v.getLongValue("val_id") == c.num(0, "val_id")) {
                    return obj("resultVal", v);
                }
            }
            throw new Refused("估价记录不存在");
        });
        user("valuation/deleteHistoryDetail", c -> {
            if (c.str("val_ids") != null) {
                List<String> ids = java.util.Arrays.asList(c.str("val_ids").split(","));
                c.u.valuations.removeIf(v -> ids.contains(v.getString("val_id")));
            } else {
                c.u.valuations.clear();
            }
            return null;
        });
    }

    // ------------------------------------------------------------------ reference data and the rest

    static byte[] png(String name) {
        BufferedImage img = new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.5f, 0.9f);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 32; y++) {
                img.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private JSONObject weather(String city) {
        String name = city == null ? "上海" : city;
        int h = mix(name);
        String[] w = RefData.WEATHER[h % RefData.WEATHER.length];
        int low = 5 + h % 15;
        JSONArray tail = new JSONArray();
        if (h % 3 != 0) {
            tail.add(h % 5);
            tail.add(h % 5 + 5);
        }
        return obj("weatherId", obj("fa", w[0]), "weather", w[1], "temperature", low + "℃~" + (low + 8) + "℃",
                "temp", (low + 4) + "℃", "washIndex", w[2], "isxianxing", tail.isEmpty() ? 0 : 1, "xxweihao", tail);
    }

    private JSONObject oilPrice(String province) {
        for (Object x : RefData.OIL_PRICES) {
            if (province != null && province.contains(((JSONObject) x).getString("city"))) {
                return (JSONObject) x;
            }
        }
        return RefData.OIL_PRICES.getJSONObject(0);
    }

    private void reference() {
        open("img/*", c -> png(c.rest));
        open("apk/*", c -> ("stand-in package " + c.rest).getBytes(java.nio.charset.StandardCharsets.UTF_8));
        open("version", c -> {
            // the offered version comes from a setting (backend.version, backend.version.desc); default: the app's own
            int own = (int) c.num(1, "versionCode"), offered = Integer.getInteger("backend.version", own);
            return obj("versionCode", offered, "desc", System.getProperty("backend.version.desc", offered > own ? "新版本 " + offered : "当前已是最新版本"),
                    "mustInstall", false, "url", "http://mb.app-backend.example/czsapp/apk/carzs.apk");
        });
        open("adv/query", c -> obj("advs", RefData.ADVS));
        open("adv/index", c -> {
            JSONObject wr = c.p.getJSONObject("weatherRequest");
            return obj("advs", RefData.ADVS, "weatherReply", weather(wr == null ? null : wr.getString("cityname")),
                    "oilPrice", oilPrice(c.str("province")));
        });
        open("weather/index", c -> weather(c.str("cityname")));
        open("oil/price", c -> obj("oilPriceList", RefData.OIL_PRICES));
        open("oil/card", c -> {
            JSONObject p = oilPrice(c.str("province"));
            return obj("b0", p.get("b0"), "b90", p.get("b90"), "b93", p.get("b93"), "b97", p.get("b97"), "oilCardList", RefData.OIL_GOODS);
        });
        open("help/getList", c -> {
            List<Object> all = new ArrayList<>();
            for (Object h : RefData.HELP) {
                if (((JSONObject) h).getLongValue("hid") > c.num(0, "hid")) {
                    all.add(h);
                }
            }
            return obj("helpList", page(all, 0, 10));
        });
        open("calculator/insurance", c -> obj("insuranceList", RefData.INSURERS));
        open("calculator/record", c -> {
            requests.add(obj("kind", "calculator", "params", c.p, "date", now()));
            return null;
        });
        open("trafficwz/city", c -> {
            JSONArray out = new JSONArray();
            for (Object x : RefData.WZ_CITIES) {
                JSONObject city = (JSONObject) ((JSONObject) x).clone();
                city.put("type", "allcity");
                city.put("status", 0);
                out.add(city);
            }
            return obj("cxyInputConditions", out);
        });
        open("treasure/getTreasureList", c -> obj("treasureList", RefData.TREASURES));
        open("treasure/agencyservice", c -> {
            requests.add(obj("kind", "agency", "firm", c.str("firm"), "mobile", c.need("mobile", "请输入手机号"), "describe", c.str("describe"), "date", now()));
            return null;
        });
        open("insurance/sendmessage", c -> {
            String mobile = c.need("mobile", "请输入手机号");
            codes.put(mobile, mobile.substring(Math.max(0, mobile.length() - 4)));
            requests.add(obj("kind", "insurance", "params", c.p, "date", now()));
            return null;
        });
        open("insurance/createpolicy", c -> {
            checkCode(c.str("mobile"), c.str("code"));
            return obj("policyNo", "PA" + (++ids));
        });
        open("app/getInfoClassify", c -> obj("data", RefData.NEWS_CLASSES));
        open("app/infoList", c -> {
            List<Object> all = new ArrayList<>();
            long cls = c.num(0, "classifyId", "classId", "class_id", "id");
            for (Object n : RefData.NEWS) {
                if (cls == 0 || ((JSONObject) n).getLongValue("classifyId") == cls) {
                    all.add(n);
                }
            }
            long size = c.num(10, "pagesize", "pageSize");
            return obj("data", page(all, c.num(0, "page", "pageNo", "currentPage") * size, size));
        });
        open("appInfo/getList", c -> {
            List<Object> all = new ArrayList<>();
            for (Object n : RefData.APP_INFOS) {
                if (c.str("nid") == null || ((JSONObject) n).getLongValue("nid") < c.num(0, "nid")) {
                    all.add(n);
                }
            }
            return obj("appInfoList", page(all, 0, 10));
        });
        open("near/query", c -> {
            double lon = Double.parseDouble(c.str("lon") == null ? "121.47" : c.str("lon"));
            double lat = Double.parseDouble(c.str("lat") == null ? "31.23" : c.str("lat"));
            int type = (int) c.num(5, "type");
            String kind = RefData.NEAR_KINDS[Math.max(0, Math.min(type, RefData.NEAR_KINDS.length - 1))];
            JSONArray out = new JSONArray();
            for (int i = 1; i <= 4; i++) {
                out.add(obj("id", String.valueOf(type * 10 + i), "name", kind + i + "号", "addr", "附近路" + (i * 11) + "号",
                        "lon", String.valueOf(lon + 0.002 * i), "lat", String.valueOf(lat + 0.001 * i), "tel", "021-5000000" + i,
                        "price", String.valueOf(5 * i), "kcw", 10 * i, "distance", (i * 250) + "m", "enough", i, "fl", 1 + i % 4, "lx", 1 + i % 3,
                        "hours", "08:00-22:00", "wstc", "否", "bttc", "是", "jcdxc", "否", "jcxxc", "是"));
            }
            return obj("nearPojos", out, "hasDetail", 1);
        });
        open("wzpoints/query", c -> {
            double lon = Double.parseDouble(c.str("lon") == null ? "121.47" : c.str("lon"));
            double lat = Double.parseDouble(c.str("lat") == null ? "31.23" : c.str("lat"));
            JSONArray out = new JSONArray();
            String[] levels = {"高", "中", "低"};
            for (int i = 0; i < RefData.WZ_POINTS.length; i++) {
                out.add(obj("num", 120 - 40 * i, "detail", "60%闯红灯\r\n30%违停\r\n10%不按导向车道行驶", "level", levels[i],
                        "address", RefData.WZ_POINTS[i], "lon", lon + 0.003 * (i + 1), "lat", lat - 0.002 * (i + 1)));
            }
            return obj("wzpointList", out);
        });
    }
}
