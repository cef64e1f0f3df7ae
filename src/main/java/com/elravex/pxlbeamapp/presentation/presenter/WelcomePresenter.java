/*
 * Starts the capture SDK from the welcome screen, then moves on to the main activity. initSDK
 * loads the description XML on the calling thread and then runs init on a computation thread. init
 * builds a PXLBeamWrapper with the shared PxlListener and initializes it with the field map from
 * getDefaultMap, adding a resources path only outside the agent flavor. It stores the wrapper in
 * the listener only if the listener has none yet. The main activity starts only after init
 * returns; a thrown error is only logged and the screen stays.
 */
package com.elravex.pxlbeamapp.presentation.presenter;

import android.app.Activity;
import android.os.Looper;
import android.util.ArrayMap;
import android.util.Log;

import com.arellomobile.mvp.InjectViewState;
import com.elravex.PXLBeamOnBoard.PXLBeamWrapper;
import com.elravex.pxlbeamapp.interfaces.PxlListener;
import com.elravex.pxlbeamapp.presentation.view.WelcomeView;
import com.elravex.pxlbeamapp.util.AppFileProvider;
import com.elravex.pxlbeamapp.util.FlavorUtils;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

@InjectViewState
public class WelcomePresenter extends BasePresenter<WelcomeView> {

    private final PxlListener pxlListener;

    @Inject
    public WelcomePresenter(PxlListener pxlListener) {
        this.pxlListener = pxlListener;
    }

    public void initSDK(final Activity activity) {
        // The description XML is loaded synchronously, so this step has finished before the
        // background init starts.
        AppFileProvider.loadDescriptionXml(activity);
        disposable.add(
                Single.fromCallable(() -> init(activity))
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(aBoolean -> {
                                    getViewState().startMainActivity();
                                }, throwable -> {
                                    Log.e("WelcomePresenter", "INITIALIZATION_ERROR", throwable);
                                }
                        )
        );
    }

    private Boolean init(Activity activity) {
        // Looper.prepare attaches a Looper to the current computation thread; Android code that
        // creates a Handler without naming a Looper needs one on its thread. A pooled thread may
        // already hold one from an earlier init, and a thread can have only one.
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }
        PXLBeamWrapper pxlBeamWrapper = new PXLBeamWrapper(activity, pxlListener);

        // The agent flavor uses the overload without a resources path; other flavors also pass the
        // folder returned by AppFileProvider.getResourcesPath.
        if (FlavorUtils.isAgentApp()) {
            pxlBeamWrapper.initialize(
                    3,
                    pxlListener,
                    "ch.quickline.idchecker",
                    getDefaultMap());
        } else {
            pxlBeamWrapper.initialize(
                    3,
                    pxlListener,
                    "ch.quickline.idchecker",
                    getDefaultMap(),
                    // Full path of the resources folder
                    new AppFileProvider(activity.getApplicationContext()).getResourcesPath());
        }

        // A new wrapper is built and initialized on every call, but the listener keeps only the
        // first one stored; later wrappers are not put into it.
        if (pxlListener.getPxlBeamWrapper() == null){ // First initialisation
            pxlListener.setPxlBeamWrapper(pxlBeamWrapper);
        }

        return true;
    }

    /**
     * Builds a fresh ArrayMap from field codes to handling values, where 2 marks a field as
     * mandatory and 1 as ignored, as the inline notes say. Every call returns a new map, so no
     * state is shared between initializations.
     */
    private ArrayMap<Integer, Integer> getDefaultMap() {
        ArrayMap<Integer, Integer> defaultMapFields = new ArrayMap<>();
        defaultMapFields.put(200 /*LASTNAME*/, 2 /*MANDATROY*/);
        defaultMapFields.put(201 /*FIRSTNAME*/, 2 /*MANDATROY*/);
        defaultMapFields.put(203 /*DOCID*/, 1 /*IGNORE*/);
        defaultMapFields.put(204 /*BIRTHDATE*/, 2 /*MANDATROY*/);
        defaultMapFields.put(205 /*SEX*/, 2 /*MANDATROY*/);
        defaultMapFields.put(207 /*VALUNTILL*/, 1 /*IGNORE*/);
        defaultMapFields.put(208 /*BIRTHCITY*/, 1 /*IGNORE*/);
        defaultMapFields.put(210 /*NATIONALITY*/, 2 /*MANDATROY*/);
        defaultMapFields.put(222 /*REGION or POSTCODE*/, 1 /*IGNORE*/);
        defaultMapFields.put(100 /*TOKEN*/, 2 /*MANDATROY*/);
        defaultMapFields.put(101 /*USERID*/, 2 /*MANDATROY*/);
        defaultMapFields.put(102 /*TIMESTAMP*/, 2 /*MANDATROY*/);
        defaultMapFields.put(103 /*DEVICEID*/, 2 /*MANDATROY*/);
        defaultMapFields.put(226 /*Anbieter_spezifisch*/, 2 /*MANDATROY*/);

        defaultMapFields.put(212 /*PWD*/, 1 /*IGNORE*/);
        defaultMapFields.put(211 /*PXL_BEAM_XML*/, 1 /*IGNORE*/);
        defaultMapFields.put(213 /*ID Selfie*/, 1 /*IGNORE*/);
        defaultMapFields.put(214 /*POSIBBLE BIRTHDATE*/, 1 /*IGNORE*/);
        defaultMapFields.put(215 /*CARDACCESS AUTH*/, 1 /*IGNORE*/);
        defaultMapFields.put(216 /*PACE PASSW*/, 1 /*IGNORE*/);
        defaultMapFields.put(217 /*DOCCLASS*/, 1 /*IGNORE*/);
        defaultMapFields.put(218 /*SELFI AUTH CASE*/, 1 /*IGNORE*/);
        defaultMapFields.put(219 /*SELFI DATA CASE*/, 1 /*IGNORE*/);
        defaultMapFields.put(220 /*Signature*/, 1 /*IGNORE*/);
        defaultMapFields.put(221 /*PHOTO*/, 1 /*IGNORE*/);
        defaultMapFields.put(223 /*NATIONALITY MRZ*/, 1 /*IGNORE*/);
        defaultMapFields.put(225 /*REGION COUNT LAYER*/, 1 /*IGNORE*/);
        defaultMapFields.put(229 /*LOCALIZATION*/, 2 /*MANDATROY*/);

        defaultMapFields.put(301/*VERIFYCATION NFC_RESULT*/, 2 /*MANDATROY*/);
        defaultMapFields.put(302/*FM RAW DATA*/, 2 /*MANDATROY*/);
        defaultMapFields.put(303/*SEG RAW DATA*/, 2 /*MANDATROY*/);
        defaultMapFields.put(305/*SC*/, 2 /*MANDATROY*/);
        defaultMapFields.put(306/*UNG*/, 2 /*MANDATROY*/);
        defaultMapFields.put(304/*SELFIE NFC*/, 2 /*MANDATROY*/);
        defaultMapFields.put(308/*FACE IMAGE 2 NFC*/, 2 /*MANDATROY*/);

        return defaultMapFields;
    }

}
