// Stands in for the shop's server: mall orders (list, details, cancel, confirm receipt, delete, tracking, buy again), after-sale, reviews, life-service orders, points and coupons.
package stubserver;

import static stubserver.StartHome.parseInt;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.on;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import net.sf.json.JSONArray;
import net.sf.json.JSONNull;
import net.sf.json.JSONObject;

import stubserver.StubServer.Call;

/**
 * A mall order row holds the keys the app reads plus userId, status (a code of STATUS), payWay (5 cash on delivery,
 * 6 online), deliveryWay, the coupons spent and logistics {coName, number, track [{context, time}], newest first}.
 * A user holds coupons (couponIds), those spent also in usedCoupons; a coupon past its expireTime is expired.
 */
final class Orders {
    /** Mall order status code -> the text the app shows. */
    static final Map<String, String> STATUS = Map.of("0", "已取消", "1", "待付款", "2", "待收货", "3", "待评价", "4", "待退货", "5", "完成");
    /** After-sale serverType -> its name. */
    static final String[] SERVICES = {"退货", "换货", "维修"};
    /** Life-service list tab (orderType) -> the order statuses it shows: 0 待付款, 2 进行中, 3 已完成; "all" shows all. */
    static final Map<String, Set<String>> LSES_TABS = Map.of("0", Set.of("待付款"), "2", Set.of("已支付", "进行中", "配送中", "退款中"),
            "3", Set.of("已完成", "已评价"));
    static final Set<String> LSES_ENDED = Set.of("已取消", "已完成", "已评价");
    static final Comparator<JSONObject> NEWEST = Comparator.comparing((JSONObject o) -> o.optString("createTime")).reversed();

