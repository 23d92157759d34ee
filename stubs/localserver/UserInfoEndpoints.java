package localserver;

import org.json.JSONObject;

import java.util.Map;
import java.util.UUID;

/**
 * Endpoints of the account server stand-in that the userinfo part's jobs call: the signed-in
 * user's profile (kept in {@code server.state} under "userinfo:" + the access token) and the
 * updates of each field, answered from what the request holds.
 */
final class UserInfoEndpoints {

    private UserInfoEndpoints() {
    }

    static void register(AccountServer server) {
        registerPassword(server);
        registerCountries(server);
        registerFamily(server);
        registerGuides(server);
        // The settings page's policy rows: each page this server holds (state "policy:" + its id =
        // its title), in one group.
        server.on("/uc/v1/policy/config", (path, body, headers) -> {
            org.json.JSONArray group = new org.json.JSONArray();
            synchronized (server.state) {
                for (Map.Entry<String, Object> entry : server.state.entrySet()) {
                    if (entry.getKey().startsWith("policy:")) {
                        group.put(new JSONObject().put("settingsId", Long.parseLong(entry.getKey().substring(7)))
                                .put("title", entry.getValue()).put("obsolete", false));
                    }
                }
            }
            return AccountServer.ok(new org.json.JSONArray().put(group));
        });
        server.on("/uc/v1/user-info/query", (path, body, headers) -> AccountServer.ok(profile(server, headers)));
        server.on("/uc/v1/user-info/update-nick-name", (path, body, headers) -> {
            String nickName = body.optString("nickName");
            if (nickName.isEmpty()) {
                return AccountServer.fail(400, "nickName is empty");
            }
            profile(server, headers).put("userName", nickName);
            return AccountServer.ok(new JSONObject().put("userName", nickName));
        });
        server.on("/uc/v1/user-info/update-sex", (path, body, headers) -> {
            profile(server, headers).put("sex", body.optString("sex"));
            return AccountServer.ok(new JSONObject().put("sex", body.optString("sex")));
        });
        server.on("/uc/v1/user-info/update-birthday", (path, body, headers) -> {
            String birthday = body.optString("birthday");
            if (!birthday.matches("\\d{4}-\\d{2}-\\d{2}")) {
                return AccountServer.fail(400, "birthday is not yyyy-MM-dd");
            }
            profile(server, headers).put("birthday", birthday);
            return AccountServer.ok(new JSONObject().put("birthday", birthday));
        });
        server.on("/uc/v1/user-info/update-full-name", (path, body, headers) -> {
            String realName = (body.optString("lastName") + body.optString("firstName")).trim();
            profile(server, headers).put("realName", realName);
            return AccountServer.ok(new JSONObject().put("realName", realName));
        });
        server.on("/uc/v1/user-info/update-avatar", (path, body, headers) -> {
            String avatar = body.optString("avatar");
            if (avatar.isEmpty()) {
                return AccountServer.fail(400, "avatar is empty");
            }
            String url = server.baseUrl() + "avatar/" + Integer.toHexString(avatar.hashCode()) + ".png";
            profile(server, headers).put("avatarUrl", url);
            return AccountServer.ok(new JSONObject().put("avatarUrl", url).put("originalImageUrl", url));
        });
    }

    /** ISO country code and calling code of the countries the country picker offers. */
    private static final String CALLING_CODES = "AD376 AE971 AF93 AL355 AM374 AO244 AR54 AT43 AU61 AZ994 BA387 BD880 BE32 BG359 BH973 BO591 BR55 BY375 CA1 CH41 CL56 CM237 CN86 CO57 CR506 CU53 CY357 CZ420 DE49 DK45 DO1 DZ213 EC593 EE372 EG20 ES34 ET251 FI358 FR33 GB44 GE995 GH233 GR30 GT502 HK852 HN504 HR385 HU36 ID62 IE353 IL972 IN91 IQ964 IR98 IS354 IT39 JM1 JO962 JP81 KE254 KG996 KH855 KR82 KW965 KZ7 LA856 LB961 LK94 LT370 LU352 LV371 MA212 MD373 ME382 MK389 MM95 MN976 MO853 MT356 MU230 MX52 MY60 MZ258 NG234 NL31 NO47 NP977 NZ64 OM968 PA507 PE51 PH63 PK92 PL48 PT351 PY595 QA974 RO40 RS381 RU7 SA966 SE46 SG65 SI386 SK421 SN221 SV503 TH66 TN216 TR90 TW886 TZ255 UA380 UG256 US1 UY598 UZ998 VE58 VN84 YE967 ZA27 ZM260 ZW263";

    /**
     * The country picker's list: the countries grouped under the first letter of their name in
     * the language the request asks for (Accept-Language, else English), each with its code and
     * calling code.
     */
    private static void registerCountries(AccountServer server) {
        server.on("/api/country/country-calling-codes", (path, body, headers) -> {
            String language = headers.getOrDefault("accept-language", "en").split("[,;]")[0];
            java.util.Locale locale = java.util.Locale.forLanguageTag(language.isEmpty() ? "en" : language);
            java.util.TreeMap<String, org.json.JSONArray> groups = new java.util.TreeMap<>();
            for (String entry : CALLING_CODES.split(" ")) {
                String code = entry.substring(0, 2);
                String name = new java.util.Locale("", code).getDisplayCountry(locale);
                String group = name.substring(0, 1).toUpperCase(locale);
                groups.computeIfAbsent(group, k -> new org.json.JSONArray()).put(new JSONObject()
                        .put("countryCode", code)
                        .put("countryName", name)
                        .put("countryCallingCode", "+" + entry.substring(2)));
            }
            JSONObject countryList = new JSONObject();
            for (java.util.Map.Entry<String, org.json.JSONArray> group : groups.entrySet()) {
                countryList.put(group.getKey(), group.getValue());
            }
            return AccountServer.ok(new JSONObject().put("countryList", countryList));
        });
    }

