/*
 * Routes a DCScanner request from the Dagger graph to the module. get() calls provideInstance with
 * the stored Providers, which resolves a SapManager and a BlobManager. proxyProvidesDCScanner then
 * calls providesDCScanner and refuses a null result.
 */
package io.gallero.sdk.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.gallero.sap.SapManager;
import io.gallero.sdk.blob.BlobManager;
import io.gallero.sdk.dcscanner.DCScanner;

import javax.inject.Provider;

/**
 * Supplies DCScanner from GalleroSdkModule.providesDCScanner. Each get() resolves both
 * dependencies and calls the module again.
 */
public final class GalleroSdkModule_ProvidesDCScannerFactory implements Factory<DCScanner> {
  private final GalleroSdkModule module;

  private final Provider<SapManager> sapManagerProvider;

  private final Provider<BlobManager> blobManagerProvider;

  public GalleroSdkModule_ProvidesDCScannerFactory(GalleroSdkModule module, Provider<SapManager> sapManagerProvider, Provider<BlobManager> blobManagerProvider) {
    this.module = module;
    this.sapManagerProvider = sapManagerProvider;
    this.blobManagerProvider = blobManagerProvider;
  }

  @Override
  public DCScanner get() {
    return provideInstance(module, sapManagerProvider, blobManagerProvider);
  }

  /**
   * Static equivalent of the constructor; it adds no checks, so the arguments are stored as given.
   */
  public static GalleroSdkModule_ProvidesDCScannerFactory create(GalleroSdkModule module, Provider<SapManager> sapManagerProvider, Provider<BlobManager> blobManagerProvider) {
    return new GalleroSdkModule_ProvidesDCScannerFactory(module, sapManagerProvider, blobManagerProvider);
  }

  public static DCScanner provideInstance(GalleroSdkModule module, Provider<SapManager> sapManagerProvider, Provider<BlobManager> blobManagerProvider) {
    // Argument order fixes resolution order: SapManager first. If its Provider throws, the
    // BlobManager is never requested.
    return proxyProvidesDCScanner(module, sapManagerProvider.get(), blobManagerProvider.get());
  }

  /**
   * Can be called directly with resolved instances, bypassing Providers; a null from the module
   * becomes a NullPointerException.
   */
  public static DCScanner proxyProvidesDCScanner(GalleroSdkModule instance, SapManager sapManager, BlobManager blobManager) {
    return Preconditions.checkNotNull(instance.providesDCScanner(sapManager, blobManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