    static void routes() {
        // With orderId: that order (details); else the user's orders of orderType (a status code, or "all"), a page of 10.
        on("order/getUserOrders.do", c -> orders(Store.where("orders", o -> Mall.mine(o, c)
                && (c.get("orderId").isEmpty() || o.getString("orderId").equals(c.get("orderId")))
                && (c.get("orderType").isEmpty() || "all".equals(c.get("orderType")) || o.getString("status").equals(c.get("orderType")))), c.get("page")));
        // An unpaid order is cancelled: its stock comes back and its coupons return to the user.
        on("order/cancelOrderForApp.do", c -> {
            JSONObject o = order(c);
            if (o == null || !"1".equals(o.getString("status"))) {
                return fail();
            }
            o.element("status", "0");
            Store.rows(o.getJSONArray("goodsInfoList")).forEach(l -> {
                JSONObject g = Mall.goods(l.getString("goodsId"));
                g.element("stock", String.valueOf(parseInt(g.getString("stock")) + parseInt(l.getString("goodsCount"))));
            });
            JSONArray spent = o.optJSONArray("coupons");
            for (int i = 0; spent != null && i < spent.size(); i++) {
                spend(Store.find("users", "userId", c.get("userId")), spent.getString(i), false);
            }
            return ok();
        });
        // payPassword = md5hex(md5hex(pay password)), as the user's is stored.
        on("user/checkPayPassword.do", c -> {
            JSONObject user = Store.find("users", "userId", c.get("userId"));
            return user != null && !user.optString("payPassword").isEmpty() && user.getString("payPassword").equals(c.get("payPassword")) ? ok() : fail();
        });
        on("order/orderStateProcessingForApp.do", Orders::confirm);
        on("order/deleteOrderByOrderId.do", c -> {
            JSONObject o = order(c);
            return o != null && Set.of("0", "5").contains(o.getString("status"))
                    && Store.remove("orders", x -> x.optString("orderId").equals(o.getString("orderId"))) ? ok() : fail();
        });
        on("order/getLogisticsForApp.do", Orders::logistics);
        on("userCar/buyOnceAgain.do", c -> {
            JSONObject o = order(c);
            boolean added = false;
            for (int i = 0; o != null && i < o.getJSONArray("goodsInfoList").size(); i++) {
                JSONObject line = o.getJSONArray("goodsInfoList").getJSONObject(i);
                added |= Mall.addToCart(c.get("userId"), line.getString("goodsId"), parseInt(line.getString("goodsCount")));
            }
            return added ? ok() : fail();
        });
        // After-sale: the received orders (待评价, 完成).
        on("order/getOrderBySuccess.do", c -> orders(Store.where("orders", o -> Mall.mine(o, c) && received(o)), c.get("page")));
        on("refund/toRetruenForApp.do", c -> {
            JSONObject o = order(c), line = o != null && received(o) ? line(o, c.get("goodsId")) : null;
            int left = line == null ? 0 : left(o, line);
            return left < 1 ? fail() : ok().element("goodsImage", line.getString("goodsImage")).element("goodsTitle", line.getString("goodsTitle"))
                    .element("goodsPrice", line.getString("goodsPrice")).element("goodsCount", String.valueOf(left));
        });
        on("refund/addRefundForApp.do", Orders::refund);
        // Orders with after-sale requests: only those goods, the status being the latest request's.
        on("order/getAfterSaleGoodsByUser.do", c -> {
            List<JSONObject> mine = Store.where("orders", o -> Mall.mine(o, c) && !refunds(o.getString("orderId")).isEmpty());
            mine.sort(NEWEST);
            List<JSONObject> rows = Store.page(mine, c.get("page"), "", 10);
            return rows.isEmpty() ? fail() : ok().element("userOrder", rows.stream().map(o -> {
                List<JSONObject> asked = refunds(o.getString("orderId"));
                return row(o).element("orderStatus", asked.get(asked.size() - 1).getString("status")).element("goodsInfoList",
                        Store.rows(o.getJSONArray("goodsInfoList")).filter(l -> asked.stream().anyMatch(r -> r.getString("goodsId").equals(l.getString("goodsId"))))
                                .collect(Collectors.toList()));
            }).collect(Collectors.toList()));
        });
        // status 5: goods of 待评价 orders not yet reviewed; 6: goods reviewed.
        on("goodsComment/getNotCommentGoods.do", c -> {
            boolean done = "6".equals(c.get("status"));
            List<JSONObject> rows = new ArrayList<>();
            List<JSONObject> mine = Store.where("orders", o -> Mall.mine(o, c) && (done || "3".equals(o.getString("status"))));
            mine.sort(NEWEST);
            for (JSONObject o : mine) {
                Store.rows(o.getJSONArray("goodsInfoList")).filter(l -> (comment(o.getString("orderId"), l.getString("goodsId")) != null) == done)
                        .forEach(l -> rows.add(new JSONObject().element("orderId", o.getString("orderId")).element("goodsId", l.getString("goodsId"))
                                .element("goodsTitle", l.getString("goodsTitle")).element("price", l.getString("goodsPrice")).element("imgUrl", l.getString("goodsImage"))));
            }
            return rows.isEmpty() ? fail() : ok().element("mallGoodsList", rows);
        });
        on("goodsComment/uploadCommentImg.do", c -> {
            try {
                return Base64.getMimeDecoder().decode(c.get("images")).length == 0 ? fail()
                        : ok().element("imgUrl", "upload/comment/" + Store.newId() + ".jpg");
            } catch (IllegalArgumentException e) {
                return fail();
            }
        });
        on("goodsComment/addGoodsCommentForApp.do", c -> addComment(c, false));
        on("lsesComment/addLsesGoodsCommentForApp.do", c -> addComment(c, true));
        on("goodsComment/getCommentContent.do", c -> showComment(c, comment(c.get("orderId"), c.get("goodsId"))));
        on("lsesComment/getMyLsesCommentContent.do", c -> showComment(c, comment(c.get("orderId"), "")));
        on("lsesOrder/getMyOrderInfo.do", Orders::lsesOrders);
        on("lsesOrder/delete.do", c -> Store.remove("lsesOrders", o -> o.optString("orderId").equals(c.get("orderId"))
                && LSES_ENDED.contains(o.optString("orderStatus"))) ? ok() : fail());
        on("lsesOrder/getOrderDetailsInfo.do", c -> {
            JSONObject o = Store.find("lsesOrders", "orderId", c.get("lOrderId"));
            if (o == null || !Mall.mine(o, c)) {
                return fail();
            }
            JSONArray goods = o.optJSONArray("goodsInfo") == null ? new JSONArray() : o.getJSONArray("goodsInfo");
            return ok().element("shopsInfo", new JSONArray().element(lsesRow(o).element("receiver", o.optString("receiver")).element("address", o.optString("address"))
                            .element("mobilPhone", o.optString("mobilPhone")).element("remarkContent", o.optString("remarkContent"))
                            .element("cusRemark", o.optString("cusRemark")).element("lboxFee", o.optString("lboxFee", "0")).element("deliveryTime", o.optString("deliveryTime"))))
                    .element("goodsInfo", Store.rows(goods).map(g -> Store.pick(g, "goodsId", "goodsTitle", "goodsPrice", "goodsCount", "startTime", "endTime",
                            "deliveryMode", "deliveryTime", "remark", "deliveryFee")).collect(Collectors.toList()));
        });
        // Points: the user's level and points and a page of 10 records, newest first; "false" when the page is empty.
        on("integral/getUserIntegral.do", c -> {
            JSONObject user = Store.find("users", "userId", c.get("userId"));
            if (user == null) {
                return fail();
            }
            List<JSONObject> rows = Store.page(Store.where("integralRecords", r -> Mall.mine(r, c)).stream().sorted(Store.by("-integralTime"))
                    .collect(Collectors.toList()), c.get("defaultPage"), "", 10);
            int points = parseInt(user.getString("integral"));
            return (rows.isEmpty() ? fail() : ok()).element("level", points >= 2000 ? "金牌会员" : points >= 500 ? "银牌会员" : "普通会员")
                    .element("integral", user.getString("integral")).element("nickName", user.getString("nickName")).element("headIcon", user.getString("headIcon"))
                    .element("integralList", rows.stream().map(r -> Store.copy(r, "userId")).collect(Collectors.toList()));
        });
        on("coupon/getUserCouponInfo.do", Orders::userCoupons);
        // The coupons that fit goodsId (";"-joined goods, or a shop) and limitPrice: thisCount of them, otherCount of the
        // other usable ones; userCouponList = a page of the fitting (status 1) or the other (else) ones.
        on("coupon/getUserCouponForPrice.do", c -> {
            JSONObject user = Store.find("users", "userId", c.get("userId"));
            if (user == null) {
                return fail();
            }
            double total = Mall.money(c.get("limitPrice"), 0);
            List<JSONObject> usable = Store.where("coupons", k -> "1".equals(state(user, k)));
            Predicate<JSONObject> fit = k -> fits(k, c.get("goodsId"), total);
            List<JSONObject> shown = usable.stream().filter("1".equals(c.get("status")) ? fit : fit.negate()).collect(Collectors.toList());
            return ok().element("thisCount", String.valueOf(usable.stream().filter(fit).count()))
                    .element("otherCount", String.valueOf(usable.stream().filter(fit.negate()).count()))
                    .element("userCouponList", Store.page(shown, c.get("defaultPage"), c.get("defaultRecord"), 5).stream().map(k -> coupon(k, "1")).collect(Collectors.toList()));
        });
        on("coupon/getCouponDetail.do", c -> {
            JSONObject k = Store.find("coupons", "couponId", c.get("recordId"));
            return k == null ? fail() : ok().element("couponInfo", coupon(k, "1").element("areaLimit", k.optString("areaLimit", "全国"))
                    .element("couponClassOpe", k.has("couponClass") ? Store.find("goodsClasses", "id", k.getString("couponClass")).getString("className")
                            : k.has("shopId") ? Store.find("shops", "id", k.getString("shopId")).getString("name") : "全部商品"));
        });
    }

