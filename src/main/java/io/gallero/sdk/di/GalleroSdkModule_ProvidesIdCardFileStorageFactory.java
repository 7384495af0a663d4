/*
 * Provides IdCardFileStorage by resolving the Application from its Provider and passing it to the
 * module's providesIdCardFileStorage, with a non-null check on the result. get(), provideInstance
 * and the proxy method form one call chain from the graph to the module.
 */
package io.gallero.sdk.di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.gallero.sdk.persistance.IdCardFileStorage;

import javax.inject.Provider;

/**
 * Supplies IdCardFileStorage from GalleroSdkModule.providesIdCardFileStorage, given the
 * Application.
 */
public final class GalleroSdkModule_ProvidesIdCardFileStorageFactory implements Factory<IdCardFileStorage> {
  private final GalleroSdkModule module;

  private final Provider<Application> applicationProvider;

  /**
   * Keeps the Application Provider unresolved until get() runs.
   */
  public GalleroSdkModule_ProvidesIdCardFileStorageFactory(GalleroSdkModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public IdCardFileStorage get() {
    return provideInstance(module, applicationProvider);
  }

  public static GalleroSdkModule_ProvidesIdCardFileStorageFactory create(GalleroSdkModule module, Provider<Application> applicationProvider) {
    return new GalleroSdkModule_ProvidesIdCardFileStorageFactory(module, applicationProvider);
  }

  public static IdCardFileStorage provideInstance(GalleroSdkModule module, Provider<Application> applicationProvider) {
    // The Application is looked up on every call; the module receives the instance itself, not its
    // Provider.
    return proxyProvidesIdCardFileStorage(module, applicationProvider.get());
  }

  public static IdCardFileStorage proxyProvidesIdCardFileStorage(GalleroSdkModule instance, Application application) {
    // A null from the module becomes a NullPointerException instead of a returned value.
    return Preconditions.checkNotNull(instance.providesIdCardFileStorage(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
