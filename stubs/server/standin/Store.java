// Stands in for the merchant server: the state it keeps in memory (accounts, shops, orders, posts, ...).
package standin;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

final class Store {

    /** One stored item; its keys are the JSON keys the app reads. */
    static final class Row extends LinkedHashMap<String, Object> {
        String s(String k) {
            Object v = get(k);
            return v == null ? null : v.toString();
        }

        Row set(Object... kv) {
            for (int i = 0; i + 1 < kv.length; i += 2) put((String) kv[i], kv[i + 1]);
            return this;
        }

        Row pick(String... keys) {
            Row r = new Row();
            for (String k : keys) r.put(k, get(k));
            return r;
        }
    }

    static Row row(Object... kv) {
        return new Row().set(kv);
    }

    final Map<String, Row> accounts = new LinkedHashMap<>(), shops = new LinkedHashMap<>(),
            devices = new LinkedHashMap<>(), posts = new LinkedHashMap<>(), purchases = new LinkedHashMap<>(),
            suppliers = new LinkedHashMap<>(), orders = new LinkedHashMap<>(), comments = new LinkedHashMap<>(),
            inspections = new LinkedHashMap<>(), labels = new LinkedHashMap<>(), slides = new LinkedHashMap<>(),
            products = new LinkedHashMap<>(), alarms = new LinkedHashMap<>(), bills = new LinkedHashMap<>(),
            buyers = new LinkedHashMap<>(), visits = new LinkedHashMap<>(), feedback = new LinkedHashMap<>(),
            notices = new LinkedHashMap<>(), regions = new LinkedHashMap<>(), industries = new LinkedHashMap<>(),
            shopTypes = new LinkedHashMap<>(), mapIcons = new LinkedHashMap<>();
    /** Last text-message code sent to each phone number. */
    final Map<String, String> codes = new HashMap<>();
    /** Per shop: buyers online, buyers waiting in line. */
    final Map<String, Set<String>> online = new HashMap<>();
    final Map<String, List<String>> lineup = new HashMap<>();
    Row release = row("versioncode", "1", "versionname", "1.0", "description", "首个版本", "url", "");
    private int seq;

    Store() {
        String[][] regions = {{"北京市", "东城区", "朝阳区"}, {"广东省", "广州市", "深圳市"}, {"浙江省", "杭州市", "宁波市"}};
        for (String[] p : regions) {
            String pid = add(this.regions, row("name", p[0], "level", "1", "parent", null));
            for (int i = 1; i < p.length; i++) add(this.regions, row("name", p[i], "level", "2", "parent", pid));
        }
        for (String n : new String[]{"食品", "服装", "家电", "建材", "日用百货"}) add(industries, row("name", n));
        for (String n : new String[]{"超市", "餐饮", "服装", "水果", "生鲜", "五金"}) add(shopTypes, row("name", n));
        String gz = first(this.regions, "name", "广州市").s("id");
        for (String n : new String[]{"天河区", "越秀区"}) add(this.regions, row("name", n, "level", "3", "parent", gz));
    }

    synchronized String next() {
        return String.valueOf(++seq);
    }

    /** Stores r under a new id (key "id") and returns the id. */
    String add(Map<String, Row> table, Row r) {
        String id = next();
        r.put("id", id);
        table.put(id, r);
        return id;
    }

    static List<Row> where(Collection<Row> rows, Predicate<Row> p) {
        return rows.stream().filter(p).collect(Collectors.toList());
    }

    static List<Row> where(Map<String, Row> t, String key, String value) {
        return where(t.values(), r -> value != null && value.equals(r.s(key)));
    }

    Row first(Map<String, Row> t, String key, String value) {
        List<Row> l = where(t, key, value);
        return l.isEmpty() ? null : l.get(0);
    }

    Row accountByToken(String token) {
        return token == null ? null : first(accounts, "token", token);
    }

    Row newAccount(String user, String password) {
        Row a = row("user", user, "password", password, "nickname", user, "headimage", "", "usersign", "",
                "create_time", String.valueOf(now()), "sid", "");
        a.put("uuid", add(accounts, a));
        return a;
    }

    Row supplierOf(String uuid) {
        return first(suppliers, "uuid", uuid);
    }

    Set<String> online(String sid) {
        return online.computeIfAbsent(sid, k -> new LinkedHashSet<>());
    }

    List<String> lineup(String sid) {
        return lineup.computeIfAbsent(sid, k -> new ArrayList<>());
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String fmt(long sec, String pattern) {
        return DateTimeFormatter.ofPattern(pattern).withZone(ZoneId.systemDefault()).format(Instant.ofEpochSecond(sec));
    }

    static String day(long sec) {
        return fmt(sec, "yyyy-MM-dd");
    }

    static double num(String s) {
        try {
            return s == null || s.isEmpty() ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String money(double d) {
        return String.format("%.2f", d);
    }
}
