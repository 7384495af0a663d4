/*
 * Creates the ProcessorMonitor<Document> binding from a DocumentStoreStrategy. get() resolves the
 * strategy through its Provider and lets the module's providesDocumentProcessorMonitor build the
 * monitor, refusing a null result.
 */
package io.gallero.sdk.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.gallero.sdk.docprocessing.ProcessorMonitor;
import io.gallero.sdk.entity.Document;
import io.gallero.sdk.persistence.DocumentStoreStrategy;

import javax.inject.Provider;

/**
 * Supplies ProcessorMonitor<Document> from GalleroSdkModule.providesDocumentProcessorMonitor,
 * built from a DocumentStoreStrategy.
 */
public final class GalleroSdkModule_ProvidesDocumentProcessorMonitorFactory implements Factory<ProcessorMonitor<Document>> {
  private final GalleroSdkModule module;

  private final Provider<DocumentStoreStrategy> storeStrategyProvider;

  /**
   * Stores the strategy Provider without resolving it, so constructing this factory builds
   * nothing.
   */
  public GalleroSdkModule_ProvidesDocumentProcessorMonitorFactory(GalleroSdkModule module, Provider<DocumentStoreStrategy> storeStrategyProvider) {
    this.module = module;
    this.storeStrategyProvider = storeStrategyProvider;
  }

  @Override
  public ProcessorMonitor<Document> get() {
    return provideInstance(module, storeStrategyProvider);
  }

  public static GalleroSdkModule_ProvidesDocumentProcessorMonitorFactory create(GalleroSdkModule module, Provider<DocumentStoreStrategy> storeStrategyProvider) {
    return new GalleroSdkModule_ProvidesDocumentProcessorMonitorFactory(module, storeStrategyProvider);
  }

  public static ProcessorMonitor<Document> provideInstance(GalleroSdkModule module, Provider<DocumentStoreStrategy> storeStrategyProvider) {
    // A fresh strategy lookup happens on every call; successive monitors share a strategy only if
    // that Provider returns the same one.
    return proxyProvidesDocumentProcessorMonitor(module, storeStrategyProvider.get());
  }

  /**
   * Returns whatever the module built, after Preconditions.checkNotNull turns a null into a
   * NullPointerException with the message below.
   */
  public static ProcessorMonitor<Document> proxyProvidesDocumentProcessorMonitor(GalleroSdkModule instance, DocumentStoreStrategy storeStrategy) {
    return Preconditions.checkNotNull(instance.providesDocumentProcessorMonitor(storeStrategy), "Cannot return null from a non-@Nullable @Provides method");
  }
}
