/*
 * Stand-in for the app's backend (which can't be had): the in-memory state of BackendServer.
 * Catalogue data comes from /backend/seed.json (bulk courses, lessons, patents and companies are
 * expanded here from a few seed lines); users, plans, study records and bindings change at run time.
 */
package com.alvolia.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Store {
    static final class User {
        String id, email, mobile_number, nickName, headUrl, companyId, wechatOpenId;
        int type;
        boolean disabled, deleted, unreleasedBindings;
        boolean has_course2c_vip_access_permission, has_course2b_access_permission, has_pdf_view_access_permission;
        long lastLogin;
    }

    static final class Plan {
        String userId, type, id, lastPart, period;
        int learntime;
        long seq;
    }

    final String base;
    final String publicKey;
    final List<User> users = new ArrayList<>();
    final Map<String, JsonObject> wechatByCode = new LinkedHashMap<>();
    final Map<String, JsonObject> courses = new LinkedHashMap<>();
    final Map<String, JsonObject> ipiq = new LinkedHashMap<>();
    final List<JsonObject> columns = new ArrayList<>(), banners = new ArrayList<>(), packages = new ArrayList<>();
    final List<JsonObject> companies = new ArrayList<>(), patents = new ArrayList<>();
    final List<String> patentKeywords = new ArrayList<>(), technologyKeywords = new ArrayList<>();
    final Map<String, Integer> mediaSegments = new HashMap<>();
    final Map<String, String> pdfTitles = new HashMap<>();

    // run-time records, keyed by "userId|..." strings
    final Map<String, Plan> plans = new LinkedHashMap<>();
    final Map<String, Integer> minutes = new HashMap<>();          // userId|date -> minutes
    final List<JsonObject> ipiqHistory = new ArrayList<>();
    final Map<String, Integer> ipiqProgress = new HashMap<>();     // userId|id|part -> 1 or 2
    final Map<String, int[]> tobParts = new HashMap<>();           // userId|packageId|partId -> {duration, progress}
    final Map<String, Integer> tobSeconds = new HashMap<>();       // userId|packageId -> seconds
    long seq;

    Store(String base, Gson gson) {
        this.base = base;
        JsonObject seed;
        try (InputStream in = Store.class.getResourceAsStream("/backend/seed.json")) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("${BASE}", base);
            seed = gson.fromJson(text, JsonObject.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        publicKey = seed.get("publicKey").getAsString();
        for (JsonElement e : seed.getAsJsonArray("users")) users.add(gson.fromJson(e, User.class));
        for (JsonElement e : seed.getAsJsonArray("wechat")) wechatByCode.put(str(e.getAsJsonObject(), "code"), e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("courses")) addCourse(e.getAsJsonObject());
        int next = 101 + courses.size();
        for (JsonElement e : seed.getAsJsonArray("courseBulk")) {
            JsonObject b = e.getAsJsonObject();
            for (int n = 1; n <= b.get("n").getAsInt(); n++, next++) {
                JsonObject c = new JsonObject();
                c.addProperty("id", String.valueOf(next));
                c.addProperty("category_id", str(b, "category_id"));
                c.addProperty("title", str(b, "stem") + "（第" + n + "期）");
                c.addProperty("lecturer", str(b, "lecturer"));
                c.addProperty("desc", str(b, "stem") + "系列课程第" + n + "期。");
                c.addProperty("count", String.valueOf(100 + next * 7 % 900));
                addCourse(c);
            }
        }
        for (JsonElement e : seed.getAsJsonArray("ipiq")) addIpiq(e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("columns")) {
            JsonObject c = e.getAsJsonObject();
            c.addProperty("app_thumb", base + "/img/column-" + str(c, "id") + ".png");
            columns.add(c);
        }
        for (JsonElement e : seed.getAsJsonArray("banners")) banners.add(e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("packages")) addPackage(e.getAsJsonObject());
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("pdfs").entrySet()) pdfTitles.put(e.getKey(), e.getValue().getAsString());
        for (JsonElement e : seed.getAsJsonArray("companies")) addCompany(e.getAsJsonObject());
        List<String> inventors = strings(seed.getAsJsonArray("inventors")), agents = strings(seed.getAsJsonArray("agents"));
        for (JsonElement e : seed.getAsJsonArray("patentTopics")) {
            JsonObject t = e.getAsJsonObject();
            for (JsonElement title : t.getAsJsonArray("titles")) addPatent(t, title.getAsJsonArray(), inventors, agents);
        }
        JsonObject kw = seed.getAsJsonObject("keywords");
        patentKeywords.addAll(strings(kw.getAsJsonArray("patent")));
        technologyKeywords.addAll(strings(kw.getAsJsonArray("technology")));
    }

    private void addCourse(JsonObject c) {
        String id = str(c, "id");
        boolean paid = c.has("isPaid") && c.get("isPaid").getAsBoolean();
        c.addProperty("type_id", "0");
        c.addProperty("thumb", base + "/img/course-" + id + ".png");
        c.addProperty("app_thumb", base + "/img/course-" + id + ".png");
        c.addProperty("summary", "<p>" + str(c, "desc") + "</p><p>主讲：" + str(c, "lecturer") + "</p>");
        c.addProperty("isPaid", paid);
        c.addProperty("isFree", !paid);
        if (!c.has("price")) c.addProperty("price", "0.00");
        // scrambled so that "newest first" is not id order
        c.addProperty("created", LocalDate.of(2024, 6, 1).minusDays(Integer.parseInt(id) * 37 % 300) + " 10:00:00");
        JsonArray titles = c.has("lessons") ? c.getAsJsonArray("lessons") : null;
        int n = titles != null ? titles.size() : 2 + Integer.parseInt(id) % 2;
        JsonArray lessons = new JsonArray();
        for (int i = 1; i <= n; i++) {
            String title = titles != null ? titles.get(i - 1).getAsString() : "第" + i + "节";
            lessons.add(lesson(id + i, title, (2 + (Integer.parseInt(id) + i) % 2) * 10));
        }
        c.add("lessons", lessons);
        c.addProperty("video_count", n);
        courses.put(id, c);
    }

    private void addIpiq(JsonObject c) {
        String id = str(c, "id");
        c.addProperty("thumb", base + "/img/ipiq-" + id + ".png");
        c.addProperty("thumb_video", base + "/img/ipiq-" + id + "-video.png");
        c.addProperty("summary", "<p>" + str(c, "desc") + "</p>");
        JsonArray parts = new JsonArray();
        int i = 1;
        for (JsonElement t : c.getAsJsonArray("parts")) parts.add(lesson(id + i++, t.getAsString(), (2 + i % 2) * 10));
        c.add("parts", parts);
        c.addProperty("ipiq_video_count", parts.size());
        ipiq.put(id, c);
    }

    private void addPackage(JsonObject p) {
        String id = str(p, "packageId");
        p.addProperty("thumb", base + "/img/package-" + id + ".png");
        int i = 1;
        for (JsonElement e : p.getAsJsonArray("parts")) {
            JsonObject part = e.getAsJsonObject();
            String partId = id + i;
            int seconds = (2 + i++ % 2) * 10;
            int segs = seconds / Media.SEGMENT_SECONDS;
            mediaSegments.put(partId, segs);
            part.addProperty("partId", partId);
            part.addProperty("packageId", id);
            part.addProperty("partSummary", "<p>" + str(part, "partDesc") + "</p>");
            part.addProperty("partUrl", base + "/media/" + partId + "/index.m3u8");
            part.addProperty("partDuration", seconds);
            part.addProperty("partSize", segs * Media.SEGMENT_BYTES);
            JsonArray attach = new JsonArray();
            int a = 1;
            if (part.has("attach")) for (JsonElement x : part.getAsJsonArray("attach")) {
                JsonObject at = x.getAsJsonObject();
                at.addProperty("attachId", partId + "-" + a++);
                attach.add(at);
            }
            part.remove("attach");
            part.add("attachInfoList", attach);
        }
        p.addProperty("partNum", p.getAsJsonArray("parts").size());
        packages.add(p);
    }

    private void addCompany(JsonObject s) {
        JsonObject c = new JsonObject();
        c.addProperty("company_id", str(s, "id"));
        c.addProperty("company_name", str(s, "cn"));
        c.addProperty("company_name_en", str(s, "en"));
        c.addProperty("nname_cn", str(s, "short"));
        c.addProperty("nname_en", str(s, "en").toUpperCase());
        c.addProperty("company_type", str(s, "kind"));
        c.addProperty("type", str(s, "kind"));
        c.addProperty("ans_id", "ans-" + str(s, "id"));
        c.addProperty("registered_capital", str(s, "capital"));
        c.addProperty("hot", s.get("hot").getAsBoolean());
        companies.add(c);
    }

    /** One patent per seed title; country, type, status and dates are spread over the index. */
    private void addPatent(JsonObject topic, JsonArray title, List<String> inventors, List<String> agents) {
        int i = patents.size() + 1;
        boolean cn = i % 4 != 3;
        int lang = cn ? 0 : 1;
        String type = "ABUAD".substring(i % 5, i % 5 + 1);
        int sls = i % 3;
        int legal = sls == 1 ? 3 : sls == 2 ? (i % 2 == 0 ? 2 : 1) : (i % 2 == 0 ? 15 : 11);
        JsonArray applicants = topic.getAsJsonArray("applicants");
        JsonObject company = company(applicants.get(i % applicants.size()).getAsString());
        LocalDate apd = LocalDate.of(2016, 1, 10).plusDays(i * 137 % 2400);
        String id = String.format("pt-%04d", i);
        JsonObject p = new JsonObject();
        p.addProperty("PATENT_ID", id);
        p.addProperty("PN", cn ? "CN" + (110000000 + i * 1237) + (type.equals("D") ? "S" : type) : "US" + (10000000 + i * 311) + "B2");
        p.addProperty("TITLE", title.get(lang).getAsString());
        if (!cn) p.addProperty("TITLE_TRAN", title.get(0).getAsString());
        p.addProperty("TITLE_LANG", cn ? "cn" : "en");
        p.add("TITLE_LANGS", array(cn ? "cn" : "en"));
        p.addProperty("IN_LANG", cn ? "cn" : "en");
        p.addProperty("FAMILY_COUNTRY", cn ? "CN" : "US");
        p.addProperty("TYPE", cn ? "CN" : "US");
        p.addProperty("PATENT_TYPE", type);
        p.addProperty("SIMPLE_LEGAL_STATUS", String.valueOf(sls));
        JsonArray ls = new JsonArray();
        ls.add(legal);
        p.add("LEGAL_STATUS", ls);
        p.addProperty("APD", apd.toString());
        p.addProperty("PBD", apd.plusDays(180 + i * 53 % 500).toString());
        p.add("IN", array(inventors.get(i % inventors.size()), inventors.get((i + 1 + i % 3) % inventors.size())));
        JsonObject anc = new JsonObject();
        anc.add("OFFICIAL", array(str(company, "company_name")));
        anc.add("EN", array(str(company, "company_name_en")));
        p.add("ANC", anc);
        p.addProperty("AT", agents.get(i % agents.size()));
        p.addProperty("ABST", topic.getAsJsonArray("abstract").get(lang).getAsString());
        p.addProperty("CLMS", topic.getAsJsonArray("claims").get(lang).getAsString());
        p.addProperty("DESC", topic.getAsJsonArray("description").get(lang).getAsString());
        p.addProperty("READ_STATUS", false);
        p.addProperty("IMAGE_ID", "img-" + id);
        p.add("ALVOLIA_IMAGE", image("img-" + id, "patent-" + id));
        p.add("ALVOLIA_IMAGE_120", image("img-" + id + "-120", "patent-" + id + "-120"));
        patents.add(p);
    }

    private JsonObject image(String imageId, String name) {
        JsonObject o = new JsonObject();
        o.addProperty("image_id", imageId);
        o.addProperty("type", "png");
        o.addProperty("url", base + "/img/" + name + ".png");
        return o;
    }

    /** A catalogue entry (CourseCatalogue) of the given length whose url is a playlist this server serves. */
    private JsonObject lesson(String id, String title, int seconds) {
        int segs = seconds / Media.SEGMENT_SECONDS;
        mediaSegments.put(id, segs);
        JsonObject l = new JsonObject();
        l.addProperty("id", id);
        l.addProperty("title", title);
        l.addProperty("desc", title);
        l.addProperty("url", base + "/media/" + id + "/index.m3u8");
        l.addProperty("duration", seconds);
        l.addProperty("size", (long) segs * Media.SEGMENT_BYTES);
        return l;
    }

    // ---- lookups ----

    User user(String id) {
        for (User u : users) if (u.id.equals(id)) return u;
        return null;
    }

    User userByEmail(String email) {
        for (User u : users) if (!u.deleted && u.email != null && u.email.equalsIgnoreCase(email)) return u;
        return null;
    }

    User userByPhone(String phone) {
        for (User u : users) if (!u.deleted && phone.equals(u.mobile_number)) return u;
        return null;
    }

    User userByOpenid(String openid) {
        for (User u : users) if (!u.deleted && openid.equals(u.wechatOpenId)) return u;
        return null;
    }

    User newPhoneUser(String phone) {
        int max = 1000;
        for (User u : users) max = Math.max(max, Integer.parseInt(u.id));
        User u = new User();
        u.id = String.valueOf(max + 1);
        u.mobile_number = phone;
        users.add(u);
        return u;
    }

    /** The identity a WeChat auth code stands for; an unknown code is a new, unbound openid. */
    JsonObject wechatIdentity(String code) {
        JsonObject w = wechatByCode.get(code);
        if (w == null) {
            w = new JsonObject();
            w.addProperty("code", code);
            w.addProperty("openid", "o-wx-" + Integer.toHexString(code.hashCode()));
            w.addProperty("nickname", "微信用户" + (wechatByCode.size() + 1));
            w.addProperty("headimgurl", base + "/img/avatar-wx-" + (wechatByCode.size() + 1) + ".png");
            wechatByCode.put(code, w);
        }
        return w;
    }

    JsonObject wechatByOpenid(String openid) {
        for (JsonObject w : wechatByCode.values()) if (openid.equals(str(w, "openid"))) return w;
        return null;
    }

    JsonObject company(String id) {
        for (JsonObject c : companies) if (str(c, "company_id").equals(id)) return c;
        return null;
    }

    JsonObject pkg(String id) {
        for (JsonObject p : packages) if (str(p, "packageId").equals(id)) return p;
        return null;
    }

    JsonObject column(String id) {
        for (JsonObject c : columns) if (str(c, "id").equals(id)) return c;
        return null;
    }

    Plan plan(String userId, String type, String id) {
        return plans.get(userId + "|" + type + "|" + id);
    }

    Plan upsertPlan(String userId, String type, String id) {
        Plan p = plans.computeIfAbsent(userId + "|" + type + "|" + id, k -> new Plan());
        p.userId = userId;
        p.type = type;
        p.id = id;
        p.seq = ++seq;
        return p;
    }

    /** Account deletion, last step: the user and every record of it go. */
    void purge(User u) {
        users.remove(u);
        String k = u.id + "|";
        plans.keySet().removeIf(x -> x.startsWith(k));
        minutes.keySet().removeIf(x -> x.startsWith(k));
        ipiqProgress.keySet().removeIf(x -> x.startsWith(k));
        tobParts.keySet().removeIf(x -> x.startsWith(k));
        tobSeconds.keySet().removeIf(x -> x.startsWith(k));
        ipiqHistory.removeIf(h -> str(h, "userId").equals(u.id));
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static JsonArray array(String... values) {
        JsonArray a = new JsonArray();
        for (String v : values) a.add(v);
        return a;
    }

    private static List<String> strings(JsonArray a) {
        List<String> l = new ArrayList<>();
        for (JsonElement e : a) l.add(e.getAsString());
        return l;
    }
}
