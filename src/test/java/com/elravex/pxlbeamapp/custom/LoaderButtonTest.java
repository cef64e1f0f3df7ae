package com.elravex.pxlbeamapp.custom;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.Button;

import com.elravex.pxlbeamapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoaderButtonTest {

    /** Made in code, so with no attributes and no font: disabled, it shows its spinner for the label. */
    @Test
    public void buttonMadeInCodeShowsItsSpinnerWhileDisabled() {
        LoaderButton button = new LoaderButton(RuntimeEnvironment.getApplication());
        button.setEnabled(false);

        assertEquals(View.VISIBLE, button.findViewById(R.id.progressBarButton).getVisibility());
        assertEquals("", ((Button) button.findViewById(R.id.mainButton)).getText().toString());
    }
}
