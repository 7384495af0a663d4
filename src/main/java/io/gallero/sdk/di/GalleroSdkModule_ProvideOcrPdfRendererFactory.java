/*
 * Builds an OcrPdfRenderer for the injector. get() hands the stored module and five providers to
 * provideInstance. provideInstance pulls a Context, DocumentStoreStrategy, BlobStoreStrategy,
 * PageFileStorage and BitmapBinarizer from them and passes those values through
 * proxyProvideOcrPdfRenderer to the module's provideOcrPdfRenderer. The static methods let callers
 * skip the instance: create wraps providers, provideInstance resolves them, and the proxy takes
 * ready values. A null result from the module is refused with a NullPointerException instead of
 * being returned.
 */
package io.gallero.sdk.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.gallero.sdk.ocr.intelligence.OcrPdfRenderer;
import io.gallero.sdk.ocr.intelligence.OcrPdfRenderer.BitmapBinarizer;
import io.gallero.sdk.persistence.BlobStoreStrategy;
import io.gallero.sdk.persistence.DocumentStoreStrategy;
import io.gallero.sdk.persistence.PageFileStorage;

import javax.inject.Provider;

/**
 * Supplies OcrPdfRenderer by delegating to GalleroSdkModule.provideOcrPdfRenderer. This class
 * keeps no instance, so every get() asks the module for a new one.
 */
public final class GalleroSdkModule_ProvideOcrPdfRendererFactory implements Factory<OcrPdfRenderer> {
  /**
   * Module whose provideOcrPdfRenderer runs on each get(). It is stored without a null check, so a
   * null module only fails once get() reaches the proxy call.
   */
  private final GalleroSdkModule module;

  private final Provider<Context> contextProvider;

  private final Provider<DocumentStoreStrategy> documentStoreStrategyProvider;

  private final Provider<BlobStoreStrategy> blobStoreStrategyProvider;

  private final Provider<PageFileStorage> pageFileStorageProvider;

  private final Provider<BitmapBinarizer> bitmapBinarizerProvider;

  public GalleroSdkModule_ProvideOcrPdfRendererFactory(
      GalleroSdkModule module,
      Provider<Context> contextProvider,
      Provider<DocumentStoreStrategy> documentStoreStrategyProvider,
      Provider<BlobStoreStrategy> blobStoreStrategyProvider,
      Provider<PageFileStorage> pageFileStorageProvider,
      Provider<BitmapBinarizer> bitmapBinarizerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.documentStoreStrategyProvider = documentStoreStrategyProvider;
    this.blobStoreStrategyProvider = blobStoreStrategyProvider;
    this.pageFileStorageProvider = pageFileStorageProvider;
    this.bitmapBinarizerProvider = bitmapBinarizerProvider;
  }

  @Override
  public OcrPdfRenderer get() {
    return provideInstance(module, contextProvider, documentStoreStrategyProvider, blobStoreStrategyProvider, pageFileStorageProvider, bitmapBinarizerProvider);
  }

  /**
   * Same as calling the constructor: it stores the six arguments as given.
   */
  public static GalleroSdkModule_ProvideOcrPdfRendererFactory create(
      GalleroSdkModule module,
      Provider<Context> contextProvider,
      Provider<DocumentStoreStrategy> documentStoreStrategyProvider,
      Provider<BlobStoreStrategy> blobStoreStrategyProvider,
      Provider<PageFileStorage> pageFileStorageProvider,
      Provider<BitmapBinarizer> bitmapBinarizerProvider) {
    return new GalleroSdkModule_ProvideOcrPdfRendererFactory(module, contextProvider, documentStoreStrategyProvider, blobStoreStrategyProvider, pageFileStorageProvider, bitmapBinarizerProvider);
  }

  public static OcrPdfRenderer provideInstance(
      GalleroSdkModule module,
      Provider<Context> contextProvider,
      Provider<DocumentStoreStrategy> documentStoreStrategyProvider,
      Provider<BlobStoreStrategy> blobStoreStrategyProvider,
      Provider<PageFileStorage> pageFileStorageProvider,
      Provider<BitmapBinarizer> bitmapBinarizerProvider) {
    // Java evaluates arguments left to right, so the five providers are asked in parameter order,
    // Context first and BitmapBinarizer last. If one throws, the later ones are not asked and the
    // module is never called.
    return proxyProvideOcrPdfRenderer(module, contextProvider.get(), documentStoreStrategyProvider.get(), blobStoreStrategyProvider.get(), pageFileStorageProvider.get(), bitmapBinarizerProvider.get());
  }

  public static OcrPdfRenderer proxyProvideOcrPdfRenderer(
      GalleroSdkModule instance,
      Context context,
      DocumentStoreStrategy documentStoreStrategy,
      BlobStoreStrategy blobStoreStrategy,
      PageFileStorage pageFileStorage,
      BitmapBinarizer bitmapBinarizer) {
    // Preconditions.checkNotNull throws a NullPointerException carrying this message when the
    // module returns null, so callers of get() never see a null renderer.
    return Preconditions.checkNotNull(
        instance.provideOcrPdfRenderer(context, documentStoreStrategy, blobStoreStrategy, pageFileStorage, bitmapBinarizer), "Cannot return null from a non-@Nullable @Provides method");
  }
}
