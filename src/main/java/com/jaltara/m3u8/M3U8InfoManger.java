/*
 * Turns a playlist URL into an M3U8 and reports it to a listener from a new thread. getM3U8Info
 * calls onStart, then runs parse, which reads the lines with readLines and walks them once,
 * collecting key and segment URLs, resolved against the current playlist, with their durations. If
 * the playlist only lists variants, parse reads the first variant instead. Otherwise
 * commonDirectory picks the shared base, and each item keeps only the rest of its URL. The
 * singleton holds no other state, so concurrent calls parse independently.
 */
package com.jaltara.m3u8;

import com.jaltara.bean.M3U8;
import com.jaltara.bean.M3U8Item;
import com.jaltara.bean.OnM3U8InfoListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * Fetches and parses an m3u8 playlist on its own thread. A master playlist is followed to its
 * first variant. Every entry is resolved against the playlist URL and then named relative to the
 * directory all entries share, which becomes the base path.
 */
public class M3U8InfoManger {

    private static M3U8InfoManger mM3U8InfoManger;

    /**
     * parse reads at most MAX_VARIANT_HOPS + 1 playlists, so 5 allows the playlist plus five
     * variants before it gives up.
     */
    private static final int MAX_VARIANT_HOPS = 5;

    private M3U8InfoManger() {
    }

    public static synchronized M3U8InfoManger getInstance() {
        if (mM3U8InfoManger == null) {
            mM3U8InfoManger = new M3U8InfoManger();
        }
        return mM3U8InfoManger;
    }

    /**
     * Calls onStart on the caller's thread as the fetch starts, so a stop() that comes during the
     * fetch finds the task running; then, on a worker thread, onSuccess once the playlist is
     * parsed, or onError when it cannot be fetched or parsed.
     */
    public void getM3U8Info(final String url, final OnM3U8InfoListener listener) {
        listener.onStart();
        new Thread() {
            @Override
            public void run() {
                M3U8 m3u8;
                // A bad #EXTINF number or a malformed URI also reaches onError. onSuccess is
                // outside the try, so an exception thrown by the listener is not reported as a
                // parse error.
                try {
                    m3u8 = parse(url);
                } catch (Exception e) {
                    listener.onError(e);
                    return;
                }
                listener.onSuccess(m3u8);
            }
        }.start();
    }

    private M3U8 parse(String playlistUrl) throws IOException {
        URL url = new URL(playlistUrl);
        for (int hop = 0; hop <= MAX_VARIANT_HOPS; hop++) {
            List<String> lines = readLines(url);
            // readLines has already dropped blank lines, so #EXTM3U must be the first line with
            // any text.
            if (lines.isEmpty() || !lines.get(0).startsWith("#EXTM3U")) {
                throw new IOException("Not an m3u8 playlist: " + url);
            }

            // These are parallel lists with one slot per entry, in playlist order: absolute URL,
            // seconds (0 for keys) and type.
            List<String> urls = new ArrayList<>();
            List<Float> seconds = new ArrayList<>();
            List<String> types = new ArrayList<>();
            URL variant = null;
            // This is set by #EXT-X-STREAM-INF so that the next URI line is read as a variant
            // playlist, not a segment.
            boolean variantNext = false;
            // The duration carries from an #EXTINF line to the next segment URI and is reset after
            // it, so a segment with no #EXTINF of its own gets 0.
            float duration = 0;
            for (String line : lines) {
                if (line.startsWith("#EXT-X-STREAM-INF")) {
                    variantNext = true;
                } else if (line.startsWith("#EXT-X-KEY:")) {
                    String uri = attribute(line, "URI");
                    // A key with METHOD=NONE or without a URI adds nothing. Any other key takes
                    // its place among the segments, so the key that applies to a segment comes
                    // before it.
                    if (uri != null && !"NONE".equals(attribute(line, "METHOD"))) {
                        urls.add(new URL(url, uri).toString());
                        seconds.add(0f);
                        types.add("key");
                    }
                } else if (line.startsWith("#EXTINF:")) {
                    // For example, "#EXTINF:9.009,title" leaves "9.009", which gives a duration of
                    // 9.009. A value with no comma is parsed whole.
                    String value = line.substring("#EXTINF:".length());
                    int comma = value.indexOf(',');
                    if (comma >= 0) {
                        value = value.substring(0, comma);
                    }
                    duration = Float.parseFloat(value.trim());
                } else if (!line.startsWith("#")) {
                    if (variantNext) {
                        // Only the first variant is kept. Later variant URIs are consumed and
                        // ignored.
                        if (variant == null) {
                            variant = new URL(url, line);
                        }
                        variantNext = false;
                    } else {
                        urls.add(new URL(url, line).toString());
                        seconds.add(duration);
                        types.add("ts");
                        duration = 0;
                    }
                }
            }

            // A master playlist (variants but no entries) is replaced by its first variant, and
            // the loop reads that instead.
            if (variant != null && urls.isEmpty()) {
                url = variant;
                continue;
            }
            if (urls.isEmpty()) {
                throw new IOException("Empty m3u8 playlist: " + url);
            }

            String basepath = commonDirectory(urls);
            List<M3U8Item> items = new ArrayList<>();
            for (int i = 0; i < urls.size(); i++) {
                items.add(new M3U8Item(urls.get(i).substring(basepath.length()), seconds.get(i), types.get(i)));
            }
            return new M3U8(basepath, items);
        }
        throw new IOException("Too many nested m3u8 playlists: " + playlistUrl);
    }

