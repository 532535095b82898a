/*
 * Stand-in for the app's backend (which can't be had): POST /patents/search over the seeded patents.
 * q: a bare keyword, or "((kw)) AND TYPE:(CN)" / "((kw)) NOT TYPE:(CN)", followed by any number of
 * " AND FIELD:(text)" clauses (TA, TTL, PN, AN, CLMS, DESC, IN, AT); efq:
 * "SIMPLE_LEGAL_STATUS:(1 OR 2)" and/or "PATENT_TYPE:(A OR B)", with or without a space before AND;
 * sort sdesc (relevance), pdesc (publication date), desc (application date); page from 1.
 */
package com.alvolia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class PatentSearch {
    private static final Pattern CLAUSE = Pattern.compile("(AND|NOT)\\s+([A-Z_]+):\\(([^()]*)\\)");
    private static final Pattern LEGAL = Pattern.compile("SIMPLE_LEGAL_STATUS:\\(([^()]*)\\)");
    private static final Pattern TYPE = Pattern.compile("PATENT_TYPE:\\(([^()]*)\\)");
    private static final List<String> FIELDS = Arrays.asList("TYPE", "TA", "TTL", "PN", "AN", "CLMS", "DESC", "IN", "AT");
    private static final String[] ROW_KEYS = {"PATENT_ID", "PN", "TITLE", "TITLE_LANG", "TITLE_LANGS", "FAMILY_COUNTRY", "IN",
            "IN_LANG", "PBD", "APD", "LEGAL_STATUS", "READ_STATUS", "ANC", "IMAGE_ID", "ALVOLIA_IMAGE", "ALVOLIA_IMAGE_120"};

    private PatentSearch() {
    }

    static JsonObject run(List<JsonObject> patents, String q, String efq, String sort, int page, int limit) {
        String query = q == null ? "" : q;
        List<String[]> clauses = new ArrayList<>();
        Matcher m = CLAUSE.matcher(query);
        while (m.find()) clauses.add(new String[]{m.group(1), m.group(2), m.group(3).trim().toLowerCase(Locale.ROOT)});
        List<String> terms = new ArrayList<>();
        for (String t : CLAUSE.matcher(query).replaceAll(" ").replaceAll("[()]", " ").trim().split("\\s+")) {
            if (!t.isEmpty() && !t.equals("AND") && !t.equals("OR")) terms.add(t);
        }
        for (String[] c : clauses) if (!FIELDS.contains(c[1])) return reply(false, 20000, new JsonObject());
        Set<String> legal = values(LEGAL, efq), types = values(TYPE, efq);

        Map<JsonObject, Integer> scores = new HashMap<>();
        for (JsonObject p : patents) {
            if (legal != null && !legal.contains(Store.str(p, "SIMPLE_LEGAL_STATUS"))) continue;
            if (types != null && !types.contains(Store.str(p, "PATENT_TYPE"))) continue;
            boolean ok = true;
            for (String[] c : clauses) {
                String text = field(p, c[1]).toLowerCase(Locale.ROOT);
                boolean hit = c[1].equals("TYPE") ? text.equals(c[2]) : text.contains(c[2]);
                if (hit != c[0].equals("AND")) ok = false;
            }
            int score = 0;
            for (String t : terms) {
                String lt = t.toLowerCase(Locale.ROOT);
                int s = 3 * count(field(p, "TTL"), lt) + 2 * count(Store.str(p, "ABST"), lt)
                        + count(Store.str(p, "CLMS"), lt) + count(Store.str(p, "DESC"), lt);
                if (s == 0) ok = false;
                score += s;
            }
            if (ok) scores.put(p, score);
        }
        List<JsonObject> hits = new ArrayList<>(scores.keySet());
        Comparator<JsonObject> byPbd = Comparator.comparing(p -> Store.str(p, "PBD"));
        Comparator<JsonObject> order = "pdesc".equals(sort) ? byPbd.reversed()
                : "desc".equals(sort) ? Comparator.<JsonObject, String>comparing(p -> Store.str(p, "APD")).reversed()
                : Comparator.<JsonObject, Integer>comparing(scores::get).reversed().thenComparing(byPbd.reversed());
        hits.sort(order.thenComparing(p -> Store.str(p, "PATENT_ID")));

        JsonObject data = new JsonObject();
        if (!hits.isEmpty()) {
            JsonArray words = new JsonArray();
            for (String t : terms) words.add(t);
            data.add("keywords", words);
            JsonObject count = new JsonObject();
            count.addProperty("group_count", hits.size());
            count.addProperty("total_count", hits.size());
            data.add("patent_count", count);
            JsonArray rows = new JsonArray();
            for (int i = (page - 1) * limit; i < Math.min(hits.size(), page * limit); i++) {
                JsonObject row = new JsonObject();
                for (String k : ROW_KEYS) if (hits.get(i).has(k)) row.add(k, hits.get(i).get(k));
                rows.add(row);
            }
            data.add("patent_data", rows);
        }
        return reply(true, 0, data);
    }

    private static JsonObject reply(boolean status, int errorCode, JsonObject data) {
        JsonObject r = new JsonObject();
        r.addProperty("status", status);
        r.addProperty("error_code", errorCode);
        r.add("data", data);
        return r;
    }

    /** The OR-ed values of one efq clause, or null when efq has no such clause. */
    private static Set<String> values(Pattern p, String efq) {
        Matcher m = p.matcher(efq == null ? "" : efq);
        if (!m.find()) return null;
        Set<String> s = new HashSet<>();
        for (String v : m.group(1).split("\\s+OR\\s+")) s.add(v.trim());
        return s;
    }

    /** The text a q field clause looks in. AN is the applicant (the filter's 申请人 box). */
    static String field(JsonObject p, String f) {
        switch (f) {
            case "TYPE": return Store.str(p, "TYPE");
            case "TTL": return Store.str(p, "TITLE") + " " + (p.has("TITLE_TRAN") ? Store.str(p, "TITLE_TRAN") : "");
            case "TA": return field(p, "TTL") + " " + Store.str(p, "ABST");
            case "PN": return Store.str(p, "PN");
            case "AN": return join(p.getAsJsonObject("ANC").getAsJsonArray("OFFICIAL")) + " " + join(p.getAsJsonObject("ANC").getAsJsonArray("EN"));
            case "IN": return join(p.getAsJsonArray("IN"));
            case "AT": return Store.str(p, "AT");
            default: return Store.str(p, f);
        }
    }

    private static String join(JsonArray a) {
        StringBuilder b = new StringBuilder();
        for (JsonElement e : a) b.append(e.getAsString()).append(' ');
        return b.toString();
    }

    private static int count(String text, String term) {
        String t = text.toLowerCase(Locale.ROOT);
        int n = 0;
        for (int i = t.indexOf(term); i >= 0; i = t.indexOf(term, i + term.length())) n++;
        return n;
    }
}
