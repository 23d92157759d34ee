package localserver;

import org.json.JSONObject;

/** Endpoints of the account server stand-in that the sdk part's jobs call. */
final class SdkEndpoints {

    private SdkEndpoints() {
    }

    static void register(AccountServer server) {
        // Cloud kit init (register, after a push, check): counts the inits of this device.
        server.on("/cloudkit/v1/init", (path, body, headers) -> {
            int count = (Integer) server.state.getOrDefault("cloudkit:inits", 0) + 1;
            server.state.put("cloudkit:inits", count);
            return cloud(new JSONObject().put("fromPush", body.optBoolean("fromPush")).put("inits", count));
        });
        // Cloud kit server settings: how long a saved function scope stays valid (24 h unless set).
        server.on("/cloudkit/v1/server/config", (path, body, headers) -> cloud(new JSONObject()
                .put("stateCacheTtlMillSeconds", server.state.getOrDefault("cloudkit:stateCacheTtl", 86400000L))));
        // Cloud kit switch upload: keeps the last state of each switch and hands it back.
        server.on("/cloudkit/v1/switch/set", (path, body, headers) -> {
            String name = body.optString("switchName");
            if (name.isEmpty()) {
                return new JSONObject().put("code", 400).put("errmsg", "switchName is missing");
            }
            JSONObject stored = new JSONObject().put("switchName", name).put("state", body.optInt("state"))
                    .put("updateTime", body.optLong("updateTime"));
            server.state.put("cloudkit:switch:" + name, stored);
            return cloud(stored);
        });
        // Upgrade check: the upgrade offered for the asked package (kept under "upgrade:offer:<package>"),
        // with the MD5 and size of the package served for it, or no data when none is offered.
        server.on("/upgrade/check", (path, body, headers) -> AccountServer.ok(UserInfoEndpoints.withPackage(
                server.state.get("upgrade:offer:" + body.optString("packageName")), body.optString("packageName"))));
        // Cloud boot guide config: the one offered for the asked brand (kept under
        // "cloudkit:bootguide:<brand>"), or no data when none is offered.
        server.on("/cloudkit/v1/bootguide/config", (path, body, headers) ->
                cloud(server.state.getOrDefault("cloudkit:bootguide:" + body.optString("brand"), JSONObject.NULL)));
        // Cloud kit logout: forgets the inits.
        server.on("/cloudkit/v1/logout", (path, body, headers) -> {
            Object inits = server.state.remove("cloudkit:inits");
            return cloud(new JSONObject().put("inits", inits == null ? 0 : inits));
        });
    }

    /** The cloud kit's envelope: code 200 and the data. */
    private static JSONObject cloud(Object data) throws Exception {
        return new JSONObject().put("code", 200).put("errmsg", "").put("data", data);
    }
}
