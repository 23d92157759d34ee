package localserver;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Locale;
import java.util.UUID;

/** Endpoints of the account server stand-in that the glue1/glue2/signglue part's jobs call. */
final class GlueEndpoints {

    private static final SecureRandom RANDOM = new SecureRandom();

    private GlueEndpoints() {
    }

    static void register(AccountServer server) {
        // Trusted-device code: the code this device shows for a pushed request, made once per
        // request id; the answer (ALLOW or REFUSE) is then recorded against that request.
        server.on("/uc/v1/trust-device/code/get", (path, body, headers) -> {
            String requestId = body.optString("requestId");
            if (requestId.isEmpty()) {
                return AccountServer.fail(4000, "requestId missing");
            }
            String code;
            synchronized (server.state) {
                code = (String) server.state.computeIfAbsent("trustcode:" + requestId,
                        key -> String.format(Locale.US, "%06d", RANDOM.nextInt(1_000_000)));
            }
            return AccountServer.ok(new JSONObject().put("validateCode", code)
                    .put("showCodeTip", "Enter this code on the other device")
                    .put("operateTip", "Another device asks to sign in to your account"));
        });
        server.on("/uc/v1/trust-device/code/operate", (path, body, headers) -> {
            String requestId = body.optString("requestId");
            String operateType = body.optString("operateType");
            if (!server.state.containsKey("trustcode:" + requestId)) {
                return AccountServer.fail(4004, "requestId unknown");
            }
            if (!"ALLOW".equals(operateType) && !"REFUSE".equals(operateType)) {
                return AccountServer.fail(4000, "operateType invalid");
            }
            server.state.put("trustanswer:" + requestId, operateType);
            return AccountServer.ok(new JSONObject().put("requestTraceId", UUID.randomUUID().toString()));
        });
        // Login/register check (signglue): a named account opens a sign-in process, whose token
        // the complete endpoint then knows.
        server.on("/identity/v1/login-register/check", (path, body, headers) -> {
            if (SignEndpoints.isThird(headers.get("x-validation-method"))) {
                return SignEndpoints.thirdCheck(server, body, headers.get("x-validation-method"));
            }
            String accountId = body.optString("accountId");
            if (accountId.isEmpty()) {
                return AccountServer.fail(4000, "accountId missing");
            }
            String processToken = UUID.randomUUID().toString();
            server.state.put("signprocess:" + processToken, accountId);
            // A check that carries a third-party bind info (from third-bind-check) binds that user
            // to the account that the run proves (see SignEndpoints' valid).
            if (server.state.containsKey("thirdbind:" + body.optString("extendInfo"))) {
                server.state.put("bindprocess:" + processToken, body.optString("extendInfo"));
            }
            return AccountServer.ok(new JSONObject().put("processToken", processToken));
        });
        // Send a valid code for a known sign-in process: a new six-digit code is kept for it.
        server.on("/identity/v1/login-register/send-valid-code", (path, body, headers) -> {
            String processToken = body.optString("processToken");
            if (!server.state.containsKey("signprocess:" + processToken)) {
                return AccountServer.fail(4006, "process token unknown");
            }
            String code = String.format(Locale.US, "%06d", RANDOM.nextInt(1_000_000));
            server.state.put("validcode:" + processToken, code);
            return AccountServer.ok(new JSONObject().put("codeLength", code.length()));
        });
        // Feedback entry of a business type (glue2): its codes and the help page of that type;
        // the feedback SDK screen is off, so the help page opens.
        server.on("/uc/v1/feedback/config", (path, body, headers) -> {
            String businessType = body.optString("businessType");
            if (businessType.isEmpty()) {
                return AccountServer.fail(4000, "businessType missing");
            }
            return AccountServer.ok(new JSONObject().put("code", businessType)
                    .put("customerServiceCode", "csr_" + businessType).put("faqId", "")
                    .put("url", server.baseUrl() + "help/" + businessType)
                    .put("displayEnable", true).put("sdkEnable", false));
        });
        // Ticket to token (glue2): the ticket of a finished sign-in run's valid step signs its
        // account in; the account gets a stable ssoid and fresh tokens.
        server.on("/identity/v1/login-register/ticket-to-token", (path, body, headers) -> {
            Object account = server.state.get("signticket:" + body.optString("ticket"));
            if (account == null) {
                return AccountServer.fail(4006, "ticket unknown");
            }
            String primaryToken = UUID.randomUUID().toString();
            server.state.put("token:" + primaryToken, account);
            return AccountServer.ok(new JSONObject()
                    .put("ssoid", UserInfoEndpoints.ssoidOf(account))
                    .put("accountName", account).put("userName", account)
                    .put("primaryToken", primaryToken).put("refreshTicket", UUID.randomUUID().toString())
                    .put("autoTokenExpirationTime", System.currentTimeMillis() + 30L * 24 * 3600 * 1000));
        });
        // Passkey sign-in (glue2): a signed assertion for a request id gives a one-time sign-in code.
        server.on("/identity/v1/authn/passkey/authn", (path, body, headers) -> {
            String assertion = body.optString("webAuthnResponse");
            if (assertion.isEmpty() || body.optString("requestId").isEmpty()) {
                return AccountServer.fail(4000, "assertion missing");
            }
            String code = UUID.nameUUIDFromBytes((body.optString("requestId") + "|" + assertion).getBytes()).toString();
            return AccountServer.ok(new JSONObject().put("code", code));
        });
        // Message center (glue2): how many messages the server holds unread for the caller.
        server.on("/uc/v1/message-center/unread-count", (path, body, headers) -> {
            long unread = server.state.keySet().stream().filter(key -> key.startsWith("message:unread:")).count();
            return AccountServer.ok(new JSONObject().put("unreadCount", unread));
        });
        // Old user centre page URL (glue1): the page of the asked business for the user's token.
        server.on("/api/business/get-url", (path, body, headers) -> {
            String userToken = body.optString("userToken");
            String businessType = body.optString("businessType");
            if (userToken.isEmpty() || businessType.isEmpty()) {
                return AccountServer.fail(3003, "userToken or businessType missing");
            }
            return AccountServer.ok(new JSONObject().put("type", businessType)
                    .put("requestUrl", server.baseUrl() + "h5/" + businessType));
        });
        // Logout after a passed password check (glue2): the check's ticket, used once, signs the
        // account out; the answer's sign is the MD5 of timestamp + ticket + package + the request's sign.
        server.on("/api/v815/logout", (path, body, headers) -> {
            String ticketNo = body.optString("ticketNo");
            Object userToken = server.state.remove("ticket:" + ticketNo);
            if (userToken == null) {
                return AccountServer.fail(3045, "ticket invalid");
            }
            server.state.remove("userinfo:" + userToken);
            String appPackage = body.has("appPackage") ? body.optString("appPackage") : "null";
            String text = body.optLong("timestamp") + ticketNo + appPackage + body.optString("sign");
            StringBuilder sign = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sign.append(String.format("%02x", b));
            }
            return AccountServer.ok(new JSONObject().put("sign", sign.toString()));
        });
    }
}
