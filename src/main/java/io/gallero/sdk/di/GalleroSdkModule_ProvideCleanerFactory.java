/*
 * Supplies a Cleaner by passing a DocumentStoreStrategy and a PageStorageProcessor, each drawn
 * from a provider, to GalleroSdkModule.provideCleaner. Calls flow from get() into provideInstance,
 * which resolves the providers, and then into proxyProvideCleaner, which calls the module and
 * checks the result is not null. Only the module and the two providers are stored, and none of
 * them is reassigned after construction.
 */
package io.gallero.sdk.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.gallero.sdk.persistence.DocumentStoreStrategy;
import io.gallero.sdk.persistence.PageStorageProcessor;
import io.gallero.sdk.persistence.cleanup.Cleaner;

import javax.inject.Provider;

public final class GalleroSdkModule_ProvideCleanerFactory implements Factory<Cleaner> {
  private final GalleroSdkModule module;

  private final Provider<DocumentStoreStrategy> documentStoreStrategyProvider;

  private final Provider<PageStorageProcessor> pageStorageProcessorProvider;

  public GalleroSdkModule_ProvideCleanerFactory(GalleroSdkModule module,
      Provider<DocumentStoreStrategy> documentStoreStrategyProvider,
      Provider<PageStorageProcessor> pageStorageProcessorProvider) {
    this.module = module;
    this.documentStoreStrategyProvider = documentStoreStrategyProvider;
    this.pageStorageProcessorProvider = pageStorageProcessorProvider;
  }

  @Override
  public Cleaner get() {
    return provideInstance(module, documentStoreStrategyProvider, pageStorageProcessorProvider);
  }

  public static GalleroSdkModule_ProvideCleanerFactory create(GalleroSdkModule module,
      Provider<DocumentStoreStrategy> documentStoreStrategyProvider,
      Provider<PageStorageProcessor> pageStorageProcessorProvider) {
    return new GalleroSdkModule_ProvideCleanerFactory(module, documentStoreStrategyProvider, pageStorageProcessorProvider);
  }

  /**
   * The store strategy is resolved before the page storage processor, and both are read from their
   * providers at call time, not at construction.
   */
  public static Cleaner provideInstance(GalleroSdkModule module,
      Provider<DocumentStoreStrategy> documentStoreStrategyProvider,
      Provider<PageStorageProcessor> pageStorageProcessorProvider) {
    return proxyProvideCleaner(module, documentStoreStrategyProvider.get(), pageStorageProcessorProvider.get());
  }

  /**
   * Usable directly with ready values. A null return from provideCleaner becomes a
   * NullPointerException with the message below.
   */
  public static Cleaner proxyProvideCleaner(GalleroSdkModule instance,
      DocumentStoreStrategy documentStoreStrategy, PageStorageProcessor pageStorageProcessor) {
    return Preconditions.checkNotNull(instance.provideCleaner(documentStoreStrategy, pageStorageProcessor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
