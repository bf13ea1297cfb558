// Stands in for the merchant server: shops, devices, inspections, slides, products, alarms and online payment.
package standin;

import static standin.MerchantServer.fail;
import static standin.MerchantServer.ok;
import static standin.Store.row;

import com.google.gson.JsonParser;
import java.text.SimpleDateFormat;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import standin.MerchantServer.Handler;
import standin.MerchantServer.Reply;
import standin.Store.Row;

final class MethodsShop {
    private static final String[] SHOP_KEYS = {"type", "title", "describes", "phone", "address", "distribution",
            "freeamoung", "longitude", "latitude", "mid", "microphone"};
    private static final String[] DEVICE_KEYS = {"account", "password", "sn", "devicename"};
    /** Share of an online payment the platform keeps. */
    private static final double BROKERAGE = 0.006;

    static void register(MerchantServer srv) {
        Map<String, Handler> m = srv.methods;
        m.put("shoptypelist1", c -> ok(new ArrayList<>(c.st.shopTypes.values())));
        m.put("mapimage", c -> ok(c.st.mapIcons.values().stream()
                .map(r -> r.pick("mid", "mapimg", "describetext")).collect(Collectors.toList())));
        m.put("myshop", c -> {
            Row s = c.shop();
            return ok(s == null ? List.of() : List.of(s.pick("sid", "type", "title", "describes", "phone", "distribution",
                    "freeamoung", "address", "latitude", "longitude", "mid", "thumb", "mapimg", "microphone")));
        });
        m.put("shopadd", c -> {
            Row a = c.st.accounts.get(c.uuid());
            if (a == null) return fail("用户不存在");
            if (c.st.shops.containsKey(a.s("sid"))) return fail("您已经开过店了");
            if (c.p("title", "").isEmpty()) return fail("店铺名称不能为空");
            Row s = row("uuid", a.s("uuid"), "thumb", "", "microphone", "0", "shopstate", "1", "shopcaptcha", "0");
            String sid = c.st.add(c.st.shops, s);
            s.put("sid", sid);
            update(c, s);
            a.put("sid", sid);
            return ok(List.of(row("sid", sid)));
        });
        m.put("shopupdate", c -> {
            Row s = c.shop();
            if (s == null) return fail("店铺不存在");
            update(c, s);
            return ok();
        });
        m.put("shopstate", c -> {
            Row s = c.shop();
            if (s == null) return fail("店铺不存在");
            s.put("shopstate", c.p("shopstate", "1"));
            return ok();
        });
        m.put("dologout", c -> {
            Row s = c.shop();
            if (s == null) return fail("店铺不存在");
            if (s.get("calling") != null) return new Reply(406, "您正在通话中,无法打烊", null);
            s.put("shopstate", "0");
            c.st.lineup(s.s("sid")).clear();
            return ok();
        });
        m.put("microphone", c -> {
            Row s = c.shop();
            if (s == null) return fail("店铺不存在");
            s.put("microphone", c.p("microphone", "0"));
            return ok();
        });
        m.put("shopcaptchainfo", c -> {
            Row s = c.shop();
            if (s == null || s.get("idcard") == null) return fail("没有实名认证");
            return ok(List.of(s.pick("name", "idcard", "shopimage")));
        });
        m.put("shopcaptcha", c -> {
            Row s = c.shop();
            if (s == null) return fail("店铺不存在");
            if (c.p("name", "").isEmpty() || c.p("idcard", "").isEmpty()) return fail("姓名和身份证号不能为空");
            s.set("name", c.p("name"), "idcard", c.p("idcard"), "shopcaptcha", "1");
            return ok();
        });
        m.put("keeperphone", c -> {
            Row s = c.shop();
            Row owner = s == null ? null : c.st.accounts.get(s.s("uuid"));
            return owner == null ? fail("店铺不存在") : ok(List.of(row("phone", owner.s("user"))));
        });

        m.put("devicelist", c -> {
            Row s = c.shop();
            if (s == null) return fail("店铺不存在");
            return ok(Store.where(c.st.devices, "sid", s.s("sid")).stream()
                    .map(d -> d.pick("id", "devicename", "account", "password", "sn", "deviceimage", "getip", "dtype"))
                    .collect(Collectors.toList()));
        });
        m.put("deviceadd", c -> {
            Row s = c.shop();
            if (s == null) return fail("店铺不存在");
            if (c.p("sn", "").isEmpty()) return fail("序列号不能为空");
            if (c.st.first(c.st.devices, "sn", c.p("sn")) != null) return fail("该设备已添加");
            Row d = row("sid", s.s("sid"), "deviceimage", "", "getip", "127.0.0.1", "dtype", "1");
            for (String k : DEVICE_KEYS) d.put(k, c.p(k, ""));
            String id = c.st.add(c.st.devices, d);
            return ok(row("id", row("id", Integer.parseInt(id))));
        });
        m.put("deviceupdate", c -> {
            Row d = c.get(c.st.devices, "id");
            if (d == null) return fail("设备不存在");
            for (String k : DEVICE_KEYS) if (c.p(k) != null) d.put(k, c.p(k));
            return ok();
        });
        m.put("devicedel", c -> c.st.devices.remove(c.p("id", "")) == null ? fail("设备不存在") : ok());

        m.put("labellist", c -> ok(Store.where(c.st.labels, "uuid", c.uuid()).stream()
                .map(l -> l.pick("lid", "labelname")).collect(Collectors.toList())));
        m.put("labeladd", c -> {
            String name = c.p("labelname", "");
            if (name.isEmpty()) return fail("名称不能为空");
            if (Store.where(c.st.labels.values(), l -> l.s("uuid").equals(c.uuid()) && l.s("labelname").equals(name)).size() > 0)
                return fail("该巡店项已存在");
            Row l = row("uuid", c.uuid(), "labelname", name);
            l.put("lid", c.st.add(c.st.labels, l));
            return ok();
        });
        m.put("labeldel", c -> {
            Matcher ids = Pattern.compile("\\d+").matcher(c.p("lid", ""));
            int n = 0;
            while (ids.find()) {
                Row l = c.st.labels.get(ids.group());
                if (l != null && l.s("uuid").equals(c.uuid()) && c.st.labels.remove(ids.group()) != null) n++;
            }
            return n == 0 ? fail("巡店项不存在") : ok();
        });
        m.put("patroladd", c -> {
            if (c.p("labelname", "").isEmpty()) return fail("巡店项不能为空");
            Row d = c.st.first(c.st.devices, "sn", c.p("devicesn"));
            c.st.add(c.st.inspections, row("uuid", c.uuid(), "labelname", c.p("labelname"),
                    "img", c.srv.saveBase64("img/patrol", c.p("img")), "remark", c.p("remark", ""),
                    "devicesn", c.p("devicesn", ""), "devicename", d == null ? "" : d.s("devicename"),
                    "time", Store.fmt(Store.now(), "yyyy-MM-dd HH:mm:ss")));
            return ok();
        });
        m.put("patrollist", c -> {
            String label = c.p("labelname", ""), sn = c.p("devicesn", ""), from = c.p("stime", ""), to = c.p("etime", "");
            List<Row> l = Store.where(c.st.inspections.values(), r -> r.s("uuid").equals(c.uuid())
                    && (label.isEmpty() || label.equals(r.s("labelname"))) && (sn.isEmpty() || sn.equals(r.s("devicesn")))
                    && r.s("time").compareTo(from) >= 0 && (to.isEmpty() || r.s("time").compareTo(to) <= 0 || r.s("time").startsWith(to)));
            Collections.reverse(l);
            return ok(l.stream().map(r -> r.pick("id", "labelname", "img", "remark", "devicesn", "devicename", "time"))
                    .collect(Collectors.toList()));
        });

        m.put("getshopinfo", c -> {
            Row s = c.shop();
            if (s == null) return fail("店铺不存在");
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("dproduct", Store.where(c.st.products, "sid", s.s("sid")).stream()
                    .map(p -> p.pick("pid", "pname", "price", "pimg", "format")).collect(Collectors.toList()));
            info.put("dslide", Store.where(c.st.slides, "sid", s.s("sid")).stream()
                    .map(p -> p.pick("id", "lbimg")).collect(Collectors.toList()));
            return ok(info);
        });
        m.put("lbimgdele", c -> c.st.slides.remove(c.p("imgid", "")) == null ? fail("图片不存在") : ok());
        m.put("andriodproductadd", c -> {
            Row s = c.shop();
            if (s == null) return fail("店铺不存在");
            if (c.p("pname", "").isEmpty()) return fail("商品名称不能为空");
            Row p = c.get(c.st.products, "pid");
            if (p == null) {
                p = row("sid", s.s("sid"));
                p.put("pid", c.st.add(c.st.products, p));
            }
            String img = c.p("pimg", "");
            p.set("pname", c.p("pname"), "price", c.p("price", "0"), "format", format(c.p("format", "")),
                    "pimg", img.length() > 200 ? c.srv.saveBase64("img/product", img) : img);
            return ok();
        });
        m.put("productdel", c -> c.st.products.remove(c.p("pid", "")) == null ? fail("商品不存在") : ok());
        m.put("policelist", c -> {
            Row s = c.shop();
            if (s == null) return fail("店铺不存在");
            return ok(alarms(c.st, Store.where(c.st.devices, "sid", s.s("sid")).stream().map(d -> d.s("sn"))
                    .collect(Collectors.toList())));
        });

        m.put("openreceivables", c -> {
            Row s = c.shop();
            if (s == null) return fail("店铺不存在");
            List<Row> bills = Store.where(c.st.bills, "sid", s.s("sid"));
            double total = 0, clear = 0, unclear = 0;
            for (Row b : bills) {
                total += Store.num(b.s("totalamount"));
                if (b.get("cleartime") == null) unclear += (Float) b.get("clearbalance");
                else clear += (Float) b.get("clearbalance");
            }
            List<Row> open = openlist(s);
            Row last = open.isEmpty() ? row() : open.get(open.size() - 1);
            return ok(row("openlist", open, "title", s.s("title"), "thumb", s.s("thumb"), "totalmoney", Store.money(total),
                    "clearmoney", Store.money(clear), "onclearmoney", Store.money(unclear), "outmoney", Store.money(0),
                    "audittime", last.s("audittime"), "remark", last.s("remark")));
        });
        m.put("openregisinfo", c -> {
            Row s = c.shop();
            if (s == null) return fail("店铺不存在");
            for (String k : new String[]{"cardnumber", "registeredbank", "registeredname", "registeredphone"}) {
                if (c.p(k, "").isEmpty()) return fail("请填写完整信息");
                s.put(k, c.p(k));
            }
            openlist(s).add(row("openstate", "1", "audittime", String.valueOf(Store.now()), "remark", "审核中"));
            return ok();
        });
        m.put("unsettledrecord", c -> bills(c, false));
        m.put("alreadyrecord", c -> bills(c, true));

        Map<String, Handler> t = srv.tests;
        t.put("alarm", c -> {
            if (c.p("devicesn", "").isEmpty()) return fail("序列号不能为空");
            String id = c.st.add(c.st.alarms, row("devicesn", c.p("devicesn"), "alarmtype", c.p("alarmtype", "1"),
                    "text", c.p("text", ""), "time", Store.fmt(Store.now(), "yyyy-MM-dd HH:mm:ss")));
            return ok(row("id", id));
        });
        t.put("openstate", c -> {
            Row s = c.shop();
            if (s == null) return fail("店铺不存在");
            openlist(s).add(row("openstate", c.p("openstate"), "audittime", String.valueOf(Store.now()), "remark", c.p("remark", "")));
            return ok();
        });
        t.put("settle", c -> {
            Row s = c.shop();
            if (s == null) return fail("店铺不存在");
            for (Row b : Store.where(c.st.bills, "sid", s.s("sid")))
                if (b.get("cleartime") == null) b.put("cleartime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date())); // shown as sent
            return ok();
        });
    }

    private static void update(MerchantServer.Call c, Row s) {
        for (String k : SHOP_KEYS) if (c.p(k) != null) s.put(k, c.p(k));
        Row icon = c.st.mapIcons.get(s.s("mid"));
        s.put("mapimg", icon == null ? "" : icon.s("mapimg"));
    }

    /** "size=L,color=red" or a JSON object, as the object the product list carries. */
    private static Object format(String f) {
        if (f.startsWith("{")) return JsonParser.parseString(f);
        Map<String, String> m = new LinkedHashMap<>();
        for (String kv : f.split(",")) if (kv.contains("=")) m.put(kv.split("=", 2)[0].trim(), kv.split("=", 2)[1].trim());
        return m.isEmpty() ? null : m;
    }

    @SuppressWarnings("unchecked")
    private static List<Row> openlist(Row shop) {
        return (List<Row>) shop.computeIfAbsent("openlist", k -> new ArrayList<Row>());
    }

    private static Reply bills(MerchantServer.Call c, boolean settled) {
        Row s = c.shop();
        if (s == null) return fail("店铺不存在");
        List<Row> l = Store.where(c.st.bills.values(), b -> b.s("sid").equals(s.s("sid")) && (b.get("cleartime") != null) == settled);
        Collections.reverse(l);
        return ok(l.stream().map(b -> b.pick("ordernum", "totalamount", "brokerage", "brokeragev", "clearbalance",
                "tradetime", "cleartime")).collect(Collectors.toList()));
    }

    /** Records an online payment of an order as a bill awaiting settlement. */
    static void bill(Store st, Row order) {
        double total = Store.num(order.s("totalamount")), fee = total * BROKERAGE;
        st.add(st.bills, row("sid", order.s("sid"), "ordernum", order.s("ordernum"), "totalamount", order.s("totalamount"),
                "brokerage", Store.money(fee), "brokeragev", String.valueOf(BROKERAGE), "clearbalance", (float) (total - fee),
                "tradetime", String.valueOf(Store.now())));
    }

    /** The alarms held for the given device serials, newest first. */
    static List<Row> alarms(Store st, Collection<String> sns) {
        HashSet<String> set = new HashSet<>(sns);
        List<Row> l = Store.where(st.alarms.values(), a -> set.contains(a.s("devicesn")));
        Collections.reverse(l);
        return l;
    }
}
