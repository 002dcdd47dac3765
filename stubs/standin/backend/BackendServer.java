/*
 * Stands in for: the app's backend servers, which can't be had here. One HTTPS server (the JDK's
 * com.sun.net.httpserver; the app's HTTP clients allow TLS only) on localhost serves what the code calls: the app REST API (initiation,
 * driver, trip and settings gateways), the framework app API (vehicles, status, position, v2
 * status, OBD adapter data, session master key, deregistration), the messaging gateway, the
 * adapter-configuration service and a plain OAuth2 sign-in (authorize, token). State lives in
 * BackendStore, seeded from backend-data.json; what a request changes, later requests see.
 *
 * Alone:       mvn -B -q compile exec:java -Dexec.mainClass=standin.backend.BackendServer
 * In-process:  BackendServer server = BackendServer.start(); ... server.stop();
 * The port is 18080 unless the system property standin.backend.port says otherwise; the system
 * property standin.backend.data may name another data file.
 * Its certificate (CN=localhost, standin-server.p12) is self-signed: the JVM that runs the app
 * trusts it as a device would a CA it has installed, through javax.net.ssl.trustStore pointed at
 * standin-trust.p12 (which holds only that certificate; the pom's test argLine sets it).
 */
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/** The backend stand-in: HTTP routes, Bearer checks and the OAuth2 endpoints. */
public final class BackendServer {

    public static final int DEFAULT_PORT = 18080;
    private static final long TOKEN_SECONDS = 3600L;
    private static final long CODE_MILLIS = 10 * 60 * 1000L;
    private static final String FW = "/(?:van-service|app-service)";
    private static final String DG = "/ext/driver-gateway";
    private static final String TG = "/ext/trip-gateway";
    private static final String SG = "/ext/settings-gateway";
    private static final String MG = "/ext/message-gateway/fleets/([^/]+)";
    private static final String SEG = "([^/]+)";

    private static BackendServer running;

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private final List<Route> routes = new ArrayList<>();
    private final Map<String, Long> accessTokens = new HashMap<>();
    private final Map<String, String> refreshTokens = new HashMap<>();
    private final Map<String, String[]> codes = new HashMap<>();
    private final BackendStore store;
    private static final char[] STORE_PASSWORD = "standin".toCharArray();

    private final HttpsServer server;
    private final ExecutorService executor;
    private final String url;

    /** Starts the server on the configured port, or returns the one already running. */
    public static synchronized BackendServer start() throws IOException {
        if (running == null) {
            running = new BackendServer(Integer.getInteger("standin.backend.port", DEFAULT_PORT));
        }
        return running;
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = start();
        System.out.println("Backend stand-in listening on " + server.url());
    }

