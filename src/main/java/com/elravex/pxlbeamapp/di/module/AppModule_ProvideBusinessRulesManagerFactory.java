/*
 * Supplies IBusinessRulesManager to Dagger by asking the held AppModule for it on every get()
 * call. The instance factory keeps the module and forwards get() to the static helper, so both
 * ways in share one null check.
 */
package com.elravex.pxlbeamapp.di.module;

import com.elravex.pxlbeamapp.manager.IBusinessRulesManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideBusinessRulesManagerFactory implements Factory<IBusinessRulesManager> {
  private final AppModule module;

  public AppModule_ProvideBusinessRulesManagerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public IBusinessRulesManager get() {
    return provideBusinessRulesManager(module);
  }

  public static AppModule_ProvideBusinessRulesManagerFactory create(AppModule module) {
    return new AppModule_ProvideBusinessRulesManagerFactory(module);
  }

  /**
   * A null from the module throws NullPointerException with the message below instead of reaching
   * an injection site.
   */
  public static IBusinessRulesManager provideBusinessRulesManager(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.provideBusinessRulesManager(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
