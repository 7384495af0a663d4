/*
 * Creates an NfcPassportFileStorage from the Application supplied by its provider, through the
 * module's providesNfcPassportFileStorage method. get() passes through provideInstance, which
 * resolves the Application, and then through the proxy, which calls the module and throws
 * NullPointerException if it returns null.
 */
package io.gallero.sdk.di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.gallero.sdk.persistance.NfcPassportFileStorage;

import javax.inject.Provider;

public final class GalleroSdkModule_ProvidesNfcPassportFileStorageFactory
    implements Factory<NfcPassportFileStorage> {
  private final GalleroSdkModule module;

  /**
   * Source of the Application handed to the module; it is resolved once per get() call rather than
   * at construction.
   */
  private final Provider<Application> applicationProvider;

  public GalleroSdkModule_ProvidesNfcPassportFileStorageFactory(
      GalleroSdkModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public NfcPassportFileStorage get() {
    return provideInstance(module, applicationProvider);
  }

  public static GalleroSdkModule_ProvidesNfcPassportFileStorageFactory create(
      GalleroSdkModule module, Provider<Application> applicationProvider) {
    return new GalleroSdkModule_ProvidesNfcPassportFileStorageFactory(module, applicationProvider);
  }

  public static NfcPassportFileStorage provideInstance(
      GalleroSdkModule module, Provider<Application> applicationProvider) {
    // The provider's get() runs here, so a failure to supply the Application surfaces before the
    // module method is invoked.
    return proxyProvidesNfcPassportFileStorage(module, applicationProvider.get());
  }

  public static NfcPassportFileStorage proxyProvidesNfcPassportFileStorage(
      GalleroSdkModule instance, Application application) {
    return Preconditions.checkNotNull(
        instance.providesNfcPassportFileStorage(application),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
