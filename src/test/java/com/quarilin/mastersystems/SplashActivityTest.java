/*
 * Checks where SplashActivity sends the user and what it leaves for Home. After a three-second
 * delay it opens Login, or opens Home when Prefs say the user is logged in. Notification extras
 * fill AppConfig.payloadModel, given either as one JSON "data" string or as separate "id" and
 * "asset_id" extras. Home then selects its notifications tab and either opens the asset or loads
 * the notification list, and clears the payload's notification flag.
 */
package com.quarilin.mastersystems;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SplashActivityTest extends ServerTestBase {

    private static final String NOTIFICATIONS = "{\"status\":\"ok\",\"message\":\"\",\"data\":[]}";

    private SplashActivity splash(Intent intent) {
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    /**
     * Moves the main looper's clock forward and runs only the tasks due in that span, so the
     * splash delay passes without real waiting.
     */
    private void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void waitsThreeSecondsThenOpensLoginOrHome() {
        SplashActivity loggedOut = splash(null);
        // Nothing is started at 2900 ms but Login is there at 3000 ms, which pins the delay
        // between the two.
        idleFor(2900);
        assertNull(shadowOf(loggedOut).getNextStartedActivity());
        idleFor(100);
        started(loggedOut, LoginActivity.class);
        assertTrue(loggedOut.isFinishing());

        logIn("4");
        SplashActivity loggedIn = splash(null);
        idleFor(3000);
        started(loggedIn, HomeActivity.class);
    }

    @Test
    public void notificationOpensItsAssetFromTheNotificationsTab() {
        logIn("4");
        answer("notifications", NOTIFICATIONS);
        SplashActivity splash = splash(new Intent().putExtra("data", "{\"id\":\"12\",\"asset_id\":\"AST00007\"}"));
        idleFor(3000);
        // Home gets the exact intent the splash fired, and start settles it, so its payload
        // handling runs against the mock server.
        HomeActivity home = start(HomeActivity.class, started(splash, HomeActivity.class));

        assertEquals(R.id.navigation_notifications, home.bottomNavigationView.getSelectedItemId());
        assertEquals("AST00007", started(home, ViewAssetActivity.class).getStringExtra(AppConfig.ASSEST_NUMBER));
        assertFalse(AppConfig.payloadModel.has_noti());
        // Taking the asset path means the notification list is never fetched.
        assertNull(request("notifications"));
    }

    @Test
    public void idAndAssetExtrasFillThePayloadAndANotificationWithoutAssetLoadsTheList() {
        logIn("4");
        answer("notifications", NOTIFICATIONS);
        splash(new Intent().putExtra("id", "12").putExtra("asset_id", "AST00007"));
        assertEquals("12", AppConfig.payloadModel.id);
        assertEquals("AST00007", AppConfig.payloadModel.asset_id);
        AppConfig.payloadModel.clear();

        // With isAppLaunch false no delay is waited for: Home is already started without idling
        // the looper.
        AppConfig.isAppLaunch = false;
        SplashActivity splash = splash(new Intent().putExtra("id", "12"));
        assertTrue(AppConfig.payloadModel.has_noti());
        assertFalse(AppConfig.payloadModel.has_asset());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull("a notification while the app runs opens Home at once", next);
        HomeActivity home = start(HomeActivity.class, next);

        assertEquals(R.id.navigation_notifications, home.bottomNavigationView.getSelectedItemId());
        assertNotNull(request("notifications"));
        assertNull(shadowOf(home).getNextStartedActivity());
        assertFalse(AppConfig.payloadModel.has_noti());
    }
}
