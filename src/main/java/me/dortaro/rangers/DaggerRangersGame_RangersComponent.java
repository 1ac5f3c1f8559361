/*
 * Wires the game's object graph: a Builder takes a RangersModule, the private constructor hands it
 * to initialize, and initialize builds one Provider per dependency for the four accessor methods
 * to read from. Providers wrapped in DoubleCheck.provider make their object on the first get and
 * return that same object afterwards, so the sprite batch, shape renderer, managers, platform
 * callback, game and game controller are each built at most once per component. The screen
 * providers are not wrapped, so every get on them makes a new screen. Because the controller and
 * the screens need each other, initialize creates an empty placeholder provider for the controller
 * first and fills it only after every screen provider exists.
 */
package me.dortaro.rangers;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.dortaro.rangers.animation.AnimationManager;
import me.dortaro.rangers.assets.AssetController;
import me.dortaro.rangers.screens.levels.LevelsScreen;
import me.dortaro.rangers.screens.levels.LevelsScreen_Factory;
import me.dortaro.rangers.screens.load.LoadScreen;
import me.dortaro.rangers.screens.load.LoadScreen_Factory;
import me.dortaro.rangers.screens.menu.MenuScreen;
import me.dortaro.rangers.screens.menu.MenuScreen_Factory;
import me.dortaro.rangers.screens.play.PlayScreen;
import me.dortaro.rangers.screens.play.PlayScreen_Factory;
import me.dortaro.rangers.screens.settings.SettingsScreen;
import me.dortaro.rangers.screens.settings.SettingsScreen_Factory;
import me.dortaro.rangers.screens.verify.VerifyScreen;
import me.dortaro.rangers.screens.verify.VerifyScreen_Factory;
import me.dortaro.rangers.utility.DebugManager;
import me.dortaro.rangers.utility.GameController;
import me.dortaro.rangers.utility.GameController_Factory;
import me.dortaro.rangers.utility.LevelManager;
import me.dortaro.rangers.utility.PlatformCallback;
import me.dortaro.rangers.utility.SaveManager;
import me.dortaro.rangers.utility.SoundManager;

public final class DaggerRangersGame_RangersComponent implements RangersGame.RangersComponent {
  private Provider<SpriteBatch> spriteBatchProvider;

  private Provider<ShapeRenderer> shapeRendererProvider;

  private Provider<AnimationManager> animationManagerProvider;

  /**
   * Named after the module method assetManagerImpl, but it yields the AssetController interface
   * type that screens and the sound manager ask for.
   */
  private Provider<AssetController> assetManagerImplProvider;

  private Provider<RangersGame> rangersGameProvider;

  private Provider<DebugManager> debugManagerProvider;

  private Provider<LevelManager> levelManagerProvider;

  private Provider<SaveManager> saveManagerProvider;

  private Provider<LevelsScreen> levelsScreenProvider;

  private Provider<LoadScreen> loadScreenProvider;

  private Provider<PlatformCallback> getPlatformCallbackProvider;

  private Provider<MenuScreen> menuScreenProvider;

  private Provider<SoundManager> soundManagerProvider;

  private Provider<PlayScreen> playScreenProvider;

  private Provider<SettingsScreen> settingsScreenProvider;

  private Provider<VerifyScreen> verifyScreenProvider;

  private Provider<GameController> gameControllerProvider;

