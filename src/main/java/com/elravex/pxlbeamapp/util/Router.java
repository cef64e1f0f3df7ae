/*
 * Drives every screen change in one activity's fragment container. Each start method builds a
 * fragment and swaps it into R.id.fragmentContainer under a fixed tag, and always records a
 * back-stack entry with that tag as its name. The pop methods use those names to unwind to a
 * screen, and the start screen's entry is the root most flows return to. Drawer navigation goes
 * through replaceFragmentFromDrawer, which can first ask the user to confirm before session data
 * is cleared; the clearing is signalled through MainPresenter.RoutingManager.clearTempDataSubject.
 * The activity must implement ToolbarListener, which the router uses to switch the drawer state.
 */
package com.elravex.pxlbeamapp.util;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.elravex.pxlbeamapp.R;
import com.elravex.pxlbeamapp.enums.NavigationEnum;
import com.elravex.pxlbeamapp.interfaces.Navigational;
import com.elravex.pxlbeamapp.interfaces.ToolbarListener;
import com.elravex.pxlbeamapp.presentation.presenter.MainPresenter;
import com.elravex.pxlbeamapp.ui.fragment.AboutFragment;
import com.elravex.pxlbeamapp.ui.fragment.AuthorizationFragment;
import com.elravex.pxlbeamapp.ui.fragment.ContactFragment;
import com.elravex.pxlbeamapp.ui.fragment.DataTransferFragment;
import com.elravex.pxlbeamapp.ui.fragment.ExplanationVideoFragment;
import com.elravex.pxlbeamapp.ui.fragment.IntroFragment;
import com.elravex.pxlbeamapp.ui.fragment.IntroVideoFragment;
import com.elravex.pxlbeamapp.ui.fragment.PersonDataFragment;
import com.elravex.pxlbeamapp.ui.fragment.PreScanFragment;
import com.elravex.pxlbeamapp.ui.fragment.PreScanSecondFragment;
import com.elravex.pxlbeamapp.ui.fragment.ScanningDocumentFragment;
import com.elravex.pxlbeamapp.ui.fragment.ScanningErrorFragment;
import com.elravex.pxlbeamapp.ui.fragment.ScanningQrCodeFragment;
import com.elravex.pxlbeamapp.ui.fragment.StartFragment;
import com.elravex.pxlbeamapp.ui.fragment.SuccessfulRecordFragment;
import com.elravex.pxlbeamapp.ui.fragment.TakeSelfieFragment;
import com.elravex.pxlbeamapp.ui.fragment.WebFragment;

import javax.inject.Inject;

public class Router {
    /**
     * String resource IDs shown as the toolbar title of the WebFragment opened for help and for
     * terms and conditions.
     */
    private static final int HELP_WEB_FRAGMENT_TITLE_STRING_ID = R.string.help_toolbar_title;
    private static final int TERMS_AND_CONDITIONS_WEB_FRAGMENT_TITLE_STRING_ID = R.string.terms_and_conditions_toolbar_title;

    /**
     * Pages that WebFragment loads for the help and terms screens, both from the drawer and from
     * startHelpScreen.
     */
    public static final String HELP_URL = "https://www.provider.example/idchecker";
    public static final String TERMS_AND_CONDITIONS_URL = "https://www.provider.example/agb";

    /**
     * Each start method passes one of these as both the fragment tag and the back-stack name, and
     * the pop methods look entries up by the same string; drawer screens use NavigationEnum names
     * instead.
     */
    private static final String SCANNING_DOCUMENT_FRAGMENT_TAG = "SCANNING_DOCUMENT_FRAGMENT_TAG";
    private static final String TAKE_SELFIE_FRAGMENT_TAG = "TAKE_SELFIE_FRAGMENT_TAG";
    private static final String AUTHORIZATION_FRAGMENT_TAG = "AUTHORIZATION_FRAGMENT_TAG";
    private static final String START_FRAGMENT_TAG = "START_FRAGMENT_TAG";
    private static final String PERSONAL_DATA_FRAGMENT_TAG = "PERSONAL_DATA_FRAGMENT_TAG";
    private static final String QR_SCANNING_FRAGMENT_TAG = "QR_SCANNING_FRAGMENT_TAG";
    private static final String SCANNING_ERROR_FRAGMENT_TAG = "SCANNING_ERROR_FRAGMENT_TAG";
    private static final String INTRO_FRAGMENT_TAG = "INTRO_FRAGMENT_TAG";
    private static final String INTRO_VIDEO_FRAGMENT_TAG = "INTRO_VIDEO_FRAGMENT_TAG";
    private static final String PRESCAN_FRAGMENT_TAG = "PRESCAN_FRAGMENT_TAG";
    private static final String PRESCAN_SECOND_FRAGMENT_TAG = "PRESCAN_SECOND_FRAGMENT_TAG";
    private static final String DATA_TRANSFER_FRAGMENT_TAG = "DATA_TRANSFER_FRAGMENT_TAG";
    private static final String EXPLANATION_VIDEO_FRAGMENT_TAG = "EXPLANATION_VIDEO_FRAGMENT_TAG";
    private static final String SUCCESSFUL_RECORD_FRAGMENT_TAG = "SUCCESSFUL_RECORD_FRAGMENT_TAG";

