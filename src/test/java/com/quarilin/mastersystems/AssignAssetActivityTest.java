/*
 * Robolectric tests for the asset-assignment screen, run against a scripted back end. The @Before
 * step logs in as user 4, puts asset 7 into the app singleton, scripts the employee list and
 * starts the activity; each test then drives the screen's widgets. The tests check that
 * suggestions appear from three characters on, and that a pick fills the id field and presets the
 * due date to tomorrow. They also check what the assignAsset request carries, and that an id typed
 * without a pick is refused with no request sent.
 */
package com.quarilin.mastersystems;

import android.app.Activity;
import android.app.DatePickerDialog;

import com.google.gson.Gson;
import com.quarilin.mastersystems.layouts.EmployeeLayout;
import com.quarilin.mastersystems.models.AssetModel;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AssignAssetActivityTest extends ServerTestBase {

    private AssignAssetActivity activity;

    @Before
    public void open() {
        logIn("4");
        // The asset id 7 set here ends the assignAsset path in the first test; it is set before
        // start so the activity finds it when created.
        AssetTrackerApp.instance.assetModel = new Gson().fromJson("{\"id\":\"7\",\"asset_number\":\"A-7\"}", AssetModel.class);
        // Three employees; the third has no profile, so only its XYZ005 id is there to match,
        // which the xyz check in the suggestion test relies on.
        answer("employees", "{\"status\":\"ok\",\"message\":\"Employees\",\"data\":["
                + "{\"id\":\"2\",\"employee_id\":\"EMP002\",\"role_id\":\"6\",\"profile\":{\"name\":\"Felix Field\",\"user_id\":\"2\"}},"
                + "{\"id\":\"4\",\"employee_id\":\"EMP004\",\"role_id\":\"6\",\"profile\":{\"name\":\"Omar Operator\",\"user_id\":\"4\"}},"
                + "{\"id\":\"5\",\"employee_id\":\"XYZ005\",\"role_id\":\"6\"}]}");
        // The replies are scripted before the start so that anything the screen requests while
        // being created finds them.
        activity = start(AssignAssetActivity.class, null);
    }

    /**
     * Reads the employee_id of each EmployeeLayout row now in employee_list, in display order, so
     * a test can compare the suggestions as one list.
     */
    private List<String> suggestions() {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < activity.employee_list.getChildCount(); i++) {
            ids.add(((EmployeeLayout) activity.employee_list.getChildAt(i)).userDataModel.employee_id);
        }
        return ids;
    }

    /**
     * Formats the moment one day ahead of now in the given pattern, with Locale.US keeping digits
     * and separators fixed. The field shows dd-MM-yyyy while the request carries yyyy-MM-dd, so
     * both forms are needed.
     */
    private static String tomorrow(String pattern) {
        Calendar day = Calendar.getInstance();
        // Adding to DAY_OF_MONTH rolls over month and year ends, so on the last day of a month
        // this gives the first of the next.
        day.add(Calendar.DAY_OF_MONTH, 1);
        return new SimpleDateFormat(pattern, Locale.US).format(day.getTime());
    }

    @Test
    public void assignsToThePickedEmployeeWithDueDateRemarksAndPhoto() throws Exception {
        answer("insertFile", "{\"status\":\"ok\",\"data\":{\"image_name\":\"file_2.png\"}}");
        answer("assignAsset", "{\"status\":\"ok\",\"message\":\"Asset assigned successfully\"}");
        // "fel" has three letters and matches only Felix Field's name, so the first row is EMP002,
        // whose record id is 2.
        activity.employee_id_edt.setText("fel");
        ((EmployeeLayout) activity.employee_list.getChildAt(0)).performClick();
        assertEquals("EMP002", activity.employee_id_edt.getText().toString());
        // Picking a suggestion empties the list.
        assertEquals(0, activity.employee_list.getChildCount());
        // The due date is preset to tomorrow in display form without touching the picker.
        assertEquals(tomorrow("dd-MM-yyyy"), activity.date_edt.getText().toString());
        activity.remarks_edt.setText("Please sign");
        // Reuses the photo helpers of StatusUpdateActivityTest; settle lets the insertFile upload
        // finish before it is checked.
        StatusUpdateActivityTest.pickPhoto(activity, activity.gallery_btn);
        settle();
        StatusUpdateActivityTest.assertPhotoUploaded(request("insertFile"));

        activity.assign_btn.performClick();
        settle();

        assertEquals("/api/assignAsset/7", request("assignAsset").getPath());
        JSONObject body = new JSONObject(request("assignAsset").getBody().readUtf8());
        // The request carries the record id "2", not the EMP002 shown in the field.
        assertEquals("2", body.getString("employee"));
        // The same day as the field shows, but in yyyy-MM-dd form.
        assertEquals(tomorrow("yyyy-MM-dd"), body.getString("due_date"));
        assertEquals("Please sign", body.getString("user_status"));
        // soft_copy is the image_name returned by the insertFile reply.
        assertEquals("file_2.png", body.getString("soft_copy"));
        assertEquals("Asset assigned successfully", latestAlertMessage());
        confirmLatestAlert();
        // Result code and finishing are checked after the success alert is confirmed.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void suggestionsStartAtThreeCharactersAndMatchIdOrNameIgnoringCase() {
        // Two characters give no suggestions, although "em" occurs in EMP002 and EMP004.
        activity.employee_id_edt.setText("em");
        assertEquals(0, activity.employee_list.getChildCount());
        activity.employee_id_edt.setText("EMP");
        // Matching ignores case: "EMP" finds EMP002 and EMP004 but not XYZ005.
        assertEquals(Arrays.asList("EMP002", "EMP004"), suggestions());
        activity.employee_id_edt.setText("oPeR");
        // Mixed-case "oPeR" matches only Omar Operator's name.
        assertEquals(Arrays.asList("EMP004"), suggestions());
        activity.employee_id_edt.setText("xyz");
        // Lowercase "xyz" matches the id of the employee with no profile.
        assertEquals(Arrays.asList("XYZ005"), suggestions());
    }

    @Test
    public void dueDatePickerCannotGoBeforeTomorrow() {
        // Clicking the date field opens a DatePickerDialog; its minimum date, cut to the day, must
        // be tomorrow.
        activity.date_edt.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        assertEquals(tomorrow("yyyy-MM-dd"), new SimpleDateFormat("yyyy-MM-dd", Locale.US)
                .format(new Date(picker.getDatePicker().getMinDate())));
    }

    @Test
    public void typedButUnpickedEmployeeIsRefused() {
        // Typing an exact existing id without tapping a suggestion does not count as a selection.
        activity.employee_id_edt.setText("EMP002");
        activity.assign_btn.performClick();
        settle();
        assertEquals("Please select employee from list", latestAlertMessage());
        assertNull(request("assignAsset"));

        activity.employee_id_edt.setText("fel");
        ((EmployeeLayout) activity.employee_list.getChildAt(0)).performClick();
        // Editing the field after a pick drops that pick, so this second attempt is refused as
        // well.
        activity.employee_id_edt.setText("EMP00");
        activity.assign_btn.performClick();
        settle();
        assertEquals("Please select employee from list", latestAlertMessage());
        assertNull(request("assignAsset"));
    }
}
