/*
 * Returns the module's OcrSettings through get(), provideInstance and proxyProvideOcrSettings in
 * turn, with no other inputs, and throws a NullPointerException if the module returns null.
 */
package io.gallero.sdk.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.gallero.sdk.ocr.intelligence.OcrSettings;

public final class GalleroSdkModule_ProvideOcrSettingsFactory implements Factory<OcrSettings> {
  private final GalleroSdkModule module;

  public GalleroSdkModule_ProvideOcrSettingsFactory(GalleroSdkModule module) {
    this.module = module;
  }

  @Override
  public OcrSettings get() {
    return provideInstance(module);
  }

  public static GalleroSdkModule_ProvideOcrSettingsFactory create(GalleroSdkModule module) {
    return new GalleroSdkModule_ProvideOcrSettingsFactory(module);
  }

  public static OcrSettings provideInstance(GalleroSdkModule module) {
    return proxyProvideOcrSettings(module);
  }

  public static OcrSettings proxyProvideOcrSettings(GalleroSdkModule instance) {
    // The settings come only from the module instance. provideOcrSettings is called again on every
    // get(), since nothing is cached in this class.
    return Preconditions.checkNotNull(instance.provideOcrSettings(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
