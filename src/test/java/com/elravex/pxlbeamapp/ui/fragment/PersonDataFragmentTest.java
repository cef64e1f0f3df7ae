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
import com.elravex.stubs.server.StubServers;

import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The scanned data for review: correct or wrong, "Weiter" to the video intro, "try again" to the scan. */
@RunWith(RobolectricTestRunner.class)
public class PersonDataFragmentTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @BeforeClass
    public static void startServers() throws Exception {
        StubServers.start();
    }

    @After
    public void tearDown() {
        System.setProperty("pxlbeam.document", ScanSteps.SAMPLE_DOCUMENT);
        MainPresenter.RoutingManager.clearTempDataSubject.onNext(true);
    }

    @Test
    public void scannedIdCardIsReviewedThenNextOpensTheVideoIntroAndTryAgainTheScan() throws Exception {
        ScanSteps.holdDocument(temp.getRoot(), ScanningDocumentFragmentTest.SWISS_ID);
        MainActivity activity = ScanSteps.startFromDeepLink("123456789");
        activity.getRouter().startScanningDocument(true);
        StartApp.idle();
        PersonDataFragment review = (PersonDataFragment) ScanSteps.scan(activity);

        List<String> texts = StartApp.texts(activity);
        assertTrue(texts.toString(), texts.contains("ANNA MARIA MUSTER"));
        assertTrue(texts.toString(), texts.contains("E12345678"));
        assertTrue(texts.toString(), texts.contains("1985-03-12"));
        assertNotNull("the face from the document", ((ImageView) activity.findViewById(R.id.firstPersonalDataPhoto)).getDrawable());

        View bottom = review.getView().findViewById(R.id.nestedCorrectBottom);
        assertTrue(((RadioButton) bottom.findViewById(R.id.correctRadioButton)).isChecked());
        bottom.findViewById(R.id.incorrectRadioButton).performClick();
        assertTrue(SessionDataWrapper.getSessionData().isWrongDataRadioButtonChecked());
        bottom.findViewById(R.id.correctRadioButton).performClick();
        assertFalse(SessionDataWrapper.getSessionData().isWrongDataRadioButtonChecked());

        bottom.findViewById(R.id.btnNext).performClick();
        StartApp.idle();
        assertTrue(ScanSteps.current(activity) instanceof IntroVideoFragment);

        activity.onBackPressed();
        StartApp.idle();
        ScanSteps.tap(activity, R.id.txtTryAgain);
        assertTrue(ScanSteps.current(activity) instanceof PreScanFragment);
        // CHE: the Swiss instructions again
        assertEquals(View.GONE, activity.findViewById(R.id.txt).getVisibility());
    }
}
