/*
 * Assembles a PageProcessor from four dependencies, a Context, a PageFileStorage, a
 * ContourDetector and an ImageProcessor, each taken from its own provider and passed to the
 * module's providesPageProcessor method. get() hands the stored providers to the static
 * provideInstance, which resolves them and calls the proxy. The proxy is where the module method
 * runs and a null result is rejected. The factory holds only the module and the providers, so each
 * get() call resolves all four dependencies again and asks the module for a new result.
 */
package io.gallero.sdk.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.gallero.sdk.core.contourdetector.ContourDetector;
import io.gallero.sdk.docprocessing.PageProcessor;
import io.gallero.sdk.persistence.PageFileStorage;
import io.gallero.sdk.process.ImageProcessor;

import javax.inject.Provider;

public final class GalleroSdkModule_ProvidesPageProcessorFactory
    implements Factory<PageProcessor> {
  private final GalleroSdkModule module;

  /**
   * The four providers are kept in the same order as the module method's parameters, and create,
   * provideInstance and the proxy all pass them positionally in that order.
   */
  private final Provider<Context> contextProvider;

  private final Provider<PageFileStorage> pageFileStorageProvider;

  private final Provider<ContourDetector> contourDetectorProvider;

  private final Provider<ImageProcessor> imageProcessorProvider;

  public GalleroSdkModule_ProvidesPageProcessorFactory(
      GalleroSdkModule module,
      Provider<Context> contextProvider,
      Provider<PageFileStorage> pageFileStorageProvider,
      Provider<ContourDetector> contourDetectorProvider,
      Provider<ImageProcessor> imageProcessorProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.pageFileStorageProvider = pageFileStorageProvider;
    this.contourDetectorProvider = contourDetectorProvider;
    this.imageProcessorProvider = imageProcessorProvider;
  }

  @Override
  public PageProcessor get() {
    return provideInstance(
        module,
        contextProvider,
        pageFileStorageProvider,
        contourDetectorProvider,
        imageProcessorProvider);
  }

  public static GalleroSdkModule_ProvidesPageProcessorFactory create(
      GalleroSdkModule module,
      Provider<Context> contextProvider,
      Provider<PageFileStorage> pageFileStorageProvider,
      Provider<ContourDetector> contourDetectorProvider,
      Provider<ImageProcessor> imageProcessorProvider) {
    return new GalleroSdkModule_ProvidesPageProcessorFactory(
        module,
        contextProvider,
        pageFileStorageProvider,
        contourDetectorProvider,
        imageProcessorProvider);
  }

  public static PageProcessor provideInstance(
      GalleroSdkModule module,
      Provider<Context> contextProvider,
      Provider<PageFileStorage> pageFileStorageProvider,
      Provider<ContourDetector> contourDetectorProvider,
      Provider<ImageProcessor> imageProcessorProvider) {
    // Providers are resolved left to right, Context first and ImageProcessor last; an exception
    // from any of them stops the later ones and the module call.
    return proxyProvidesPageProcessor(
        module,
        contextProvider.get(),
        pageFileStorageProvider.get(),
        contourDetectorProvider.get(),
        imageProcessorProvider.get());
  }

  public static PageProcessor proxyProvidesPageProcessor(
      GalleroSdkModule instance,
      Context context,
      PageFileStorage pageFileStorage,
      ContourDetector contourDetector,
      ImageProcessor imageProcessor) {
    // Throws NullPointerException with this message when providesPageProcessor returns null.
    return Preconditions.checkNotNull(
        instance.providesPageProcessor(context, pageFileStorage, contourDetector, imageProcessor),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
