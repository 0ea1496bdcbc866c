// Stands in for the shop's server: the message centre, pushed messages (/stub/push) and phone / Q-coin top-up orders (/stub/rechargeOrders).
package stubserver;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.on;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.stream.Collectors;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.eclipse.jetty.websocket.api.Callback;
import org.eclipse.jetty.websocket.api.Session;

import stubserver.StubServer.Call;

/** Messages are rows of "messages" (read "0" = unread); top-ups price from "rechargeCards" and are kept unpaid in "rechargeOrders". */
final class Messages {
    static final String[] KINDS = {"COUPON", "LOGISTICT", "ORDER"};

    static void routes() {
        on("stub/push", c -> send(c.get("userId"), c.get("messageType"), c.get("messageTitle"), c.get("messageContent"),
                c.get("target"), c.get("messageUrl")));
        // stub-only: the user's top-up orders (no screen of the app lists them)
        on("stub/rechargeOrders", c -> ok().element("orders", Store.where("rechargeOrders", o -> o.getString("userId").equals(c.get("userId")))));
        on("instantMsg/getLastMessageList.do", Messages::overview);
        // One kind, newest first, page defaultPage of defaultR; an empty page answers "false".
        on("instantMsg/getMessageByUserId.do", c -> {
            List<JSONObject> rows = Store.page(Store.all("messages").filter(m -> m.getString("userId").equals(c.get("userId"))
                    && m.getString("messageType").equals(c.get("type"))).sorted(Store.by("-lastPushTime")).collect(Collectors.toList()),
                    c.get("defaultPage"), c.get("defaultR"), 10);
            JSONArray list = new JSONArray();
            rows.forEach(m -> list.add(Store.copy(m, "userId", "read").element("messageStatus", m.getString("read").equals("0") ? "1" : "0")));
            return (rows.isEmpty() ? fail() : ok()).element("messageList", list);
        });
        on("instantMsg/updateMessageStatusById.do", c -> {
            JSONObject message = Store.find("messages", "messageId", c.get("messageId"));
            if (message == null) {
                return fail();
            }
            message.element("read", "1");
            return ok();
        });
        on("instantMsg/deleteMessageById.do", c -> Store.list("messages").remove(Store.find("messages", "messageId", c.get("messageId"))) ? ok() : fail());
        on("instantMsg/deleteMessageByUserId.do", c -> {
            List<JSONObject> mine = Store.where("messages", m -> m.getString("userId").equals(c.get("userId")));
            mine.forEach(Store.list("messages")::remove);
            return ok().element("deleted", mine.size());
        });
        on("recharge/getTelCheckAndInfo.do", c -> {
            JSONObject card = card(c.get("mobilenum"));
            return new JSONObject().element("isTelCheck", String.valueOf(c.get("mobilenum").matches("1\\d{10}")))
                    .element("isInfoRecods", String.valueOf(card != null)).element("result", card == null ? "" : card.getString("carrier"));
        });
        on("lifeServices/getLsesGoodsPrice.do", c -> {
            JSONObject card = Store.find("rechargeCards", "operator", c.get("operator"));
            String price = price(card, c.get("denomination"));
            return price == null ? fail() : ok().element("price", price).element("cardId", card.getString("cardId"));
        });
        on("lifeServices/mobileRecharge.do", c -> {
            JSONObject card = card(c.get("mobilenum"));
            String price = price(card, c.get("rechargePar"));
            return price == null || !card.getString("cardId").equals(c.get("cardId")) ? fail()
                    : order(c, "mobile", c.get("mobilenum"), c.get("rechargePar"), price, c.get("mobileInfo"));
        });
        on("lifeServices/getQCoinPrice.do", c -> {
            JSONObject card = Store.find("rechargeCards", "kind", "qcoin");
            return ok().element("price", card.getString("price")).element("lsesCardId", card.getString("cardId"));
        });
        on("lifeServices/qCoinRecharge.do", c -> {
            JSONObject card = Store.find("rechargeCards", "cardId", c.get("cardId"));
            int count = StartHome.parseInt(c.get("rechargeNum"));
            return card == null || !card.getString("kind").equals("qcoin") || !c.get("qqNum").matches("[1-9]\\d{4,10}") || count <= 0 ? fail()
                    : order(c, "qcoin", c.get("qqNum"), String.valueOf(count), money(count * Store.num(card, "price")), "");
        });
    }

