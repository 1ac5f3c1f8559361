/*
 * Exposes the module's assetManagerImpl method as a Factory: get and the static helper both call
 * it and throw a NullPointerException with the given message if it returns null. get does no
 * caching, so each call would build a new AssetController over its own AssetManager; the component
 * wraps this factory to keep one.
 */
package me.dortaro.rangers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import me.dortaro.rangers.assets.AssetController;

public final class RangersModule_AssetManagerImplFactory implements Factory<AssetController> {
  private final RangersModule module;

  public RangersModule_AssetManagerImplFactory(RangersModule module) {
    this.module = module;
  }

  @Override
  public AssetController get() {
    return Preconditions.checkNotNull(
        module.assetManagerImpl(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RangersModule_AssetManagerImplFactory create(RangersModule module) {
    return new RangersModule_AssetManagerImplFactory(module);
  }

  /** Proxies to calls of {@link RangersModule#assetManagerImpl()}. */
  public static AssetController assetManagerImpl(RangersModule instance) {
    return Preconditions.checkNotNull(
        instance.assetManagerImpl(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
