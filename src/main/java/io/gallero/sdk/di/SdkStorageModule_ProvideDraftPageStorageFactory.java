/*
 * Creates a DraftPageStorage from PageStorageSettings through the provideDraftPageStorage method
 * of an SdkStorageModule, where every other factory here uses a GalleroSdkModule. get() goes
 * through provideInstance, which fetches the settings from their provider, to the proxy, which
 * calls the module and rejects null.
 */
package io.gallero.sdk.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.gallero.sdk.persistence.DraftPageStorage;
import io.gallero.sdk.persistence.PageStorageSettings;

import javax.inject.Provider;

public final class SdkStorageModule_ProvideDraftPageStorageFactory
    implements Factory<DraftPageStorage> {
  /**
   * An SdkStorageModule, not a GalleroSdkModule; every get() calls provideDraftPageStorage on this
   * object.
   */
  private final SdkStorageModule module;

  private final Provider<PageStorageSettings> pageStorageSettingsProvider;

  public SdkStorageModule_ProvideDraftPageStorageFactory(
      SdkStorageModule module,
      Provider<PageStorageSettings> pageStorageSettingsProvider) {
    this.module = module;
    this.pageStorageSettingsProvider = pageStorageSettingsProvider;
  }

  @Override
  public DraftPageStorage get() {
    return provideInstance(module, pageStorageSettingsProvider);
  }

  public static SdkStorageModule_ProvideDraftPageStorageFactory create(
      SdkStorageModule module,
      Provider<PageStorageSettings> pageStorageSettingsProvider) {
    return new SdkStorageModule_ProvideDraftPageStorageFactory(module, pageStorageSettingsProvider);
  }

  public static DraftPageStorage provideInstance(
      SdkStorageModule module,
      Provider<PageStorageSettings> pageStorageSettingsProvider) {
    // Settings are resolved per call and are not kept by this factory.
    return proxyProvideDraftPageStorage(module, pageStorageSettingsProvider.get());
  }

  public static DraftPageStorage proxyProvideDraftPageStorage(
      SdkStorageModule instance, PageStorageSettings pageStorageSettings) {
    // A null DraftPageStorage raises NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.provideDraftPageStorage(pageStorageSettings),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
