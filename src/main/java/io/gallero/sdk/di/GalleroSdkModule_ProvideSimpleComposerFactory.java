/*
 * Produces a SimpleComposer from the module's provideSimpleComposer, feeding it a
 * DocumentStoreStrategy and a PageFileStorage taken from two providers. get() passes the stored
 * providers to provideInstance, which resolves both and hands the values to the proxy. In the
 * proxy a null result becomes a NullPointerException. create and the constructor are
 * interchangeable ways to build the factory.
 */
package io.gallero.sdk.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.gallero.sdk.docprocessing.compose.SimpleComposer;
import io.gallero.sdk.persistence.DocumentStoreStrategy;
import io.gallero.sdk.persistence.PageFileStorage;

import javax.inject.Provider;

public final class GalleroSdkModule_ProvideSimpleComposerFactory implements Factory<SimpleComposer> {
  private final GalleroSdkModule module;

  private final Provider<DocumentStoreStrategy> documentStoreStrategyProvider;

  private final Provider<PageFileStorage> pageFileStorageProvider;

  public GalleroSdkModule_ProvideSimpleComposerFactory(GalleroSdkModule module,
      Provider<DocumentStoreStrategy> documentStoreStrategyProvider,
      Provider<PageFileStorage> pageFileStorageProvider) {
    this.module = module;
    this.documentStoreStrategyProvider = documentStoreStrategyProvider;
    this.pageFileStorageProvider = pageFileStorageProvider;
  }

  @Override
  public SimpleComposer get() {
    return provideInstance(module, documentStoreStrategyProvider, pageFileStorageProvider);
  }

  public static GalleroSdkModule_ProvideSimpleComposerFactory create(
      GalleroSdkModule module,
      Provider<DocumentStoreStrategy> documentStoreStrategyProvider,
      Provider<PageFileStorage> pageFileStorageProvider) {
    return new GalleroSdkModule_ProvideSimpleComposerFactory(module, documentStoreStrategyProvider, pageFileStorageProvider);
  }

  public static SimpleComposer provideInstance(
      GalleroSdkModule module,
      Provider<DocumentStoreStrategy> documentStoreStrategyProvider,
      Provider<PageFileStorage> pageFileStorageProvider) {
    // Both providers are asked on every call, the document store first, so whatever each returns
    // on that call is what the composer receives.
    return proxyProvideSimpleComposer(module, documentStoreStrategyProvider.get(), pageFileStorageProvider.get());
  }

  public static SimpleComposer proxyProvideSimpleComposer(
      GalleroSdkModule instance, DocumentStoreStrategy documentStoreStrategy,
      PageFileStorage pageFileStorage) {
    // The module is called with the resolved values in the order the parameters list them.
    // checkNotNull returns the composer unchanged when it is not null.
    return Preconditions.checkNotNull(instance.provideSimpleComposer(documentStoreStrategy, pageFileStorage), "Cannot return null from a non-@Nullable @Provides method");
  }
}