    private BackendServer(int port) throws IOException {
        store = new BackendStore(loadData());
        try {
            server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (java.net.BindException e) {
            throw new IOException("port " + port + " is taken (a backend stand-in not stopped?)", e);
        }
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "backend-standin");
            thread.setDaemon(true);
            return thread;
        });
        server.setHttpsConfigurator(new HttpsConfigurator(serverContext()));
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        url = "https://localhost:" + server.getAddress().getPort();
        defineRoutes();
        server.start();
    }

    /** The root every env* URL of the app hangs off. */
    public String url() {
        return url;
    }

    /** Stops the server; a later start() begins again from the data file. */
    public void stop() {
        synchronized (BackendServer.class) {
            server.stop(0);
            executor.shutdownNow();
            if (running == this) {
                running = null;
            }
        }
    }

    private static SSLContext serverContext() throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("/standin/backend/standin-server.p12")) {
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            keyStore.load(in, STORE_PASSWORD);
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(keyStore, STORE_PASSWORD);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keys.getKeyManagers(), null, null);
            return context;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("the stand-in's key store can't be read", e);
        }
    }

    private static JsonObject loadData() throws IOException {
        String path = System.getProperty("standin.backend.data");
        InputStream in = path != null ? new FileInputStream(path)
                : BackendServer.class.getResourceAsStream("/standin/backend/backend-data.json");
        if (in == null) {
            throw new IOException("backend-data.json is not on the classpath");
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    // ------------------------------------------------------------------------------- routes

    private interface Action {
        void run(Request r, Matcher m) throws IOException, BackendStore.ApiError;
    }

    private static final class Route {
        final String method;
        final Pattern path;
        final boolean open;
        final Action action;

        Route(String method, String path, boolean open, Action action) {
            this.method = method;
            this.path = Pattern.compile(path);
            this.open = open;
            this.action = action;
        }
    }

    private void route(String method, String path, Action action) {
        routes.add(new Route(method, path, false, action));
    }

    private void defineRoutes() {
        // sign-in (3.3): no Bearer token on these
        routes.add(new Route("GET", "/oauth2/authorize", true, (r, m) -> authorize(r)));
        routes.add(new Route("POST", "/oauth2/token", true, (r, m) -> token(r)));
        routes.add(new Route("GET", "/oauth2/callback", true, (r, m) ->
                r.send(200, "text/html; charset=utf-8", "<html><body>Signed in.</body></html>".getBytes(StandardCharsets.UTF_8))));

        // app REST, initiation (3.1)
        route("GET", "/mbfaservices/services/appmbfa/initiation/confirmActivation", (r, m) ->
                r.json(200, store.confirmActivation(r.query("vin"), r.query("adapterID"))));
        route("GET", "/van-service/initiation/checkService", (r, m) -> r.json(200, store.checkService(r.query("vin"))));
        route("POST", "/van-service/multitrips", (r, m) -> {
            String id = store.mergeTrips(r.body());
            r.header("Location", id);
            r.send(201, null, null);
        });

        // framework app API (3.2)
        route("GET", FW + "/users/" + SEG + "/vehicles", (r, m) -> {
            store.requireUser(m.group(1));
            r.json(200, store.dashboard());
        });
        route("POST", FW + "/users/" + SEG + "/vehicles/" + SEG + "/status", (r, m) -> {
            store.requireUser(m.group(1));
            r.json(200, store.postStatus(m.group(2), r.body()));
        });
        route("POST", FW + "/users/" + SEG + "/vehicles/" + SEG + "/position", (r, m) -> {
            store.requireUser(m.group(1));
            r.json(200, store.postPositions(m.group(2), r.body()));
        });
        route("POST", FW + "/v2/tenants/" + SEG + "/vehicles/" + SEG + "/status", (r, m) ->
                r.json(200, store.postDiagnosisRecord(m.group(1), m.group(2), r.body())));
        route("GET", FW + "/tenants/" + SEG + "/obdAdapters/" + SEG, (r, m) ->
                r.json(200, store.obdAdapter(m.group(1), m.group(2))));
        route("POST", FW + "/tenants/" + SEG + "/obdAdapters/" + SEG + "/smk", (r, m) ->
                r.json(200, store.sessionMasterKey(m.group(1), m.group(2), r.body())));
        route("DELETE", FW + "/registeredUsers/" + SEG + "/vehicles/" + SEG, (r, m) -> {
            store.requireUser(m.group(1));
            r.json(200, store.deregister(m.group(2)));
        });

        // driver gateway: mobile devices
        route("POST", DG + "/driversettings/" + SEG + "/mobiledevices", (r, m) ->
                r.json(201, store.registerDevice(m.group(1), r.body())));
        route("GET", DG + "/driversettings/" + SEG + "/mobiledevices", (r, m) ->
                r.json(200, store.devices(m.group(1))));
        route("DELETE", DG + "/driversettings/" + SEG + "/mobiledevices", (r, m) -> {
            store.unregisterAllDevices(m.group(1));
            r.send(204, null, null);
        });
        route("DELETE", DG + "/driversettings/" + SEG + "/mobiledevices/" + SEG, (r, m) -> {
            store.unregisterDevice(m.group(1), m.group(2));
            r.send(204, null, null);
        });

        // trip gateway
        route("GET", TG + "/trips", (r, m) -> {
            int[] total = new int[1];
            JsonObject page = store.tripPage(endAfter(r), r.intQuery("_offset", 0), r.intQuery("_limit", 500), total);
            r.header("x-total-count", String.valueOf(total[0]));
            r.json(200, page);
        });
        route("GET", TG + "/trips/" + SEG, (r, m) -> r.json(200, store.trip(m.group(1))));
        route("PUT", TG + "/trips/" + SEG + "/(name|purpose|description)", (r, m) -> {
            store.updateTrip(m.group(1), m.group(2), r.body());
            r.send(204, null, null);
        });
        route("GET", TG + "/multitrips/" + SEG + "/trips", (r, m) -> r.json(200, store.legs(m.group(1))));
        route("DELETE", TG + "/multitrips/" + SEG, (r, m) -> {
            store.deleteMultiTrip(m.group(1));
            r.send(204, null, null);
        });
        route("GET", TG + "/drivers/" + SEG + "/drivenVehicles", (r, m) -> r.json(200, store.drivenVehicles(m.group(1))));
        route("POST", TG + "/drivers/" + SEG + "/exporttasks", (r, m) -> {
            r.header("Location", store.addExportTask(m.group(1), r.body()));
            r.send(201, null, null);
        });

        // settings gateway
        route("GET", SG + "/drivers/" + SEG + "/settings", (r, m) -> r.json(200, store.settings(m.group(1))));
        route("POST", SG + "/drivers/" + SEG + "/settings", (r, m) -> r.json(201, store.putSetting(m.group(1), r.body())));
        route("GET", SG + "/drivers/" + SEG + "/settings/" + SEG, (r, m) -> r.json(200, store.setting(m.group(1), m.group(2))));
        route("DELETE", SG + "/drivers/" + SEG + "/settings/" + SEG, (r, m) -> {
            store.deleteSetting(m.group(1), m.group(2));
            r.send(204, null, null);
        });

        // messaging gateway (3.4)
        route("GET", MG + "/drivers/" + SEG + "/conversations", (r, m) ->
                r.json(200, store.conversations(m.group(1), m.group(2), r.query("_filter"))));
        route("GET", MG + "/drivers/" + SEG + "/conversations/" + SEG, (r, m) ->
                r.json(200, store.conversation(m.group(1), m.group(2), m.group(3))));
        route("GET", MG + "/drivers/" + SEG + "/conversations/" + SEG + "/messages", (r, m) ->
                r.json(200, store.messages(m.group(1), m.group(2), m.group(3), r.query("_filter"))));
        route("POST", MG + "/drivers/" + SEG + "/conversations/" + SEG + "/message", (r, m) ->
                r.json(201, store.postMessage(m.group(1), m.group(2), m.group(3), r.body())));
        route("POST", MG + "/conversations", (r, m) -> r.json(201, store.createConversation(m.group(1), r.body())));
        route("POST", MG + "/conversations/" + SEG + "/message", (r, m) ->
                r.json(201, store.postFleetMessage(m.group(1), m.group(2), r.body())));

        // adapter-configuration service (3.6): one URL for configuration requests and reports
        route("POST", "/acc", (r, m) -> {
            JsonObject body = r.body();
            r.json(200, body.has("status") ? store.report(body) : store.configurationFor(body, url));
        });
        route("GET", "/acc/configurations/" + SEG, (r, m) ->
                r.send(200, "application/octet-stream", store.configurationContent(m.group(1))));
    }

    /** The trip filter "endTimestamp=gt=<time>": Retrofit 1.9 leaves the key's '=' as is; an encoded one is read too. */
    private static String endAfter(Request r) {
        String value = r.query("endTimestamp=gt");
        if (value == null && r.query("endTimestamp") != null && r.query("endTimestamp").startsWith("gt=")) {
            value = r.query("endTimestamp").substring(3);
        }
        return value;
    }

    // ------------------------------------------------------------------------------- dispatch

    private void handle(HttpExchange exchange) throws IOException {
        Request r = new Request(exchange);
        try {
            boolean pathKnown = false;
            for (Route route : routes) {
                Matcher m = route.path.matcher(r.path);
                if (!m.matches()) {
                    continue;
                }
                pathKnown = true;
                if (!route.method.equals(exchange.getRequestMethod())) {
                    continue;
                }
                if (!route.open) {
                    checkBearer(r);
                }
                route.action.run(r, m);
                return;
            }
            // A path that matches under another method gets 405 here without the Allow header that
            // HTTP asks a server to send with a 405 answer.
            throw pathKnown ? new BackendStore.ApiError(405, 405, "method not allowed")
                    : new BackendStore.ApiError(404, 404, "no such resource " + r.path);
        } catch (BackendStore.ApiError e) {
            r.json(e.status, e.body);
        } catch (RuntimeException e) {
            r.json(400, error(1000, "invalid request: " + e));
        } finally {
            exchange.close();
        }
    }

    private synchronized void checkBearer(Request r) throws BackendStore.ApiError {
        String auth = r.exchange.getRequestHeaders().getFirst("Authorization");
        String token = auth != null && auth.regionMatches(true, 0, "Bearer ", 0, 7) ? auth.substring(7).trim() : null;
        Long expiry = token == null ? null : accessTokens.get(token);
        if (expiry == null || expiry < System.currentTimeMillis()) {
            // When no Bearer token came at all, this still sends error="invalid_token", whereas
            // the OAuth2 bearer-token standard has a server leave out the error code on a request
            // that carries no credentials.
            r.header("WWW-Authenticate", "Bearer error=\"invalid_token\"");
            throw new BackendStore.ApiError(401, 401, token == null ? "Bearer token required" : "invalid or expired token");
        }
    }

    // ------------------------------------------------------------------------------- OAuth2

    /** Signs in the data file's user at once: redirects to redirect_uri with a one-time code. */
    private synchronized void authorize(Request r) throws IOException {
        String redirectUri = r.query("redirect_uri");
        if (!store.client.get("clientId").getAsString().equals(r.query("client_id"))) {
            r.send(400, "text/plain; charset=utf-8", "unknown client_id".getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (redirectUri == null || !store.client.getAsJsonArray("redirectUris").contains(new com.google.gson.JsonPrimitive(redirectUri))) {
            r.send(400, "text/plain; charset=utf-8", "redirect_uri is not registered".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String state = r.query("state");
        String target;
        if (!"code".equals(r.query("response_type"))) {
            target = "error=unsupported_response_type&error_description=" + enc("only response_type=code is supported");
        } else {
            String code = UUID.randomUUID().toString().replace("-", "");
            String scope = r.query("scope") != null ? r.query("scope") : "openid";
            codes.put(code, new String[] {redirectUri, scope, String.valueOf(System.currentTimeMillis() + CODE_MILLIS)});
            target = "code=" + enc(code);
        }
        if (state != null) {
            target += "&state=" + enc(state);
        }
        r.header("Location", redirectUri + (redirectUri.contains("?") ? "&" : "?") + target);
        r.send(302, null, null);
    }

    private synchronized void token(Request r) throws IOException {
        // Only HTTP Basic client authentication is accepted, and the decoded id and secret are
        // compared as they stand. The OAuth2 standard also lets a server take client_secret in the
        // form body. It has the id and secret form-encoded before Basic encoding, so a server
        // decodes them.
        if (!clientAuthenticated(r.exchange.getRequestHeaders().getFirst("Authorization"))) {
            r.header("WWW-Authenticate", "Basic realm=\"standin\"");
            r.json(401, oauthError("invalid_client", "client authentication failed"));
            return;
        }
        Map<String, String> form = parseQuery(new String(r.bytes(), StandardCharsets.UTF_8));
        String grant = form.get("grant_type");
        String scope;
        if ("authorization_code".equals(grant)) {
            String[] issued = form.get("code") == null ? null : codes.remove(form.get("code"));
            if (issued == null || Long.parseLong(issued[2]) < System.currentTimeMillis()) {
                r.json(400, oauthError("invalid_grant", "unknown, used or expired code"));
                return;
            }
            if (!issued[0].equals(form.get("redirect_uri"))) {
                r.json(400, oauthError("invalid_grant", "redirect_uri differs from the authorize request"));
                return;
            }
            scope = issued[1];
        } else if ("refresh_token".equals(grant)) {
            // A scope parameter sent with the refresh grant is ignored, and the scope stored with
            // the old refresh token is issued again. Under OAuth2 a client may ask for a narrower
            // scope here, and the server grants that one.
            scope = form.get("refresh_token") == null ? null : refreshTokens.remove(form.get("refresh_token"));
            if (scope == null) {
                r.json(400, oauthError("invalid_grant", "unknown refresh token"));
                return;
            }
        } else {
            r.json(400, oauthError("unsupported_grant_type", "grant_type " + grant + " is not supported"));
            return;
        }
        String accessToken = UUID.randomUUID().toString();
        String refreshToken = UUID.randomUUID().toString();
        accessTokens.put(accessToken, System.currentTimeMillis() + TOKEN_SECONDS * 1000L);
        refreshTokens.put(refreshToken, scope);
        JsonObject body = new JsonObject();
        body.addProperty("access_token", accessToken);
        body.addProperty("token_type", "Bearer");
        body.addProperty("expires_in", TOKEN_SECONDS);
        body.addProperty("refresh_token", refreshToken);
        body.addProperty("scope", scope);
        body.addProperty("id_token", idToken());
        r.header("Cache-Control", "no-store");
        r.json(200, body);
    }

    private boolean clientAuthenticated(String header) {
        if (header == null || !header.regionMatches(true, 0, "Basic ", 0, 6)) {
            return false;
        }
        String pair;
        try {
            pair = new String(Base64.getDecoder().decode(header.substring(6).trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return false;
        }
        return pair.equals(store.client.get("clientId").getAsString() + ":" + store.client.get("clientSecret").getAsString());
    }

    /** An unsigned JWT ("alg":"none") with the claims the app reads from the id_token. */
    private String idToken() {
        JsonObject header = new JsonObject();
        header.addProperty("alg", "none");
        header.addProperty("typ", "JWT");
        JsonObject claims = store.user.deepCopy();
        long now = System.currentTimeMillis() / 1000L;
        claims.addProperty("iss", url);
        claims.addProperty("sub", store.ciamId());
        claims.addProperty("aud", store.client.get("clientId").getAsString());
        claims.addProperty("iat", now);
        claims.addProperty("exp", now + TOKEN_SECONDS);
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        return b64.encodeToString(gson.toJson(header).getBytes(StandardCharsets.UTF_8)) + "."
                + b64.encodeToString(gson.toJson(claims).getBytes(StandardCharsets.UTF_8)) + ".";
    }

    private static JsonObject oauthError(String error, String description) {
        JsonObject body = new JsonObject();
        body.addProperty("error", error);
        body.addProperty("error_description", description);
        return body;
    }

    private static JsonObject error(int code, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("message", message);
        return body;
    }

    // ------------------------------------------------------------------------------- HTTP helpers

    private static String enc(String text) {
        return URLEncoder.encode(text, StandardCharsets.UTF_8);
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> params = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return params;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            // A repeated parameter keeps its first value and is not refused. OAuth2 forbids
            // repeating a request parameter and has the server answer invalid_request.
            params.putIfAbsent(key, value);
        }
        return params;
    }

    /** One exchange: normalized path, decoded query, body, and the answer. */
    private final class Request {
        final HttpExchange exchange;
        final String path;
        private final Map<String, String> query;
        private byte[] bytes;

        Request(HttpExchange exchange) {
            this.exchange = exchange;
            String raw = exchange.getRequestURI().getRawPath().replaceAll("/{2,}", "/");
            if (raw.length() > 1 && raw.endsWith("/")) {
                raw = raw.substring(0, raw.length() - 1);
            }
            this.path = URLDecoder.decode(raw.replace("+", "%2B"), StandardCharsets.UTF_8);
            // the messaging client appends "?_filter=a=gt=<time>" unencoded: keep its '+' signs
            String rawQuery = exchange.getRequestURI().getRawQuery();
            this.query = parseQuery(rawQuery == null ? null : rawQuery.replace("+", "%2B"));
        }

        String query(String name) {
            return query.get(name);
        }

        int intQuery(String name, int fallback) throws BackendStore.ApiError {
            String value = query.get(name);
            try {
                return value == null ? fallback : Integer.parseInt(value);
            } catch (NumberFormatException e) {
                throw new BackendStore.ApiError(400, 1000, name + " is not a number");
            }
        }

        byte[] bytes() throws IOException {
            if (bytes == null) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                exchange.getRequestBody().transferTo(out);
                bytes = out.toByteArray();
            }
            return bytes;
        }

        JsonObject body() throws IOException, BackendStore.ApiError {
            String text = new String(bytes(), StandardCharsets.UTF_8);
            try {
                JsonElement element = text.trim().isEmpty() ? null : JsonParser.parseString(text);
                if (element == null || !element.isJsonObject()) {
                    throw new BackendStore.ApiError(400, 1000, "a JSON object body is required");
                }
                return element.getAsJsonObject();
            } catch (com.google.gson.JsonParseException e) {
                throw new BackendStore.ApiError(400, 1000, "body is not JSON: " + e.getMessage());
            }
        }

        void header(String name, String value) {
            exchange.getResponseHeaders().set(name, value);
        }

        /** JSON in the versioned media type the client asked for, if any. */
        void json(int status, JsonObject body) throws IOException {
            String accept = exchange.getRequestHeaders().getFirst("Accept");
            String type = accept != null && accept.startsWith("application/vnd.") ? accept : "application/json";
            send(status, type + "; charset=utf-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
        }

        void send(int status, String contentType, byte[] content) throws IOException {
            header("Date", DateTimeFormatter.RFC_1123_DATE_TIME.format(Instant.now().atZone(ZoneOffset.UTC)));
            if (contentType != null) {
                header("Content-Type", contentType);
            }
            bytes();
            if (content == null || content.length == 0) {
                exchange.sendResponseHeaders(status, -1);
                return;
            }
            exchange.sendResponseHeaders(status, content.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(content);
            }
        }
    }
}
