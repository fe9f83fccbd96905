/*
 * Drives StatusUpdateActivity for asset id "7" as a logged-in user. Picking a photo uploads it to
 * insertFile at once. Submitting posts the status text and the image name from that reply to
 * userStatus/7, and OK on the resulting alert finishes with RESULT_OK. Empty text is refused
 * without a call, and a token_invalid error logs out. pickPhoto and assertPhotoUploaded are static
 * so other tests in the package can reuse them.
 */
package com.quarilin.mastersystems;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.fxn.pix.Pix;
import com.pixplicity.easyprefs.library.Prefs;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Base64;

import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StatusUpdateActivityTest extends ServerTestBase {

    static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==";

    private StatusUpdateActivity activity;

    @Before
    public void open() {
        logIn("4");
        activity = start(StatusUpdateActivity.class, new Intent(RuntimeEnvironment.getApplication(), StatusUpdateActivity.class)
                .putExtra(AppConfig.ASSEST_ID, "7"));
    }

    /** Puts a PNG where the Pix stand-in looks, clicks the photo button and hands Pix's result back. */
    static void pickPhoto(Activity activity, View photoButton) throws Exception {
        // The file must be written before the click because Pix reads the folder when it is
        // created below. The mkdirs result is ignored because the folder may already exist from an
        // earlier call.
        File dir = new File(activity.getExternalFilesDir(null), "pix/images");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "photo.png"))) {
            out.write(Base64.getDecoder().decode(PNG));
        }
        photoButton.performClick();
        // The click starts Pix for a result. Building Pix from that intent and only creating it is
        // enough for it to set its result, which is then handed back through the activity's own
        // result callback.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        Pix pix = Robolectric.buildActivity(Pix.class, pick.intent).create().get();
        shadowOf(activity).receiveResult(pick.intent, shadowOf(pix).getResultCode(), shadowOf(pix).getResultIntent());
    }

    static void assertPhotoUploaded(RecordedRequest upload) {
        // readUtf8 consumes the recorded body, so each request's body can be checked only once.
        String body = upload.getBody().readUtf8();
        assertTrue(body, body.contains("name=\"file_name\"; filename=\"photo.png\""));
        assertTrue(body, body.contains("files/softcopy"));
    }

    @Test
    public void postsStatusWithUploadedPhotoAndReturnsOkAfterTheAlert() throws Exception {
        answer("insertFile", "{\"status\":\"ok\",\"data\":{\"image_name\":\"file_1.png\"}}");
        answer("userStatus", "{\"status\":\"ok\",\"message\":\"Status updated\"}");
        pickPhoto(activity, activity.gallery_btn);
        settle();
        assertPhotoUploaded(request("insertFile"));

        activity.user_status_edt.setText("Sent to customer");
        activity.submit_btn.performClick();
        settle();

        assertEquals("/api/userStatus/7", request("userStatus").getPath());
        JSONObject body = new JSONObject(request("userStatus").getBody().readUtf8());
        assertEquals("Sent to customer", body.getString("user_status"));
        // soft_copy must hold the image_name from the insertFile reply, which is why the upload is
        // settled before submitting.
        assertEquals("file_1.png", body.getString("soft_copy"));
        assertEquals("Status updated", latestAlertMessage());
        confirmLatestAlert();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyStatusIsRefused() {
        activity.submit_btn.performClick();
        settle();
        assertEquals("Please fill user status", latestAlertMessage());
        assertNull(request("userStatus"));
    }

    @Test
    public void tokenErrorSendsToLogin() {
        answer("userStatus", "{\"status\":\"error\",\"message\":\"Session expired\",\"error\":\"token_invalid\"}");
        activity.user_status_edt.setText("Sent");
        activity.submit_btn.performClick();
        settle();
        started(activity, LoginActivity.class);
        // The flag is read with a default of true, so false here means it was stored as false, not
        // just removed.
        assertFalse(Prefs.getBoolean("is_logged_in", true));
    }
}
