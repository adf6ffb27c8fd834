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
 * Only tokens issued by auth/login (or register, google_auth, facebook_auth) are accepted; each
 * user sees their own data. Nothing can be bought: purchases answer 402 "payment required" (see
 * unpaid()); only a test's own call, setPremium, makes a user premium.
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

    private static final java.time.format.DateTimeFormatter SECONDS = java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** One call: the caller's user record and token (null on routes without a token) and the request body. */
    record Call(JsonObject user, JsonObject body, String token) {}

    interface Handler {
        JsonElement handle(Call call);
    }

    private record Route(int id, String service, String action, boolean needsToken, Handler handler) {}

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Route> routes = new LinkedHashMap<>(); // key "service.action"
    private final Map<String, JsonObject> users = new HashMap<>(); // by email
    private final Map<String, String> tokens = new HashMap<>(); // token -> email
    private final JsonObject seed;
    private final HttpServer server;

    private void routes() {
        open("auth", "login", c -> login(str(query(c), "email"), str(query(c), "password")));
        route("user", "getUserDetails", c -> {
            JsonObject details = pick(c.user(), "email", "nickname", "premium");
            JsonArray reply = new JsonArray();
            reply.add(details);
            return reply;
        });
        route("user", "getUserStatus", c -> {
            JsonObject status = pick(c.user(), "active", "premium");
            status.addProperty("numbers", c.user().getAsJsonArray("numbers").size());
            status.addProperty("unreadSms", unread(c.user()));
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
        // --- VOICEMAIL ---
        route("voicemail", "getVoicemailList", c -> {
            JsonArray list = new JsonArray();
            for (JsonElement v : c.user().getAsJsonArray("voicemails")) {
                JsonObject mail = v.getAsJsonObject().deepCopy();
                mail.remove("audio");
                list.add(mail);
            }
            return wrap("voicemails", list);
        });
        route("voicemail", "getMessage", c -> pick(voicemail(c), "audio"));
        route("voicemail", "deleteMessage", c -> {
            c.user().getAsJsonArray("voicemails").remove(voicemail(c));
            return result("deleted");
        });
        // --- SETTINGS ---
        route("user", "supportEmail", c -> {
            if (!c.user().has("supportMails")) c.user().add("supportMails", new JsonArray());
            c.user().getAsJsonArray("supportMails").add(str(c.body(), "message"));
            return result("sent");
        });
        route("user", "getFaq", c -> wrap("faq", seed.get("faq")));
        route("user", "verifyUser", c -> {
            c.user().addProperty("verification", "pending");
            JsonObject reply = new JsonObject();
            reply.addProperty("url", "https://verify.voip-service.example/session/" + HexFormat.of().formatHex(bytes(8)));
            return reply;
        });
        route("user", "cancelVerification", c -> {
            if (!str(c.user(), "verification").equals("pending")) throw new Refusal(404, "no verification in progress");
            c.user().addProperty("verification", "cancelled");
            return result("cancelled");
        });
        route("shop", "getInternalItems", c -> wrap("items", seed.get("shopItems")));
        route("shop", "buyItem", c -> {
            for (JsonElement item : seed.getAsJsonArray("shopItems")) {
                if (str(item.getAsJsonObject(), "id").equals(str(c.body(), "itemId"))) throw unpaid();
            }
            throw new Refusal(404, "no such item");
        });
        // --- AUTH ---
        open("auth", "register", c -> {
            String email = str(query(c), "email");
            if (email.isEmpty() || str(query(c), "password").isEmpty()) throw new Refusal(400, "e-mail and password are required");
            if (users.containsKey(email)) throw new Refusal(409, "this e-mail is already registered");
            newUser(email, str(c.body(), "domain")).addProperty("password", str(query(c), "password"));
            return login(email, str(query(c), "password"));
        });
        // The stand-in can't ask Google or Facebook about the token: it signs in (or signs up) the
        // account the app names (a Facebook user id as an account of its own).
        open("auth", "google_auth", c -> social(str(query(c), "token"), str(query(c), "email")));
        open("auth", "facebook_auth", c -> social(str(query(c), "token"), "facebook:" + str(query(c), "userId")));
        open("auth", "recover", c -> {
            JsonObject user = users.get(str(query(c), "email"));
            if (user == null) throw new Refusal(404, "no account with this e-mail");
            // What the reset e-mail would carry; auth/recover_confirm would take it.
            user.addProperty("recoverCode", HexFormat.of().formatHex(bytes(4)));
            return result("sent");
        });
        route("auth", "password", c -> {
            if (!str(c.user(), "password").equals(str(query(c), "oldPassword"))) throw new Refusal(403, "wrong password");
            if (str(query(c), "newPassword").isEmpty()) throw new Refusal(400, "the new password is empty");
            c.user().addProperty("password", str(query(c), "newPassword"));
            return result("changed");
        });
        // --- NUMBERS ---
        route("number", "getUserNumbers", c -> c.user().getAsJsonArray("numbers").deepCopy());
        route("number", "getRandomNumber", c -> {
            JsonObject reply = new JsonObject();
            reply.addProperty("number", freeNumber());
            return reply;
        });
        route("number", "reserveNumber", c -> {
            String number = str(c.body(), "number");
            if (number.isEmpty() || holder(number) != null) throw new Refusal(409, "number " + number + " is not free");
            int id = 0;
            for (JsonObject u : users.values()) for (JsonElement n : u.getAsJsonArray("numbers")) id = Math.max(id, n.getAsJsonObject().get("id").getAsInt());
            JsonObject n = new JsonObject();
            n.addProperty("id", id + 1);
            n.addProperty("number", number);
            n.addProperty("password", HexFormat.of().formatHex(bytes(8)));
            n.addProperty("validUntil", java.time.LocalDate.now().plusDays(30).toString());
            n.add("marketing", c.body().get("marketing"));
            setNumber(n, c.body());
            c.user().getAsJsonArray("numbers").add(n);
            return n.deepCopy();
        });
        route("number", "updateNumber", c -> setNumber(number(c), c.body()).deepCopy());
        route("number", "removeNumber", c -> {
            c.user().getAsJsonArray("numbers").remove(number(c));
            return result("removed");
        });
        route("auth", "logout", c -> {
            tokens.remove(c.token());
            return result("logged out");
        });
        // --- MESSAGES ---
        route("sms", "getUnreadCount", c -> {
            JsonObject reply = new JsonObject();
            reply.addProperty("count", unread(c.user()));
            return reply;
        });
        route("sms", "getMessagesForNumber", c -> {
            JsonArray thread = new JsonArray();
            for (JsonElement m : c.user().getAsJsonArray("messages")) {
                JsonObject o = m.getAsJsonObject();
                String partner = str(o, o.get("outgoing").getAsBoolean() ? "to" : "from");
                if (o.get("numberId").getAsInt() == c.body().get("numberId").getAsInt() && partner.equals(str(c.body(), "phone"))) thread.add(o);
            }
            return wrap("messages", thread);
        });
        route("sms", "markAsRead", c -> {
            for (JsonElement m : c.user().getAsJsonArray("messages")) {
                if (c.body().getAsJsonArray("ids").contains(new com.google.gson.JsonPrimitive(m.getAsJsonObject().get("id").getAsInt()))) {
                    m.getAsJsonObject().addProperty("read", true);
                }
            }
            return result("marked");
        });
        route("sms", "markAllAsRead", c -> {
            for (JsonElement m : c.user().getAsJsonArray("messages")) m.getAsJsonObject().addProperty("read", true);
            return result("marked");
        });
        route("sms", "delete", c -> {
            JsonArray ids = c.body().getAsJsonArray("ids");
            for (java.util.Iterator<JsonElement> it = c.user().getAsJsonArray("messages").iterator(); it.hasNext(); ) {
                if (ids.contains(new com.google.gson.JsonPrimitive(it.next().getAsJsonObject().get("id").getAsInt()))) it.remove();
            }
            return result("deleted");
        });
        route("sms", "deleteAll", c -> {
            c.user().add("messages", new JsonArray());
            return result("deleted");
        });
        route("sms", "send", c -> {
            requirePremium(c);
            return addOutgoing(c, str(c.body(), "text"), new JsonArray());
        });
        route("mms", "send", c -> {
            requirePremium(c);
            JsonArray attachments = new JsonArray();
            for (JsonElement data : c.body().getAsJsonArray("attachments")) {
                JsonObject a = new JsonObject();
                String link = "data:image/jpeg;base64," + data.getAsString();
                a.addProperty("imageLink", link);
                a.addProperty("imageFullLink", link);
                java.awt.image.BufferedImage image = image(data.getAsString());
                a.addProperty("width", image == null ? 0 : image.getWidth());
                a.addProperty("height", image == null ? 0 : image.getHeight());
                attachments.add(a);
            }
            return addOutgoing(c, str(c.body(), "text"), attachments);
        });
        route("sms", "contactRequest", c -> addOutgoing(c, str(c.body(), "template"), new JsonArray()));
        // --- CALLS ---
        route("call", "getHistory", c -> {
            int numberId = number(c).get("id").getAsInt();
            JsonArray calls = new JsonArray();
            for (JsonElement e : c.user().getAsJsonArray("calls")) {
                if (e.getAsJsonObject().get("numberId").getAsInt() == numberId) calls.add(e.deepCopy());
            }
            return wrap("calls", calls);
        });
        route("call", "deleteHistory", c -> {
            int numberId = number(c).get("id").getAsInt();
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
            requirePremium(c);
            int numberId = number(c).get("id").getAsInt();
            String phone = str(c.body(), "number");
            if (phone.isBlank()) throw new Refusal(400, "no number to call");
            int id = 0;
            java.util.Set<String> dates = new java.util.HashSet<>();
            for (JsonElement e : c.user().getAsJsonArray("calls")) {
                id = Math.max(id, e.getAsJsonObject().get("id").getAsInt());
                if (e.getAsJsonObject().get("numberId").getAsInt() == numberId) dates.add(str(e.getAsJsonObject(), "createdAt"));
            }
            // Stamped to the second, and a second later where the number has an entry of that date, so
            // that each entry's date (what deleteHistory takes) tells it apart.
            java.time.LocalDateTime at = java.time.LocalDateTime.now();
            while (dates.contains(at.format(SECONDS))) at = at.plusSeconds(1);
            JsonObject call = new JsonObject();
            call.addProperty("id", id + 1);
            call.addProperty("numberId", numberId);
            call.addProperty("phone", phone);
            call.addProperty("outgoing", true);
            call.addProperty("missed", false);
            call.addProperty("duration", 0);
            call.addProperty("createdAt", at.format(SECONDS));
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

    /** Incoming messages of the user not read yet. */
    private static int unread(JsonObject user) {
        int unread = 0;
        for (JsonElement m : user.getAsJsonArray("messages")) {
            JsonObject o = m.getAsJsonObject();
            if (!o.get("read").getAsBoolean() && !o.get("outgoing").getAsBoolean()) unread++;
        }
        return unread;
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

    private int port() {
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

    /** For tests only: brings a deactivated user back. */
    public synchronized void setActive(String email, boolean active) {
        user(email).addProperty("active", active);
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
        String token = null;
        if (route.needsToken()) {
            token = cookie(ex.getRequestHeaders().getFirst("Cookie"), "token");
            if (token == null) throw new Refusal(401, "no token");
            String email = tokens.get(token);
            if (email == null) throw new Refusal(401, "unknown token");
            user = user(email);
        }
        return route.handler().handle(new Call(user, body, token));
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

    /** The caller's voicemail named by the body's numberId and filename. */
    private static JsonObject voicemail(Call c) {
        for (JsonElement v : c.user().getAsJsonArray("voicemails")) {
            JsonObject mail = v.getAsJsonObject();
            if (mail.get("numberId").getAsInt() == c.body().get("numberId").getAsInt()
                    && str(mail, "filename").equals(str(c.body(), "filename"))) return mail;
        }
        throw new Refusal(404, "no such voicemail");
    }

    private static void requirePremium(Call c) {
        if (!c.user().get("premium").getAsBoolean()) throw new Refusal(403, "premium plan required");
    }

    /** Records a message sent from the caller's number numberId to phone; 404 if the number isn't theirs. */
    private JsonObject addOutgoing(Call c, String text, JsonArray attachments) {
        JsonObject number = number(c);
        int id = 0;
        for (JsonObject u : users.values()) {
            for (JsonElement m : u.getAsJsonArray("messages")) id = Math.max(id, m.getAsJsonObject().get("id").getAsInt());
        }
        JsonObject message = new JsonObject();
        message.addProperty("id", String.valueOf(id + 1));
        message.add("numberId", number.get("id"));
        message.addProperty("from", str(number, "number"));
        message.addProperty("to", str(c.body(), "phone"));
        message.addProperty("body", text);
        message.addProperty("outgoing", true);
        message.addProperty("read", true);
        message.addProperty("createdAt", java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
        message.add("attachment", attachments);
        c.user().getAsJsonArray("messages").add(message);
        return message;
    }

    private JsonObject login(String email, String password) {
        JsonObject user = users.get(email);
        // A user signed up through Google or Facebook has no password.
        if (user == null || password.isEmpty() || !str(user, "password").equals(password)) throw new Refusal(401, "wrong email or password");
        return session(user);
    }

    /** A new session token for an active user. */
    private JsonObject session(JsonObject user) {
        if (!user.get("active").getAsBoolean()) throw new Refusal(403, "account deactivated");
        String email = str(user, "email");
        String token = HexFormat.of().formatHex(bytes(16));
        tokens.put(token, email);
        JsonObject reply = new JsonObject();
        reply.addProperty("token", token);
        return reply;
    }

    private static JsonObject query(Call c) {
        JsonElement q = c.body().get("query");
        return q == null || q.isJsonNull() ? new JsonObject() : q.getAsJsonObject();
    }

    /** A new active user without numbers or messages. */
    private JsonObject newUser(String email, String nickname) {
        JsonObject user = new JsonObject();
        user.addProperty("email", email);
        user.addProperty("nickname", nickname);
        user.addProperty("premium", false);
        user.addProperty("active", true);
        for (String list : new String[] {"numbers", "messages", "calls", "voicemails"}) user.add(list, new JsonArray());
        users.put(email, user);
        return user;
    }

    private JsonObject social(String providerToken, String email) {
        if (providerToken.isEmpty() || email.isEmpty()) throw new Refusal(401, "sign-in refused");
        JsonObject user = users.get(email);
        return session(user == null ? newUser(email, email) : user);
    }

    /** For tests: a copy of the user's record, or null if there is none. */
    public synchronized JsonObject userRecord(String email) {
        JsonObject user = users.get(email);
        return user == null ? null : user.deepCopy();
    }

    /** A number in the stand-in's pool (+48 500 xxx xxx) that no user holds. */
    private String freeNumber() {
        String number;
        do number = String.format("+48500%06d", random.nextInt(1_000_000)); while (holder(number) != null);
        return number;
    }

    private JsonObject holder(String number) {
        for (JsonObject u : users.values())
            for (JsonElement n : u.getAsJsonArray("numbers")) if (str(n.getAsJsonObject(), "number").equals(number)) return u;
        return null;
    }

    /** The caller's number named by the body's numberId; 400 without one, 404 if it isn't theirs. */
    private static JsonObject number(Call c) {
        JsonElement id = c.body().get("numberId");
        if (id == null || id.isJsonNull()) throw new Refusal(400, "no numberId");
        for (JsonElement n : c.user().getAsJsonArray("numbers")) if (n.getAsJsonObject().get("id").getAsInt() == id.getAsInt()) return n.getAsJsonObject();
        throw new Refusal(404, "no such number: " + id);
    }

    /** Copies a number's settings from a reserve/update body; the app's colour int becomes "#RRGGBB". */
    private static JsonObject setNumber(JsonObject n, JsonObject body) {
        n.addProperty("name", str(body, "name"));
        n.addProperty("color", String.format("#%06X", body.get("color").getAsInt() & 0xFFFFFF));
        for (String f : new String[] {"activeDays", "allDay", "startTime", "endTime"}) n.add(f, body.get(f));
        return n;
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

    /** The picture in a base64 image the app sends; null where it is none. */
    private static java.awt.image.BufferedImage image(String base64) {
        try {
            return javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(java.util.Base64.getDecoder().decode(base64)));
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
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
        if (in == null) throw new IOException("seed.json is not on the class path");
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new JsonParser().parse(r).getAsJsonObject();
        }
    }
}
