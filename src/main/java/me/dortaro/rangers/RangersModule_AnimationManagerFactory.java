/*
 * Builds the AnimationManager for the component: get pulls a SpriteBatch and ShapeRenderer from
 * the two providers it was given and passes them to the module's animationManager method, and the
 * static helper does the same with objects passed in directly. Both reject a null result with a
 * NullPointerException carrying the stated message, so a module that returned null fails at once
 * instead of later.
 */
package me.dortaro.rangers;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.dortaro.rangers.animation.AnimationManager;

public final class RangersModule_AnimationManagerFactory implements Factory<AnimationManager> {
  private final RangersModule module;

  private final Provider<SpriteBatch> spriteBatchProvider;

  private final Provider<ShapeRenderer> shapeRendererProvider;

  public RangersModule_AnimationManagerFactory(RangersModule module, Provider<SpriteBatch> spriteBatchProvider, Provider<ShapeRenderer> shapeRendererProvider) {
    this.module = module;
    this.spriteBatchProvider = spriteBatchProvider;
    this.shapeRendererProvider = shapeRendererProvider;
  }

  @Override
  public AnimationManager get() {
    // get fetches from the providers on every call and caches nothing itself; the objects are
    // shared only because the component passes cached providers and wraps this factory in
    // DoubleCheck.
    return Preconditions.checkNotNull(
        module.animationManager(spriteBatchProvider.get(), shapeRendererProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RangersModule_AnimationManagerFactory create(RangersModule module, Provider<SpriteBatch> spriteBatchProvider, Provider<ShapeRenderer> shapeRendererProvider) {
    return new RangersModule_AnimationManagerFactory(module, spriteBatchProvider, shapeRendererProvider);
  }

  /**
   * Proxies to calls of {@link RangersModule#animationManager(SpriteBatch, ShapeRenderer)}.
   */
  public static AnimationManager animationManager(RangersModule instance, SpriteBatch spriteBatch, ShapeRenderer shapeRenderer) {
    return Preconditions.checkNotNull(instance.animationManager(spriteBatch, shapeRenderer), "Cannot return null from a non-@Nullable @Provides method");
  }
}
