/*
 * Builds an MRZScanner by resolving a SapManager and a BlobManager from their providers and
 * passing them to the module's providesMRZScanner method. Control runs from get() to
 * provideInstance to proxyProvidesMRZScanner, and the static methods let the same path run without
 * a factory instance. This class stores no result, so each get() call asks the module again.
 */
package io.gallero.sdk.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.gallero.sap.SapManager;
import io.gallero.sdk.blob.BlobManager;
import io.gallero.sdk.mrzscanner.MRZScanner;

import javax.inject.Provider;

public final class GalleroSdkModule_ProvidesMRZScannerFactory implements Factory<MRZScanner> {
  private final GalleroSdkModule module;

  private final Provider<SapManager> sapManagerProvider;

  private final Provider<BlobManager> blobManagerProvider;

  public GalleroSdkModule_ProvidesMRZScannerFactory(
    GalleroSdkModule module,
    Provider<SapManager> sapManagerProvider,
    Provider<BlobManager> blobManagerProvider
  ) {
    this.module = module;
    this.sapManagerProvider = sapManagerProvider;
    this.blobManagerProvider = blobManagerProvider;
  }

  @Override
  public MRZScanner get() {
    return provideInstance(module, sapManagerProvider, blobManagerProvider);
  }

  public static GalleroSdkModule_ProvidesMRZScannerFactory create(
    GalleroSdkModule module,
    Provider<SapManager> sapManagerProvider,
    Provider<BlobManager> blobManagerProvider
  ) {
    return new GalleroSdkModule_ProvidesMRZScannerFactory(
      module,
      sapManagerProvider,
      blobManagerProvider
    );
  }

  public static MRZScanner provideInstance(
    GalleroSdkModule module,
    Provider<SapManager> sapManagerProvider,
    Provider<BlobManager> blobManagerProvider
  ) {
    // Providers are resolved in argument order, SapManager before BlobManager, each exactly once
    // per call.
    return proxyProvidesMRZScanner(
      module,
      sapManagerProvider.get(),
      blobManagerProvider.get()
    );
  }

  public static MRZScanner proxyProvidesMRZScanner(
    GalleroSdkModule instance,
    SapManager sapManager,
    BlobManager blobManager
  ) {
    // A null from the module method fails here with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
      instance.providesMRZScanner(sapManager, blobManager),
      "Cannot return null from a non-@Nullable @Provides method"
    );
  }
}