    /** The caller's order orderId, or null. */
    static JSONObject order(Call c) {
        JSONObject o = Store.find("orders", "orderId", c.get("orderId"));
        return o != null && Mall.mine(o, c) ? o : null;
    }

    static boolean received(JSONObject o) {
        return Set.of("3", "5").contains(o.getString("status"));
    }

    static JSONObject line(JSONObject o, String goodsId) {
        return Store.rows(o.getJSONArray("goodsInfoList")).filter(l -> l.getString("goodsId").equals(goodsId)).findFirst().orElse(null);
    }

    /** The order as the lists read it: status and pay way as text, count = goods in it. */
    static JSONObject row(JSONObject o) {
        return Store.copy(o, "userId", "status", "deliveryWay", "coupons", "logistics").element("orderStatus", STATUS.get(o.getString("status")))
                .element("payWay", "5".equals(o.getString("payWay")) ? "货到付款" : "在线支付")
                .element("count", String.valueOf(Store.rows(o.getJSONArray("goodsInfoList")).mapToInt(l -> parseInt(l.getString("goodsCount"))).sum()));
    }

    /** A page of 10 of the orders, newest first; "false" when empty. */
    static JSONObject orders(List<JSONObject> orders, String page) {
        orders.sort(NEWEST);
        List<JSONObject> rows = Store.page(orders, page, "", 10);
        return rows.isEmpty() ? fail() : ok().element("userOrder", rows.stream().map(Orders::row).collect(Collectors.toList()));
    }

