/*
 * Dagger Factory that builds a Router for the activity supplied by activityProvider.
 */
package com.elravex.pxlbeamapp.util;

import androidx.appcompat.app.AppCompatActivity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Router_Factory implements Factory<Router> {
  private final Provider<AppCompatActivity> activityProvider;

  public Router_Factory(Provider<AppCompatActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public Router get() {
    // Reads the provider on every call and constructs a new Router, so each get() returns a
    // separate instance.
    return newInstance(activityProvider.get());
  }

  public static Router_Factory create(Provider<AppCompatActivity> activityProvider) {
    return new Router_Factory(activityProvider);
  }

  public static Router newInstance(AppCompatActivity activity) {
    return new Router(activity);
  }
}
