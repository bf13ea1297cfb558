// Stands in for the merchant server: suppliers, their purchase requests, regions and industries.
package standin;

import static standin.MerchantServer.fail;
import static standin.MerchantServer.ok;
import static standin.Store.row;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import standin.MerchantServer.Handler;
import standin.MerchantServer.Reply;
import standin.Store.Row;

final class MethodsPurchase {
    private static final String[] SUPPLIER_KEYS = {"name", "phone", "company_name", "mailbox", "industry", "address",
            "social_credit", "primaryser"};

    static void register(MerchantServer srv) {
        Map<String, Handler> m = srv.methods;
        m.put("regionlist", c -> ok(Store.where(c.st.regions.values(), r -> c.p("id") == null ? r.get("parent") == null
                : c.p("id").equals(r.s("parent"))).stream().map(r -> r.pick("id", "name", "level")).collect(Collectors.toList())));
        m.put("industrylist", c -> ok(c.st.industries.values().stream().map(r -> r.pick("id", "name")).collect(Collectors.toList())));
        m.put("purchaselistall", c -> {
            String cid = c.p("c_id"), pid = c.p("p_id");
            return ok(list(c.st, p -> (pid == null || pid.equals(p.s("industry")))
                    && (cid == null || within(c.st, p.s("region"), cid))));
        });
        m.put("contentvague", c -> ok(list(c.st, p -> p.s("pubcontent").contains(c.p("incontent", "")))));
        m.put("purchaselist", c -> {
            List<Row> l = list(c.st, p -> p.s("uuid").equals(c.uuid()));
            return l.isEmpty() ? new Reply(1, "没有采购信息", l) : ok(l);
        });
        m.put("pubcontentinfo", c -> {
            Row p = c.get(c.st.purchases, "id");
            return p == null ? fail("信息不存在") : ok(show(c.st, p));
        });
        m.put("purchasepublish", c -> {
            Row sup = c.st.supplierOf(c.uuid());
            if (sup == null || !"1".equals(sup.s("is_auditing"))) return fail("您还不是认证的供应商");
            if (c.p("pubcontent", "").isEmpty()) return fail("内容不能为空");
            String id = c.st.add(c.st.purchases, row("uuid", c.uuid(), "pubcontent", c.p("pubcontent"),
                    "industry", c.p("industry"), "region", c.p("region"), "contentimg", "", "time", String.valueOf(Store.now())));
            return ok(row("id", Integer.parseInt(id)));
        });
        m.put("pubinfodel", c -> {
            Row p = own(c);
            if (p == null) return fail("信息不存在");
            c.st.purchases.remove(p.s("id"));
            return ok();
        });
        m.put("refreshinfo", c -> {
            Row p = own(c);
            if (p == null) return fail("信息不存在");
            p.put("time", String.valueOf(Store.now()));
            return ok();
        });
        m.put("purchaselect", c -> {
            Row sup = c.st.supplierOf(c.uuid());
            return ok(sup == null ? row("id", 0, "supid", "", "cause", "", "is_auditing", "3")
                    : row("id", Integer.parseInt(sup.s("id")), "supid", sup.s("id"), "cause", sup.s("cause"), "is_auditing", sup.s("is_auditing")));
        });
        m.put("supplierregister", c -> {
            Row sup = c.st.supplierOf(c.uuid());
            if (sup != null && !"2".equals(sup.s("is_auditing"))) return fail("您已提交过申请");
            for (String k : new String[]{"name", "phone", "company_name"}) if (c.p(k, "").isEmpty()) return fail("请填写完整信息");
            if (sup != null) c.st.suppliers.remove(sup.s("id"));
            Row r = row("uuid", c.uuid(), "is_auditing", "0", "cause", "",
                    "businessimg", c.srv.saveBase64("img/business", c.p("businessimg")));
            for (String k : SUPPLIER_KEYS) r.put(k, c.p(k, ""));
            c.st.add(c.st.suppliers, r);
            return ok();
        });
        m.put("supplierinfo", c -> {
            Row sup = c.st.supplierOf(c.uuid());
            if (sup == null) return fail("供应商不存在");
            Row ind = c.st.industries.get(sup.s("industry"));
            return ok(sup.pick("company_name", "name", "phone", "mailbox", "address", "primaryser")
                    .set("ind_name", ind == null ? "" : ind.s("name")));
        });
        m.put("supplierdel", c -> {
            Row sup = c.get(c.st.suppliers, "id");
            if (sup == null || !sup.s("uuid").equals(c.acc.s("uuid"))) return fail("供应商不存在");
            c.st.suppliers.remove(sup.s("id"));
            c.st.purchases.values().removeIf(p -> p.s("uuid").equals(sup.s("uuid")));
            return ok();
        });

        srv.tests.put("supplier", c -> {
            Row sup = c.st.supplierOf(c.p("uuid"));
            if (sup == null) return fail("供应商不存在");
            if (!c.p("is_auditing", "").matches("[012]")) return fail("审核状态不正确");
            sup.set("is_auditing", c.p("is_auditing"), "cause", c.p("cause", ""));
            return ok();
        });
    }

    private static Row own(MerchantServer.Call c) {
        Row p = c.get(c.st.purchases, "id");
        return p != null && p.s("uuid").equals(c.acc.s("uuid")) ? p : null;
    }

    /** Whether region is cid or lies inside it. */
    private static boolean within(Store st, String region, String cid) {
        for (Row r = st.regions.get(region); r != null; r = st.regions.get(r.s("parent"))) if (cid.equals(r.s("id"))) return true;
        return false;
    }

    private static List<Row> list(Store st, Predicate<Row> p) {
        return Store.where(st.purchases.values(), p).stream().sorted(Comparator.comparing((Row r) -> Long.parseLong(r.s("time"))).reversed())
                .map(r -> show(st, r)).collect(Collectors.toList());
    }

    /** A purchase request as the app shows it, with its supplier's company and phone. */
    private static Row show(Store st, Row p) {
        Row sup = st.supplierOf(p.s("uuid"));
        return p.pick("id", "pubcontent", "contentimg", "time", "uuid")
                .set("company_name", sup == null ? "" : sup.s("company_name"), "phone", sup == null ? "" : sup.s("phone"));
    }
}
