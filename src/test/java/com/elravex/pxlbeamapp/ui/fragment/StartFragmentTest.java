package com.elravex.pxlbeamapp.ui.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import com.elravex.pxlbeamapp.R;
import com.elravex.pxlbeamapp.StartApp;
import com.elravex.pxlbeamapp.manager.ISessionData;
import com.elravex.pxlbeamapp.manager.SessionDataWrapper;
import com.elravex.pxlbeamapp.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

/** The Start screen opened from a deep link: the link's code is checked against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartFragmentTest extends AppFlow {

    @Test
    public void linkWithAKnownCodeEnablesStartenAndKeepsTheAllowedDocumentList() throws Exception {
        MainActivity activity = launchDeepLink("987654321");
        Button starten = activity.findViewById(R.id.btn_bottom);
        assertEquals(activity.getString(R.string.starten_button_title), starten.getText().toString());

        assertTrue(idleUntil(starten::isEnabled));
        ISessionData session = SessionDataWrapper.getSessionData();
        assertEquals("DEU", session.getAuthorizationResponse().getData().getTransaction().getNationality());
        assertTrue(idleUntil(() -> session.getAllowedDocumentXml() != null));
        assertArrayEquals(Files.readAllBytes(new File(servers.dataDir, "allowed_document_list.xml").toPath()),
                session.getAllowedDocumentXml());

        starten.performClick();
        StartApp.idle();
        assertTrue(current(activity) instanceof IntroFragment);
    }

    @Test
    public void linkWithAnUnknownCodeShowsItsDialog() {
        MainActivity activity = launchDeepLink("000000000");

        assertTrue(idleUntil(() -> dialogTitle() != null));
        assertEquals(activity.getString(R.string.not_valid_transaction_code_deep_link_error), dialogTitle());
        assertFalse(SessionDataWrapper.getSessionData().isFromDeepLink());
        assertNull(SessionDataWrapper.getSessionData().getAuthorizationResponse());
    }
}
