// Stand-in for Firebase's FirebaseApp: the default app of this process, whose context the other Firebase
// stand-ins read. Nothing calls initializeApp here, so the context is the process's Application, asked of
// android.app.ActivityThread.currentApplication() through reflection (it answers under Robolectric too).
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {

    private final Context applicationContext;

    private FirebaseApp(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    /** Throws IllegalStateException when the process has no Application yet, as the real one does uninitialized. */
    public static FirebaseApp getInstance() {
        Context application = null;
        try {
            application = (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            // no Application to be had: handled below
        }
        if (application == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process");
        }
        return new FirebaseApp(application);
    }

    public Context getApplicationContext() {
        return applicationContext;
    }
}
