/*
 * Produces a BlobManager from the module's providesBlobManager, which takes a BlobStoreStrategy,
 * an AssetManager and a BlobFactory. The constructor keeps the module and three providers. get()
 * passes them to provideInstance, which resolves each once per call and hands the values to the
 * proxy. A null from the module turns into a NullPointerException.
 */
package io.gallero.sdk.di;

import android.content.res.AssetManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.gallero.sdk.blob.BlobFactory;
import io.gallero.sdk.blob.BlobManager;
import io.gallero.sdk.persistence.BlobStoreStrategy;

import javax.inject.Provider;

public final class GalleroSdkModule_ProvidesBlobManagerFactory implements Factory<BlobManager> {
  private final GalleroSdkModule module;

  private final Provider<BlobStoreStrategy> blobStoreStrategyProvider;

  private final Provider<AssetManager> assetManagerProvider;

  /**
   * Resolved last in provideInstance, after the strategy and the asset manager.
   */
  private final Provider<BlobFactory> blobFactoryProvider;

  public GalleroSdkModule_ProvidesBlobManagerFactory(GalleroSdkModule module,
      Provider<BlobStoreStrategy> blobStoreStrategyProvider,
      Provider<AssetManager> assetManagerProvider,
      Provider<BlobFactory> blobFactoryProvider) {
    this.module = module;
    this.blobStoreStrategyProvider = blobStoreStrategyProvider;
    this.assetManagerProvider = assetManagerProvider;
    this.blobFactoryProvider = blobFactoryProvider;
  }

  @Override
  public BlobManager get() {
    return provideInstance(module, blobStoreStrategyProvider, assetManagerProvider, blobFactoryProvider);
  }

  public static GalleroSdkModule_ProvidesBlobManagerFactory create(GalleroSdkModule module,
      Provider<BlobStoreStrategy> blobStoreStrategyProvider,
      Provider<AssetManager> assetManagerProvider,
      Provider<BlobFactory> blobFactoryProvider) {
    // Static counterpart of the constructor that stores the module and the three providers exactly
    // as passed.
    return new GalleroSdkModule_ProvidesBlobManagerFactory(module, blobStoreStrategyProvider, assetManagerProvider, blobFactoryProvider);
  }

  public static BlobManager provideInstance(GalleroSdkModule module,
      Provider<BlobStoreStrategy> blobStoreStrategyProvider,
      Provider<AssetManager> assetManagerProvider,
      Provider<BlobFactory> blobFactoryProvider) {
    // Each get() asks all three providers anew: strategy first, then asset manager, then blob
    // factory. None of the values is kept between calls.
    return proxyProvidesBlobManager(module, blobStoreStrategyProvider.get(), assetManagerProvider.get(), blobFactoryProvider.get());
  }

  public static BlobManager proxyProvidesBlobManager(GalleroSdkModule instance,
      BlobStoreStrategy blobStoreStrategy, AssetManager assetManager, BlobFactory blobFactory) {
    // checkNotNull passes the manager through unchanged or throws a NullPointerException carrying
    // this message.
    return Preconditions.checkNotNull(instance.providesBlobManager(blobStoreStrategy, assetManager, blobFactory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