    /** Receipt confirmed: 待收货 (or unpaid cash on delivery) -> 待评价; the user gets a point per yuan paid. */
    static JSONObject confirm(Call c) {
        JSONObject o = order(c);
        if (o == null || !("2".equals(o.getString("status")) || "1".equals(o.getString("status")) && "5".equals(o.getString("payWay")))) {
            return fail();
        }
        o.element("status", "3");
        if (o.optJSONObject("logistics") != null && !o.getJSONObject("logistics").isNullObject()) {
            o.getJSONObject("logistics").getJSONArray("track").add(0, new JSONObject().element("context", "您已确认收货，感谢您的购买").element("time", Store.now()));
        }
        JSONObject user = Store.find("users", "userId", c.get("userId"));
        int points = (int) Store.num(o, "totalMoney");
        user.element("integral", String.valueOf(parseInt(user.getString("integral")) + points));
        Store.list("integralRecords").add(0, new JSONObject().element("userId", c.get("userId")).element("remark", "购物赠送")
                .element("orderId", o.getString("orderId")).element("integralTime", System.currentTimeMillis()).element("integral", String.valueOf(points)));
        return ok();
    }

    /** The track of the goods' after-sale request if it has one, else of the order's parcel; "false" when there is none. */
    static JSONObject logistics(Call c) {
        JSONObject o = order(c);
        if (o == null) {
            return fail();
        }
        List<JSONObject> asked = Store.where("refunds", r -> r.getString("orderId").equals(o.getString("orderId")) && r.getString("goodsId").equals(c.get("goodsId")));
        JSONObject log = asked.isEmpty() ? o.optJSONObject("logistics") : asked.get(asked.size() - 1);
        if (log == null || log.isNullObject() || log.optJSONArray("track") == null || log.getJSONArray("track").isEmpty()) {
            return fail();
        }
        return ok().element("logisticsCoName", log.optString("coName", "与果售后")).element("logisticsNumber", log.optString("number", log.optString("refundId")))
                .element("ligisticsList", log.getJSONArray("track"));
    }

    static List<JSONObject> refunds(String orderId) {
        return Store.where("refunds", r -> r.getString("orderId").equals(orderId));
    }

