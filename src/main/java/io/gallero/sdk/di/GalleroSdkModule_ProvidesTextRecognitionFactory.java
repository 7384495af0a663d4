/*
 * Builds a TextRecognition from a SapManager and a lazily resolved TextRecognizerFactory through
 * the module's providesTextRecognition method. provideInstance resolves the SapManager right away
 * but wraps the TextRecognizerFactory provider with DoubleCheck.lazy, so that provider is not
 * queried until something calls get() on the Lazy. The proxy then calls the module and rejects a
 * null result.
 */
package io.gallero.sdk.di;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.gallero.sap.SapManager;
import io.gallero.sdk.ocr.intelligence.TextRecognizerFactory;
import io.gallero.sdk.ocr.process.TextRecognition;

import javax.inject.Provider;

public final class GalleroSdkModule_ProvidesTextRecognitionFactory
    implements Factory<TextRecognition> {
  private final GalleroSdkModule module;

  private final Provider<SapManager> sapManagerProvider;

  private final Provider<TextRecognizerFactory> textRecognizerFactoryProvider;

  public GalleroSdkModule_ProvidesTextRecognitionFactory(
      GalleroSdkModule module,
      Provider<SapManager> sapManagerProvider,
      Provider<TextRecognizerFactory> textRecognizerFactoryProvider) {
    this.module = module;
    this.sapManagerProvider = sapManagerProvider;
    this.textRecognizerFactoryProvider = textRecognizerFactoryProvider;
  }

  @Override
  public TextRecognition get() {
    return provideInstance(module, sapManagerProvider, textRecognizerFactoryProvider);
  }

  public static GalleroSdkModule_ProvidesTextRecognitionFactory create(
      GalleroSdkModule module,
      Provider<SapManager> sapManagerProvider,
      Provider<TextRecognizerFactory> textRecognizerFactoryProvider) {
    return new GalleroSdkModule_ProvidesTextRecognitionFactory(
        module, sapManagerProvider, textRecognizerFactoryProvider);
  }

  public static TextRecognition provideInstance(
      GalleroSdkModule module,
      Provider<SapManager> sapManagerProvider,
      Provider<TextRecognizerFactory> textRecognizerFactoryProvider) {
    // Each call makes a new Lazy, so the TextRecognizerFactory is memoized only within one
    // TextRecognition's Lazy and not across get() calls; the SapManager, by contrast, is fetched
    // eagerly here.
    return proxyProvidesTextRecognition(
        module, sapManagerProvider.get(), DoubleCheck.lazy(textRecognizerFactoryProvider));
  }

  public static TextRecognition proxyProvidesTextRecognition(
      GalleroSdkModule instance,
      SapManager sapManager,
      Lazy<TextRecognizerFactory> textRecognizerFactory) {
    // Throws NullPointerException with this message if providesTextRecognition returns null.
    return Preconditions.checkNotNull(
        instance.providesTextRecognition(sapManager, textRecognizerFactory),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
