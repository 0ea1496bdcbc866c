// Stands in for the shop's server: the calls of the app's start (splash) and of the home tab.
package stubserver;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.on;

import static stubserver.StubServer.page;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.sf.json.JSONObject;

import stubserver.StubServer.Call;
import stubserver.StubServer.Raw;

/**
 * Identity, shop lists, classes, ads, the home ad block, the new-user coupon and the scanned shop's offer; shop search,
 * the update check and its download, the web pages of promotions, daily sign-in and one-yuan purchase, and the KTV sign-up.
 * The web pages get no userId from the app: a page's user is the userId sent, else the one the app logged in last.
 */
final class StartHome {
    static final int PAGE_SIZE = 10;
    static final int SIGN_POINTS = 5;
    /** attrValue -> the shop key it sorts by ('-' = high to low): 6 score, 13 distance, 18 sales, 2 average price. */
    static final Map<String, String> SORTS = Map.of("6", "-commentScore", "13", "location", "18", "-saleCount", "2", "avgPrice");

    static void routes() {
        // The push id: a known userId's own, else one kept per deviceInfo.
        on("instantMsg/androidGetUserIdentity.do", c -> ok().element("userId",
                Store.find("users", "userId", c.get("userId")) != null ? c.get("userId")
                        : Store.DEVICES.computeIfAbsent(c.get("deviceInfo"), d -> "guest" + Store.newId())));
        // Asked at log-out: the web pages lose their user too.
        on("instantMsg/getUserIdentity.do", c -> {
            Account.webUser = "";
            return ok().element("userId", Store.DEVICES.computeIfAbsent(c.get("deviceInfo"), d -> "guest" + Store.newId()));
        });
        // An empty page answers "false": the lists read it as "no shops" on page 1 and "no more" later.
        on("lifeServices/getShopsList.do", c -> Life.answer("lsesShops", shops(c))
                .element("childLsesClass", Store.where("lsesClasses", o -> o.optString("parentId").equals(c.get("lsesId")))));
        on("lifeServices/getAllServices.do", c -> ok().element("lsesClass", Store.list("lsesClasses")));
        on("advertise/getMobileAdByList.do", c -> {
            JSONObject answer = ok();
            for (String type : c.get("adType").split(";")) {
                answer.element("mobileAd" + type, Store.where("ads", o -> o.optString("adType").equals(type)));
            }
            return answer;
        });
        on("dictionary/getAppLayOut.do", c -> Store.object("adBlocks").has(c.get("dicType"))
                ? ok().element("adBlock", Store.object("adBlocks").getJSONObject(c.get("dicType"))) : fail());
        on("coupon/getSystemCoupon.do", StartHome::systemCoupon);
        on("barcode/getShopsInfo.do", c -> {
            JSONObject shop = Store.find("shops", "id", c.get("shopId"));
            JSONObject offer = shop == null ? null : shop.optJSONObject("preferential");
            return offer == null ? ok().element("activityid", "")
                    : Store.copy(offer).element("success", "true").element("shopId", shop.getString("id")).element("name", shop.getString("name"));
        });
        on("lifeServices/searchShopsByKeyWords.do", StartHome::searchShops);
        on("lifeServices/getLsesHotShops.do", c -> ok().element("resultList", Store.all("shops").sorted(Store.by("-saleCount")).limit(PAGE_SIZE)
                .map(s -> Store.pick(s, "id", "name", "lsesId", "parentId")).collect(Collectors.toList())));
        JSONObject version = Store.object("appVersion");
        on("query/checkUpdate.do", c -> ok().element("versionCode", version.getInt("versionCode"))
                .element("url", "https://www.mall.example/downLoad/apk/" + version.getString("file")));
        page("apk/" + version.getString("file"), c -> new Raw("application/vnd.android.package-archive",
                ("stub update package " + version.getString("versionName")).getBytes(StandardCharsets.UTF_8)));
        page("sign/toSign.do", StartHome::signPage);
        page("fresh/freshAppIndexPage.do", c -> Mall.html("生鲜水果", Store.where("shops", s -> s.optString("shopType").equals("生鲜水果")).stream()
                .map(s -> "<p onclick=\"android.onClick('shopId:" + s.getString("id") + "')\">" + Mall.esc(s.getString("name")) + " 人均￥"
                        + s.getString("avgPrice") + " 已售" + s.getString("saleCount") + "</p>").collect(Collectors.joining())
                + Store.all("freshDeals").map(StartHome::freshDeal).collect(Collectors.joining())));
        // The goods of a class and its sub-classes (the goods tab's ad block and banner link here).
        page("goods/appGoodsPromotion.do", c -> Mall.html("商城精选", Store.where("goods", g -> Mall.main(g) && Mall.under(g.optString("classId"), c.get("classId")))
                .stream().map(Mall::link).collect(Collectors.joining()) + "<p onclick=\"android.sort('" + Mall.esc(c.get("classId")) + "','')\">查看全部</p>"));
        page("everyoneIndiana/appIndex.do", c -> Mall.html("一元夺宝", Store.all("indianaStages").map(s -> "<p><a href=\"appBuy.do?stageId="
                + s.getString("stageId") + "\">" + Mall.esc(s.getString("goodsName")) + "</a> 已参与" + s.getString("joinCount") + "/"
                + s.getString("totalCount") + "</p>").collect(Collectors.joining()) + "<p><a href=\"appSelectRecords.do\">我的夺宝记录</a></p>"));
        page("everyoneIndiana/appBuy.do", StartHome::buyPage);
        page("everyoneIndiana/appOrder.do", StartHome::indianaOrder);
        page("everyoneIndiana/appSelectRecords.do", c -> {
            JSONObject user = webUser(c);
            return Mall.html("夺宝记录", user == null ? "<p>请先登录</p>" : Store.where("indianaOrders", o -> o.getString("userId").equals(user.getString("userId")))
                    .stream().sorted(Store.by("-orderId")).map(o -> "<p><a href=\"appThisStageDetails.do?orderId=" + o.getString("orderId") + "\">"
                            + Mall.esc(stage(o).getString("goodsName")) + " ×" + o.getString("count") + " ￥" + o.getString("money") + " "
                            + (o.getString("status").equals("1") ? "已支付" : "待支付") + "</a></p>").collect(Collectors.joining())
                    + "<p><a href=\"appIndex.do\">去夺宝</a></p>");
        });
        page("everyoneIndiana/appThisStageDetails.do", c -> {
            JSONObject order = Store.find("indianaOrders", "orderId", c.get("orderId"));
            return Mall.html("本期详情", order == null ? "<p>订单不存在</p>" : "<p>" + Mall.esc(stage(order).getString("goodsName")) + "</p><p>已参与"
                    + stage(order).getString("joinCount") + "/" + stage(order).getString("totalCount") + "</p><p>订单" + order.getString("orderId")
                    + " ×" + order.getString("count") + " ￥" + order.getString("money") + " " + (order.getString("status").equals("1") ? "已支付" : "待支付") + "</p>");
        });
        on("everyoneIndiana/appMobileShare.do", c -> {
            JSONObject stage = Store.all("indianaStages").max(Store.by("joinCount")).orElse(null);
            return Store.find("users", "userId", c.get("userId")) == null || stage == null ? fail() : ok().element("title", "一元夺宝")
                    .element("content", stage.getString("goodsName") + " 1元即可参与").element("image", stage.getString("imageUrl"))
                    .element("url", "everyoneIndiana/appIndex.do?shareUserId=" + c.get("userId"));
        });
        on("activitySing/checkIsSingUP.do", c -> {
            JSONObject user = Store.find("users", "userId", c.get("userId")), singer = Store.find("singers", "userId", c.get("userId"));
            return singer == null ? fail().element("headIco", user == null ? "" : user.getString("headIcon")) : ok().element("sUserInfo",
                    Store.pick(singer, "trueName", "singerNum", "singerSlogan").element("mobile", user.getString("phone")).element("headIco", user.getString("headIcon")));
        });
        // implementType 0 signs a user up once, 1 changes the user's entry.
        on("activitySing/addSingUpInfoForApp.do", c -> {
            JSONObject singer = Store.find("singers", "userId", c.get("userId"));
            if (Store.find("users", "userId", c.get("userId")) == null || (singer == null) != "0".equals(c.get("implementType"))
                    || !c.get("implementType").matches("[01]") || c.get("trueName").isBlank() || c.get("singerSlogan").isBlank()) {
                return fail();
            }
            if (singer == null) {
                singer = new JSONObject().element("userId", c.get("userId")).element("singerNum", String.format("%03d", Store.list("singers").size() + 1));
                Store.list("singers").add(singer);
                singer = Store.find("singers", "userId", c.get("userId"));
            }
            singer.element("trueName", c.get("trueName").trim()).element("singerSlogan", c.get("singerSlogan").trim());
            return ok();
        });
    }

