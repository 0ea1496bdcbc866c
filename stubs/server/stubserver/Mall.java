// Stands in for the shop's server: goods classes, goods lists and search, the goods tab, the goods and store pages, collect, share, cart, checkout, payment records, collected goods and browse history.
package stubserver;

import static stubserver.StartHome.parseInt;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.on;
import static stubserver.StubServer.page;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import stubserver.StubServer.Call;
import stubserver.StubServer.Raw;

/**
 * Goods rows are variants: the rows of one product share spuId, the goodsId of its main row, which holds saleAttrs
 * (groups of values); attrValues is the variant's value in each group. A value's goodsAndValId is spuId + group number +
 * value number, 6 characters as the cart popup reads them. Lists show main rows only.
 */
final class Mall {
    /** type / rankingType -> sort key ('-' = high to low): 01 评价, 02 新品, 10 销量, 20 price up, 21 price down; else 综合. */
    static final Map<String, String> SORTS = Map.of("01", "-commentRate", "02", "-goodsId", "10", "-saleCount", "20", "appPrice", "21", "-appPrice");
    static final String HOST = "https://www.mall.example/yg/";

    static void routes() {
        on("goodsClass/getAllClass.do", c -> ok().element("goodsClass", classes("0")));
        // Sub-classes, each with its own children as goodsClassVoList ("null" when it has none).
        on("goodsClass/getSTChildrenClass.do", c -> ok().element("stClass", classes(c.get("id")).stream().map(k -> {
            List<JSONObject> children = classes(k.getString("id"));
            return k.element("goodsClassVoList", children.isEmpty() ? "null" : children);
        }).collect(Collectors.toList())));
        on("goods/getGoodsByClass.do", c -> goods(c, g -> under(g.optString("classId"), c.get("id")), c.get("type")));
        on("search/searchByContent.do", Mall::search);
        on("search/getHotWordsToApp.do", c -> ok().element("hotList",
                Store.all("hotWords").sorted(Store.by("-count")).map(w -> w.getString("word")).collect(Collectors.joining(";"))));
        on("goods/getRecommendGoods.do", c -> {
            List<JSONObject> rows = Store.page(recommended(), c.get("page"), c.get("record"), 10);
            return rows.isEmpty() ? fail() : ok().element("goodsList", rows.stream().map(Mall::row).collect(Collectors.toList()));
        });
        page("goods/appMallIndex.do", c -> html("与果商城", recommended().stream().map(Mall::link).collect(Collectors.joining())));
        page("goods/showGoodsDetails.do", Mall::detailsPage);
        page("goods/showGoodsMoreDetails.do", c -> {
            JSONObject g = goods(c.get("goodsId"));
            return g == null ? html("商品不存在", "<p>商品不存在或已下架</p>")
                    : html(g.getString("name"), image(g) + "<h3>图文详情</h3><p>" + esc(g.optString("description")) + "</p><p>"
                            + esc(property(g)) + "</p><p>市场价 ￥" + g.optString("marketPrice") + "</p>");
        });
        page("goodsComment/toAppGoodsComment.do", c -> {
            JSONObject g = goods(c.get("goodsId"));
            String rows = g == null ? "" : Store.all("orderComments").filter(k -> "goods".equals(k.optString("kind"))
                    && goods(k.optString("goodsId")) != null && spu(goods(k.optString("goodsId"))).equals(spu(g))).map(k -> {
                        JSONObject u = Store.find("users", "userId", k.optString("userId"));
                        return "<p>" + esc("1".equals(k.optString("anonymousType")) || u == null ? "匿名用户" : u.getString("nickName"))
                                + " " + "★".repeat(parseInt(k.optString("rate")) / 2) + "<br>" + esc(k.optString("content")) + "<br>"
                                + k.optString("createTime") + "</p>";
                    }).collect(Collectors.joining());
            return html("商品评价", rows.isEmpty() ? "<p>暂无评价</p>" : rows);
        });
        page("mallStore/appMallStoreIndex.do", Mall::storePage);
        // Collect toggles: "true" = collected now, "false" = collect taken back (or unknown goods / user).
        on("collect/addGoodsCollect.do", c -> {
            if (Store.find("users", "userId", c.get("userId")) == null || goods(c.get("goodsId")) == null
                    || Store.remove("collections", r -> mine(r, c) && r.optString("goodsId").equals(c.get("goodsId")))) {
                return fail();
            }
            collect(c.get("userId"), c.get("goodsId"));
            return ok();
        });
        on("collect/getCollect.do", c -> {
            List<JSONObject> rows = Store.page(Store.where("collections", r -> mine(r, c)).stream()
                    .sorted(Comparator.comparing((JSONObject r) -> r.getString("collectTime")).reversed()).collect(Collectors.toList()),
                    c.get("page"), c.get("defaultRecord"), 20);
            return rows.isEmpty() ? fail() : ok().element("collectList", rows.stream().map(r -> {
                JSONObject g = goods(r.getString("goodsId"));
                return new JSONObject().element("id", g.getString("goodsId")).element("name", g.getString("name"))
                        .element("appPrice", g.getString("appPrice")).element("img", g.getString("imageUrl")).element("collectTime", r.getString("collectTime"));
            }).collect(Collectors.toList()));
        });
        on("goods/appMobileShare.do", c -> {
            JSONObject g = goods(c.get("goodsId"));
            return g == null ? fail() : ok().element("title", g.getString("name"))
                    .element("content", "￥" + g.getString("appPrice") + " " + g.optString("description"))
                    .element("url", "yg/goods/showGoodsDetails.do?goodsId=" + g.getString("goodsId")).element("image", g.getString("imageUrl"));
        });
        on("goods/goodsDetailAttr.do", Mall::attributes);
        on("userCar/getUserCarInfoToIos.do", c -> cart(c.get("userId")));
        on("userCar/updateUserCarGoodsStatus.do", Mall::updateCart);
        on("userCar/addGoodsToCar.do", c -> Store.find("users", "userId", c.get("userId")) != null
                && addToCart(c.get("userId"), c.get("goodsId"), parseInt(c.get("count"))) ? ok() : fail());
        on("userCar/delGoodsToCar.do", Mall::deleteFromCart);
        on("template/getGroupBy.do", c -> {
            JSONArray items = c.get("goodsList").startsWith("[") ? JSONArray.fromObject(c.get("goodsList")) : new JSONArray();
            if (Store.find("receivers", "receiverId", c.get("receiverId")) == null || items.isEmpty() || !known(items)) {
                return fail();
            }
            JSONArray fees = fees(items);
            return ok().element("templatePrice", money(total(fees))).element("deliveryFeeList", fees).element("getDeliveryFee", money(0));
        });
        on("order/getBillContentForApp.do", c -> ok().element("dicList", Store.object("dictionaries").getJSONArray("billContent")));
        on("order/saveUserOrder.do", Mall::saveOrder);
        // Payment requests are recorded only: the stand-in pays nothing, so orders stay unpaid.
        on("pay/createAliPayRecords.do", c -> {
            JSONObject order = Store.find("orders", "orderId", c.get("orderId"));
            if ("4".equals(c.get("orderType")) ? order == null || !mine(order, c) || !"1".equals(order.getString("status")) : c.get("orderId").isEmpty()) {
                return fail();
            }
            Store.list("payRecords").add(new JSONObject().element("userId", c.get("userId")).element("orderId", c.get("orderId"))
                    .element("productId", c.get("productId")).element("orderType", c.get("orderType")).element("createTime", Store.now()).element("paid", "0"));
            return ok();
        });
        // Plain placeholders, no real merchant keys: with them a payment reaches the payment stand-ins, which answer unpaid.
        // The mall's WeChat caller reads its merchant id under a blanked key (""), the others under mch_id.
        on("pay/getAlipayAccontInfo.do", c -> ok().element("partner", "PLACEHOLDER-PARTNER").element("seller", "PLACEHOLDER-SELLER")
                .element("rsa_private", "PLACEHOLDER-RSA-KEY"));
        on("pay/getWeChatAccontInfo.do", c -> ok().element("", "PLACEHOLDER-MCH-ID").element("mch_id", "PLACEHOLDER-MCH-ID")
                .element("api_key", "PLACEHOLDER-API-KEY"));
        on("history/getScanHistory.do", c -> {
            List<JSONObject> rows = Store.page(Store.where("scanHistory", h -> mine(h, c)), c.get("page"), c.get("record"), 20);
            return rows.isEmpty() ? fail() : ok().element("recordsList", rows.stream().map(h -> {
                JSONObject g = goods(h.getString("goodsId"));
                return new JSONObject().element("id", g.getString("goodsId")).element("name", g.getString("name")).element("appPrice", g.getString("appPrice"))
                        .element("price", g.getString("appPrice")).element("img", g.getString("imageUrl")).element("scanTime", h.getString("scanTime"));
            }).collect(Collectors.toList()));
        });
        on("history/deleteScanRecords.do", c -> {
            Store.remove("scanHistory", h -> mine(h, c));
            return Store.find("users", "userId", c.get("userId")) == null ? fail() : ok();
        });
    }

