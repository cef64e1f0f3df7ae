/*
 * Injects two MainActivity instances straight from the App's component, without starting them, and
 * checks the scopes. Each activity gets its own presenter, the two presenters share a single
 * PxlListener, and sessionData is the instance SessionDataWrapper holds.
 */
package com.elravex.pxlbeamapp.ui.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import com.elravex.pxlbeamapp.App;
import com.elravex.pxlbeamapp.manager.SessionDataWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The App builds the Dagger component from AppModule; it gives MainActivity its presenter. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityInjectionTest {

    @Test
    public void componentInjectsFreshPresentersSharingOneListenerAndSessionData() {
        MainActivity first = new MainActivity();
        MainActivity second = new MainActivity();
        App.getAppComponent().inject(first);
        App.getAppComponent().inject(second);

        assertNotNull(first.mMainPresenter);
        assertNotSame(first.mMainPresenter, second.mMainPresenter);
        assertSame(first.mMainPresenter.getPxlListener(), second.mMainPresenter.getPxlListener());
        assertSame(SessionDataWrapper.getSessionData(), first.sessionData);
    }
}