    /** Shops whose name, type or address holds keyWords, of class lsesId if it is a known class; nearest first when lat is sent. */
    static JSONObject searchShops(Call c) {
        String words = c.get("keyWords").trim(), lsesId = c.get("lsesId");
        boolean anyClass = Store.find("lsesClasses", "lfesId", lsesId) == null;
        List<JSONObject> rows = words.isEmpty() ? List.of() : Store.page(Store.all("shops")
                .filter(s -> (anyClass || s.optString("lsesId").equals(lsesId) || s.optString("parentId").equals(lsesId))
                        && (s.optString("name") + s.optString("shopType") + s.optString("address") + s.optString("detailAddarss")).contains(words))
                .map(s -> row(s, c.get("lat"), c.get("lng"))).sorted(Store.by(c.get("lat").isEmpty() ? "-saleCount" : "location"))
                .collect(Collectors.toList()), c.get("page"), "", PAGE_SIZE);
        return (rows.isEmpty() ? fail() : ok()).element("lsesShops", rows);
    }

    /** A deal of the fresh page, which opens the app's deal details (activityDetails). */
    static String freshDeal(JSONObject deal) {
        JSONObject shop = Store.find("shops", "id", deal.getString("shopId"));
        return "<p onclick=\"android.activityDetails('" + String.join("','", shop.getString("id"), Mall.esc(shop.getString("detailAddarss")),
                Mall.esc(Store.copy(deal, "shopId").toString()), Mall.esc(shop.getString("name")), shop.getString("servicePhone"),
                shop.getString("locationLat"), shop.getString("locationLng")) + "')\">" + Mall.esc(deal.getString("activityContent"))
                + " ￥" + deal.getString("activityPrice") + "</p>";
    }

