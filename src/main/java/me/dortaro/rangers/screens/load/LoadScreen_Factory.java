/*
 * Builds LoadScreen instances for dependency injection. It keeps one provider per constructor
 * argument, and each get() asks every provider for a value and passes the values, in constructor
 * order, to a new LoadScreen.
 */
package me.dortaro.rangers.screens.load;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.dortaro.rangers.assets.AssetController;
import me.dortaro.rangers.utility.DebugManager;
import me.dortaro.rangers.utility.GameController;

public final class LoadScreen_Factory implements Factory<LoadScreen> {
  private final Provider<DebugManager> debugManagerProvider;

  private final Provider<AssetController> assetControllerProvider;

  private final Provider<GameController> gameControllerProvider;

  public LoadScreen_Factory(Provider<DebugManager> debugManagerProvider,
      Provider<AssetController> assetControllerProvider,
      Provider<GameController> gameControllerProvider) {
    this.debugManagerProvider = debugManagerProvider;
    this.assetControllerProvider = assetControllerProvider;
    this.gameControllerProvider = gameControllerProvider;
  }

  @Override
  public LoadScreen get() {
    // A new LoadScreen is built on every call. Whether the three arguments are shared between
    // screens depends on the providers supplied.
    return newInstance(debugManagerProvider.get(), assetControllerProvider.get(), gameControllerProvider.get());
  }

  /**
   * Static entry point equivalent to calling the constructor with the same three providers.
   */
  public static LoadScreen_Factory create(Provider<DebugManager> debugManagerProvider,
      Provider<AssetController> assetControllerProvider,
      Provider<GameController> gameControllerProvider) {
    return new LoadScreen_Factory(debugManagerProvider, assetControllerProvider, gameControllerProvider);
  }

  /**
   * Builds a LoadScreen from ready values without going through any provider; get() delegates
   * here.
   */
  public static LoadScreen newInstance(DebugManager debugManager, AssetController assetController,
      GameController gameController) {
    return new LoadScreen(debugManager, assetController, gameController);
  }
}
