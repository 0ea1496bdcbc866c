// Stands in for the shop's server: its state, seeded from seed.json and kept in memory.
package stubserver;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

/** The seed's collections (users, shops, ads...) by name; calls read and change them one at a time (StubServer locks
 * Store.class around each call). */
final class Store {
    private static JSONObject data;
    private static int lastId = 50000;
    /** Guest push ids by deviceInfo. */
    static final Map<String, String> DEVICES = new HashMap<>();
    /** SMS codes sent: tempUserId -> {phone, code}. */
    static final Map<String, String[]> CODES = new LinkedHashMap<>();

    static void load(Path seed) throws Exception {
        data = JSONObject.fromObject(Files.readString(seed));
    }

    static JSONArray list(String name) {
        return data.getJSONArray(name);
    }

    static JSONObject object(String name) {
        return data.getJSONObject(name);
    }

    static Stream<JSONObject> all(String list) {
        return rows(list(list));
    }

    /** The objects of a JSON array (one held in the state, or one from a request). */
    @SuppressWarnings("unchecked")
    static Stream<JSONObject> rows(JSONArray array) {
        return ((List<JSONObject>) (List<?>) array).stream();
    }

    /** Removes the list's rows that pass the test; whether any did. */
    static boolean remove(String list, Predicate<JSONObject> test) {
        return list(list).removeIf(o -> test.test((JSONObject) o));
    }

    static List<JSONObject> where(String list, Predicate<JSONObject> test) {
        return all(list).filter(test).collect(Collectors.toList());
    }

    /** The first element of the list whose key holds the value, or null. */
    static JSONObject find(String list, String key, String value) {
        return all(list).filter(o -> o.optString(key).equals(value)).findFirst().orElse(null);
    }

    static String newId() {
        return String.valueOf(++lastId);
    }

    /** A copy of o (changes to it stay out of the state) without the given keys. */
    static JSONObject copy(JSONObject o, String... drop) {
        JSONObject c = JSONObject.fromObject(o.toString());
        for (String key : drop) {
            c.remove(key);
        }
        return c;
    }

    /** A key's value as a number, 0 when it is none. */
    static double num(JSONObject o, String key) {
        try {
            return Double.parseDouble(o.optString(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Orders rows by a numeric key; a leading '-' sorts high to low. */
    static Comparator<JSONObject> by(String key) {
        Comparator<JSONObject> c = Comparator.comparingDouble(o -> num(o, key.replace("-", "")));
        return key.startsWith("-") ? c.reversed() : c;
    }

    /** Page number page (from 1; "" reads 1) of size rows, size being the request's text or else fallback. */
    static List<JSONObject> page(List<JSONObject> rows, String page, String size, int fallback) {
        int n = StartHome.parseInt(size) > 0 ? StartHome.parseInt(size) : fallback;
        return rows.stream().skip((Math.max(1, StartHome.parseInt(page)) - 1L) * n).limit(n).collect(Collectors.toList());
    }

    /** The current time as the shop writes it: yyyy-MM-dd HH:mm:ss. */
    static String now() {
        return java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    /** A new object with the given keys of o; a key o lacks reads "". */
    static JSONObject pick(JSONObject o, String... keys) {
        JSONObject c = new JSONObject();
        for (String key : keys) {
            c.element(key, o.has(key) ? o.get(key) : "");
        }
        return c;
    }

    /** o with JSON null under each of the keys it lacks, as the shop's database answers an unset column. */
    static JSONObject fill(JSONObject o, String... keys) {
        for (String key : keys) {
            if (!o.has(key)) {
                o.element(key, net.sf.json.JSONNull.getInstance());
            }
        }
        return o;
    }

    /** Sends a 5-digit code to the phone (printed as the phone would show it) and returns its tempUserId. */
    static String sendCode(String phone) {
        return sendCode(phone, newId());
    }

    /** Sends a code to the phone, kept under the given tempUserId (calls that check it by userId pass that). */
    static String sendCode(String phone, String tempUserId) {
        String code = String.valueOf(ThreadLocalRandom.current().nextInt(10000, 100000));
        CODES.put(tempUserId, new String[] {phone, code});
        StubServer.log("SMS to " + phone + ": 【验证码】" + code + "，5分钟内有效，请勿泄露。");
        return tempUserId;
    }

    static boolean checkCode(String tempUserId, String phone, String code) {
        String[] sent = CODES.get(tempUserId);
        return sent != null && (phone.isEmpty() || sent[0].equals(phone)) && sent[1].equals(code);
    }

    static String lastCode(String phone) {
        return CODES.values().stream().filter(s -> s[0].equals(phone)).reduce((a, b) -> b).map(s -> s[1]).orElse("");
    }
}
