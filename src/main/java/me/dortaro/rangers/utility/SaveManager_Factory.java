/*
 * Dagger factory for SaveManager: get() pulls a LevelManager from its provider and builds a new
 * SaveManager on each call, while newInstance takes the LevelManager directly.
 */
package me.dortaro.rangers.utility;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SaveManager_Factory implements Factory<SaveManager> {
  private final Provider<LevelManager> levelManagerProvider;

  public SaveManager_Factory(Provider<LevelManager> levelManagerProvider) {
    this.levelManagerProvider = levelManagerProvider;
  }

  @Override
  public SaveManager get() {
    return newInstance(levelManagerProvider.get());
  }

  public static SaveManager_Factory create(Provider<LevelManager> levelManagerProvider) {
    return new SaveManager_Factory(levelManagerProvider);
  }

  public static SaveManager newInstance(LevelManager levelManager) {
    return new SaveManager(levelManager);
  }
}