  /**
   * Private, so a component can only come from Builder.build, which has already rejected a missing
   * module.
   */
  private DaggerRangersGame_RangersComponent(RangersModule rangersModuleParam) {
    initialize(rangersModuleParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The unchecked warning comes from the two casts in the setDelegate call at the end of this
   * method.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final RangersModule rangersModuleParam) {
    // The order of these assignments matters: each create call stores the provider fields as they
    // are at that moment, so a dependency's provider must be assigned before any factory that
    // needs it, or a null provider would be captured.
    this.spriteBatchProvider = DoubleCheck.provider(RangersModule_SpriteBatchFactory.create(rangersModuleParam));
    this.shapeRendererProvider = DoubleCheck.provider(RangersModule_ShapeRendererFactory.create(rangersModuleParam));
    // The animation manager receives the cached sprite batch and shape renderer providers, so it
    // draws with the same SpriteBatch and ShapeRenderer that getSpriteBatch and the play screen
    // get.
    this.animationManagerProvider = DoubleCheck.provider(RangersModule_AnimationManagerFactory.create(rangersModuleParam, spriteBatchProvider, shapeRendererProvider));
    this.assetManagerImplProvider = DoubleCheck.provider(RangersModule_AssetManagerImplFactory.create(rangersModuleParam));
    this.rangersGameProvider = DoubleCheck.provider(RangersModule_RangersGameFactory.create(rangersModuleParam));
    this.debugManagerProvider = DoubleCheck.provider(RangersModule_DebugManagerFactory.create(rangersModuleParam));
    // Screens depend on the game controller, which itself depends on the screens
    this.gameControllerProvider = new DelegateFactory<GameController>();
    this.levelManagerProvider = DoubleCheck.provider(RangersModule_LevelManagerFactory.create(rangersModuleParam));
    // The save manager is handed the cached level manager provider, so it works on the one
    // LevelManager the levels screen also receives.
    this.saveManagerProvider = DoubleCheck.provider(RangersModule_SaveManagerFactory.create(rangersModuleParam, levelManagerProvider));
    // Screen factories only hold gameControllerProvider at this point; it is read when a screen is
    // actually built, which can only happen after setDelegate below has filled the placeholder.
    this.levelsScreenProvider = LevelsScreen_Factory.create(debugManagerProvider, assetManagerImplProvider, gameControllerProvider, levelManagerProvider, saveManagerProvider);
    this.loadScreenProvider = LoadScreen_Factory.create(debugManagerProvider, assetManagerImplProvider, gameControllerProvider);
    this.getPlatformCallbackProvider = DoubleCheck.provider(RangersModule_GetPlatformCallbackFactory.create(rangersModuleParam));
    this.menuScreenProvider = MenuScreen_Factory.create(debugManagerProvider, assetManagerImplProvider, getPlatformCallbackProvider, gameControllerProvider);
    // The sound manager shares the cached AssetController with the screens and with
    // getAssetController.
    this.soundManagerProvider = DoubleCheck.provider(RangersModule_SoundManagerFactory.create(rangersModuleParam, assetManagerImplProvider));
    this.playScreenProvider = PlayScreen_Factory.create(assetManagerImplProvider, animationManagerProvider, debugManagerProvider, gameControllerProvider, getPlatformCallbackProvider, soundManagerProvider, spriteBatchProvider, saveManagerProvider, shapeRendererProvider);
    this.settingsScreenProvider = SettingsScreen_Factory.create(assetManagerImplProvider, debugManagerProvider, gameControllerProvider, saveManagerProvider);
    this.verifyScreenProvider = VerifyScreen_Factory.create(assetManagerImplProvider, debugManagerProvider, gameControllerProvider, spriteBatchProvider);
    // The controller's own factory is wrapped in DoubleCheck and installed as the placeholder's
    // delegate, so every screen asking gameControllerProvider and the gameController accessor
    // receive the single controller instance.
    DelegateFactory.setDelegate((Provider<GameController>) gameControllerProvider, (Provider<GameController>) DoubleCheck.provider(GameController_Factory.create(rangersGameProvider, levelsScreenProvider, loadScreenProvider, menuScreenProvider, playScreenProvider, settingsScreenProvider, verifyScreenProvider)));
  }

  @Override
  public SpriteBatch getSpriteBatch() {
    return spriteBatchProvider.get();
  }

  @Override
  public AnimationManager getAnimationManager() {
    return animationManagerProvider.get();
  }

  @Override
  public AssetController getAssetController() {
    return assetManagerImplProvider.get();
  }

  /**
   * Reads through the delegate set at the end of initialize, returning the one cached controller.
   */
  @Override
  public GameController gameController() {
    return gameControllerProvider.get();
  }

  public static final class Builder {
    private RangersModule rangersModule;

    private Builder() {
    }

    public Builder rangersModule(RangersModule rangersModule) {
      // Rejects null here with a NullPointerException, so build only has to catch the case where
      // no module was ever set.
      this.rangersModule = Preconditions.checkNotNull(rangersModule);
      return this;
    }

    public RangersGame.RangersComponent build() {
      // Calling build without rangersModule throws IllegalStateException naming the module class.
      if (rangersModule == null) {
        throw new IllegalStateException(RangersModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerRangersGame_RangersComponent(rangersModule);
    }
  }
}
