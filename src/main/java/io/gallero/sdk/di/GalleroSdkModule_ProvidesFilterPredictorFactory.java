/*
 * Connects the Dagger graph to the module's providesFilterPredictor. get() delegates to
 * provideInstance, which resolves a SapManager and a BlobManager from the stored Providers and
 * passes them through proxyProvidesFilterPredictor to the module. A null result is rejected there.
 */
package io.gallero.sdk.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.gallero.sap.SapManager;
import io.gallero.sdk.blob.BlobManager;
import io.gallero.sdk.filterpredictor.FilterPredictor;

import javax.inject.Provider;

/**
 * Supplies FilterPredictor from GalleroSdkModule.providesFilterPredictor. Every get() goes back to
 * the module.
 */
public final class GalleroSdkModule_ProvidesFilterPredictorFactory implements Factory<FilterPredictor> {
  private final GalleroSdkModule module;

  private final Provider<SapManager> sapManagerProvider;

  private final Provider<BlobManager> blobManagerProvider;

  /**
   * Holds the module and Providers as given; no dependency is resolved and no null check is made
   * at construction.
   */
  public GalleroSdkModule_ProvidesFilterPredictorFactory(GalleroSdkModule module, Provider<SapManager> sapManagerProvider, Provider<BlobManager> blobManagerProvider) {
    this.module = module;
    this.sapManagerProvider = sapManagerProvider;
    this.blobManagerProvider = blobManagerProvider;
  }

  @Override
  public FilterPredictor get() {
    return provideInstance(module, sapManagerProvider, blobManagerProvider);
  }

  public static GalleroSdkModule_ProvidesFilterPredictorFactory create(GalleroSdkModule module, Provider<SapManager> sapManagerProvider, Provider<BlobManager> blobManagerProvider) {
    return new GalleroSdkModule_ProvidesFilterPredictorFactory(module, sapManagerProvider, blobManagerProvider);
  }

  public static FilterPredictor provideInstance(GalleroSdkModule module, Provider<SapManager> sapManagerProvider, Provider<BlobManager> blobManagerProvider) {
    // SapManager is fetched before BlobManager because Java evaluates arguments left to right; an
    // exception from the first stops the second.
    return proxyProvidesFilterPredictor(module, sapManagerProvider.get(), blobManagerProvider.get());
  }

  /**
   * Callable without Providers once both dependencies are in hand.
   */
  public static FilterPredictor proxyProvidesFilterPredictor(GalleroSdkModule instance, SapManager sapManager, BlobManager blobManager) {
    return Preconditions.checkNotNull(instance.providesFilterPredictor(sapManager, blobManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
