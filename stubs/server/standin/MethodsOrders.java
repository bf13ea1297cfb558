// Stands in for the merchant server: buyers, calls and orders, voice clips, comments, posts and shop figures.
package standin;

import static standin.MerchantServer.fail;
import static standin.MerchantServer.ok;
import static standin.Store.row;

import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import standin.MerchantServer.Call;
import standin.MerchantServer.Handler;
import standin.MerchantServer.Reply;
import standin.Store.Row;

/**
 * Registers the order methods and test routes that play the buyer: coming online, queuing, placing
 * an order that takes the shop's calling slot, sending voice, and accepting, rejecting, paying for
 * or completing a quote.
 */
final class MethodsOrders {
    static final String REACH = "orderstate_reach", WAITPAY = "orderstate_waitpay", PAID = "orderstate_payment",
            WAITDELIVERY = "orderstate_waitdelivery", INDELIVERY = "order_indelivery", COMPLETE = "orderstate_complete";
    /** Progress values of an order the buyer has accepted. */
    static final Set<String> DEAL = Set.of(WAITPAY, PAID, WAITDELIVERY, INDELIVERY, COMPLETE);
    private static final int PAGE = 10, DAILY_POSTS = 2;

    static void register(MerchantServer srv) {
        Map<String, Handler> m = srv.methods;
        m.put("pullorder", c -> {
            Row s = c.shop();
            if (s == null) return fail("店铺不存在");
            long unsent = Store.where(c.st.orders.values(), o -> o.s("sid").equals(s.s("sid"))
                    && (PAID.equals(o.s("progress")) || WAITDELIVERY.equals(o.s("progress")))).size();
            Row r = row("num", String.valueOf(unsent));
            Row o = c.st.orders.get(s.s("calling"));
            if (o != null) {
                Row b = c.st.buyers.get(o.s("uuid"));
                r.set("oid", o.s("oid"), "buyers_id", b.s("uuid"), "headimage", b.s("headimage"),
                        "nickname", b.s("nickname"), "phone", b.s("phone"), "usersign", b.s("usersign"));
            }
            return ok(r);
        });
        m.put("pollinglist", c -> {
            Row s = c.shop();
            if (s == null) return fail("店铺不存在");
            List<String> line = c.st.lineup(s.s("sid"));
            return ok(row("microphone", s.s("microphone"), "lineup_num", String.valueOf(line.size()),
                    "onlinecount", String.valueOf(c.st.online(s.s("sid")).size()),
                    "lineup_list", line.stream().map(u -> c.st.buyers.get(u).pick("nickname", "headimage", "phone")
                            .set("customer_uuid", u)).collect(Collectors.toList())));
        });
        m.put("useronline", c -> {
            Row s = c.shop();
            return s == null ? fail("店铺不存在") : ok(String.valueOf(c.st.online(s.s("sid")).size()));
        });
        m.put("heartBeat", c -> {
            Row o = c.get(c.st.orders, "oid");
            if (o == null) return fail("订单不存在");
            return ok(o.pick("payment_type", "progress", "distribution", "totalamount", "remark_type", "productinfo", "audiolist")
                    .set("orderprogress", o.s("progress")));
        });
        m.put("reachorder", c -> {
            Row o = c.get(c.st.orders, "oid");
            if (o == null) return fail("订单不存在");
            if (!o.s("oid").equals(c.st.shops.get(o.s("sid")).s("calling")) || DEAL.contains(o.s("progress")))
                return fail("订单状态不允许报价");
            double amount = Store.num(c.p("amount"));
            if (amount <= 0) return fail("金额不正确");
            Row s = c.st.shops.get(o.s("sid"));
            double free = Store.num(s.s("freeamoung")), dist = free > 0 && amount >= free ? 0 : Store.num(s.s("distribution"));
            String info = c.p("productinfo", "");
            if ("3".equals(c.p("remark_type"))) info = c.srv.saveBase64("img/remark", info);
            o.set("amount", Store.money(amount), "distribution", dist == 0 ? "0" : Store.money(dist),
                    "freeamoung", s.s("freeamoung"), "totalamount", Store.money(amount + dist),
                    "remark_type", c.p("remark_type", "1"), "productinfo", info, "progress", REACH, "payment_type", "");
            return ok(o.pick("distribution", "totalamount"));
        });
        m.put("talkup", c -> {
            Row o = c.get(c.st.orders, "oid");
            if (o == null) return fail("订单不存在");
            hangUp(c.st, o);
            return ok();
        });
        m.put("completedorder", c -> {
            Row s = c.shop();
            if (s == null) return fail("店铺不存在");
            int before = c.p("oid") == null ? Integer.MAX_VALUE : Integer.parseInt(c.p("oid"));
            List<Row> l = Store.where(c.st.orders.values(), o -> o.s("sid").equals(s.s("sid"))
                    && DEAL.contains(o.s("progress")) && Integer.parseInt(o.s("oid")) < before);
            l.sort(Comparator.comparing((Row o) -> Integer.parseInt(o.s("oid"))).reversed());
            if (l.isEmpty() && c.p("oid") != null) return fail("没有更多了");
            return ok(l.stream().limit(PAGE).map(o -> view(c.st, o).set("time", o.s("dealtime")))
                    .collect(Collectors.toList()));
        });
        m.put("deliverying", c -> {
            Row o = c.get(c.st.orders, "oid");
            if (o == null) return fail("订单不存在");
            if (!PAID.equals(o.s("progress")) && !WAITDELIVERY.equals(o.s("progress"))) return fail("订单状态不允许送货");
            o.put("progress", INDELIVERY);
            return ok();
        });
        m.put("sellerrecord", c -> {
            Row s = c.shop();
            if (s == null) return fail("店铺不存在");
            List<Row> l = Store.where(c.st.visits, "sid", s.s("sid"));
            Collections.reverse(l);
            return ok(l.isEmpty() ? null : l.stream().map(v -> {
                Row b = c.st.buyers.get(v.s("uuid"));
                return row("uuid", v.s("uuid"), "time", v.s("time"), "headimage", b.s("headimage"),
                        "nickname", b.s("nickname"), "user", b.s("phone"));
            }).collect(Collectors.toList()));
        });
        m.put("shoporderlist", c -> {
            Row s = c.shop();
            if (s == null) return fail("店铺不存在");
            Row o = c.st.orders.get(s.s("calling"));
            Row r = row("onlinecount", row("onlinecount", String.valueOf(c.st.online(s.s("sid")).size())),
                    "shoporderlist", o == null ? List.of() : List.of(view(c.st, o)),
                    "audiolist", o == null ? List.of() : o.get("audiolist"));
            return new Reply(1, o == null ? "没有订单" : "success", r);
        });
        m.put("orderupdate", c -> {
            Row o = c.get(c.st.orders, "oid");
            if (o == null) return fail("订单不存在");
            for (String k : new String[]{"progress", "amount", "totalamount", "payment_type", "daid", "freeamoung",
                    "distribution", "ordersure"}) if (c.p(k) != null) o.put(k, c.p(k));
            return ok();
        });
        m.put("orderdel", c -> {
            Row o = c.st.orders.remove(c.p("oid", ""));
            if (o == null) return fail("订单不存在");
            hangUp(c.st, o);
            return ok();
        });
        m.put("shopcommentlist", c -> {
            Row s = c.shop();
            if (s == null) return fail("店铺不存在");
            String post = c.p("id", "");
            List<Row> l = Store.where(c.st.comments.values(), r -> r.s("sid").equals(s.s("sid")) && (post.isEmpty() || post.equals(r.s("postid"))));
            Collections.reverse(l);
            return ok(l.stream().map(r -> r.pick("user", "nickname", "headimage", "text")
                    .set("time", Store.fmt(Long.parseLong(r.s("time")), "yyyy-MM-dd,HH:mm:ss"))).collect(Collectors.toList()));
        });

        m.put("publishaccess", c -> {
            Row s = c.shop();
            return s == null ? fail("店铺不存在") : ok(row("publish_num", postsToday(c.st, s.s("sid"))));
        });
        m.put("publishedinfoadd", c -> {
            Row s = c.shop();
            if (s == null) return fail("店铺不存在");
            if (c.p("text", "").isEmpty()) return fail("内容不能为空");
            Row edited = c.st.posts.get(c.p("id", ""));
            if (edited != null) {
                edited.set("text", c.p("text"));
                return ok(row("publish_num", postsToday(c.st, s.s("sid")), "id", row("id", Integer.parseInt(edited.s("id")))));
            }
            int today = postsToday(c.st, s.s("sid"));
            if (today >= DAILY_POSTS) return fail("对不起,今天您的发布条数已达上限");
            String id = c.st.add(c.st.posts, row("sid", s.s("sid"), "uuid", c.uuid(), "text", c.p("text"),
                    "publishedimage", "", "liketime", "0", "commentnum", "0", "time", String.valueOf(Store.now())));
            return ok(row("publish_num", today + 1, "id", row("id", Integer.parseInt(id))));
        });
        m.put("shoppublishedinfolist", c -> {
            Row s = c.shop();
            if (s == null) return fail("店铺不存在");
            List<Row> l = Store.where(c.st.posts, "sid", s.s("sid"));
            if (l.isEmpty()) return new Reply(1, "没有发布信息", List.of());
            Collections.reverse(l);
            return ok(l.stream().map(p -> p.pick("id", "text", "publishedimage", "liketime", "commentnum", "uuid")
                    .set("title", s.s("title"), "headimage", s.s("thumb"),
                            "time", Store.fmt(Long.parseLong(p.s("time")), "yyyy-MM-dd,HH:mm:ss"))).collect(Collectors.toList()));
        });
        m.put("publishedinfodel", c -> c.st.posts.remove(c.p("id", "")) == null ? fail("信息不存在") : ok());

        m.put("passengerFlow", c -> {
            Row s = c.shop();
            if (s == null) return fail("店铺不存在");
            String day = c.p("timeday", Store.day(Store.now())), from = c.p("startday", ""), to = c.p("endday", "");
            Predicate<String> in = c.p("timetype", "0").equals("1") ? d -> d.compareTo(from) >= 0 && d.compareTo(to) <= 0 : d -> d.startsWith(day);
            List<Row> v = Store.where(c.st.visits.values(), r -> r.s("sid").equals(s.s("sid")) && in.test(Store.day(Long.parseLong(r.s("time")))));
            long people = v.stream().map(r -> r.s("uuid")).distinct().count();
            int deals = deals(c.st, s, in).size();
            return ok(row("todaynum", String.valueOf(people), "todaydeal", String.valueOf(deals), "todaybrowse",
                    String.valueOf(v.size()), "conversion", people == 0 ? "0" : Store.money(deals * 100.0 / people)));
        });
        m.put("flowingDetail", c -> {
            Row s = c.shop();
            if (s == null) return fail("店铺不存在");
            String type = c.p("timetype", "0"), when = c.p("timedays", ""), prev = "";
            Predicate<String> in;
            if (type.equals("1")) {
                String from = c.p("startday", ""), to = c.p("endday", "");
                in = d -> d.compareTo(from) >= 0 && d.compareTo(to) <= 0;
            } else {
                in = d -> d.startsWith(when);
                prev = type.equals("2") ? YearMonth.parse(when).minusMonths(1).toString() : LocalDate.parse(when).minusDays(1).toString();
            }
            String before = prev;
            List<Row> now = deals(c.st, s, in);
            double sum = total(now), last = type.equals("1") ? sum : total(deals(c.st, s, d -> d.startsWith(before)));
            Map<String, Integer> counts = new HashMap<>();
            for (Row o : now) counts.merge(o.s("uuid"), 1, Integer::sum);
            Row most = counts.entrySet().stream().max(Map.Entry.comparingByValue())
                    .map(e -> { Row b = c.st.buyers.get(e.getKey());
                        return row("name", b.s("nickname"), "image", b.s("headimage"), "num", String.valueOf(e.getValue())); })
                    .orElse(row());
            Row max = now.stream().max(Comparator.comparing((Row o) -> Store.num(o.s("totalamount"))))
                    .map(o -> { Row b = c.st.buyers.get(o.s("uuid"));
                        return row("name", b.s("nickname"), "image", b.s("headimage"), "pricenum", o.s("totalamount")); })
                    .orElse(row());
            // num is left out for a period without deals, as a SQL SUM over no rows gives NULL.
            return ok(List.of(row("num", now.isEmpty() ? null : Store.money(sum), "lastyear", Store.money(sum - last),
                    "count", String.valueOf(now.size()), "listnum", most, "listmax", max)));
        });

        Map<String, Handler> t = srv.tests;
        t.put("online", c -> {
            Row s = c.shop();
            if (s == null) return fail("店铺不存在");
            Row b = c.get(c.st.buyers, "uuid");
            if (b == null) {
                b = row("nickname", c.p("nickname", "买家"), "headimage", c.p("headimage", ""), "phone", c.p("phone", ""),
                        "usersign", c.p("usersign", ""), "name", c.p("name", ""), "place", c.p("place", ""));
                b.put("uuid", c.st.add(c.st.buyers, b));
            }
            c.st.online(s.s("sid")).add(b.s("uuid"));
            c.st.add(c.st.visits, row("sid", s.s("sid"), "uuid", b.s("uuid"), "time", String.valueOf(Store.now())));
            return ok(row("uuid", b.s("uuid")));
        });
        t.put("offline", c -> {
            Row s = c.shop();
            if (s == null) return fail("店铺不存在");
            c.st.online(s.s("sid")).remove(c.p("uuid"));
            c.st.lineup(s.s("sid")).remove(c.p("uuid"));
            return ok();
        });
        t.put("queue", c -> {
            Row s = c.shop();
            if (s == null || c.get(c.st.buyers, "uuid") == null) return fail("店铺或买家不存在");
            if (!c.st.online(s.s("sid")).contains(c.p("uuid"))) return fail("买家不在线");
            if (!c.st.lineup(s.s("sid")).contains(c.p("uuid"))) c.st.lineup(s.s("sid")).add(c.p("uuid"));
            return ok(row("lineup_num", c.st.lineup(s.s("sid")).size()));
        });
        t.put("order", c -> {
            Row s = c.shop();
            if (s == null || c.get(c.st.buyers, "uuid") == null) return fail("店铺或买家不存在");
            if (!"1".equals(s.s("shopstate"))) return fail("店铺已打烊");
            if (s.get("calling") != null) return fail("商家正在通话中");
            c.st.lineup(s.s("sid")).remove(c.p("uuid"));
            c.st.online(s.s("sid")).add(c.p("uuid"));
            Row o = row("sid", s.s("sid"), "uuid", c.p("uuid"), "time", String.valueOf(Store.now()),
                    "progress", "orderstate_covering", "payment_type", "", "audiolist", new ArrayList<Row>());
            String oid = c.st.add(c.st.orders, o);
            o.set("oid", oid, "ordernum", Store.fmt(Store.now(), "yyyyMMddHHmmss") + oid);
            s.put("calling", oid);
            return ok(row("oid", oid));
        });
        t.put("voice", c -> {
            Row o = c.get(c.st.orders, "oid");
            if (o == null || c.p("data", "").isEmpty()) return fail("订单或语音不存在");
            String url = c.srv.url() + c.srv.save("audio", "x.spx", Base64.getMimeDecoder().decode(c.p("data")));
            clip(o, "1", url, c.p("timelength")).put("text", c.p("text", ""));
            return ok(row("audio_url", url));
        });
        t.put("accept", c -> step(c, REACH, WAITPAY, "payment_type"));
        t.put("reject", c -> step(c, REACH, "orderstate_reject", null));
        t.put("pay", c -> step(c, WAITPAY, PAID, null));
        t.put("complete", c -> step(c, null, COMPLETE, null));
        t.put("hangup", c -> {
            Row o = c.get(c.st.orders, "oid");
            if (o == null) return fail("订单不存在");
            hangUp(c.st, o);
            return ok();
        });
        t.put("comment", c -> {
            Row s = c.shop();
            Row b = c.get(c.st.buyers, "uuid");
            if (s == null || b == null || c.p("text", "").isEmpty()) return fail("店铺、买家或内容不存在");
            Row post = c.get(c.st.posts, "id");
            if (post != null) post.put("commentnum", String.valueOf(Integer.parseInt(post.s("commentnum")) + 1));
            String id = c.st.add(c.st.comments, row("sid", s.s("sid"), "postid", c.p("id"), "user", b.s("phone"),
                    "nickname", b.s("nickname"), "headimage", b.s("headimage"), "text", c.p("text"), "time", String.valueOf(Store.now())));
            return ok(row("id", id));
        });
    }

