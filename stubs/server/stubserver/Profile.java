// Stands in for the shop's server: passwords, bound phone, profile and avatar, receivers and feedback of the user tab.
package stubserver;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.on;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.sf.json.JSONArray;
import net.sf.json.JSONNull;
import net.sf.json.JSONObject;

import stubserver.StubServer.Call;
import stubserver.StubServer.Raw;

/**
 * SMS steps: sendMessageByUser (userId, messageType 4 pay / 5 login password) keeps its code under the userId, which
 * getMessage then gets as tempUserId; sendMessageByType (phone, messageType 2 current / 3 new phone) answers a tempUserId.
 * A checked code allows one change: 5 changePassword, 4 changePayPassword, 2 then a checked 3 = the new phone bound.
 */
final class Profile {
    /** What each sent code is for: tempUserId -> messageType. */
    static final Map<String, String> PURPOSE = new HashMap<>();
    /** Users whose code was checked: userId -> the messageType it allows. */
    static final Map<String, String> VERIFIED = new HashMap<>();
    static final String[] SEXES = {"男", "女", "其他"};
    static final String[] RECEIVER_KEYS = {"receiverId", "receiver", "mobilPhone", "telePhone", "area", "detailAddress", "isDefault"};
    /** The user whose current phone was checked last (step 1 of a phone change; step 2 sends no userId). */
    private static String phoneChanger = "";

    static void routes() {
        on("user/getUserIdByPhone.do", c -> {
            JSONObject user = Store.find("users", "phone", c.get("phoneNumber"));
            return user == null ? fail() : ok().element("userId", user.getString("userId"));
        });
        on("user/getPhoneByUserId.do", c -> {
            JSONObject user = Store.find("users", "userId", c.get("userId"));
            return user == null ? fail() : ok().element("phone", user.getString("phone"));
        });
        on("message/sendMessageByUser.do", c -> {
            JSONObject user = Store.find("users", "userId", c.get("userId"));
            if (user == null || !c.get("messageType").matches("[45]")) {
                return fail();
            }
            PURPOSE.put(Store.sendCode(user.getString("phone"), user.getString("userId")), c.get("messageType"));
            return ok();
        });
        // 2: the bound phone (must be a user's), 3: the new phone (must be nobody's).
        on("message/sendMessageByType.do", c -> {
            boolean known = Store.find("users", "phone", c.get("phone")) != null;
            if (!c.get("phone").matches("1\\d{10}") || !(c.get("messageType").equals("2") ? known : c.get("messageType").equals("3") && !known)) {
                return fail();
            }
            String tempUserId = Store.sendCode(c.get("phone"));
            PURPOSE.put(tempUserId, c.get("messageType"));
            return ok().element("tempUserId", tempUserId);
        });
        on("message/getMessage.do", Profile::checkCode);
        on("user/changePassword.do", c -> changePassword(c, "5", "password", c.get("newPassword")));
        on("user/changePayPassword.do", c -> changePassword(c, "4", "payPassword", c.get("payPassword")));
        on("user/refreshUserDatailInfo.do", c -> {
            JSONObject user = Store.find("users", "userId", c.get("userId"));
            return user == null ? fail() : ok().element("nickName", user.getString("nickName")).element("birthday", user.getString("birthday"))
                    .element("sex", user.getString("sex").matches("[012]") ? SEXES[Integer.parseInt(user.getString("sex"))] : "")
                    .element("headIcon", user.getString("headIcon"));
        });
        on("user/uploadHeadIcon.do", Profile::uploadHeadIcon);
        on("user/updateUserInfo.do", Profile::updateUserInfo);
        on("receiver/getUserReceivers.do", Profile::receivers);
        on("receiver/getUserReceiversDetails.do", Profile::receivers);
        on("receiver/setDefaultAddress.do", c -> {
            JSONObject receiver = receiver(c);
            if (receiver == null) {
                return fail();
            }
            Store.where("receivers", r -> r.getString("userId").equals(c.get("userId"))).forEach(r -> r.element("isDefault", "0"));
            receiver.element("isDefault", "1");
            return ok();
        });
        on("receiver/deleteReceiver.do", Profile::deleteReceiver);
        on("receiver/updateUserReceivers.do", Profile::updateReceiver);
        on("deal/getAdviceAndComplaint.do", c -> ok().element("dictionaryList", kinds()));
        on("deal/addComplaintForApp.do", c -> {
            String content = c.get("adviceContent").trim();
            if (Store.find("users", "userId", c.get("userId")) == null || kinds().stream().noneMatch(k -> ((JSONObject) k).getString("id").equals(c.get("advId")))
                    || content.isEmpty() || content.length() > 100) {
                return fail();
            }
            Store.list("feedbacks").add(new JSONObject().element("feedbackId", Store.newId()).element("userId", c.get("userId"))
                    .element("advId", c.get("advId")).element("adviceContent", content).element("createTime", Store.now()));
            return ok();
        });
    }

