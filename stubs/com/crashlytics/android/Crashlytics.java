// Stand-in for Crashlytics: no crash server, so the keys, log lines and exceptions it is given are kept on the
// kit that Fabric.with started (readable through getKeys, getLogs and getLoggedExceptions of getInstance()).
// As with the real one, the static calls are dropped until Fabric.with has started a Crashlytics kit.
package com.crashlytics.android;

import com.crashlytics.android.answers.Answers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {

    private final Answers answers = new Answers();
    private final Map<String, String> keys = Collections.synchronizedMap(new LinkedHashMap<String, String>());
    private final List<String> logs = Collections.synchronizedList(new ArrayList<String>());
    private final List<Throwable> exceptions = Collections.synchronizedList(new ArrayList<Throwable>());

    @Override
    protected Collection<? extends Kit> getKits() {
        return Collections.singletonList(answers);
    }

    public static Crashlytics getInstance() {
        return Fabric.getKit(Crashlytics.class);
    }

    public static void setString(String key, String value) {
        Crashlytics crashlytics = getInstance();
        if (crashlytics != null) {
            crashlytics.keys.put(key, value);
        }
    }

    public static void setBool(String key, boolean value) {
        setString(key, Boolean.toString(value));
    }

    public static void setLong(String key, long value) {
        setString(key, Long.toString(value));
    }

    public static void log(String message) {
        Crashlytics crashlytics = getInstance();
        if (crashlytics != null) {
            crashlytics.logs.add(message);
        }
    }

    public static void logException(Throwable throwable) {
        Crashlytics crashlytics = getInstance();
        if (crashlytics != null) {
            crashlytics.exceptions.add(throwable);
        }
    }

    /** Test hook: the keys set so far, each value as text. */
    public Map<String, String> getKeys() {
        return keys;
    }

    /** Test hook: the log lines given so far, oldest first. */
    public List<String> getLogs() {
        return logs;
    }

    /** Test hook: the exceptions given so far, oldest first. */
    public List<Throwable> getLoggedExceptions() {
        return exceptions;
    }
}
