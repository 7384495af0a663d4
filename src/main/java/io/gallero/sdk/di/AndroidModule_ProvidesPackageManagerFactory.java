/*
 * Dagger factory that supplies a PackageManager via AndroidModule.providesPackageManager; get goes
 * through provideInstance to the proxy method, which asks the module on every call.
 */
package io.gallero.sdk.di;

import android.content.pm.PackageManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AndroidModule_ProvidesPackageManagerFactory implements Factory<PackageManager> {
  private final AndroidModule androidModule;

  public AndroidModule_ProvidesPackageManagerFactory(AndroidModule androidModule) {
    this.androidModule = androidModule;
  }

  @Override
  public PackageManager get() {
    return provideInstance(androidModule);
  }

  public static AndroidModule_ProvidesPackageManagerFactory create(AndroidModule androidModule) {
    return new AndroidModule_ProvidesPackageManagerFactory(androidModule);
  }

  public static PackageManager provideInstance(AndroidModule androidModule) {
    return proxyProvidesPackageManager(androidModule);
  }

  public static PackageManager proxyProvidesPackageManager(AndroidModule instance) {
    // A null result from the module throws NullPointerException with this message, so no null
    // PackageManager is injected.
    return Preconditions.checkNotNull(instance.providesPackageManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
