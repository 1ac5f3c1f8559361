/*
 * Exposes the module's getPlatformCallback method as a Factory; get and the static helper both
 * return the callback the module was built with, and throw a NullPointerException with the given
 * message if that callback is null. Since the module holds one callback, repeated calls return the
 * same object even without caching.
 */
package me.dortaro.rangers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import me.dortaro.rangers.utility.PlatformCallback;

public final class RangersModule_GetPlatformCallbackFactory implements Factory<PlatformCallback> {
  private final RangersModule module;

  public RangersModule_GetPlatformCallbackFactory(RangersModule module) {
    this.module = module;
  }

  @Override
  public PlatformCallback get() {
    return Preconditions.checkNotNull(
        module.getPlatformCallback(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RangersModule_GetPlatformCallbackFactory create(RangersModule module) {
    return new RangersModule_GetPlatformCallbackFactory(module);
  }

  /** Proxies to calls of {@link RangersModule#getPlatformCallback()}. */
  public static PlatformCallback getPlatformCallback(RangersModule instance) {
    return Preconditions.checkNotNull(
        instance.getPlatformCallback(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