    static JSONObject goods(String goodsId) {
        return Store.find("goods", "goodsId", goodsId);
    }

    static String spu(JSONObject g) {
        return g.optString("spuId", g.getString("goodsId"));
    }

    static boolean main(JSONObject g) {
        return spu(g).equals(g.getString("goodsId"));
    }

    static boolean mine(JSONObject row, Call c) {
        return !c.get("userId").isEmpty() && row.optString("userId").equals(c.get("userId"));
    }

    /** The classes under parentId: id, className, classIcon. */
    static List<JSONObject> classes(String parentId) {
        return Store.where("goodsClasses", k -> k.optString("parentId").equals(parentId)).stream()
                .map(k -> Store.pick(k, "id", "className", "classIcon")).collect(Collectors.toList());
    }

    /** Whether class classId is class id or lies below it. */
    static boolean under(String classId, String id) {
        for (JSONObject k = Store.find("goodsClasses", "id", classId); k != null; k = Store.find("goodsClasses", "id", k.optString("parentId"))) {
            if (k.getString("id").equals(id)) {
                return true;
            }
        }
        return false;
    }

    static List<JSONObject> recommended() {
        return Store.where("goods", g -> main(g) && "1".equals(g.optString("recommend")));
    }

    static JSONObject row(JSONObject g) {
        return Store.pick(g, "goodsId", "name", "appPrice", "commentRate", "commentPeoCount", "imageUrl");
    }

