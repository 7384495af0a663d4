/*
 * Supplies a MultipleObjectsDetector built by the module's providesMultipleObjectsDetector from a
 * single SapManager dependency. get() forwards to provideInstance, which pulls the SapManager from
 * its provider and passes it to the proxy method, and the proxy calls the module and rejects null.
 */
package io.gallero.sdk.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.gallero.multipleobjectsscanner.MultipleObjectsDetector;
import io.gallero.sap.SapManager;

import javax.inject.Provider;

public final class GalleroSdkModule_ProvidesMultipleObjectsDetectorFactory
    implements Factory<MultipleObjectsDetector> {
  private final GalleroSdkModule module;

  /**
   * Queried anew on every get(); this factory does not hold on to the SapManager it receives.
   */
  private final Provider<SapManager> sapManagerProvider;

  public GalleroSdkModule_ProvidesMultipleObjectsDetectorFactory(
      GalleroSdkModule module, Provider<SapManager> sapManagerProvider) {
    this.module = module;
    this.sapManagerProvider = sapManagerProvider;
  }

  @Override
  public MultipleObjectsDetector get() {
    return provideInstance(module, sapManagerProvider);
  }

  public static GalleroSdkModule_ProvidesMultipleObjectsDetectorFactory create(
      GalleroSdkModule module, Provider<SapManager> sapManagerProvider) {
    return new GalleroSdkModule_ProvidesMultipleObjectsDetectorFactory(module, sapManagerProvider);
  }

  public static MultipleObjectsDetector provideInstance(
      GalleroSdkModule module, Provider<SapManager> sapManagerProvider) {
    return proxyProvidesMultipleObjectsDetector(module, sapManagerProvider.get());
  }

  public static MultipleObjectsDetector proxyProvidesMultipleObjectsDetector(
      GalleroSdkModule instance, SapManager sapManager) {
    // A null detector from the module triggers NullPointerException with the message below.
    return Preconditions.checkNotNull(
        instance.providesMultipleObjectsDetector(sapManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
