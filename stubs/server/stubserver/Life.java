// Stands in for the shop's server: the life-service calls (classes, areas, sorts, shop lists, merchants, comments, menus, offers, life orders, preferential pay, refunds, deliverers).
package stubserver;

import static stubserver.StartHome.PAGE_SIZE;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.on;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import stubserver.StubServer.Call;

/**
 * A shop holds its deals and offers in "activity" (activityType 0 group deal, 1 voucher, 2 满减, 3 first order, 12/13/14
 * preferential pay), a takeaway or milk shop its menu, a hotel its rooms and services. A life order is stored as Orders
 * reads it (orderStatus text, ostatus 0 or 8 refunding, payWay text, goodsInfo lines); orders stay unpaid.
 */
final class Life {
    static final Map<String, String> PAY_WAYS = Map.of("1", "支付宝", "4", "微信支付", "5", "货到付款");
    static final Map<String, String> MILK_MODES = Map.of("0", "每天送", "1", "周一到周五送");
    static final Map<String, String> MILK_TIMES = Map.of("0", "早上送", "1", "下午送");
    /** Order statuses that hold nothing: no room, and the user's first order is still to come. */
    static final Set<String> VOID = Set.of("已取消", "已退款");
    /** The activityTypes of preferential pay: offers, not wares. */
    static final Set<String> OFFER_TYPES = Set.of("12", "13", "14");
    /** What a shop must have to pass a screen of the filter tab, by the screen's attrValue. */
    static final Map<String, Predicate<JSONObject>> SCREENS = Map.of("couponPay", s -> "1".equals(s.optString("couponPay")),
            "openDate", s -> s.has("openDate"), "deal", s -> activities(s).anyMatch(a -> "0".equals(a.optString("activityType"))));
    /** Order ids handed out by getLsesPreOrderId.do and not used yet. */
    static final Set<String> PRE_ORDERS = new HashSet<>();

