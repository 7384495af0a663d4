/*
 * Builds a GalleroBarcodeDetector by pulling one SapManager and one BlobManager from the injected
 * providers and handing them to the module's method. get() delegates to the static
 * provideInstance, which resolves both providers and passes the results to
 * proxyGalleroBarcodeDetector, where a null return from the module turns into a
 * NullPointerException.
 */
package io.gallero.sdk.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.gallero.sap.SapManager;
import io.gallero.sdk.barcode.GalleroBarcodeDetector;
import io.gallero.sdk.blob.BlobManager;

import javax.inject.Provider;

/**
 * Supplies a GalleroBarcodeDetector through the module's galleroBarcodeDetector method. It uses a
 * SapManager and a BlobManager and keeps no instance between get() calls.
 */
public final class GalleroSdkModule_GalleroBarcodeDetectorFactory
    implements Factory<GalleroBarcodeDetector> {
  /**
   * Module whose galleroBarcodeDetector method does the actual construction; it is held so that
   * every get() calls the same module object.
   */
  private final GalleroSdkModule module;

  private final Provider<SapManager> sapManagerProvider;

  private final Provider<BlobManager> blobManagerProvider;

  public GalleroSdkModule_GalleroBarcodeDetectorFactory(
      GalleroSdkModule module,
      Provider<SapManager> sapManagerProvider,
      Provider<BlobManager> blobManagerProvider) {
    this.module = module;
    this.sapManagerProvider = sapManagerProvider;
    this.blobManagerProvider = blobManagerProvider;
  }

  @Override
  public GalleroBarcodeDetector get() {
    return provideInstance(module, sapManagerProvider, blobManagerProvider);
  }

  public static GalleroSdkModule_GalleroBarcodeDetectorFactory create(
      GalleroSdkModule module,
      Provider<SapManager> sapManagerProvider,
      Provider<BlobManager> blobManagerProvider) {
    return new GalleroSdkModule_GalleroBarcodeDetectorFactory(
        module, sapManagerProvider, blobManagerProvider);
  }

  public static GalleroBarcodeDetector provideInstance(
      GalleroSdkModule module,
      Provider<SapManager> sapManagerProvider,
      Provider<BlobManager> blobManagerProvider) {
    // Arguments are evaluated left to right, so the SapManager provider is asked first and the
    // BlobManager provider second; if either throws, the module method is never reached.
    return proxyGalleroBarcodeDetector(
        module, sapManagerProvider.get(), blobManagerProvider.get());
  }

  public static GalleroBarcodeDetector proxyGalleroBarcodeDetector(
      GalleroSdkModule instance, SapManager sapManager, BlobManager blobManager) {
    // The module method must not return null; checkNotNull throws NullPointerException with the
    // message below rather than passing null on to whatever requested the detector.
    return Preconditions.checkNotNull(
        instance.galleroBarcodeDetector(sapManager, blobManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
