/*
 * Bridges Dagger to AppModule.provideScanningErrorManager. create() or the constructor binds a
 * module, and get() calls the static provider, which checks the result.
 */
package com.elravex.pxlbeamapp.di.module;

import com.elravex.pxlbeamapp.manager.IScanningErrorManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideScanningErrorManagerFactory implements Factory<IScanningErrorManager> {
  private final AppModule module;

  public AppModule_ProvideScanningErrorManagerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public IScanningErrorManager get() {
    return provideScanningErrorManager(module);
  }

  public static AppModule_ProvideScanningErrorManagerFactory create(AppModule module) {
    return new AppModule_ProvideScanningErrorManagerFactory(module);
  }

  /**
   * Static, so code holding a module can get the manager without building a factory. A null return
   * throws NullPointerException carrying the message below.
   */
  public static IScanningErrorManager provideScanningErrorManager(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.provideScanningErrorManager(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