    /**
     * Every FragmentManager call goes through this activity; the same object is also held as
     * toolbarListener.
     */
    private AppCompatActivity activity;
    private ToolbarListener toolbarListener;

    /**
     * Takes the host activity and throws ClassCastException unless it implements ToolbarListener,
     * because the confirmation dialog calls it to switch the drawer state.
     */
    @Inject
    public Router(AppCompatActivity activity) {
        this.activity = activity;
        if (activity instanceof ToolbarListener) {
            toolbarListener = (ToolbarListener) activity;
        } else {
            throw new ClassCastException("Activity Must Implement Toolbar Listener");
        }
    }

    /**
     * Shows the start screen only when the container is empty, as on first creation; a fragment
     * already in the container, such as one the FragmentManager restored, is kept.
     */
    public void replaceFirstFragment() {
        Fragment fragment = activity.getSupportFragmentManager().
                findFragmentById(R.id.fragmentContainer);
        if (fragment == null) {
            startStartScreen(true);
        }
    }

    /**
     * Core swap used by every screen change. The transaction is always added to the back stack
     * under its tag, so addToStack does not control that. When addToStack is false, the top entry
     * is popped first and the new screen takes its place. Example: with stack [START, A] and tag
     * B, false gives [START, B] and true gives [START, A, B]. popBackStack is queued, so it runs
     * before the commit that follows it.
     */
    private void replaceFragment(AppCompatActivity activity, Fragment fragment, String tag, boolean addToStack) {
        if (!addToStack) {
            activity.getSupportFragmentManager().popBackStack();
        }
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragmentContainer, fragment, tag)
                .addToBackStack(tag)
                .commit();
    }

    /**
     * Asks the user before session data is discarded. Only the left button has a listener: it
     * signals clearTempDataSubject, unwinds to the start entry, pushes the target screen and calls
     * switchDrawerState(false). The method returns before any choice is made.
     */
    private void replaceFragmentSafety(AppCompatActivity activity, Fragment fragment, String tag, boolean addToStack) {

        IOSAlertDialog.newBuilder(activity)
                .addTitle(activity.getString(R.string.clear_data_popup_title))
                .addMessage(activity.getString(R.string.clear_data_popup_message))
                .addLeftButtonText(activity.getString(R.string.clear_data_popup_left_button_text))
                .addLeftButtonListener(() -> {
                    MainPresenter.RoutingManager.clearTempDataSubject.onNext(true);
                    activity.getSupportFragmentManager().popBackStack(START_FRAGMENT_TAG, 0);
                    replaceFragment(activity, fragment, tag, addToStack);
                    toolbarListener.switchDrawerState(false);
                })
                .addRightButtonText(activity.getString(R.string.clear_data_popup_right_button_text))
                .build().show();
    }

    /**
     * Opens a drawer entry unless that screen is already shown. The fragment in the container is
     * compared by identity with the fragment found under the entry's name. If they are the same,
     * nothing happens and true is returned. False comes back only when QR scanning or transaction
     * entry is sent through the confirmation dialog, that is, when shouldClearData is true.
     * Example: QR_SCANNEN with false and true unwinds to start, clears data, pushes the scanner
     * and returns true.
     */
    public boolean replaceFragmentFromDrawer(Navigational fragment,
                                             boolean addToStack,
                                             boolean shouldClearData,
                                             boolean isSafetyFragmentReplacing) {
        // Stays true for the help, about, contact and terms entries, whose swaps need no
        // confirmation.
        boolean isTransferred = true;
        // If the container is empty and no fragment has this tag, both lookups are null and
        // nothing opens. A QR screen pushed by startQrScanningScreen carries
        // QR_SCANNING_FRAGMENT_TAG rather than the enum name, so this check does not count it as
        // shown.
        if (activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) !=
                activity.getSupportFragmentManager().findFragmentByTag(fragment.name())) {

            if (fragment == NavigationEnum.QR_SCANNEN) {
                isTransferred = showQrScanningScreen(shouldClearData, isSafetyFragmentReplacing);
            } else if (fragment == NavigationEnum.TRANSAKTIONSNUMMER_EINGEBEN) {
                isTransferred = showTransactionEnterScreen(shouldClearData, isSafetyFragmentReplacing);
            } else if (fragment == NavigationEnum.HILFE) {
                replaceFragment(activity, WebFragment.newInstance(HELP_WEB_FRAGMENT_TITLE_STRING_ID, HELP_URL),
                        NavigationEnum.HILFE.name(), addToStack);
            } else if (fragment == NavigationEnum.ABOUT){
                replaceFragment(activity, AboutFragment.newInstance(), NavigationEnum.ABOUT.name(), addToStack);
            } else if (fragment == NavigationEnum.KONTAKT) {
                replaceFragment(activity, ContactFragment.newInstance(), NavigationEnum.KONTAKT.name(), addToStack);
            } else if (fragment == NavigationEnum.AGB) {
                replaceFragment(activity, WebFragment.newInstance(TERMS_AND_CONDITIONS_WEB_FRAGMENT_TITLE_STRING_ID, TERMS_AND_CONDITIONS_URL),
                        NavigationEnum.AGB.name(), addToStack);
            }
        }
        return isTransferred;
    }

    /**
     * Always pushes onto the stack. With clearTempData, the push waits for the dialog and false is
     * returned. Otherwise data is cleared at once, after an optional unwind to the start entry,
     * and true is returned.
     */
    private boolean showTransactionEnterScreen(boolean clearTempData, boolean isSafetyFragmentReplacing) {
        if (clearTempData) {
            replaceFragmentSafety(activity, AuthorizationFragment.newInstance(), NavigationEnum.TRANSAKTIONSNUMMER_EINGEBEN.name(), true);
            return false;
        }
        returnToRootScreenIfNeed(isSafetyFragmentReplacing);
        MainPresenter.RoutingManager.clearTempDataSubject.onNext(true);
        replaceFragment(activity, AuthorizationFragment.newInstance(), NavigationEnum.TRANSAKTIONSNUMMER_EINGEBEN.name(), true);
        return true;
    }

    /**
     * Same flow as showTransactionEnterScreen, for the QR scanner tagged with the QR_SCANNEN name.
     */
    private boolean showQrScanningScreen(boolean clearTempData, boolean isSafetyFragmentReplacing) {
        if (clearTempData) {
            replaceFragmentSafety(activity, ScanningQrCodeFragment.newInstance(), NavigationEnum.QR_SCANNEN.name(), true);
            return false;
        }
        returnToRootScreenIfNeed(isSafetyFragmentReplacing);
        MainPresenter.RoutingManager.clearTempDataSubject.onNext(true);
        replaceFragment(activity, ScanningQrCodeFragment.newInstance(), NavigationEnum.QR_SCANNEN.name(), true);
        return true;
    }


    /**
     * Resets to a fresh start screen. It unwinds to the start entry and clears session data.
     * Because addToStack is false, it then pops that entry as well and pushes a new StartFragment,
     * so [START, A, B] ends as [START] holding a new instance.
     */
    public void reloadStartPage() {
        returnToRootScreenIfNeed(true);
        MainPresenter.RoutingManager.clearTempDataSubject.onNext(true);
        replaceFragment(activity, StartFragment.newInstance(), START_FRAGMENT_TAG, false);
    }

    /**
     * With flags 0, popBackStack keeps the named entry and removes everything above it; if no
     * entry has that name, nothing is popped.
     */
    private void returnToRootScreenIfNeed(boolean returnToRoot) {
        if (returnToRoot) {
            activity.getSupportFragmentManager().popBackStack(START_FRAGMENT_TAG, 0);
        }
    }

    /**
     * Returns whatever occupies the container, or null before any screen has been shown.
     */
    public Fragment getCurrentFragment() {
        return activity.getSupportFragmentManager().
                findFragmentById(R.id.fragmentContainer);
    }

    //-----------------------------------------SHOW SCREENS---------------------------------------------------------------------

    public void startAuthorization(boolean addToStack) {
        replaceFragment(activity, AuthorizationFragment.newInstance(),
                AUTHORIZATION_FRAGMENT_TAG,
                addToStack);
    }

    public void startStartScreen(boolean addToStack) {
        replaceFragment(activity, StartFragment.newInstance(),
                START_FRAGMENT_TAG,
                addToStack);
    }

    public void startScanningDocument(boolean addToStack) {
        replaceFragment(activity, ScanningDocumentFragment.newInstance(),
                SCANNING_DOCUMENT_FRAGMENT_TAG,
                addToStack);
    }

    public void startTakeSelfie(boolean addToStack) {
        replaceFragment(activity, TakeSelfieFragment.newInstance(),
                TAKE_SELFIE_FRAGMENT_TAG,
                addToStack);
    }

    public void startPersonalDataScreen(boolean addToStack) {
        replaceFragment(activity, PersonDataFragment.newInstance(),
                PERSONAL_DATA_FRAGMENT_TAG,
                addToStack);
    }

    public void startIntroScreen(boolean addToStack) {
        replaceFragment(activity, IntroFragment.newInstance(),
                INTRO_FRAGMENT_TAG,
                addToStack);
    }

    public void startPreScanScreen(boolean addToStack, int index) {
        replaceFragment(activity, PreScanFragment.newInstance(index),
                PRESCAN_FRAGMENT_TAG,
                addToStack);
    }

    public void startPreScanSecondScreen(boolean addToStack) {
        replaceFragment(activity, PreScanSecondFragment.newInstance(),
                PRESCAN_SECOND_FRAGMENT_TAG,
                addToStack);
    }

    public void startIntroVideoScreen(boolean addToStack) {
        replaceFragment(activity, IntroVideoFragment.newInstance(),
                INTRO_VIDEO_FRAGMENT_TAG,
                addToStack);
    }

    public void startExplanationVideoScreen(boolean addToStack) {
        replaceFragment(activity, ExplanationVideoFragment.newInstance(),
                EXPLANATION_VIDEO_FRAGMENT_TAG,
                addToStack);
    }

    public void startQrScanningScreen(boolean addToStack) {
        replaceFragment(activity, ScanningQrCodeFragment.newInstance(),
                QR_SCANNING_FRAGMENT_TAG,
                addToStack);
    }

    /**
     * The four scanning-error variants share one tag, so a lookup or pop by that name cannot tell
     * them apart; they differ only in which ScanningErrorFragment factory builds them and its
     * arguments.
     */
    public void startScanningErrorCounterFragment(boolean addToStack, String screenId, int counter) {
        replaceFragment(activity, ScanningErrorFragment.newCounterInstance(screenId, counter),
                SCANNING_ERROR_FRAGMENT_TAG,
                addToStack);
    }

    public void startScanningErrorSecurityFragment(boolean addToStack, String screenId) {
        replaceFragment(activity, ScanningErrorFragment.newSecurityInstance(screenId),
                SCANNING_ERROR_FRAGMENT_TAG,
                addToStack);
    }

    public void startScanningErrorBlockerFragment(boolean addToStack, String screenId) {
        replaceFragment(activity, ScanningErrorFragment.newBlockerInstance(screenId),
                SCANNING_ERROR_FRAGMENT_TAG,
                addToStack);
    }

    public void startScanningQrErrorBlockerFragment(boolean addToStack, String queryId) {
        replaceFragment(activity, ScanningErrorFragment.newQrBlockerInstance(queryId),
                SCANNING_ERROR_FRAGMENT_TAG,
                addToStack);
    }

    /**
     * Same page and tag as the drawer's HILFE entry, so replaceFragmentFromDrawer treats this
     * screen as already shown.
     */
    public void startHelpScreen(boolean addToStack) {
        replaceFragment(activity, WebFragment.newInstance(HELP_WEB_FRAGMENT_TITLE_STRING_ID, HELP_URL),
                NavigationEnum.HILFE.name(), addToStack);
    }
    public void startDataTransferFragment(boolean addToStack) {
        replaceFragment(activity, DataTransferFragment.newInstance(),
                DATA_TRANSFER_FRAGMENT_TAG,
                addToStack);
    }

    public void startSuccessfulRecordFragment(boolean addToStack) {
        replaceFragment(activity, SuccessfulRecordFragment.newInstance(),
                SUCCESSFUL_RECORD_FRAGMENT_TAG,
                addToStack);
    }

    /**
     * Each pop-to method unwinds to its named entry and keeps it, and does nothing if that screen
     * was never pushed.
     */
    public void popToIntroVideoScreen() {
        activity.getSupportFragmentManager().popBackStack(INTRO_VIDEO_FRAGMENT_TAG, 0);
    }

    public void popToIntroScreen() {
        activity.getSupportFragmentManager().popBackStack(INTRO_FRAGMENT_TAG, 0);
    }

    public void popToExplanationVideoScreen() {
        activity.getSupportFragmentManager().popBackStack(EXPLANATION_VIDEO_FRAGMENT_TAG, 0);
    }

    /**
     * Same unwind as returnToRootScreenIfNeed(true).
     */
    public void popToStartFragment() {
        activity.getSupportFragmentManager().popBackStack(START_FRAGMENT_TAG, 0);
    }
}
