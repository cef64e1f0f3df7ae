/*
 * Supplies the PxlListener binding by asking the held AppModule for it on each get() call. Nothing
 * is cached here, so whether callers share one listener depends on the module's method.
 */
package com.elravex.pxlbeamapp.di.module;

import com.elravex.pxlbeamapp.interfaces.PxlListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvidePxlBeamListenerFactory implements Factory<PxlListener> {
  private final AppModule module;

  public AppModule_ProvidePxlBeamListenerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public PxlListener get() {
    return providePxlBeamListener(module);
  }

  public static AppModule_ProvidePxlBeamListenerFactory create(AppModule module) {
    return new AppModule_ProvidePxlBeamListenerFactory(module);
  }

  /**
   * A null return fails here with NullPointerException rather than being injected.
   */
  public static PxlListener providePxlBeamListener(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.providePxlBeamListener(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