    /** The web pages' user: the userId sent, else the one the app logged in last, or null. */
    static JSONObject webUser(Call c) {
        return Store.find("users", "userId", c.get("userId").isEmpty() ? Account.webUser : c.get("userId"));
    }

    /** Daily sign-in: act=sign signs today once (SIGN_POINTS more integral); without a user the page offers the app's log-in. */
    static Raw signPage(Call c) {
        JSONObject user = webUser(c);
        if (user == null) {
            return Mall.html("每日签到", "<p>登录后签到领积分</p><button onclick=\"android.noUserId(true)\">去登录</button>");
        }
        String id = user.getString("userId"), today = LocalDate.now().toString();
        boolean signed = Store.all("signIns").anyMatch(s -> s.getString("userId").equals(id) && s.getString("date").equals(today));
        if (!signed && c.get("act").equals("sign")) {
            Store.list("signIns").add(new JSONObject().element("userId", id).element("date", today));
            user.element("integral", String.valueOf(parseInt(user.getString("integral")) + SIGN_POINTS));
            signed = true;
        }
        return Mall.html("每日签到", "<p>" + Mall.esc(user.getString("nickName")) + " 积分 " + user.getString("integral") + "</p><p>已签到 "
                + Store.where("signIns", s -> s.getString("userId").equals(id)).size() + " 天</p>"
                + (signed ? "<p>今日已签到</p>" : "<p><a href=\"toSign.do?act=sign\">签到领" + SIGN_POINTS + "积分</a></p>"));
    }

