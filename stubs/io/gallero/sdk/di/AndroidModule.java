// Stand-in for the scanning SDK's Android DI module (plain class; the factories call it directly).
package io.gallero.sdk.di;

import android.app.ActivityManager;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;

/**
 * Provides the application and its system services.
 */
public class AndroidModule {

    private final Application application;

    public AndroidModule(Application application) {
        this.application = application;
    }

    public ActivityManager providesActivityManager() {
        return (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);
    }

    public Application providesApplication() {
        return application;
    }

    public AssetManager providesAssetManager() {
        return application.getAssets();
    }

    public Context providesContext() {
        return application;
    }

    public DownloadManager providesDownloadManager() {
        return (DownloadManager) application.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    public PackageManager providesPackageManager() {
        return application.getPackageManager();
    }

    public Resources providesResources() {
        return application.getResources();
    }

    public SharedPreferences providesSharedPreferences() {
        // The preferences file name is fixed, so every call returns the same private file and all
        // callers share its keys.
        return application.getSharedPreferences("gallero_sdk", Context.MODE_PRIVATE);
    }
}
