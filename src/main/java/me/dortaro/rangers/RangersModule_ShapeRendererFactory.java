/*
 * Exposes the module's shapeRenderer method as a Factory; get and the static helper both call it
 * and throw a NullPointerException with the given message on null. Each call builds a new
 * ShapeRenderer, so the component caches the first to share one between the animation manager and
 * the play screen.
 */
package me.dortaro.rangers;

import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RangersModule_ShapeRendererFactory implements Factory<ShapeRenderer> {
  private final RangersModule module;

  public RangersModule_ShapeRendererFactory(RangersModule module) {
    this.module = module;
  }

  @Override
  public ShapeRenderer get() {
    return Preconditions.checkNotNull(
        module.shapeRenderer(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RangersModule_ShapeRendererFactory create(RangersModule module) {
    return new RangersModule_ShapeRendererFactory(module);
  }

  /** Proxies to calls of {@link RangersModule#shapeRenderer()}. */
  public static ShapeRenderer shapeRenderer(RangersModule instance) {
    return Preconditions.checkNotNull(
        instance.shapeRenderer(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
