/*
 * Supplies a PassportNfcScanner by calling the module's no-argument providesPassportNfcScanner,
 * with no providers to resolve. get() forwards through provideInstance to the proxy, which throws
 * NullPointerException if the module returns null.
 */
package io.gallero.sdk.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.gallero.sdk.nfcscanner.passport.PassportNfcScanner;

public final class GalleroSdkModule_ProvidesPassportNfcScannerFactory
    implements Factory<PassportNfcScanner> {
  /**
   * The only state; every get() calls providesPassportNfcScanner on this same module object.
   */
  private final GalleroSdkModule module;

  public GalleroSdkModule_ProvidesPassportNfcScannerFactory(
      GalleroSdkModule module) {
    this.module = module;
  }

  @Override
  public PassportNfcScanner get() {
    return provideInstance(module);
  }

  public static GalleroSdkModule_ProvidesPassportNfcScannerFactory create(
      GalleroSdkModule module) {
    return new GalleroSdkModule_ProvidesPassportNfcScannerFactory(module);
  }

  public static PassportNfcScanner provideInstance(
      GalleroSdkModule module) {
    return proxyProvidesPassportNfcScanner(module);
  }

  public static PassportNfcScanner proxyProvidesPassportNfcScanner(
      GalleroSdkModule instance) {
    return Preconditions.checkNotNull(
        instance.providesPassportNfcScanner(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