    static double money(String text, double otherwise) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    static String money(double value) {
        return String.format("%.2f", value);
    }

    /**
     * One page (record, page) of the main goods that match, kept to the picked screen classes (searchId "a|b") and the
     * price range leftMoney..rightMoney, sorted by sort; fourStageClassList offers the screen classes (the children) of
     * the matching goods' classes. "false" when the page is empty.
     */
    static JSONObject goods(Call c, Predicate<JSONObject> match, String sort) {
        List<String> picked = Arrays.stream(c.get("searchId").split("\\|")).filter(s -> !s.isEmpty()).collect(Collectors.toList());
        List<JSONObject> found = Store.where("goods", g -> main(g) && match.test(g));
        List<JSONObject> shown = found.stream().filter(g -> (picked.isEmpty() || picked.contains(g.optString("screenId")))
                        && Store.num(g, "appPrice") >= money(c.get("leftMoney"), 0) && Store.num(g, "appPrice") <= money(c.get("rightMoney"), Double.MAX_VALUE))
                .sorted(Store.by(SORTS.getOrDefault(sort, "goodsId"))).collect(Collectors.toList());
        List<JSONObject> rows = Store.page(shown, c.get("page"), c.get("record"), 20);
        JSONArray groups = new JSONArray();
        found.stream().map(g -> g.optString("classId")).distinct().forEach(id -> {
            List<JSONObject> screens = classes(id);
            screens.forEach(s -> s.element("parentId", id).element("isChecked", picked.contains(s.getString("id")) ? 1 : 0));
            if (!screens.isEmpty()) {
                groups.add(new JSONObject().element("isExitList", 1)
                        .element("className", Store.find("goodsClasses", "id", id).getString("className")).element("screenClassList", screens));
            }
        });
        return (rows.isEmpty() ? fail() : ok()).element("goodsList", rows.stream().map(Mall::row).collect(Collectors.toList()))
                .element("leftMoney", c.get("leftMoney")).element("rightMoney", c.get("rightMoney")).element("fourStageClassList", groups);
    }

