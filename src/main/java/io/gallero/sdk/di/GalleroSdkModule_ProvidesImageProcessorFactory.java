/*
 * Produces an ImageProcessor from the module's providesImageProcessor method, fetching a
 * BlobManager from its provider on every get() call and rejecting a null result. The factory holds
 * only the module and the provider, so repeated get() calls invoke the module method each time.
 */
package io.gallero.sdk.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.gallero.sdk.blob.BlobManager;
import io.gallero.sdk.process.ImageProcessor;

import javax.inject.Provider;

public final class GalleroSdkModule_ProvidesImageProcessorFactory
    implements Factory<ImageProcessor> {
  private final GalleroSdkModule module;

  private final Provider<BlobManager> blobManagerProvider;

  public GalleroSdkModule_ProvidesImageProcessorFactory(
      GalleroSdkModule module, Provider<BlobManager> blobManagerProvider) {
    this.module = module;
    this.blobManagerProvider = blobManagerProvider;
  }

  @Override
  public ImageProcessor get() {
    return provideInstance(module, blobManagerProvider);
  }

  public static GalleroSdkModule_ProvidesImageProcessorFactory create(
      GalleroSdkModule module, Provider<BlobManager> blobManagerProvider) {
    return new GalleroSdkModule_ProvidesImageProcessorFactory(module, blobManagerProvider);
  }

  public static ImageProcessor provideInstance(
      GalleroSdkModule module, Provider<BlobManager> blobManagerProvider) {
    // The BlobManager provider is queried here, once per call, before the module method runs.
    return proxyProvidesImageProcessor(module, blobManagerProvider.get());
  }

  public static ImageProcessor proxyProvidesImageProcessor(
      GalleroSdkModule instance, BlobManager blobManager) {
    // A null from providesImageProcessor raises NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.providesImageProcessor(blobManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
