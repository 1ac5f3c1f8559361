/*
 * Builds AssetControllerImpl instances for dependency injection, taking the AssetManager from a
 * provider.
 */
package me.dortaro.rangers.assets;

import com.badlogic.gdx.assets.AssetManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AssetControllerImpl_Factory implements Factory<AssetControllerImpl> {
  private final Provider<AssetManager> gdxAssetManagerProvider;

  public AssetControllerImpl_Factory(Provider<AssetManager> gdxAssetManagerProvider) {
    this.gdxAssetManagerProvider = gdxAssetManagerProvider;
  }

  @Override
  public AssetControllerImpl get() {
    // Each call fetches an AssetManager and constructs a new controller, which runs the blocking
    // preload again.
    return newInstance(gdxAssetManagerProvider.get());
  }

  public static AssetControllerImpl_Factory create(
      Provider<AssetManager> gdxAssetManagerProvider) {
    return new AssetControllerImpl_Factory(gdxAssetManagerProvider);
  }

  /**
   * Lets callers build a controller directly, without a provider.
   */
  public static AssetControllerImpl newInstance(AssetManager gdxAssetManager) {
    return new AssetControllerImpl(gdxAssetManager);
  }
}
