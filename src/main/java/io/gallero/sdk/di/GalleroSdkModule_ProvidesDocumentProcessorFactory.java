/*
 * Wires a DocumentProcessor from five dependencies: a SapManager, a DocumentStoreStrategy, a
 * BitmapLruCache, a ComposerFactory and a ProcessorMonitor<Document>. get() hands the stored
 * Providers to provideInstance, which resolves all five in that order. It passes them to
 * proxyProvidesDocumentProcessor, where the module's providesDocumentProcessor is called and a
 * null result is rejected. Any exception from a Provider stops the chain before the module is
 * reached.
 */
package io.gallero.sdk.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.gallero.sap.SapManager;
import io.gallero.sdk.docprocessing.DocumentProcessor;
import io.gallero.sdk.docprocessing.ProcessorMonitor;
import io.gallero.sdk.docprocessing.compose.ComposerFactory;
import io.gallero.sdk.entity.Document;
import io.gallero.sdk.persistence.DocumentStoreStrategy;
import io.gallero.sdk.util.bitmap.BitmapLruCache;

import javax.inject.Provider;

/**
 * Supplies DocumentProcessor from GalleroSdkModule.providesDocumentProcessor with five
 * dependencies. This is the widest module factory shown, and it caches nothing.
 */
public final class GalleroSdkModule_ProvidesDocumentProcessorFactory implements Factory<DocumentProcessor> {
  private final GalleroSdkModule module;

  private final Provider<SapManager> sapManagerProvider;

  private final Provider<DocumentStoreStrategy> storeStrategyProvider;

  private final Provider<BitmapLruCache> bitmapCacheProvider;

  private final Provider<ComposerFactory> composerFactoryProvider;

  /**
   * Typed to Document, so only a ProcessorMonitor<Document> binding can be supplied here; a
   * monitor for another entity type does not compile.
   */
  private final Provider<ProcessorMonitor<Document>> monitorProvider;

  /**
   * Only assigns fields; none of the five Providers is touched until get().
   */
  public GalleroSdkModule_ProvidesDocumentProcessorFactory(GalleroSdkModule module, Provider<SapManager> sapManagerProvider, Provider<DocumentStoreStrategy> storeStrategyProvider, Provider<BitmapLruCache> bitmapCacheProvider, Provider<ComposerFactory> composerFactoryProvider, Provider<ProcessorMonitor<Document>> monitorProvider) {
    this.module = module;
    this.sapManagerProvider = sapManagerProvider;
    this.storeStrategyProvider = storeStrategyProvider;
    this.bitmapCacheProvider = bitmapCacheProvider;
    this.composerFactoryProvider = composerFactoryProvider;
    this.monitorProvider = monitorProvider;
  }

  @Override
  public DocumentProcessor get() {
    return provideInstance(module, sapManagerProvider, storeStrategyProvider, bitmapCacheProvider, composerFactoryProvider, monitorProvider);
  }

  public static GalleroSdkModule_ProvidesDocumentProcessorFactory create(GalleroSdkModule module, Provider<SapManager> sapManagerProvider, Provider<DocumentStoreStrategy> storeStrategyProvider, Provider<BitmapLruCache> bitmapCacheProvider, Provider<ComposerFactory> composerFactoryProvider, Provider<ProcessorMonitor<Document>> monitorProvider) {
    return new GalleroSdkModule_ProvidesDocumentProcessorFactory(module, sapManagerProvider, storeStrategyProvider, bitmapCacheProvider, composerFactoryProvider, monitorProvider);
  }

  public static DocumentProcessor provideInstance(GalleroSdkModule module, Provider<SapManager> sapManagerProvider, Provider<DocumentStoreStrategy> storeStrategyProvider, Provider<BitmapLruCache> bitmapCacheProvider, Provider<ComposerFactory> composerFactoryProvider, Provider<ProcessorMonitor<Document>> monitorProvider) {
    // Each get() resolves all five dependencies anew, and whether the store strategy or bitmap
    // cache is shared between processors depends on those Providers, not on this code. Resolution
    // runs left to right, so a failure in the bitmap cache Provider, for example, leaves the
    // composer factory and monitor unrequested.
    return proxyProvidesDocumentProcessor(module, sapManagerProvider.get(), storeStrategyProvider.get(), bitmapCacheProvider.get(), composerFactoryProvider.get(), monitorProvider.get());
  }

  /**
   * Static entry that skips Providers when the caller already holds all five instances.
   */
  public static DocumentProcessor proxyProvidesDocumentProcessor(GalleroSdkModule instance, SapManager sapManager, DocumentStoreStrategy storeStrategy, BitmapLruCache bitmapCache, ComposerFactory composerFactory, ProcessorMonitor<Document> monitor) {
    return Preconditions.checkNotNull(instance.providesDocumentProcessor(sapManager, storeStrategy, bitmapCache, composerFactory, monitor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
