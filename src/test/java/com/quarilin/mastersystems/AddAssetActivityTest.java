/*
 * Drives AddAssetActivity under Robolectric against canned server answers and checks both what the
 * form shows and what it posts. Before each test the login is set, along with three answers: the
 * asset types, the sub types of type 1 and the employee list. Pickers are exercised by setting the
 * static result fields of EmployeeSearchActivity and then pausing and resuming the form. Posted
 * bodies are read back as JSON to check each field the form sends.
 */
package com.quarilin.mastersystems;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.quarilin.mastersystems.models.QrDataModel;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AddAssetActivityTest extends ServerTestBase {

    /**
     * QR text for the prefill tests. ID fills the invoice number and becomes generated_asset_id,
     * and TYPE PI selects the sub type with that short code. VESSEL NULL leaves the vessel field
     * empty, and OWNER_ID EMP002 selects employee id 2 as person in charge.
     */
    private static final String QR = "{\"ID\":\"VD-9\",\"TYPE\":\"PI\",\"REMARKS\":\"r\",\"VESSEL\":\"NULL\",\"PORT\":\"p\","
            + "\"CUSTOMER\":\"c\",\"OWNER_ID\":\"EMP002\"}";

    /**
     * Kept so that pick can pause and resume the very activity under test.
     */
    private ActivityController<AddAssetActivity> form;

    @Before
    public void answers() {
        logIn("4");
        answer("assetTypes/SelectList", "{\"message\":\"Asset types\",\"data\":[{\"id\":1,\"title\":\"Invoice\"},{\"id\":2,\"title\":\"Contract\"}]}");
        // Answered only for type 1; choosing the first type (position 0, id 1) is what requests
        // this path.
        answer("subTypeById/1", "{\"status\":\"ok\",\"message\":\"Sub types\",\"data\":["
                + "{\"id\":1,\"title\":\"Tax invoice\",\"short_code\":\"TI\"},{\"id\":2,\"title\":\"Proforma invoice\",\"short_code\":\"PI\"}]}");
        answer("getAllEmployees", "{\"status\":\"ok\",\"data\":[{\"id\":1,\"employee_id\":\"EMP001\",\"profile\":{\"name\":\"Maya Manager\",\"user_id\":1}},"
                + "{\"id\":2,\"employee_id\":\"EMP002\",\"profile\":{\"name\":\"Felix Field\",\"user_id\":2}}]}");
    }

    private AddAssetActivity open(String qr) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddAssetActivity.class);
        // Without the qr extra the form opens empty.
        if (qr != null) intent.putExtra("qr", qr);
        form = Robolectric.buildActivity(AddAssetActivity.class, intent).setup();
        // setup runs create, start and resume; settle then lets the three list replies reach the
        // form.
        settle();
        return form.get();
    }

    /** Clicks a picker field, then comes back from the search screen as it leaves a pick behind. */
    private void pick(View field, String searchType, Runnable picked) {
        field.performClick();
        started(form.get(), EmployeeSearchActivity.class);
        assertEquals(searchType, AddAssetActivity.SearchType);
        picked.run();
        // The form picks up the statics set by picked only on this resume.
        form.pause().resume();
    }

    private void pickEmployee() {
        pick(form.get().employee_name_txt, "EMPLOYEE", () -> {
            // The id, not the name, is what the form sends as receiver, hence the "4" checked
            // below.
            EmployeeSearchActivity.Employee = "Omar Operator";
            EmployeeSearchActivity.EmployeeId = "4";
        });
    }

    private static void choose(View popupField, int position) {
        popupField.performClick();
        // Positions are 0-based, in the order of the canned list.
        ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(position);
    }

    private static JSONObject body(RecordedRequest request) throws Exception {
        return new JSONObject(request.getBody().readUtf8());
    }

    @Test
    public void addsAnInternalAssetWithPickedTypesPeopleAndPhoto() throws Exception {
        answer("insertFile", "{\"status\":\"ok\",\"data\":{\"image_name\":\"file_3.png\"}}");
        answer("addAsset", "{\"status\":\"ok\",\"message\":\"Asset added successfully\"}");
        AddAssetActivity activity = open(null);
        choose(activity.document_txt, 0);
        // Choosing a type loads its sub types, so that list must arrive before a sub type can be
        // chosen.
        settle();
        assertEquals("Invoice", activity.document_txt.getText().toString());
        assertEquals(View.VISIBLE, activity.sub_type_layout.getVisibility());
        choose(activity.invoice_txt, 1);
        assertEquals("Proforma invoice", activity.invoice_txt.getText().toString());
        pickEmployee();
        pick(activity.person_in_charge_txt, "INCHARGE", () -> {
            EmployeeSearchActivity.Incharge = "Maya Manager";
            EmployeeSearchActivity.InchargeId = "1";
        });
        // The customer goes out by name: the post carries the name, not CustomerId.
        pick(activity.customer_txt, "CUSTOMER", () -> {
            EmployeeSearchActivity.CustomerName = "Blue Harbour Shipping";
            EmployeeSearchActivity.CustomerId = "1";
        });
        activity.radioButtonInternal.performClick();
        // Internal sets asset_group to the internal group name, and Signed sends signed as yes.
        activity.radioButtonSigned.performClick();
        activity.description_txt.setText("Fuel invoice");
        activity.invoice_number_txt.setText("INV-1");
        activity.name_of_vessel_txt.setText("MV Aurora");
        activity.port_name_txt.setText("Rotterdam");
        StatusUpdateActivityTest.pickPhoto(activity, activity.photo_button);

        activity.add_button.performClick();
        settle();

        // The photo is uploaded first, and the image_name from that reply, file_3.png, is what the
        // asset post sends as soft_copy.
        StatusUpdateActivityTest.assertPhotoUploaded(request("insertFile"));
        JSONObject sent = body(request("addAsset"));
        assertEquals("1", sent.getString("asset_type"));
        assertEquals("2", sent.getString("sub_type"));
        assertEquals("4", sent.getString("receiver"));
        assertEquals("1", sent.getString("in_charge"));
        assertEquals("Blue Harbour Shipping", sent.getString("customer"));
        assertEquals("Value Desk", sent.getString("asset_group"));
        assertEquals("yes", sent.getString("signed"));
        assertEquals("file_3.png", sent.getString("soft_copy"));
        assertEquals("Fuel invoice", sent.getString("description"));
        assertEquals("MV Aurora", sent.getString("vessel_name"));
        // The toast repeats the server's message, and an ok reply moves on to HomeActivity.
        assertEquals("Asset added successfully", ShadowToast.getTextOfLatestToast());
        started(activity, HomeActivity.class);
    }

    @Test
    public void missingFieldsAreMarkedAndNothingIsSent() {
        AddAssetActivity activity = open(null);
        // Missing fields are shown by turning their hint text to this color.
        int error = ContextCompat.getColor(activity, R.color.errorReport);
        activity.description_txt.setText("Fuel invoice");
        activity.add_button.performClick();
        settle();

        // Description was filled, so unlike the six fields below it is not marked.
        assertNotEquals(error, activity.description_txt.getCurrentHintTextColor());
        for (TextView missing : new TextView[] {activity.invoice_number_txt, activity.employee_name_txt,
                activity.person_in_charge_txt, activity.customer_txt, activity.name_of_vessel_txt, activity.port_name_txt}) {
            // The hint text labels which field failed.
            assertEquals(String.valueOf(missing.getHint()), error, missing.getCurrentHintTextColor());
        }
        // A failed check stops before the photo upload as well as before the asset post.
        assertNull(request("insertFile"));
        assertNull(request("addAsset"));
    }

    @Test
    public void qrPrefillsTheFormAndItsIdGoesOnlyWithValueDeskAssets() throws Exception {
        new QrDataModel().setClearData(); // as the form's scan button does before a scan
        // A notok answer keeps the form open, so it can be sent a second time with another group.
        answer("addAsset", "{\"status\":\"notok\",\"message\":\"Asset id already used\"}");
        AddAssetActivity activity = open(QR);

        assertEquals("VD-9", activity.invoice_number_txt.getText().toString());
        assertEquals("r", activity.description_txt.getText().toString());
        // The QR VESSEL value NULL shows as an empty field, so the vessel has to be typed before
        // sending.
        assertEquals("", activity.name_of_vessel_txt.getText().toString());
        assertEquals("p", activity.port_name_txt.getText().toString());
        assertEquals("c", activity.customer_txt.getText().toString());
        assertTrue(activity.radioButtonInternal.isChecked());
        assertEquals("Invoice", activity.document_txt.getText().toString());
        assertEquals("Proforma invoice", activity.invoice_txt.getText().toString());
        assertEquals("Felix Field", activity.person_in_charge_txt.getText().toString());

        pickEmployee();
        activity.name_of_vessel_txt.setText("MV Aurora");
        activity.add_button.performClick();
        settle();
        // Switching to External after a failed send must drop the QR id from the next post.
        activity.radioButtonExternal.performClick();
        activity.add_button.performClick();
        settle();

        List<RecordedRequest> sent = requests();
        // The asset posts are the last two requests, and the first of them is the internal one.
        JSONObject internal = body(sent.get(sent.size() - 2)), external = body(sent.get(sent.size() - 1));
        assertEquals("/api/addAsset", sent.get(sent.size() - 2).getPath());
        assertEquals("VD-9", internal.getString("generated_asset_id"));
        assertEquals("Value Desk", internal.getString("asset_group"));
        assertEquals("1", internal.getString("asset_type"));
        assertEquals("2", internal.getString("sub_type"));
        assertEquals("2", internal.getString("in_charge"));
        assertEquals("c", internal.getString("customer"));
        assertEquals("", external.getString("generated_asset_id"));
        assertEquals("External", external.getString("asset_group"));
        // Each notok reply shows the server's message and starts nothing.
        assertEquals("Asset id already used", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aServerErrorOnTheAssetPostIsReportedAsNotAdded() {
        new QrDataModel().setClearData();
        AddAssetActivity activity = open(QR); // addAsset has no answer: the server says 404
        pickEmployee();
        activity.name_of_vessel_txt.setText("MV Aurora");
        activity.add_button.performClick();
        settle();

        assertEquals("POST", request("addAsset").getMethod());
        // A non-2xx reply shows the form's own text, not a server message.
        assertEquals("Asset not added", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void textThatIsNotJsonIsRejectedAsQr() {
        AddAssetActivity activity = open("VD-9 PI");
        String alert = null;
        // Keeps the message of the last AlertDialog shown and ignores other dialog kinds.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog) alert = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        }
        assertEquals("Qr not valid", alert);
        assertEquals("", activity.invoice_number_txt.getText().toString());
    }

    @Test
    public void scanButtonOfAnInternalAssetOpensTheScannerForTheForm() {
        AddAssetActivity activity = open(null);
        // The scan option appears only once Internal is checked.
        assertEquals(View.GONE, activity.scanner_layout.getVisibility());
        activity.radioButtonInternal.performClick();
        assertEquals(View.VISIBLE, activity.scanner_layout.getVisibility());
        activity.qrScanner.performClick();
        settle();
        Fragment scanner = activity.getSupportFragmentManager().findFragmentByTag("Test Fragment");
        assertTrue(scanner.isAdded());
        // callFromAddAsset is read by reflection; true marks a scanner opened from this form.
        assertTrue(ReflectionHelpers.<Boolean>getField(scanner, "callFromAddAsset"));
    }
}