    /** How many of the line's goods no after-sale request holds yet. */
    static int left(JSONObject o, JSONObject line) {
        return parseInt(line.getString("goodsCount")) - refunds(o.getString("orderId")).stream()
                .filter(r -> r.getString("goodsId").equals(line.getString("goodsId"))).mapToInt(r -> parseInt(r.getString("count"))).sum();
    }

    /**
     * An after-sale request (serverType 0 return, 1 exchange, 2 repair; 1 and 2 need contact, contactPhone, detailAddress)
     * for count of a received order's goods; a return puts the order in 待退货.
     */
    static JSONObject refund(Call c) {
        JSONObject o = order(c), line = o != null && received(o) ? line(o, c.get("goodsId")) : null;
        int type = parseInt(c.get("serverType")), count = parseInt(c.get("count"));
        if (line == null || count < 1 || count > left(o, line) || !c.get("serverType").matches("[012]")
                || type > 0 && (c.get("contact").isEmpty() || c.get("contactPhone").isEmpty() || c.get("detailAddress").isEmpty())) {
            return fail();
        }
        JSONObject r = new JSONObject().element("refundId", Store.newId()).element("status", SERVICES[type] + "待审核");
        for (String key : new String[] {"userId", "orderId", "goodsId", "serverType", "problemContent", "count", "jcbg", "returnType", "contact",
                "contactPhone", "chooseAddress", "detailAddress"}) {
            r.element(key, c.get(key));
        }
        r.element("images", Arrays.stream(new String[] {"image1", "image2", "image3"}).filter(k -> !c.get(k).isEmpty()).count())
                .element("createTime", Store.now())
                .element("track", new JSONArray().element(new JSONObject().element("context", "您的" + SERVICES[type] + "申请已提交，等待审核").element("time", Store.now())));
        Store.list("refunds").add(r);
        if (type == 0) {
            o.element("status", "4");
        }
        return ok();
    }

    /** The review of the order's goods (goodsId) or, with goodsId "", of the life-service order. */
    static JSONObject comment(String orderId, String goodsId) {
        return Store.all("orderComments").filter(k -> k.optString("orderId").equals(orderId) && k.optString("goodsId").equals(goodsId)).findFirst().orElse(null);
    }

    /**
     * A review (content 10-500 characters, rate 2-10) of a 待评价/完成 order's goods, once; the order is 完成 once all its
     * goods are reviewed. Life: of a 已完成 life-service order, which becomes 已评价. "false" for anything else.
     */
    static JSONObject addComment(Call c, boolean life) {
        String text = c.get("content").trim(), goodsId = life ? "" : c.get("goodsId");
        int rate = parseInt(c.get("rate"));
        JSONObject o = life ? Store.find("lsesOrders", "orderId", c.get("orderId")) : order(c);
        if (text.length() < 10 || text.length() > 500 || rate < 2 || rate > 10 || o == null || !Mall.mine(o, c) || comment(c.get("orderId"), goodsId) != null
                || (life ? !"已完成".equals(o.optString("orderStatus")) : !received(o) || line(o, goodsId) == null)) {
            return fail();
        }
        Store.list("orderComments").add(new JSONObject().element("userId", c.get("userId")).element("orderId", c.get("orderId")).element("goodsId", goodsId)
                .element("shopsId", life ? o.optString("shopId") : "").element("kind", life ? "lses" : "goods").element("content", text)
                .element("rate", String.valueOf(rate)).element("imgUrls", c.get("imgUrls")).element("anonymousType", c.get("anonymousType")).element("createTime", Store.now()));
        if (life) {
            o.element("orderStatus", "已评价");
            return ok();
        }
        JSONObject g = Mall.goods(goodsId);
        int n = parseInt(g.optString("commentPeoCount"));
        g.element("commentRate", String.valueOf(Math.round((Store.num(g, "commentRate") * n + (rate >= 6 ? 100 : 0)) / (n + 1))))
                .element("commentPeoCount", String.valueOf(n + 1));
        if (Store.rows(o.getJSONArray("goodsInfoList")).allMatch(l -> comment(o.getString("orderId"), l.getString("goodsId")) != null)) {
            o.element("status", "5");
        }
        return ok();
    }

