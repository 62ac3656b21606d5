// Stand-in for the app's own server, which can't be had here: the state and rules behind StubServer.
package stubserver;

import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.stream.Collectors;

/**
 * The stand-in server's state and rules (see StubServer): users, money, apprentices, messages and orders,
 * kept in memory and seeded from data.json. Every answer is built from this state; the public fields are
 * the hooks that tests may read or change (only tests may mark an order paid).
 */
public class State {
    /** The seed: settings and the lists of data.json (categories, articles, videos, goods, ...). */
    public final Map<String, Object> data;
    public final Map<Integer, User> users = new LinkedHashMap<>();
    /** Orders by order number. Nothing here sets {@code paid}: the payment stand-in answers unpaid. */
    public final Map<String, Order> orders = new LinkedHashMap<>();
    /** The last code sent to each phone number by sendPhoneCode. */
    public final Map<String, String> phoneCodes = new HashMap<>();
    /** Install reports from downloadCallback: "uid:package". */
    public final List<String> installs = new ArrayList<>();
    String base = "";
    int nextUid = 10001, nextId = 1;
    final Random random = new Random();

    public static class User {
        public int uid, puid, level, gao, fCount1, fCount2, signDays, shares, withdrawals;
        public String unionid, openid, token, nickname, avatar, mobile = "", signDate = "";
        public double balance;
        public long regtime = now();
        /** New-user tasks 1..4 done (index 0 unused). */
        public final boolean[] tasks = new boolean[5];
        public final List<Rec> income = new ArrayList<>(), cash = new ArrayList<>();
        public final List<Msg> messages = new ArrayList<>();
    }

    public static class Rec {
        public double money;
        public String con, address = "", scon = "";
        public long addtime = now();
        /** The apprentice this income came from (0 = none); for withdrawals dstatus 0 paying, 1 done, 2 failed. */
        public int from, dstatus;
    }

    public static class Msg {
        public int id, status;
        public String title, message;
        public long addtime = now();
    }

    public static class Order {
        public int vid, uid, gid, orderStatus;
        public String ordersn, type, name = "", phone = "", address = "", wuliu = "", wuliuhao = "";
        public double money;
        public boolean paid;
        public long addtime = now();
    }

    @SuppressWarnings("unchecked")
    State(String file) throws IOException {
        String json = new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
        data = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create()
                .fromJson(json, new TypeToken<Map<String, Object>>() { }.getType());
    }

    // ---- helpers ----
    static long now() { return System.currentTimeMillis() / 1000; }
    static double r2(double d) { return Math.round(d * 100) / 100.0; }
    static String money(double d) { return String.format(Locale.ROOT, "%.2f", d); }
    static boolean today(long t) { return day(t).equals(LocalDate.now()); }
    static LocalDate day(long t) { return Instant.ofEpochSecond(t).atZone(ZoneId.systemDefault()).toLocalDate(); }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
    static Map<String, Object> ok(String info, Object... kv) {
        Map<String, Object> m = m("status", 1, "info", info);
        m.putAll(m(kv));
        return m;
    }
    static Map<String, Object> fail(String info) { return m("status", 0, "info", info); }
    static final Map<String, Object> NO_USER = fail("用户不存在");

