package localserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Endpoints of the account server stand-in that the verify part's jobs call: the security pages'
 * login records, online devices and trusted-device code; the verify system's businesses
 * ({@link #addVerifySystemBusiness}), their processes, pages and captcha pages. Each account's
 * sign-ins are kept in the server state under its token; a client's request records its own
 * sign-in the first time.
 * The old safe-verification protocols ("mobile/" + op ID) walk a process: the status names the
 * checks the account's bound items allow, each passed check gives the next process token, and
 * the process's result is a ticket. An account's password and bound items are set by
 * {@link #setAccount}; sent codes are kept in the process (read by {@link #sentCode}). The body's
 * userToken must be a token this server gave: the signed-in account's token for the security pages,
 * a package's secondary token for the old protocols.
 */
public final class VerifyEndpoints {

    private VerifyEndpoints() {
    }

    static void register(AccountServer server) {
        registerOldProtocols(server);
        // The verification route of a calling business: the page of this server that verifies
        // for the business (scene) it names; a business of the verify system has none.
        server.on("/uc/v1/verification/route", (path, body, headers) -> {
            String sceneId = body.optString("sceneId");
            if (sceneId.isEmpty()) {
                return AccountServer.fail(1112006, "sceneId is empty");
            }
            if (server.state.containsKey("verifysys:" + sceneId)) {
                return AccountServer.ok(new JSONObject());
            }
            return AccountServer.ok(new JSONObject().put("verificationUrl", server.baseUrl() + "verify?sceneId=" + sceneId));
        });
        // The verify system's start of a verification (arg0 the business id, arg2 the user token):
        // a new process of a business it holds, and the page that verifies it.
        for (String auth : new String[]{"/api/v2/business/authentication/auth", "/api/v2/business/complete-info/auth"}) {
            server.on(auth, (path, body, headers) -> {
                if (!server.state.containsKey("verifysys:" + body.optString("arg0"))) {
                    return AccountServer.fail(1112007, "business not in the verify system");
                }
                String processToken = newProcess(server, body.optString("arg2"), body.optString("arg0"));
                return AccountServer.ok(new JSONObject().put("verificationUrl", server.baseUrl() + "verify-sys/" + processToken));
            });
        }
        // The verify system's page of a process: the answer it gives once the user passed it, the
        // process's ticket.
        server.on("/verify-sys/*", (path, body, headers) -> {
            JSONObject process = (JSONObject) server.state.get("process:" + path.substring("/verify-sys/".length()));
            if (process == null) {
                return AccountServer.fail(3041, "process token invalid");
            }
            process.put("passed", 1);
            return new JSONObject().put("code", "VERIFY_RESULT_CODE_SUCCESS").put("msg", "")
                    .put("data", new JSONObject().put("ticket", ticket(server, process)).put("cancel", false));
        });
        // The captcha page of a verify-system process, as JSON (the dialog's size and the html of
        // a page that passes the process's captcha ticket to CaptchaBridge), and the token the
        // process goes on with once the captcha is passed.
        server.on("/api/captcha/getCaptchaHtml", (path, body, headers) -> {
            String processToken = body.optString("processToken");
            if (processToken.isEmpty()) {
                return AccountServer.fail(1112006, "processToken is empty");
            }
            String pass = new JSONObject().put("success", true)
                    .put("ticket", UUID.nameUUIDFromBytes(("captcha|" + processToken).getBytes()).toString()).toString();
            String html = "<html><body>captcha<script>CaptchaBridge.onSuccess(" + JSONObject.quote(pass) + ")</script></body></html>";
            return AccountServer.ok(new JSONObject()
                    .put("captchaHtml", new JSONObject().put("html", html)
                            .put("dialogSize", new JSONObject().put("width", 320).put("height", 400)).toString())
                    .put("nextProcessToken", UUID.nameUUIDFromBytes(processToken.getBytes()).toString()));
        });
        // Login record list of the account whose userToken (the token this server gave) the body holds.
        server.on("/api/device/list-login-record", (path, body, headers) ->
                AccountServer.ok(new JSONObject().put("loginRecords", records(server, userToken(server, body), headers))));
        // One login record: the body's deviceInfo names the record (its deviceName).
        server.on("/api/scan-login/v833/query-login-record", (path, body, headers) -> {
            JSONArray list = records(server, userToken(server, body), headers);
            for (int i = 0; i < list.length(); i++) {
                if (list.getJSONObject(i).optString("deviceName").equals(body.optString("deviceInfo"))) {
                    return AccountServer.ok(list.getJSONObject(i));
                }
            }
            return AccountServer.fail(404, "no login record for " + body.optString("deviceInfo"));
        });
        // Devices the access token is signed in on; the asking device is the local one. Each has
        // its detail page, where the user removes it.
        server.on("/uc/v1/online-device/list", (path, body, headers) -> {
            String token = headers.getOrDefault("x-token", "");
            if (!server.signedIn(token)) {
                return AccountServer.fail(4043, "access token missing or unknown");
            }
            JSONArray devices = new JSONArray();
            JSONArray list = records(server, token, headers);
            for (int i = 0; i < list.length(); i++) {
                JSONObject record = list.getJSONObject(i);
                devices.put(new JSONObject().put("deviceName", record.getString("deviceName"))
                        .put("modelName", record.getString("deviceType"))
                        .put("localDevice", record.getString("deviceName").equals(device(headers)))
                        .put("userTrustedDevice", i == 0)
                        .put("deviceDetailH5Url", server.baseUrl() + "online-device/page/" + devicePage(server, token, record)));
            }
            return AccountServer.ok(new JSONObject().put("onlineDeviceList", devices));
        });
        // A device's detail page: it shows the device, and its remove button's request (the page's
        // path + "/remove") takes the device out of the account's sign-ins and answers what the
        // page hands back, that the list is to be reloaded.
        server.on("/online-device/page/*", (path, body, headers) -> {
            boolean remove = path.endsWith("/remove");
            String page = remove ? path.substring(0, path.length() - "/remove".length()) : path;
            synchronized (server.state) {
                String[] device = (String[]) server.state.get("devicepage:" + page.substring(page.lastIndexOf('/') + 1));
                if (device == null) {
                    return AccountServer.fail(404, "no device page " + path);
                }
                if (!remove) {
                    return new JSONObject().put("deviceName", device[1]).put("remove", server.baseUrl() + page.substring(1) + "/remove");
                }
                JSONArray list = (JSONArray) server.state.get("loginrecords:" + device[0]);
                for (int i = list.length() - 1; i >= 0; i--) {
                    if (list.getJSONObject(i).optString("deviceName").equals(device[1])) {
                        list.remove(i);
                    }
                }
            }
            return new JSONObject().put("resultData", "refresh_device");
        });
        // The code a trusted device shows to let a new sign-in of the same account through:
        // six digits derived from the token and the current minute.
        server.on("/uc/v1/online-device/get-online-device-code", (path, body, headers) -> {
            String token = headers.getOrDefault("x-token", "");
            if (!server.signedIn(token)) {
                return AccountServer.fail(4043, "access token missing or unknown");
            }
            int code = Math.floorMod((token + System.currentTimeMillis() / 60000).hashCode(), 1000000);
            return AccountServer.ok(new JSONObject().put("validateCode", String.format("%06d", code))
                    .put("deviceName", device(headers)).put("validateBusinessType", "LOGIN"));
        });
        // The account's screen-lock switches (fingerprint, lock screen password), kept under the
        // body's userToken; a request that says the device's fingerprints changed clears the first.
        server.on("/api/v1/biometrics/switch-state-list", (path, body, headers) -> {
            String token = userToken(server, body);
            synchronized (server.state) {
                JSONObject switches = (JSONObject) server.state.computeIfAbsent("biometrics:" + token,
                        k -> new JSONObject());
                if (body.optBoolean("isBiometricClear")) {
                    switches.put("biometricEnable", false);
                }
                if (body.optBoolean("isLockScreenClear")) {
                    switches.put("lockScreenEnable", false);
                }
                return AccountServer.ok(new JSONObject().put("biometricEnable", switches.optBoolean("biometricEnable"))
                        .put("lockScreenEnable", switches.optBoolean("lockScreenEnable")));
            }
        });
        // The security score of the account whose userToken the body holds: a device whose
        // biometrics changed since they were bound (isPrivacy) loses 30 of 100 points.
        server.on("/api/security/center/v836/score", (path, body, headers) -> {
            userToken(server, body);
            int score = body.optBoolean("isPrivacy") ? 70 : 100;
            return AccountServer.ok(new JSONObject().put("score", String.valueOf(score))
                    .put("status", score == 100 ? "SAFE" : "WARN"));
        });
        registerCredentialPasskey(server);
        registerSignChecks(server);
    }

    /**
     * The sign-in checks of the verify part: the other ways a calling code offers when the SMS code
     * did not come, as the panel offers them (SMS sent up from the phone everywhere; voice at home,
     * WhatsApp abroad), and the bind check of a third-party account,
     * whose extend info names the account and, when the third party gave one, its email; a sign-in
     * run whose check carries the bind info it gives binds that account (see SignEndpoints' valid).
     */
    private static void registerSignChecks(AccountServer server) {
        server.on("/identity/v1/login-register/otp-type", (path, body, headers) -> {
            String code = body.optString("countryCallingCode").replace("+", "");
            if (code.isEmpty()) {
                return AccountServer.fail(4000, "countryCallingCode missing");
            }
            return AccountServer.ok(new JSONObject().put("otpTypes",
                    new JSONArray().put("INBOUND_SMS").put("86".equals(code) ? "VOICE" : "WHATSAPP")));
        });
        server.on("/identity/v1/login-register/third-bind-check", (path, body, headers) -> {
            String type = headers.getOrDefault("x-validation-method", "");
            String extendInfo = body.optString("extendInfo");
            if (type.isEmpty() || extendInfo.isEmpty()) {
                return AccountServer.fail(4000, "third type or extendInfo missing");
            }
            // The bind info stands for the third-party user that the answer's token names (kept
            // under "thirdbind:"), and with an email, for the code given for that email.
            JSONObject auth = extendInfo.startsWith("{") ? new JSONObject(extendInfo) : new JSONObject();
            String id = SignEndpoints.thirdUser(server, type, auth);
            if (id.isEmpty()) {
                return AccountServer.fail(4014, "third-party token names no user");
            }
            String bindInfo = UUID.nameUUIDFromBytes((type + "|" + extendInfo).getBytes(StandardCharsets.UTF_8)).toString();
            JSONObject bind = new JSONObject().put("type", type).put("id", id);
            JSONObject data = new JSONObject().put("thirdExtendInfo", bindInfo);
            String email = auth.optString("email");
            if (!email.isEmpty()) {
                String code = String.format("%06d", new SecureRandom().nextInt(1000000));
                bind.put("email", email).put("code", code);
                data.put("code", code).put("thirdTrustEmailDTO", new JSONObject().put("email", email)
                        .put("maskedEmail", email.replaceFirst("^(.)[^@]*", "$1***")));
            }
            server.state.put("thirdbind:" + bindInfo, bind);
            return AccountServer.ok(data);
        });
    }

    /**
     * Passkeys kept by the credential manager or the FIDO2 authenticator: the registration options
     * for the signed-in account (a new challenge and request id each time; as the WebAuthn request's
     * options with the request id as its server data, and as the registration response text the
     * credential manager's caller reads), the sign-in's request options, and whether to guide the
     * account to keep one (until it asked for registration options, or when it dropped it).
     */
    private static void registerCredentialPasskey(AccountServer server) {
        server.on("/identity/v1/authn/passkey/register-info", (path, body, headers) -> {
            String token = headers.getOrDefault("x-token", "");
            if (!server.signedIn(token)) {
                return AccountServer.fail(4043, "access token missing or unknown");
            }
            String requestId = UUID.randomUUID().toString();
            server.state.put("credpasskey:" + token, requestId);
            String userId = Base64.getUrlEncoder().withoutPadding().encodeToString(
                    MessageDigest.getInstance("SHA-256").digest(token.getBytes(StandardCharsets.UTF_8)));
            JSONObject publicKey = new JSONObject().put("challenge", challenge())
                    .put("rp", new JSONObject().put("id", "localhost").put("name", "Account"))
                    .put("user", new JSONObject().put("id", userId).put("name", userId).put("displayName", userId))
                    .put("pubKeyCredParams", new JSONArray().put(new JSONObject().put("type", "public-key").put("alg", -7)))
                    .put("timeout", 60000).put("attestation", "none");
            return AccountServer.ok(new JSONObject().put("requestId", requestId).put("webAuthnRequest", new JSONObject().put("options", publicKey).put("serverData", requestId))
                    .put("registerResp", new JSONObject().put("publicKey", publicKey).toString()));
        });
        server.on("/identity/v1/authn/passkey/authn-info", (path, body, headers) -> AccountServer.ok(new JSONObject()
                .put("webAuthnRequest", new JSONObject().put("options", new JSONObject().put("challenge", challenge())
                        .put("rpId", "localhost").put("timeout", 60000).put("userVerification", "required"))
                        .put("serverData", UUID.randomUUID().toString()))));
        server.on("/identity/v1/authn/credential/passkey/guide", (path, body, headers) -> {
            String token = headers.getOrDefault("x-token", "");
            if (!server.signedIn(token)) {
                return AccountServer.fail(4043, "access token missing or unknown");
            }
            boolean needGuide = body.optBoolean("forgetCredential") || !server.state.containsKey("credpasskey:" + token);
            return AccountServer.ok(new JSONObject().put("needGuide", needGuide));
        });
    }

    /** The body's userToken, when it is a token this server gave; else the request is refused. */
    private static String userToken(AccountServer server, JSONObject body) throws AccountServer.Refusal {
        String token = body.optString("userToken");
        if (!server.signedIn(token)) {
            throw new AccountServer.Refusal(4043, "userToken missing or unknown");
        }
        return token;
    }

    private static String challenge() {
        byte[] bytes = new byte[32];
        new SecureRandom().nextBytes(bytes);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    /** Registers an account's password and bound mobile and email (null when not bound). */
    public static void setAccount(AccountServer server, String userToken, String password, String mobile, String email) throws Exception {
        synchronized (server.state) {
            server.state.put("account:" + userToken, new JSONObject().put("password", password)
                    .put("mobile", mobile == null ? "" : mobile).put("email", email == null ? "" : email));
        }
    }

    /** Registers a business whose verification runs in the verify system. */
    public static void addVerifySystemBusiness(AccountServer server, String businessId) {
        synchronized (server.state) {
            server.state.put("verifysys:" + businessId, businessId);
        }
    }

    /** The last code sent in a process, or null. */
    public static String sentCode(AccountServer server, String processToken) {
        JSONObject process = (JSONObject) server.state.get("process:" + processToken);
        return process == null ? null : process.optString("code", null);
    }

    private static void registerOldProtocols(AccountServer server) {
        // 3000001: which checks an operation needs; a logout operation ends in a logout.
        server.on("/mobile/3000001", (path, body, headers) -> {
            secondaryToken(server, body);
            JSONObject account = (JSONObject) server.state.get("account:" + body.optString("userToken"));
            if (account == null) {
                return AccountServer.fail(3040, "user token invalid");
            }
            String processToken = newProcess(server, body.optString("userToken"), body.optString("operateKey"));
            JSONArray details = new JSONArray().put(detail(server, "validatePassword", "", "", "password"));
            if (!account.optString("mobile").isEmpty()) {
                details.put(detail(server, "validateMobile", "mobile", account.optString("mobile"), "mobile"));
            }
            if (!account.optString("email").isEmpty()) {
                details.put(detail(server, "validateEmail", "email", account.optString("email"), "email"));
            }
            JSONObject auth = new JSONObject().put("isChooseOne", details.length() > 1)
                    .put("detailSize", details.length()).put("detailList", details);
            int checkType = body.optString("operateKey").toLowerCase().contains("logout") ? 2 : 1;
            return AccountServer.ok(new JSONObject().put("processToken", processToken).put("checkType", checkType)
                    .put("authList", new JSONArray().put(auth)));
        });
        // 3000003: the password check of a process.
        server.on("/mobile/3000003", (path, body, headers) -> {
            JSONObject process = process(server, body);
            if (process == null) {
                return AccountServer.fail(3041, "process token invalid");
            }
            if (!body.optString("password").equals(password(server, body))) {
                return AccountServer.fail(3042, "wrong password");
            }
            return AccountServer.ok(new JSONObject().put("processToken", next(server, process)));
        });
        // 3000004, 3000005, 3000006: send a code to the emergency contact, the mobile, the email.
        for (String op : new String[]{"3000004", "3000005", "3000006"}) {
            server.on("/mobile/" + op, (path, body, headers) -> {
                JSONObject process = process(server, body);
                if (process == null) {
                    return AccountServer.fail(3041, "process token invalid");
                }
                process.put("code", String.format("%06d", new Random().nextInt(1000000)));
                return AccountServer.ok(new JSONObject().put("processToken", body.optString("processToken")).put("codeLength", 6));
            });
        }
        // 3000007, 3000008, 3000011: check the code sent to the mobile, the email, the emergency contact.
        for (String op : new String[]{"3000007", "3000008", "3000011"}) {
            server.on("/mobile/" + op, (path, body, headers) -> {
                JSONObject process = process(server, body);
                if (process == null) {
                    return AccountServer.fail(3041, "process token invalid");
                }
                if (!process.has("code") || !process.getString("code").equals(body.optString("verificationCode"))) {
                    return AccountServer.fail(3043, "wrong verification code");
                }
                process.remove("code");
                return AccountServer.ok(new JSONObject().put("processToken", next(server, process)));
            });
        }
        // 3000009: information the process asked to complete (kept with the process).
        server.on("/mobile/3000009", (path, body, headers) -> {
            JSONObject process = process(server, body);
            if (process == null || body.optString("completeInfo").isEmpty()) {
                return AccountServer.fail(3041, "process token or information invalid");
            }
            process.put(body.optString("operateType"), body.optString("completeInfo"));
            return AccountServer.ok(new JSONObject().put("processToken", next(server, process)));
        });
        // 3000002: the ticket of a process that passed a check.
        server.on("/mobile/3000002", (path, body, headers) -> {
            JSONObject process = process(server, body);
            if (process == null || process.optInt("passed") == 0) {
                return AccountServer.fail(3044, "verification not passed");
            }
            return AccountServer.ok(new JSONObject().put("ticketNo", ticket(server, process)));
        });
        // 3000010: the password check before a logout, giving the ticket at once.
        server.on("/mobile/3000010", (path, body, headers) -> {
            secondaryToken(server, body);
            if (!body.optString("password").equals(password(server, body))) {
                return AccountServer.fail(3042, "wrong password");
            }
            JSONObject process = (JSONObject) server.state.get("process:"
                    + newProcess(server, body.optString("userToken"), "logout"));
            process.put("passed", 1);
            return AccountServer.ok(new JSONObject().put("ticketNo", ticket(server, process)));
        });
    }

    /** Refuses a body whose userToken is not a package's secondary token that this server gave. */
    private static void secondaryToken(AccountServer server, JSONObject body) throws AccountServer.Refusal {
        String token = body.optString("userToken");
        synchronized (server.state) {
            if (!token.isEmpty() && server.state.entrySet().stream()
                    .anyMatch(e -> e.getKey().startsWith("secondary:") && token.equals(e.getValue()))) {
                return;
            }
        }
        throw new AccountServer.Refusal(3040, "user token invalid");
    }

    private static JSONObject detail(AccountServer server, String operateType, String contactType, String contact,
                                     String page) throws Exception {
        String shown = contact.length() > 4 ? "****" + contact.substring(contact.length() - 4) : contact;
        return new JSONObject().put("operateType", operateType).put("contactType", contactType)
                .put("contactId", contactType.isEmpty() ? "" : contactType + ":" + contact.hashCode())
                .put("showInfo", shown).put("pageUrl", server.baseUrl() + "verify/" + page);
    }

    private static String newProcess(AccountServer server, String userToken, String operateKey) throws Exception {
        String token = UUID.randomUUID().toString();
        synchronized (server.state) {
            server.state.put("process:" + token, new JSONObject().put("userToken", userToken)
                    .put("operateKey", operateKey).put("passed", 0));
        }
        return token;
    }

    /** The process the body's processToken names, when it belongs to the body's userToken. */
    private static JSONObject process(AccountServer server, JSONObject body) {
        JSONObject process = (JSONObject) server.state.get("process:" + body.optString("processToken"));
        return process != null && process.optString("userToken").equals(body.optString("userToken")) ? process : null;
    }

    /** Counts a passed check and moves the process on to a new token. */
    private static String next(AccountServer server, JSONObject process) throws Exception {
        process.put("passed", process.optInt("passed") + 1);
        String token = UUID.randomUUID().toString();
        synchronized (server.state) {
            server.state.put("process:" + token, process);
        }
        return token;
    }

    private static String ticket(AccountServer server, JSONObject process) throws Exception {
        String ticket = UUID.nameUUIDFromBytes((process.optString("userToken") + "|" + process.optString("operateKey")
                + "|" + System.nanoTime()).getBytes("UTF-8")).toString();
        server.state.put("ticket:" + ticket, process.optString("userToken"));
        return ticket;
    }

    private static String password(AccountServer server, JSONObject body) {
        JSONObject account = (JSONObject) server.state.get("account:" + body.optString("userToken"));
        return account == null ? null : account.optString("password");
    }

    private static String device(Map<String, String> headers) {
        String pkg = headers.getOrDefault("x-source-pkg", "");
        return pkg.isEmpty() ? headers.getOrDefault("user-agent", "unknown") : pkg;
    }

    /** The id of the detail page of the device that a sign-in record of the token names. */
    private static String devicePage(AccountServer server, String token, JSONObject record) {
        String name = record.optString("deviceName");
        String page = UUID.nameUUIDFromBytes((token + "\n" + name).getBytes(StandardCharsets.UTF_8)).toString();
        synchronized (server.state) {
            server.state.put("devicepage:" + page, new String[]{token, name});
        }
        return page;
    }

    /** The account's sign-in records, in sign-in order, with the asking client's added on first sight. */
    private static JSONArray records(AccountServer server, String token, Map<String, String> headers) throws Exception {
        synchronized (server.state) {
            JSONArray list = (JSONArray) server.state.computeIfAbsent("loginrecords:" + token, k -> new JSONArray());
            String device = device(headers);
            for (int i = 0; i < list.length(); i++) {
                if (list.getJSONObject(i).optString("deviceName").equals(device)) {
                    return list;
                }
            }
            list.put(new JSONObject().put("deviceName", device)
                    .put("deviceType", headers.getOrDefault("user-agent", ""))
                    .put("loginPackage", headers.getOrDefault("x-source-pkg", ""))
                    .put("loginMode", "password").put("area", "").put("ip", "127.0.0.1")
                    .put("loginTime", System.currentTimeMillis()));
            return list;
        }
    }
}
