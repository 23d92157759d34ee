package localserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.Locale;
import java.util.UUID;

/** Endpoints of the account server stand-in that the sign part's jobs call. */
final class SignEndpoints {

    /** A sign-in QR code is good for two minutes. */
    static final long QR_CODE_LIFETIME_MS = 120_000L;

    private static final SecureRandom RANDOM = new SecureRandom();

    private SignEndpoints() {
    }

    static void register(AccountServer server) {
        // The sign-in/register page config: phone first, then email and each third-party app the
        // client says it has (availableThirdApps).
        server.on("/identity/v1/login-register/login-config", (path, body, headers) -> pageConfig(server, body, true));
        server.on("/identity/v1/login-register/register-config", (path, body, headers) -> pageConfig(server, body, false));
        // SMS-up sign-in: the code the user is to send from the phone, and the number to send to.
        // The account name of an account id: from the stored profile or account that carries the id.
        server.on("/identity/v1/login-register/query-account-name", (path, body, headers) -> {
            String ssoid = body.optString("ssoid");
            synchronized (server.state) {
                for (Object value : server.state.values()) {
                    if (value instanceof JSONObject && !ssoid.isEmpty() && ssoid.equals(((JSONObject) value).optString("ssoid"))) {
                        JSONObject account = (JSONObject) value;
                        String name = account.optString("accountName", account.optString("userName"));
                        return AccountServer.ok(new JSONObject().put("accountName", name));
                    }
                }
            }
            Object known = accountOfSsoid(server, ssoid);
            return known == null ? AccountServer.fail(1112006, "account not found")
                    : AccountServer.ok(new JSONObject().put("accountName", known));
        });
        server.on("/identity/v1/login-register/sms-up/rand-code", (path, body, headers) -> {
            String mobile = body.optString("mobile");
            if (mobile.isEmpty()) {
                return AccountServer.fail(4000, "mobile missing");
            }
            String randCode = String.format(Locale.US, "%06d", RANDOM.nextInt(1_000_000));
            server.state.put("smsup:" + body.optString("countryCallingCode") + mobile, randCode);
            Object number = server.state.getOrDefault("smsup:number", "10690000");
            return AccountServer.ok(new JSONObject().put("randCode", randCode).put("number", number));
        });
        // Scan sign-in: a new code, its state, and cancelling it.
        server.on("/identity/v1/scan-login/generate", (path, body, headers) -> {
            String qid = UUID.randomUUID().toString();
            server.state.put("qrcode:" + qid, new JSONObject().put("created", System.currentTimeMillis())
                    .put("duid", String.valueOf(headers.get("x-sys-duid"))));
            return AccountServer.ok(new JSONObject().put("qid", qid)
                    .put("qrcodeUrl", server.baseUrl() + "qrcode/login?qid=" + qid));
        });
        server.on("/identity/v1/scan-login/check", (path, body, headers) -> {
            JSONObject code = (JSONObject) server.state.get("qrcode:" + body.optString("qid"));
            if (code == null) {
                return AccountServer.fail(4004, "qid unknown");
            }
            String status = code.optString("status");
            if (status.isEmpty() && System.currentTimeMillis() - code.getLong("created") > QR_CODE_LIFETIME_MS) {
                status = "TIMEOUT";
            }
            return AccountServer.ok(new JSONObject().put("qrCodeStatus", status)
                    .put("accountName", code.optString("accountName")).put("avatarUrl", code.optString("avatarUrl")));
        });
        server.on("/identity/v1/scan-login/cancel", (path, body, headers) -> {
            JSONObject code = (JSONObject) server.state.get("qrcode:" + body.optString("qid"));
            if (code == null) {
                return AccountServer.fail(4004, "qid unknown");
            }
            code.put("status", "CANCELED_AUTHORIZE");
            return AccountServer.ok(null);
        });
        // Carrier one-key sign-in: the masked number behind a pre-token the carrier stand-in gave.
        server.on("/identity/v1/traffic/fetch-phone", (path, body, headers) -> {
            // China Mobile and Unicom hand over a token, China Telecom an access code (the ticket).
            String token = body.optString("token").isEmpty() ? body.optString("ticket") : body.optString("token");
            Object mobile = server.state.get("traffic:" + token);
            if (mobile == null) {
                return AccountServer.fail(4005, "carrier token unknown");
            }
            String text = String.valueOf(mobile);
            String masked = text.length() > 7 ? text.substring(0, 3) + "****" + text.substring(text.length() - 4) : text;
            return AccountServer.ok(new JSONObject().put("code", token).put("maskedMobile", masked));
        });
        // The account of a token cloned from the old device: the profile stored for that token.
        server.on("/identity/v1/login-register/query-account-name-by-token", (path, body, headers) -> {
            Object profile = server.state.get("userinfo:" + body.optString("token"));
            if (!(profile instanceof JSONObject)) {
                return AccountServer.fail(1112006, "account not found");
            }
            return AccountServer.ok(new JSONObject().put("userName", ((JSONObject) profile).optString("userName"))
                    .put("avatarUrl", ((JSONObject) profile).optString("avatarUrl")));
        });
        // The valid step of a sign-in/register run: a known process whose code (if one was sent)
        // matches gets a ticket for its account.
        server.on("/identity/v1/login-register/valid", (path, body, headers) -> {
            String processToken = body.optString("processToken");
            Object account = server.state.get("signprocess:" + processToken);
            if (account == null) {
                return AccountServer.fail(4006, "process token unknown");
            }
            Object code = server.state.get("validcode:" + processToken);
            JSONObject content = body.optJSONObject("validContent");
            // A third-party bind run is proven by the code that its bind check gave for the email it binds.
            JSONObject bind = (JSONObject) server.state.get("thirdbind:" + server.state.get("bindprocess:" + processToken));
            if (code == null && bind != null && account.equals(bind.optString("email"))) {
                code = bind.getString("code");
            }
            // A carrier's code stands for the number of the SIM it was given for.
            if ("traffic".equals(headers.get("x-validation-method"))) {
                account = content == null ? null : server.state.get("traffic:" + content.optString("code"));
                if (account == null) {
                    return AccountServer.fail(4005, "carrier code unknown");
                }
            }
            // An SMS-up proof is the code given to the phone, which must have come in by SMS from it
            // (the carrier hands the server what the phone sent, as "sms:" + number).
            if ("smsUp".equals(headers.get("x-validation-method"))) {
                String sent = content == null ? "" : content.optString("smsContent");
                String phone = String.valueOf(account);
                boolean given = server.state.entrySet().stream().anyMatch(e -> e.getKey().startsWith("smsup:")
                        && e.getKey().endsWith(phone) && sent.equals(e.getValue()));
                if (!given || !sent.equals(server.state.get("sms:" + account))) {
                    return AccountServer.fail(4011, "sms not received");
                }
            }
            // A code proof may come in a later run than the one that sent the code: it must match
            // a code sent to the same account.
            boolean byCode = "verificationCode".equals(headers.get("x-validation-type"));
            if (code == null && byCode && content != null) {
                code = codeSentTo(server, account, content.optString("validCode"));
            }
            if ((code != null || byCode) && (code == null || content == null || !code.equals(content.optString("validCode")))) {
                return AccountServer.fail(4010, "valid code wrong");
            }
            // A scan run names the QR code; the account is the one whose phone confirmed it.
            boolean scan = "scan".equals(headers.get("x-validation-method"));
            if (scan) {
                JSONObject qrCode = (JSONObject) server.state.get("qrcode:" + account);
                if (qrCode == null || !"CONFIRMED".equals(qrCode.optString("status"))) {
                    return AccountServer.fail(4013, "qr code not confirmed");
                }
                account = qrCode.getString("accountName");
            }
            // A find-phone or re-login run names the account by its ssoid; its proof is the account's password.
            boolean bySsoid = "findPhone".equals(headers.get("x-validation-method"))
                    || "ssoid".equals(headers.get("x-validation-method"));
            String ssoid = String.valueOf(account);
            if (bySsoid) {
                account = accountOfSsoid(server, ssoid);
                if (account == null) {
                    return AccountServer.fail(1112006, "account not found");
                }
            }
            // A password proof must match the password kept for the account (see update-login-password).
            if ("password".equals(headers.get("x-validation-type")) || bySsoid) {
                Object password = server.state.get("password:" + account);
                if (password == null || content == null || !password.equals(content.optString("password"))) {
                    return AccountServer.fail(1112008, "account or password wrong");
                }
            }
            // A biometric run names the account by its ssoid; its proof is sealed with the device key
            // that the bind named by its IV (the license inside is sealed for the maker's key, which
            // this stand-in does not hold).
            boolean biometric = "biometric".equals(headers.get("x-validation-method"));
            if (biometric) {
                account = accountOfSsoid(server, ssoid);
                Object bound = server.state.get("biobind:" + account);
                if (bound == null || content == null || content.optString("encryptLicense").isEmpty()
                        || !bound.equals(content.optString("iv").trim())) {
                    return AccountServer.fail(4015, "biometric proof not bound to the account");
                }
            }
            // A third-party run's proof (an ID token, or a WeChat code) names the third-party user bound to the process's account.
            Object thirdType = server.state.get("thirdprocess:" + processToken);
            if (thirdType != null && (content == null || !account.equals(
                    server.state.get("third:" + thirdType + ":" + thirdUser(server, thirdType, content))))) {
                return AccountServer.fail(4014, "third-party token not for this account");
            }
            // A run with no proof at all (no code, password, carrier code or SMS up) gets no ticket.
            if (code == null && !byCode && !"password".equals(headers.get("x-validation-type")) && !bySsoid && !scan && !biometric
                    && !"traffic".equals(headers.get("x-validation-method")) && !"smsUp".equals(headers.get("x-validation-method"))
                    && thirdType == null) {
                return AccountServer.fail(4012, "no proof of the account");
            }
            // Signing in again with a proof lifts the revocation of the account's tokens.
            server.state.remove("revoked:" + UserInfoEndpoints.ssoidOf(account));
            // Only a code proof (sent code, SMS up) can make an account: such a run tells whether
            // the account was known before it, and the account is known from then on.
            boolean registered = !byCode && !"smsUp".equals(headers.get("x-validation-method")) || known(server, account);
            server.state.put("account:" + account, true);
            if (bind != null) {
                server.state.put("third:" + bind.getString("type") + ":" + bind.getString("id"), account);
            }
            String ticket = UUID.randomUUID().toString();
            server.state.put("signticket:" + ticket, account);
            return AccountServer.ok(new JSONObject().put("ticket", ticket).put("accountName", account)
                    .put("registered", registered));
        });
        // Completion of a sign-in/register run: known process tokens complete with no page to fill,
        // unless the account has data to complete ("completion:" + account): then its page.
        server.on("/identity/v1/login-register/complete", (path, body, headers) -> {
            Object process = server.state.get("signprocess:" + body.optString("processToken"));
            if (process == null) {
                return AccountServer.fail(4006, "process token unknown");
            }
            return AccountServer.ok(server.state.containsKey("completion:" + process)
                    ? new JSONObject().put("completionUrl", server.baseUrl() + "complete/" + body.optString("processToken"))
                    : new JSONObject());
        });
        // The completion page of a run; its submit request (the page's path + "/submit") completes
        // the account's data and gives the ticket the page hands back.
        server.on("/complete/*", (path, body, headers) -> {
            boolean submit = path.endsWith("/submit");
            String page = submit ? path.substring(0, path.length() - "/submit".length()) : path;
            Object account = server.state.get("signprocess:" + page.substring(page.lastIndexOf('/') + 1));
            if (account == null) {
                return AccountServer.fail(4006, "process token unknown");
            }
            if (!submit) {
                return new JSONObject().put("accountName", account).put("submit", server.baseUrl() + page.substring(1) + "/submit");
            }
            server.state.remove("completion:" + account);
            String ticket = UUID.randomUUID().toString();
            server.state.put("signticket:" + ticket, account);
            return new JSONObject().put("ticket", ticket);
        });
        // Logout: the verification page, the logout itself and what to remind the user of.
        // The verification page belongs to the signed-in token that asked for it.
        server.on("/uc/v1/verification/getUrl", (path, body, headers) -> {
            if (!signedIn(server, headers)) {
                return AccountServer.fail(4043, "access token missing");
            }
            String page = UUID.randomUUID().toString();
            server.state.put("logoutpage:" + page, headers.get("x-token"));
            return AccountServer.ok(new JSONObject().put("verificationUrl",
                    server.baseUrl() + "h5/logout-verify/" + page + "?type=" + body.optString("verEngineType")));
        });
        // The verification page; its submit request (the page's path + "/submit") issues the ticket
        // and verification id of the page's account that the page hands back.
        server.on("/h5/logout-verify/*", (path, body, headers) -> {
            boolean submit = path.endsWith("/submit");
            String page = submit ? path.substring(0, path.length() - "/submit".length()) : path;
            Object token = server.state.get("logoutpage:" + page.substring(page.lastIndexOf('/') + 1));
            if (token == null) {
                return AccountServer.fail(404, "no verification page " + path);
            }
            if (!submit) {
                return new JSONObject().put("submit", server.baseUrl() + page.substring(1) + "/submit");
            }
            String ticket = UUID.randomUUID().toString();
            String id = UUID.randomUUID().toString();
            server.state.put("logoutticket:" + ticket, new JSONObject().put("token", token).put("id", id));
            return new JSONObject().put("ticket", ticket).put("id", id);
        });
        // A logout that carries a ticket is accepted only with one that the verification page
        // issued for this token, with its id, once.
        server.on("/identity/v1/authn/logout", (path, body, headers) -> {
            if (!signedIn(server, headers)) {
                return AccountServer.fail(4043, "access token missing");
            }
            String ticket = body.optString("ticket");
            JSONObject issued = (JSONObject) server.state.get("logoutticket:" + ticket);
            if (!ticket.isEmpty() && (issued == null || !issued.optString("token").equals(headers.get("x-token"))
                    || !issued.optString("id").equals(body.optString("verificationId")))) {
                return AccountServer.fail(3045, "ticket invalid");
            }
            server.state.remove("logoutticket:" + ticket);
            server.state.remove("userinfo:" + headers.get("x-token"));
            server.state.remove("token:" + headers.get("x-token"));
            return AccountServer.ok(new JSONObject().put("success", true));
        });
        // The remind list is state "logout:remind" (a refusal there is answered as the failure),
        // else two items.
        server.on("/uc/v1/logout/remind/config", (path, body, headers) -> {
            Object list = server.state.get("logout:remind");
            if (list instanceof AccountServer.Refusal) {
                throw (AccountServer.Refusal) list;
            }
            return AccountServer.ok(new JSONObject().put("remindInfoList", list != null ? list : new JSONArray()
                    .put(new JSONObject().put("title", "Cloud data").put("content", "Data synced to the cloud stays there, but leaves this device"))
                    .put(new JSONObject().put("title", "Apps signed in").put("content", "Apps that use this account are signed out")))
                    .put("supportCloudPackages", new JSONArray()));
        });
        // Guardian protection of the account: its state, and applying to leave it.
        server.on("/uc/v1/family-guardian/query-device-guardian-status", (path, body, headers) -> {
            Object applied = server.state.get("guardian:applied:" + headers.get("x-token"));
            Object frozen = server.state.get("guardian:" + headers.get("x-token"));
            return AccountServer.ok(new JSONObject().put("freeze", frozen != null)
                    .put("inApplyQuitGuardianProcess", applied != null));
        });
        server.on("/uc/v1/family-guardian/apply-unfreeze-device", (path, body, headers) -> {
            server.state.put("guardian:applied:" + headers.get("x-token"), System.currentTimeMillis());
            return AccountServer.ok(null);
        });
        // OAuth of another app: the authorization page for its state and scope (for a signed-in
        // account, or a device that sends no token and signs in first), and the silent code (scope
        // "openid") for a signed-in account.
        server.on("/oauth/v1/oauth2/url", (path, body, headers) -> headers.get("x-token") == null || signedIn(server, headers)
                ? AccountServer.ok(server.baseUrl() + "oauth/v1/authorize?state="
                        + java.net.URLEncoder.encode(body.optString("state"), "UTF-8")
                        + "&scope=" + java.net.URLEncoder.encode(body.optString("scope"), "UTF-8"))
                : AccountServer.fail(-319003, "account not login"));
        server.on("/oauth/v1/oauth2/code", (path, body, headers) -> signedIn(server, headers)
                ? AccountServer.ok(new JSONObject().put("state", body.optString("state"))
                        .put("code", UUID.nameUUIDFromBytes((headers.get("x-token") + "|" + body.optString("scope")
                                + "|" + System.nanoTime()).getBytes("UTF-8")).toString()))
                : AccountServer.fail(-319003, "account not login"));
        // Biometric sign-in: a signed-in account's bind state with a fresh license to bind, the bind
        // (the IV of the device key that holds the license), and the bind state of accounts by ssoid.
        server.on("/api/v1/biometrics/check-bind", (path, body, headers) -> {
            Object account = server.state.get("token:" + headers.get("x-token"));
            if (account == null) {
                return AccountServer.fail(4043, "access token missing");
            }
            String license = UUID.randomUUID().toString();
            server.state.put("biolicense:" + account, license);
            return AccountServer.ok(new JSONObject().put("userId", UserInfoEndpoints.ssoidOf(account))
                    .put("bindStatus", server.state.containsKey("biobind:" + account)).put("encryptStr", license));
        });
        server.on("/api/v1/biometrics/bind", (path, body, headers) -> {
            Object account = server.state.get("token:" + headers.get("x-token"));
            if (account == null || !server.state.containsKey("biolicense:" + account) || body.optString("iv").isEmpty()) {
                return AccountServer.fail(4014, "no license issued or iv missing");
            }
            server.state.put("biobind:" + account, body.optString("iv").trim());
            return AccountServer.ok(null);
        });
        server.on("/api/v1/biometrics/binding-status", (path, body, headers) -> {
            JSONArray ssoids = body.optJSONArray("ssoids");
            JSONArray infos = new JSONArray();
            for (int i = 0; ssoids != null && i < ssoids.length(); i++) {
                Object account = accountOfSsoid(server, ssoids.getString(i));
                infos.put(new JSONObject().put("ssoid", ssoids.getString(i)).put("accountName", account)
                        .put("userName", account).put("bindStatus", server.state.containsKey("biobind:" + account)));
            }
            return AccountServer.ok(new JSONObject().put("bindInfos", infos));
        });
        // Biz auth of another app: tokens for its business, issued against the sent primary token
        // (refused as invalid, 4043, once the account's token was revoked).
        server.on("/api/v1/token/biz-auth", (path, body, headers) -> {
            String primary = headers.get("x-primary-token");
            String appId = body.optString("appId");
            if (!server.signedIn(primary) || appId.isEmpty()) {
                return AccountServer.fail(4043, "primary token unknown or appId missing");
            }
            if (server.state.containsKey("revoked:" + UserInfoEndpoints.ssoidOf(server.state.get("token:" + primary)))) {
                return AccountServer.fail(4043, "token revoked");
            }
            long now = System.currentTimeMillis();
            String seed = primary + "|" + appId + "|" + body.optString("pkgName") + "|" + System.nanoTime();
            return AccountServer.ok(new JSONObject()
                    .put("bizToken", new JSONObject()
                            .put("idToken", UUID.nameUUIDFromBytes(("id|" + seed).getBytes("UTF-8")).toString())
                            .put("accessToken", UUID.nameUUIDFromBytes(("access|" + seed).getBytes("UTF-8")).toString())
                            .put("refreshToken", UUID.nameUUIDFromBytes(("refresh|" + seed).getBytes("UTF-8")).toString())
                            .put("accessTokenExp", now + 2L * 3600 * 1000).put("refreshTokenExp", now + 30L * 24 * 3600 * 1000)
                            .put("accessTokenRfAdv", 10L * 60 * 1000).put("refreshTokenRfAdv", 24L * 3600 * 1000))
                    .put("deviceId", UUID.nameUUIDFromBytes(primary.getBytes("UTF-8")).toString()));
        });
        // The app's business config (state "bizconfig:" + its key), with the number of values as
        // its version; nothing newer than the version the client holds gives an empty answer.
        server.on("/config/system-configurations", (path, body, headers) -> {
            JSONObject config = new JSONObject();
            synchronized (server.state) {
                for (java.util.Map.Entry<String, Object> entry : server.state.entrySet()) {
                    if (entry.getKey().startsWith("bizconfig:")) {
                        config.put(entry.getKey().substring(10), String.valueOf(entry.getValue()));
                    }
                }
            }
            return AccountServer.ok(config.length() > body.optInt("version") ? config.put("version", config.length()) : new JSONObject());
        });
    }

