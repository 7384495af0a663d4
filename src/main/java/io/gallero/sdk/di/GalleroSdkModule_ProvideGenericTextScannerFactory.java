/*
 * Supplies a GenericTextRecognizer by passing a SapManager and a BlobManager, drawn from
 * providers, to GalleroSdkModule.provideGenericTextScanner. get() calls provideInstance, which
 * resolves both providers in order, and the proxy method then calls the module and throws
 * NullPointerException on a null result. The same two input types feed the ID card scanner factory
 * in this package.
 */
package io.gallero.sdk.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.gallero.sap.SapManager;
import io.gallero.sdk.blob.BlobManager;
import io.gallero.sdk.generictext.GenericTextRecognizer;

import javax.inject.Provider;

public final class GalleroSdkModule_ProvideGenericTextScannerFactory implements Factory<GenericTextRecognizer> {
  private final GalleroSdkModule module;

  private final Provider<SapManager> sapManagerProvider;

  private final Provider<BlobManager> blobManagerProvider;

  public GalleroSdkModule_ProvideGenericTextScannerFactory(GalleroSdkModule module,
      Provider<SapManager> sapManagerProvider, Provider<BlobManager> blobManagerProvider) {
    this.module = module;
    this.sapManagerProvider = sapManagerProvider;
    this.blobManagerProvider = blobManagerProvider;
  }

  /**
   * Every request runs the module method again with freshly resolved inputs. This class keeps no
   * instance.
   */
  @Override
  public GenericTextRecognizer get() {
    return provideInstance(module, sapManagerProvider, blobManagerProvider);
  }

  public static GalleroSdkModule_ProvideGenericTextScannerFactory create(GalleroSdkModule module,
      Provider<SapManager> sapManagerProvider, Provider<BlobManager> blobManagerProvider) {
    return new GalleroSdkModule_ProvideGenericTextScannerFactory(module, sapManagerProvider, blobManagerProvider);
  }

  public static GenericTextRecognizer provideInstance(GalleroSdkModule module,
      Provider<SapManager> sapManagerProvider, Provider<BlobManager> blobManagerProvider) {
    return proxyProvideGenericTextScanner(module, sapManagerProvider.get(), blobManagerProvider.get());
  }

  /**
   * Callers that already hold both dependencies can call this directly and skip the providers. The
   * null check still applies.
   */
  public static GenericTextRecognizer proxyProvideGenericTextScanner(GalleroSdkModule instance,
      SapManager sapManager, BlobManager blobManager) {
    return Preconditions.checkNotNull(instance.provideGenericTextScanner(sapManager, blobManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
