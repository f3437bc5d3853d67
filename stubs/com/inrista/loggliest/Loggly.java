// Stand-in for Loggliest's Loggly client. There is no Loggly server: each entry is kept on the device as a JSON
// object ({"level": "V".."E", <key>: <value>, the sticky info and, with appendDefaultInfo, "model" and
// "android_version"}) until forceUpload empties them; getEntries reads them. The upload intervals have nothing to
// upload to and are not used; maxSizeOnDisk caps the kept entries' total length, dropping the oldest first.
// Entries given before init() are dropped, and init() starts with none kept.
package com.inrista.loggliest;

import android.content.Context;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class Loggly {

    private static Loggly instance;

    private final Map<String, String> info;
    private final long maxSize;
    private final LinkedList<String> entries = new LinkedList<>();
    private long size;

    private Loggly(Map<String, String> info, long maxSize) {
        this.info = info;
        this.maxSize = maxSize;
    }

    public static Builder with(Context context, String token) {
        return new Builder();
    }

    public static void v(String key, JSONObject value) {
        log("V", key, value);
    }

    public static void d(String key, JSONObject value) {
        log("D", key, value);
    }

    public static void i(String key, JSONObject value) {
        log("I", key, value);
    }

    public static void w(String key, JSONObject value) {
        log("W", key, value);
    }

    public static void e(String key, JSONObject value) {
        log("E", key, value);
    }

    private static synchronized void log(String level, String key, JSONObject value) {
        if (instance == null) {
            return;
        }
        try {
            JSONObject entry = new JSONObject(instance.info);
            entry.put("level", level);
            entry.put(key, value);
            instance.keep(entry.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void keep(String entry) {
        entries.add(entry);
        size += entry.length();
        while (size > maxSize && !entries.isEmpty()) {
            size -= entries.removeFirst().length();
        }
    }

    /** Sends the kept entries: with no server, they are emptied. */
    public static synchronized void forceUpload() {
        if (instance != null) {
            instance.entries.clear();
            instance.size = 0;
        }
    }

    /** Test hook: the entries kept since init or the last forceUpload, oldest first. */
    public static synchronized List<JSONObject> getEntries() {
        List<JSONObject> copies = new ArrayList<>();
        if (instance != null) {
            for (String entry : instance.entries) {
                try {
                    copies.add(new JSONObject(entry));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return copies;
    }

    public static class Builder {

        private final Map<String, String> info = new LinkedHashMap<>();
        private boolean appendDefaultInfo;
        private long maxSizeOnDisk = Long.MAX_VALUE;

        public Builder appendDefaultInfo(boolean append) {
            appendDefaultInfo = append;
            return this;
        }

        public Builder uploadIntervalLogCount(int count) {
            return this;
        }

        public Builder uploadIntervalSecs(int seconds) {
            return this;
        }

        public Builder maxSizeOnDisk(long bytes) {
            maxSizeOnDisk = bytes;
            return this;
        }

        public Builder appendStickyInfo(String key, String value) {
            info.put(key, value);
            return this;
        }

        public void init() {
            if (appendDefaultInfo) {
                info.put("model", Build.MODEL);
                info.put("android_version", Build.VERSION.RELEASE);
            }
            synchronized (Loggly.class) {
                instance = new Loggly(info, maxSizeOnDisk);
            }
        }
    }
}