    @SuppressWarnings("unchecked")
    List<Map<String, Object>> list(String key) { return (List<Map<String, Object>>) data.get(key); }
    @SuppressWarnings("unchecked")
    Map<String, Object> obj(String key) { return (Map<String, Object>) data.get(key); }
    Object set(String key) { return obj("settings").get(key); }
    double setNum(String key) { return num(set(key)); }
    static double num(Object o) { return o instanceof Number ? ((Number) o).doubleValue() : Double.parseDouble(String.valueOf(o)); }
    static int i(Object o) { return (int) num(o); }
    String abs(Object path) { String p = String.valueOf(path); return p.startsWith("http") ? p : base + p; }
    int pageSize() { return i(set("pageSize")); }
    <T> List<T> page(List<T> all, int page) {
        int from = Math.max(0, (Math.max(page, 1) - 1) * pageSize());
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize())));
    }
    User user(StubServer.Req q) { return users.get(q.i("uid")); }

    void credit(User u, double money, String con, int from) {
        Rec r = new Rec();
        r.money = r2(money);
        r.con = con;
        r.from = from;
        u.income.add(0, r);
        u.balance = r2(u.balance + r.money);
    }
    void message(User u, String title, String text) {
        Msg g = new Msg();
        g.id = nextId++;
        g.title = title;
        g.message = text;
        u.messages.add(0, g);
    }
    /** Marks new-user task n (1..4) done and pays its money once. */
    void task(User u, int n) {
        if (u.tasks[n]) return;
        u.tasks[n] = true;
        Map<String, Object> t = list("tasks").get(n - 1);
        credit(u, num(t.get("money")), "新手任务：" + t.get("text"), 0);
    }
    /** VIP when set so, or when one of the user's VIP orders is paid. */
    public int level(User u) {
        if (u.level > 0) return u.level;
        for (Order o : orders.values()) if (o.uid == u.uid && o.paid && "vip".equals(o.type)) return 1;
        return 0;
    }
    List<User> tudi(User u) { return users.values().stream().filter(x -> x.puid == u.uid).collect(Collectors.toList()); }
    List<User> tusun(User u) {
        List<User> r = new ArrayList<>();
        for (User t : tudi(u)) r.addAll(tudi(t));
        return r;
    }
    long vips(List<User> l) { return l.stream().filter(x -> level(x) > 0).count(); }
    /** Effective apprentices: those who have made a withdrawal. */
    long effective(List<User> l) { return l.stream().filter(x -> x.withdrawals > 0).count(); }
    double sum(List<Rec> l) { return r2(l.stream().mapToDouble(r -> r.money).sum()); }
    double from(User u, User t) { return sum(u.income.stream().filter(r -> r.from == t.uid).collect(Collectors.toList())); }
    int tier(User u) {
        long yx = effective(tudi(u));
        int level = 0;
        for (Map<String, Object> t : list("tiers")) if (yx >= num(t.get("ynum"))) level = i(t.get("tdid"));
        return level;
    }

    // ---- account ----
    Object wxLogin(StubServer.Req q) {
        String union = q.s("unionid"), open = q.s("openid");
        if (union.isEmpty() && open.isEmpty()) return fail("微信授权失败，请重试");
        User u = users.values().stream().filter(x -> !union.isEmpty() ? union.equals(x.unionid) : open.equals(x.openid))
                .findFirst().orElse(null);
        if (u == null) {
            u = new User();
            u.uid = nextUid++;
            u.unionid = union;
            u.openid = open;
            u.nickname = q.s("nickname");
            u.avatar = q.s("avatar");
            User inviter = users.get(q.i("pid"));
            if (inviter != null) u.puid = inviter.uid;
            users.put(u.uid, u);
            for (Map<String, Object> g : list("messages")) message(u, (String) g.get("title"), (String) g.get("message"));
            task(u, 4);
            if (inviter != null) {
                task(inviter, 3);
                message(inviter, "新徒弟", "好友" + u.nickname + "通过你的邀请加入了");
            }
        }
        u.token = q.s("token");
        return ok("登录成功", "data", m("uid", u.uid, "puid", u.puid, "mobile", u.mobile, "avatar", u.avatar,
                "uname", u.nickname, "money", money(u.balance), "gaotype", u.gao));
    }

    Object incomeList(StubServer.Req q) {
        User u = user(q);
        if (u == null) return NO_USER;
        List<User> td = tudi(u), ts = tusun(u);
        return ok("", "data", m("uid", u.uid, "jrsr", money(sum(u.income.stream().filter(r -> today(r.addtime)).collect(Collectors.toList()))),
                "rwsr", money(sum(u.income)), "balance", money(u.balance),
                "message", u.messages.stream().filter(g -> g.status == 0).count(), "kefu", set("kefu"),
                "gaotype", u.gao, "level", level(u), "count1", vips(td), "count2", vips(ts),
                "num_one", i(set("num_one")), "num_two", i(set("num_two")), "vipprice", set("vipprice"),
                "price_one", set("price_one"), "price_two", set("price_two"), "f_count1", u.fCount1, "f_count2", u.fCount2,
                "tdzs", td.size(), "tszs", ts.size(), "yxtd", effective(td)));
    }

    Object incomeDetails(StubServer.Req q) {
        User u = user(q);
        if (u == null) return NO_USER;
        int type = q.i("type"), page = q.i("page");
        List<Object> rows = new ArrayList<>();
        if (type == 1 || type == 2) {
            for (Rec r : page(u.income.stream().filter(r -> type == 2 || today(r.addtime)).collect(Collectors.toList()), page))
                rows.add(m("con", r.con, "addtime", r.addtime, "money", money(r.money)));
        } else if (type == 3) {
            for (Rec r : page(u.cash, page))
                rows.add(m("money", money(r.money), "addtime", r.addtime, "dstatus", r.dstatus, "scon", r.scon, "address", r.address));
        } else {
            List<User> who = type == 4 ? tudi(u).stream().filter(x -> x.withdrawals > 0).collect(Collectors.toList()) : tudi(u);
            if (type != 4) who.addAll(tusun(u));
            for (User t : type == 4 ? who : page(who, page))
                rows.add(m("uid", t.uid, "uname", t.nickname, "avatar", t.avatar, "level", level(t), "puid", t.puid, "income", from(u, t)));
            if (type == 4) return ok("", "data", rows);
        }
        return ok("", "data", m("page", page, "data", rows));
    }

    Object sqDrawcash(StubServer.Req q) {
        User u = user(q);
        if (u == null) return NO_USER;
        if (i(set("isdrawcash")) == 0) return fail("提现通道维护中，请稍后再试");
        double amount;
        try {
            amount = r2(Double.parseDouble(q.s("money")));
        } catch (NumberFormatException e) {
            return fail("提现金额有误");
        }
        String addr = q.s("address").trim();
        if (addr.isEmpty() || addr.endsWith("：")) return fail("请输入提现账号");
        boolean first = amount == setNum("cashmoney");
        @SuppressWarnings("unchecked")
        boolean listed = ((List<Object>) set("amounts")).stream().anyMatch(a -> num(a) == amount);
        if (first && !listed && u.gao > 0) return fail("新人专享提现仅限一次");
        if (!first && !listed) return fail("提现金额有误");
        if (amount > u.balance) return fail("余额不足，当前余额" + money(u.balance) + "元");
        Rec r = new Rec();
        r.money = amount;
        r.con = "提现";
        r.address = addr;
        u.cash.add(0, r);
        u.balance = r2(u.balance - amount);
        u.gao = 1;
        u.withdrawals++;
        message(u, "提现申请", "你申请提现" + money(amount) + "元，正在打款中");
        User master = users.get(u.puid);
        if (master != null && u.withdrawals <= 3) {
            double reward = setNum(new String[] {"cashone", "cashtwo", "cashthree"}[u.withdrawals - 1]);
            credit(master, reward, "徒弟" + u.nickname + "第" + u.withdrawals + "次提现奖励", u.uid);
        }
        return ok("提现申请成功，预计24小时内到账");
    }

    Object txjilu(StubServer.Req q) {
        List<Object[]> all = new ArrayList<>();
        for (User u : users.values()) for (Rec r : u.cash) all.add(new Object[] {u, r});
        all.sort((a, b) -> Long.compare(((Rec) b[1]).addtime, ((Rec) a[1]).addtime));
        List<Object> rows = new ArrayList<>();
        java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm");
        for (Object[] x : all.subList(0, Math.min(20, all.size())))
            rows.add(m("avatar", ((User) x[0]).avatar, "nickname", ((User) x[0]).nickname, "money", money(((Rec) x[1]).money),
                    "txtime", f.format(new java.util.Date(((Rec) x[1]).addtime * 1000))));
        return ok("", "data", rows);
    }

    Object benefitshow(StubServer.Req q) {
        List<User> l = new ArrayList<>(users.values());
        l.sort((a, b) -> Double.compare(sum(b.income), sum(a.income)));
        List<Object> rows = new ArrayList<>();
        for (User u : l.subList(0, Math.min(20, l.size())))
            rows.add(m("uid", u.uid, "avatar", u.avatar, "nickname", u.nickname, "amount", money(sum(u.income))));
        return ok("", "data", rows);
    }

    Object clickSign(StubServer.Req q) {
        User u = user(q);
        if (u == null) return NO_USER;
        String today = LocalDate.now().toString();
        if (today.equals(u.signDate)) return fail("今天已经签到过了，明天再来吧");
        u.signDays = LocalDate.now().minusDays(1).toString().equals(u.signDate) ? u.signDays + 1 : 1;
        u.signDate = today;
        @SuppressWarnings("unchecked")
        List<Object> amounts = (List<Object>) set("signMoney");
        double reward = num(amounts.get((u.signDays - 1) % amounts.size()));
        credit(u, reward, "第" + u.signDays + "天签到", 0);
        task(u, 2);
        return ok("签到成功，获得" + money(reward) + "元", "money", money(reward), "days", u.signDays);
    }

    Object yindaodata(StubServer.Req q) {
        User u = user(q);
        Map<String, Object> d = new LinkedHashMap<>();
        List<Map<String, Object>> tasks = list("tasks");
        for (int n = 1; n <= 4; n++) {
            Map<String, Object> t = tasks.get(n - 1);
            d.put("status" + n, u != null && u.tasks[n] ? 1 : 0);
            d.put("money" + n, t.get("money"));
            d.put("text" + n, t.get("text"));
            if (t.get("img") != null) d.put("adverdata" + n, m("img", abs(t.get("img"))));
        }
        Map<String, Object> share = obj("share");
        d.put("sharenum", i(share.get("sharenum")));
        d.put("sharemoney", share.get("sharemoney"));
        d.put("jindu", u == null ? 0 : u.shares);
        Map<String, Object> r = u == null ? fail("用户不存在") : ok("");
        r.put("data", d);
        return r;
    }

    Object yaoqingtext(StubServer.Req q) {
        Map<String, Object> y = new LinkedHashMap<>(obj("yaoqing"));
        for (String k : new String[] {"img", "yaoimg", "weilogo"}) y.put(k, abs(y.get(k)));
        return ok("", "data", y, "cashdata", m("isdrawcash", i(set("isdrawcash")), "cashmoney", set("cashmoney"),
                "exitmoney", setNum("exitmoney"), "cashone", set("cashone"), "cashtwo", set("cashtwo"), "cashthree", set("cashthree")));
    }

    Object sendPhoneCode(StubServer.Req q) {
        String phone = q.s("phone");
        if (!phone.matches("1\\d{10}")) return fail("请输入正确的手机号");
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        phoneCodes.put(phone, code);
        System.out.println("stub server: SMS code for " + phone + " is " + code);
        return ok("验证码已发送");
    }

    Object bindingPhone(StubServer.Req q) {
        User u = user(q);
        if (u == null) return NO_USER;
        String phone = q.s("phone"), code = q.s("code");
        if (code.isEmpty() || !code.equals(phoneCodes.get(phone))) return fail("验证码错误");
        for (User o : users.values()) if (o != u && phone.equals(o.mobile)) return fail("该手机号已绑定其他账号");
        phoneCodes.remove(phone);
        u.mobile = phone;
        task(u, 1);
        return ok("绑定成功", "mobile", phone);
    }

    Object myMessage(StubServer.Req q) {
        User u = user(q);
        if (u == null) return NO_USER;
        List<Object> rows = new ArrayList<>();
        for (Msg g : page(u.messages, q.i("page"))) {
            rows.add(m("id", g.id, "title", g.title, "message", g.message, "addtime", g.addtime, "status", g.status));
            g.status = 1;
        }
        return ok("", "data", rows);
    }

    Object avatarUpload(StubServer.Req q, Map<String, byte[]> uploads) {
        User u = user(q);
        if (u == null) return NO_USER;
        if (q.file == null || q.file.length == 0) return fail("请选择图片");
        String path = "/uploads/avatar/" + u.uid + "_" + (nextId++) + ".png";
        uploads.put(path, q.file);
        u.avatar = path;
        return ok("上传成功", "data", m("avatar", path, "url", abs(path)));
    }

    Object personalXiu(StubServer.Req q) {
        User u = user(q);
        if (u == null) return NO_USER;
        String name = q.s("nickname").isEmpty() ? q.s("uname") : q.s("nickname");
        if (name.trim().isEmpty()) return fail("昵称不能为空");
        u.nickname = name.trim();
        return ok("修改成功", "data", m("nickname", u.nickname));
    }

    // ---- apprentices ----
    Object jiang(StubServer.Req q, boolean second) {
        User u = user(q);
        if (u == null) return NO_USER;
        if (level(u) == 0) return fail("开通VIP后才能领取奖励");
        long count = vips(second ? tusun(u) : tudi(u));
        int step = i(set(second ? "num_two" : "num_one")), done = second ? u.fCount2 : u.fCount1;
        if (count < done + step) return fail("还差" + (done + step - count) + "位VIP" + (second ? "徒孙" : "徒弟") + "才能领取");
        double reward = r2(step * setNum("vipprice") * setNum(second ? "price_two" : "price_one"));
        if (second) u.fCount2 += step; else u.fCount1 += step;
        credit(u, reward, (second ? "徒孙" : "徒弟") + "VIP达标奖励", 0);
        return ok("领取成功，获得" + money(reward) + "元");
    }

    Object dabiao(StubServer.Req q) {
        User u = user(q);
        if (u == null) return NO_USER;
        boolean a = vips(tudi(u)) >= u.fCount1 + i(set("num_one")), b = vips(tusun(u)) >= u.fCount2 + i(set("num_two"));
        Map<String, Object> r = a || b ? ok("有可领取的奖励") : fail("暂未达标");
        r.put("data", m("tudi", a ? 1 : 0, "tusun", b ? 1 : 0));
        return r;
    }

    Object stzMoney(StubServer.Req q) {
        User u = user(q);
        if (u == null) return NO_USER;
        List<User> td = tudi(u), ts = tusun(u);
        int level = tier(u);
        String name = list("tiers").stream().filter(t -> i(t.get("tdid")) == level).map(t -> (String) t.get("name")).findFirst().orElse("无");
        double fromTd = td.stream().mapToDouble(t -> from(u, t)).sum(), fromTs = ts.stream().mapToDouble(t -> from(u, t)).sum();
        return ok("", "data", m("yxtd", effective(td), "stjb", name, "stlevel", level,
                "fxst", money(sum(u.income.stream().filter(r -> r.con.startsWith("分享")).collect(Collectors.toList()))),
                "jrst", td.stream().filter(x -> today(x.regtime)).count(), "stjl", r2(fromTd + fromTs),
                "tdzs", td.size(), "tszs", ts.size(), "tdst1", money(fromTd), "tdst2", money(fromTs)));
    }

    Object stGrade(StubServer.Req q) { return ok("", "data", list("tiers")); }

    // ---- articles and videos ----
    Map<String, Object> item(String artid) {
        for (String k : new String[] {"articles", "videos"})
            for (Map<String, Object> a : list(k)) if (String.valueOf(i(a.get("artid"))).equals(artid)) return a;
        return null;
    }
    Map<String, Object> row(Map<String, Object> a) {
        Map<String, Object> r = m("type", a.containsKey("type") ? i(a.get("type")) : 0, "artid", i(a.get("artid")), "aname", a.get("aname"),
                "icon", a.get("icon"), "cid", i(a.get("cid")));
        if (a.containsKey("url")) r.put("url", abs(a.get("url")));
        if (!a.containsKey("price")) return r;
        r.put("isvip", i(a.get("isvip")));
        r.put("price", a.get("price"));
        r.put("vipprice", a.get("vipprice"));
        r.put("viponly", a.get("vipprice"));
        r.put("total", money(num(a.get("total"))));
        return r;
    }
    List<Object> rows(String key, String cls, String name, int page) {
        List<Map<String, Object>> l = list(key).stream().filter(a -> name != null ? String.valueOf(a.get("aname")).contains(name) && a.containsKey("price")
                : "0".equals(cls) ? i(a.getOrDefault("istui", 1)) == 1 : String.valueOf(i(a.get("cid"))).equals(cls)).collect(Collectors.toList());
        return page(l, page).stream().map(this::row).collect(Collectors.toList());
    }
    Object artClass(StubServer.Req q) { return ok("", "data", list("categories")); }
    Object artList(StubServer.Req q) { return ok("", "data", rows("articles", q.s("class"), null, q.i("page"))); }
    Object videoList(StubServer.Req q) { return ok("", "data", rows("videos", q.s("class"), null, q.i("page"))); }
    Object artSearch(StubServer.Req q) {
        return ok("", "data", rows(q.i("isvideo") == 1 ? "videos" : "articles", null, q.s("name").trim(), q.i("page")));
    }

    Object details(StubServer.Req q, boolean video) {
        Map<String, Object> a = item(q.s("artid"));
        if (a == null || !a.containsKey("price") || list("videos").stream().anyMatch(x -> x == a) != video) return fail("内容不存在");
        Map<String, Object> d = m("artid", i(a.get("artid")), "aname", a.get("aname"), "icon", a.get("icon"), "artdetail", a.get("artdetail"),
                "artcontent", a.get("artcontent"), "url", base + "/c_qddshare.php?artid=" + i(a.get("artid")), "isurl", 0,
                "cid", i(a.get("cid")), "isbig", 0, "price", num(a.get("price")), "total", num(a.get("total")), "aorder", 0, "isshow", 1,
                "istui", i(a.getOrDefault("istui", 0)), "addtime", i(a.get("addtime")), "txvedio", video ? abs(a.get("txvedio")) : "",
                "isvideo", video ? 1 : 0, "isvip", i(a.get("isvip")));
        List<Object> retui = list(video ? "videos" : "articles").stream().filter(x -> x != a && x.containsKey("price")
                && i(x.get("cid")) == i(a.get("cid"))).limit(4).map(x -> {
                    Map<String, Object> r = row(x);
                    r.put("class", String.valueOf(i(x.get("cid"))));
                    r.put("isbig", 0);
                    return r;
                }).collect(Collectors.toList());
        Map<String, Object> r = ok("", "data", d, "retui", retui);
        if (!video) r.put("artprice", m("id", i(a.get("artid")), "percent", set("price_one"), "price", a.get("price"),
                "sharenum", i(obj("share").get("sharenum")), "ipconfig", "", "ipconfigs", "", "shareip", "", "sharemax", "", "timelimit", "",
                "vipprice", a.get("vipprice")));
        return r;
    }

    Object shareRecode(StubServer.Req q) {
        User u = user(q);
        if (u == null) return NO_USER;
        Map<String, Object> a = item(q.s("artid"));
        if (a == null || !a.containsKey("price")) return fail("内容不存在");
        if (i(a.get("isvip")) == 1 && level(u) == 0) return fail("VIP专享内容，开通VIP后分享可得奖励");
        double reward = num(a.get(level(u) > 0 ? "vipprice" : "price"));
        credit(u, reward, "分享《" + a.get("aname") + "》", 0);
        a.put("total", r2(num(a.get("total")) + reward));
        u.shares++;
        Map<String, Object> share = obj("share");
        if (u.shares == i(share.get("sharenum"))) credit(u, num(share.get("sharemoney")), "新手任务：成功分享" + u.shares + "次", 0);
        return ok("分享成功，获得" + money(reward) + "元", "money", money(reward), "jindu", u.shares);
    }

    // ---- ads, notices, misc ----
    Object gaoPic(StubServer.Req q) {
        return ok("", "data", list("ads").stream().map(a -> m("gaopic", a.get("gaopic"), "gaourl", abs(a.get("gaourl")))).collect(Collectors.toList()));
    }
    Object systeminfo(StubServer.Req q) {
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> n : list("notices"))
            rows.add(m("id", i(n.get("id")), "title", n.get("title"), "banner", n.get("banner"), "content", n.get("content"),
                    "addtime", (long) num(n.get("addtime")) * 1000));
        return ok("", "data", rows);
    }

    Object downloadCallback(StubServer.Req q) {
        User u = user(q);
        if (u == null) return NO_USER;
        String key = u.uid + ":" + q.s("baoname");
        if (installs.contains(key)) return fail("已上报");
        installs.add(key);
        return ok("上报成功");
    }

    Object getTjlist(StubServer.Req q) {
        User u = users.get(q.i("MtIDUser"));
        List<Object> rows = new ArrayList<>();
        List<Map<String, Object>> all = list("games");
        for (Map<String, Object> g : u == null ? new ArrayList<Map<String, Object>>() : page(all, q.i("page")))
            rows.add(m("IDTask", i(g.get("IDTask")), "AppName", g.get("AppName"), "IsHot", g.get("IsHot"), "Logo", abs(g.get("Logo")),
                    "MtTaskFeeSum", g.get("MtTaskFeeSum"), "GoldSum", g.get("GoldSum"), "Unit", g.get("Unit"),
                    "IsIng", installs.contains(u.uid + ":" + g.get("CredentialID")) ? 1 : 0, "Label", g.get("Label")));
        return m("errorCode", u == null ? 1 : 0, "errorMsg", u == null ? "用户不存在" : "",
                "data", m("Page", Math.max(1, q.i("page")), "PageNum", (all.size() + pageSize() - 1) / pageSize(), "List", rows));
    }

    Object getTjDetail(StubServer.Req q) {
        User u = users.get(q.i("MtIDUser"));
        Map<String, Object> g = list("games").stream().filter(x -> String.valueOf(i(x.get("IDTask"))).equals(q.s("IDTask"))).findFirst().orElse(null);
        if (u == null || g == null) return m("errorCode", 1, "errorMsg", u == null ? "用户不存在" : "任务不存在");
        Map<String, Object> d = new LinkedHashMap<>(g);
        d.put("IDTask", i(g.get("IDTask")));
        d.put("Logo", abs(g.get("Logo")));
        d.put("UrlDownload", base + "/download/" + g.get("CredentialID") + ".apk");
        d.put("Days", i(g.get("Days")));
        d.put("CanPlay", 1);
        return m("errorCode", 0, "errorMsg", "", "data", d);
    }

    Map<String, Object> version() { return obj("version"); }

    // ---- shop and VIP ----
    Map<String, Object> goods(int gid) {
        return list("goods").stream().filter(g -> i(g.get("gid")) == gid).findFirst().orElse(null);
    }
    Object goodslist(StubServer.Req q) {
        return ok("", "data", list("goods").stream().map(g -> m("gid", i(g.get("gid")), "price", num(g.get("price")), "goodsicon", g.get("goodsicon"),
                "goodsname", g.get("goodsname"), "goodsdetail", String.valueOf(g.get("goodsdetail")).replace("src=\"/", "src=\"" + base + "/"), "sold_quantity", i(g.get("sold_quantity"))
                        + orders.values().stream().filter(o -> o.paid && o.gid == i(g.get("gid"))).count())).collect(Collectors.toList()));
    }
    Object vipMoney(StubServer.Req q) { return ok("", "data", obj("vip")); }

    Order order(User u, String type, double money) {
        Order o = new Order();
        o.vid = nextId++;
        o.ordersn = String.format(Locale.ROOT, "%tY%<tm%<td%<tH%<tM%<tS%04d", new java.util.Date(), o.vid);
        o.uid = u.uid;
        o.type = type;
        o.money = money;
        orders.put(o.ordersn, o);
        return o;
    }
    Map<String, Object> payAnswer(Order o) {
        return ok("下单成功", "ordersn", o.ordersn, "response", m("prepayid", "wx" + o.ordersn, "noncestr", Long.toHexString(random.nextLong()),
                "timestamp", String.valueOf(now()), "sign", Integer.toHexString(o.ordersn.hashCode()).toUpperCase()));
    }
    Object wxPayVip(StubServer.Req q) {
        User u = user(q);
        if (u == null) return NO_USER;
        double price;
        try {
            price = Double.parseDouble(q.s("price"));
        } catch (NumberFormatException e) {
            price = -1;
        }
        if (price != num(obj("vip").get("vipprice"))) return fail("价格有误");
        return payAnswer(order(u, "vip", price));
    }
    Object wxPayGoods(StubServer.Req q) {
        User u = user(q);
        if (u == null) return NO_USER;
        Map<String, Object> g = goods(q.i("gid"));
        if (g == null) return fail("商品不存在");
        if (q.s("name").isEmpty() || q.s("phone").isEmpty() || q.s("address").isEmpty()) return fail("请填写完整的收货信息");
        Order o = order(u, "goods", num(g.get("price")));
        o.gid = i(g.get("gid"));
        o.name = q.s("name");
        o.phone = q.s("phone");
        o.address = q.s("address");
        return payAnswer(o);
    }
    Object orderStatus(StubServer.Req q) {
        Order o = orders.get(q.s("ordersn"));
        Map<String, Object> r = o == null ? fail("订单不存在") : ok(o.paid ? "已支付" : "未支付");
        r.put("data", m("ordersn", q.s("ordersn"), "status", o != null && o.paid ? 1 : 0));
        return r;
    }
    Object goodsOrder(StubServer.Req q) {
        User u = user(q);
        if (u == null) return NO_USER;
        List<Object> rows = new ArrayList<>();
        List<Order> l = orders.values().stream().filter(o -> o.uid == u.uid && o.paid && "goods".equals(o.type)).collect(Collectors.toList());
        Collections.reverse(l);
        for (Order o : l) {
            Map<String, Object> g = goods(o.gid);
            rows.add(m("vid", o.vid, "ordersn", o.ordersn, "gid", o.gid, "goodsicon", g.get("goodsicon"), "goodsname", g.get("goodsname"),
                    "addtime", o.addtime, "money", money(o.money), "name", o.name, "phone", o.phone, "address", o.address,
                    "wuliu", o.wuliu, "wuliuhao", o.wuliuhao, "order_status", o.orderStatus));
        }
        return ok("", "data", rows);
    }
    Object confirmOrder(StubServer.Req q) {
        Order o = orders.values().stream().filter(x -> x.vid == q.i("vid")).findFirst().orElse(null);
        if (o == null) return fail("订单不存在");
        if (!o.paid) return fail("订单未支付");
        if (o.orderStatus >= 2) return fail("订单已确认收货");
        o.orderStatus = 2;
        return ok("确认收货成功");
    }
}
