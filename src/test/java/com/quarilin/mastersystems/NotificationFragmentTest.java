/*
 * Robolectric tests of the Notifications tab on the home screen. openNotifications logs in,
 * scripts two notifications, starts home and selects the tab. The tests check the listed
 * descriptions and the GET method, and that tapping a row opens ViewAssetActivity with that row's
 * asset id. The last test lets the reply arrive while the screen is being rotated away.
 */
package com.quarilin.mastersystems;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class NotificationFragmentTest extends ServerTestBase {

    private static final String NOTIFICATIONS = "{\"status\":\"ok\",\"message\":\"\",\"data\":["
            + "{\"id\":\"1\",\"asset_id\":\"AST00001\",\"description\":\"AST00001 assigned to you\",\"created_at\":\"2024-05-01 10:00:00\"},"
            + "{\"id\":\"2\",\"asset_id\":\"AST00002\",\"description\":\"AST00002 is due\",\"created_at\":\"2024-05-02 11:00:00\"}]}";

    /** Home with the Notifications tab open on two notifications, for assets AST00001 and AST00002. */
    private HomeActivity openNotifications() {
        logIn("4");
        answer("notifications", NOTIFICATIONS);
        HomeActivity home = start(HomeActivity.class, null);
        home.bottomNavigationView.setSelectedItemId(R.id.navigation_notifications);
        settle();
        return home;
    }

    @Test
    public void notificationsTabListsTheDescriptions() {
        HomeActivity home = openNotifications();

        RecyclerView list = home.findViewById(R.id.recyclerView);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each row's txt_asset_title shows the notification's description, not its asset_id.
            shown.add(((TextView) list.getChildAt(i).findViewById(R.id.txt_asset_title)).getText().toString());
        }
        assertEquals(Arrays.asList("AST00001 assigned to you", "AST00002 is due"), shown);
        assertEquals("GET", request("notifications").getMethod());
    }

    @Test
    public void tappingANotificationOpensItsAsset() {
        HomeActivity home = openNotifications();

        RecyclerView list = home.findViewById(R.id.recyclerView);
        // findViewByPosition(1) is the adapter's second item, so the asset passed under
        // ASSEST_NUMBER is AST00002.
        list.getLayoutManager().findViewByPosition(1).performClick();
        assertEquals("AST00002", started(home, ViewAssetActivity.class).getStringExtra(AppConfig.ASSEST_NUMBER));
    }

    @Test
    public void aReplyThatComesAfterTheScreenIsGoneIsDropped() {
        logIn("4");
        // The reply is held back 300 ms so it lands while the tab is rotated away; the final check
        // only confirms the request went out as a GET.
        answerLater("notifications", NOTIFICATIONS, 300);
        rotateWhileTabLoads(R.id.navigation_notifications);
        assertEquals("GET", request("notifications").getMethod());
    }
}