    static JSONObject stage(JSONObject order) {
        return Store.find("indianaStages", "stageId", order.getString("stageId"));
    }

    /** A stage's buy form: count, receiver (the default one, or chosen in the app, which calls setAddress) and pay way. */
    static Raw buyPage(Call c) {
        JSONObject user = webUser(c), stage = Store.find("indianaStages", "stageId", c.get("stageId"));
        if (user == null || stage == null) {
            return Mall.html("一元夺宝", user == null ? "<p>请先登录</p>" : "<p>本期不存在</p>");
        }
        JSONObject receiver = Store.all("receivers").filter(r -> r.getString("userId").equals(user.getString("userId")) && r.getString("isDefault").equals("1"))
                .findFirst().orElse(new JSONObject().element("receiverId", "").element("receiver", "选择收货地址").element("mobilPhone", "").element("detailAddress", ""));
        return Mall.html("一元夺宝", "<p>" + Mall.esc(stage.getString("goodsName")) + " 每人次￥" + stage.getString("price") + " 剩余"
                + (parseInt(stage.getString("totalCount")) - parseInt(stage.getString("joinCount"))) + "</p>"
                + "<form action=\"appOrder.do\"><input type=\"hidden\" name=\"stageId\" value=\"" + stage.getString("stageId") + "\">"
                + "<input type=\"hidden\" name=\"receiverId\" id=\"rid\" value=\"" + receiver.getString("receiverId") + "\">"
                + "<p>数量 <input name=\"count\" type=\"number\" value=\"1\" min=\"1\"></p><p id=\"addr\" onclick=\"android.goSelectAddress()\">"
                + Mall.esc(receiver.getString("receiver") + " " + receiver.getString("mobilPhone") + " " + receiver.getString("detailAddress")) + "</p>"
                + "<button name=\"payType\" value=\"1\">支付宝支付</button> <button name=\"payType\" value=\"4\">微信支付</button></form>"
                + "<script>function setAddress(id, name, phone, detail) {document.getElementById('rid').value = id;"
                + " document.getElementById('addr').textContent = name + ' ' + phone + ' ' + detail;}</script>");
    }

    /** Stores an unpaid one-yuan order (count x price) and hands it to the app's goPay; the stand-in never marks it paid. */
    static Raw indianaOrder(Call c) {
        JSONObject user = webUser(c), stage = Store.find("indianaStages", "stageId", c.get("stageId")), receiver = Store.find("receivers", "receiverId", c.get("receiverId"));
        int count = parseInt(c.get("count"));
        if (user == null || stage == null || receiver == null || !receiver.getString("userId").equals(user.getString("userId")) || count < 1
                || count > parseInt(stage.getString("totalCount")) - parseInt(stage.getString("joinCount")) || !c.get("payType").matches("[14]")) {
            return Mall.html("一元夺宝", "<p>下单失败，请检查数量和收货地址</p><p><a href=\"appIndex.do\">返回</a></p>");
        }
        String orderId = Store.newId(), money = Messages.money(count * Store.num(stage, "price"));
        Store.list("indianaOrders").add(new JSONObject().element("orderId", orderId).element("userId", user.getString("userId"))
                .element("stageId", stage.getString("stageId")).element("count", String.valueOf(count)).element("money", money)
                .element("receiverId", receiver.getString("receiverId")).element("payType", c.get("payType")).element("status", "0")
                .element("createTime", Store.now()));
        return Mall.html("一元夺宝", "<p>订单" + orderId + " 待支付 ￥" + money + "</p><script>android.goPay('" + money + "','" + c.get("payType")
                + "','" + orderId + "')</script>");
    }

