package localserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

/**
 * Endpoints of the account server stand-in that the verify part's jobs call: the security pages'
 * login records, online devices and trusted-device code. Each account's sign-ins are kept in the
 * server state under its token; a client's request records its own sign-in the first time.
 */
final class VerifyEndpoints {

    private VerifyEndpoints() {
    }

    static void register(AccountServer server) {
        // Login record list of the account whose userToken the body holds.
        server.on("/api/device/list-login-record", (path, body, headers) -> {
            String token = body.optString("userToken");
            if (token.isEmpty()) {
                return AccountServer.fail(1112006, "userToken is empty");
            }
            return AccountServer.ok(new JSONObject().put("loginRecords", records(server, token, headers)));
        });
        // One login record: the body's deviceInfo names the record (its deviceName).
        server.on("/api/scan-login/v833/query-login-record", (path, body, headers) -> {
            JSONArray list = records(server, body.optString("userToken"), headers);
            for (int i = 0; i < list.length(); i++) {
                if (list.getJSONObject(i).optString("deviceName").equals(body.optString("deviceInfo"))) {
                    return AccountServer.ok(list.getJSONObject(i));
                }
            }
            return AccountServer.fail(404, "no login record for " + body.optString("deviceInfo"));
        });
        // Devices the access token is signed in on; the asking device is the local one.
        server.on("/uc/v1/online-device/list", (path, body, headers) -> {
            String token = headers.getOrDefault("x-token", "");
            if (token.isEmpty()) {
                return AccountServer.fail(4043, "access token missing");
            }
            JSONArray devices = new JSONArray();
            JSONArray list = records(server, token, headers);
            for (int i = 0; i < list.length(); i++) {
                JSONObject record = list.getJSONObject(i);
                devices.put(new JSONObject().put("deviceName", record.getString("deviceName"))
                        .put("modelName", record.getString("deviceType"))
                        .put("localDevice", record.getString("deviceName").equals(device(headers)))
                        .put("userTrustedDevice", i == 0));
            }
            return AccountServer.ok(new JSONObject().put("onlineDeviceList", devices));
        });
        // The code a trusted device shows to let a new sign-in of the same account through:
        // six digits derived from the token and the current minute.
        server.on("/uc/v1/online-device/get-online-device-code", (path, body, headers) -> {
            String token = headers.getOrDefault("x-token", "");
            if (token.isEmpty()) {
                return AccountServer.fail(4043, "access token missing");
            }
            int code = Math.floorMod((token + System.currentTimeMillis() / 60000).hashCode(), 1000000);
            return AccountServer.ok(new JSONObject().put("validateCode", String.format("%06d", code))
                    .put("deviceName", device(headers)).put("validateBusinessType", "LOGIN"));
        });
    }

    private static String device(Map<String, String> headers) {
        return headers.getOrDefault("x-source-pkg", headers.getOrDefault("user-agent", "unknown"));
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
