/*
 * Robolectric tests of how the home screen handles the session against a scripted back end. They
 * cover logging out from the menu, a token_expired reply on the notifications tab, and sending the
 * device token at launch. Session state is read back through Prefs with fallback values that
 * differ from what should be stored, so a key that was never written fails the check.
 */
package com.quarilin.mastersystems;

import android.content.Intent;

import com.pixplicity.easyprefs.library.Prefs;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;

import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class HomeActivityTest extends ServerTestBase {

    @Test
    public void logoutPostsAndReturnsToLoginWithTheSessionCleared() {
        logIn("4");
        answer("logout", "{\"status\":\"ok\",\"message\":\"Logged out\"}");
        HomeActivity home = start(HomeActivity.class, null);

        // The logout item is reported as handled; settle then lets the POST and its reply
        // complete.
        assertTrue(home.onOptionsItemSelected(new RoboMenuItem(R.id.action_logout)));
        settle();

        assertEquals("POST", request("logout").getMethod());
        started(home, LoginActivity.class);
        assertTrue(home.isFinishing());
        assertEquals("", Prefs.getString("auth_token", "x"));
        assertEquals("", Prefs.getString("user_id", "x"));
        assertFalse(Prefs.getBoolean("is_logged_in", true));
    }

    @Test
    public void tokenErrorInTheNotificationsListReturnsToLogin() {
        logIn("4");
        answer("notifications", "{\"status\":\"error\",\"message\":\"Token expired\",\"error\":\"token_expired\"}");
        HomeActivity home = start(HomeActivity.class, null);

        home.bottomNavigationView.setSelectedItemId(R.id.navigation_notifications);
        settle();

        Intent login = started(home, LoginActivity.class);
        // Login is started with FLAG_ACTIVITY_CLEAR_TASK, so it replaces the existing task.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("", Prefs.getString("auth_token", "x"));
        assertFalse(Prefs.getBoolean("is_logged_in", true));
    }

    @Test
    public void launchSendsTheDeviceTokenOnceThereIsOne() throws Exception {
        logIn("4");
        answer("updateDeviceToken", "{\"status\":\"ok\",\"message\":\"\"}");
        assertTrue(AppConfig.isAppLaunch);
        start(HomeActivity.class, null);
        // Without a stored device_token nothing is sent, and isAppLaunch stays true so a later
        // launch can still send it.
        assertNull(request("updateDeviceToken"));
        assertTrue(AppConfig.isAppLaunch);

        Prefs.putString("device_token", "dev-1");
        start(HomeActivity.class, null);

        // A second start with a token present sends it once, and the flag is cleared afterwards.
        RecordedRequest sent = request("updateDeviceToken");
        assertEquals("POST", sent.getMethod());
        JSONObject body = new JSONObject(sent.getBody().readUtf8());
        assertEquals("android", body.getString("device"));
        assertEquals("dev-1", body.getString("value"));
        assertFalse(AppConfig.isAppLaunch);
    }
}
