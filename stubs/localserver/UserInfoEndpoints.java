package localserver;

import org.json.JSONObject;

import java.util.Map;

/**
 * Endpoints of the account server stand-in that the userinfo part's jobs call: the signed-in
 * user's profile (kept in {@code server.state} under "userinfo:" + the access token) and the
 * updates of each field, answered from what the request holds.
 */
final class UserInfoEndpoints {

    private UserInfoEndpoints() {
    }

    static void register(AccountServer server) {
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

    /** The profile of the user that the request's access token names (the X-Token header that
     *  AcAppNetManager's header interceptor adds), made on first use. */
    private static JSONObject profile(AccountServer server, Map<String, String> headers) throws Exception {
        String token = headers.getOrDefault("x-token", headers.getOrDefault("x-primary-token", ""));
        synchronized (server.state) {
            Object found = server.state.get("userinfo:" + token);
            if (found == null) {
                found = new JSONObject().put("userName", "").put("avatarUrl", "");
                server.state.put("userinfo:" + token, found);
            }
            return (JSONObject) found;
        }
    }
}
