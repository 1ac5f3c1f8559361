/*
 * Exposes the module's levelManager method as a Factory; get and the static helper both call it,
 * rejecting a null result with a NullPointerException carrying the given message. Each uncached
 * call makes a new LevelManager over Gdx.files, so the component caches the first.
 */
package me.dortaro.rangers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import me.dortaro.rangers.utility.LevelManager;

public final class RangersModule_LevelManagerFactory implements Factory<LevelManager> {
  private final RangersModule module;

  public RangersModule_LevelManagerFactory(RangersModule module) {
    this.module = module;
  }

  @Override
  public LevelManager get() {
    return Preconditions.checkNotNull(
        module.levelManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RangersModule_LevelManagerFactory create(RangersModule module) {
    return new RangersModule_LevelManagerFactory(module);
  }

  /** Proxies to calls of {@link RangersModule#levelManager()}. */
  public static LevelManager levelManager(RangersModule instance) {
    return Preconditions.checkNotNull(
        instance.levelManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
