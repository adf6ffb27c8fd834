/*
 * Stand-in for the app's backend (api.voip-service.example), which can't be had here: a small
 * in-memory server written from the app's own calls (RemoteService), for tests and manual runs.
 * Data comes from seed.json next to this file (users with their numbers, SMS/MMS, call history and
 * voicemails, each voicemail a tiny base64 WAV: 25 ms of a sine tone, 8 kHz 8-bit mono; plus FAQ,
 * SMS templates and shop items) and lives in memory only.
 *
 * Protocol (see RemoteService's KDoc):
 *   GET  /api/config                 -> {"service.action": {"id", "service", "action"}, ...}
 *   POST /api/{service}/{action}     Cookie "token=...; x-app-version=48", JSON body with the id
 *                                    that config gives the action -> the action's JSON reply.
 *   A refusal is a status (400 bad id, 401 token, 402 unpaid, 403, 404) with {"error": "..."}.
 * Only tokens issued by auth/login are accepted; each user sees their own data. Nothing can be
 * bought: purchases answer 402 "payment required" (see unpaid()); only a test's own call,
 * setPremium, makes a user premium.
 *
 * Adding an action: one line in routes(), route(service, action, call -> reply).
 * Run: java -cp <classes>:<gson.jar> pl.rs.sip.softphone.newapp.stub.Backend [port, default 8089]
 */