    /** Whether the server knows the account: made by a run before, holding a password or a token. */
    private static boolean known(AccountServer server, Object account) {
        synchronized (server.state) {
            return server.state.containsKey("account:" + account) || server.state.containsKey("password:" + account)
                    || server.state.entrySet().stream().anyMatch(e -> e.getKey().startsWith("token:") && account.equals(e.getValue()));
        }
    }

    /** The account (holding a password or made by a run) whose ssoid, as ticket-to-token gives it, is the one named; null if none. */
    private static Object accountOfSsoid(AccountServer server, String ssoid) {
        synchronized (server.state) {
            for (String key : server.state.keySet()) {
                String account = key.substring(key.indexOf(':') + 1);
                if ((key.startsWith("password:") || key.startsWith("account:")) && ssoid.equals(UserInfoEndpoints.ssoidOf(account))) {
                    return account;
                }
            }
        }
        return null;
    }

    /** Whether a check's way in is a third party's sign-in (the type ids of the Google, LINE and WeChat entries). */
    static boolean isThird(String method) {
        return "google".equals(method) || "line".equals(method) || "wechat".equals(method);
    }

    /**
     * The login check of a third-party sign-in: its extend info holds what the third party answered,
     * whose ID token must be for the account id the check names (its subject; for WeChat, the code names the user). An id bound to an
     * account opens a sign-in process for that account (whose valid step takes the token as proof); an id
     * bound to none is refused with -318038, the code on which the client offers to bind it.
     */
    static JSONObject thirdCheck(AccountServer server, JSONObject body, String type) throws Exception {
        String extendInfo = body.optString("extendInfo");
        JSONObject auth = extendInfo.startsWith("{") ? new JSONObject(extendInfo) : new JSONObject();
        String id = "wechat".equals(type) ? thirdUser(server, type, auth) : body.optString("accountId");
        if (id.isEmpty() || !id.equals(thirdUser(server, type, auth))) {
            return AccountServer.fail(4014, "third-party token not for this id");
        }
        Object account = server.state.get("third:" + type + ":" + id);
        if (account == null) {
            return AccountServer.fail(-318038, "third-party account bound to no account");
        }
        String processToken = UUID.randomUUID().toString();
        server.state.put("signprocess:" + processToken, account);
        server.state.put("thirdprocess:" + processToken, type);
        return AccountServer.ok(new JSONObject().put("processToken", processToken));
    }

