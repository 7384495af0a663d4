/*
 * Supplies a JpegComposer built by GalleroSdkModule.provideJpegComposer from a
 * DocumentStoreStrategy and a PageFileStorage. get() routes through provideInstance, which
 * resolves both providers, and then through proxyProvideJpegComposer, which calls the module and
 * throws NullPointerException if it returns null. The base composer factory in this package takes
 * a Provider of JpegComposer as one of its inputs.
 */
package io.gallero.sdk.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.gallero.sdk.docprocessing.compose.JpegComposer;
import io.gallero.sdk.persistence.DocumentStoreStrategy;
import io.gallero.sdk.persistence.PageFileStorage;

import javax.inject.Provider;

public final class GalleroSdkModule_ProvideJpegComposerFactory implements Factory<JpegComposer> {
  private final GalleroSdkModule module;

  private final Provider<DocumentStoreStrategy> documentStoreStrategyProvider;

  private final Provider<PageFileStorage> pageFileStorageProvider;

  public GalleroSdkModule_ProvideJpegComposerFactory(GalleroSdkModule module,
      Provider<DocumentStoreStrategy> documentStoreStrategyProvider,
      Provider<PageFileStorage> pageFileStorageProvider) {
    this.module = module;
    this.documentStoreStrategyProvider = documentStoreStrategyProvider;
    this.pageFileStorageProvider = pageFileStorageProvider;
  }

  @Override
  public JpegComposer get() {
    return provideInstance(module, documentStoreStrategyProvider, pageFileStorageProvider);
  }

  public static GalleroSdkModule_ProvideJpegComposerFactory create(GalleroSdkModule module,
      Provider<DocumentStoreStrategy> documentStoreStrategyProvider,
      Provider<PageFileStorage> pageFileStorageProvider) {
    return new GalleroSdkModule_ProvideJpegComposerFactory(module, documentStoreStrategyProvider, pageFileStorageProvider);
  }

  /**
   * The strategy is read before the page file storage, and both are read on each call rather than
   * once at construction.
   */
  public static JpegComposer provideInstance(GalleroSdkModule module,
      Provider<DocumentStoreStrategy> documentStoreStrategyProvider,
      Provider<PageFileStorage> pageFileStorageProvider) {
    return proxyProvideJpegComposer(module, documentStoreStrategyProvider.get(), pageFileStorageProvider.get());
  }

  /**
   * Usable with ready values. The only check made is that the module method does not return null.
   */
  public static JpegComposer proxyProvideJpegComposer(GalleroSdkModule instance,
      DocumentStoreStrategy documentStoreStrategy, PageFileStorage pageFileStorage) {
    return Preconditions.checkNotNull(instance.provideJpegComposer(documentStoreStrategy, pageFileStorage), "Cannot return null from a non-@Nullable @Provides method");
  }
}
