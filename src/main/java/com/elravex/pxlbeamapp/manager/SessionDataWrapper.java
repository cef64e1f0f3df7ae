/*
 * Lazily creates one wrapper on the first getSessionData call, injecting ISessionData from the App
 * component. Every later call returns that same injected instance.
 */
package com.elravex.pxlbeamapp.manager;

import com.elravex.pxlbeamapp.App;

import javax.inject.Inject;

public class SessionDataWrapper {

    private static SessionDataWrapper sessionDataWrapper;

    @Inject
    ISessionData sessionData;

    private SessionDataWrapper() {
        App.getAppComponent().inject(this);
    }

    public static synchronized ISessionData getSessionData() {
        if (sessionDataWrapper == null) {
            sessionDataWrapper = new SessionDataWrapper();
        }
        return sessionDataWrapper.sessionData;
    }
}
