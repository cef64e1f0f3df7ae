/*
 * Sets SessionDataWrapper's package-visible sessionData field from a Provider: injectMembers asks
 * the provider for one ISessionData and assigns it, while the static injectSessionData assigns a
 * given instance directly. Each injectMembers call fetches from the provider again, so the
 * provider's scope decides whether instances are shared.
 */
package com.elravex.pxlbeamapp.manager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SessionDataWrapper_MembersInjector implements MembersInjector<SessionDataWrapper> {

    private final Provider<ISessionData> sessionDataProvider;

    public SessionDataWrapper_MembersInjector(Provider<ISessionData> sessionDataProvider) {
        this.sessionDataProvider = sessionDataProvider;
    }

    public static MembersInjector<SessionDataWrapper> create(Provider<ISessionData> sessionDataProvider) {
        return new SessionDataWrapper_MembersInjector(sessionDataProvider);
    }

    @Override
    public void injectMembers(SessionDataWrapper instance) {
        injectSessionData(instance, sessionDataProvider.get());
    }

    public static void injectSessionData(SessionDataWrapper instance, ISessionData sessionData) {
        instance.sessionData = sessionData;
    }
}
