/*
 * Gives the injector a BarcodeFileStorage built by the module's providesBarcodeFileStorage from
 * the Application supplied by a provider, passing through get(), provideInstance and the proxy in
 * that order.
 */
package io.gallero.sdk.di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.gallero.sdk.persistence.BarcodeFileStorage;

import javax.inject.Provider;

public final class GalleroSdkModule_ProvidesBarcodeFileStorageFactory implements Factory<BarcodeFileStorage> {
  private final GalleroSdkModule module;

  private final Provider<Application> applicationProvider;

  public GalleroSdkModule_ProvidesBarcodeFileStorageFactory(GalleroSdkModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public BarcodeFileStorage get() {
    return provideInstance(module, applicationProvider);
  }

  public static GalleroSdkModule_ProvidesBarcodeFileStorageFactory create(GalleroSdkModule module,
      Provider<Application> applicationProvider) {
    return new GalleroSdkModule_ProvidesBarcodeFileStorageFactory(module, applicationProvider);
  }

  public static BarcodeFileStorage provideInstance(GalleroSdkModule module,
      Provider<Application> applicationProvider) {
    // The Application provider is asked on every call, and its value goes straight to the module
    // with no check of its own here.
    return proxyProvidesBarcodeFileStorage(module, applicationProvider.get());
  }

  public static BarcodeFileStorage proxyProvidesBarcodeFileStorage(GalleroSdkModule instance,
      Application application) {
    // A null BarcodeFileStorage from the module causes a NullPointerException with this message
    // instead of a null result.
    return Preconditions.checkNotNull(instance.providesBarcodeFileStorage(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
