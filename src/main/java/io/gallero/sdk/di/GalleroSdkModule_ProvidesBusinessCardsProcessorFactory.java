/*
 * Builds a BusinessCardsImageProcessor for the Dagger graph. get() passes the stored module and
 * four Providers to provideInstance. That method resolves each Provider once, in parameter order,
 * and hands the results to proxyProvidesBusinessCardsProcessor, which calls the module's
 * providesBusinessCardsProcessor and rejects a null result. The static methods hold no state, so
 * they also work without an instance of this factory.
 */
package io.gallero.sdk.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.gallero.sdk.businesscard.BusinessCardsImageProcessor;
import io.gallero.sdk.docprocessing.PageProcessor;
import io.gallero.sdk.ocr.OpticalCharacterRecognizer;
import io.gallero.sdk.persistence.PageFileStorage;
import io.gallero.sdk.textorientation.TextOrientationScanner;

import javax.inject.Provider;

/**
 * Supplies BusinessCardsImageProcessor by calling GalleroSdkModule.providesBusinessCardsProcessor.
 * Nothing is cached here, so every get() asks the module again.
 */
public final class GalleroSdkModule_ProvidesBusinessCardsProcessorFactory implements Factory<BusinessCardsImageProcessor> {
  /**
   * Module whose providesBusinessCardsProcessor does the actual construction; this class only
   * gathers its four inputs.
   */
  private final GalleroSdkModule module;

  private final Provider<OpticalCharacterRecognizer> recognizerProvider;

  private final Provider<PageFileStorage> storageProvider;

  private final Provider<PageProcessor> processorProvider;

  private final Provider<TextOrientationScanner> scannerProvider;

  /**
   * Only stores the references. No Provider is resolved here, so building this factory creates no
   * dependencies, and a null Provider fails only later, inside get().
   */
  public GalleroSdkModule_ProvidesBusinessCardsProcessorFactory(GalleroSdkModule module, Provider<OpticalCharacterRecognizer> recognizerProvider, Provider<PageFileStorage> storageProvider, Provider<PageProcessor> processorProvider, Provider<TextOrientationScanner> scannerProvider) {
    this.module = module;
    this.recognizerProvider = recognizerProvider;
    this.storageProvider = storageProvider;
    this.processorProvider = processorProvider;
    this.scannerProvider = scannerProvider;
  }

  @Override
  public BusinessCardsImageProcessor get() {
    return provideInstance(module, recognizerProvider, storageProvider, processorProvider, scannerProvider);
  }

  public static GalleroSdkModule_ProvidesBusinessCardsProcessorFactory create(GalleroSdkModule module, Provider<OpticalCharacterRecognizer> recognizerProvider, Provider<PageFileStorage> storageProvider, Provider<PageProcessor> processorProvider, Provider<TextOrientationScanner> scannerProvider) {
    return new GalleroSdkModule_ProvidesBusinessCardsProcessorFactory(module, recognizerProvider, storageProvider, processorProvider, scannerProvider);
  }

  public static BusinessCardsImageProcessor provideInstance(GalleroSdkModule module, Provider<OpticalCharacterRecognizer> recognizerProvider, Provider<PageFileStorage> storageProvider, Provider<PageProcessor> processorProvider, Provider<TextOrientationScanner> scannerProvider) {
    // Java evaluates these arguments left to right, so the recognizer is resolved first and the
    // scanner last. If any get() throws, the later Providers are not asked and the module is not
    // called.
    return proxyProvidesBusinessCardsProcessor(module, recognizerProvider.get(), storageProvider.get(), processorProvider.get(), scannerProvider.get());
  }

  public static BusinessCardsImageProcessor proxyProvidesBusinessCardsProcessor(GalleroSdkModule instance, OpticalCharacterRecognizer recognizer, PageFileStorage storage, PageProcessor processor, TextOrientationScanner scanner) {
    // When the module returns null, Preconditions.checkNotNull throws a NullPointerException
    // carrying this message, so callers never receive null.
    return Preconditions.checkNotNull(instance.providesBusinessCardsProcessor(recognizer, storage, processor, scanner), "Cannot return null from a non-@Nullable @Provides method");
  }
}
