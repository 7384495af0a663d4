/*
 * Supplies a BitmapLruCache built by GalleroSdkModule.provideBitmapLruCache from the
 * ActivityManager given by its provider. get() resolves the ActivityManager through
 * provideInstance, then proxyProvideBitmapLruCache calls the module and throws
 * NullPointerException on a null result. Nothing is cached here, so each get() invokes the module
 * method again.
 */
package io.gallero.sdk.di;

import android.app.ActivityManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.gallero.sdk.util.bitmap.BitmapLruCache;

import javax.inject.Provider;

public final class GalleroSdkModule_ProvideBitmapLruCacheFactory implements Factory<BitmapLruCache> {
  private final GalleroSdkModule module;

  private final Provider<ActivityManager> activityManagerProvider;

  public GalleroSdkModule_ProvideBitmapLruCacheFactory(GalleroSdkModule module,
      Provider<ActivityManager> activityManagerProvider) {
    this.module = module;
    this.activityManagerProvider = activityManagerProvider;
  }

  @Override
  public BitmapLruCache get() {
    return provideInstance(module, activityManagerProvider);
  }

  public static GalleroSdkModule_ProvideBitmapLruCacheFactory create(GalleroSdkModule module,
      Provider<ActivityManager> activityManagerProvider) {
    return new GalleroSdkModule_ProvideBitmapLruCacheFactory(module, activityManagerProvider);
  }

  /**
   * The ActivityManager is fetched anew on each call, so the module method gets whatever the
   * provider supplies at that moment.
   */
  public static BitmapLruCache provideInstance(GalleroSdkModule module,
      Provider<ActivityManager> activityManagerProvider) {
    return proxyProvideBitmapLruCache(module, activityManagerProvider.get());
  }

  public static BitmapLruCache proxyProvideBitmapLruCache(GalleroSdkModule instance,
      ActivityManager activityManager) {
    return Preconditions.checkNotNull(instance.provideBitmapLruCache(activityManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
