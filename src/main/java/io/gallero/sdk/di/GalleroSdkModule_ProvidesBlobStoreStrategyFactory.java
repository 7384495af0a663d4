/*
 * Creates a BlobStoreStrategy from an Application and a SharedPreferences, each taken from a
 * provider, by calling the module's providesBlobStoreStrategy. A call runs get(), then
 * provideInstance to resolve the two inputs, then the proxy, which rejects a null result with a
 * NullPointerException.
 */
package io.gallero.sdk.di;

import android.app.Application;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.gallero.sdk.persistence.BlobStoreStrategy;

import javax.inject.Provider;

public final class GalleroSdkModule_ProvidesBlobStoreStrategyFactory implements Factory<BlobStoreStrategy> {
  private final GalleroSdkModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public GalleroSdkModule_ProvidesBlobStoreStrategyFactory(GalleroSdkModule module,
      Provider<Application> applicationProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public BlobStoreStrategy get() {
    return provideInstance(module, applicationProvider, sharedPreferencesProvider);
  }

  /**
   * Static shortcut with the same arguments and effect as the constructor.
   */
  public static GalleroSdkModule_ProvidesBlobStoreStrategyFactory create(GalleroSdkModule module,
      Provider<Application> applicationProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new GalleroSdkModule_ProvidesBlobStoreStrategyFactory(module, applicationProvider, sharedPreferencesProvider);
  }

  public static BlobStoreStrategy provideInstance(GalleroSdkModule module,
      Provider<Application> applicationProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    // The Application is requested before the SharedPreferences on every call. If the first
    // throws, the second is never asked.
    return proxyProvidesBlobStoreStrategy(module, applicationProvider.get(), sharedPreferencesProvider.get());
  }

  public static BlobStoreStrategy proxyProvidesBlobStoreStrategy(GalleroSdkModule instance,
      Application application, SharedPreferences sharedPreferences) {
    // Nothing is cached here, so each get() reaches the module again with freshly resolved values.
    return Preconditions.checkNotNull(instance.providesBlobStoreStrategy(application, sharedPreferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