    static void routes() {
        on("lsesClass/getScreeningAndRanking.do", c -> classes(c.get("parentId")));
        on("lsesClass/getFristParentClass.do", c -> {
            JSONObject k = Store.find("lsesClasses", "lfesId", c.get("parentId"));
            while (k != null && !"0".equals(k.getString("parentId"))) {
                k = Store.find("lsesClasses", "lfesId", k.getString("parentId"));
            }
            return k == null ? fail() : ok().element("lsesClass", k);
        });
        // A district lists its city's districts, a city its own; the first row ("全部") stands for them all.
        on("lifeServices/getAreaList.do", c -> {
            JSONObject area = Store.find("areas", "code", c.get("adCode"));
            return area == null ? fail() : areas("0".equals(area.getString("parentid")) ? area : Store.find("areas", "id", area.getString("parentid")));
        });
        on("lifeServices/getParentAreaList.do", c -> {
            JSONObject area = Store.find("areas", "code", c.get("adCode"));
            return area == null ? fail() : areas(area);
        });
        // attrType 0: the sorts (attrValue is what getShopsList sorts by), 1: the screens (attrValue names a key of SCREENS);
        // lsesId "0" rows serve every class and are answered as the asked class's.
        on("lifeServices/getIntelligentSorting.do", c -> ok().element("resultList", Store.all("lsesSorts")
                .filter(s -> s.getString("attrType").equals(c.get("attrType")) && (s.getString("lsesId").equals("0") || s.getString("lsesId").equals(c.get("lsesId"))))
                .map(s -> Store.copy(s, "attrType").element("lsesId", c.get("lsesId"))).collect(Collectors.toList())));
        // The class's shops that pass the screen attrId, nearest first, a page of defaultRecord.
        on("lifeServices/getOrderByToMerchant.do", c -> {
            JSONObject screen = Store.find("lsesSorts", "attrId", c.get("attrId"));
            return screen == null || !SCREENS.containsKey(screen.getString("attrValue")) ? fail()
                    : answer("shopsList", Store.page(shops(c, SCREENS.get(screen.getString("attrValue")), Store.by("location"), Integer.MAX_VALUE),
                            c.get("defaultPage"), c.get("defaultRecord"), PAGE_SIZE));
        });
        on("advertise/getMobileAdByTypeTitle.do", c -> ok().element("mobileAd", Store.where("ads", a -> a.getString("adType").equals(c.get("adType"))
                && (c.get("adTitle").isEmpty() || a.getString("adTitle").equals(c.get("adTitle"))))));
        on("lifeServices/getShopsMapList.do", c -> answer("lsesShops", shops(c, s -> true, Store.by("location"), Integer.MAX_VALUE)));
        on("lifeServices/getCouponShops.do", c -> answer("lsesShops", shops(c, s -> "1".equals(s.optString("couponPay")) && offers(s).findAny().isPresent(),
                Store.by("location"), PAGE_SIZE)));
        on("lifeServices/getNewShops.do", c -> answer("lsesShops", shops(c, s -> s.has("openDate"),
                Comparator.comparing((JSONObject s) -> s.getString("openDate")).reversed(), PAGE_SIZE)));
        on("lifeServices/getRecomdShop.do", c -> answer("lsesShop", shops(c, s -> true, Store.by("-commentScore").thenComparing(Store.by("location")), PAGE_SIZE)));
        on("lifeServices/getShopById.do", c -> {
            JSONObject shop = Store.find("shops", "id", c.get("shopId"));
            return shop == null ? fail() : ok().element("lsesShop", StartHome.row(shop, c.get("lat"), c.get("lng")));
        });
        on("lifeServices/getHotelServices.do", c -> {
            JSONObject shop = Store.find("shops", "id", c.get("shopId"));
            return shop == null || !shop.has("services") ? fail() : ok().element("resultList", shop.getJSONArray("services"));
        });
        on("lsesComment/getAppLsesGoodsComment.do", c -> {
            List<JSONObject> all = comments(c.get("shopsId"), c.get("commentLevel"));
            List<JSONObject> rows = Store.page(all, c.get("defaultPage"), "", PAGE_SIZE);
            return answer("commentList", rows).element("totalPages", String.valueOf((all.size() + PAGE_SIZE - 1) / PAGE_SIZE));
        });
        on("lsesComment/getAppGoodsCommentLevel.do", c -> Store.find("shops", "id", c.get("shopsId")) == null ? fail()
                : ok().element("levelAll", String.valueOf(comments(c.get("shopsId"), "0").size()))
                        .element("levelNT", String.valueOf(comments(c.get("shopsId"), "1").size()))
                        .element("levelTp", String.valueOf(comments(c.get("shopsId"), "2").size())));
        on("lifeServices/isFristOrder.do", c -> Store.find("users", "userId", c.get("userId")) == null ? fail()
                : ok().element("newUser", firstOrder(c.get("userId")) ? "1" : "0"));
        on("lifeServices/getLsesMenuAndGoodsByShopId.do", c -> {
            JSONObject shop = Store.find("shops", "id", c.get("shopId"));
            return shop == null || !shop.has("menu") ? fail() : ok().element("menuGoodsList", shop.getJSONArray("menu"));
        });
        on("lsesOrder/getLsesPreOrderId.do", c -> {
            String id = orderId();
            PRE_ORDERS.add(id);
            return ok().element("orderId", id);
        });
        on("coupon/getCanCouponCountForApp.do", c -> {
            JSONObject user = Store.find("users", "userId", c.get("userId"));
            return user == null ? fail() : ok().element("canCount", String.valueOf(Store.all("coupons")
                    .filter(k -> "1".equals(Orders.state(user, k)) && Orders.fits(k, c.get("shopId"), Double.MAX_VALUE)).count()));
        });
        on("lifeServices/getActivitysMoney.do", Life::offerMoney);
        on("lifeServices/getMerchantInfo.do", c -> {
            JSONObject shop = Store.find("shops", "id", c.get("merchantNum"));
            if (shop == null || Store.find("users", "userId", c.get("userId")) == null) {
                return fail();
            }
            JSONObject r = Store.all("receivers").filter(x -> x.getString("userId").equals(c.get("userId")) && "1".equals(x.getString("isDefault")))
                    .findFirst().orElse(new JSONObject());
            return Store.fill(ok().element("deliveryStartTime", shop.opt("deliveryStartTime")).element("deliveryEndTime", shop.opt("deliveryEndTime"))
                    .element("payWayList", shop.opt("payWayList")).element("receiverName", r.opt("receiver")).element("receiverMobilPhone", r.opt("mobilPhone"))
                    .element("receiverAreaDetail", r.opt("detailAddress")).element("receiverId", r.opt("receiverId")),
                    "deliveryStartTime", "deliveryEndTime", "payWayList", "receiverName", "receiverMobilPhone", "receiverAreaDetail", "receiverId");
        });
        on("lifeServices/getIsMorThanRange.do", c -> {
            JSONObject shop = Store.find("shops", "id", c.get("shopId")), receiver = Store.find("receivers", "receiverId", c.get("receiverId"));
            return shop == null || receiver == null ? fail().element("err_msg", "请选择收货地址")
                    : inRange(shop, receiver) ? ok() : fail().element("err_msg", "收货地址超出商家配送范围");
        });
        on("lsesOrder/creatLsesShopsOrder.do", Life::createOrder);
        on("milk/createOrder.do", Life::milkOrder);
        on("couponpay/add.do", Life::couponPay);
        on("deliver/getDeliverInfo.do", c -> {
            JSONObject o = Store.find("lsesOrders", "orderId", c.get("orderId"));
            return o == null || !o.has("deliver") ? fail() : ok().element("dsDeliver", o.getJSONObject("deliver"));
        });
        on("lsesOrder/applyRefund.do", Life::refund);
        // The user's hotels (lsesId): the shops of the user's orders that are not void.
        on("lsesOrder/getSleepInShopsList.do", c -> {
            Set<String> ids = Store.all("lsesOrders").filter(o -> Mall.mine(o, c) && !VOID.contains(o.optString("orderStatus")))
                    .map(o -> o.optString("shopId")).collect(Collectors.toSet());
            return answer("lsesShops", shops(c, s -> ids.contains(s.getString("id")), Store.by("id"), PAGE_SIZE));
        });
    }

