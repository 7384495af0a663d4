/*
 * Supplies the DraftPagesRepository binding by resolving one PageStorageProcessor and passing it
 * to the module's providesDraftPagesRepository. The static provideInstance and proxy methods let
 * the same construction run with or without an instance of this factory.
 */
package io.gallero.sdk.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.gallero.sdk.persistence.DraftPagesRepository;
import io.gallero.sdk.persistence.PageStorageProcessor;

import javax.inject.Provider;

/**
 * Supplies DraftPagesRepository from GalleroSdkModule.providesDraftPagesRepository, backed by a
 * PageStorageProcessor.
 */
public final class GalleroSdkModule_ProvidesDraftPagesRepositoryFactory implements Factory<DraftPagesRepository> {
  private final GalleroSdkModule module;

  /**
   * Resolved on every get(), never at construction, so the PageStorageProcessor is created only
   * when a repository is requested.
   */
  private final Provider<PageStorageProcessor> processorProvider;

  public GalleroSdkModule_ProvidesDraftPagesRepositoryFactory(GalleroSdkModule module, Provider<PageStorageProcessor> processorProvider) {
    this.module = module;
    this.processorProvider = processorProvider;
  }

  @Override
  public DraftPagesRepository get() {
    return provideInstance(module, processorProvider);
  }

  public static GalleroSdkModule_ProvidesDraftPagesRepositoryFactory create(GalleroSdkModule module, Provider<PageStorageProcessor> processorProvider) {
    return new GalleroSdkModule_ProvidesDraftPagesRepositoryFactory(module, processorProvider);
  }

  public static DraftPagesRepository provideInstance(GalleroSdkModule module, Provider<PageStorageProcessor> processorProvider) {
    return proxyProvidesDraftPagesRepository(module, processorProvider.get());
  }

  public static DraftPagesRepository proxyProvidesDraftPagesRepository(GalleroSdkModule instance, PageStorageProcessor processor) {
    // A null repository from the module is turned into a NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(instance.providesDraftPagesRepository(processor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