    /**
     * The shops of class lsesId (or of its child classes) in areaCode (a city code takes its districts) and streetCode,
     * each with its distance in metres from lat/lng as "location", sorted by attrValue, one page of PAGE_SIZE.
     */
    static List<JSONObject> shops(Call c) {
        String area = c.get("areaCode").replaceAll("(00)+$", "");
        int page = Math.max(1, parseInt(c.get("page")));
        return Store.where("shops", s -> (s.optString("lsesId").equals(c.get("lsesId")) || s.optString("parentId").equals(c.get("lsesId")))
                        && s.optString("areaCode").startsWith(area)
                        && (c.get("streetCode").isEmpty() || s.optString("streetCode").equals(c.get("streetCode"))))
                .stream().map(s -> row(s, c.get("lat"), c.get("lng")))
                .sorted(Store.by(SORTS.getOrDefault(c.get("attrValue"), "id")))
                .skip((page - 1L) * PAGE_SIZE).limit(PAGE_SIZE).collect(Collectors.toList());
    }

    /** The shop and deal columns the app reads from a shop row; an unset one reads null. */
    static final String[] COLUMNS = {"id", "name", "lsesId", "parentId", "shopType", "address", "detailAddarss", "locationLat", "locationLng",
            "shopImages", "avgPrice", "commentScore", "saleCount", "shopPhone", "shopMobile", "servicePhone", "deliveryStartTime", "deliveryEndTime",
            "deliveryTime", "limitFee", "deliveryFee", "shopStatus", "shopLayout", "couponPay", "totalPoint", "holdPoint", "remark",
            "operatingLicensesUrl", "activityId"};
    static final String[] ACTIVITY_COLUMNS = {"activityId", "activityType", "activityContent", "activityPrice", "price", "activityImages", "icon",
            "saleCount", "activityBeginDate", "activityEndDate", "activityDesc", "activityRule", "mealDetails", "activityPriceRemark", "priceRemark"};

    /** A shop as the lists show it: every column, without menu/rooms/services/offer, with "location" and "isMoreThanRange" for lat/lng. */
    static JSONObject row(JSONObject shop, String lat, String lng) {
        JSONObject row = Store.fill(Store.copy(shop, "menu", "rooms", "services", "preferential"), COLUMNS);
        Store.rows(row.getJSONArray("activity")).forEach(a -> Store.fill(a, ACTIVITY_COLUMNS));
        try {
            long metres = Math.round(distance(Double.parseDouble(lat), Double.parseDouble(lng),
                    Store.num(shop, "locationLat"), Store.num(shop, "locationLng")));
            return row.element("location", String.valueOf(metres))
                    .element("isMoreThanRange", metres > Store.num(shop, "deliveryRange") ? "true" : "false");
        } catch (NumberFormatException e) {
            return row.element("location", "").element("isMoreThanRange", "false");
        }
    }

    /** Great-circle distance in metres. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    static int parseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Gives the user the system coupon once: its dates and use text, or success "false" if held already or unknown. */
    static JSONObject systemCoupon(Call c) {
        JSONObject user = Store.find("users", "userId", c.get("userId"));
        JSONObject coupon = Store.find("coupons", "couponId", c.get("couponId"));
        if (user == null || coupon == null || user.getJSONArray("coupons").contains(c.get("couponId"))) {
            return fail();
        }
        user.getJSONArray("coupons").add(c.get("couponId"));
        return ok().element("startTime", coupon.getString("startTime")).element("expireTime", coupon.getString("expireTime"))
                .element("useDes", coupon.getString("useDes"));
    }
}