package pl.rs.sip.softphone.newapp.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Backend {
    /** A refusal: answered as its status with {"error": message}. */
    static final class Refusal extends RuntimeException {
        final int status;

        Refusal(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** One call: the caller's user record (null on routes without a token) and the request body. */
    record Call(JsonObject user, JsonObject body) {}

    interface Handler {
        JsonElement handle(Call call);
    }

    private record Route(int id, String service, String action, boolean needsToken, Handler handler) {}

    private static final Path SEED_FILE = Path.of("stubs/backend/pl/rs/sip/softphone/newapp/stub/seed.json");

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Route> routes = new LinkedHashMap<>(); // key "service.action"
    private final Map<String, JsonObject> users = new HashMap<>(); // by email
    private final Map<String, String> tokens = new HashMap<>(); // token -> email
    private final JsonObject seed;
    private final HttpServer server;

    private void routes() {
        open("auth", "login", c -> login(str(c.body(), "email"), str(c.body(), "password")));
        route("user", "getUserDetails", c -> {
            JsonObject details = pick(c.user(), "email", "nickname", "premium");
            JsonArray reply = new JsonArray();
            reply.add(details);
            return reply;
        });
        route("user", "getUserStatus", c -> {
            JsonObject status = pick(c.user(), "active", "premium");
            status.addProperty("numbers", c.user().getAsJsonArray("numbers").size());
            int unread = 0;
            for (JsonElement m : c.user().getAsJsonArray("messages")) {
                JsonObject o = m.getAsJsonObject();
                if (!o.get("read").getAsBoolean() && !o.get("outgoing").getAsBoolean()) unread++;
            }
            status.addProperty("unreadSms", unread);
            return status;
        });
        route("user", "deactivate", c -> {
            c.user().addProperty("active", false);
            String email = str(c.user(), "email");
            tokens.values().removeIf(email::equals);
            return result("deactivated");
        });
        route("user", "upgradeUser", c -> { throw unpaid(); });
        route("sms", "get", c -> wrap("messages", c.user().get("messages")));
        route("sms", "getTemplates", c -> wrap("templates", seed.get("smsTemplates")));
        // --- CALLS ---
        route("number", "getUserNumbers", c -> wrap("numbers", c.user().get("numbers")));
        route("call", "getHistory", c -> {
            int numberId = ownNumberId(c);
            JsonArray calls = new JsonArray();
            for (JsonElement e : c.user().getAsJsonArray("calls")) {
                if (e.getAsJsonObject().get("numberId").getAsInt() == numberId) calls.add(e.deepCopy());
            }
            return wrap("calls", calls);
        });
        route("call", "deleteHistory", c -> {
            int numberId = ownNumberId(c);
            boolean all = c.body().has("all") && c.body().get("all").getAsBoolean();
            java.util.Set<String> dates = new java.util.HashSet<>();
            if (c.body().has("dates")) for (JsonElement d : c.body().getAsJsonArray("dates")) dates.add(d.getAsString());
            JsonArray calls = c.user().getAsJsonArray("calls");
            int before = calls.size();
            for (int i = calls.size() - 1; i >= 0; i--) {
                JsonObject call = calls.get(i).getAsJsonObject();
                if (call.get("numberId").getAsInt() == numberId && (all || dates.contains(str(call, "createdAt")))) calls.remove(i);
            }
            JsonObject reply = result("deleted");
            reply.addProperty("count", before - calls.size());
            return reply;
        });
        route("call", "start", c -> {
            int numberId = ownNumberId(c);
            String phone = str(c.body(), "number");
            if (phone.isBlank()) throw new Refusal(400, "no number to call");
            int id = 0;
            for (JsonElement e : c.user().getAsJsonArray("calls")) id = Math.max(id, e.getAsJsonObject().get("id").getAsInt());
            JsonObject call = new JsonObject();
            call.addProperty("id", id + 1);
            call.addProperty("numberId", numberId);
            call.addProperty("phone", phone);
            call.addProperty("outgoing", true);
            call.addProperty("missed", false);
            call.addProperty("duration", 0);
            call.addProperty("createdAt", java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
            c.user().getAsJsonArray("calls").add(call);
            return call.deepCopy();
        });
        route("auth", "device_token", c -> {
            String token = str(c.body(), "token");
            if (token.isBlank()) throw new Refusal(400, "no device token");
            c.user().addProperty("deviceToken", token);
            return result("saved");
        });
    }

    /** The body's numberId, refused unless it is one of the caller's own numbers. */
    private static int ownNumberId(Call c) {
        JsonElement id = c.body().get("numberId");
        if (id == null || id.isJsonNull()) throw new Refusal(400, "no numberId");
        for (JsonElement n : c.user().getAsJsonArray("numbers")) {
            if (n.getAsJsonObject().get("id").getAsInt() == id.getAsInt()) return id.getAsInt();
        }
        throw new Refusal(404, "no such number: " + id);
    }

    /** For tests: a user's stored record (calls, device token ...), as a copy. */
    public synchronized JsonObject userRecord(String email) {
        return user(email).deepCopy();
    }

    private Backend(int port) throws IOException {
        seed = loadSeed();
        for (JsonElement u : seed.getAsJsonArray("users")) {
            JsonObject user = u.getAsJsonObject().deepCopy();
            users.put(str(user, "email"), user);
        }
        routes();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::exchange);
    }

    /** Starts on the given port (0: any free one). */
    public static Backend start(int port) {
        try {
            Backend backend = new Backend(port);
            backend.server.start();
            return backend;
        } catch (IOException e) {
            throw new IllegalStateException("Backend could not start on port " + port, e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Base URL, with the trailing slash Retrofit wants. */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** For tests only: no HTTP route makes a user premium. */
    public synchronized void setPremium(String email, boolean premium) {
        user(email).addProperty("premium", premium);
    }

    public static void main(String[] args) throws InterruptedException {
        Backend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Backend stand-in listening at " + backend.url());
        Thread.currentThread().join();
    }

    // --- dispatch ---

    private void route(String service, String action, Handler handler) {
        add(service, action, true, handler);
    }

    /** A route that needs no token. */
    private void open(String service, String action, Handler handler) {
        add(service, action, false, handler);
    }

    private void add(String service, String action, boolean needsToken, Handler handler) {
        routes.put(service + "." + action, new Route(routes.size() + 1, service, action, needsToken, handler));
    }

    private void exchange(HttpExchange ex) throws IOException {
        int status = 200;
        JsonElement reply;
        try {
            reply = dispatch(ex);
        } catch (Refusal r) {
            status = r.status;
            reply = error(r.getMessage());
        } catch (RuntimeException e) {
            status = 400;
            reply = error("bad request: " + e);
        }
        byte[] bytes = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }

    @SuppressWarnings("deprecation")
    private synchronized JsonElement dispatch(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.equals("/api/config")) return config();
        String[] parts = path.split("/");
        Route route = parts.length == 4 && parts[1].equals("api") ? routes.get(parts[2] + "." + parts[3]) : null;
        if (route == null) throw new Refusal(404, "no such action: " + path);
        if (!ex.getRequestMethod().equals("POST")) throw new Refusal(405, "use POST");
        String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JsonObject body = text.isBlank() ? new JsonObject() : new JsonParser().parse(text).getAsJsonObject();
        JsonElement id = body.get("id");
        if (id == null || id.isJsonNull() || id.getAsInt() != route.id()) {
            throw new Refusal(400, "id " + id + " is not the config's id for " + route.service() + "." + route.action());
        }
        JsonObject user = null;
        if (route.needsToken()) {
            String token = cookie(ex.getRequestHeaders().getFirst("Cookie"), "token");
            if (token == null) throw new Refusal(401, "no token");
            String email = tokens.get(token);
            if (email == null) throw new Refusal(401, "unknown token");
            user = user(email);
        }
        return route.handler().handle(new Call(user, body));
    }

    private JsonObject config() {
        JsonObject config = new JsonObject();
        routes.forEach((key, r) -> {
            JsonObject entry = new JsonObject();
            entry.addProperty("id", r.id());
            entry.addProperty("service", r.service());
            entry.addProperty("action", r.action());
            config.add(key, entry);
        });
        return config;
    }

    // --- handlers' helpers ---

    private JsonObject login(String email, String password) {
        JsonObject user = users.get(email);
        if (user == null || !str(user, "password").equals(password)) throw new Refusal(401, "wrong email or password");
        if (!user.get("active").getAsBoolean()) throw new Refusal(403, "account deactivated");
        String token = HexFormat.of().formatHex(bytes(16));
        tokens.put(token, email);
        JsonObject reply = new JsonObject();
        reply.addProperty("token", token);
        return reply;
    }

    /** The answer to anything that would cost money. */
    static Refusal unpaid() {
        return new Refusal(402, "payment required");
    }

    private byte[] bytes(int n) {
        byte[] b = new byte[n];
        random.nextBytes(b);
        return b;
    }

    private JsonObject user(String email) {
        JsonObject user = users.get(email);
        if (user == null) throw new IllegalArgumentException("no user " + email);
        return user;
    }

    private static String cookie(String header, String name) {
        if (header == null) return null;
        for (String pair : header.split(";")) {
            String[] kv = pair.trim().split("=", 2);
            if (kv.length == 2 && kv[0].equals(name) && !kv[1].isEmpty()) return kv[1];
        }
        return null;
    }

    private static String str(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonObject pick(JsonObject from, String... fields) {
        JsonObject o = new JsonObject();
        for (String f : fields) o.add(f, from.get(f).deepCopy());
        return o;
    }

    private static JsonObject wrap(String field, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(field, value.deepCopy());
        return o;
    }

    private static JsonObject result(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("result", text);
        return o;
    }

    private static JsonObject error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error", message);
        return o;
    }

    @SuppressWarnings("deprecation") // JsonParser's static forms came after Gson 2.8.5, the app's
    private static JsonObject loadSeed() throws IOException {
        InputStream in = Backend.class.getResourceAsStream("seed.json");
        if (in == null && Files.exists(SEED_FILE)) in = Files.newInputStream(SEED_FILE);
        if (in == null) throw new IOException("seed.json is neither on the class path nor at " + SEED_FILE);
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new JsonParser().parse(r).getAsJsonObject();
        }
    }
}
