/*
 * Dagger factory that supplies a Context from AndroidModule.providesContext; get, provideInstance
 * and the proxy method form one chain that asks the module each time.
 */
package io.gallero.sdk.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AndroidModule_ProvidesContextFactory implements Factory<Context> {
  private final AndroidModule androidModule;

  public AndroidModule_ProvidesContextFactory(AndroidModule androidModule) {
    this.androidModule = androidModule;
  }

  @Override
  public Context get() {
    return provideInstance(androidModule);
  }

  public static AndroidModule_ProvidesContextFactory create(AndroidModule androidModule) {
    return new AndroidModule_ProvidesContextFactory(androidModule);
  }

  public static Context provideInstance(AndroidModule androidModule) {
    return proxyProvidesContext(androidModule);
  }

  public static Context proxyProvidesContext(AndroidModule instance) {
    // A null Context from the module throws NullPointerException with this message instead of
    // reaching the caller.
    return Preconditions.checkNotNull(instance.providesContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
