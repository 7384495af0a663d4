/*
 * Builds a PageStorageProcessor from a ContourDetector, a PageStorage, a DraftPageStorage,
 * PageStorageSettings and an ImageProcessor, each drawn from its own provider, by calling the
 * module's providesPageStorageProcessor. The call path runs from get() to provideInstance, which
 * resolves all five providers, and on to proxyProvidesPageStorageProcessor, which invokes the
 * module and turns a null result into a NullPointerException. Nothing is cached here: every get()
 * call resolves the five dependencies again and calls the module again. Because the constructor
 * and create take the providers positionally, adding or reordering a dependency means updating the
 * fields, constructor, create, provideInstance and proxy together.
 */
package io.gallero.sdk.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.gallero.sdk.core.contourdetector.ContourDetector;
import io.gallero.sdk.persistence.DraftPageStorage;
import io.gallero.sdk.persistence.PageStorage;
import io.gallero.sdk.persistence.PageStorageProcessor;
import io.gallero.sdk.persistence.PageStorageSettings;
import io.gallero.sdk.process.ImageProcessor;

import javax.inject.Provider;

public final class GalleroSdkModule_ProvidesPageStorageProcessorFactory
    implements Factory<PageStorageProcessor> {
  private final GalleroSdkModule module;

  private final Provider<ContourDetector> contourDetectorProvider;

  private final Provider<PageStorage> pageStorageProvider;

  private final Provider<DraftPageStorage> draftPageStorageProvider;

  private final Provider<PageStorageSettings> pageStorageSettingsProvider;

  private final Provider<ImageProcessor> imageProcessorProvider;

  /**
   * Every argument is stored as given and none is checked for null here, so a missing provider or
   * module only fails later, when get() dereferences it.
   */
  public GalleroSdkModule_ProvidesPageStorageProcessorFactory(
      GalleroSdkModule module,
      Provider<ContourDetector> contourDetectorProvider,
      Provider<PageStorage> pageStorageProvider,
      Provider<DraftPageStorage> draftPageStorageProvider,
      Provider<PageStorageSettings> pageStorageSettingsProvider,
      Provider<ImageProcessor> imageProcessorProvider) {
    this.module = module;
    this.contourDetectorProvider = contourDetectorProvider;
    this.pageStorageProvider = pageStorageProvider;
    this.draftPageStorageProvider = draftPageStorageProvider;
    this.pageStorageSettingsProvider = pageStorageSettingsProvider;
    this.imageProcessorProvider = imageProcessorProvider;
  }

  @Override
  public PageStorageProcessor get() {
    return provideInstance(
        module,
        contourDetectorProvider,
        pageStorageProvider,
        draftPageStorageProvider,
        pageStorageSettingsProvider,
        imageProcessorProvider);
  }

  public static GalleroSdkModule_ProvidesPageStorageProcessorFactory create(
      GalleroSdkModule module,
      Provider<ContourDetector> contourDetectorProvider,
      Provider<PageStorage> pageStorageProvider,
      Provider<DraftPageStorage> draftPageStorageProvider,
      Provider<PageStorageSettings> pageStorageSettingsProvider,
      Provider<ImageProcessor> imageProcessorProvider) {
    return new GalleroSdkModule_ProvidesPageStorageProcessorFactory(
        module,
        contourDetectorProvider,
        pageStorageProvider,
        draftPageStorageProvider,
        pageStorageSettingsProvider,
        imageProcessorProvider);
  }

  public static PageStorageProcessor provideInstance(
      GalleroSdkModule module,
      Provider<ContourDetector> contourDetectorProvider,
      Provider<PageStorage> pageStorageProvider,
      Provider<DraftPageStorage> draftPageStorageProvider,
      Provider<PageStorageSettings> pageStorageSettingsProvider,
      Provider<ImageProcessor> imageProcessorProvider) {
    // Resolution follows argument order: ContourDetector, PageStorage, DraftPageStorage,
    // PageStorageSettings, then ImageProcessor, each once per call. If one provider throws, the
    // ones after it are not queried and the module is not called.
    return proxyProvidesPageStorageProcessor(
        module,
        contourDetectorProvider.get(),
        pageStorageProvider.get(),
        draftPageStorageProvider.get(),
        pageStorageSettingsProvider.get(),
        imageProcessorProvider.get());
  }

  public static PageStorageProcessor proxyProvidesPageStorageProcessor(
      GalleroSdkModule instance,
      ContourDetector contourDetector,
      PageStorage pageStorage,
      DraftPageStorage draftPageStorage,
      PageStorageSettings pageStorageSettings,
      ImageProcessor imageProcessor) {
    // checkNotNull rejects a null PageStorageProcessor with a NullPointerException carrying this
    // message instead of returning it.
    return Preconditions.checkNotNull(
        instance.providesPageStorageProcessor(
            contourDetector, pageStorage, draftPageStorage, pageStorageSettings, imageProcessor),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
