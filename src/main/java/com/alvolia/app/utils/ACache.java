package com.alvolia.app.utils;

import android.content.Context;

import org.apache.commons.io.FileUtils;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;

/**
 * A small file cache in the app's cache directory ("ACache"): one file per key. It lives in the
 * cache directory, so clearing the cache empties it too.
 */
public class ACache {

    private final File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public static ACache get(Context context) {
        return new ACache(new File(context.getCacheDir(), "ACache"));
    }

    /**
     * Writes the object's JSON text under the key, replacing an earlier value. A failed write is
     * only printed.
     */
    public void put(String key, JSONObject value) {
        try {
            FileUtils.writeStringToFile(fileFor(key), value.toString(), "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The object stored under the key, or null when there is none or it cannot be read.
     */
    public JSONObject getAsJSONObject(String key) {
        File file = fileFor(key);
        if (!file.isFile()) {
            return null;
        }
        try {
            return new JSONObject(FileUtils.readFileToString(file, "UTF-8"));
        } catch (IOException | JSONException e) {
            return null;
        }
    }

    private File fileFor(String key) {
        return new File(cacheDir, String.valueOf(key.hashCode()));
    }
}
