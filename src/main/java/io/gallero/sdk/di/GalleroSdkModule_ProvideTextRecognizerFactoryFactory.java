/*
 * Assembles a TextRecognizerFactory from the widest set of inputs in this group: the module's
 * provideTextRecognizerFactory receives a SapManager, OcrPdfRenderer, DocumentStoreStrategy,
 * SimpleComposer, BlobStoreStrategy, PageFileStorage, OcrSettings and BitmapBinarizer. The
 * constructor only stores the module and eight providers; nothing is resolved until get(). get()
 * forwards them to provideInstance, which calls get() on each and passes the eight values to
 * proxyProvideTextRecognizerFactory. That proxy invokes the module and turns a null return into a
 * NullPointerException.
 */
package io.gallero.sdk.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.gallero.sap.SapManager;
import io.gallero.sdk.docprocessing.compose.SimpleComposer;
import io.gallero.sdk.ocr.intelligence.OcrPdfRenderer;
import io.gallero.sdk.ocr.intelligence.OcrPdfRenderer.BitmapBinarizer;
import io.gallero.sdk.ocr.intelligence.OcrSettings;
import io.gallero.sdk.ocr.intelligence.TextRecognizerFactory;
import io.gallero.sdk.persistence.BlobStoreStrategy;
import io.gallero.sdk.persistence.DocumentStoreStrategy;
import io.gallero.sdk.persistence.PageFileStorage;

import javax.inject.Provider;

public final class GalleroSdkModule_ProvideTextRecognizerFactoryFactory implements Factory<TextRecognizerFactory> {
  /**
   * Receives the provideTextRecognizerFactory call and is shared by every get() of this factory.
   */
  private final GalleroSdkModule module;

  private final Provider<SapManager> sapManagerProvider;

  /**
   * Supplies the renderer as one finished object. Its own inputs are resolved by whatever this
   * provider is, not by this class.
   */
  private final Provider<OcrPdfRenderer> ocrPdfRendererProvider;

  private final Provider<DocumentStoreStrategy> documentStoreStrategyProvider;

  private final Provider<SimpleComposer> simpleComposerProvider;

  private final Provider<BlobStoreStrategy> blobStoreStrategyProvider;

  private final Provider<PageFileStorage> pageFileStorageProvider;

  private final Provider<OcrSettings> ocrSettingsProvider;

  /**
   * Resolved separately from the renderer provider, so the module receives a BitmapBinarizer value
   * directly as its eighth argument.
   */
  private final Provider<BitmapBinarizer> bitmapBinarizerProvider;

  public GalleroSdkModule_ProvideTextRecognizerFactoryFactory(GalleroSdkModule module,
      Provider<SapManager> sapManagerProvider,
      Provider<OcrPdfRenderer> ocrPdfRendererProvider,
      Provider<DocumentStoreStrategy> documentStoreStrategyProvider,
      Provider<SimpleComposer> simpleComposerProvider,
      Provider<BlobStoreStrategy> blobStoreStrategyProvider,
      Provider<PageFileStorage> pageFileStorageProvider,
      Provider<OcrSettings> ocrSettingsProvider,
      Provider<BitmapBinarizer> bitmapBinarizerProvider) {
    this.module = module;
    this.sapManagerProvider = sapManagerProvider;
    this.ocrPdfRendererProvider = ocrPdfRendererProvider;
    this.documentStoreStrategyProvider = documentStoreStrategyProvider;
    this.simpleComposerProvider = simpleComposerProvider;
    this.blobStoreStrategyProvider = blobStoreStrategyProvider;
    this.pageFileStorageProvider = pageFileStorageProvider;
    this.ocrSettingsProvider = ocrSettingsProvider;
    this.bitmapBinarizerProvider = bitmapBinarizerProvider;
  }

  @Override
  public TextRecognizerFactory get() {
    return provideInstance(module, sapManagerProvider, ocrPdfRendererProvider, documentStoreStrategyProvider, simpleComposerProvider, blobStoreStrategyProvider, pageFileStorageProvider, ocrSettingsProvider, bitmapBinarizerProvider);
  }

  public static GalleroSdkModule_ProvideTextRecognizerFactoryFactory create(GalleroSdkModule module,
      Provider<SapManager> sapManagerProvider,
      Provider<OcrPdfRenderer> ocrPdfRendererProvider,
      Provider<DocumentStoreStrategy> documentStoreStrategyProvider,
      Provider<SimpleComposer> simpleComposerProvider,
      Provider<BlobStoreStrategy> blobStoreStrategyProvider,
      Provider<PageFileStorage> pageFileStorageProvider,
      Provider<OcrSettings> ocrSettingsProvider,
      Provider<BitmapBinarizer> bitmapBinarizerProvider) {
    // Equivalent to the constructor, with the same nine arguments in the same order.
    return new GalleroSdkModule_ProvideTextRecognizerFactoryFactory(module, sapManagerProvider, ocrPdfRendererProvider, documentStoreStrategyProvider, simpleComposerProvider, blobStoreStrategyProvider, pageFileStorageProvider, ocrSettingsProvider, bitmapBinarizerProvider);
  }

  /**
   * Static, so a caller holding providers can build a recognizer factory without creating this
   * class.
   */
  public static TextRecognizerFactory provideInstance(GalleroSdkModule module,
      Provider<SapManager> sapManagerProvider,
      Provider<OcrPdfRenderer> ocrPdfRendererProvider,
      Provider<DocumentStoreStrategy> documentStoreStrategyProvider,
      Provider<SimpleComposer> simpleComposerProvider,
      Provider<BlobStoreStrategy> blobStoreStrategyProvider,
      Provider<PageFileStorage> pageFileStorageProvider,
      Provider<OcrSettings> ocrSettingsProvider,
      Provider<BitmapBinarizer> bitmapBinarizerProvider) {
    // One get() makes eight provider calls, SapManager first and BitmapBinarizer last, before the
    // module is reached. An exception from any provider stops the sequence there, and the module
    // is not called.
    return proxyProvideTextRecognizerFactory(module, sapManagerProvider.get(), ocrPdfRendererProvider.get(), documentStoreStrategyProvider.get(), simpleComposerProvider.get(), blobStoreStrategyProvider.get(), pageFileStorageProvider.get(), ocrSettingsProvider.get(), bitmapBinarizerProvider.get());
  }

  public static TextRecognizerFactory proxyProvideTextRecognizerFactory(GalleroSdkModule instance,
      SapManager sapManager, OcrPdfRenderer ocrPdfRenderer,
      DocumentStoreStrategy documentStoreStrategy, SimpleComposer simpleComposer,
      BlobStoreStrategy blobStoreStrategy, PageFileStorage pageFileStorage, OcrSettings ocrSettings,
      BitmapBinarizer bitmapBinarizer) {
    // The module method's parameters follow the same order as the fields. A non-null result passes
    // through checkNotNull unchanged.
    return Preconditions.checkNotNull(instance.provideTextRecognizerFactory(sapManager, ocrPdfRenderer, documentStoreStrategy, simpleComposer, blobStoreStrategy, pageFileStorage, ocrSettings, bitmapBinarizer), "Cannot return null from a non-@Nullable @Provides method");
  }
}
