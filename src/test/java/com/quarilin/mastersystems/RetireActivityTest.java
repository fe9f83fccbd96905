/*
 * Robolectric tests of the retire screen, started after logging in as user 4 with asset id "7" in
 * the ASSEST_ID extra. A successful retire sends a form-encoded body and closes only once its
 * alert is confirmed. A missing final action is refused without a request, and a token_expired
 * reply goes to login and clears the logged-in flag.
 */
package com.quarilin.mastersystems;

import android.content.Intent;

import com.pixplicity.easyprefs.library.Prefs;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class RetireActivityTest extends ServerTestBase {

    private RetireActivity activity;

    @Before
    public void open() {
        logIn("4");
        activity = start(RetireActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RetireActivity.class).putExtra(AppConfig.ASSEST_ID, "7"));
    }

    @Test
    public void retiresWithFinalActionAndReferenceThenClosesOnOk() throws Exception {
        answer("asset/retire", "{\"status\":\"ok\",\"message\":\"Asset retired successfully\"}");
        activity.editTextFinalActionTaken.setText("Archived");
        activity.editTextReferenceNo.setText("REF-77");
        activity.buttonRetireBtn.performClick();
        settle();

        // The fields are sent form-encoded in this order, with asset_id taken from the intent
        // extra rather than from a field.
        assertEquals("final_action_taken=Archived&reference_no=REF-77&asset_id=7",
                request("asset/retire").getBody().readUtf8());
        assertEquals("Asset retired successfully", latestAlertMessage());
        // The screen stays open while the success alert is showing.
        assertFalse(activity.isFinishing());
        confirmLatestAlert();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void finalActionIsRequired() {
        // Only the reference is filled, so the required final action is missing.
        activity.editTextReferenceNo.setText("REF-77");
        activity.buttonRetireBtn.performClick();
        settle();
        assertEquals("Final Action Field is Required", latestAlertMessage());
        assertNull(request("asset/retire"));
    }

    @Test
    public void tokenErrorSendsToLogin() {
        answer("asset/retire", "{\"status\":\"error\",\"message\":\"Session expired\",\"error\":\"token_expired\"}");
        // The reference is left blank, since only the final action is needed for the call to go
        // out.
        activity.editTextFinalActionTaken.setText("Archived");
        activity.buttonRetireBtn.performClick();
        settle();
        started(activity, LoginActivity.class);
        assertFalse(Prefs.getBoolean("is_logged_in", true));
    }
}