    /** The buyer's answers: from state `from` (any deal state when null) to `to`. */
    private static Reply step(Call c, String from, String to, String payKey) {
        Row o = c.get(c.st.orders, "oid");
        if (o == null) return fail("订单不存在");
        String p = o.s("progress");
        if (from != null ? !from.equals(p) : !DEAL.contains(p) || p.equals(WAITPAY) || p.equals(COMPLETE))
            return fail("订单状态不允许此操作");
        if (payKey != null) {
            String type = c.p(payKey, "0");
            if (!type.matches("[012]")) return fail("支付方式不正确");
            o.set("payment_type", type, "dealtime", String.valueOf(Store.now()));
            to = type.equals("0") ? WAITDELIVERY : WAITPAY;
        }
        o.put("progress", to);
        if (to.equals(PAID)) MethodsShop.bill(c.st, o);
        return ok(row("progress", to));
    }

    /** Adds a voice clip to an order's conversation; appsource "1" buyer, "2" seller. */
    @SuppressWarnings("unchecked")
    static Row clip(Row order, String appsource, String url, String timelength) {
        Row r = row("text", "", "appsource", appsource, "audio_url", url,
                "timelength", timelength == null || timelength.isEmpty() ? "1" : timelength, "time", String.valueOf(Store.now()));
        ((List<Row>) order.get("audiolist")).add(r);
        return r;
    }

