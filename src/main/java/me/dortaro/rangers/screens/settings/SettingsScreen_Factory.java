/*
 * Builds SettingsScreen instances for the dependency-injection graph. It holds one Provider per
 * constructor argument, and on each get call it pulls a value from every provider and passes them
 * to newInstance in the constructor's order. create is the static way to wrap the four providers,
 * and newInstance builds a screen directly from values that are already available.
 */
package me.dortaro.rangers.screens.settings;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.dortaro.rangers.assets.AssetController;
import me.dortaro.rangers.utility.DebugManager;
import me.dortaro.rangers.utility.GameController;
import me.dortaro.rangers.utility.SaveManager;

public final class SettingsScreen_Factory implements Factory<SettingsScreen> {
  private final Provider<AssetController> assetControllerProvider;

  private final Provider<DebugManager> debugManagerProvider;

  private final Provider<GameController> gameControllerProvider;

  private final Provider<SaveManager> saveManagerProvider;

  public SettingsScreen_Factory(
      Provider<AssetController> assetControllerProvider,
      Provider<DebugManager> debugManagerProvider,
      Provider<GameController> gameControllerProvider,
      Provider<SaveManager> saveManagerProvider) {
    this.assetControllerProvider = assetControllerProvider;
    this.debugManagerProvider = debugManagerProvider;
    this.gameControllerProvider = gameControllerProvider;
    this.saveManagerProvider = saveManagerProvider;
  }

  @Override
  public SettingsScreen get() {
    // The providers are queried on every call, so each get builds a new SettingsScreen. Whether
    // the four arguments are new or shared depends on how each provider was bound.
    return newInstance(assetControllerProvider.get(), debugManagerProvider.get(), gameControllerProvider.get(), saveManagerProvider.get());
  }

  public static SettingsScreen_Factory create(
      Provider<AssetController> assetControllerProvider,
      Provider<DebugManager> debugManagerProvider,
      Provider<GameController> gameControllerProvider,
      Provider<SaveManager> saveManagerProvider) {
    return new SettingsScreen_Factory(assetControllerProvider, debugManagerProvider, gameControllerProvider, saveManagerProvider);
  }

  public static SettingsScreen newInstance(
      AssetController assetController, DebugManager debugManager, GameController gameController,
      SaveManager saveManager) {
    return new SettingsScreen(assetController, debugManager, gameController, saveManager);
  }
}
