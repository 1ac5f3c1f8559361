/*
 * Builds GameController instances for Dagger from seven providers. get() resolves the game object
 * right away, but wraps each screen provider in DoubleCheck.lazy, so the controller receives Lazy
 * handles and no screen is created until it is requested. create is a static form of the
 * constructor, and newInstance calls GameController's constructor with arguments that are already
 * resolved. Each get() builds a new controller, so keeping a single instance has to happen outside
 * this class.
 */
package me.dortaro.rangers.utility;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

import me.dortaro.rangers.RangersGame;
import me.dortaro.rangers.screens.levels.LevelsScreen;
import me.dortaro.rangers.screens.load.LoadScreen;
import me.dortaro.rangers.screens.menu.MenuScreen;
import me.dortaro.rangers.screens.play.PlayScreen;
import me.dortaro.rangers.screens.settings.SettingsScreen;
import me.dortaro.rangers.screens.verify.VerifyScreen;

public final class GameController_Factory implements Factory<GameController> {
  private final Provider<RangersGame> gameManagerProvider;
  private final Provider<LevelsScreen> levelsScreenProvider;
  private final Provider<LoadScreen> loadScreenProvider;
  private final Provider<MenuScreen> menuScreenProvider;
  private final Provider<PlayScreen> playScreenProvider;
  private final Provider<SettingsScreen> settingsScreenProvider;
  private final Provider<VerifyScreen> verifyScreenProvider;

  public GameController_Factory(
      Provider<RangersGame> gameManagerProvider,
      Provider<LevelsScreen> levelsScreenProvider,
      Provider<LoadScreen> loadScreenProvider,
      Provider<MenuScreen> menuScreenProvider,
      Provider<PlayScreen> playScreenProvider,
      Provider<SettingsScreen> settingsScreenProvider,
      Provider<VerifyScreen> verifyScreenProvider) {
    this.gameManagerProvider = gameManagerProvider;
    this.levelsScreenProvider = levelsScreenProvider;
    this.loadScreenProvider = loadScreenProvider;
    this.menuScreenProvider = menuScreenProvider;
    this.playScreenProvider = playScreenProvider;
    this.settingsScreenProvider = settingsScreenProvider;
    this.verifyScreenProvider = verifyScreenProvider;
  }

  @Override
  public GameController get() {
    // Each DoubleCheck.lazy calls its provider on the first get() and returns that same screen
    // afterwards. A fresh Lazy is made per controller, so two controllers built here share screens
    // only if the providers themselves return shared instances.
    return newInstance(
        gameManagerProvider.get(),
        DoubleCheck.lazy(levelsScreenProvider),
        DoubleCheck.lazy(loadScreenProvider),
        DoubleCheck.lazy(menuScreenProvider),
        DoubleCheck.lazy(playScreenProvider),
        DoubleCheck.lazy(settingsScreenProvider),
        DoubleCheck.lazy(verifyScreenProvider));
  }

  public static GameController_Factory create(
      Provider<RangersGame> gameManagerProvider,
      Provider<LevelsScreen> levelsScreenProvider,
      Provider<LoadScreen> loadScreenProvider,
      Provider<MenuScreen> menuScreenProvider,
      Provider<PlayScreen> playScreenProvider,
      Provider<SettingsScreen> settingsScreenProvider,
      Provider<VerifyScreen> verifyScreenProvider) {
    return new GameController_Factory(
        gameManagerProvider,
        levelsScreenProvider,
        loadScreenProvider,
        menuScreenProvider,
        playScreenProvider,
        settingsScreenProvider,
        verifyScreenProvider);
  }

  /**
   * Takes arguments in the same order as GameController's constructor; swapping two Lazy screens
   * of different types fails to compile, but the order must still follow the constructor.
   */
  public static GameController newInstance(
      RangersGame gameManager,
      Lazy<LevelsScreen> levelsScreen,
      Lazy<LoadScreen> loadScreen,
      Lazy<MenuScreen> menuScreen,
      Lazy<PlayScreen> playScreen,
      Lazy<SettingsScreen> settingsScreen,
      Lazy<VerifyScreen> verifyScreen) {
    return new GameController(
        gameManager,
        levelsScreen,
        loadScreen,
        menuScreen,
        playScreen,
        settingsScreen,
        verifyScreen);
  }
}
