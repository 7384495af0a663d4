/*
 * Creates a ChequeScanner on request. get() forwards the module and two Providers to
 * provideInstance, which resolves a SapManager and then a BlobManager. It passes both to the
 * module through proxyProvidesChequeScanner, where a null result is rejected.
 */
package io.gallero.sdk.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.gallero.sap.SapManager;
import io.gallero.sdk.blob.BlobManager;
import io.gallero.sdk.chequescanner.ChequeScanner;

import javax.inject.Provider;

/**
 * Supplies ChequeScanner from GalleroSdkModule.providesChequeScanner. Nothing is cached here, so
 * each get() calls the module once.
 */
public final class GalleroSdkModule_ProvidesChequeScannerFactory implements Factory<ChequeScanner> {
  private final GalleroSdkModule module;

  private final Provider<SapManager> sapManagerProvider;

  private final Provider<BlobManager> blobManagerProvider;

  /**
   * Stores the Providers without calling them, so no SapManager or BlobManager exists until get()
   * runs.
   */
  public GalleroSdkModule_ProvidesChequeScannerFactory(GalleroSdkModule module, Provider<SapManager> sapManagerProvider, Provider<BlobManager> blobManagerProvider) {
    this.module = module;
    this.sapManagerProvider = sapManagerProvider;
    this.blobManagerProvider = blobManagerProvider;
  }

  @Override
  public ChequeScanner get() {
    return provideInstance(module, sapManagerProvider, blobManagerProvider);
  }

  public static GalleroSdkModule_ProvidesChequeScannerFactory create(GalleroSdkModule module, Provider<SapManager> sapManagerProvider, Provider<BlobManager> blobManagerProvider) {
    return new GalleroSdkModule_ProvidesChequeScannerFactory(module, sapManagerProvider, blobManagerProvider);
  }

  public static ChequeScanner provideInstance(GalleroSdkModule module, Provider<SapManager> sapManagerProvider, Provider<BlobManager> blobManagerProvider) {
    // The SapManager is resolved before the BlobManager. Whether repeated calls see the same
    // instances depends on how those Providers are scoped, not on this class.
    return proxyProvidesChequeScanner(module, sapManagerProvider.get(), blobManagerProvider.get());
  }

  /**
   * Public and static, so a caller that already holds both dependencies can invoke the module
   * without going through Providers.
   */
  public static ChequeScanner proxyProvidesChequeScanner(GalleroSdkModule instance, SapManager sapManager, BlobManager blobManager) {
    return Preconditions.checkNotNull(instance.providesChequeScanner(sapManager, blobManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
