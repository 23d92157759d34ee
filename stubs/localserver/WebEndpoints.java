package localserver;

import org.json.JSONObject;

/** Endpoints of the account server stand-in that the web part's jobs call. */
final class WebEndpoints {

    private WebEndpoints() {
    }

    static void register(AccountServer server) {
        // The pages that the web container opens: each answers with its own path, its last
        // segment as the title and the user agent the container sent.
        server.on("/h5/*", (path, body, headers) -> AccountServer.ok(new JSONObject()
                .put("page", path)
                .put("title", path.substring(path.lastIndexOf('/') + 1))
                .put("userAgent", headers.getOrDefault("user-agent", ""))));
    }
}