    static JSONObject answer(String key, List<JSONObject> rows) {
        return (rows.isEmpty() ? fail() : ok()).element(key, rows);
    }

    static boolean inClass(JSONObject shop, String lsesId) {
        return lsesId.isEmpty() || "0".equals(lsesId) || shop.optString("lsesId").equals(lsesId) || shop.optString("parentId").equals(lsesId);
    }

    /** One page (page) of size of the shops of class lsesId (any when "") that pass the test, as list rows for lat/lng, in order. */
    static List<JSONObject> shops(Call c, Predicate<JSONObject> test, Comparator<JSONObject> order, int size) {
        return Store.page(Store.all("shops").filter(s -> inClass(s, c.get("lsesId")) && test.test(s)).map(s -> StartHome.row(s, c.get("lat"), c.get("lng")))
                .sorted(order).collect(Collectors.toList()), c.get("page"), "", size);
    }

    /** The child classes of parentId after a "全部" row for the parent itself, each with its lfesIcon and shopCount; "false" for none. */
    static JSONObject classes(String parentId) {
        List<JSONObject> rows = Store.where("lsesClasses", k -> k.getString("parentId").equals(parentId));
        if (rows.isEmpty()) {
            return fail();
        }
        rows.add(0, new JSONObject().element("lfesId", parentId).element("lfesName", "全部").element("imageUrl", "").element("parentId", parentId));
        return ok().element("lsesClassList", rows.stream().map(k -> Store.copy(k).element("lfesIcon", k.getString("imageUrl"))
                .element("shopCount", Store.all("shops").filter(s -> inClass(s, k.getString("lfesId"))).count())).collect(Collectors.toList()));
    }

