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
    }
}
