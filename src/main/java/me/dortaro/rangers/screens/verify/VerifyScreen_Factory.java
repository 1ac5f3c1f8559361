/*
 * Supplies VerifyScreen instances to the dependency-injection graph. It stores one Provider for
 * each of the four constructor arguments, including the SpriteBatch. get asks every provider for a
 * value and forwards them through newInstance in constructor order. create wraps a set of
 * providers in a new factory, and newInstance constructs a screen straight from ready values.
 */
package me.dortaro.rangers.screens.verify;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.dortaro.rangers.assets.AssetController;
import me.dortaro.rangers.utility.DebugManager;
import me.dortaro.rangers.utility.GameController;

public final class VerifyScreen_Factory implements Factory<VerifyScreen> {
  private final Provider<AssetController> assetControllerProvider;

  private final Provider<DebugManager> debugManagerProvider;

  private final Provider<GameController> gameControllerProvider;

  private final Provider<SpriteBatch> spriteBatchProvider;

  public VerifyScreen_Factory(
      Provider<AssetController> assetControllerProvider,
      Provider<DebugManager> debugManagerProvider,
      Provider<GameController> gameControllerProvider,
      Provider<SpriteBatch> spriteBatchProvider) {
    this.assetControllerProvider = assetControllerProvider;
    this.debugManagerProvider = debugManagerProvider;
    this.gameControllerProvider = gameControllerProvider;
    this.spriteBatchProvider = spriteBatchProvider;
  }

  @Override
  public VerifyScreen get() {
    // Every call queries all four providers and builds a new VerifyScreen; whether the SpriteBatch
    // and controllers are shared depends on their bindings.
    return newInstance(assetControllerProvider.get(), debugManagerProvider.get(), gameControllerProvider.get(), spriteBatchProvider.get());
  }

  public static VerifyScreen_Factory create(
      Provider<AssetController> assetControllerProvider,
      Provider<DebugManager> debugManagerProvider,
      Provider<GameController> gameControllerProvider,
      Provider<SpriteBatch> spriteBatchProvider) {
    return new VerifyScreen_Factory(assetControllerProvider, debugManagerProvider, gameControllerProvider, spriteBatchProvider);
  }

  public static VerifyScreen newInstance(
      AssetController assetController, DebugManager debugManager, GameController gameController,
      SpriteBatch spriteBatch) {
    return new VerifyScreen(assetController, debugManager, gameController, spriteBatch);
  }
}
