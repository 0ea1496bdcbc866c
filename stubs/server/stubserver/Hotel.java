// Stands in for the shop's server: hotel search and lists, room prices and vacancies, and room booking through the hotel interface.
package stubserver;

import static stubserver.StartHome.PAGE_SIZE;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.on;

import java.time.LocalDate;
import java.util.Comparator;
import java.util.stream.Collectors;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import stubserver.StubServer.Call;

/**
 * A hotel's rooms {roomName, roomTypeCode, amount, breakfast, stock}; a booked hotel order (orderType 6) holds booking
 * {roomTypeCode, rooms, effectDate, departure, guests}, which takes rooms from stock over its nights until it is void.
 */
final class Hotel {
    static void routes() {
        on("lifeServices/getHotelList.do", Hotel::hotels);
        // GetRoomPriceStatusByPoIdAndRoomTypeCode: each room's price, breakfast and rooms free (roomStatus) over the stay.
        on("lifeServices/getHunDunInterface.do", c -> {
            JSONObject body = JSONObject.fromObject(c.get("requestParam")).getJSONObject("body");
            JSONObject shop = Store.find("shops", "id", body.optString("poId"));
            return shop == null || !shop.has("rooms") ? fail() : ok().element("body", new JSONObject().element("roomPriceStatusList", new JSONObject()
                    .element("room", Store.rows(shop.getJSONArray("rooms")).map(r -> new JSONObject().element("roomName", r.getString("roomName"))
                            .element("roomTypeCode", r.getString("roomTypeCode")).element("priceStatus", new JSONArray().element(new JSONObject()
                                    .element("amount", r.getString("amount")).element("breakfast", r.getString("breakfast"))
                                    .element("roomStatus", String.valueOf(free(shop, r.getString("roomTypeCode"), body.optString("effectDate"), body.optString("departure")))))))
                            .collect(Collectors.toList()))));
        });
        on("lifeServices/joinHunDunInterface.do", Hotel::join);
    }

    /**
     * Hotels (lsesId) in cityName (or near lat/lng), avgPrice within lowPrice..highPrice, name holding name, with a room
     * free from effectDate to departure; orderBy 1 nearest, 2 cheapest, 3 dearest first; a page of PAGE_SIZE.
     */
    static JSONObject hotels(Call c) {
        JSONObject city = Store.find("areas", "name", c.get("cityName"));
        if (!c.get("cityName").isEmpty() && city == null) {
            return fail();
        }
        String prefix = city == null ? "" : city.getString("code").replaceAll("(00)+$", "");
        double low = Mall.money(c.get("lowPrice"), 0), high = Mall.money(c.get("highPrice"), Double.MAX_VALUE);
        Comparator<JSONObject> order = Store.by("2".equals(c.get("orderBy")) ? "avgPrice" : "3".equals(c.get("orderBy")) ? "-avgPrice" : "location");
        return Life.answer("hotelInfoList", Life.shops(c, s -> s.optString("areaCode").startsWith(prefix) && Store.num(s, "avgPrice") >= low
                && Store.num(s, "avgPrice") <= high && s.getString("name").contains(c.get("name")) && (c.get("effectDate").isEmpty() || !s.has("rooms")
                        || Store.rows(s.getJSONArray("rooms")).anyMatch(r -> free(s, r.getString("roomTypeCode"), c.get("effectDate"), c.get("departure")) > 0)),
                order, PAGE_SIZE));
    }

    /** Rooms of the type free on every night from in to out (a same-day stay counts one night): stock less the bookings met. */
    static int free(JSONObject shop, String roomTypeCode, String in, String out) {
        JSONObject room = Store.rows(shop.getJSONArray("rooms")).filter(r -> r.getString("roomTypeCode").equals(roomTypeCode)).findFirst().orElse(null);
        if (room == null) {
            return 0;
        }
        LocalDate from = LocalDate.parse(in), to = LocalDate.parse(out).isAfter(from) ? LocalDate.parse(out) : from.plusDays(1);
        int booked = Store.all("lsesOrders").filter(o -> o.optString("shopId").equals(shop.getString("id")) && o.has("booking")
                        && !Life.VOID.contains(o.optString("orderStatus"))).map(o -> o.getJSONObject("booking"))
                .filter(b -> b.getString("roomTypeCode").equals(roomTypeCode) && LocalDate.parse(b.getString("effectDate")).isBefore(to)
                        && from.isBefore(LocalDate.parse(b.getString("departure"))))
                .mapToInt(b -> b.getInt("rooms")).sum();
        return Math.max(0, (int) Store.num(room, "stock") - booked);
    }

    /**
     * DomesticCheckRoomAvail: availQuantity free, resultCode "1" when roomNumber rooms are. DomesticSubmitNewHotelOrder:
     * books quantity rooms for the hotel order orderID (one guest a room): returnCode "0", "1" when the rooms are gone,
     * body {} when the order or the guests do not fit.
     */
    static JSONObject join(Call c) {
        JSONObject request = JSONObject.fromObject(c.get("requestParam")), body = request.getJSONObject("body");
        String service = request.getJSONObject("head").optString("serviceName");
        if ("DomesticCheckRoomAvail".equals(service)) {
            JSONObject shop = Store.find("shops", "id", body.optString("hotelCode"));
            int free = shop == null || !shop.has("rooms") ? 0 : free(shop, body.optString("roomTypeCode"), body.optString("arrivalDate"), body.optString("departureDate"));
            return ok().element("body", new JSONObject().element("availQuantity", String.valueOf(free))
                    .element("resultCode", body.optInt("roomNumber") > 0 && free >= body.optInt("roomNumber") ? "1" : "0"));
        }
        if (!"DomesticSubmitNewHotelOrder".equals(service)) {
            return fail();
        }
        JSONObject o = Store.find("lsesOrders", "orderId", body.optString("orderID")), shop = Store.find("shops", "id", body.optString("hotelCode"));
        int rooms = body.optInt("quantity");
        if (o == null || shop == null || !shop.has("rooms") || !"6".equals(o.optString("orderType")) || !o.optString("shopId").equals(body.optString("hotelCode"))
                || o.has("booking") || rooms < 1 || body.optJSONArray("guests") == null || body.getJSONArray("guests").size() < rooms) {
            return ok().element("body", new JSONObject());
        }
        if (free(shop, body.optString("roomTypeId"), body.optString("effectDate"), body.optString("departure")) < rooms) {
            return ok().element("body", new JSONObject().element("returnCode", "1"));
        }
        o.element("booking", new JSONObject().element("roomTypeCode", body.getString("roomTypeId")).element("rooms", rooms)
                .element("effectDate", body.getString("effectDate")).element("departure", body.getString("departure")).element("guests", body.getJSONArray("guests")));
        return ok().element("body", new JSONObject().element("returnCode", "0"));
    }
}
