// Stands in for the shop's server: the calls of the app's start (splash) and of the home tab.
package stubserver;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.on;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.sf.json.JSONObject;

import stubserver.StubServer.Call;

/** Identity, shop lists, classes, ads, the home ad block, the new-user coupon and the scanned shop's offer. */
final class StartHome {
    static final int PAGE_SIZE = 10;
    /** attrValue -> the shop key it sorts by ('-' = high to low): 6 score, 13 distance, 18 sales, 2 average price. */
    static final Map<String, String> SORTS = Map.of("6", "-commentScore", "13", "location", "18", "-saleCount", "2", "avgPrice");

    static void routes() {
        // The push id: a known userId's own, else one kept per deviceInfo.
        on("instantMsg/androidGetUserIdentity.do", c -> ok().element("userId",
                Store.find("users", "userId", c.get("userId")) != null ? c.get("userId")
                        : Store.DEVICES.computeIfAbsent(c.get("deviceInfo"), d -> "guest" + Store.newId())));
        on("instantMsg/getUserIdentity.do", c -> ok().element("userId",
                Store.DEVICES.computeIfAbsent(c.get("deviceInfo"), d -> "guest" + Store.newId())));
        on("lifeServices/getShopsList.do", c -> ok()
                .element("childLsesClass", Store.where("lsesClasses", o -> o.optString("parentId").equals(c.get("lsesId"))))
                .element("lsesShops", shops(c)));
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

    /** A shop as the lists show it: without menu/rooms/offer, with "location" and "isMoreThanRange" for lat/lng. */
    static JSONObject row(JSONObject shop, String lat, String lng) {
        JSONObject row = Store.copy(shop, "menu", "rooms", "preferential");
        try {
            long metres = Math.round(distance(Double.parseDouble(lat), Double.parseDouble(lng),
                    Store.num(shop, "locationLat"), Store.num(shop, "locationLng")));
            return row.element("location", String.valueOf(metres))
                    .element("isMoreThanRange", metres > Store.num(shop, "deliveryRange") ? "1" : "0");
        } catch (NumberFormatException e) {
            return row.element("location", "").element("isMoreThanRange", "0");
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
