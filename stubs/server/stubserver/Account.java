// Stands in for the shop's server: log-in, register, SMS codes and the user tab's summary.
package stubserver;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.on;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.function.Predicate;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import stubserver.StubServer.Call;

/**
 * Users log in with digest(digest(password)), digest = lower-case MD5 hex (what the app's HashUtil.hash is taken to be);
 * register and password changes send Base64 of the password, which is stored as that same double digest.
 */
final class Account {
    /** The user the app logged in last: the web pages' user when a page gets no userId; "" after log-out. */
    static String webUser = "";

    static void routes() {
        on("user/applogin.do", c -> {
            JSONObject user = user(c.get("userName"));
            if (user == null || !user.getString("password").equals(c.get("password"))) {
                return fail();
            }
            webUser = user.getString("userId");
            return ok().element("userId", webUser);
        });
        // messageType 1 (register, bind): only for a phone not registered yet.
        on("message/sendMessageByTypeForApp.do", c -> "1".equals(c.get("messageType")) && user(c.get("phone")) != null
                ? fail() : ok().element("tempUserId", Store.sendCode(c.get("phone"))));
        on("message/getMessageByPhone.do", c -> Store.checkCode(c.get("tempUserId"), c.get("phone"), c.get("validateCode")) ? ok() : fail());
        on("user/appsRegister.do", Account::register);
        // QQ sign-in: the stand-in cannot check a QQ token, so it refuses.
        on("third/qcLoginCheck.do", c -> fail());
        on("third/loginAndToApp.do", c -> ok().element("userId", ""));
        on("user/refreshUserInfo.do", Account::summary);
    }

    /** The user whose userName or phone is the given name, or null. */
    static JSONObject user(String name) {
        JSONObject user = Store.find("users", "userName", name);
        return user != null || name.isEmpty() ? user : Store.find("users", "phone", name);
    }

    static String digest(String text) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, md5));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** success "ERROR_CODE" for a wrong SMS code, "false" for a phone registered already, else the new user's userId. */
    static JSONObject register(Call c) {
        if (!Store.checkCode(c.get("tempUserId"), c.get("phone"), c.get("validateCode"))) {
            return new JSONObject().element("success", "ERROR_CODE");
        }
        if (user(c.get("phone")) != null || user(c.get("userName")) != null) {
            return fail();
        }
        String password = new String(Base64.getMimeDecoder().decode(c.get("password")), StandardCharsets.UTF_8);
        JSONObject user = new JSONObject().element("userId", Store.newId()).element("userName", c.get("userName"))
                .element("phone", c.get("phone")).element("password", digest(digest(password))).element("payPassword", "")
                .element("nickName", c.get("phone")).element("sex", "").element("birthday", "").element("headIcon", "")
                .element("integral", "0").element("coupons", new JSONArray());
        Store.list("users").add(user);
        return ok().element("userId", user.getString("userId"));
    }

    /**
     * The user tab's counts: order1..order4 = mall orders of status 1 to pay, 2 to receive, 3 to assess, 4 returned;
     * lsesOrderCount = life-service orders; unreadCount = messages with read "0".
     */
    static JSONObject summary(Call c) {
        String id = c.get("userId");
        JSONObject user = Store.find("users", "userId", id);
        if (user == null) {
            return fail();
        }
        JSONObject answer = ok().element("headIcon", user.getString("headIcon")).element("nickName", user.getString("nickName"))
                .element("integral", user.getString("integral")).element("couponCount", String.valueOf(user.getJSONArray("coupons").size()))
                .element("lsesOrderCount", count("lsesOrders", o -> o.optString("userId").equals(id)))
                .element("unreadCount", count("messages", m -> m.optString("userId").equals(id) && m.optString("read").equals("0")));
        for (String status : new String[] {"1", "2", "3", "4"}) {
            answer.element("order" + status, count("orders", o -> o.optString("userId").equals(id) && o.optString("status").equals(status)));
        }
        return answer;
    }

    static String count(String list, Predicate<JSONObject> test) {
        return String.valueOf(Store.where(list, test).size());
    }
}
