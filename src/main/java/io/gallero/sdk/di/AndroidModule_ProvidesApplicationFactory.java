/*
 * Dagger factory that supplies the Application from AndroidModule.providesApplication; every get
 * passes through provideInstance and the proxy method and asks the module again, with no caching.
 */
package io.gallero.sdk.di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AndroidModule_ProvidesApplicationFactory implements Factory<Application> {
  private final AndroidModule androidModule;

  public AndroidModule_ProvidesApplicationFactory(AndroidModule androidModule) {
    this.androidModule = androidModule;
  }

  @Override
  public Application get() {
    return provideInstance(androidModule);
  }

  public static AndroidModule_ProvidesApplicationFactory create(AndroidModule androidModule) {
    return new AndroidModule_ProvidesApplicationFactory(androidModule);
  }

  public static Application provideInstance(AndroidModule androidModule) {
    return proxyProvidesApplication(androidModule);
  }

  public static Application proxyProvidesApplication(AndroidModule instance) {
    // The module must not return null; if it does, a NullPointerException carrying this message is
    // thrown.
    return Preconditions.checkNotNull(instance.providesApplication(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
