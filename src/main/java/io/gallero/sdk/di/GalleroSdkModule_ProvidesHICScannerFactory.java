/*
 * Hands out HealthInsuranceCardScanner instances for the graph. get() runs provideInstance, which
 * resolves the SapManager and BlobManager Providers in that order. proxyProvidesHICScanner then
 * passes both to the module's providesHICScanner and rejects null.
 */
package io.gallero.sdk.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.gallero.sap.SapManager;
import io.gallero.sdk.blob.BlobManager;
import io.gallero.sdk.hicscanner.HealthInsuranceCardScanner;

import javax.inject.Provider;

/**
 * Supplies HealthInsuranceCardScanner through GalleroSdkModule.providesHICScanner. Nothing is
 * cached, so each get() means a new module call.
 */
public final class GalleroSdkModule_ProvidesHICScannerFactory implements Factory<HealthInsuranceCardScanner> {
  private final GalleroSdkModule module;

  private final Provider<SapManager> sapManagerProvider;

  private final Provider<BlobManager> blobManagerProvider;

  /**
   * Assignment only; creating this factory builds neither a scanner nor any of its inputs.
   */
  public GalleroSdkModule_ProvidesHICScannerFactory(GalleroSdkModule module, Provider<SapManager> sapManagerProvider, Provider<BlobManager> blobManagerProvider) {
    this.module = module;
    this.sapManagerProvider = sapManagerProvider;
    this.blobManagerProvider = blobManagerProvider;
  }

  @Override
  public HealthInsuranceCardScanner get() {
    return provideInstance(module, sapManagerProvider, blobManagerProvider);
  }

  /**
   * Static counterpart of the constructor, taking the same module and Providers unchanged.
   */
  public static GalleroSdkModule_ProvidesHICScannerFactory create(GalleroSdkModule module, Provider<SapManager> sapManagerProvider, Provider<BlobManager> blobManagerProvider) {
    return new GalleroSdkModule_ProvidesHICScannerFactory(module, sapManagerProvider, blobManagerProvider);
  }

  public static HealthInsuranceCardScanner provideInstance(GalleroSdkModule module, Provider<SapManager> sapManagerProvider, Provider<BlobManager> blobManagerProvider) {
    // Dependencies are resolved per call; whether scanners share them depends on the Providers'
    // own scoping.
    return proxyProvidesHICScanner(module, sapManagerProvider.get(), blobManagerProvider.get());
  }

  public static HealthInsuranceCardScanner proxyProvidesHICScanner(GalleroSdkModule instance, SapManager sapManager, BlobManager blobManager) {
    // A null scanner from the module is turned into a NullPointerException with the message below.
    return Preconditions.checkNotNull(instance.providesHICScanner(sapManager, blobManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
