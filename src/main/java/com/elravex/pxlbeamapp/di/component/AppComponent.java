/*
 * Declares the dependency graph built from AppModule: each inject method takes an already-created
 * activity, fragment or SessionDataWrapper and fills its injectable members from that graph.
 * Because the component is @Singleton, bindings sharing that scope are created once per component
 * instance and handed to every object it injects.
 */
package com.elravex.pxlbeamapp.di.component;

import com.elravex.pxlbeamapp.di.module.AppModule;
import com.elravex.pxlbeamapp.manager.SessionDataWrapper;
import com.elravex.pxlbeamapp.ui.activity.MainActivity;
import com.elravex.pxlbeamapp.ui.activity.WelcomeActivity;
import com.elravex.pxlbeamapp.ui.fragment.DataTransferFragment;
import com.elravex.pxlbeamapp.ui.fragment.IntroFragment;
import com.elravex.pxlbeamapp.ui.fragment.PersonDataFragment;
import com.elravex.pxlbeamapp.ui.fragment.PreScanFragment;
import com.elravex.pxlbeamapp.ui.fragment.PreScanSecondFragment;
import com.elravex.pxlbeamapp.ui.fragment.ScanningDocumentFragment;
import com.elravex.pxlbeamapp.ui.fragment.ScanningQrCodeFragment;
import com.elravex.pxlbeamapp.ui.fragment.StartFragment;
import com.elravex.pxlbeamapp.ui.fragment.SuccessfulRecordFragment;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = AppModule.class)
public interface AppComponent {
    /**
     * Overloads are picked by the argument's static type, and the target must already exist, since
     * injection only fills members and never constructs it.
     */
    void inject(SessionDataWrapper sessionDataWrapper);
    void inject(WelcomeActivity welcomeActivity);
    void inject(MainActivity mainActivity);
    void inject(ScanningDocumentFragment fragmentScanningDocument);
    void inject(PreScanFragment preScanFragment);
    void inject(PreScanSecondFragment preScanSecondFragment);
    void inject(PersonDataFragment personDataFragment);
    void inject(DataTransferFragment dataTransferFragment);
    void inject(IntroFragment introFragment);
    void inject(StartFragment startFragment);
    void inject(ScanningQrCodeFragment scanningQrCodeFragment);
    void inject(SuccessfulRecordFragment successfulRecordFragment);
}
