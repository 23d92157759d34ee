package localserver;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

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
        registerThirdParty(server);
        registerCountries(server);
        registerFamily(server);
        registerFamilyInvites(server);
        registerGuides(server);
        registerWalletRealName(server);
        // The offered upgrade's package, asked for as /upgrade/download/<package>/<versionCode>:
        // served only for the version that is offered (state "upgrade:offer:" + the package).
        server.on("/upgrade/download/*", (path, body, headers) -> {
            String[] asked = path.substring("/upgrade/download/".length()).split("/");
            Object offer = server.state.get("upgrade:offer:" + asked[0]);
            if (asked.length != 2 || !(offer instanceof JSONObject)
                    || !asked[1].equals(String.valueOf(((JSONObject) offer).optInt("versionCode")))) {
                return AccountServer.fail(404, "no such upgrade package " + path);
            }
            return upgradePackage(asked[0], Integer.parseInt(asked[1]));
        });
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
        // Where the profile lacks the country or the masked mobile and email (the logout's bind-phone
        // prompt reads them), the answer gives the account's own: its name is its email or its mobile
        // number, and its country is the one kept for it (state "country:" + the account), if any.
        server.on("/uc/v1/user-info/query", (path, body, headers) -> {
            JSONObject answer = new JSONObject(profile(server, headers).toString());
            String account = String.valueOf(server.state.get("token:" + headers.getOrDefault("x-token",
                    headers.getOrDefault("x-primary-token", ""))));
            boolean mobile = account.matches("\\+?\\d{7,}");
            if (!answer.has("country") && server.state.containsKey("country:" + account)) {
                answer.put("country", server.state.get("country:" + account));
            }
            if (!answer.has("maskedMobile")) {
                answer.put("maskedMobile", mobile ? account.replaceFirst("^(.{3}).*(.{4})$", "$1****$2") : "");
            }
            if (!answer.has("maskedEmail")) {
                answer.put("maskedEmail", account.contains("@") ? account.replaceFirst("^(.)[^@]*", "$1***") : "");
            }
            return AccountServer.ok(answer);
        });
        // The safe-inside page's advice for the signed-in account: a login password to set while it
        // has none (state "password:" + its account, where the sign-in keeps it); none left once it has one.
        server.on("/uc/v1/operate/setting-safe/list", (path, body, headers) -> {
            org.json.JSONArray advice = new org.json.JSONArray();
            if (!server.state.containsKey("password:" + accountOf(server, profile(server, headers).optString("ssoid")))) {
                advice.put(new JSONObject().put("title", "Set a login password").put("completionType", "PASSWORD")
                        .put("describe", "This account has no login password yet.").put("linkTitle", "Set password")
                        .put("linkConfig", new JSONObject().put("linkType", "WEBVIEW")
                                .put("linkUrl", server.baseUrl() + "h5/security/set-password")));
            }
            return AccountServer.ok(advice);
        });
        // The signed-in account's passkey (state "passkey:" + its access token: keyId and rpId), which a
        // scanned code is first checked against; an account without one has no passkey record (101403).
        server.on("/identity/v1/authn/passkey/key-info", (path, body, headers) -> {
            Object passkey = server.state.get("passkey:" + headers.get("x-token"));
            return passkey == null ? AccountServer.fail(101403, "no passkey record") : AccountServer.ok(passkey);
        });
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

    /**
     * Wallet real-name verification of the account whose secondaryToken (a token this server gave)
     * the body holds: third-sdk-sign signs the wallet authorisation request (scope, state, time);
     * real-name-authorize asks the wallet's server for the auth code's verified name (played by the
     * state "walletcode:" + the code) and records it as the account's real name ("realname:" + account).
     */
    private static void registerWalletRealName(AccountServer server) {
        server.on("/api/v8.29/third-real-name/third-sdk-sign", (path, body, headers) -> {
            Object account = server.state.get("token:" + body.optString("secondaryToken"));
            if (account == null || !"WALLET".equals(body.optString("thirdRealNameType"))) {
                return AccountServer.fail(4043, "access token or real-name type unknown");
            }
            long time = System.currentTimeMillis();
            String sign = UUID.nameUUIDFromBytes((account + "|" + body.optString("scope") + "|"
                    + body.optString("state") + "|" + time).getBytes("UTF-8")).toString();
            return AccountServer.ok(new JSONObject().put("timeStamp", time).put("sign", sign));
        });
        server.on("/api/v8.29/third-real-name/real-name-authorize", (path, body, headers) -> {
            Object account = server.state.get("token:" + body.optString("secondaryToken"));
            Object name = server.state.get("walletcode:" + body.optString("authCode"));
            if (account == null || name == null) {
                return AccountServer.fail(4044, account == null ? "access token unknown" : "auth code unknown to the wallet");
            }
            server.state.put("realname:" + account, name);
            return AccountServer.ok(new JSONObject());
        });
    }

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
            for (String code : new java.util.TreeSet<>(PhoneNumberUtil.getInstance().getSupportedRegions())) {
                String name = new java.util.Locale("", code).getDisplayCountry(locale);
                String group = name.substring(0, 1).toUpperCase(locale);
                groups.computeIfAbsent(group, k -> new org.json.JSONArray()).put(new JSONObject()
                        .put("countryCode", code)
                        .put("countryName", name)
                        .put("countryCallingCode", "+" + PhoneNumberUtil.getInstance().getCountryCodeForRegion(code)));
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

    /**
     * Family invites sent from the family share screens: the inviting account (named by the
     * request's access token) invites a mobile number (with its calling code) or an email; each
     * account's waiting invites are kept under "family-invites:" + that account, and the invite list
     * answers those of the account that its token names.
     */
    private static void registerFamilyInvites(AccountServer server) {
        server.on("/uc/v1/family-share/send-invite", (path, body, headers) -> {
            Object invitor = server.state.get("token:" + headers.get("x-token"));
            String invitee = body.optString("email").isEmpty()
                    ? body.optString("countryCallingCode") + body.optString("mobile") : body.optString("email");
            if (invitor == null || invitee.isEmpty() || invitee.equals(invitor)) {
                return AccountServer.fail(4043, "unknown access token or no account to invite");
            }
            synchronized (server.state) {
                Object invites = server.state.computeIfAbsent("family-invites:" + invitee, k -> new org.json.JSONArray());
                ((org.json.JSONArray) invites).put(new JSONObject().put("messageId", UUID.randomUUID().toString())
                        .put("invitorAccountName", invitor).put("invitorNickName", invitor)
                        .put("familyId", Math.abs((long) invitor.hashCode())).put("hasFamily", false));
            }
            return AccountServer.ok("");
        });
        server.on("/api/family-share/invite-list", (path, body, headers) ->
                invitesOf(server, server.state.get("token:" + body.optString("userToken"))));
        // The family screens ask with the signed-in account's access token (X-Token).
        server.on("/uc/v1/family-share/invite-list", (path, body, headers) ->
                invitesOf(server, server.state.get("token:" + headers.get("x-token"))));
        // The invited account (named by its access token) answers the invite of the family named:
        // either answer takes the invite off its list.
        server.on("/uc/v1/family-share/accept-invite", (path, body, headers) ->
                answerInvite(server, headers, body.optString("familyId"), true));
        server.on("/uc/v1/family-share/ignore-invite", (path, body, headers) ->
                answerInvite(server, headers, body.optString("familyId"), false));
        // The members of the account's family ("family:" + its access token), itself first; none
        // when it has no family.
        server.on("/uc/v1/family-share/member-list", (path, body, headers) -> {
            org.json.JSONArray list = new org.json.JSONArray();
            synchronized (server.state) {
                Object family = server.state.get("family:" + headers.get("x-token"));
                if (family instanceof JSONObject) {
                    JSONObject own = (JSONObject) family;
                    list.put(new JSONObject().put("memberSsoid", profile(server, headers).optString("ssoid"))
                            .put("myself", true).put("manager", own.optBoolean("manager")));
                    org.json.JSONArray members = own.optJSONArray("members");
                    for (int i = 0; members != null && i < members.length(); i++) {
                        list.put(new JSONObject().put("memberSsoid", members.getString(i))
                                .put("accountName", accountOf(server, members.getString(i)))
                                .put("familyId", own.optLong("familyId")));
                    }
                }
            }
            return AccountServer.ok(list);
        });
    }

    private static JSONObject invitesOf(AccountServer server, Object account) throws Exception {
        if (account == null) {
            return AccountServer.fail(4043, "unknown access token");
        }
        synchronized (server.state) {
            return AccountServer.ok(server.state.getOrDefault("family-invites:" + account, new org.json.JSONArray()));
        }
    }

    /**
     * Accepting makes the invited account a member of the inviter's family, which each of the
     * inviter's access tokens manages (made on the first accepted invite).
     */
    private static JSONObject answerInvite(AccountServer server, Map<String, String> headers, String familyId,
                                           boolean accept) throws Exception {
        String token = headers.get("x-token");
        if (!server.signedIn(token)) {
            throw new AccountServer.Refusal(4043, "unknown access token");
        }
        synchronized (server.state) {
            Object account = server.state.get("token:" + token);
            Object invites = server.state.get("family-invites:" + account);
            for (int i = 0; invites instanceof org.json.JSONArray && i < ((org.json.JSONArray) invites).length(); i++) {
                JSONObject invite = ((org.json.JSONArray) invites).getJSONObject(i);
                if (!String.valueOf(invite.optLong("familyId")).equals(familyId)) {
                    continue;
                }
                ((org.json.JSONArray) invites).remove(i);
                if (accept) {
                    Object invitor = invite.get("invitorAccountName");
                    server.state.put("family:" + token, new JSONObject().put("familyId", invite.getLong("familyId"))
                            .put("manager", false).put("members", new org.json.JSONArray().put(ssoidOf(invitor))));
                    for (String key : new java.util.ArrayList<>(server.state.keySet())) {
                        if (key.startsWith("token:") && invitor.equals(server.state.get(key))) {
                            Object family = server.state.get("family:" + key.substring(6));
                            if (!(family instanceof JSONObject)) {
                                family = new JSONObject().put("familyId", invite.getLong("familyId")).put("manager", true)
                                        .put("members", new org.json.JSONArray());
                                server.state.put("family:" + key.substring(6), family);
                            }
                            ((JSONObject) family).getJSONArray("members").put(ssoidOf(account));
                        }
                    }
                }
                return AccountServer.ok("");
            }
        }
        return AccountServer.fail(4040, "no invite of family " + familyId);
    }

    /** The ssoid of an account, as ticket-to-token made it. */
    static String ssoidOf(Object account) {
        return String.valueOf(Math.abs(UUID.nameUUIDFromBytes(account.toString().getBytes()).getMostSignificantBits()));
    }

    /** The account that has the ssoid and a token of this server, else the ssoid itself. */
    private static Object accountOf(AccountServer server, String ssoid) {
        for (Map.Entry<String, Object> entry : server.state.entrySet()) {
            if (entry.getKey().startsWith("token:") && ssoidOf(entry.getValue()).equals(ssoid)) {
                return entry.getValue();
            }
        }
        return ssoid;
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
            if (!server.signedIn(headers.get("x-token")) || device.isEmpty()) {
                return AccountServer.fail(4043, "access token unknown or device id missing");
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
            if (!server.signedIn(headers.get("x-token")) || scene.isEmpty()) {
                return AccountServer.fail(4043, "access token unknown or guideScene missing");
            }
            return AccountServer.ok(new JSONObject().put("pageLink",
                    server.baseUrl() + "h5/information?scene=" + java.net.URLEncoder.encode(scene, "UTF-8")));
        });
    }

    /**
     * The login password change: the new one replaces the old one when the old one is the user's.
     */
    private static void registerPassword(AccountServer server) {
        server.on("/api/v5.0/update-login-password", (path, body, headers) -> {
            String user = body.optString("userId");
            Object account = accountOf(server, user);
            String oldPassword = body.optString("oldLoginPassword");
            String newPassword = body.optString("newLoginPassword");
            if (user.isEmpty() || newPassword.isEmpty()) {
                return AccountServer.fail(400, "userId or newLoginPassword is empty");
            }
            if (newPassword.equals(oldPassword)) {
                return AccountServer.fail(1112007, "the new password is the old one");
            }
            synchronized (server.state) {
                Object saved = server.state.get("password:" + account);
                if (saved == null || !saved.equals(oldPassword)) {
                    return AccountServer.fail(1112006, "the old password is wrong");
                }
                server.state.put("password:" + account, newPassword);
            }
            return AccountServer.ok("");
        });
    }

    /** The third-party types this server binds (a bind page's type, as ThirdOauthType names it) and their sign-in types. */
    private static final Map<String, String> THIRD_TYPES = Map.of("LN", "line", "GG", "google", "WX", "wechat");

    /**
     * The signed-in account's third-party accounts (state "third:<sign-in type>:<id>" names the account an
     * id is bound to): the list of the types, a bind by the third party's own sign-in answer, an unbind,
     * and the forced bind of an id bound to another account by the code that the refusal handed back.
     */
    private static void registerThirdParty(AccountServer server) {
        server.on("/uc/v1/third-party/list-info", (path, body, headers) -> {
            Object account = profile(server, headers).get("accountName");
            org.json.JSONArray list = new org.json.JSONArray();
            for (String type : new java.util.TreeSet<>(THIRD_TYPES.keySet())) {
                String id = boundId(server, THIRD_TYPES.get(type), account);
                list.put(new JSONObject().put("type", type).put("isBind", id != null).put("nickname", id == null ? "" : id));
            }
            return AccountServer.ok(new JSONObject().put("bindList", list));
        });
        server.on("/uc/v1/third-party/validate-and-bind", (path, body, headers) -> {
            Object account = profile(server, headers).get("accountName");
            String type = THIRD_TYPES.get(body.optString("thirdPartyType"));
            String id = type == null ? "" : SignEndpoints.thirdUser(server, type, body);
            if (id.isEmpty()) {
                return AccountServer.fail(4014, "the third party's answer names no user");
            }
            synchronized (server.state) {
                Object bound = server.state.get("third:" + type + ":" + id);
                if (bound != null && !bound.equals(account)) {
                    String code = UUID.randomUUID().toString();
                    server.state.put("thirdrebind:" + code, type + ":" + id);
                    JSONObject refusal = AccountServer.fail(4016, "third-party account bound to another account");
                    refusal.getJSONObject("error").put("errorData", new JSONObject()
                            .put("thirdPartyType", body.optString("thirdPartyType")).put("code", code));
                    return refusal;
                }
                server.state.put("third:" + type + ":" + id, account);
            }
            return AccountServer.ok(new JSONObject().put("type", body.optString("thirdPartyType")).put("isBind", true).put("nickname", id));
        });
        server.on("/uc/v1/third-party/validate-and-unbind", (path, body, headers) -> {
            Object account = profile(server, headers).get("accountName");
            String type = THIRD_TYPES.get(body.optString("thirdPartyType"));
            synchronized (server.state) {
                String id = type == null ? null : boundId(server, type, account);
                if (id == null) {
                    return AccountServer.fail(4017, "no third-party account of this type is bound");
                }
                server.state.remove("third:" + type + ":" + id);
            }
            return AccountServer.ok("");
        });
        server.on("/api/third-party/v8.1/bind", (path, body, headers) -> {
            synchronized (server.state) {
                Object account = server.state.get("token:" + body.optString("userToken"));
                Object third = server.state.get("thirdrebind:" + body.optString("authorizeCode"));
                if (account == null || third == null || !"true".equals(body.optString("force"))) {
                    return AccountServer.fail(4014, "no forced bind of a third-party account refused before");
                }
                server.state.remove("thirdrebind:" + body.optString("authorizeCode"));
                server.state.put("third:" + third, account);
            }
            return AccountServer.ok(new JSONObject());
        });
    }

    /** The id of the account's third-party account of the sign-in type; null if none is bound. */
    private static String boundId(AccountServer server, String type, Object account) {
        synchronized (server.state) {
            for (Map.Entry<String, Object> entry : server.state.entrySet()) {
                if (entry.getKey().startsWith("third:" + type + ":") && entry.getValue().equals(account)) {
                    return entry.getKey().substring(("third:" + type + ":").length());
                }
            }
        }
        return null;
    }

    /** The upgrade package of a package's version as this server serves it (its bytes are this answer's text). */
    static JSONObject upgradePackage(String packageName, int versionCode) throws Exception {
        return AccountServer.ok(new JSONObject().put("packageName", packageName).put("versionCode", versionCode));
    }

    /** The offer with the MD5 and size of the package that /upgrade/download serves for it. */
    static Object withPackage(Object offer, String packageName) throws Exception {
        if (!(offer instanceof JSONObject)) {
            return offer;
        }
        byte[] bytes = upgradePackage(packageName, ((JSONObject) offer).optInt("versionCode")).toString()
                .getBytes(java.nio.charset.StandardCharsets.UTF_8);
        String md5 = String.format("%032x", new java.math.BigInteger(1,
                java.security.MessageDigest.getInstance("MD5").digest(bytes)));
        return new JSONObject(offer.toString()).put("md5", md5).put("apkFileSize", bytes.length);
    }

    /** The profile of the user that the request's access token names (the X-Token header that
     *  AcAppNetManager's header interceptor adds), made on first use from the signed-in account;
     *  a token this server did not give is refused. */
    private static JSONObject profile(AccountServer server, Map<String, String> headers) throws Exception {
        String token = headers.getOrDefault("x-token", headers.getOrDefault("x-primary-token", ""));
        synchronized (server.state) {
            Object found = server.state.get("userinfo:" + token);
            if (found == null) {
                Object account = server.state.get("token:" + token);
                if (account == null) {
                    throw new AccountServer.Refusal(4043, "not signed in");
                }
                // The account that the sign-in gave this token to (ssoid as ticket-to-token made it).
                found = new JSONObject().put("avatarUrl", "").put("sex", "").put("ssoid", ssoidOf(account))
                        .put("accountName", account).put("userName", account);
                server.state.put("userinfo:" + token, found);
            }
            return (JSONObject) found;
        }
    }
}
