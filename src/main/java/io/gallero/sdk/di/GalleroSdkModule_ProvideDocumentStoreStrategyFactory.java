/*
 * Supplies a DocumentStoreStrategy by handing a Context and SharedPreferences from their providers
 * to GalleroSdkModule.provideDocumentStoreStrategy. get() goes through provideInstance to resolve
 * the two providers, then through proxyProvideDocumentStoreStrategy, which calls the module and
 * throws NullPointerException on null. The cleaner, JPEG composer, combined draft extractor and
 * OCR composer factories in this package take a Provider of this type as input.
 */
package io.gallero.sdk.di;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.gallero.sdk.persistence.DocumentStoreStrategy;

import javax.inject.Provider;

public final class GalleroSdkModule_ProvideDocumentStoreStrategyFactory implements Factory<DocumentStoreStrategy> {
  private final GalleroSdkModule module;

  private final Provider<Context> contextProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public GalleroSdkModule_ProvideDocumentStoreStrategyFactory(GalleroSdkModule module,
      Provider<Context> contextProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public DocumentStoreStrategy get() {
    return provideInstance(module, contextProvider, sharedPreferencesProvider);
  }

  public static GalleroSdkModule_ProvideDocumentStoreStrategyFactory create(
      GalleroSdkModule module, Provider<Context> contextProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new GalleroSdkModule_ProvideDocumentStoreStrategyFactory(module, contextProvider, sharedPreferencesProvider);
  }

  /**
   * Context is resolved before SharedPreferences. Both are read fresh on every call.
   */
  public static DocumentStoreStrategy provideInstance(GalleroSdkModule module,
      Provider<Context> contextProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return proxyProvideDocumentStoreStrategy(module, contextProvider.get(), sharedPreferencesProvider.get());
  }

  /**
   * Takes ready values, so it can be called without providers. A null module result is turned into
   * a NullPointerException with the message below.
   */
  public static DocumentStoreStrategy proxyProvideDocumentStoreStrategy(GalleroSdkModule instance,
      Context context, SharedPreferences sharedPreferences) {
    return Preconditions.checkNotNull(instance.provideDocumentStoreStrategy(context, sharedPreferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
