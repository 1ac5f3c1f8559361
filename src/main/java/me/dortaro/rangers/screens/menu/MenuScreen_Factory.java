/*
 * Builds MenuScreen instances for dependency injection. It stores one provider for each of the
 * four constructor arguments. Each get() pulls a value from every provider at call time and hands
 * them, in constructor order, to a new MenuScreen. The static create and newInstance methods offer
 * the same construction without calling the constructor or get() directly.
 */
package me.dortaro.rangers.screens.menu;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.dortaro.rangers.assets.AssetController;
import me.dortaro.rangers.utility.DebugManager;
import me.dortaro.rangers.utility.GameController;
import me.dortaro.rangers.utility.PlatformCallback;

public final class MenuScreen_Factory implements Factory<MenuScreen> {
  /**
   * The providers are read only inside get(), never when the factory is built, so their values are
   * resolved once per created screen.
   */
  private final Provider<DebugManager> debugManagerProvider;

  private final Provider<AssetController> assetControllerProvider;

  private final Provider<PlatformCallback> platformCallbackProvider;

  private final Provider<GameController> gameControllerProvider;

  public MenuScreen_Factory(Provider<DebugManager> debugManagerProvider,
      Provider<AssetController> assetControllerProvider,
      Provider<PlatformCallback> platformCallbackProvider,
      Provider<GameController> gameControllerProvider) {
    this.debugManagerProvider = debugManagerProvider;
    this.assetControllerProvider = assetControllerProvider;
    this.platformCallbackProvider = platformCallbackProvider;
    this.gameControllerProvider = gameControllerProvider;
  }

  @Override
  public MenuScreen get() {
    // Every call builds a new MenuScreen. The order debug, assets, platform, game must match
    // MenuScreen's constructor parameters.
    return newInstance(debugManagerProvider.get(), assetControllerProvider.get(), platformCallbackProvider.get(), gameControllerProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor with the same four providers.
   */
  public static MenuScreen_Factory create(Provider<DebugManager> debugManagerProvider,
      Provider<AssetController> assetControllerProvider,
      Provider<PlatformCallback> platformCallbackProvider,
      Provider<GameController> gameControllerProvider) {
    return new MenuScreen_Factory(debugManagerProvider, assetControllerProvider, platformCallbackProvider, gameControllerProvider);
  }

  /**
   * Builds a MenuScreen from ready values without any provider; get() delegates here after
   * resolving its providers.
   */
  public static MenuScreen newInstance(DebugManager debugManager, AssetController assetController,
      PlatformCallback platformCallback, GameController gameController) {
    return new MenuScreen(debugManager, assetController, platformCallback, gameController);
  }
}