    static JSONObject showComment(Call c, JSONObject k) {
        JSONObject user = Store.find("users", "userId", c.get("userId"));
        if (k == null || user == null || !Mall.mine(k, c)) {
            return fail();
        }
        return ok().element("headIco", user.getString("headIcon")).element("nickName", "1".equals(k.optString("anonymousType")) ? "匿名用户" : user.getString("nickName"))
                .element("createTime", k.getString("createTime")).element("commentList", new JSONArray().element(new JSONObject()
                        .element("commentLevel", k.getString("rate")).element("comment", k.getString("content"))
                        .element("commentAttachUrl", k.optString("imgUrls").isEmpty() ? JSONNull.getInstance() : k.optString("imgUrls"))));
    }

    /** A life-service order as the lists read it, with its shop's name, first image and phone. */
    static JSONObject lsesRow(JSONObject o) {
        JSONObject shop = Store.find("shops", "id", o.optString("shopId"));
        return Store.pick(o, "orderId", "shopId", "totalMoney", "createTime", "orderStatus", "orderType", "validateCode", "validateStatus", "validateDate", "payWay")
                .element("shopsName", shop == null ? o.optString("shopsName") : shop.getString("name"))
                .element("imgUrl", shop == null ? o.optString("imgUrl") : shop.getString("shopImages").split(";")[0])
                .element("telPhone", shop == null ? o.optString("telPhone") : shop.optString("servicePhone")).element("ostatus", o.optInt("ostatus"))
                .element("groupReList", o.has("groupReList") ? o.get("groupReList") : JSONNull.getInstance());
    }

    /** A page (defaultPage, defaultRecord) of the user's life-service orders of the tab orderType, with each tab's count. */
    static JSONObject lsesOrders(Call c) {
        if (Store.find("users", "userId", c.get("userId")) == null) {
            return fail();
        }
        List<JSONObject> mine = Store.where("lsesOrders", o -> Mall.mine(o, c));
        mine.sort(NEWEST);
        Set<String> tab = LSES_TABS.get(c.get("orderType"));
        List<JSONObject> rows = Store.page(mine.stream().filter(o -> tab == null || tab.contains(o.optString("orderStatus"))).collect(Collectors.toList()),
                c.get("defaultPage"), c.get("defaultRecord"), 5);
        return ok().element("userOrder", rows.stream().map(Orders::lsesRow).collect(Collectors.toList())).element("allCount", mine.size())
                .element("obLigationCount", count(mine, "0")).element("receiptCount", count(mine, "2")).element("completeCount", count(mine, "3"));
    }

    static long count(List<JSONObject> orders, String tab) {
        return orders.stream().filter(o -> LSES_TABS.get(tab).contains(o.optString("orderStatus"))).count();
    }

    static JSONArray held(JSONObject user, String key) {
        if (!user.has(key)) {
            user.element(key, new JSONArray());
        }
        return user.getJSONArray(key);
    }

    /** The user's hold of the coupon: "1" usable, "0" expired, "2" used, "" none. */
    static String state(JSONObject user, JSONObject coupon) {
        String id = coupon.getString("couponId");
        return held(user, "usedCoupons").contains(id) ? "2" : !held(user, "coupons").contains(id) ? ""
                : LocalDate.parse(coupon.getString("expireTime")).isBefore(LocalDate.now()) ? "0" : "1";
    }

