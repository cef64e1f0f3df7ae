/*
 * Feeds SWISS_ID from ScanningDocumentFragmentTest through ScanSteps' holdDocument, starts from a
 * deep link, routes to the scan and takes the review screen that scan returns. Checks that the
 * name, number and date appear with the document's face photo. Checks that the radio buttons
 * switch the wrong-data flag in the session, that "Weiter" opens IntroVideoFragment, and that back
 * and then "try again" return to PreScanFragment.
 */
package com.elravex.pxlbeamapp.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.elravex.pxlbeamapp.R;
import com.elravex.pxlbeamapp.StartApp;
import com.elravex.pxlbeamapp.manager.SessionDataWrapper;
import com.elravex.pxlbeamapp.presentation.presenter.MainPresenter;
import com.elravex.pxlbeamapp.ui.activity.MainActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The scanned data for review: correct or wrong, "Weiter" to the video intro, "try again" to the scan. */
@RunWith(RobolectricTestRunner.class)
public class PersonDataFragmentTest extends ScanSteps {

    @Test
    public void scannedIdCardIsReviewedThenNextOpensTheVideoIntroAndTryAgainTheScan() throws Exception {
        holdDocument(ScanningDocumentFragmentTest.SWISS_ID);
        MainActivity activity = startFromDeepLink("123456789");
        activity.getRouter().startScanningDocument(true);
        StartApp.idle();
        // The cast fails if the scan ends on any screen other than the review.
        PersonDataFragment review = (PersonDataFragment) scan(activity);

        List<String> texts = StartApp.texts(activity);
        assertTrue(texts.toString(), texts.contains("ANNA MARIA MUSTER"));
        assertTrue(texts.toString(), texts.contains("E12345678"));
        assertTrue(texts.toString(), texts.contains("850312"));
        assertNotNull("the face from the document", ((ImageView) activity.findViewById(R.id.firstPersonalDataPhoto)).getDrawable());

        View bottom = review.getView().findViewById(R.id.nestedCorrectBottom);
        // "Correct" is preselected when the review opens.
        assertTrue(((RadioButton) bottom.findViewById(R.id.correctRadioButton)).isChecked());
        bottom.findViewById(R.id.incorrectRadioButton).performClick();
        // Each radio tap updates the session flag at once, with no further action needed.
        assertTrue(SessionDataWrapper.getSessionData().isWrongDataRadioButtonChecked());
        bottom.findViewById(R.id.correctRadioButton).performClick();
        assertFalse(SessionDataWrapper.getSessionData().isWrongDataRadioButtonChecked());

        bottom.findViewById(R.id.btnNext).performClick();
        StartApp.idle();
        assertTrue(current(activity) instanceof IntroVideoFragment);

        // Back from the video intro returns to the review, where "try again" is shown.
        activity.onBackPressed();
        StartApp.idle();
        tap(activity, R.id.txtTryAgain);
        assertTrue(current(activity) instanceof PreScanFragment);
        // CHE: the Swiss instructions again
        assertEquals(View.GONE, activity.findViewById(R.id.txt).getVisibility());
    }
}
