/*
 * Produces a ContourDetector by resolving one BlobManager from its Provider and passing it to the
 * module's providesContourDetector, with a non-null check on the result. get(), create() and the
 * static helpers form a single path from the graph to the module.
 */
package io.gallero.sdk.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.gallero.sdk.blob.BlobManager;
import io.gallero.sdk.core.contourdetector.ContourDetector;

import javax.inject.Provider;

/**
 * Supplies ContourDetector from GalleroSdkModule.providesContourDetector using a single
 * BlobManager. Nothing is cached here.
 */
public final class GalleroSdkModule_ProvidesContourDetectorFactory implements Factory<ContourDetector> {
  private final GalleroSdkModule module;

  private final Provider<BlobManager> blobManagerProvider;

  /**
   * Keeps the Provider unresolved; the BlobManager is fetched only when get() or provideInstance
   * runs.
   */
  public GalleroSdkModule_ProvidesContourDetectorFactory(GalleroSdkModule module, Provider<BlobManager> blobManagerProvider) {
    this.module = module;
    this.blobManagerProvider = blobManagerProvider;
  }

  @Override
  public ContourDetector get() {
    return provideInstance(module, blobManagerProvider);
  }

  public static GalleroSdkModule_ProvidesContourDetectorFactory create(GalleroSdkModule module, Provider<BlobManager> blobManagerProvider) {
    return new GalleroSdkModule_ProvidesContourDetectorFactory(module, blobManagerProvider);
  }

  public static ContourDetector provideInstance(GalleroSdkModule module, Provider<BlobManager> blobManagerProvider) {
    return proxyProvidesContourDetector(module, blobManagerProvider.get());
  }

  public static ContourDetector proxyProvidesContourDetector(GalleroSdkModule instance, BlobManager blobManager) {
    // If the module returns null, Preconditions.checkNotNull throws a NullPointerException with
    // this message instead of returning.
    return Preconditions.checkNotNull(instance.providesContourDetector(blobManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
