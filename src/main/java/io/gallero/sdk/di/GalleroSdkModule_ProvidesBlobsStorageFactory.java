/*
 * Turns a SharedPreferences from a provider into a BlobsStorage through the module's
 * providesBlobsStorage, following get(), provideInstance and the proxy in turn.
 */
package io.gallero.sdk.di;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.gallero.sdk.connectivity.BlobsStorage;

import javax.inject.Provider;

public final class GalleroSdkModule_ProvidesBlobsStorageFactory implements Factory<BlobsStorage> {
  private final GalleroSdkModule module;

  /**
   * The only input the module needs for this binding.
   */
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public GalleroSdkModule_ProvidesBlobsStorageFactory(GalleroSdkModule module,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public BlobsStorage get() {
    return provideInstance(module, sharedPreferencesProvider);
  }

  public static GalleroSdkModule_ProvidesBlobsStorageFactory create(GalleroSdkModule module,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new GalleroSdkModule_ProvidesBlobsStorageFactory(module, sharedPreferencesProvider);
  }

  public static BlobsStorage provideInstance(GalleroSdkModule module,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    // The preferences are fetched again on each get(), so the module always receives whatever the
    // provider yields at that moment.
    return proxyProvidesBlobsStorage(module, sharedPreferencesProvider.get());
  }

  public static BlobsStorage proxyProvidesBlobsStorage(GalleroSdkModule instance,
      SharedPreferences sharedPreferences) {
    // A null BlobsStorage from the module throws a NullPointerException with this message instead
    // of reaching the caller.
    return Preconditions.checkNotNull(instance.providesBlobsStorage(sharedPreferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
