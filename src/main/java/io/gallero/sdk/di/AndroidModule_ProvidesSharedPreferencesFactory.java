/*
 * Dagger factory that supplies SharedPreferences by calling
 * AndroidModule.providesSharedPreferences; get, provideInstance and the proxy method all end in
 * that call, and the factory itself holds no instance between calls.
 */
package io.gallero.sdk.di;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AndroidModule_ProvidesSharedPreferencesFactory implements Factory<SharedPreferences> {
  private final AndroidModule androidModule;

  public AndroidModule_ProvidesSharedPreferencesFactory(AndroidModule androidModule) {
    this.androidModule = androidModule;
  }

  @Override
  public SharedPreferences get() {
    return provideInstance(androidModule);
  }

  public static AndroidModule_ProvidesSharedPreferencesFactory create(AndroidModule androidModule) {
    return new AndroidModule_ProvidesSharedPreferencesFactory(androidModule);
  }

  public static SharedPreferences provideInstance(AndroidModule androidModule) {
    return proxyProvidesSharedPreferences(androidModule);
  }

  public static SharedPreferences proxyProvidesSharedPreferences(AndroidModule instance) {
    // A null from the module is turned into a NullPointerException with this message, so callers
    // never receive null preferences.
    return Preconditions.checkNotNull(instance.providesSharedPreferences(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
