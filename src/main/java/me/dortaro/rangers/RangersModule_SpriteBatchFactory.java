/*
 * Exposes the module's spriteBatch method as a Factory; get and the static helper both call it and
 * reject null with a NullPointerException carrying the given message. Every call makes a new
 * SpriteBatch, so the component caches one and shares it with the animation manager, the screens
 * and the game's dispose.
 */
package me.dortaro.rangers;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RangersModule_SpriteBatchFactory implements Factory<SpriteBatch> {
  private final RangersModule module;

  public RangersModule_SpriteBatchFactory(RangersModule module) {
    this.module = module;
  }

  @Override
  public SpriteBatch get() {
    return Preconditions.checkNotNull(
        module.spriteBatch(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RangersModule_SpriteBatchFactory create(RangersModule module) {
    return new RangersModule_SpriteBatchFactory(module);
  }

  /** Proxies to calls of {@link RangersModule#spriteBatch()}. */
  public static SpriteBatch spriteBatch(RangersModule instance) {
    return Preconditions.checkNotNull(
        instance.spriteBatch(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
