/*
 * Produces ISessionData for injection by delegating to AppModule.provideSessionData each time
 * get() is called, with a non-null check on the result.
 */
package com.elravex.pxlbeamapp.di.module;

import com.elravex.pxlbeamapp.manager.ISessionData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideSessionDataFactory implements Factory<ISessionData> {
  private final AppModule module;

  /**
   * A null module is accepted here and only fails with NullPointerException at the first get()
   * call.
   */
  public AppModule_ProvideSessionDataFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public ISessionData get() {
    return provideSessionData(module);
  }

  public static AppModule_ProvideSessionDataFactory create(AppModule module) {
    return new AppModule_ProvideSessionDataFactory(module);
  }

  public static ISessionData provideSessionData(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.provideSessionData(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
