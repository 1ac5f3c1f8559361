/*
 * Dagger Factory that builds a LevelsScreen from five providers, one for each constructor
 * dependency. get asks every provider for a value on each call and hands the values to
 * newInstance, so each call yields a new LevelsScreen. Whether the dependencies themselves are
 * shared between screens depends on the providers. create is a static way to build the factory,
 * and newInstance constructs the screen directly from already resolved values.
 */
package me.dortaro.rangers.screens.levels;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.dortaro.rangers.assets.AssetController;
import me.dortaro.rangers.utility.DebugManager;
import me.dortaro.rangers.utility.GameController;
import me.dortaro.rangers.utility.LevelManager;
import me.dortaro.rangers.utility.SaveManager;

public final class LevelsScreen_Factory implements Factory<LevelsScreen> {
  /**
   * Providers are held instead of values, so each dependency is resolved only when get runs, not
   * when the factory is built.
   */
  private final Provider<DebugManager> debugManagerProvider;

  private final Provider<AssetController> assetControllerProvider;

  private final Provider<GameController> gameControllerProvider;

  private final Provider<LevelManager> levelManagerProvider;

  private final Provider<SaveManager> saveManagerProvider;

  public LevelsScreen_Factory(
      Provider<DebugManager> debugManagerProvider,
      Provider<AssetController> assetControllerProvider,
      Provider<GameController> gameControllerProvider,
      Provider<LevelManager> levelManagerProvider,
      Provider<SaveManager> saveManagerProvider) {
    this.debugManagerProvider = debugManagerProvider;
    this.assetControllerProvider = assetControllerProvider;
    this.gameControllerProvider = gameControllerProvider;
    this.levelManagerProvider = levelManagerProvider;
    this.saveManagerProvider = saveManagerProvider;
  }

  @Override
  public LevelsScreen get() {
    // Arguments are taken from the providers in the same order as the LevelsScreen constructor
    // parameters.
    return newInstance(
        debugManagerProvider.get(),
        assetControllerProvider.get(),
        gameControllerProvider.get(),
        levelManagerProvider.get(),
        saveManagerProvider.get());
  }

  public static LevelsScreen_Factory create(
      Provider<DebugManager> debugManagerProvider,
      Provider<AssetController> assetControllerProvider,
      Provider<GameController> gameControllerProvider,
      Provider<LevelManager> levelManagerProvider,
      Provider<SaveManager> saveManagerProvider) {
    return new LevelsScreen_Factory(
        debugManagerProvider,
        assetControllerProvider,
        gameControllerProvider,
        levelManagerProvider,
        saveManagerProvider);
  }

  public static LevelsScreen newInstance(
      DebugManager debugManager,
      AssetController assetController,
      GameController gameController,
      LevelManager levelManager,
      SaveManager saveManager) {
    return new LevelsScreen(debugManager, assetController, gameController, levelManager, saveManager);
  }
}
