/*
 * Dagger factory that builds DefaultBusinessCardsImageProcessor from four providers: an OCR
 * recognizer, page file storage, a page processor and a text orientation scanner. get pulls one
 * value from each provider on every call and constructs a new processor, so this class caches
 * nothing. create wraps the providers in a factory, while newDefaultBusinessCardsImageProcessor
 * builds a processor straight from instances the caller already holds, bypassing the providers.
 */
package io.gallero.sdk.businesscard;

import dagger.internal.Factory;

import io.gallero.sdk.docprocessing.PageProcessor;
import io.gallero.sdk.ocr.OpticalCharacterRecognizer;
import io.gallero.sdk.persistence.PageFileStorage;
import io.gallero.sdk.textorientation.TextOrientationScanner;

import javax.inject.Provider;

public final class DefaultBusinessCardsImageProcessor_Factory implements Factory<DefaultBusinessCardsImageProcessor> {
  private final Provider<OpticalCharacterRecognizer> recognizerProvider;

  private final Provider<PageFileStorage> storageProvider;

  private final Provider<PageProcessor> processorProvider;

  private final Provider<TextOrientationScanner> scannerProvider;

  public DefaultBusinessCardsImageProcessor_Factory(
      Provider<OpticalCharacterRecognizer> recognizerProvider,
      Provider<PageFileStorage> storageProvider,
      Provider<PageProcessor> processorProvider,
      Provider<TextOrientationScanner> scannerProvider) {
    this.recognizerProvider = recognizerProvider;
    this.storageProvider = storageProvider;
    this.processorProvider = processorProvider;
    this.scannerProvider = scannerProvider;
  }

  /**
   * Each call yields a new processor; whether its dependencies are shared depends on how the
   * providers themselves are bound.
   */
  @Override
  public DefaultBusinessCardsImageProcessor get() {
    return provideInstance(recognizerProvider, storageProvider, processorProvider, scannerProvider);
  }

  public static DefaultBusinessCardsImageProcessor_Factory create(
      Provider<OpticalCharacterRecognizer> recognizerProvider,
      Provider<PageFileStorage> storageProvider,
      Provider<PageProcessor> processorProvider,
      Provider<TextOrientationScanner> scannerProvider) {
    return new DefaultBusinessCardsImageProcessor_Factory(recognizerProvider, storageProvider, processorProvider, scannerProvider);
  }

  /**
   * Providers are read in constructor argument order, recognizer, storage, processor, scanner; an
   * exception from any provider stops the construction.
   */
  public static DefaultBusinessCardsImageProcessor provideInstance(
      Provider<OpticalCharacterRecognizer> recognizerProvider,
      Provider<PageFileStorage> storageProvider,
      Provider<PageProcessor> processorProvider,
      Provider<TextOrientationScanner> scannerProvider) {
    return new DefaultBusinessCardsImageProcessor(recognizerProvider.get(), storageProvider.get(), processorProvider.get(), scannerProvider.get());
  }

  /**
   * For callers that already hold all four dependencies and need no provider lookups.
   */
  public static DefaultBusinessCardsImageProcessor newDefaultBusinessCardsImageProcessor(
      OpticalCharacterRecognizer recognizer, PageFileStorage storage, PageProcessor processor,
      TextOrientationScanner scanner) {
    return new DefaultBusinessCardsImageProcessor(recognizer, storage, processor, scanner);
  }
}
