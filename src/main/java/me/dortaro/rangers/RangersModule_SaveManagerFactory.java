/*
 * Builds a SaveManager for the component: get asks its level manager provider for a LevelManager
 * and passes it to the module's saveManager method, while the static helper takes the LevelManager
 * directly. Both throw a NullPointerException with the given message on a null result.
 */
package me.dortaro.rangers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.dortaro.rangers.utility.LevelManager;
import me.dortaro.rangers.utility.SaveManager;

public final class RangersModule_SaveManagerFactory implements Factory<SaveManager> {
  private final RangersModule module;

  private final Provider<LevelManager> levelManagerProvider;

  public RangersModule_SaveManagerFactory(RangersModule module, Provider<LevelManager> levelManagerProvider) {
    this.module = module;
    this.levelManagerProvider = levelManagerProvider;
  }

  @Override
  public SaveManager get() {
    // The LevelManager is fetched on every call, so the SaveManager shares the single LevelManager
    // only because the component passes its cached provider.
    return Preconditions.checkNotNull(
        module.saveManager(levelManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RangersModule_SaveManagerFactory create(RangersModule module, Provider<LevelManager> levelManagerProvider) {
    return new RangersModule_SaveManagerFactory(module, levelManagerProvider);
  }

  /** Proxies to calls of {@link RangersModule#saveManager(LevelManager)}. */
  public static SaveManager saveManager(RangersModule instance, LevelManager levelManager) {
    return Preconditions.checkNotNull(instance.saveManager(levelManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