    /** Ends the call of an order; an order with no deal is dropped. */
    private static void hangUp(Store st, Row o) {
        Row s = st.shops.get(o.s("sid"));
        if (s != null && o.s("oid").equals(s.s("calling"))) s.remove("calling");
        if (!DEAL.contains(o.s("progress"))) o.put("progress", "orderstate_cancel");
    }

    /** An order with its buyer's details, in the keys of the order beans. */
    private static Row view(Store st, Row o) {
        Row b = st.buyers.get(o.s("uuid"));
        return o.pick("oid", "uuid", "sid", "ordernum", "progress", "amount", "totalamount", "distribution", "freeamoung",
                "payment_type", "daid", "time").set("customer_uuid", o.s("uuid"), "user", b.s("phone"), "phone", b.s("phone"),
                "nickname", b.s("nickname"), "headimage", b.s("headimage"), "usersign", b.s("usersign"),
                "name", b.s("name"), "place", b.s("place"));
    }

    private static List<Row> deals(Store st, Row s, Predicate<String> day) {
        return Store.where(st.orders.values(), o -> o.s("sid").equals(s.s("sid")) && DEAL.contains(o.s("progress"))
                && day.test(Store.day(Long.parseLong(o.s("dealtime")))));
    }

    private static double total(List<Row> orders) {
        return orders.stream().mapToDouble(o -> Store.num(o.s("totalamount"))).sum();
    }

    private static int postsToday(Store st, String sid) {
        String today = Store.day(Store.now());
        return Store.where(st.posts.values(), p -> p.s("sid").equals(sid) && Store.day(Long.parseLong(p.s("time"))).equals(today)).size();
    }
}