    /**
     * The third-party user an answer names: for a WeChat code, the openid that WeChat's server gives
     * for it (played by the state "wxcode:<code>", as the account server asks WeChat), else its ID token's subject.
     */
    static String thirdUser(AccountServer server, Object type, JSONObject answer) {
        return "wechat".equals(type) ? String.valueOf(server.state.getOrDefault("wxcode:" + answer.optString("code"), ""))
                : subject(answer.optString("accessToken"));
    }

    /** The subject ("sub") of a JSON web token's payload; empty when the text is no such token. */
    private static String subject(String token) {
        String[] parts = token.split("\\.");
        try {
            return parts.length < 2 ? "" : new JSONObject(new String(java.util.Base64.getUrlDecoder().decode(parts[1]),
                    java.nio.charset.StandardCharsets.UTF_8)).optString("sub");
        } catch (IllegalArgumentException | org.json.JSONException e) {
            return "";
        }
    }

    /** The code among those sent to the account's sign-in runs that equals the given one, else null. */
    private static Object codeSentTo(AccountServer server, Object account, String given) {
        synchronized (server.state) {
            for (java.util.Map.Entry<String, Object> entry : server.state.entrySet()) {
                if (entry.getKey().startsWith("validcode:") && given.equals(entry.getValue()) && account.equals(
                        server.state.get("signprocess:" + entry.getKey().substring("validcode:".length())))) {
                    return entry.getValue();
                }
            }
        }
        return null;
    }

