/*
 * Dagger factory that supplies an AssetManager through AndroidModule.providesAssetManager; get
 * delegates via provideInstance to the proxy method, and each call queries the module anew.
 */
package io.gallero.sdk.di;

import android.content.res.AssetManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AndroidModule_ProvidesAssetManagerFactory implements Factory<AssetManager> {
  private final AndroidModule androidModule;

  public AndroidModule_ProvidesAssetManagerFactory(AndroidModule androidModule) {
    this.androidModule = androidModule;
  }

  @Override
  public AssetManager get() {
    return provideInstance(androidModule);
  }

  public static AndroidModule_ProvidesAssetManagerFactory create(AndroidModule androidModule) {
    return new AndroidModule_ProvidesAssetManagerFactory(androidModule);
  }

  public static AssetManager provideInstance(AndroidModule androidModule) {
    return proxyProvidesAssetManager(androidModule);
  }

  public static AssetManager proxyProvidesAssetManager(AndroidModule instance) {
    // Rejects a null from the module with a NullPointerException and this message, so injected
    // code never receives null.
    return Preconditions.checkNotNull(instance.providesAssetManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
