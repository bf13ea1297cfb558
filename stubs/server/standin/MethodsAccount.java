// Stands in for the merchant server: accounts, login, text-message codes, app version, user info, help notices.
package standin;

import static standin.MerchantServer.fail;
import static standin.MerchantServer.ok;
import static standin.Store.row;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import standin.MerchantServer.Handler;
import standin.MerchantServer.Reply;
import standin.Store.Row;

/**
 * Registers the account methods and test routes that create accounts, read back login records,
 * push ids and codes, and set the release and help notices.
 */
final class MethodsAccount {
    private static final SecureRandom RND = new SecureRandom();

    static void register(MerchantServer srv) {
        Map<String, Handler> m = srv.methods;
        m.put("businesslogin", c -> {
            Row a = c.st.first(c.st.accounts, "user", c.p("user"));
            if (a == null) return fail("账号不存在");
            if (!Objects.equals(a.s("password"), c.p("password"))) return fail("密码错误");
            a.set("token", UUID.randomUUID().toString().replace("-", ""), "cid", c.p("ClientID"));
            return new Reply(1, "登录成功", List.of(login(c.st, a)));
        });
        m.put("getcodesm", c -> sendCode(c.st, c.p("user"), false));
        m.put("getcode", c -> sendCode(c.st, c.p("user"), true));
        m.put("regist", c -> {
            String user = c.p("user");
            if (c.st.first(c.st.accounts, "user", user) != null) return fail("该手机号已注册");
            if (c.p("code") == null || !c.p("code").equals(c.st.codes.get(user))) return fail("验证码错误");
            if (c.p("password", "").isEmpty()) return fail("密码不能为空");
            c.st.codes.remove(user);
            c.st.newAccount(user, c.p("password")).put("nickname", c.p("nickname", user));
            return new Reply(1, "注册成功", null);
        });
        m.put("reset", c -> {
            Row a = c.st.first(c.st.accounts, "user", c.p("user"));
            if (a == null) return fail("该手机号未注册");
            if (c.p("code") == null || !c.p("code").equals(c.st.codes.get(c.p("user")))) return fail("验证码错误");
            if (c.p("password", "").isEmpty()) return fail("密码不能为空");
            c.st.codes.remove(c.p("user"));
            a.set("password", c.p("password"), "token", null);
            return new Reply(1, "密码重置成功", null);
        });
        m.put("busidownload", c -> ok(List.of(c.st.release)));
        m.put("getip", c -> ok(List.of(row("getip", "127.0.0.1"))));
        m.put("isonline", c -> ok(String.valueOf(Store.where(c.st.shops, "shopstate", "1").size())));
        m.put("userinfo", c -> {
            Row a = c.st.accounts.get(c.uuid());
            if (a == null) return fail("用户不存在");
            for (String k : new String[]{"nickname", "usersign"}) if (c.p(k) != null) a.put(k, c.p(k));
            return ok();
        });
        m.put("feedbackadd", c -> {
            if (c.p("text", "").isEmpty()) return fail("内容不能为空");
            c.st.add(c.st.feedback, row("uuid", c.uuid(), "title", c.p("title"), "text", c.p("text"), "time", Store.now()));
            return ok();
        });
        m.put("clearcid", c -> {
            c.acc.remove("cid");
            return ok();
        });
        m.put("jmhelp", c -> {
            List<Row> l = new ArrayList<>(c.st.notices.values());
            Collections.reverse(l);
            return ok(l);
        });

        Map<String, Handler> t = srv.tests;
        t.put("account", c -> {
            if (c.st.first(c.st.accounts, "user", c.p("user")) != null) return fail("该手机号已注册");
            Row a = c.st.newAccount(c.p("user"), c.p("password"));
            if (c.p("nickname") != null) a.put("nickname", c.p("nickname"));
            return ok(row("uuid", a.s("uuid")));
        });
        t.put("record", c -> { // the login record of USER, read without a login (its token stays)
            Row a = c.st.first(c.st.accounts, "user", c.p("user"));
            return a == null ? fail("账号不存在") : ok(List.of(login(c.st, a)));
        });
        t.put("cid", c -> {
            Row a = c.st.first(c.st.accounts, "user", c.p("user"));
            return a == null ? fail("账号不存在") : ok(row("cid", a.s("cid")));
        });
        t.put("smscode", c -> {
            String code = c.st.codes.get(c.p("user"));
            return code == null ? fail("没有验证码") : ok(row("code", code));
        });
        t.put("release", c -> {
            c.st.release = row("versioncode", c.p("versioncode"), "versionname", c.p("versionname"),
                    "description", c.p("description", ""), "url", c.p("url", ""));
            return ok();
        });
        t.put("notice", c -> {
            c.st.add(c.st.notices, row("title", c.p("title"), "text", c.p("text"), "time", Store.fmt(Store.now(), "yyyy-MM-dd,HH:mm:ss")));
            return ok();
        });
    }

    private static Reply sendCode(Store st, String user, boolean mustExist) {
        if (user == null || !user.matches("1\\d{10}")) return fail("手机号不正确");
        boolean exists = st.first(st.accounts, "user", user) != null;
        if (exists != mustExist) return fail(exists ? "该手机号已注册" : "该手机号未注册");
        String code = String.format("%06d", RND.nextInt(1000000));
        st.codes.put(user, code);
        // The code is only printed and kept in the store, where the smscode test route reads it;
        // no text message goes out.
        System.out.println("SMS to " + user + ": 验证码 " + code);
        return new Reply(1, "验证码已发送", null);
    }

    /** The login record: the account with its shop and supplier state. */
    static Row login(Store st, Row a) {
        Row shop = st.shops.get(a.s("sid"));
        Row sup = st.supplierOf(a.s("uuid"));
        Row r = a.pick("sid", "user", "uuid", "create_time", "nickname", "headimage", "usersign", "token");
        return r.set("appsource", "2",
                "shopcaptcha", shop == null ? "0" : shop.s("shopcaptcha"),
                "shopstate", shop == null ? "0" : shop.s("shopstate"),
                "microphone", shop == null ? "0" : shop.s("microphone"),
                "thumb", shop == null ? "" : shop.s("thumb"),
                "is_supplier", sup == null ? "3" : sup.s("is_auditing"),
                "supid", sup == null ? "" : sup.s("id"),
                "cause", sup == null ? "" : sup.s("cause"));
    }
}