    private static boolean signedIn(AccountServer server, java.util.Map<String, String> headers) {
        return server.signedIn(headers.get("x-token"));
    }

    private static JSONObject pageConfig(AccountServer server, JSONObject request, boolean login) throws Exception {
        JSONArray main = new JSONArray();
        if (login) {
            main.put("password");
        }
        main.put("verificationCode");
        // Email is proven the same ways as the phone.
        JSONArray second = new JSONArray().put(new JSONObject().put("id", "email").put("validateTypes", main));
        // Sign-in by a QR code that a signed-in phone scans and confirms.
        if (login) {
            second.put(new JSONObject().put("id", "scan").put("validateTypes", new JSONArray()));
        }
        JSONArray apps = request.optJSONArray("availableThirdApps");
        for (int i = 0; apps != null && i < apps.length(); i++) {
            second.put(new JSONObject().put("id", apps.getString(i)).put("validateTypes", new JSONArray()));
        }
        JSONObject phone = new JSONObject().put("id", "phone").put("validateTypes", main);
        // A sign-in from a SIM whose carrier gave a known access code goes one-key first, the phone second.
        if (login && server.state.containsKey("traffic:" + request.optString("accessCode"))) {
            JSONArray withPhone = new JSONArray().put(phone);
            for (int i = 0; i < second.length(); i++) {
                withPhone.put(second.get(i));
            }
            second = withPhone;
            phone = new JSONObject().put("id", "traffic").put("validateTypes", new JSONArray());
        }
        // A sign-in from a phone whose find-phone app is bound to a known account goes by that account first.
        if (login && accountOfSsoid(server, request.optString("findPhoneSsoid")) != null) {
            phone = new JSONObject().put("id", "findPhone").put("validateTypes", new JSONArray());
        }
        // A sign-in from a phone that bound an account to its biometrics goes by them first.
        Object lastBiometric = accountOfSsoid(server, request.optString("lastBiometricsSsoid"));
        if (login && lastBiometric != null && server.state.containsKey("biobind:" + lastBiometric)) {
            phone = new JSONObject().put("id", "biometric").put("validateTypes", new JSONArray());
        }
        // A re-login after the server revoked the account's token goes by that account.
        if (login && accountOfSsoid(server, request.optString("reLoginSsoid")) != null) {
            phone = new JSONObject().put("id", "ssoid").put("requireSsoid", request.optString("reLoginSsoid"))
                    .put("validateTypes", new JSONArray());
        }
        // No brand logo: the page shows the brand's name.
        return AccountServer.ok(new JSONObject()
                .put("titleInfo", new JSONObject().put("brightStyleLogoUrl", "").put("darkStyleLogoUrl", ""))
                .put("mainValidationConfig", phone).put("secondValidationConfigs", second));
    }
}
