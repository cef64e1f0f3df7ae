/*
 * Supplies the app-wide objects of AppComponent. Each @Singleton method runs once per component
 * (DaggerAppComponent caches it), so the session data, the scanning listener, the business rules,
 * the scanning error manager and the application Context are shared by everything it injects.
 */
package com.elravex.pxlbeamapp.di.module;

import android.content.Context;

import com.elravex.pxlbeamapp.interfaces.PxlListener;
import com.elravex.pxlbeamapp.manager.BusinessRulesManager;
import com.elravex.pxlbeamapp.manager.IBusinessRulesManager;
import com.elravex.pxlbeamapp.manager.IScanningErrorManager;
import com.elravex.pxlbeamapp.manager.ISessionData;
import com.elravex.pxlbeamapp.manager.ScanningErrorManager;
import com.elravex.pxlbeamapp.manager.SessionData;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class AppModule {

    private final Context context;

    public AppModule(Context context) {
        this.context = context;
    }

    @Provides
    @Singleton
    Context provideContext() {
        return context;
    }

    @Provides
    @Singleton
    ISessionData provideSessionData() {
        return new SessionData();
    }

    @Provides
    @Singleton
    PxlListener providePxlBeamListener() {
        return new PxlListener();
    }

    @Provides
    @Singleton
    IBusinessRulesManager provideBusinessRulesManager() {
        return new BusinessRulesManager();
    }

    @Provides
    @Singleton
    IScanningErrorManager provideScanningErrorManager() {
        return new ScanningErrorManager();
    }
}
