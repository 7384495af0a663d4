/*
 * Produces a SapManager, the type several other factories here take as a dependency, by passing
 * the Application from its provider to the module's providesSapManager method. get() calls
 * provideInstance, which resolves the Application and hands it to the proxy, where the module is
 * invoked and null is refused.
 */
package io.gallero.sdk.di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.gallero.sap.SapManager;

import javax.inject.Provider;

public final class GalleroSdkModule_ProvidesSapManagerFactory implements Factory<SapManager> {
  private final GalleroSdkModule module;

  private final Provider<Application> applicationProvider;

  public GalleroSdkModule_ProvidesSapManagerFactory(
      GalleroSdkModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SapManager get() {
    return provideInstance(module, applicationProvider);
  }

  public static GalleroSdkModule_ProvidesSapManagerFactory create(
      GalleroSdkModule module, Provider<Application> applicationProvider) {
    return new GalleroSdkModule_ProvidesSapManagerFactory(module, applicationProvider);
  }

  public static SapManager provideInstance(
      GalleroSdkModule module, Provider<Application> applicationProvider) {
    // The Application is fetched on each call; this factory keeps neither it nor the resulting
    // SapManager.
    return proxyProvidesSapManager(module, applicationProvider.get());
  }

  public static SapManager proxyProvidesSapManager(
      GalleroSdkModule instance, Application application) {
    // A null from providesSapManager becomes a NullPointerException here.
    return Preconditions.checkNotNull(
        instance.providesSapManager(application),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