    /** Unread counts of the three kinds and the newest message of each; "false" if the user has no message. */
    static JSONObject overview(Call c) {
        List<JSONObject> mine = Store.where("messages", m -> m.getString("userId").equals(c.get("userId")));
        if (mine.isEmpty()) {
            return fail();
        }
        JSONObject answer = ok();
        JSONArray latest = new JSONArray();
        for (String kind : KINDS) {
            List<JSONObject> ofKind = mine.stream().filter(m -> m.getString("messageType").equals(kind)).collect(Collectors.toList());
            answer.element(kind, String.valueOf(ofKind.stream().filter(m -> m.getString("read").equals("0")).count()));
            ofKind.stream().max(Store.by("lastPushTime")).ifPresent(m -> latest.add(Store.pick(m, "messageType", "lastPushTime", "messageContent")));
        }
        return answer.element("messageList", latest);
    }

    /**
     * Stores a message for userId and sends it to that userId's open push sockets as the JSON that PushHandler reads
     * (messageTitle, messageContent, messageType, target, messageUrl). messageUrl is stored relative (the list prefixes
     * the host) and pushed whole (the notification opens it as it is). Other areas call this when an order changes.
     */
    static JSONObject send(String userId, String type, String title, String content, String target, String url) {
        String relative = url.replaceFirst("^https?://[^/]+/", "");
        JSONObject message = new JSONObject().element("messageId", Store.newId()).element("userId", userId).element("messageType", type)
                .element("messageTitle", title).element("messageContent", content).element("otherAttach", "").element("messageUrl", relative)
                .element("target", target).element("lastPushTime", String.valueOf(System.currentTimeMillis())).element("read", "0");
        Store.list("messages").add(message);
        JSONObject push = Store.pick(message, "messageTitle", "messageContent", "messageType", "target")
                .element("messageUrl", relative.isEmpty() ? "" : "https://www.mall.example/" + relative);
        Set<Session> sessions = StubServer.SOCKETS.getOrDefault(userId, Set.of());
        sessions.forEach(s -> s.sendText(push.toString(), Callback.NOOP));
        StubServer.log("PUSH to " + userId + " (" + sessions.size() + " sockets): " + push);
        return ok().element("sent", sessions.size()).element("messageId", message.getString("messageId"));
    }

    /** The operator card whose prefixes hold the mobile number's first three digits, or null. */
    static JSONObject card(String mobile) {
        return !mobile.matches("1\\d{10}") ? null : Store.all("rechargeCards")
                .filter(k -> Arrays.asList(k.optString("prefixes").split(";")).contains(mobile.substring(0, 3))).findFirst().orElse(null);
    }

    /** The card's price of a face value it offers (face value x discount), or null. */
    static String price(JSONObject card, String denomination) {
        return card == null || !Arrays.asList(card.optString("denominations").split(";")).contains(denomination) ? null
                : money(Double.parseDouble(denomination) * Store.num(card, "discount"));
    }

    static String money(double amount) {
        return String.format(Locale.ROOT, "%.2f", amount);
    }

    /** Stores an unpaid top-up order if the user is known and payPrice is the computed price; answers its orderId. */
    static JSONObject order(Call c, String kind, String account, String amount, String price, String info) {
        double payPrice;
        try {
            payPrice = Double.parseDouble(c.get("payPrice"));
        } catch (NumberFormatException e) {
            return fail();
        }
        if (Store.find("users", "userId", c.get("userId")) == null || Math.abs(payPrice - Double.parseDouble(price)) > 0.005) {
            return fail();
        }
        String orderId = Store.newId();
        Store.list("rechargeOrders").add(new JSONObject().element("orderId", orderId).element("userId", c.get("userId")).element("kind", kind)
                .element("account", account).element("amount", amount).element("cardId", c.get("cardId")).element("payPrice", price)
                .element("info", info).element("status", "0").element("createTime", Store.now()));
        return ok().element("orderId", orderId);
    }
}
