/*
 * Supplies an OcrComposer by collecting six dependencies from providers and passing them to
 * GalleroSdkModule.provideOcrComposer. get() hands the stored providers to provideInstance, which
 * resolves them all, and proxyProvideOcrComposer then calls the module and throws
 * NullPointerException with a fixed message on a null result. Several inputs, namely
 * DocumentStoreStrategy, BlobManager, SapManager and SimpleComposer, are types that other
 * factories in this package also consume. Each of them comes from whatever provider is bound for
 * that type. No instance is kept between calls.
 */
package io.gallero.sdk.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.gallero.sap.SapManager;
import io.gallero.sdk.blob.BlobManager;
import io.gallero.sdk.docprocessing.compose.SimpleComposer;
import io.gallero.sdk.ocr.intelligence.OcrPdfRenderer;
import io.gallero.sdk.ocr.intelligence.OcrSettings;
import io.gallero.sdk.ocr.process.compose.OcrComposer;
import io.gallero.sdk.persistence.DocumentStoreStrategy;

import javax.inject.Provider;

/**
 * Arguments are passed by position in every method here. Adding or reordering a module parameter
 * therefore means changing the fields, the constructor, create, provideInstance and the proxy
 * together.
 */
public final class GalleroSdkModule_ProvideOcrComposerFactory implements Factory<OcrComposer> {
  private final GalleroSdkModule module;

  private final Provider<DocumentStoreStrategy> documentStoreStrategyProvider;

  private final Provider<BlobManager> blobManagerProvider;

  private final Provider<OcrPdfRenderer> ocrPdfRendererProvider;

  private final Provider<SimpleComposer> simpleComposerProvider;

  private final Provider<SapManager> sapManagerProvider;

  private final Provider<OcrSettings> ocrSettingsProvider;

  public GalleroSdkModule_ProvideOcrComposerFactory(GalleroSdkModule module,
      Provider<DocumentStoreStrategy> documentStoreStrategyProvider,
      Provider<BlobManager> blobManagerProvider, Provider<OcrPdfRenderer> ocrPdfRendererProvider,
      Provider<SimpleComposer> simpleComposerProvider,
      Provider<SapManager> sapManagerProvider, Provider<OcrSettings> ocrSettingsProvider) {
    this.module = module;
    this.documentStoreStrategyProvider = documentStoreStrategyProvider;
    this.blobManagerProvider = blobManagerProvider;
    this.ocrPdfRendererProvider = ocrPdfRendererProvider;
    this.simpleComposerProvider = simpleComposerProvider;
    this.sapManagerProvider = sapManagerProvider;
    this.ocrSettingsProvider = ocrSettingsProvider;
  }

  /**
   * Each request resolves all six providers before the module runs, so a failure in any one of
   * them aborts building the composer.
   */
  @Override
  public OcrComposer get() {
    return provideInstance(module, documentStoreStrategyProvider, blobManagerProvider, ocrPdfRendererProvider, simpleComposerProvider, sapManagerProvider, ocrSettingsProvider);
  }

  public static GalleroSdkModule_ProvideOcrComposerFactory create(GalleroSdkModule module,
      Provider<DocumentStoreStrategy> documentStoreStrategyProvider,
      Provider<BlobManager> blobManagerProvider, Provider<OcrPdfRenderer> ocrPdfRendererProvider,
      Provider<SimpleComposer> simpleComposerProvider,
      Provider<SapManager> sapManagerProvider, Provider<OcrSettings> ocrSettingsProvider) {
    return new GalleroSdkModule_ProvideOcrComposerFactory(module, documentStoreStrategyProvider, blobManagerProvider, ocrPdfRendererProvider, simpleComposerProvider, sapManagerProvider, ocrSettingsProvider);
  }

  /**
   * Resolution order is strategy, blob manager, OCR PDF renderer, simple composer, SapManager and
   * then settings. An exception thrown by one provider stops the later ones from being asked.
   */
  public static OcrComposer provideInstance(GalleroSdkModule module,
      Provider<DocumentStoreStrategy> documentStoreStrategyProvider,
      Provider<BlobManager> blobManagerProvider, Provider<OcrPdfRenderer> ocrPdfRendererProvider,
      Provider<SimpleComposer> simpleComposerProvider,
      Provider<SapManager> sapManagerProvider, Provider<OcrSettings> ocrSettingsProvider) {
    return proxyProvideOcrComposer(module, documentStoreStrategyProvider.get(), blobManagerProvider.get(), ocrPdfRendererProvider.get(), simpleComposerProvider.get(), sapManagerProvider.get(), ocrSettingsProvider.get());
  }

  /**
   * Takes ready values, so it can build a composer without providers. The null check on the result
   * is the only validation, and the inputs are passed to the module unchecked.
   */
  public static OcrComposer proxyProvideOcrComposer(GalleroSdkModule instance,
      DocumentStoreStrategy documentStoreStrategy, BlobManager blobManager,
      OcrPdfRenderer ocrPdfRenderer, SimpleComposer simpleComposer, SapManager sapManager,
      OcrSettings ocrSettings) {
    return Preconditions.checkNotNull(instance.provideOcrComposer(documentStoreStrategy, blobManager, ocrPdfRenderer, simpleComposer, sapManager, ocrSettings), "Cannot return null from a non-@Nullable @Provides method");
  }
}
