/*
 * Obtains a DocumentDraftExtractor from the module, which receives one
 * CombinedDocumentDraftExtractor and one MultipleDocumentsDraftExtractor. Both are resolved on
 * every get(), and the module returns a single DocumentDraftExtractor built from them. The flow
 * runs from get() to provideInstance to proxyProvidesDocumentDraftExtractor, and the last step
 * turns a null result into a NullPointerException.
 */
package io.gallero.sdk.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.gallero.sdk.docprocessing.draft.CombinedDocumentDraftExtractor;
import io.gallero.sdk.docprocessing.draft.DocumentDraftExtractor;
import io.gallero.sdk.docprocessing.draft.MultipleDocumentsDraftExtractor;

import javax.inject.Provider;

/**
 * Supplies DocumentDraftExtractor from GalleroSdkModule.providesDocumentDraftExtractor, which
 * receives both extractor kinds.
 */
public final class GalleroSdkModule_ProvidesDocumentDraftExtractorFactory implements Factory<DocumentDraftExtractor> {
  /**
   * Module instance that receives both extractors; how it uses them is decided there, not here.
   */
  private final GalleroSdkModule module;

  private final Provider<CombinedDocumentDraftExtractor> combinedExtractorProvider;

  private final Provider<MultipleDocumentsDraftExtractor> multipleExtractorProvider;

  /**
   * No Provider is called here; both are resolved for the first time inside provideInstance.
   */
  public GalleroSdkModule_ProvidesDocumentDraftExtractorFactory(GalleroSdkModule module, Provider<CombinedDocumentDraftExtractor> combinedExtractorProvider, Provider<MultipleDocumentsDraftExtractor> multipleExtractorProvider) {
    this.module = module;
    this.combinedExtractorProvider = combinedExtractorProvider;
    this.multipleExtractorProvider = multipleExtractorProvider;
  }

  @Override
  public DocumentDraftExtractor get() {
    return provideInstance(module, combinedExtractorProvider, multipleExtractorProvider);
  }

  public static GalleroSdkModule_ProvidesDocumentDraftExtractorFactory create(GalleroSdkModule module, Provider<CombinedDocumentDraftExtractor> combinedExtractorProvider, Provider<MultipleDocumentsDraftExtractor> multipleExtractorProvider) {
    return new GalleroSdkModule_ProvidesDocumentDraftExtractorFactory(module, combinedExtractorProvider, multipleExtractorProvider);
  }

  public static DocumentDraftExtractor provideInstance(GalleroSdkModule module, Provider<CombinedDocumentDraftExtractor> combinedExtractorProvider, Provider<MultipleDocumentsDraftExtractor> multipleExtractorProvider) {
    // Both extractors are always resolved, the combined one first, so each get() builds whatever
    // the two Providers yield, whichever of them the module then relies on.
    return proxyProvidesDocumentDraftExtractor(module, combinedExtractorProvider.get(), multipleExtractorProvider.get());
  }

  public static DocumentDraftExtractor proxyProvidesDocumentDraftExtractor(GalleroSdkModule instance, CombinedDocumentDraftExtractor combinedExtractor, MultipleDocumentsDraftExtractor multipleExtractor) {
    return Preconditions.checkNotNull(instance.providesDocumentDraftExtractor(combinedExtractor, multipleExtractor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
