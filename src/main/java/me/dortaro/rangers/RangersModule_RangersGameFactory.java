/*
 * Exposes the module's rangersGame method as a Factory; get and the static helper return the game
 * the module was built with and throw a NullPointerException with the given message if it is null,
 * so the game controller never receives a null game.
 */
package me.dortaro.rangers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RangersModule_RangersGameFactory implements Factory<RangersGame> {
  private final RangersModule module;

  public RangersModule_RangersGameFactory(RangersModule module) {
    this.module = module;
  }

  @Override
  public RangersGame get() {
    return Preconditions.checkNotNull(
        module.rangersGame(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RangersModule_RangersGameFactory create(RangersModule module) {
    return new RangersModule_RangersGameFactory(module);
  }

  /** Proxies to calls of {@link RangersModule#rangersGame()}. */
  public static RangersGame rangersGame(RangersModule instance) {
    return Preconditions.checkNotNull(
        instance.rangersGame(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
