/*
 * Produces a TextOrientationScanner by passing a SapManager and a BlobManager, each taken from its
 * provider, to the module's textOrientationRecognizer method. get() forwards to provideInstance,
 * which resolves both providers and calls proxyTextOrientationRecognizer, where the module runs
 * and a null result becomes a NullPointerException. The factory stores only the module and the
 * providers, so each get() call repeats the whole path.
 */
package io.gallero.sdk.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.gallero.sap.SapManager;
import io.gallero.sdk.blob.BlobManager;
import io.gallero.sdk.textorientation.TextOrientationScanner;

import javax.inject.Provider;

public final class GalleroSdkModule_TextOrientationRecognizerFactory
    implements Factory<TextOrientationScanner> {
  private final GalleroSdkModule module;

  private final Provider<SapManager> sapManagerProvider;

  private final Provider<BlobManager> blobManagerProvider;

  public GalleroSdkModule_TextOrientationRecognizerFactory(
      GalleroSdkModule module,
      Provider<SapManager> sapManagerProvider,
      Provider<BlobManager> blobManagerProvider) {
    this.module = module;
    this.sapManagerProvider = sapManagerProvider;
    this.blobManagerProvider = blobManagerProvider;
  }

  @Override
  public TextOrientationScanner get() {
    return provideInstance(module, sapManagerProvider, blobManagerProvider);
  }

  public static GalleroSdkModule_TextOrientationRecognizerFactory create(
      GalleroSdkModule module,
      Provider<SapManager> sapManagerProvider,
      Provider<BlobManager> blobManagerProvider) {
    return new GalleroSdkModule_TextOrientationRecognizerFactory(
        module, sapManagerProvider, blobManagerProvider);
  }

  public static TextOrientationScanner provideInstance(
      GalleroSdkModule module,
      Provider<SapManager> sapManagerProvider,
      Provider<BlobManager> blobManagerProvider) {
    // Arguments evaluate left to right, so SapManager is fetched before BlobManager, and a
    // provider that throws prevents the module call.
    return proxyTextOrientationRecognizer(
        module, sapManagerProvider.get(), blobManagerProvider.get());
  }

  public static TextOrientationScanner proxyTextOrientationRecognizer(
      GalleroSdkModule instance, SapManager sapManager, BlobManager blobManager) {
    // The module result must be non-null; otherwise this raises NullPointerException with the
    // message below.
    return Preconditions.checkNotNull(
        instance.textOrientationRecognizer(sapManager, blobManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
