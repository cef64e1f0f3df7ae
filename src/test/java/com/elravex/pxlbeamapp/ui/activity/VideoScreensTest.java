package com.elravex.pxlbeamapp.ui.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.elravex.PXLBeamOnBoard.PXLBeamWrapper;
import com.elravex.pxlbeamapp.App;
import com.elravex.pxlbeamapp.R;
import com.elravex.pxlbeamapp.interfaces.PxlListener;
import com.elravex.pxlbeamapp.ui.fragment.ExplanationVideoFragment;
import com.elravex.pxlbeamapp.ui.fragment.IntroVideoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Moxy creates the video screens' presenters, and their commands reach the screens. */
@RunWith(RobolectricTestRunner.class)
public class VideoScreensTest {

    @Test
    public void nextOnIntroVideoOpensExplanationVideo() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        // The splash screen leaves the wrapper in the component's one listener.
        MainActivity probe = new MainActivity();
        App.getAppComponent().inject(probe);
        PxlListener listener = probe.mMainPresenter.getPxlListener();
        listener.setPxlBeamWrapper(new PXLBeamWrapper(controller.get(), listener));
        MainActivity activity = controller.setup().get();

        activity.getRouter().startIntroVideoScreen(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getRouter().getCurrentFragment() instanceof IntroVideoFragment);

        activity.findViewById(R.id.btn_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getRouter().getCurrentFragment() instanceof ExplanationVideoFragment);
    }
}