    /** The areas under parent after a "全部" row for the parent itself. */
    static JSONObject areas(JSONObject parent) {
        List<JSONObject> rows = Store.where("areas", a -> a.getString("parentid").equals(parent.getString("id")));
        rows.add(0, Store.copy(parent).element("name", "全部"));
        return ok().element("areaList", rows);
    }

    /** A shop's comments, newest first: commentLevel 1 those without images, 2 those with, else all. */
    static List<JSONObject> comments(String shopId, String level) {
        return Store.all("lsesComments").filter(k -> k.getString("shopId").equals(shopId)
                        && ("1".equals(level) ? "null".equals(k.optString("images")) : !"2".equals(level) || !"null".equals(k.optString("images"))))
                .sorted(Comparator.comparing((JSONObject k) -> k.getString("commentTime")).reversed()).map(k -> Store.copy(k, "shopId", "userId"))
                .collect(Collectors.toList());
    }

    static boolean firstOrder(String userId) {
        return Store.all("lsesOrders").noneMatch(o -> o.optString("userId").equals(userId) && !VOID.contains(o.optString("orderStatus")));
    }

    static Stream<JSONObject> activities(JSONObject shop) {
        return Store.rows(shop.getJSONArray("activity"));
    }

    /** The shop's preferential-pay offers (activityType 12, 13, 14). */
    static Stream<JSONObject> offers(JSONObject shop) {
        return activities(shop).filter(a -> OFFER_TYPES.contains(a.optString("activityType")));
    }

    /** What an order may name, as {goodsId, goodsTitle, goodsPrice, boxFee}: menu goods, deals and hotel rooms. */
    static Stream<JSONObject> wares(JSONObject shop) {
        Stream<JSONObject> menu = shop.has("menu") ? Store.rows(shop.getJSONArray("menu")).flatMap(m -> Store.rows(m.getJSONArray("lsesGoodsList")))
                .map(g -> ware(g.getString("lsesGoodsId"), g.getString("lsesGoodsName"), g.getString("lsesGoodsPrice")).element("boxFee", g.getString("isNeedBox")))
                : Stream.empty();
        Stream<JSONObject> rooms = shop.has("rooms") ? Store.rows(shop.getJSONArray("rooms")).map(r -> ware(r.getString("roomTypeCode"), r.getString("roomName"), r.getString("amount")))
                : Stream.empty();
        return Stream.of(menu, rooms, activities(shop).filter(a -> a.has("activityId") && !OFFER_TYPES.contains(a.optString("activityType")))
                .map(a -> ware(a.getString("activityId"), a.getString("activityContent"), a.getString("activityPrice")))).flatMap(s -> s);
    }

    static JSONObject ware(String id, String title, String price) {
        return new JSONObject().element("goodsId", id).element("goodsTitle", title).element("goodsPrice", price);
    }

    /** The lines [{goodsId, number}] priced from the shop's wares, as goodsInfo rows with boxFee; null if one names no ware or no count. */
    static List<JSONObject> lines(JSONObject shop, String orderInfo) {
        List<JSONObject> lines = new ArrayList<>();
        for (JSONObject item : Store.rows(JSONArray.fromObject(orderInfo)).collect(Collectors.toList())) {
            JSONObject ware = wares(shop).filter(w -> w.getString("goodsId").equals(item.optString("goodsId"))).findFirst().orElse(null);
            if (ware == null || item.optInt("number") < 1) {
                return null;
            }
            lines.add(ware.element("goodsCount", String.valueOf(item.optInt("number"))));
        }
        return lines.isEmpty() ? null : lines;
    }

    /** Sum over the lines of key x goodsCount. */
    static double sum(List<JSONObject> lines, String key) {
        return lines.stream().mapToDouble(l -> Store.num(l, key) * Store.num(l, "goodsCount")).sum();
    }

