/*
 * Robolectric tests for the shared search screen, whose mode comes from the static
 * AddAssetActivity.SearchType set before each start. EMPLOYEE and INCHARGE load getAllEmployees,
 * while CUSTOMER loads vendor/SelectList. Each test waits for the expected names, types into the
 * search field, uses the cancel control and taps a row. The pick lands in static fields of
 * EmployeeSearchActivity and the screen finishes. The list is filled asynchronously, so every list
 * check goes through awaitShown.
 */
package com.quarilin.mastersystems;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class EmployeeSearchActivityTest extends ServerTestBase {

    /**
     * Numeric ids, and "john" in two names with different case; the case-insensitive filter checks
     * rely on both.
     */
    private static final String EMPLOYEES = "{\"status\":\"ok\",\"data\":["
            + "{\"id\":11,\"employee_id\":\"E11\",\"profile\":{\"name\":\"John Smith\"}},"
            + "{\"id\":12,\"employee_id\":\"E12\",\"profile\":{\"name\":\"Anna Lee\"}},"
            + "{\"id\":13,\"employee_id\":\"E13\",\"profile\":{\"name\":\"Bob JOHNSON\"}}]}";

    /**
     * Collects the address_txt text of each row currently attached to the RecyclerView, in view
     * order; rows not laid out are not seen.
     */
    private static List<String> shown(EmployeeSearchActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerview_area_selection);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.address_txt)).getText().toString());
        }
        return names;
    }

    /** Filtering runs on a background thread and publishes on the main looper. */
    private void awaitShown(EmployeeSearchActivity activity, String... names) {
        // Polls for up to ten seconds, running settle between checks, then asserts once more so a
        // timeout reports the last list seen.
        long end = System.currentTimeMillis() + 10000;
        while (!shown(activity).equals(Arrays.asList(names)) && System.currentTimeMillis() < end) settle();
        assertEquals(Arrays.asList(names), shown(activity));
    }

    private static void type(EmployeeSearchActivity activity, String text) {
        ((TextView) activity.findViewById(R.id.et_search_area)).setText(text);
    }

    private static String title(EmployeeSearchActivity activity) {
        return ((TextView) activity.findViewById(R.id.title_txt)).getText().toString();
    }

    @Test
    public void employeesFilterAsYouTypeCancelShowsAllAndAPickIsStored() {
        // SearchType is static and read when the screen starts, so it must be set before start.
        AddAssetActivity.SearchType = "EMPLOYEE";
        answer("getAllEmployees", EMPLOYEES);
        EmployeeSearchActivity activity = start(EmployeeSearchActivity.class, null);
        assertEquals("Search Employee", title(activity));
        // Unfiltered, the list keeps the server's order.
        awaitShown(activity, "John Smith", "Anna Lee", "Bob JOHNSON");

        type(activity, "john");
        // "john" matches John Smith and Bob JOHNSON whatever the case.
        awaitShown(activity, "John Smith", "Bob JOHNSON");
        activity.findViewById(R.id.tv_cancel).performClick();
        // Cancel restores the full list, and the next assertion shows it also empties the search
        // field.
        awaitShown(activity, "John Smith", "Anna Lee", "Bob JOHNSON");
        assertEquals("", ((TextView) activity.findViewById(R.id.et_search_area)).getText().toString());

        type(activity, "JOHN");
        awaitShown(activity, "John Smith", "Bob JOHNSON");
        ((RecyclerView) activity.findViewById(R.id.recyclerview_area_selection)).getChildAt(1).performClick();
        // The second visible row is Bob JOHNSON; its numeric id 13 is stored as the string "13".
        assertEquals("Bob JOHNSON", EmployeeSearchActivity.Employee);
        assertEquals("13", EmployeeSearchActivity.EmployeeId);
        // An employee pick leaves InchargeId empty.
        assertEquals("", EmployeeSearchActivity.InchargeId);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void personInChargePickIsStoredAsInCharge() {
        AddAssetActivity.SearchType = "INCHARGE";
        answer("getAllEmployees", EMPLOYEES);
        EmployeeSearchActivity activity = start(EmployeeSearchActivity.class, null);
        // The title names the mode, here the person in charge.
        assertEquals("Search Person in Charge", title(activity));
        awaitShown(activity, "John Smith", "Anna Lee", "Bob JOHNSON");
        ((RecyclerView) activity.findViewById(R.id.recyclerview_area_selection)).getChildAt(1).performClick();
        // In INCHARGE mode the pick goes to Incharge and InchargeId, and EmployeeId is left empty.
        assertEquals("Anna Lee", EmployeeSearchActivity.Incharge);
        assertEquals("12", EmployeeSearchActivity.InchargeId);
        assertEquals("", EmployeeSearchActivity.EmployeeId);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void customersComeFromTheVendorListAndFilterByTitle() {
        AddAssetActivity.SearchType = "CUSTOMER";
        // Customer rows carry a title instead of a profile name, and that title is what is listed
        // and filtered.
        answer("vendor/SelectList", "{\"status\":\"ok\",\"message\":\"\",\"data\":[{\"id\":21,\"title\":\"Acme Corp\"},"
                + "{\"id\":22,\"title\":\"Zeta Ltd\"},{\"id\":23,\"title\":\"PACIFIC Trade\"}]}");
        EmployeeSearchActivity activity = start(EmployeeSearchActivity.class, null);
        assertEquals("Search Customer", title(activity));
        // Customer mode makes no employee request.
        assertNull(request("getAllEmployees"));
        awaitShown(activity, "Acme Corp", "Zeta Ltd", "PACIFIC Trade");

        type(activity, "ac");
        // "ac" matches Acme Corp and, ignoring case, the AC inside PACIFIC Trade.
        awaitShown(activity, "Acme Corp", "PACIFIC Trade");
        activity.findViewById(R.id.tv_cancel).performClick();
        awaitShown(activity, "Acme Corp", "Zeta Ltd", "PACIFIC Trade");

        type(activity, "pAc");
        // Mixed-case "pAc" narrows the list to PACIFIC Trade alone.
        awaitShown(activity, "PACIFIC Trade");
        ((RecyclerView) activity.findViewById(R.id.recyclerview_area_selection)).getChildAt(0).performClick();
        assertEquals("PACIFIC Trade", EmployeeSearchActivity.CustomerName);
        // Customer picks are stored in CustomerName and CustomerId, the id again as a string.
        assertEquals("23", EmployeeSearchActivity.CustomerId);
        assertTrue(activity.isFinishing());
    }
}
