/*
 * Dagger factory that supplies an ActivityManager by calling
 * AndroidModule.providesActivityManager; get, provideInstance and the proxy method all end in that
 * one call, which runs again on every get because nothing is cached.
 */
package io.gallero.sdk.di;

import android.app.ActivityManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AndroidModule_ProvidesActivityManagerFactory implements Factory<ActivityManager> {
  private final AndroidModule androidModule;

  public AndroidModule_ProvidesActivityManagerFactory(AndroidModule androidModule) {
    this.androidModule = androidModule;
  }

  @Override
  public ActivityManager get() {
    return provideInstance(androidModule);
  }

  public static AndroidModule_ProvidesActivityManagerFactory create(AndroidModule androidModule) {
    return new AndroidModule_ProvidesActivityManagerFactory(androidModule);
  }

  public static ActivityManager provideInstance(AndroidModule androidModule) {
    return proxyProvidesActivityManager(androidModule);
  }

  public static ActivityManager proxyProvidesActivityManager(AndroidModule instance) {
    // A null from the module throws NullPointerException with this message rather than being
    // injected.
    return Preconditions.checkNotNull(instance.providesActivityManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