    static JSONArray kinds() {
        return Store.object("dictionaries").getJSONArray("feedbackType");
    }

    /** A right code marks its user verified for the code's purpose; a checked new phone (3) becomes the phone changer's. */
    static JSONObject checkCode(Call c) {
        String[] sent = Store.CODES.get(c.get("tempUserId"));
        if (sent == null || !Store.checkCode(c.get("tempUserId"), "", c.get("validateCode"))) {
            return fail();
        }
        String purpose = PURPOSE.getOrDefault(c.get("tempUserId"), "");
        JSONObject user = Store.find("users", "phone", sent[0]);
        if (purpose.equals("3")) {
            JSONObject changer = Store.find("users", "userId", phoneChanger);
            if (changer == null || !"2".equals(VERIFIED.remove(phoneChanger)) || user != null) {
                return fail();
            }
            if (changer.getString("userName").equals(changer.getString("phone"))) {
                changer.element("userName", sent[0]);
            }
            changer.element("phone", sent[0]);
            return ok();
        }
        if (user == null) {
            return fail();
        }
        VERIFIED.put(user.getString("userId"), purpose);
        if (purpose.equals("2")) {
            phoneChanger = user.getString("userId");
        }
        return ok();
    }

    /** Base64 text -> double digest under key, once per checked code of that purpose; "error" when it is the old one. */
    static JSONObject changePassword(Call c, String purpose, String key, String base64) {
        JSONObject user = Store.find("users", "userId", c.get("userId"));
        String password = new String(Base64.getMimeDecoder().decode(base64), StandardCharsets.UTF_8);
        if (user == null || !purpose.equals(VERIFIED.get(c.get("userId"))) || password.length() < 6 || password.length() > 20) {
            return fail();
        }
        String stored = Account.digest(Account.digest(password));
        if (stored.equals(user.getString(key))) {
            return fail().element("error", "same");
        }
        VERIFIED.remove(c.get("userId"));
        user.element(key, stored);
        return ok();
    }

    /** The Base64 JPEG becomes the user's headIcon, served at upload/headIco/<userId>-<n>.jpg. */
    static JSONObject uploadHeadIcon(Call c) {
        JSONObject user = Store.find("users", "userId", c.get("userId"));
        byte[] image;
        try {
            image = Base64.getMimeDecoder().decode(c.get("headIcon"));
        } catch (IllegalArgumentException e) {
            return fail();
        }
        if (user == null || image.length < 3 || (image[0] & 0xff) != 0xff || (image[1] & 0xff) != 0xd8) {
            return fail();
        }
        String file = user.getString("userId") + "-" + Store.newId() + ".jpg";
        StubServer.page("headIco/" + file, g -> new Raw("image/jpeg", image));
        user.element("headIcon", "upload/headIco/" + file);
        return ok().element("headIcon", user.getString("headIcon"));
    }

