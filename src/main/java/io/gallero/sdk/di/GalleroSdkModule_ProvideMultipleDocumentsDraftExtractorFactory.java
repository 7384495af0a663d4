/*
 * Supplies a MultipleDocumentsDraftExtractor by handing SharedPreferences from its provider to
 * GalleroSdkModule.provideMultipleDocumentsDraftExtractor. get() passes the stored provider to
 * provideInstance, which resolves it, and the proxy method calls the module and throws
 * NullPointerException on a null result. No extractor is kept between calls.
 */
package io.gallero.sdk.di;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.gallero.sdk.docprocessing.draft.MultipleDocumentsDraftExtractor;

import javax.inject.Provider;

public final class GalleroSdkModule_ProvideMultipleDocumentsDraftExtractorFactory implements Factory<MultipleDocumentsDraftExtractor> {
  private final GalleroSdkModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public GalleroSdkModule_ProvideMultipleDocumentsDraftExtractorFactory(GalleroSdkModule module,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public MultipleDocumentsDraftExtractor get() {
    return provideInstance(module, sharedPreferencesProvider);
  }

  public static GalleroSdkModule_ProvideMultipleDocumentsDraftExtractorFactory create(
      GalleroSdkModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    return new GalleroSdkModule_ProvideMultipleDocumentsDraftExtractorFactory(module, sharedPreferencesProvider);
  }

  /**
   * The preferences are fetched from the provider at the moment of the call, not when the factory
   * is built.
   */
  public static MultipleDocumentsDraftExtractor provideInstance(GalleroSdkModule module,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return proxyProvideMultipleDocumentsDraftExtractor(module, sharedPreferencesProvider.get());
  }

  /**
   * Unlike the combined extractor factory, the module method here takes only SharedPreferences and
   * no store strategy.
   */
  public static MultipleDocumentsDraftExtractor proxyProvideMultipleDocumentsDraftExtractor(
      GalleroSdkModule instance, SharedPreferences sharedPreferences) {
    return Preconditions.checkNotNull(instance.provideMultipleDocumentsDraftExtractor(sharedPreferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
