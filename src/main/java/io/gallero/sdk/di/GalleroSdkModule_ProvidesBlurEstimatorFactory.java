/*
 * Builds a BlurEstimator from a SapManager and a BlobManager via the module's
 * providesBlurEstimator. get() forwards the stored providers to provideInstance, which resolves
 * both and calls the proxy. The proxy checks the module's result for null.
 */
package io.gallero.sdk.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.gallero.sap.SapManager;
import io.gallero.sdk.blob.BlobManager;
import io.gallero.sdk.process.BlurEstimator;

import javax.inject.Provider;

public final class GalleroSdkModule_ProvidesBlurEstimatorFactory implements Factory<BlurEstimator> {
  /**
   * Receives each providesBlurEstimator call made through this factory.
   */
  private final GalleroSdkModule module;

  private final Provider<SapManager> sapManagerProvider;

  private final Provider<BlobManager> blobManagerProvider;

  public GalleroSdkModule_ProvidesBlurEstimatorFactory(GalleroSdkModule module,
      Provider<SapManager> sapManagerProvider, Provider<BlobManager> blobManagerProvider) {
    this.module = module;
    this.sapManagerProvider = sapManagerProvider;
    this.blobManagerProvider = blobManagerProvider;
  }

  @Override
  public BlurEstimator get() {
    return provideInstance(module, sapManagerProvider, blobManagerProvider);
  }

  public static GalleroSdkModule_ProvidesBlurEstimatorFactory create(GalleroSdkModule module,
      Provider<SapManager> sapManagerProvider, Provider<BlobManager> blobManagerProvider) {
    return new GalleroSdkModule_ProvidesBlurEstimatorFactory(module, sapManagerProvider, blobManagerProvider);
  }

  public static BlurEstimator provideInstance(GalleroSdkModule module,
      Provider<SapManager> sapManagerProvider, Provider<BlobManager> blobManagerProvider) {
    // SapManager is resolved before BlobManager, once each per call. An exception from either
    // stops the call before the module runs.
    return proxyProvidesBlurEstimator(module, sapManagerProvider.get(), blobManagerProvider.get());
  }

  public static BlurEstimator proxyProvidesBlurEstimator(GalleroSdkModule instance,
      SapManager sapManager, BlobManager blobManager) {
    // When the module returns null, checkNotNull throws a NullPointerException with this message;
    // otherwise the estimator is returned as is.
    return Preconditions.checkNotNull(instance.providesBlurEstimator(sapManager, blobManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
