/*
 * Supplies a PDFRenderer on demand by reading six dependencies from injected providers and handing
 * them to GalleroSdkModule.pdfRenderer. Control runs from get() to provideInstance, which pulls
 * one value from each provider, and then to proxyPdfRenderer, which calls the module method and
 * rejects a null result. The static create and proxy methods let a caller either hold this factory
 * as a Provider or call the module path directly with ready values. No result is kept between
 * calls.
 */
package io.gallero.sdk.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.gallero.sap.SapManager;
import io.gallero.sdk.docprocessing.DocumentProcessor;
import io.gallero.sdk.docprocessing.draft.DocumentDraftExtractor;
import io.gallero.sdk.persistence.PageFileStorage;
import io.gallero.sdk.persistence.cleanup.Cleaner;
import io.gallero.sdk.process.PDFRenderer;

import javax.inject.Provider;

/**
 * Holds the module and one provider per parameter of the module method. The providers are only
 * read when get() runs, so building this factory resolves nothing.
 */
public final class GalleroSdkModule_PdfRendererFactory implements Factory<PDFRenderer> {
  private final GalleroSdkModule module;

  private final Provider<Context> contextProvider;

  private final Provider<DocumentDraftExtractor> draftExtractorProvider;

  private final Provider<DocumentProcessor> processorProvider;

  private final Provider<PageFileStorage> storageProvider;

  private final Provider<Cleaner> cleanerProvider;

  private final Provider<SapManager> sapManagerProvider;

  public GalleroSdkModule_PdfRendererFactory(GalleroSdkModule module,
      Provider<Context> contextProvider,
      Provider<DocumentDraftExtractor> draftExtractorProvider,
      Provider<DocumentProcessor> processorProvider,
      Provider<PageFileStorage> storageProvider, Provider<Cleaner> cleanerProvider,
      Provider<SapManager> sapManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.draftExtractorProvider = draftExtractorProvider;
    this.processorProvider = processorProvider;
    this.storageProvider = storageProvider;
    this.cleanerProvider = cleanerProvider;
    this.sapManagerProvider = sapManagerProvider;
  }

  /**
   * Each call goes through the module method again and nothing is memoized here, so whether
   * callers share one renderer depends on what the module returns.
   */
  @Override
  public PDFRenderer get() {
    return provideInstance(module, contextProvider, draftExtractorProvider, processorProvider, storageProvider, cleanerProvider, sapManagerProvider);
  }

  public static GalleroSdkModule_PdfRendererFactory create(GalleroSdkModule module,
      Provider<Context> contextProvider,
      Provider<DocumentDraftExtractor> draftExtractorProvider,
      Provider<DocumentProcessor> processorProvider,
      Provider<PageFileStorage> storageProvider, Provider<Cleaner> cleanerProvider,
      Provider<SapManager> sapManagerProvider) {
    return new GalleroSdkModule_PdfRendererFactory(module, contextProvider, draftExtractorProvider, processorProvider, storageProvider, cleanerProvider, sapManagerProvider);
  }

  /**
   * Provider values are fetched left to right in the argument order shown, context first and
   * sapManager last, so any work done to resolve them happens in that order on every call.
   */
  public static PDFRenderer provideInstance(GalleroSdkModule module,
      Provider<Context> contextProvider,
      Provider<DocumentDraftExtractor> draftExtractorProvider,
      Provider<DocumentProcessor> processorProvider,
      Provider<PageFileStorage> storageProvider, Provider<Cleaner> cleanerProvider,
      Provider<SapManager> sapManagerProvider) {
    return proxyPdfRenderer(module, contextProvider.get(), draftExtractorProvider.get(), processorProvider.get(), storageProvider.get(), cleanerProvider.get(), sapManagerProvider.get());
  }

  /**
   * A null from the module method fails fast with a NullPointerException carrying the message
   * below, instead of letting null reach the object graph.
   */
  public static PDFRenderer proxyPdfRenderer(GalleroSdkModule instance, Context context,
      DocumentDraftExtractor draftExtractor, DocumentProcessor processor,
      PageFileStorage storage, Cleaner cleaner, SapManager sapManager) {
    return Preconditions.checkNotNull(instance.pdfRenderer(context, draftExtractor, processor, storage, cleaner, sapManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
