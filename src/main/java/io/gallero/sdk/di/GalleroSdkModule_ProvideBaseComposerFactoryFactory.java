/*
 * Supplies a BaseComposerFactory built by GalleroSdkModule.provideBaseComposerFactory from a
 * SimpleComposer and a JpegComposer. get() delegates to provideInstance, which resolves both
 * providers, and provideInstance hands the values to proxyProvideBaseComposerFactory, which calls
 * the module and refuses a null result. The factory stores only the module and the two providers
 * and keeps no result between calls.
 */
package io.gallero.sdk.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.gallero.sdk.docprocessing.compose.BaseComposerFactory;
import io.gallero.sdk.docprocessing.compose.JpegComposer;
import io.gallero.sdk.docprocessing.compose.SimpleComposer;

import javax.inject.Provider;

public final class GalleroSdkModule_ProvideBaseComposerFactoryFactory implements Factory<BaseComposerFactory> {
  private final GalleroSdkModule module;

  private final Provider<SimpleComposer> simpleComposerProvider;

  private final Provider<JpegComposer> jpegComposerProvider;

  public GalleroSdkModule_ProvideBaseComposerFactoryFactory(GalleroSdkModule module,
      Provider<SimpleComposer> simpleComposerProvider,
      Provider<JpegComposer> jpegComposerProvider) {
    this.module = module;
    this.simpleComposerProvider = simpleComposerProvider;
    this.jpegComposerProvider = jpegComposerProvider;
  }

  @Override
  public BaseComposerFactory get() {
    return provideInstance(module, simpleComposerProvider, jpegComposerProvider);
  }

  public static GalleroSdkModule_ProvideBaseComposerFactoryFactory create(GalleroSdkModule module,
      Provider<SimpleComposer> simpleComposerProvider,
      Provider<JpegComposer> jpegComposerProvider) {
    return new GalleroSdkModule_ProvideBaseComposerFactoryFactory(module, simpleComposerProvider, jpegComposerProvider);
  }

  /**
   * Both composers are resolved on every call, the simple one before the JPEG one, before the
   * module method sees either.
   */
  public static BaseComposerFactory provideInstance(GalleroSdkModule module,
      Provider<SimpleComposer> simpleComposerProvider,
      Provider<JpegComposer> jpegComposerProvider) {
    return proxyProvideBaseComposerFactory(module, simpleComposerProvider.get(), jpegComposerProvider.get());
  }

  /**
   * Callers that already hold both composers can call this directly. It throws
   * NullPointerException with the fixed message if the module method returns null.
   */
  public static BaseComposerFactory proxyProvideBaseComposerFactory(GalleroSdkModule instance,
      SimpleComposer simpleComposer, JpegComposer jpegComposer) {
    return Preconditions.checkNotNull(instance.provideBaseComposerFactory(simpleComposer, jpegComposer), "Cannot return null from a non-@Nullable @Provides method");
  }
}
