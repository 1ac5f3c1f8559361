/*
 * Builds PlayScreen instances for Dagger. It holds one Provider for each constructor dependency,
 * and each call to get asks every provider for its value and passes the results to the PlayScreen
 * constructor. The static create wraps a set of providers in a new factory, and newInstance is the
 * plain constructor call that get delegates to.
 */
package me.dortaro.rangers.screens.play;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.dortaro.rangers.animation.AnimationManager;
import me.dortaro.rangers.assets.AssetController;
import me.dortaro.rangers.utility.DebugManager;
import me.dortaro.rangers.utility.GameController;
import me.dortaro.rangers.utility.PlatformCallback;
import me.dortaro.rangers.utility.SaveManager;
import me.dortaro.rangers.utility.SoundManager;

public final class PlayScreen_Factory implements Factory<PlayScreen> {
  /**
   * The nine providers match the PlayScreen constructor parameters one to one. They are kept
   * rather than resolved, so values are only fetched when get runs.
   */
  private final Provider<AssetController> assetControllerProvider;

  private final Provider<AnimationManager> animationManagerProvider;

  private final Provider<DebugManager> debugManagerProvider;

  private final Provider<GameController> gameControllerProvider;

  private final Provider<PlatformCallback> platformCallbackProvider;

  private final Provider<SoundManager> soundManagerProvider;

  private final Provider<SpriteBatch> spriteBatchProvider;

  private final Provider<SaveManager> saveManagerProvider;

  private final Provider<ShapeRenderer> shapeRendererProvider;

  public PlayScreen_Factory(Provider<AssetController> assetControllerProvider,
      Provider<AnimationManager> animationManagerProvider,
      Provider<DebugManager> debugManagerProvider,
      Provider<GameController> gameControllerProvider,
      Provider<PlatformCallback> platformCallbackProvider,
      Provider<SoundManager> soundManagerProvider, Provider<SpriteBatch> spriteBatchProvider,
      Provider<SaveManager> saveManagerProvider, Provider<ShapeRenderer> shapeRendererProvider) {
    this.assetControllerProvider = assetControllerProvider;
    this.animationManagerProvider = animationManagerProvider;
    this.debugManagerProvider = debugManagerProvider;
    this.gameControllerProvider = gameControllerProvider;
    this.platformCallbackProvider = platformCallbackProvider;
    this.soundManagerProvider = soundManagerProvider;
    this.spriteBatchProvider = spriteBatchProvider;
    this.saveManagerProvider = saveManagerProvider;
    this.shapeRendererProvider = shapeRendererProvider;
  }

  @Override
  public PlayScreen get() {
    // Each call builds a new PlayScreen. Whether the dependencies are shared between screens
    // depends on what each provider returns. Arguments go in constructor order, so a new
    // PlayScreen parameter needs a new provider field, a matching parameter in both constructors
    // and both static methods, and a place in this call.
    return newInstance(assetControllerProvider.get(), animationManagerProvider.get(), debugManagerProvider.get(), gameControllerProvider.get(), platformCallbackProvider.get(), soundManagerProvider.get(), spriteBatchProvider.get(), saveManagerProvider.get(), shapeRendererProvider.get());
  }

  /**
   * Does the same as the constructor, giving callers a static entry point that takes the same nine
   * providers in the same order.
   */
  public static PlayScreen_Factory create(Provider<AssetController> assetControllerProvider,
      Provider<AnimationManager> animationManagerProvider,
      Provider<DebugManager> debugManagerProvider,
      Provider<GameController> gameControllerProvider,
      Provider<PlatformCallback> platformCallbackProvider,
      Provider<SoundManager> soundManagerProvider, Provider<SpriteBatch> spriteBatchProvider,
      Provider<SaveManager> saveManagerProvider, Provider<ShapeRenderer> shapeRendererProvider) {
    return new PlayScreen_Factory(assetControllerProvider, animationManagerProvider, debugManagerProvider, gameControllerProvider, platformCallbackProvider, soundManagerProvider, spriteBatchProvider, saveManagerProvider, shapeRendererProvider);
  }

  public static PlayScreen newInstance(AssetController assetController,
      AnimationManager animationManager, DebugManager debugManager, GameController gameController,
      PlatformCallback platformCallback, SoundManager soundManager, SpriteBatch spriteBatch,
      SaveManager saveManager, ShapeRenderer shapeRenderer) {
    // Lets a PlayScreen be built from ready values with no providers involved; get routes through
    // here as well.
    return new PlayScreen(assetController, animationManager, debugManager, gameController, platformCallback, soundManager, spriteBatch, saveManager, shapeRenderer);
  }
}