    /** Whether the coupon serves these ";"-joined goods (or shop) ids at this total: its limit, shop and goods class. */
    static boolean fits(JSONObject coupon, String ids, double total) {
        List<String> list = Arrays.asList(ids.split(";"));
        return Store.num(coupon, "limitMoney") <= total && (!coupon.has("shopId") || list.contains(coupon.getString("shopId")))
                && (!coupon.has("couponClass") || list.stream().map(Mall::goods).anyMatch(g -> g != null && Mall.under(g.optString("classId"), coupon.getString("couponClass"))));
    }

    static boolean usable(JSONObject user, String couponId, String ids, double total) {
        JSONObject coupon = Store.find("coupons", "couponId", couponId);
        return coupon != null && "1".equals(state(user, coupon)) && fits(coupon, ids, total);
    }

    /** Marks the held coupon used (or unused again). */
    static void spend(JSONObject user, String couponId, boolean used) {
        if (used) {
            held(user, "usedCoupons").add(couponId);
        } else {
            held(user, "usedCoupons").remove(couponId);
        }
    }

    static long millis(String day) {
        return LocalDate.parse(day).atStartOfDay(ZoneId.of("Asia/Shanghai")).toInstant().toEpochMilli();
    }

    /** A coupon as the lists and details read it; its record id is the couponId (a user holds a coupon once). */
    static JSONObject coupon(JSONObject k, String state) {
        String id = k.getString("couponId");
        return new JSONObject().element("recordId", id).element("couponId", id).element("getTime", millis(k.getString("startTime"))).element("getStatus", "1")
                .element("couponType", k.optString("couponType", "COUPON")).element("couponCode", k.optString("couponCode", id))
                .element("couponClass", k.optString("couponClass")).element("startTime", millis(k.getString("startTime")))
                .element("expireTime", millis(k.getString("expireTime"))).element("startTimeStr", k.getString("startTime"))
                .element("expireTimeStr", k.getString("expireTime")).element("couponPrice", k.getString("money")).element("couponStatus", state)
                .element("useDes", k.optString("useDes")).element("limitPrice", k.optString("limitMoney", "0")).element("provideId", k.optString("shopId"))
                .element("provideName", k.optString("provideName", k.getString("couponName"))).element("appOnly", k.optString("appOnly", "0"))
                .element("isRepeat", k.optString("isRepeat", "0"));
    }

    /**
     * The user's coupons. With shopId (the coupon chooser): status 1 = usable at that shop, else the other held ones;
     * canCount, cannotCount. Without: status 1 usable, 0 expired, 2 used; canCount, expireCount, usedCount. A page of 10
     * (defaultPage); "false" when it is empty.
     */
    static JSONObject userCoupons(Call c) {
        JSONObject user = Store.find("users", "userId", c.get("userId"));
        if (user == null) {
            return fail();
        }
        List<JSONObject> held = Store.where("coupons", k -> !state(user, k).isEmpty());
        boolean chooser = c.params.containsKey("shopId");
        Predicate<JSONObject> can = k -> "1".equals(state(user, k)) && (!chooser || fits(k, c.get("shopId"), Double.MAX_VALUE));
        List<JSONObject> shown = held.stream().filter(chooser ? ("1".equals(c.get("status")) ? can : can.negate())
                : k -> state(user, k).equals(c.get("status"))).collect(Collectors.toList());
        List<JSONObject> rows = Store.page(shown, c.get("defaultPage"), "", 10);
        JSONObject answer = (rows.isEmpty() ? fail() : ok()).element("couponList", rows.stream().map(k -> coupon(k, state(user, k))).collect(Collectors.toList()))
                .element("canCount", String.valueOf(held.stream().filter(can).count()));
        return chooser ? answer.element("cannotCount", String.valueOf(held.stream().filter(can.negate()).count()))
                : answer.element("expireCount", String.valueOf(held.stream().filter(k -> "0".equals(state(user, k))).count()))
                        .element("usedCount", String.valueOf(held.stream().filter(k -> "2".equals(state(user, k))).count()));
    }
}