    /**
     * The one offer (the largest) an order of goods worth goods gets: 首单 (type 3, up to the goods) for a user with no
     * order yet and, for takeaway, 满减 (type 1 or 2 with both prices: spend price, save price - activityPrice); or null.
     */
    static JSONObject offer(JSONObject shop, String userId, double goods, boolean takeaway) {
        boolean first = firstOrder(userId);
        return activities(shop).map(a -> {
            String type = a.optString("activityType");
            double price = Store.num(a, "price"), paid = Store.num(a, "activityPrice");
            double money = "3".equals(type) && first ? Math.min(paid, goods)
                    : takeaway && Set.of("1", "2").contains(type) && paid > 0 && goods >= price ? price - paid : 0;
            return money <= 0 ? null : new JSONObject().element("activityContent", a.getString("activityContent")).element("activityType", type)
                    .element("money", Mall.money(money)).element("icon", a.has("icon") ? a.getString("icon") : "");
        }).filter(o -> o != null).max(Comparator.comparingDouble(o -> Store.num(o, "money"))).orElse(null);
    }

    /** The offer the goods (goodsList) get: activityList [it] or [], totalPirce its money, newPirce the goods less it. */
    static JSONObject offerMoney(Call c) {
        JSONObject shop = Store.find("shops", "id", c.get("shopId"));
        List<JSONObject> lines = shop == null || Store.find("users", "userId", c.get("userId")) == null ? null : lines(shop, c.get("goodsList"));
        if (lines == null) {
            return fail();
        }
        double goods = sum(lines, "goodsPrice");
        JSONObject offer = offer(shop, c.get("userId"), goods, "true".equals(c.get("isTakeOut")));
        double money = offer == null ? 0 : Store.num(offer, "money");
        return ok().element("activityList", offer == null ? new JSONArray() : new JSONArray().element(offer)).element("totalPirce", Mall.money(money))
                .element("newPirce", Mall.money(goods - money));
    }

    /** A takeaway receiver is in range: within deliveryRange metres when it has a location, else in the shop's district. */
    static boolean inRange(JSONObject shop, JSONObject receiver) {
        return receiver.has("locationLat") ? StartHome.distance(Store.num(receiver, "locationLat"), Store.num(receiver, "locationLng"),
                Store.num(shop, "locationLat"), Store.num(shop, "locationLng")) <= Store.num(shop, "deliveryRange")
                : receiver.getString("area").endsWith(shop.getString("areaCode"));
    }

    static String orderId() {
        return java.time.LocalDate.now().toString().replace("-", "") + Store.newId();
    }

    /**
     * Order orderInfo (orderType 1 takeaway, 2 deal, 6 hotel room-nights) at the stored prices, plus box and delivery fees
     * for takeaway, less the offer and the coupon recordId. Takeaway needs an open shop, the minimum (limitFee) and a
     * receiver in range.
     */
    static JSONObject createOrder(Call c) {
        JSONObject user = Store.find("users", "userId", c.get("userId")), shop = Store.find("shops", "id", c.get("shopId"));
        List<JSONObject> lines = shop == null ? null : lines(shop, c.get("orderInfo"));
        String type = c.get("orderType");
        boolean takeaway = "1".equals(type), hotel = "6".equals(type);
        JSONObject receiver = Store.find("receivers", "receiverId", c.get("recieverId"));
        if (user == null || lines == null || !Set.of("1", "2", "6").contains(type) || !PAY_WAYS.containsKey(c.get("payWay"))
                || takeaway && ("6".equals(shop.optString("shopStatus")) || sum(lines, "goodsPrice") < Store.num(shop, "limitFee")
                        || receiver == null || !inRange(shop, receiver))) {
            return fail();
        }
        double goods = sum(lines, "goodsPrice"), box = takeaway ? sum(lines, "boxFee") : 0, delivery = takeaway ? Store.num(shop, "deliveryFee") : 0;
        JSONObject offer = hotel ? null : offer(shop, c.get("userId"), goods, takeaway);
        lines.forEach(l -> {
            l.remove("boxFee");
            if (takeaway) {
                l.element("deliveryFee", shop.getString("deliveryFee"));
            } else if (hotel) {
                l.element("remark", c.get("orderNewInfo"));
            }
        });
        JSONObject order = place(c, user, shop, c.get("orderId"), type, lines, goods + box + delivery - (offer == null ? 0 : Store.num(offer, "money")),
                c.get("recieverId"), c.get("remarkCont"));
        return order == null ? fail() : ok().element("orderId", order.element("lboxFee", Mall.money(box)).element("deliveryTime", c.get("deliveryTime"))
                .element("pCount", c.get("pCount")).getString("orderId"));
    }

