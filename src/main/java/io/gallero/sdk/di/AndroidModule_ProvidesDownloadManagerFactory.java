/*
 * Dagger factory that supplies a DownloadManager by calling AndroidModule.providesDownloadManager;
 * all three entry points lead to that call, which repeats on each get because the factory keeps no
 * instance.
 */
package io.gallero.sdk.di;

import android.app.DownloadManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AndroidModule_ProvidesDownloadManagerFactory implements Factory<DownloadManager> {
  private final AndroidModule androidModule;

  public AndroidModule_ProvidesDownloadManagerFactory(AndroidModule androidModule) {
    this.androidModule = androidModule;
  }

  @Override
  public DownloadManager get() {
    return provideInstance(androidModule);
  }

  public static AndroidModule_ProvidesDownloadManagerFactory create(AndroidModule androidModule) {
    return new AndroidModule_ProvidesDownloadManagerFactory(androidModule);
  }

  public static DownloadManager provideInstance(AndroidModule androidModule) {
    return proxyProvidesDownloadManager(androidModule);
  }

  public static DownloadManager proxyProvidesDownloadManager(AndroidModule instance) {
    // If the module yields null, a NullPointerException with this message is thrown instead of
    // injecting null.
    return Preconditions.checkNotNull(instance.providesDownloadManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