    /**
     * The family share of the signed-in account (state "family:" + its access token: the family
     * id, whether it manages it, its members' and invitees' ssoids): the manager removes a member
     * or takes back an invite, and a member quits the family that it names.
     */
    private static void registerFamily(AccountServer server) {
        server.on("/uc/v1/family-share/remove-member", (path, body, headers) ->
                dropFromFamily(server, headers, "members", body.optString("memberId")));
        server.on("/uc/v1/family-share/cancel-invite", (path, body, headers) ->
                dropFromFamily(server, headers, "invites", body.optString("memberId")));
        server.on("/uc/v1/family-share/quit", (path, body, headers) -> {
            String key = "family:" + headers.get("x-token");
            synchronized (server.state) {
                Object family = server.state.get(key);
                if (!(family instanceof JSONObject)
                        || !((JSONObject) family).optString("familyId").equals(body.optString("familyId"))) {
                    return AccountServer.fail(4040, "not a member of family " + body.optString("familyId"));
                }
                server.state.remove(key);
            }
            return AccountServer.ok("");
        });
    }

    private static JSONObject dropFromFamily(AccountServer server, Map<String, String> headers, String list,
                                             String ssoid) throws Exception {
        synchronized (server.state) {
            Object family = server.state.get("family:" + headers.get("x-token"));
            if (!(family instanceof JSONObject) || !((JSONObject) family).optBoolean("manager")) {
                return AccountServer.fail(4030, "only the family manager may do this");
            }
            org.json.JSONArray ssoids = ((JSONObject) family).optJSONArray(list);
            for (int i = 0; ssoids != null && i < ssoids.length(); i++) {
                if (ssoids.getString(i).equals(ssoid)) {
                    ssoids.remove(i);
                    return AccountServer.ok("");
                }
            }
            return AccountServer.fail(4040, ssoid + " is not in the family's " + list);
        }
    }

    /**
     * The guides after a sign-in: the cloud guide's config for this device (how often it was
     * asked for, state "ocloud-guide:" + the device id) and the page of the scene asked for.
     */
    private static void registerGuides(AccountServer server) {
        server.on("/uc/v1/ocloud-guide/info", (path, body, headers) -> {
            String device = headers.getOrDefault("x-sys-duid", "");
            if (headers.getOrDefault("x-token", "").isEmpty() || device.isEmpty()) {
                return AccountServer.fail(4043, "access token or device id missing");
            }
            int asked;
            synchronized (server.state) {
                asked = (Integer) server.state.getOrDefault("ocloud-guide:" + device, 0) + 1;
                server.state.put("ocloud-guide:" + device, asked);
            }
            return AccountServer.ok(new JSONObject().put("deviceId", device).put("askedCount", asked).toString());
        });
        server.on("/completion/v1/page-config/get", (path, body, headers) -> {
            String scene = body.optString("guideScene");
            if (headers.getOrDefault("x-token", "").isEmpty() || scene.isEmpty()) {
                return AccountServer.fail(4043, "access token or guideScene missing");
            }
            return AccountServer.ok(new JSONObject().put("pageLink",
                    server.baseUrl() + "h5/information?scene=" + java.net.URLEncoder.encode(scene, "UTF-8")));
        });
    }

    /**
     * The login password change: the new one replaces the old one when the old one is the user's
     * (a user whose password this server has not seen yet starts with the old one given).
     */
    private static void registerPassword(AccountServer server) {
        server.on("/api/v5.0/update-login-password", (path, body, headers) -> {
            String user = body.optString("userId");
            String oldPassword = body.optString("oldLoginPassword");
            String newPassword = body.optString("newLoginPassword");
            if (user.isEmpty() || newPassword.isEmpty()) {
                return AccountServer.fail(400, "userId or newLoginPassword is empty");
            }
            if (newPassword.equals(oldPassword)) {
                return AccountServer.fail(1112007, "the new password is the old one");
            }
            synchronized (server.state) {
                Object saved = server.state.get("password:" + user);
                if (saved != null && !saved.equals(oldPassword)) {
                    return AccountServer.fail(1112006, "the old password is wrong");
                }
                server.state.put("password:" + user, newPassword);
            }
            return AccountServer.ok("");
        });
    }

    /** The profile of the user that the request's access token names (the X-Token header that
     *  AcAppNetManager's header interceptor adds), made on first use from the signed-in account. */
    private static JSONObject profile(AccountServer server, Map<String, String> headers) throws Exception {
        String token = headers.getOrDefault("x-token", headers.getOrDefault("x-primary-token", ""));
        synchronized (server.state) {
            Object found = server.state.get("userinfo:" + token);
            if (found == null) {
                found = new JSONObject().put("userName", "").put("avatarUrl", "").put("sex", "");
                Object account = server.state.get("token:" + token);
                if (account != null) {
                    // The account that the sign-in gave this token to (ssoid as ticket-to-token made it).
                    ((JSONObject) found).put("ssoid", String.valueOf(Math.abs(UUID.nameUUIDFromBytes(
                            account.toString().getBytes()).getMostSignificantBits())))
                            .put("accountName", account).put("userName", account);
                }
                server.state.put("userinfo:" + token, found);
            }
            return (JSONObject) found;
        }
    }
}
