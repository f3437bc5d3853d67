// Stand-in for Fabric: with(context, kits) starts the kits (and those they bundle) for this process, each
// then answered by getKit; a later call replaces a started kit of the same class.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class Fabric {

    private static final Map<Class<?>, Kit> KITS = new HashMap<>();

    private Fabric() {
    }

    public static Fabric with(Context context, Kit... kits) {
        synchronized (KITS) {
            for (Kit kit : kits) {
                KITS.put(kit.getClass(), kit);
                for (Kit bundled : kit.getKits()) {
                    KITS.put(bundled.getClass(), bundled);
                }
            }
        }
        return new Fabric();
    }

    /** Null when no kit of that class has been started. */
    public static <T extends Kit> T getKit(Class<T> kitClass) {
        synchronized (KITS) {
            return kitClass.cast(KITS.get(kitClass));
        }
    }
}
