/*
 * Assembles a ComposerFactory from the module. The SapManager is resolved at once, while the
 * BaseComposerFactory and P2ComposerFactory Providers are wrapped in Lazy handles and passed
 * unresolved to providesComposerFactory. The module method can therefore obtain either composer
 * factory only when it asks for it, and one it never asks for is never built. A null result from
 * the module is rejected before it is returned.
 */
package io.gallero.sdk.di;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.gallero.sap.SapManager;
import io.gallero.sdk.docprocessing.compose.BaseComposerFactory;
import io.gallero.sdk.docprocessing.compose.ComposerFactory;
import io.gallero.sdk.process.compose.P2ComposerFactory;

import javax.inject.Provider;

/**
 * Implements Dagger's Factory so the graph can call get() for each ComposerFactory request;
 * nothing is kept between calls.
 */
public final class GalleroSdkModule_ProvidesComposerFactoryFactory implements Factory<ComposerFactory> {
  private final GalleroSdkModule module;

  private final Provider<SapManager> sapManagerProvider;

  private final Provider<BaseComposerFactory> baseComposerFactoryProvider;

  private final Provider<P2ComposerFactory> p2ComposerFactoryProvider;

  public GalleroSdkModule_ProvidesComposerFactoryFactory(GalleroSdkModule module, Provider<SapManager> sapManagerProvider, Provider<BaseComposerFactory> baseComposerFactoryProvider, Provider<P2ComposerFactory> p2ComposerFactoryProvider) {
    this.module = module;
    this.sapManagerProvider = sapManagerProvider;
    this.baseComposerFactoryProvider = baseComposerFactoryProvider;
    this.p2ComposerFactoryProvider = p2ComposerFactoryProvider;
  }

  @Override
  public ComposerFactory get() {
    return provideInstance(module, sapManagerProvider, baseComposerFactoryProvider, p2ComposerFactoryProvider);
  }

  public static GalleroSdkModule_ProvidesComposerFactoryFactory create(GalleroSdkModule module, Provider<SapManager> sapManagerProvider, Provider<BaseComposerFactory> baseComposerFactoryProvider, Provider<P2ComposerFactory> p2ComposerFactoryProvider) {
    return new GalleroSdkModule_ProvidesComposerFactoryFactory(module, sapManagerProvider, baseComposerFactoryProvider, p2ComposerFactoryProvider);
  }

  public static ComposerFactory provideInstance(GalleroSdkModule module, Provider<SapManager> sapManagerProvider, Provider<BaseComposerFactory> baseComposerFactoryProvider, Provider<P2ComposerFactory> p2ComposerFactoryProvider) {
    // DoubleCheck.lazy memoizes the first value the wrapped Provider yields. Fresh wrappers are
    // made on every call, though, so that memo lasts only for the ComposerFactory built here. Only
    // sapManagerProvider.get() actually runs at this point.
    return proxyProvidesComposerFactory(module, sapManagerProvider.get(), DoubleCheck.lazy(baseComposerFactoryProvider), DoubleCheck.lazy(p2ComposerFactoryProvider));
  }

  /**
   * Takes Lazy handles rather than instances; the first get() on a handle triggers creation of
   * that composer factory.
   */
  public static ComposerFactory proxyProvidesComposerFactory(GalleroSdkModule instance, SapManager sapManager, Lazy<BaseComposerFactory> baseComposerFactory, Lazy<P2ComposerFactory> p2ComposerFactory) {
    return Preconditions.checkNotNull(instance.providesComposerFactory(sapManager, baseComposerFactory, p2ComposerFactory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