    /**
     * Non-empty lines, trimmed. http(s) goes through HttpURLConnection; other URLs (file:) are
     * read directly.
     */
    private List<String> readLines(URL url) throws IOException {
        URLConnection conn = url.openConnection();
        // Gives 10 s to connect and 30 s between reads.
        conn.setConnectTimeout(1000 * 10);
        conn.setReadTimeout(1000 * 30);
        if (conn instanceof HttpURLConnection) {
            // getResponseCode sends the request. Any status other than 200 becomes an IOException
            // whose message is the code, for example "404".
            int code = ((HttpURLConnection) conn).getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                ((HttpURLConnection) conn).disconnect();
                throw new IOException(String.valueOf(code));
            }
        }
        List<String> lines = new ArrayList<>();
        InputStream in = conn.getInputStream();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                // Trimming removes a trailing \r and padding, so the startsWith checks in parse
                // see the tag at column 0.
                line = line.trim();
                if (line.length() > 0) {
                    lines.add(line);
                }
            }
        } finally {
            in.close();
        }
        return lines;
    }

    /**
     * The value of NAME=value or NAME="value" in an attribute list, or null when absent.
     */
    private static String attribute(String line, String name) {
        // With no colon, indexOf gives -1, so start is 0, the loop does not run and the result is
        // null.
        int start = line.indexOf(':') + 1;
        while (start > 0 && start < line.length()) {
            // Each round reads one NAME=value pair. For example, METHOD=AES-128,URI="k.key" with
            // name URI first skips METHOD up to its comma, then returns k.key.
            int eq = line.indexOf('=', start);
            if (eq < 0) {
                return null;
            }
            String key = line.substring(start, eq).trim();
            int end;
            String value;
            // A quoted value ends at its closing quote, and the next pair starts after the comma
            // that follows it, so commas inside quotes do not split the value.
            if (eq + 1 < line.length() && line.charAt(eq + 1) == '"') {
                int close = line.indexOf('"', eq + 2);
                if (close < 0) {
                    close = line.length();
                }
                value = line.substring(eq + 2, close);
                end = line.indexOf(',', close);
            } else {
                end = line.indexOf(',', eq);
                value = line.substring(eq + 1, end < 0 ? line.length() : end);
            }
            if (key.equals(name)) {
                return value;
            }
            if (end < 0) {
                return null;
            }
            start = end + 1;
        }
        return null;
    }

    /**
     * The longest prefix ending in "/" (taken before any query) that every URL starts with.
     */
    private static String commonDirectory(List<String> urls) {
        String first = urls.get(0);
        int query = first.indexOf('?');
        // The cut is at the last '/' before any '?', so a slash inside the query is not taken as a
        // directory.
        String prefix = first.substring(0, first.lastIndexOf('/', query < 0 ? first.length() : query) + 1);
        for (String u : urls) {
            while (!u.startsWith(prefix)) {
                prefix = prefix.substring(0, prefix.lastIndexOf('/', prefix.length() - 2) + 1);
            }
        }
        return prefix;
    }
}