    /** Milk (orderType 3): goodsJson [{goodsId, goodsCount (all deliveries), property [{deliveryMode, deliveryTime, startTime, endTime}]}]. */
    static JSONObject milkOrder(Call c) {
        JSONObject user = Store.find("users", "userId", c.get("userId")), shop = Store.find("shops", "id", c.get("shopId"));
        List<JSONObject> lines = new ArrayList<>();
        for (JSONObject g : shop == null ? List.<JSONObject>of() : Store.rows(JSONArray.fromObject(c.get("goodsJson"))).collect(Collectors.toList())) {
            JSONObject ware = wares(shop).filter(w -> w.getString("goodsId").equals(g.optString("goodsId"))).findFirst().orElse(null);
            JSONObject p = g.getJSONArray("property").getJSONObject(0);
            if (ware == null || g.optInt("goodsCount") < 1 || !MILK_MODES.containsKey(p.optString("deliveryMode")) || !MILK_TIMES.containsKey(p.optString("deliveryTime"))) {
                return fail();
            }
            ware.remove("boxFee");
            lines.add(ware.element("goodsCount", String.valueOf(g.optInt("goodsCount"))).element("startTime", p.getString("startTime")).element("endTime", p.getString("endTime"))
                    .element("deliveryMode", MILK_MODES.get(p.getString("deliveryMode"))).element("deliveryTime", MILK_TIMES.get(p.getString("deliveryTime"))));
        }
        JSONObject order = user == null || lines.isEmpty() || !PAY_WAYS.containsKey(c.get("payWay")) || Store.find("receivers", "receiverId", c.get("receiverId")) == null ? null
                : place(c, user, shop, c.get("orderId"), "3", lines, sum(lines, "goodsPrice"), c.get("receiverId"), c.get("remark"));
        return order == null ? fail() : ok().element("orderId", order.getString("orderId"));
    }

    /**
     * Preferential pay: the payable amount for the shop's offer activityId, computed as the app's PayAmountWatcher does
     * (12 less retail - activityPrice once the discountable part reaches activityPrice, 13 the discountable part at
     * activityPrice / retail, 14 less retail - activityPrice per full activityPrice), must equal afterCouponPrice; the
     * order (orderType 5) is stored at it.
     */
    static JSONObject couponPay(Call c) {
        JSONObject user = Store.find("users", "userId", c.get("userId")), shop = Store.find("shops", "id", c.get("shopId"));
        JSONObject a = shop == null ? null : Stream.concat(activities(shop), Stream.ofNullable(shop.optJSONObject("preferential")))
                .filter(x -> c.get("activityId").equals(x.optString("activityId", x.optString("activityid")))).findFirst().orElse(null);
        double total = Mall.money(c.get("totalPrice"), 0), free = Mall.money(c.get("noCouponPrice"), -1);
        if (user == null || a == null || c.get("activityId").isEmpty() || total <= 0 || free < 0 || free > total) {
            return fail();
        }
        double retail = Store.num(a, a.has("price") ? "price" : "retailPrice"), act = Store.num(a, "activityPrice"), saved = retail - act, part = total - free;
        String type = a.optString("activityType");
        double due = "12".equals(type) ? (part >= act ? total - saved : total) : "13".equals(type) ? free + part * (act / retail)
                : "14".equals(type) && part / act >= 1 ? total - Math.floor(part / act) * saved : total;
        String payable = new DecimalFormat("#0.00").format(due);
        JSONObject order = !payable.equals(c.get("afterCouponPrice")) ? null : place(c, user, shop, orderId(), "5", List.of(ware(c.get("activityId"),
                a.optString("activityContent", "优惠买单"), payable).element("goodsCount", "1")), Double.parseDouble(payable), "", "");
        return order == null ? fail() : ok().element("orderId", order.getString("orderId"));
    }

