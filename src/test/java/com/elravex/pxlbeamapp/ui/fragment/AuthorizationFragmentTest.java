/*
 * Tests the PIN pad against the stub servers. openPinPad launches the app and taps the Start
 * screen's bottom button, type taps the digit keys by value, and submit taps the submit button. A
 * known nine-digit code leads to IntroFragment, and an unknown code shows the incorrect-code
 * dialog on the pad. Eight digits leave submit disabled, and nothing comes back from tapping it.
 * With no active network a toast appears and the keys stay usable.
 */
package com.elravex.pxlbeamapp.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.elravex.pxlbeamapp.R;
import com.elravex.pxlbeamapp.StartApp;
import com.elravex.pxlbeamapp.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The PIN pad, reached from the Start screen's "Transaktionsnummer eingeben", against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AuthorizationFragmentTest extends AppFlow {

    /**
     * Indexed by digit value, so DIGITS[3] is R.id.three.
     */
    private static final int[] DIGITS = {R.id.zero, R.id.one, R.id.two, R.id.three, R.id.four,
            R.id.five, R.id.six, R.id.seven, R.id.eight, R.id.nine};

    /** Launches the app and taps "Transaktionsnummer eingeben". */
    private static MainActivity openPinPad() {
        MainActivity activity = launch();
        activity.findViewById(R.id.btn_bottom).performClick();
        StartApp.idle();
        assertTrue(current(activity) instanceof AuthorizationFragment);
        return activity;
    }

    private static void type(MainActivity activity, String digits) {
        for (char digit : digits.toCharArray()) {
            // digit - '0' turns the character into its value, for example '7' - '0' = 7. A
            // non-digit character would index outside the array.
            activity.findViewById(DIGITS[digit - '0']).performClick();
            // ButterKnife takes the next tap only after the looper has run
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void submit(MainActivity activity) {
        activity.findViewById(R.id.submitButton).performClick();
    }

    @Test
    public void knownCodeOpensIntro() {
        MainActivity activity = openPinPad();
        type(activity, "123456789");
        submit(activity);

        // The server answers asynchronously, so the test polls for the intro screen. No dialog may
        // be open when it arrives.
        assertTrue(idleUntil(() -> current(activity) instanceof IntroFragment));
        assertNull(dialogTitle());
    }

    @Test
    public void unknownCodeShowsTheIncorrectCodeDialog() {
        MainActivity activity = openPinPad();
        type(activity, "111111111");
        submit(activity);

        assertTrue(idleUntil(() -> dialogTitle() != null));
        assertEquals(activity.getString(R.string.authorization_dialog_title), dialogTitle());
        assertEquals(activity.getString(R.string.incorrect_code_message), dialogMessage());
        // After the error the user stays on the pad and can type again.
        assertTrue(current(activity) instanceof AuthorizationFragment);
    }

    @Test
    public void tooFewDigitsSendNothing() {
        MainActivity activity = openPinPad();
        type(activity, "12345678");
        // One digit short, so submit stays disabled.
        assertFalse(activity.findViewById(R.id.submitButton).isEnabled());

        // Tapping a disabled button must send nothing. Ten idles give any request time to come
        // back as a screen change, dialog or toast.
        submit(activity);
        for (int i = 0; i < 10; i++) {
            StartApp.idle();
        }
        assertTrue(current(activity) instanceof AuthorizationFragment);
        assertNull(dialogTitle());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void offlineShowsTheNoConnectionToast() {
        MainActivity activity = openPinPad();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline to the app.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        type(activity, "123456789");
        submit(activity);
        StartApp.idle();

        assertEquals(activity.getString(R.string.problems_with_internet_message), ShadowToast.getTextOfLatestToast());
        assertTrue(current(activity) instanceof AuthorizationFragment);
        // The keys stay enabled after the failed send, so the user can retry.
        assertTrue(activity.findViewById(R.id.one).isEnabled());
    }
}
