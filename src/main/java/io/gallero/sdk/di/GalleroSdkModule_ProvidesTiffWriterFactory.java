/*
 * Supplies a TIFFWriter from the module's no-argument providesTiffWriter method, with no
 * dependencies to resolve. get() forwards via provideInstance to the proxy, which throws
 * NullPointerException if the module returns null, and nothing is kept between calls.
 */
package io.gallero.sdk.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.gallero.tiffwriter.TIFFWriter;

public final class GalleroSdkModule_ProvidesTiffWriterFactory implements Factory<TIFFWriter> {
  private final GalleroSdkModule module;

  public GalleroSdkModule_ProvidesTiffWriterFactory(GalleroSdkModule module) {
    this.module = module;
  }

  @Override
  public TIFFWriter get() {
    return provideInstance(module);
  }

  public static GalleroSdkModule_ProvidesTiffWriterFactory create(GalleroSdkModule module) {
    return new GalleroSdkModule_ProvidesTiffWriterFactory(module);
  }

  public static TIFFWriter provideInstance(GalleroSdkModule module) {
    return proxyProvidesTiffWriter(module);
  }

  public static TIFFWriter proxyProvidesTiffWriter(GalleroSdkModule instance) {
    // The module is called on every invocation, and a null writer is refused here.
    return Preconditions.checkNotNull(
        instance.providesTiffWriter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
