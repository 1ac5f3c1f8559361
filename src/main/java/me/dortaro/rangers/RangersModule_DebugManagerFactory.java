/*
 * Exposes the module's debugManager method as a Factory whose get, like the static helper, calls
 * that method and throws a NullPointerException with the given message on a null result. Without
 * the component's caching wrapper each get would make a new DebugManager.
 */
package me.dortaro.rangers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import me.dortaro.rangers.utility.DebugManager;

public final class RangersModule_DebugManagerFactory implements Factory<DebugManager> {
  private final RangersModule module;

  public RangersModule_DebugManagerFactory(RangersModule module) {
    this.module = module;
  }

  @Override
  public DebugManager get() {
    return Preconditions.checkNotNull(
        module.debugManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RangersModule_DebugManagerFactory create(RangersModule module) {
    return new RangersModule_DebugManagerFactory(module);
  }

  /** Proxies to calls of {@link RangersModule#debugManager()}. */
  public static DebugManager debugManager(RangersModule instance) {
    return Preconditions.checkNotNull(
        instance.debugManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
