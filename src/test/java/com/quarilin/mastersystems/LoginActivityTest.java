/*
 * Robolectric tests of the login screen. A successful login posts the employee id, the MD5 of the
 * password and the device token, then stores the session in Prefs and opens home. The other tests
 * cover the MD5 helper's text form, the refusal of empty fields without a request, and a failed
 * login showing the server's message. The last one covers the icon that shows and hides the
 * password.
 */
package com.quarilin.mastersystems;

import android.text.method.PasswordTransformationMethod;

import com.pixplicity.easyprefs.library.Prefs;

import org.json.JSONObject;
import org.junit.Test;

import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends ServerTestBase {

    private static final String USER = "{\"id\":\"3\",\"employee_id\":\"EMP003\",\"role_id\":\"4\"}";

    @Test
    public void logsInWithTheMd5OfThePasswordAndStoresTheSession() throws Exception {
        // The device token is stored before start so the login body can carry it inside its token
        // object.
        Prefs.putString("device_token", "dev-1");
        answer("login", "{\"status\":\"ok\",\"message\":\"Login successful\",\"token\":\"tok\",\"data\":" + USER + "}");
        LoginActivity activity = start(LoginActivity.class, null);

        activity.employee_id_edt.setText("EMP003");
        activity.password_edt.setText("creator123");
        activity.login_button.performClick();
        settle();

        JSONObject body = new JSONObject(request("login").getBody().readUtf8());
        assertEquals("EMP003", body.getString("employee_id"));
        // The password goes out as get_md5 of the typed text, checked against the helper itself
        // rather than a fixed string.
        assertEquals(activity.get_md5("creator123"), body.getString("password"));
        assertEquals("android", body.getJSONObject("token").getString("device"));
        assertEquals("dev-1", body.getJSONObject("token").getString("value"));
        // The reply's token becomes auth_token, while user_id and role come from data.id and
        // data.role_id ("3" and "4").
        assertEquals("tok", Prefs.getString("auth_token", ""));
        assertEquals("3", Prefs.getString("user_id", ""));
        assertEquals("4", Prefs.getString("role", ""));
        assertTrue(Prefs.getBoolean("is_logged_in", false));
        started(activity, HomeActivity.class);
    }

    @Test
    public void md5IsLowerCaseHexOfTheWholeDigest() {
        LoginActivity activity = start(LoginActivity.class, null);
        // RFC 1321 test vectors: leading zero bytes keep their "0".
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", activity.get_md5(""));
        assertEquals("0cc175b9c0f1b6a831c399e269772661", activity.get_md5("a"));
    }

    @Test
    public void emptyFieldsAreRefusedWithoutACall() {
        LoginActivity activity = start(LoginActivity.class, null);
        // Only the password is left empty, which is enough to be refused.
        activity.employee_id_edt.setText("EMP003");
        activity.login_button.performClick();
        settle();
        assertEquals("All fields are mandatory.", latestAlertMessage());
        assertNull(request("login"));
    }

    @Test
    public void failedLoginShowsTheServersMessage() {
        // A status other than ok makes the screen show the reply's message.
        answer("login", "{\"status\":\"notok\",\"message\":\"Invalid employee id or password\"}");
        LoginActivity activity = start(LoginActivity.class, null);
        activity.employee_id_edt.setText("EMP003");
        activity.password_edt.setText("wrong");
        activity.login_button.performClick();
        settle();
        assertEquals("Invalid employee id or password", latestAlertMessage());
        // On failure no session flag is written and no screen is started.
        assertFalse(Prefs.getBoolean("is_logged_in", false));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void passwordIconShowsAndHidesThePassword() {
        LoginActivity activity = start(LoginActivity.class, null);
        activity.show_password_img.performClick();
        // The first click swaps out the password transformation so the text is shown.
        assertFalse(activity.password_edt.getTransformationMethod() instanceof PasswordTransformationMethod);
        settle(); // ButterKnife takes the next click only after the looper has run
        activity.show_password_img.performClick();
        assertTrue(activity.password_edt.getTransformationMethod() instanceof PasswordTransformationMethod);
    }
}
