// Stand-in for Fabric's Kit: a part that Fabric.with starts, possibly bundling other kits.
package io.fabric.sdk.android;

import java.util.Collection;
import java.util.Collections;

public abstract class Kit {

    /** The kits bundled in this one, started along with it (as Crashlytics bundles Answers). */
    protected Collection<? extends Kit> getKits() {
        return Collections.emptyList();
    }
}
