package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the account server (a sign-in service, not rebuilt): a small HTTP server on
 * loopback that answers the endpoints the program's jobs call, from what each request holds.
 * Each part adds its endpoints in its own file (CoreEndpoints, SignEndpoints, ...).
 * The program's base URLs are pointed at {@link #baseUrl()} by a setting of the app.
 */
public final class AccountServer {

    /** Answers one request: the path, the request body as JSON (empty when none), the headers. */
    public interface Endpoint {
        JSONObject handle(String path, JSONObject body, Map<String, String> headers) throws Exception;
    }

    /** Thrown by an endpoint to answer the failure envelope (see {@link #fail}). */
    public static final class Refusal extends Exception {
        final int code;

        public Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static AccountServer instance;

    private final HttpServer server;
    private final Map<String, Endpoint> endpoints = new LinkedHashMap<>();
    /** State shared by the endpoints (accounts, tokens, user info), keyed by name. */
    public final Map<String, Object> state = new LinkedHashMap<>();

    private AccountServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::serve);
        CoreEndpoints.register(this);
        SignEndpoints.register(this);
        UserInfoEndpoints.register(this);
        VerifyEndpoints.register(this);
        WebEndpoints.register(this);
        GlueEndpoints.register(this);
        SdkEndpoints.register(this);
        server.start();
    }

    /** Starts the server once and returns it. */
    public static synchronized AccountServer start() {
        if (instance == null) {
            try {
                instance = new AccountServer();
            } catch (IOException e) {
                throw new IllegalStateException("account server stand-in did not start", e);
            }
        }
        return instance;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Registers an endpoint; a path ending in '*' answers every path with that prefix. */
    public void on(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    private Endpoint find(String path) {
        Endpoint exact = endpoints.get(path);
        if (exact != null) {
            return exact;
        }
        for (Map.Entry<String, Endpoint> e : endpoints.entrySet()) {
            String key = e.getKey();
            if (key.endsWith("*") && path.startsWith(key.substring(0, key.length() - 1))) {
                return e.getValue();
            }
        }
        return null;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> headers = new LinkedHashMap<>();
        exchange.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.isEmpty() ? "" : v.get(0)));
        int status = 200;
        String answer;
        try {
            String text = read(exchange.getRequestBody());
            JSONObject body = text.trim().startsWith("{") ? new JSONObject(text) : new JSONObject();
            Endpoint endpoint = find(path);
            if (endpoint == null) {
                status = 404;
                answer = new JSONObject().put("code", 404).put("message", "no endpoint " + path).toString();
            } else {
                answer = endpoint.handle(path, body, headers).toString();
            }
        } catch (Refusal e) {
            answer = "{\"code\":" + e.code + ",\"success\":false,\"message\":" + JSONObject.quote(e.getMessage())
                    + ",\"error\":{\"code\":" + e.code + ",\"message\":" + JSONObject.quote(e.getMessage()) + "}}";
        } catch (Exception e) {
            status = 500;
            answer = "{\"code\":500,\"message\":" + JSONObject.quote(String.valueOf(e)) + "}";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString(StandardCharsets.UTF_8.name());
    }

    /** Whether the token is one that a sign-in got from this server (ticket-to-token). */
    public boolean signedIn(String token) {
        synchronized (state) {
            return token != null && state.containsKey("token:" + token);
        }
    }

    /** The common success envelope: {"code":0,"success":true,"data":data}. */
    public static JSONObject ok(Object data) throws Exception {
        return new JSONObject().put("code", 0).put("success", true).put("data", data == null ? JSONObject.NULL : data);
    }

    /** The common failure envelope; its error carries the code and the message too. */
    public static JSONObject fail(int code, String message) throws Exception {
        return new JSONObject().put("code", code).put("success", false).put("message", message)
                .put("error", new JSONObject().put("code", code).put("message", message));
    }
}
