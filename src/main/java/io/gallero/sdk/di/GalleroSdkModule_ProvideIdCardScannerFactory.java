/*
 * Supplies an IdCardScanner by giving a SapManager and a BlobManager, read from providers, to
 * GalleroSdkModule.provideIdCardScanner. get() delegates to provideInstance to resolve the two
 * providers, and the proxy method calls the module and throws NullPointerException if it returns
 * null. No scanner is cached, so each get() reaches the module method again.
 */
package io.gallero.sdk.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.gallero.sap.SapManager;
import io.gallero.sdk.blob.BlobManager;
import io.gallero.sdk.idcardscanner.IdCardScanner;

import javax.inject.Provider;

public final class GalleroSdkModule_ProvideIdCardScannerFactory implements Factory<IdCardScanner> {
  private final GalleroSdkModule module;

  private final Provider<SapManager> sapManagerProvider;

  private final Provider<BlobManager> blobManagerProvider;

  public GalleroSdkModule_ProvideIdCardScannerFactory(GalleroSdkModule module,
      Provider<SapManager> sapManagerProvider, Provider<BlobManager> blobManagerProvider) {
    this.module = module;
    this.sapManagerProvider = sapManagerProvider;
    this.blobManagerProvider = blobManagerProvider;
  }

  @Override
  public IdCardScanner get() {
    return provideInstance(module, sapManagerProvider, blobManagerProvider);
  }

  public static GalleroSdkModule_ProvideIdCardScannerFactory create(GalleroSdkModule module,
      Provider<SapManager> sapManagerProvider, Provider<BlobManager> blobManagerProvider) {
    return new GalleroSdkModule_ProvideIdCardScannerFactory(module, sapManagerProvider, blobManagerProvider);
  }

  /**
   * SapManager is resolved before BlobManager, so if the first provider throws, the second is
   * never asked.
   */
  public static IdCardScanner provideInstance(GalleroSdkModule module,
      Provider<SapManager> sapManagerProvider, Provider<BlobManager> blobManagerProvider) {
    return proxyProvideIdCardScanner(module, sapManagerProvider.get(), blobManagerProvider.get());
  }

  /**
   * The module result is passed back unchanged once it is known not to be null.
   */
  public static IdCardScanner proxyProvideIdCardScanner(GalleroSdkModule instance,
      SapManager sapManager, BlobManager blobManager) {
    return Preconditions.checkNotNull(instance.provideIdCardScanner(sapManager, blobManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
