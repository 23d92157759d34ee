package localserver;

import org.json.JSONObject;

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
            server.state.put("trustoperate:" + requestId, operateType);
            return AccountServer.ok(new JSONObject().put("requestTraceId", UUID.randomUUID().toString()));
        });
        // Login/register check (signglue): a named account opens a sign-in process, whose token
        // the complete endpoint then knows.
        server.on("/identity/v1/login-register/check", (path, body, headers) -> {
            String accountId = body.optString("accountId");
            if (accountId.isEmpty()) {
                return AccountServer.fail(4000, "accountId missing");
            }
            String processToken = UUID.randomUUID().toString();
            server.state.put("signprocess:" + processToken, accountId);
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
    }
}
