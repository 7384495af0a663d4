/*
 * Creates a PayFormScanner from a SapManager and a BlobManager by way of the module's
 * providesPayFormScanner method. get() passes the stored providers to provideInstance, which
 * resolves them and calls the proxy, and the proxy invokes the module and rejects a null result.
 * Because this class stores no scanner, each get() call leads to a fresh call of the module
 * method.
 */
package io.gallero.sdk.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.gallero.sap.SapManager;
import io.gallero.sdk.blob.BlobManager;
import io.gallero.sdk.payformscanner.PayFormScanner;

import javax.inject.Provider;

public final class GalleroSdkModule_ProvidesPayFormScannerFactory
    implements Factory<PayFormScanner> {
  private final GalleroSdkModule module;

  private final Provider<SapManager> sapManagerProvider;

  private final Provider<BlobManager> blobManagerProvider;

  public GalleroSdkModule_ProvidesPayFormScannerFactory(
      GalleroSdkModule module,
      Provider<SapManager> sapManagerProvider,
      Provider<BlobManager> blobManagerProvider) {
    this.module = module;
    this.sapManagerProvider = sapManagerProvider;
    this.blobManagerProvider = blobManagerProvider;
  }

  @Override
  public PayFormScanner get() {
    return provideInstance(module, sapManagerProvider, blobManagerProvider);
  }

  public static GalleroSdkModule_ProvidesPayFormScannerFactory create(
      GalleroSdkModule module,
      Provider<SapManager> sapManagerProvider,
      Provider<BlobManager> blobManagerProvider) {
    return new GalleroSdkModule_ProvidesPayFormScannerFactory(
        module, sapManagerProvider, blobManagerProvider);
  }

  public static PayFormScanner provideInstance(
      GalleroSdkModule module,
      Provider<SapManager> sapManagerProvider,
      Provider<BlobManager> blobManagerProvider) {
    // SapManager is resolved before BlobManager, each once per call, since arguments are evaluated
    // left to right.
    return proxyProvidesPayFormScanner(
        module, sapManagerProvider.get(), blobManagerProvider.get());
  }

  public static PayFormScanner proxyProvidesPayFormScanner(
      GalleroSdkModule instance, SapManager sapManager, BlobManager blobManager) {
    // A null return from providesPayFormScanner causes NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.providesPayFormScanner(sapManager, blobManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
