/*
 * Builds a SoundManager for the component: get asks its provider for an AssetController and passes
 * it to the module's soundManager method, and the static helper does the same with an
 * AssetController given directly. Both throw a NullPointerException with the given message if the
 * module returns null.
 */
package me.dortaro.rangers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.dortaro.rangers.assets.AssetController;
import me.dortaro.rangers.utility.SoundManager;

public final class RangersModule_SoundManagerFactory implements Factory<SoundManager> {
  private final RangersModule module;

  private final Provider<AssetController> assetControllerProvider;

  public RangersModule_SoundManagerFactory(RangersModule module, Provider<AssetController> assetControllerProvider) {
    this.module = module;
    this.assetControllerProvider = assetControllerProvider;
  }

  @Override
  public SoundManager get() {
    // The asset controller is requested on each call, so the SoundManager reads from the same
    // assets as the screens only when the provider given is the component's cached one.
    return Preconditions.checkNotNull(
        module.soundManager(assetControllerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RangersModule_SoundManagerFactory create(RangersModule module, Provider<AssetController> assetControllerProvider) {
    return new RangersModule_SoundManagerFactory(module, assetControllerProvider);
  }

  /** Proxies to calls of {@link RangersModule#soundManager(AssetController)}. */
  public static SoundManager soundManager(RangersModule instance, AssetController assetController) {
    return Preconditions.checkNotNull(instance.soundManager(assetController), "Cannot return null from a non-@Nullable @Provides method");
  }
}
