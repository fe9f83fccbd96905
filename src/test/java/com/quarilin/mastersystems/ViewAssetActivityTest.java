/*
 * Tests ViewAssetActivity, which loads assetDetail/<number> from the mock server when shown. A
 * loaded asset fills the title, number and details text, and is kept in
 * AssetTrackerApp.instance.assetModel. Its id goes to the status and retire screens, and returning
 * to the screen fetches it again. A notok reply shows the server's message and leaves no model,
 * and token_invalid leads to Login.
 */
package com.quarilin.mastersystems;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ViewAssetActivityTest extends ServerTestBase {

    /**
     * Only the status title varies. The receiver and in_charge ids are numbers while the other ids
     * are strings, and both dates are server timestamps that the screen reformats.
     */
    private static String detail(String status) {
        return "{\"status\":\"ok\",\"message\":\"\",\"data\":{\"id\":\"7\",\"title\":\"Pressure pump\",\"asset_number\":\"A-7\","
                + "\"qr_code\":\"A-7.png\",\"due_date\":\"2024-01-05 10:00:00\",\"created_at\":\"2024-01-03 14:30:00\","
                + "\"status\":{\"id\":\"1\",\"title\":\"" + status + "\"},\"vendor\":{\"id\":\"2\",\"title\":\"Acme Corp\"},"
                + "\"receiver\":{\"id\":3,\"profile\":{\"name\":\"John Smith\"}},\"in_charge\":{\"id\":4,\"profile\":{\"name\":\"Mary Jones\"}}}}";
    }

    /**
     * Returns the controller rather than the activity so a test can later drive the lifecycle;
     * settle waits for the detail call.
     */
    private ActivityController<ViewAssetActivity> open(String number) {
        logIn("4");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewAssetActivity.class)
                .putExtra(AppConfig.ASSEST_NUMBER, number);
        ActivityController<ViewAssetActivity> controller = Robolectric.buildActivity(ViewAssetActivity.class, intent).setup();
        settle();
        return controller;
    }

    private static String text(ViewAssetActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheAssetStartsItsActionsAndReloadsOnReturn() {
        answer("assetDetail/A-7", detail("Assigned"));
        ActivityController<ViewAssetActivity> controller = open("A-7");
        ViewAssetActivity activity = controller.get();

        assertEquals("Pressure pump", text(activity, R.id.txt_asset_title));
        assertEquals("A-7", text(activity, R.id.txt_asset_id));
        String details = text(activity, R.id.txt_asset_details);
        // The due date keeps only the day: 2024-01-05 10:00:00 shows as 05-01-2024. The created_at
        // value 2024-01-03 14:30:00 shows as 03-01-2024 | 02:30 PM on a 12-hour clock. Customer
        // comes from the vendor title.
        for (String line : new String[]{"Status : Assigned", "Customer : Acme Corp", "Receiver : John Smith",
                "Person in charge : Mary Jones", "Due date : 05-01-2024", "Created : 03-01-2024 | 02:30 PM"}) {
            assertTrue(details, details.contains(line));
        }
        assertEquals("A-7", AssetTrackerApp.instance.assetModel.asset_number);

        activity.findViewById(R.id.assign_asset_btn).performClick();
        started(activity, AssignAssetActivity.class);
        activity.findViewById(R.id.status_update_btn).performClick();
        // The extra carries the detail's id "7", not the number "A-7" that was used to load it.
        assertEquals("7", started(activity, StatusUpdateActivity.class).getStringExtra(AppConfig.ASSEST_ID));
        activity.findViewById(R.id.retire_asset_btn).performClick();
        assertEquals("7", started(activity, RetireActivity.class).getStringExtra(AppConfig.ASSEST_ID));

        answer("assetDetail/A-7", detail("Retired"));
        // Stepping back to resume, as on return from another screen, triggers the reload; the
        // swapped answer shows that the new reply was used.
        controller.pause().stop().restart().start().resume();
        settle();
        assertTrue(text(activity, R.id.txt_asset_details).contains("Status : Retired"));
        int loads = 0;
        for (RecordedRequest r : requests()) if (r.getPath().equals("/api/assetDetail/A-7")) loads++;
        // There are two loads, one on opening and one on return, so the first resume does not
        // fetch twice.
        assertEquals(2, loads);
    }

    @Test
    public void notOkShowsTheServersMessageAndTokenErrorsGoToLogin() {
        answer("assetDetail/X-1", "{\"status\":\"notok\",\"message\":\"Asset not found\"}");
        ViewAssetActivity activity = open("X-1").get();
        assertEquals("Asset not found", latestAlertMessage());
        assertNull(AssetTrackerApp.instance.assetModel);
        activity.findViewById(R.id.retire_asset_btn).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        answer("assetDetail/X-2", "{\"status\":\"error\",\"message\":\"Expired\",\"error\":\"token_invalid\"}");
        ViewAssetActivity expired = open("X-2").get();
        started(expired, LoginActivity.class);
        assertTrue(expired.isFinishing());
    }
}