    /**
     * Stores the user's unpaid order (in progress when paid on delivery) at amount less the coupon recordId, which it
     * spends; null if the order id was not handed out (or is used), the coupon does not fit or the receiver is not the user's.
     */
    static JSONObject place(Call c, JSONObject user, JSONObject shop, String orderId, String type, List<JSONObject> lines, double amount,
            String receiverId, String remark) {
        String record = "null".equals(c.get("recordId")) ? "" : c.get("recordId");
        JSONObject receiver = Store.find("receivers", "receiverId", receiverId);
        if (!"5".equals(type) && !PRE_ORDERS.contains(orderId) || !record.isEmpty() && !Orders.usable(user, record, shop.getString("id"), amount)
                || !receiverId.isEmpty() && (receiver == null || !receiver.getString("userId").equals(user.getString("userId")))) {
            return null;
        }
        PRE_ORDERS.remove(orderId);
        if (!record.isEmpty()) {
            Orders.spend(user, record, true);
            amount -= Store.num(Store.find("coupons", "couponId", record), "money");
        }
        JSONObject order = new JSONObject().element("orderId", orderId).element("userId", user.getString("userId")).element("shopId", shop.getString("id"))
                .element("orderType", type).element("orderStatus", "5".equals(c.get("payWay")) ? "进行中" : "待付款").element("ostatus", 0)
                .element("payWay", PAY_WAYS.getOrDefault(c.get("payWay"), "")).element("totalMoney", Mall.money(Math.max(0, amount)))
                .element("createTime", Store.now()).element("validateCode", "").element("validateStatus", "0").element("validateDate", "")
                .element("linkNumber", c.get("linkNumber")).element("recordId", record).element("remarkContent", remark).element("goodsInfo", lines);
        if (receiver != null) {
            order.element("receiverId", receiverId).element("receiver", receiver.getString("receiver")).element("mobilPhone", receiver.getString("mobilPhone"))
                    .element("address", receiver.getString("detailAddress"));
        }
        Store.list("lsesOrders").add(order);
        return Store.find("lsesOrders", "orderId", orderId);
    }

    /**
     * A refund of a paid or running order (not a hotel's) with its validateCode, a reason of the dictionary lsesRefundReason
     * and at most its total: the order becomes 退款中 (ostatus 8) and keeps the request.
     */
    static JSONObject refund(Call c) {
        JSONObject o = Store.find("lsesOrders", "orderId", c.get("lOrderId"));
        double money = Mall.money(c.get("refundMoney"), 0);
        if (o == null || !Mall.mine(o, c) || !Set.of("已支付", "进行中").contains(o.optString("orderStatus")) || "6".equals(o.optString("orderType"))
                || !o.optString("validateCode").equals(c.get("validateCode")) || money <= 0 || money > Store.num(o, "totalMoney")
                || Store.rows(Store.object("dictionaries").getJSONArray("lsesRefundReason")).noneMatch(r -> r.getString("name").equals(c.get("refundReason")))) {
            return fail();
        }
        o.element("orderStatus", "退款中").element("ostatus", 8).element("refund", new JSONObject().element("reason", c.get("refundReason"))
                .element("money", Mall.money(money)).element("applyTime", Store.now()));
        return ok();
    }
}