    /**
     * Goods whose name or description holds keyWords, or whose barcode is goodsBarcode ("null" = none). A list search
     * (one with rankingType, not the live suggestions) that finds goods counts the word towards the hot words.
     */
    static JSONObject search(Call c) {
        String word = c.get("keyWords").trim(), code = c.get("goodsBarcode");
        boolean byCode = !code.isEmpty() && !"null".equals(code);
        JSONObject answer = goods(c, g -> byCode ? code.equals(g.optString("barcode"))
                : !word.isEmpty() && (g.getString("name") + g.optString("description")).toLowerCase().contains(word.toLowerCase()), c.get("rankingType"));
        if (!byCode && !word.isEmpty() && c.params.containsKey("rankingType") && "true".equals(answer.getString("success"))) {
            JSONObject hot = Store.find("hotWords", "word", word);
            if (hot == null) {
                Store.list("hotWords").add(new JSONObject().element("word", word).element("count", 1));
            } else {
                hot.element("count", hot.getInt("count") + 1);
            }
        }
        return answer;
    }

    static String esc(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
    }

    static Raw html(String title, String body) {
        return Raw.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>"
                + esc(title) + "</title></head><body>" + body + "</body></html>");
    }

    static String image(JSONObject g) {
        return "<img src=\"https://images.shop.example/" + g.optString("imageUrl") + "\" width=\"100%\">";
    }

    /** A goods row that opens the goods details through the page's android.goodsDetails. */
    static String link(JSONObject g) {
        return "<p onclick=\"android.goodsDetails('" + g.getString("goodsId") + "')\">" + esc(g.getString("name")) + " ￥" + g.getString("appPrice") + "</p>";
    }

    /**
     * The goods details page (goodsId, userId): name, price, variant, stock and description, links to the store, the
     * picture details and the comments; its script tells the app the collect state and the store (merchantId or
     * "noStore"). A known user's view goes to the front of the browse history.
     */
    static Raw detailsPage(Call c) {
        JSONObject g = goods(c.get("goodsId"));
        if (g == null) {
            return html("商品不存在", "<p>商品不存在或已下架</p><script>if(window.android){android.getMerchantId('noStore');}</script>");
        }
        String id = g.getString("goodsId");
        if (Store.find("users", "userId", c.get("userId")) != null) {
            Store.remove("scanHistory", h -> mine(h, c) && h.optString("goodsId").equals(id));
            Store.list("scanHistory").add(0, new JSONObject().element("userId", c.get("userId")).element("goodsId", id).element("scanTime", Store.now()));
        }
        String collected = String.valueOf(Store.all("collections").anyMatch(r -> mine(r, c) && r.optString("goodsId").equals(id)));
        JSONObject store = Store.find("stores", "merchantId", g.optString("merchantId"));
        return html(g.getString("name"), image(g) + "<h3>" + esc(g.getString("name")) + "</h3><p>￥" + g.getString("appPrice") + " <s>￥"
                + g.optString("marketPrice") + "</s></p><p>" + esc(property(g)) + " 库存" + g.optString("stock") + "件 已售" + g.optString("saleCount")
                + "</p><p>" + esc(g.optString("description")) + "</p><p><button onclick=\"android.addToCartPopup()\">选择规格</button></p>"
                + (store == null ? "" : "<p><a href=\"" + HOST + "mallStore/appMallStoreIndex.do?merchantId=" + store.getString("merchantId")
                        + "&amp;requestType=APP\">进入店铺：" + esc(store.getString("merchantName")) + "</a></p>")
                + "<p><a href=\"" + HOST + "goods/showGoodsMoreDetails.do?goodsId=" + id + "\">图文详情</a> <a href=\"" + HOST
                + "goodsComment/toAppGoodsComment.do?goodsId=" + id + "\">评价(" + g.optString("commentPeoCount") + ")</a></p>"
                + "<script>if(window.android){android.collectStatus('" + collected + "','" + collected + "');android.getMerchantId('"
                + (store == null ? "noStore" : store.getString("merchantId")) + "');}</script>");
    }

    /** The store page (merchantId): name, description, freight rule and its goods, with a share button. */
    static Raw storePage(Call c) {
        JSONObject s = Store.find("stores", "merchantId", c.get("merchantId"));
        if (s == null) {
            return html("店铺不存在", "<p>店铺不存在</p>");
        }
        String name = esc(s.getString("merchantName")), text = esc(s.optString("description"));
        return html(s.getString("merchantName"), "<h3>" + name + "</h3><p>" + text + "</p><p>"
                + (Store.num(s, "freight") == 0 ? "全店包邮" : "运费" + s.getString("freight") + "元，满" + s.getString("freeLimit") + "元包邮") + "</p>"
                + Store.where("goods", g -> main(g) && s.getString("merchantId").equals(g.optString("merchantId"))).stream().map(Mall::link).collect(Collectors.joining())
                + "<button onclick=\"android.mallStoreShare('" + name + "','" + text + "','https://images.shop.example/" + s.optString("logo")
                + "','https://www.mall.example/yg/mallStore/appMallStoreIndex.do?merchantId=" + s.getString("merchantId") + "&amp;requestType=H5')\">分享店铺</button>");
    }

    static void collect(String userId, String goodsId) {
        if (Store.all("collections").noneMatch(r -> r.optString("userId").equals(userId) && r.optString("goodsId").equals(goodsId))) {
            Store.list("collections").add(0, new JSONObject().element("userId", userId).element("goodsId", goodsId).element("collectTime", Store.now()));
        }
    }

    /** The product's sale attribute groups (from its main row), or none. */
    static JSONArray groups(JSONObject g) {
        JSONArray groups = goods(spu(g)).optJSONArray("saleAttrs");
        return groups == null ? new JSONArray() : groups;
    }

    /** The variant as text, e.g. "颜色:白色 长度:1m". */
    static String property(JSONObject g) {
        JSONArray groups = groups(g);
        List<String> parts = new ArrayList<>();
        for (int i = 0; i < groups.size(); i++) {
            parts.add(groups.getJSONObject(i).getString("attrName") + ":" + g.getJSONArray("attrValues").getString(i));
        }
        return String.join(" ", parts);
    }

    /** The goodsAndValIds of the variant's values, joined. */
    static String valueIds(JSONObject g) {
        JSONArray groups = groups(g);
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < groups.size(); i++) {
            ids.append(spu(g)).append(i + 1).append(groups.getJSONObject(i).getJSONArray("values").indexOf(g.getJSONArray("attrValues").getString(i)) + 1);
        }
        return ids.toString();
    }

    /**
     * The cart popup's variant: goodsId's, or (goodsId "") the one whose goodsAndValIds make attrId; each value names the
     * variant it leads to ("goods", "" if none) and is checked when it is this variant's.
     */
    static JSONObject attributes(Call c) {
        JSONObject g = !c.get("goodsId").isEmpty() ? goods(c.get("goodsId"))
                : c.get("attrId").isEmpty() ? null : Store.all("goods").filter(v -> valueIds(v).equals(c.get("attrId"))).findFirst().orElse(null);
        if (g == null) {
            return fail();
        }
        JSONArray groups = groups(g), list = new JSONArray();
        for (int i = 0; i < groups.size(); i++) {
            JSONArray values = groups.getJSONObject(i).getJSONArray("values"), vos = new JSONArray();
            for (int j = 0; j < values.size(); j++) {
                JSONArray want = JSONArray.fromObject(g.getJSONArray("attrValues"));
                want.set(i, values.getString(j));
                JSONObject other = Store.all("goods").filter(v -> spu(v).equals(spu(g)) && want.equals(v.optJSONArray("attrValues"))).findFirst().orElse(null);
                vos.add(new JSONObject().element("goods", other == null ? "" : other.getString("goodsId")).element("value", values.getString(j))
                        .element("goodsAndValId", spu(g) + (i + 1) + (j + 1)).element("checkStatus", values.getString(j).equals(g.getJSONArray("attrValues").getString(i)) ? "1" : "0"));
            }
            list.add(new JSONObject().element("name", groups.getJSONObject(i).getString("attrName")).element("saleVo", vos));
        }
        return ok().element("goodsTitle", g.getString("name")).element("appPrice", g.getString("appPrice")).element("store", g.getString("stock"))
                .element("goodsId", g.getString("goodsId")).element("goodsProperty", property(g)).element("imageUrl", g.getString("imageUrl"))
                .element("saleAttrList", list);
    }

    /**
     * The user's cart by store: allChecked "true" when every row is ticked, carCount = goods in it; "false" when empty.
     * Row status "1" = ticked.
     */
    static JSONObject cart(String userId) {
        List<JSONObject> rows = Store.where("carts", r -> r.optString("userId").equals(userId));
        if (userId.isEmpty() || rows.isEmpty()) {
            return fail();
        }
        Map<String, JSONArray> byStore = new LinkedHashMap<>();
        for (JSONObject r : rows) {
            JSONObject g = goods(r.getString("goodsId"));
            byStore.computeIfAbsent(g.optString("merchantId"), k -> new JSONArray()).add(new JSONObject().element("status", r.getString("status"))
                    .element("goodsId", g.getString("goodsId")).element("name", g.getString("name")).element("appPrice", g.getString("appPrice"))
                    .element("imageUrl", g.getString("imageUrl")).element("goodsProperty", property(g)).element("number", r.getString("number"))
                    .element("storeNum", g.getString("stock")));
        }
        JSONArray stores = new JSONArray();
        byStore.forEach((id, list) -> {
            JSONObject s = Store.find("stores", "merchantId", id);
            stores.add(new JSONObject().element("merchantId", id).element("merchantName", s == null ? "与果商城" : s.getString("merchantName")).element("userCarList", list));
        });
        return ok().element("allChecked", String.valueOf(rows.stream().allMatch(r -> "1".equals(r.getString("status")))))
                .element("carCount", rows.stream().mapToInt(r -> parseInt(r.getString("number"))).sum()).element("merchats", stores);
    }

    /** goodsId + goodsNum: ticks the row with that count (at most the stock), goodsNum "" unticks it; else allChecked "1"/"0" ticks or unticks all. */
    static JSONObject updateCart(Call c) {
        List<JSONObject> rows = Store.where("carts", r -> mine(r, c) && (c.get("goodsId").isEmpty() || r.getString("goodsId").equals(c.get("goodsId"))));
        if (rows.isEmpty()) {
            return fail();
        }
        for (JSONObject r : rows) {
            if (!c.get("goodsId").isEmpty()) {
                r.element("status", c.get("goodsNum").isEmpty() ? "0" : "1");
                if (!c.get("goodsNum").isEmpty()) {
                    int stock = parseInt(goods(r.getString("goodsId")).getString("stock"));
                    r.element("number", String.valueOf(Math.max(1, Math.min(parseInt(c.get("goodsNum")), stock))));
                }
            } else if (!c.get("allChecked").isEmpty()) {
                r.element("status", "1".equals(c.get("allChecked")) ? "1" : "0");
            }
        }
        return cart(c.get("userId"));
    }

    /** Adds count of the goods to the cart, ticked; false for unknown goods, a count below 1 or beyond the stock. */
    static boolean addToCart(String userId, String goodsId, int count) {
        JSONObject g = goods(goodsId);
        JSONObject row = Store.all("carts").filter(r -> r.optString("userId").equals(userId) && r.optString("goodsId").equals(goodsId)).findFirst().orElse(null);
        int had = row == null ? 0 : parseInt(row.getString("number"));
        if (g == null || count < 1 || had + count > parseInt(g.getString("stock"))) {
            return false;
        }
        if (row == null) {
            Store.list("carts").add(new JSONObject().element("userId", userId).element("goodsId", goodsId).element("number", String.valueOf(count)).element("status", "1"));
        } else {
            row.element("number", String.valueOf(had + count)).element("status", "1");
        }
        return true;
    }

    /** goodsId = [{goodsId}]: those rows leave the cart; changeType 0 moves them to the collected goods. */
    static JSONObject deleteFromCart(Call c) {
        Set<String> ids = new HashSet<>();
        if (c.get("goodsId").startsWith("[")) {
            for (Object o : JSONArray.fromObject(c.get("goodsId"))) {
                ids.add(((JSONObject) o).optString("goodsId"));
            }
        }
        if (!Store.remove("carts", r -> mine(r, c) && ids.contains(r.optString("goodsId")))) {
            return fail();
        }
        if ("0".equals(c.get("changeType"))) {
            ids.forEach(id -> collect(c.get("userId"), id));
        }
        return ok();
    }

    static boolean known(JSONArray items) {
        return Store.rows(items).allMatch(o -> goods(o.optString("goodsId")) != null);
    }

    /** Each store's freight for these {goodsId, number} rows: its fee, or 0 once their sum reaches its free limit. */
    static JSONArray fees(JSONArray items) {
        Map<String, Double> sums = new LinkedHashMap<>();
        for (Object o : items) {
            JSONObject g = goods(((JSONObject) o).optString("goodsId"));
            sums.merge(g.optString("merchantId"), Store.num(g, "appPrice") * parseInt(((JSONObject) o).optString("number")), Double::sum);
        }
        JSONArray fees = new JSONArray();
        sums.forEach((id, sum) -> {
            JSONObject s = Store.find("stores", "merchantId", id);
            fees.add(new JSONObject().element("merchantId", id)
                    .element("deliveryFee", money(s == null || sum >= Store.num(s, "freeLimit") ? 0 : Store.num(s, "freight"))));
        });
        return fees;
    }

    static double total(JSONArray fees) {
        return Store.rows(fees).mapToDouble(f -> Store.num(f, "deliveryFee")).sum();
    }

    /**
     * Creates an unpaid order (status 1) of order = [{goodsId, number}] for the user's receiver, priced from the stored
     * prices, less the coupons of ticketValue (";"-joined, each the user's, usable and fitting these goods), plus the
     * stores' freight unless deliveryWay 1 (pick up). The stock drops, the goods leave the cart and the coupons are spent.
     */
    static JSONObject saveOrder(Call c) {
        String userId = c.get("userId");
        JSONObject user = Store.find("users", "userId", userId), receiver = Store.find("receivers", "receiverId", c.get("receiverId"));
        JSONArray items = c.get("order").startsWith("[") ? JSONArray.fromObject(c.get("order")) : new JSONArray();
        if (user == null || receiver == null || !mine(receiver, c) || items.isEmpty() || !known(items)) {
            return fail();
        }
        JSONArray lines = new JSONArray();
        double sum = 0;
        for (Object o : items) {
            JSONObject g = goods(((JSONObject) o).getString("goodsId"));
            int n = parseInt(((JSONObject) o).optString("number"));
            if (n < 1 || n > parseInt(g.getString("stock"))) {
                return fail();
            }
            sum += Store.num(g, "appPrice") * n;
            lines.add(new JSONObject().element("goodsId", g.getString("goodsId")).element("goodsTitle", g.getString("name"))
                    .element("goodsPrice", g.getString("appPrice")).element("goodsCount", String.valueOf(n)).element("goodsImage", g.getString("imageUrl"))
                    .element("goodsProperty", property(g)));
        }
        List<String> ordered = Store.rows(lines).map(l -> l.getString("goodsId")).collect(Collectors.toList());
        String ids = String.join(";", ordered);
        List<String> coupons = Arrays.stream(c.get("ticketValue").split(";")).filter(s -> !s.isEmpty()).distinct().collect(Collectors.toList());
        for (String id : coupons) {
            if (!Orders.usable(user, id, ids, sum)) {
                return fail();
            }
        }
        double coupon = Math.min(sum, coupons.stream().mapToDouble(id -> Store.num(Store.find("coupons", "couponId", id), "money")).sum());
        double freight = "1".equals(c.get("deliveryWay")) ? 0 : total(fees(items));
        for (Object l : lines) {
            JSONObject line = (JSONObject) l, g = goods(line.getString("goodsId"));
            int n = parseInt(line.getString("goodsCount"));
            g.element("stock", String.valueOf(parseInt(g.getString("stock")) - n)).element("saleCount", String.valueOf(parseInt(g.optString("saleCount")) + n));
        }
        Store.remove("carts", r -> r.optString("userId").equals(userId) && ordered.contains(r.optString("goodsId")));
        coupons.forEach(id -> Orders.spend(user, id, true));
        String orderId = Store.newId();
        Store.list("orders").add(new JSONObject().element("orderId", orderId).element("userId", userId).element("status", "1")
                .element("createTime", Store.now()).element("receiver", receiver.getString("receiver"))
                .element("telPhone", receiver.optString("mobilPhone").isEmpty() ? receiver.optString("telePhone") : receiver.optString("mobilPhone"))
                .element("address", receiver.optString("detailAddress"))
                .element("payWay", "5".equals(c.get("payWay")) ? "5" : "6").element("deliveryWay", c.get("deliveryWay"))
                .element("totalTemplatePrice", money(freight)).element("couponPrice", money(coupon)).element("totalMoney", money(sum - coupon + freight))
                .element("billType", c.get("invoiceType").isEmpty() ? "3" : c.get("invoiceType")).element("billTitle", c.get("invoiceTitle"))
                .element("billContent", c.get("invoiceContent")).element("coupons", coupons).element("goodsInfoList", lines));
        return ok().element("orderId", orderId);
    }
}
