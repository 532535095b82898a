/*
 * Stand-in for the app's backend (which can't be had): a small working server on the JDK's
 * com.sun.net.httpserver with Gson, speaking the HTTP contract of the app's API interface
 * (paths relative to the base URL, form or JSON requests, JSON answers, errors as non-2xx with
 * {"numeric_error_code": N}, 401 "Unauthorized" for a missing, unknown or revoked bearer token).
 * State lives in memory (Store, loaded from /backend/seed.json); it also serves the static pages,
 * playlists, PDFs and images the app opens.
 * Sign-in stays plain: the SMS code goes to stdout and to lastSmsCode(); an RSA-encrypted e-mail
 * password is not checked (nobody has the private key), only that the account exists and is enabled.
 *
 * Tests: BackendServer s = BackendServer.start(0); System.setProperty("alvolia.host", s.baseUrl()); ... s.stop();
 * By hand: java com.alvolia.backend.BackendServer [port]   (default 8080, loopback only)
 */
package com.alvolia.backend;

import com.auth0.jwt.JWT;
import com.auth0.jwt.JWTVerifier;
import com.auth0.jwt.algorithms.Algorithm;
import com.auth0.jwt.exceptions.JWTVerificationException;
import com.auth0.jwt.interfaces.DecodedJWT;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BackendServer {
    private static final long TOKEN_MILLIS = 2 * 3600_000L;
    private static final long SMS_MILLIS = 5 * 60_000L;
    private static final int PAGE = 20;

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer http;
    private final ExecutorService executor;
    private final Store store;
    private final List<Route> routes = new ArrayList<>();
    private final Algorithm algorithm;
    private final JWTVerifier verifier;
    private final Map<String, Session> sessions = new HashMap<>();      // JWT id -> session
    private final Map<String, String> refreshTokens = new HashMap<>();  // refresh token -> JWT id
    private final Map<String, Long> smsIssued = new HashMap<>();        // code -> issued at
    private final Set<String> smsUsed = new HashSet<>();
    private volatile String lastSmsCode;

    private static final class Session {
        final String id, userId;
        boolean revoked;

        Session(String id, String userId) {
            this.id = id;
            this.userId = userId;
        }
    }

    private interface Handler {
        Object handle(Req r) throws Exception;
    }

    private record Route(String method, Pattern path, boolean auth, Handler handler) {
    }

    /** A non-JSON answer: static files and plain text. */
    private record Raw(String type, byte[] body) {
    }

    /** An error answer: HTTP status plus {"numeric_error_code": code}. */
    private static final class Fail extends RuntimeException {
        final int status, code;

        Fail(int status, int code) {
            super(null, null, false, false);
            this.status = status;
            this.code = code;
        }
    }

    private static final class Req {
        HttpExchange ex;
        List<String> args = new ArrayList<>();
        Map<String, String> query = new HashMap<>(), form = new HashMap<>();
        JsonObject json = new JsonObject();
        Store.User user;
        Session session;

        String arg(int i) {
            return args.get(i);
        }

        String q(String k) {
            return query.get(k);
        }

        String f(String k) {
            return form.get(k);
        }

        String j(String k) {
            return json.has(k) && !json.get(k).isJsonNull() ? json.get(k).getAsString() : null;
        }

        int qInt(String k, int def) {
            try {
                return Integer.parseInt(query.get(k));
            } catch (RuntimeException e) {
                return def;
            }
        }
    }

    // ---------------------------------------------------------------- lifecycle

    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        store = new Store(baseUrl(), gson);
        byte[] secret = new byte[32];
        random.nextBytes(secret);
        algorithm = Algorithm.HMAC256(secret);
        verifier = JWT.require(algorithm).build();
        routes();
        // one worker thread: requests are handled one at a time, so the in-memory state needs no locks
        executor = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::serve);
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The last SMS code issued (the SMS channel is stdout; tests read it here). */
    public String lastSmsCode() {
        return lastSmsCode;
    }

    public static void main(String[] args) throws InterruptedException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(server.baseUrl());
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- routing

    private void routes() {
        on("GET", "auth/public-key", false, this::publicKey);
        on("POST", "auth/sms-code", false, this::smsCode);
        on("POST", "auth/phone-login", false, this::phoneLogin);
        on("POST", "auth/email-login", false, this::emailLogin);
        on("POST", "auth/email-login/wechat", false, this::emailLoginWechat);
        on("POST", "auth/wechat-login", false, this::wechatLogin);
        on("POST", "auth/wechat-phone-login", false, this::wechatPhoneLogin);
        on("POST", "auth/refresh", false, this::refresh);
        on("POST", "auth/logout", true, this::logout);
        on("POST", "user/sync", true, this::sync);
        on("GET", "user/info", true, r -> obj("data", userJson(r.user)));
        on("GET", "user/wechat-info", true, this::wechatInfo);
        on("POST", "user/bind-wechat", true, this::bindWechat);
        on("POST", "user/bind-phone", true, this::bindPhone);
        on("POST", "user/cancel", true, this::cancel);
        on("POST", "user/cancel/after", true, this::cancelAfter);

        on("GET", "banners", false, this::banners);
        on("GET", "ipiq/recommend", false, r -> ipiqList(false));
        on("GET", "courses/featured", false, r -> ipiqList(true));
        on("GET", "columns", false, this::columns);
        on("GET", "columns/{id}", false, this::column);
        on("GET", "courses", false, this::courses);
        on("GET", "courses/words", false, this::words);
        on("GET", "courses/search", false, this::searchCourses);
        on("GET", "courses/{id}/package", false, this::coursePackage);
        on("GET", "ipiq/{id}", false, this::ipiqDetail);

        on("GET", "plan/contains", true, this::planContains);
        on("POST", "plan", true, this::addPlan);
        on("POST", "plan/ipiq", true, this::addIpiqPlan);
        on("POST", "study/ipiq/history", true, this::ipiqHistory);
        on("POST", "study/ipiq/progress", true, this::ipiqProgress);
        on("POST", "study/time", true, this::studyTime);
        on("GET", "plan/courses", true, this::planCourses);
        on("GET", "study/status", true, this::studyStatus);

        on("GET", "tob/packages", true, this::tobPackages);
        on("GET", "tob/packages/{id}/parts", true, this::tobParts);
        on("POST", "tob/study", true, this::tobStudy);
        on("POST", "tob/duration", true, this::tobDuration);

        on("GET", "explore/recommend", true, this::exploreRecommend);
        on("GET", "explore/search", true, this::exploreSearch);
        on("POST", "patents/search", true, this::patentSearch);
        on("GET", "companies", true, this::companies);

        on("GET", "pages/{name}.html", false, r -> resource("pages/" + r.arg(0) + ".html"));
        on("GET", "mini-program", false, r -> resource("mini-program.html"));
        on("GET", "analytics/mini-program", false, r -> resource("analytics-mini-program.html"));
        on("GET", "media/{id}/index.m3u8", false, this::playlist);
        on("GET", "media/{id}/seg{n}.ts", false, this::segment);
        on("GET", "files/{name}.pdf", false, this::pdf);
        on("GET", "img/{name}.png", false, this::png);
    }

    private void on(String method, String path, boolean auth, Handler h) {
        StringBuilder re = new StringBuilder();
        for (String part : path.split("(?=\\{)|(?<=\\})")) re.append(part.startsWith("{") ? "([^/]+?)" : Pattern.quote(part));
        routes.add(new Route(method, Pattern.compile(re.toString()), auth, h));
    }

    private void serve(HttpExchange ex) {
        try {
            Req r = parse(ex);
            String path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            Route route = null;
            boolean pathKnown = false;
            for (Route candidate : routes) {
                Matcher m = candidate.path.matcher(path);
                if (!m.matches()) continue;
                pathKnown = true;
                if (!candidate.method.equals(ex.getRequestMethod())) continue;
                for (int i = 1; i <= m.groupCount(); i++) r.args.add(m.group(i));
                route = candidate;
                break;
            }
            if (route == null) throw new Fail(pathKnown ? 405 : 404, 20003);
            if (route.auth) {
                authenticate(r);
                if (r.user == null) throw new Fail(401, 401);
            }
            Object out = route.handler.handle(r);
            if (out instanceof Raw raw) send(ex, 200, raw.type, raw.body);
            else send(ex, 200, "application/json; charset=utf-8", gson.toJson((JsonElement) out).getBytes(StandardCharsets.UTF_8));
        } catch (Fail f) {
            send(ex, f.status, "application/json; charset=utf-8", ("{\"numeric_error_code\":" + f.code + "}").getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8", "{\"numeric_error_code\":15500013}".getBytes(StandardCharsets.UTF_8));
        }
    }

    private Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.ex = ex;
        decodeForm(ex.getRequestURI().getRawQuery(), r.query);
        String body;
        try (InputStream in = ex.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("application/x-www-form-urlencoded")) decodeForm(body, r.form);
        else if (type.startsWith("application/json") && !body.trim().isEmpty()) {
            try {
                r.json = gson.fromJson(body, JsonObject.class);
                if (r.json == null) r.json = new JsonObject();
            } catch (RuntimeException e) {
                throw new Fail(400, 20000);
            }
        }
        return r;
    }

    private static void decodeForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) {
        try {
            ex.getResponseHeaders().set("Content-Type", type);
            // the JDK server writes the standard reason phrase: 401 goes out as "401 Unauthorized"
            ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            if (body.length > 0) {
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(body);
                }
            }
        } catch (IOException e) {
            // client went away
        } finally {
            ex.close();
        }
    }

    private JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], kv[i + 1] instanceof JsonElement e ? e : gson.toJsonTree(kv[i + 1]));
        return o;
    }

    private static JsonObject pick(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) if (src.has(k)) o.add(k, src.get(k));
        return o;
    }

    /** A shallow copy, for adding or removing top-level keys (JsonObject.deepCopy is not public in every Gson). */
    private static JsonObject copy(JsonObject src) {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, JsonElement> e : src.entrySet()) o.add(e.getKey(), e.getValue());
        return o;
    }

    private static Raw text(String s) {
        return new Raw("text/plain; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
    }

    private static String need(String v) {
        if (v == null || v.trim().isEmpty()) throw new Fail(400, 20000);
        return v.trim();
    }

    private static <T> T found(T v) {
        if (v == null) throw new Fail(404, 20003);
        return v;
    }

    private static List<JsonElement> page(List<? extends JsonElement> all, int page, int size) {
        List<JsonElement> out = new ArrayList<>();
        for (int i = Math.max(0, page * size); i < Math.min(all.size(), (page + 1) * size); i++) out.add(all.get(i));
        return out;
    }

    private JsonObject ok() {
        return obj("data", obj("code", 200));
    }

    // ---------------------------------------------------------------- sessions and codes

    private void authenticate(Req r) {
        String h = r.ex.getRequestHeaders().getFirst("Authorization");
        if (h == null || !h.startsWith("Bearer ")) return;
        try {
            DecodedJWT jwt = verifier.verify(h.substring(7).trim());
            Session s = sessions.get(jwt.getId());
            if (s == null || s.revoked) return;
            r.session = s;
            r.user = store.user(s.userId);
        } catch (JWTVerificationException e) {
            // bad signature, expired or malformed: not signed in
        }
    }

    /** The signed-in user on an endpoint where signing in is optional, else null. */
    private Store.User optionalUser(Req r) {
        authenticate(r);
        return r.user;
    }

    private JsonObject session(Store.User u) {
        if (u.disabled) throw new Fail(403, 30102);
        Session s = new Session(UUID.randomUUID().toString(), u.id);
        sessions.put(s.id, s);
        long now = System.currentTimeMillis();
        String token = JWT.create().withSubject(u.id).withJWTId(s.id).withIssuedAt(new Date(now))
                .withExpiresAt(new Date(now + TOKEN_MILLIS)).sign(algorithm);
        String refresh = UUID.randomUUID().toString();
        refreshTokens.put(refresh, s.id);
        return obj("token", token, "refresh_token", refresh);
    }

    private void revoke(Session s) {
        s.revoked = true;
        refreshTokens.values().removeIf(s.id::equals);
    }

    private void useSmsCode(String code) {
        Long issued = code == null ? null : smsIssued.get(code.trim());
        if (issued == null) throw new Fail(400, 30119);
        if (smsUsed.contains(code.trim()) || System.currentTimeMillis() - issued > SMS_MILLIS) throw new Fail(400, 30133);
        smsUsed.add(code.trim());
    }

    private static String phone(String v) {
        if (v == null || !v.trim().matches("\\d{11}")) throw new Fail(400, 20000);
        return v.trim();
    }

    /** Binds a WeChat openid to u: 30125 if another account has it, 30127 if u has another one. */
    private void bindOpenid(Store.User u, String openid) {
        Store.User other = store.userByOpenid(openid);
        if (other != null && other != u) throw new Fail(409, 30125);
        if (u.wechatOpenId != null && !u.wechatOpenId.equals(openid)) throw new Fail(409, 30127);
        u.wechatOpenId = openid;
    }

    private String openid(String code) {
        if (code == null || code.trim().isEmpty()) throw new Fail(400, 31004);
        return Store.str(store.wechatIdentity(code.trim()), "openid");
    }

    private JsonObject userJson(Store.User u) {
        return obj("id", u.id, "type", u.type, "mobile_number", u.mobile_number, "email", u.email,
                "nickName", u.nickName, "headUrl", u.headUrl,
                "is_mobile_bound", u.mobile_number != null, "is_wechat_bound", u.wechatOpenId != null,
                "has_course2c_vip_access_permission", u.has_course2c_vip_access_permission,
                "has_course2b_access_permission", u.has_course2b_access_permission,
                "has_pdf_view_access_permission", u.has_pdf_view_access_permission);
    }

    // ---------------------------------------------------------------- auth and account

    private Object publicKey(Req r) {
        return text(store.publicKey);
    }

    /** The phone arrives RSA-encrypted under the app's key and can't be read: any issued code works for any phone. */
    private Object smsCode(Req r) {
        need(r.f("phone"));
        String code;
        do {
            code = String.format("%06d", random.nextInt(1_000_000));
        } while (smsIssued.containsKey(code));
        smsIssued.put(code, System.currentTimeMillis());
        lastSmsCode = code;
        System.out.println("[backend stand-in] SMS code: " + code);
        return text("ok");
    }

    private Object phoneLogin(Req r) {
        String phone = phone(r.f("phone"));
        useSmsCode(r.f("code"));
        Store.User u = store.userByPhone(phone);
        return session(u != null ? u : store.newPhoneUser(phone));
    }

    private Store.User emailUser(Req r) {
        String email = r.f("email");
        if (email == null || email.trim().isEmpty()) throw new Fail(400, 30109);
        need(r.f("password")); // RSA-encrypted under the app's key: not readable here
        Store.User u = store.userByEmail(email.trim());
        if (u == null) throw new Fail(400, 30101);
        if (u.disabled) throw new Fail(403, 30102);
        return u;
    }

    private Object emailLogin(Req r) {
        return session(emailUser(r));
    }

    private Object emailLoginWechat(Req r) {
        Store.User u = emailUser(r);
        bindOpenid(u, openid(r.f("code")));
        return session(u);
    }

    private Object wechatLogin(Req r) {
        Store.User u = store.userByOpenid(openid(r.f("code")));
        if (u == null) throw new Fail(400, 31005);
        return session(u);
    }

    private Object wechatPhoneLogin(Req r) {
        String phone = phone(r.f("phone"));
        String openid = openid(r.f("code"));
        Store.User bound = store.userByOpenid(openid);
        if (bound != null && !phone.equals(bound.mobile_number)) throw new Fail(409, 30125);
        useSmsCode(r.f("smsCode"));
        Store.User u = store.userByPhone(phone);
        if (u == null) u = store.newPhoneUser(phone);
        if (u.disabled) throw new Fail(403, 30102);
        bindOpenid(u, openid);
        return session(u);
    }

    /** Rotates: the refresh token is spent; the old access token stays valid until it expires. */
    private Object refresh(Req r) {
        String sid = refreshTokens.remove(String.valueOf(r.f("refresh_token")));
        Session s = sid == null ? null : sessions.get(sid);
        Store.User u = s == null || s.revoked ? null : store.user(s.userId);
        if (u == null || u.deleted) throw new Fail(401, 20001);
        return session(u);
    }

    private Object logout(Req r) {
        revoke(r.session);
        return new JsonObject();
    }

    private Object sync(Req r) {
        r.user.lastLogin = System.currentTimeMillis();
        return obj("data", obj("id", r.user.id, "lastLogin", r.user.lastLogin));
    }

    private Object wechatInfo(Req r) {
        JsonObject w = r.user.wechatOpenId == null ? null : store.wechatByOpenid(r.user.wechatOpenId);
        if (w == null) throw new Fail(400, 31005);
        return pick(w, "nickname", "headimgurl");
    }

    private Object bindWechat(Req r) {
        bindOpenid(r.user, openid(r.f("code")));
        return obj("data", userJson(r.user));
    }

    private Object bindPhone(Req r) {
        String phone = phone(r.f("phone"));
        Store.User other = store.userByPhone(phone);
        if (other != null && other != r.user) throw new Fail(409, 30129);
        useSmsCode(r.f("code"));
        r.user.mobile_number = phone;
        return obj("data", userJson(r.user));
    }

    private Object cancel(Req r) {
        if (r.user.unreleasedBindings) throw new Fail(400, 31501);
        if (r.user.companyId != null) throw new Fail(400, 30130);
        r.user.deleted = true;
        return new JsonObject();
    }

    private Object cancelAfter(Req r) {
        if (!r.user.deleted) throw new Fail(400, 20000);
        for (Session s : sessions.values()) if (s.userId.equals(r.user.id)) revoke(s);
        store.purge(r.user);
        return new JsonObject();
    }

    // ---------------------------------------------------------------- courses

    private Object banners(Req r) {
        JsonArray results = new JsonArray();
        for (JsonObject b : store.banners) results.add(obj("appBanner", obj("bannerData", pick(b, "id", "type", "title", "url", "image"))));
        return obj("data", obj("content", obj("results", results)));
    }

    private Object ipiqList(boolean featured) {
        JsonArray content = new JsonArray();
        for (JsonObject c : store.ipiq.values()) {
            if (c.get("featured").getAsBoolean() == featured) content.add(pick(c, "id", "title", "desc", "thumb", "lecturers", "count", "ipiq_video_count"));
        }
        return obj("data", obj("content", content));
    }

    private static JsonObject columnJson(JsonObject c) {
        return pick(c, "id", "title", "app_thumb", "desc");
    }

    private static JsonObject courseItem(JsonObject c) {
        JsonObject o = copy(c);
        o.remove("lessons");
        return o;
    }

    private Object columns(Req r) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject c : store.columns) all.add(obj("courseColumn", columnJson(c)));
        return obj("data", obj("content", page(all, Math.max(1, r.qInt("page", 1)) - 1, Math.max(1, r.qInt("size", 10)))));
    }

    private Object column(Req r) {
        JsonObject c = found(store.column(r.arg(0)));
        JsonArray courses = new JsonArray();
        for (JsonElement id : c.getAsJsonArray("courseIds")) {
            JsonObject course = store.courses.get(id.getAsString());
            if (course != null) courses.add(obj("courseVideo", courseItem(course)));
        }
        return obj("data", obj("content", obj("courseColumn", columnJson(c), "cateCourseArr", courses)));
    }

    private Object courses(Req r) {
        String category = r.q("category");
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject c : store.courses.values()) {
            if (category == null || category.isEmpty() || category.equals(Store.str(c, "category_id"))) all.add(courseItem(c));
        }
        all.sort(Comparator.comparing((JsonObject c) -> Store.str(c, "created")).reversed().thenComparing(c -> Store.str(c, "id")));
        return obj("data", obj("content", obj("results", page(all, Math.max(1, r.qInt("page", 1)) - 1, Math.max(1, r.qInt("size", PAGE))))));
    }

    private Object words(Req r) {
        JsonArray list = new JsonArray();
        for (JsonObject c : store.courses.values()) list.add(pick(c, "id", "title"));
        return obj("data", obj("content", obj("courseVideo", list)));
    }

    /** Title, description or lecturer contains the keyword (any case); page 0 and 1 both mean the first page. */
    private Object searchCourses(Req r) {
        String kw = r.q("keyword") == null ? "" : r.q("keyword").trim().toLowerCase(Locale.ROOT);
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject c : store.courses.values()) {
            String text = (Store.str(c, "title") + " " + Store.str(c, "desc") + " " + Store.str(c, "lecturer")).toLowerCase(Locale.ROOT);
            if (text.contains(kw)) hits.add(courseItem(c));
        }
        return obj("data", obj("content", page(hits, Math.max(1, r.qInt("page", 1)) - 1, PAGE)));
    }

    /**
     * A paid course needs the VIP permission; currentPart is the user's last lesson, else the first.
     * The app shows "课程需要付费" only when this answer can't be read as a package (its failure path;
     * an HTTP error is ignored), so a refusal is 200 with the message as data.content and code 4033.
     */
    private Object coursePackage(Req r) {
        JsonObject c = found(store.courses.get(r.arg(0)));
        Store.User u = optionalUser(r);
        if (c.get("isPaid").getAsBoolean() && (u == null || !u.has_course2c_vip_access_permission))
            return obj("numeric_error_code", 4033, "data", obj("content", "课程需要付费"));
        JsonArray lessons = c.getAsJsonArray("lessons");
        JsonObject parts = new JsonObject();
        JsonObject current = lessons.get(0).getAsJsonObject();
        Store.Plan plan = u == null ? null : store.plan(u.id, "CourseVideo", Store.str(c, "id"));
        for (int i = 0; i < lessons.size(); i++) {
            JsonObject l = lessons.get(i).getAsJsonObject();
            parts.add(String.valueOf(i + 1), l);
            if (plan != null && Store.str(l, "id").equals(plan.lastPart)) current = l;
        }
        JsonObject currentPart = copy(current);
        currentPart.addProperty("lecturer_name", Store.str(c, "lecturer"));
        return obj("data", obj("content", obj("pageTitle", Store.str(c, "title"), "currentPart", currentPart,
                "courseVideoArr", obj("courseVideo", courseItem(c), "coursePart", parts))));
    }

    private Object ipiqDetail(Req r) {
        JsonObject c = found(store.ipiq.get(r.arg(0)));
        return obj("data", obj("content", obj(
                "ipiqVideo", pick(c, "id", "title", "desc", "summary", "thumb", "thumb_video", "count"),
                "lecturer", c.get("lecturers"), "ipiqPart", c.get("parts"), "attach", c.get("attach"),
                "ipiqPeriod", obj("id", Store.str(c, "periodId")))));
    }

    // ---------------------------------------------------------------- plan and study

    private Object planContains(Req r) {
        return obj("data", obj("content", store.plan(r.user.id, need(r.q("type")), need(r.q("id"))) != null));
    }

    private Object addPlan(Req r) {
        String id = need(r.j("id"));
        if (!store.courses.containsKey(id)) return obj("data", obj("code", 404));
        return savePlan(r, "CourseVideo", id);
    }

    private Object addIpiqPlan(Req r) {
        return savePlan(r, "IPIQ", found(store.ipiq.get(need(r.j("id")))).get("id").getAsString());
    }

    /** Adds the course to the plan, or updates its row, with the request's last part and learnt time. */
    private Object savePlan(Req r, String type, String id) {
        Store.Plan p = store.upsertPlan(r.user.id, type, id);
        p.lastPart = r.j("part");
        p.period = r.j("period");
        p.learntime = learntime(r);
        return ok();
    }

    private static int learntime(Req r) {
        return r.json.has("learntime") ? r.json.get("learntime").getAsInt() : 0;
    }

    /** Appends a history row; a course in the plan also moves to the top with its last part and time. */
    private Object ipiqHistory(Req r) {
        String id = found(store.ipiq.get(need(r.j("id")))).get("id").getAsString();
        int learntime = learntime(r);
        store.ipiqHistory.add(obj("userId", r.user.id, "id", id, "part", r.j("part"), "period", r.j("period"),
                "learntime", learntime, "at", System.currentTimeMillis()));
        Store.Plan p = store.plan(r.user.id, "IPIQ", id);
        if (p != null) {
            store.upsertPlan(r.user.id, "IPIQ", id);
            p.lastPart = r.j("part");
            p.learntime = learntime;
        }
        return ok();
    }

    /** Progress per part: 1 started, 2 finished; it never goes back. */
    private Object ipiqProgress(Req r) {
        String id = found(store.ipiq.get(need(r.j("id")))).get("id").getAsString();
        int progress = r.json.has("progress") ? r.json.get("progress").getAsInt() : 1;
        store.ipiqProgress.merge(r.user.id + "|" + id + "|" + need(r.j("part")), progress, Math::max);
        return ok();
    }

    private Object studyTime(Req r) {
        int minutes = store.minutes.merge(r.user.id + "|" + LocalDate.now(), 1, Integer::sum);
        return obj("data", obj("today_study_duration_minutes", minutes));
    }

    private Object planCourses(Req r) {
        List<Store.Plan> mine = new ArrayList<>();
        for (Store.Plan p : store.plans.values()) if (p.userId.equals(r.user.id)) mine.add(p);
        mine.sort(Comparator.comparingLong((Store.Plan p) -> p.seq).reversed());
        JsonArray content = new JsonArray();
        for (Store.Plan p : mine) {
            boolean ipiq = p.type.equals("IPIQ");
            JsonObject c = ipiq ? store.ipiq.get(p.id) : store.courses.get(p.id);
            JsonObject item = pick(c, "id", "title", "thumb", "desc", "count");
            item.addProperty("type", p.type);
            item.addProperty("lecturer", ipiq ? String.join("、", gson.fromJson(c.get("lecturers"), String[].class)) : Store.str(c, "lecturer"));
            item.addProperty("video_count", ipiq ? c.get("ipiq_video_count").getAsInt() : c.get("video_count").getAsInt());
            item.addProperty("lastPart", p.lastPart);
            item.addProperty("learntime", p.learntime);
            content.add(item);
        }
        return obj("data", obj("content", content));
    }

    private Object studyStatus(Req r) {
        String prefix = r.user.id + "|";
        int days = 0;
        for (Map.Entry<String, Integer> e : store.minutes.entrySet()) if (e.getKey().startsWith(prefix) && e.getValue() > 0) days++;
        return obj("data", obj("today_study_duration_minutes", store.minutes.getOrDefault(prefix + LocalDate.now(), 0),
                "total_study_days_cnt", days));
    }

    // ---------------------------------------------------------------- toB packages

    /** The package if the user's company has it and it has not expired, else null. */
    private JsonObject entitled(Store.User u, String packageId) {
        JsonObject p = store.pkg(packageId);
        if (p == null || u.companyId == null || p.get("expiredAt").getAsLong() <= System.currentTimeMillis() / 1000) return null;
        for (JsonElement c : p.getAsJsonArray("companyIds")) if (c.getAsString().equals(u.companyId)) return p;
        return null;
    }

    private Object tobPackages(Req r) {
        JsonArray list = new JsonArray();
        for (JsonObject p : store.packages) {
            String id = Store.str(p, "packageId");
            if (entitled(r.user, id) == null) continue;
            JsonObject o = pick(p, "packageId", "packageName", "packageSummary", "packageDesc", "partNum", "createdAt", "expiredAt", "thumb");
            int finished = 0;
            for (JsonElement part : p.getAsJsonArray("parts")) {
                int[] rec = store.tobParts.get(r.user.id + "|" + id + "|" + Store.str(part.getAsJsonObject(), "partId"));
                if (rec != null && rec[1] >= 1) finished++;
            }
            o.addProperty("finishNum", finished);
            o.addProperty("packageStudyDuration", store.tobSeconds.getOrDefault(r.user.id + "|" + id, 0));
            list.add(o);
        }
        return obj("data", list);
    }

    /** Always 200 with a list: empty when the package is not the user's. */
    private Object tobParts(Req r) {
        JsonArray list = new JsonArray();
        JsonObject p = entitled(r.user, r.arg(0));
        if (p != null) for (JsonElement e : p.getAsJsonArray("parts")) {
            JsonObject part = copy(e.getAsJsonObject());
            int[] rec = store.tobParts.get(r.user.id + "|" + r.arg(0) + "|" + Store.str(part, "partId"));
            part.addProperty("progress", rec == null ? 0 : rec[1]);
            part.addProperty("duration", part.get("partDuration").getAsInt());
            part.addProperty("size", part.get("partSize").getAsLong());
            list.add(part);
        }
        return obj("data", list);
    }

    private Object tobStudy(Req r) {
        String packageId = need(r.j("packageId")), partId = need(r.j("partId"));
        JsonObject p = found(entitled(r.user, packageId));
        boolean known = false;
        for (JsonElement e : p.getAsJsonArray("parts")) known |= partId.equals(Store.str(e.getAsJsonObject(), "partId"));
        found(known ? p : null);
        int[] rec = store.tobParts.computeIfAbsent(r.user.id + "|" + packageId + "|" + partId, k -> new int[2]);
        rec[0] = Math.max(rec[0], r.json.has("duration") ? r.json.get("duration").getAsInt() : 0);
        rec[1] = Math.max(rec[1], r.json.has("progress") ? r.json.get("progress").getAsInt() : 0);
        return new JsonObject(); // read as BaseHttpResponse, which reads nothing
    }

    /** Called every 60 s while a package video plays. */
    private Object tobDuration(Req r) {
        String packageId = need(r.f("packageId"));
        found(entitled(r.user, packageId));
        store.tobSeconds.merge(r.user.id + "|" + packageId, 60, Integer::sum);
        return new JsonObject();
    }

    // ---------------------------------------------------------------- explore

    private static JsonObject companyJson(JsonObject c) {
        return pick(c, "company_id", "company_name", "company_name_en", "nname_en", "nname_cn", "company_type", "type", "ans_id");
    }

    private Object exploreRecommend(Req r) {
        JsonArray hot = new JsonArray();
        for (JsonObject c : store.companies) if (c.get("hot").getAsBoolean()) hot.add(companyJson(c));
        return obj("data", obj("company", hot, "patent", store.patentKeywords, "technology", store.technologyKeywords));
    }

    /** Patents whose title or abstract contains q, companies whose name does; the first 10 of each and the counts. */
    private Object exploreSearch(Req r) {
        String q = r.q("q") == null ? "" : r.q("q").trim().toLowerCase(Locale.ROOT);
        JsonArray patents = new JsonArray(), companies = new JsonArray();
        int patentNum = 0, companyNum = 0;
        if (!q.isEmpty()) {
            for (JsonObject p : store.patents) {
                if (!PatentSearch.field(p, "TA").toLowerCase(Locale.ROOT).contains(q)) continue;
                if (patentNum++ < 10) patents.add(obj("patent_id", Store.str(p, "PATENT_ID"), "title", Store.str(p, "TITLE"), "title_lang", Store.str(p, "TITLE_LANG")));
            }
            for (JsonObject c : store.companies) {
                if (!companyName(c).contains(q)) continue;
                if (companyNum++ < 10) companies.add(companyJson(c));
            }
        }
        return obj("data", obj("patent", obj("num", patentNum, "data", patents), "company", obj("num", companyNum, "data", companies)));
    }

    private static String companyName(JsonObject c) {
        return (Store.str(c, "company_name") + " " + Store.str(c, "company_name_en") + " " + Store.str(c, "nname_cn")).toLowerCase(Locale.ROOT);
    }

    private Object patentSearch(Req r) {
        int page, limit;
        try {
            page = r.j("page") == null ? 1 : Math.max(1, Integer.parseInt(r.j("page").trim()));
            limit = r.j("limit") == null ? PAGE : Math.min(100, Math.max(1, Integer.parseInt(r.j("limit").trim())));
        } catch (NumberFormatException e) {
            throw new Fail(400, 20000);
        }
        return PatentSearch.run(store.patents, r.j("q"), r.j("efq"), r.j("sort"), page, limit);
    }

    /** Name contains the keyword (none = all); page is 0-based, 20 a page. */
    private Object companies(Req r) {
        String kw = r.q("keyword") == null ? "" : r.q("keyword").trim().toLowerCase(Locale.ROOT);
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject c : store.companies) if (companyName(c).contains(kw)) hits.add(companyJson(c));
        return obj("data", obj("data", obj("companies", page(hits, Math.max(0, r.qInt("page", 0)), PAGE))));
    }

    // ---------------------------------------------------------------- static files

    private Raw resource(String name) throws IOException {
        if (!name.matches("[a-z-]+(/[a-z-]+)?\\.html")) throw new Fail(404, 20003);
        try (InputStream in = found(BackendServer.class.getResourceAsStream("/backend/" + name))) {
            return new Raw("text/html; charset=utf-8", in.readAllBytes());
        }
    }

    private Object playlist(Req r) {
        int segs = found(store.mediaSegments.get(r.arg(0)));
        return new Raw("application/vnd.apple.mpegurl", Media.playlist(segs).getBytes(StandardCharsets.US_ASCII));
    }

    private Object segment(Req r) {
        int segs = found(store.mediaSegments.get(r.arg(0)));
        int n;
        try {
            n = Integer.parseInt(r.arg(1));
        } catch (NumberFormatException e) {
            throw new Fail(404, 20003);
        }
        if (n < 1 || n > segs) throw new Fail(404, 20003);
        return new Raw("video/mp2t", Media.segment(r.arg(0), n));
    }

    private Object pdf(Req r) {
        return new Raw("application/pdf", Media.pdf(found(store.pdfTitles.get(r.arg(0)))));
    }

    private Object png(Req r) {
        if (!r.arg(0).matches("[A-Za-z0-9_-]+")) throw new Fail(404, 20003);
        return new Raw("image/png", Media.png(r.arg(0)));
    }
}
