/*
 * Supplies the BitmapBinarizer type declared inside OcrPdfRenderer by handing an
 * ImageProcessorBitmapBinarizer from a provider to the module's providesBitmapBinarizer. Anything
 * asking the injector for a BitmapBinarizer receives whatever that module method returns for the
 * given ImageProcessorBitmapBinarizer.
 */
package io.gallero.sdk.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.gallero.sdk.intelligence.ImageProcessorBitmapBinarizer;
import io.gallero.sdk.ocr.intelligence.OcrPdfRenderer.BitmapBinarizer;

import javax.inject.Provider;

public final class GalleroSdkModule_ProvidesBitmapBinarizerFactory implements Factory<BitmapBinarizer> {
  private final GalleroSdkModule module;

  private final Provider<ImageProcessorBitmapBinarizer> imageProcessorBitmapBinarizerProvider;

  public GalleroSdkModule_ProvidesBitmapBinarizerFactory(GalleroSdkModule module,
      Provider<ImageProcessorBitmapBinarizer> imageProcessorBitmapBinarizerProvider) {
    this.module = module;
    this.imageProcessorBitmapBinarizerProvider = imageProcessorBitmapBinarizerProvider;
  }

  @Override
  public BitmapBinarizer get() {
    return provideInstance(module, imageProcessorBitmapBinarizerProvider);
  }

  public static GalleroSdkModule_ProvidesBitmapBinarizerFactory create(GalleroSdkModule module,
      Provider<ImageProcessorBitmapBinarizer> imageProcessorBitmapBinarizerProvider) {
    return new GalleroSdkModule_ProvidesBitmapBinarizerFactory(module, imageProcessorBitmapBinarizerProvider);
  }

  public static BitmapBinarizer provideInstance(GalleroSdkModule module,
      Provider<ImageProcessorBitmapBinarizer> imageProcessorBitmapBinarizerProvider) {
    // The ImageProcessorBitmapBinarizer is resolved on each call before the module method runs, so
    // a failing provider means the module is never reached.
    return proxyProvidesBitmapBinarizer(module, imageProcessorBitmapBinarizerProvider.get());
  }

  public static BitmapBinarizer proxyProvidesBitmapBinarizer(GalleroSdkModule instance,
      ImageProcessorBitmapBinarizer imageProcessorBitmapBinarizer) {
    // The declared result is the BitmapBinarizer type, not ImageProcessorBitmapBinarizer. A null
    // return throws a NullPointerException.
    return Preconditions.checkNotNull(instance.providesBitmapBinarizer(imageProcessorBitmapBinarizer), "Cannot return null from a non-@Nullable @Provides method");
  }
}