    /** Sets whichever of nickName, sex (0 男, 1 女, 2 其他) and birthday (y-M-d, not in the future) is sent. */
    static JSONObject updateUserInfo(Call c) {
        JSONObject user = Store.find("users", "userId", c.get("userId"));
        String nickName = c.get("nickName").trim(), sex = c.get("sex"), birthday = c.get("birthday");
        LocalDate date = null;
        try {
            date = birthday.isEmpty() ? null : LocalDate.parse(birthday, DateTimeFormatter.ofPattern("y-M-d"));
        } catch (RuntimeException e) {
            return fail();
        }
        if (user == null || nickName.isEmpty() && sex.isEmpty() && date == null || nickName.length() > 8
                || !sex.isEmpty() && !sex.matches("[012]") || date != null && date.isAfter(LocalDate.now())) {
            return fail();
        }
        if (!nickName.isEmpty()) {
            user.element("nickName", nickName);
        }
        if (!sex.isEmpty()) {
            user.element("sex", sex);
        }
        if (date != null) {
            user.element("birthday", date.toString());
        }
        return ok().element("nickName", user.getString("nickName")).element("birthday", user.getString("birthday"));
    }

    /** The user's receivers, default first (isDefault "true": the default alone); area = "province,city,district" ids. */
    static JSONObject receivers(Call c) {
        JSONArray rows = rows(c.get("userId"), c.get("isDefault").equals("true"));
        return (rows.isEmpty() ? fail() : ok()).element("userReceivers", rows);
    }

    static JSONArray rows(String userId, boolean defaultOnly) {
        JSONArray rows = new JSONArray();
        Store.where("receivers", r -> r.getString("userId").equals(userId) && (!defaultOnly || r.getString("isDefault").equals("1")))
                .stream().sorted(Store.by("-isDefault"))
                .forEach(r -> rows.add(Store.pick(r, RECEIVER_KEYS).element("areaId", r.getString("area"))));
        return rows;
    }

    static JSONObject receiver(Call c) {
        JSONObject receiver = Store.find("receivers", "receiverId", c.get("receiverId"));
        return receiver != null && receiver.getString("userId").equals(c.get("userId")) ? receiver : null;
    }

    /**
     * Removes it (the next one becomes the default if it was); the rest follow (area as the names the list shows, areaId
     * the ids), or userReceivers null if none is left.
     */
    static JSONObject deleteReceiver(Call c) {
        JSONObject receiver = receiver(c);
        if (receiver == null) {
            return fail();
        }
        Store.list("receivers").remove(receiver);
        List<JSONObject> left = Store.where("receivers", r -> r.getString("userId").equals(c.get("userId")));
        if (receiver.getString("isDefault").equals("1") && !left.isEmpty()) {
            left.get(0).element("isDefault", "1");
        }
        JSONArray rows = rows(c.get("userId"), false);
        JSONObject names = Store.object("areaNames");
        Store.rows(rows).forEach(r -> r.element("area", Arrays.stream(r.getString("areaId").split(",")).map(id -> names.optString(id, id))
                .collect(Collectors.joining(","))));
        return ok().element("userReceivers", rows.isEmpty() ? JSONNull.getInstance() : rows);
    }

    /** receiverId "new" adds one (a user's first is the default), another id changes that one. */
    static JSONObject updateReceiver(Call c) {
        boolean added = c.get("receiverId").equals("new");
        JSONObject receiver = added ? new JSONObject() : receiver(c);
        if (receiver == null || Store.find("users", "userId", c.get("userId")) == null || c.get("receiverName").isBlank()
                || !c.get("receiverNumber").matches("\\d{11}") || !c.get("receiverArea").matches("\\d+,\\d+,\\d+")
                || c.get("receiverAddress").isBlank()) {
            return fail();
        }
        receiver.element("receiver", c.get("receiverName")).element("mobilPhone", c.get("receiverNumber"))
                .element("area", c.get("receiverArea")).element("detailAddress", c.get("receiverAddress"));
        if (added) {
            receiver.element("receiverId", Store.newId()).element("userId", c.get("userId")).element("telePhone", "")
                    .element("isDefault", rows(c.get("userId"), false).isEmpty() ? "1" : "0");
            Store.list("receivers").add(receiver);
        }
        return ok();
    }
}
