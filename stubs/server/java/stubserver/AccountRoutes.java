// The backend stand-in's routes for the account jobs: registering with an SMS code, the profile and its
// avatar upload (upload_url is a signed http:// URL on this server, whose PUT lands on upload/put), password
// recovery and change, deleting the account, and the membership level's coupon. The one SMS code the
// stand-in "sends" is account_sms.code. A registration becomes the account that the sign-in hosts (sso.*) accept.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Registers the account routes against one stored account: they read it through StubServer.data
 * and write it back through StubServer.put. user/register stores a new user as that account and
 * hands out a session held in REGISTERED, which user/modify accepts before any sign-in. Passwords
 * arrive base64-encoded and are compared and stored decoded.
 */
final class AccountRoutes {

    /** Sessions handed out by user/register, before the new user signs in. */
    private static final Map<String, JsonObject> REGISTERED = new ConcurrentHashMap<>();

    private AccountRoutes() {
    }

    static void register() {
        // J7 register, then complete the profile
        StubServer.route("user/user_repeat", false, r -> account().get("user_account").getAsString().equals(r.p("user_account"))
                ? StubServer.ok(new JsonObject()) : StubServer.error(1, "该手机号未注册"));
        StubServer.route("notice/send_sms", false, r -> sent("notice/send_sms", r));
        StubServer.route("user/register", false, r -> {
            StubServer.keep("user/register", r);
            if (!code().equals(r.p("user_code"))) {
                return StubServer.error(2, "验证码错误");
            }
            if (account().get("user_account").getAsString().equals(r.p("user_account"))) {
                return StubServer.error(2, "该手机号码已注册");
            }
            JsonObject user = StubServer.data("account_new").getAsJsonObject();
            user.addProperty("user_account", r.p("user_account"));
            user.addProperty("student_mobile", r.p("user_account"));
            user.addProperty("password", base64(r.p("user_password")));
            StubServer.put("account", user.toString());
            String session = UUID.randomUUID().toString().replace("-", "");
            REGISTERED.put(session, user);
            JsonObject data = new JsonObject();
            data.addProperty("user_session", session);
            data.addProperty("coupon_id", "0");
            return StubServer.ok(data);
        });
        // J12 personal info and avatar (user/modify also serves J7's step 2)
        StubServer.route("user/modify", false, r -> {
            // A user who has not signed in yet is found by the user_session that user/register
            // returned.
            if (r.user == null) {
                r.user = REGISTERED.get(r.p("user_session"));
            }
            if (r.user == null) {
                return StubServer.error(2, "登录已失效，请重新登录");
            }
            StubServer.keep("user/modify", r);
            for (Map.Entry<String, String> entry : r.params.entrySet()) {
                if (entry.getKey().startsWith("student_")) {
                    r.user.addProperty(entry.getKey(), entry.getValue());
                }
            }
            return StubServer.ok(new JsonObject());
        });
        StubServer.route("user/user_info", true, r -> {
            JsonObject data = r.user.deepCopy();
            data.remove("password");
            return StubServer.ok(data);
        });
        StubServer.route("user/user_upload", true, r -> {
            Map<String, String> put = new TreeMap<>();
            put.put("act", "upload");
            put.put("method", "put");
            put.put("file_name", r.p("file_name"));
            // The signature covers act, file_name and method in TreeMap key order, joined raw as
            // key=value with '&', while the URL itself carries each value URL-encoded.
            StringBuilder url = new StringBuilder("http://img.syviza.com/upload?");
            for (Map.Entry<String, String> entry : put.entrySet()) {
                url.append(entry.getKey()).append('=').append(URLEncoder.encode(entry.getValue(), StandardCharsets.UTF_8)).append('&');
            }
            JsonObject data = new JsonObject();
            data.addProperty("upload_url", url.append("encode=").append(md5(put)).toString());
            data.addProperty("file_url", "https://img.syviza.com/avatar/" + r.user.get("user_id").getAsString() + "/" + r.p("file_name"));
            return StubServer.ok(data);
        });
        StubServer.route("upload/put", false, r -> StubServer.ok(new JsonPrimitive(StubServer.keep("upload/put", r))));
        // J8 forgotten password, J11 the deletion's SMS code
        StubServer.route("app/sms", false, r -> sent("app/sms", r));
        StubServer.route("app/code_verify", false, r -> code().equals(r.p("code"))
                ? StubServer.ok(new JsonObject()) : StubServer.error(2, "验证码错误"));
        StubServer.route("app/change_pwd", false, r -> {
            if (!code().equals(r.p("code")) || !account().get("user_account").getAsString().equals(r.p("account"))) {
                return StubServer.error(2, "验证码错误");
            }
            return changePassword(account(), base64(r.p("pwd")));
        });
        // J9 change the password
        StubServer.route("user/user_password_check", true, r -> r.user.get("password").getAsString().equals(base64(r.p("password")))
                ? StubServer.ok(new JsonObject()) : StubServer.error(2, "旧密码错误"));
        StubServer.route("user/user_password_reset", true, r -> {
            if (!r.user.get("password").getAsString().equals(base64(r.p("old_password")))) {
                return StubServer.error(2, "旧密码错误");
            }
            r.user.addProperty("password", base64(r.p("user_password")));
            return changePassword(account(), base64(r.p("user_password")));
        });
        // J11 delete the account
        StubServer.route("app/user_account_mes", true, r -> StubServer.ok(StubServer.data("account_mes")));
        StubServer.route("user/logoff", true, r -> {
            StubServer.keep("user/logoff", r);
            if (!code().equals(r.p("code"))) {
                return StubServer.error(2, "验证码错误");
            }
            if (!r.user.get("password").getAsString().equals(base64(r.p("password")))) {
                return StubServer.error(2, "密码错误");
            }
            StubServer.put("account", "{\"user_account\":\"\",\"password\":\"\"}");
            return StubServer.ok(new JsonObject());
        });
        // J65 membership level; its coupon, once taken, is among my coupons
        StubServer.route("membership/status", true, r -> {
            JsonObject level = StubServer.data("account_membership").getAsJsonObject();
            level.remove("coupon");
            return StubServer.ok(level);
        });
        StubServer.route("membership/coupon", true, r -> {
            StubServer.keep("membership/coupon", r);
            JsonObject level = StubServer.data("account_membership").getAsJsonObject();
            if (!level.get("status").getAsString().equals(r.p("status"))) {
                return StubServer.error(1, "会员等级不符，无法领取");
            }
            if (level.get("coupon_status").getAsInt() != 0) {
                return StubServer.error(1, "您已领取过该优惠券");
            }
            // Setting coupon_status to 1 and appending the coupon to buy_coupons makes a second
            // request fail with the already-taken error.
            level.addProperty("coupon_status", 1);
            StubServer.put("account_membership", level.toString());
            JsonObject coupon = level.getAsJsonObject("coupon");
            JsonArray coupons = StubServer.data("buy_coupons").getAsJsonArray();
            coupons.add(coupon);
            StubServer.put("buy_coupons", coupons.toString());
            JsonObject data = new JsonObject();
            data.addProperty("info", "领取成功，" + coupon.get("template_name").getAsString() + "已放入我的优惠券");
            return StubServer.ok(data);
        });
    }

    private static JsonObject account() {
        return StubServer.data("account").getAsJsonObject();
    }

    private static String code() {
        return StubServer.data("account_sms").getAsJsonObject().get("code").getAsString();
    }

    /** An SMS "sent": what the app asked for is kept; the code itself is account_sms.code. */
    private static JsonObject sent(String actMethod, StubServer.Request r) {
        StubServer.keep(actMethod, r);
        return StubServer.ok(new JsonObject());
    }

    private static JsonObject changePassword(JsonObject account, String password) {
        account.addProperty("password", password);
        StubServer.put("account", account.toString());
        return StubServer.ok(new JsonObject());
    }

    /**
     * Text that is not valid base64 gives an empty string instead of an exception.
     */
    private static String base64(String text) {
        try {
            return new String(Base64.getDecoder().decode(text), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    /** The app's signature (CommonUtil.getEncode) over sorted fields, so the upload URL passes the API check. */
    private static String md5(Map<String, String> sorted) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            text.append(text.length() > 0 ? "&" : "").append(entry.getKey()).append('=').append(entry.getValue());
        }
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
