// Stand-in for the scanning SDK's initializer, which the host calls once before the SDK's views are used.
package io.gallero.sdk;

import android.app.Application;

/**
 * Initializes the SDK for an application.
 */
public final class GalleroSDKInitializer {

    private static volatile boolean initialized;

    private GalleroSDKInitializer() {
    }

    public static void initialize(Application application) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
