package localserver;

import org.json.JSONObject;

import java.util.UUID;

/** Endpoints of the account server stand-in that the core part's jobs call. */
final class CoreEndpoints {

    private CoreEndpoints() {
    }

    static void register(AccountServer server) {
        // Token refresh: a new secondary token for the package, when a primary token this server gave is sent.
        server.on("/api/v1/token/refresh", (path, body, headers) -> {
            String primary = headers.get("x-primary-token");
            String ssoid = body.optString("ssoid");
            if (!server.signedIn(primary) || ssoid.isEmpty()) {
                return AccountServer.fail(4043, "primary token missing or unknown")
                        .put("error", new JSONObject().put("code", 4043).put("message", "primary token missing or unknown")
                                .put("errorData", new JSONObject().put("expiredCauseCode", "TOKEN_MISSING")));
            }
            Object revoked = server.state.get("revoked:" + ssoid);
            if (revoked != null) {
                return AccountServer.fail(4043, "token revoked")
                        .put("error", new JSONObject().put("code", 4043).put("message", "token revoked")
                                .put("errorData", new JSONObject().put("expiredCauseCode", String.valueOf(revoked))));
            }
            String token = UUID.nameUUIDFromBytes((primary + "|" + body.optString("pkgName") + "|"
                    + System.nanoTime()).getBytes("UTF-8")).toString();
            server.state.put("secondary:" + ssoid + ":" + body.optString("pkgName"), token);
            return AccountServer.ok(new JSONObject().put("secondaryToken", token)
                    .put("secondaryTokenMap", new JSONObject().put(body.optString("pkgName"), token))
                    .put("expireTime", System.currentTimeMillis() + 7L * 24 * 3600 * 1000));
        });
        // Business URLs, for everyone and for a signed-in account (the access token is needed).
        server.on("/config/business-url-configurations", (path, body, headers) -> businessUrl(server, body));
        server.on("/uc/v1/config/user-business-url", (path, body, headers) -> {
            if (!server.signedIn(headers.get("x-token"))) {
                return AccountServer.fail(4043, "access token missing or unknown");
            }
            if (!"completePasswordUrl".equals(body.optString("urlKey"))) {
                return businessUrl(server, body);
            }
            // The account's own complete-password page.
            String page = UUID.randomUUID().toString();
            server.state.put("passwordpage:" + page, server.state.get("token:" + headers.get("x-token")));
            return AccountServer.ok(new JSONObject().put("version", body.optInt("version") + 1)
                    .put("urls", new JSONObject().put("completePasswordUrl", server.baseUrl() + "complete-password/" + page)));
        });
        // The complete-password page of the signed-in account that asked for it; its submit request
        // (the page's path + "/submit") sets the password it carries as the account's, so the account
        // is no longer password-free, and only then answers what the page hands back: completeSuccess.
        server.on("/complete-password/*", (path, body, headers) -> {
            boolean submit = path.endsWith("/submit");
            String page = submit ? path.substring(0, path.length() - "/submit".length()) : path;
            synchronized (server.state) {
                Object account = server.state.get("passwordpage:" + page.substring(page.lastIndexOf('/') + 1));
                if (account == null) {
                    return AccountServer.fail(404, "no complete-password page " + path);
                }
                if (!submit) {
                    return new JSONObject().put("accountName", account).put("submit", server.baseUrl() + page.substring(1) + "/submit");
                }
                if (body.optString("password").isEmpty()) {
                    return AccountServer.fail(400, "password is empty");
                }
                server.state.put("password:" + account, body.optString("password"));
                for (java.util.Map.Entry<String, Object> entry : server.state.entrySet()) {
                    Object info = entry.getKey().startsWith("token:") && account.equals(entry.getValue())
                            ? server.state.get("userinfo:" + entry.getKey().substring("token:".length())) : null;
                    if (info instanceof JSONObject && "FREE_PWD".equals(((JSONObject) info).optString("status"))) {
                        ((JSONObject) info).remove("status");
                    }
                }
            }
            return new JSONObject().put("operateType", "completeSuccess");
        });
        // Config center: the asked keys' values that this server holds (state "config:<key>").
        server.on("/config/query", (path, body, headers) -> {
            JSONObject values = new JSONObject();
            org.json.JSONArray keys = body.optJSONArray("keys");
            for (int i = 0; keys != null && i < keys.length(); i++) {
                Object value = server.state.get("config:" + keys.getString(i));
                if (value != null) {
                    values.put(keys.getString(i), String.valueOf(value));
                }
            }
            return AccountServer.ok(values);
        });
        // Why the signed-in account's token is invalid.
        server.on("/identity/v1/relogin/query-userinfo-by-overtime-token", (path, body, headers) -> {
            String ssoid = body.optString("ssoid");
            Object cause = server.state.get("revoked:" + ssoid);
            return AccountServer.ok(new JSONObject().put("ssoid", ssoid)
                    .put("expiredCauseCode", cause == null ? "VIA_UNKNOW" : String.valueOf(cause))
                    .put("expiredCauseTitle", "Sign in again for the security of {0}"));
        });
    }

    /** The business URL of the asked key: a page of this server under /h5/. */
    private static JSONObject businessUrl(AccountServer server, JSONObject body) throws Exception {
        String key = body.optString("urlKey");
        if (key.isEmpty()) {
            return AccountServer.fail(4000, "urlKey missing");
        }
        return AccountServer.ok(new JSONObject().put("version", body.optInt("version") + 1)
                .put("urls", new JSONObject().put(key, server.baseUrl() + "h5/" + key)));
    }
}
