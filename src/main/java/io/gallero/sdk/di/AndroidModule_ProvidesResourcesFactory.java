/*
 * Dagger factory that supplies Resources from AndroidModule.providesResources; each get runs
 * through provideInstance and the proxy method to a fresh module call.
 */
package io.gallero.sdk.di;

import android.content.res.Resources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AndroidModule_ProvidesResourcesFactory implements Factory<Resources> {
  private final AndroidModule androidModule;

  public AndroidModule_ProvidesResourcesFactory(AndroidModule androidModule) {
    this.androidModule = androidModule;
  }

  @Override
  public Resources get() {
    return provideInstance(androidModule);
  }

  public static AndroidModule_ProvidesResourcesFactory create(AndroidModule androidModule) {
    return new AndroidModule_ProvidesResourcesFactory(androidModule);
  }

  public static Resources provideInstance(AndroidModule androidModule) {
    return proxyProvidesResources(androidModule);
  }

  public static Resources proxyProvidesResources(AndroidModule instance) {
    // The module may not return null here; a null throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.providesResources(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
