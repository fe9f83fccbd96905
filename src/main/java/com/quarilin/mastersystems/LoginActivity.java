/*
 * Login screen: after checking that the employee id and password are not empty, it posts the id,
 * the MD5 hex of the password and the stored push token to the login endpoint. A reply with status
 * "ok", a token and user data saves the auth token, user id, employee id and role in Prefs, marks
 * the user as logged in and opens HomeActivity. Any other reply shows the server's message. The
 * view fields and click handlers are filled in by LoginActivity_ViewBinding through
 * ButterKnife.bind.
 */
package com.quarilin.mastersystems;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.quarilin.mastersystems.models.LoginResponseModel;
import com.quarilin.mastersystems.services.TrackerServices;
import com.pixplicity.easyprefs.library.Prefs;

import java.security.MessageDigest;

import org.json.JSONObject;

public class LoginActivity extends TrackerActivity {

    Button login_button;

    ImageView show_password_img;
    /**
     * Starts false to match the masked password field, and flips on each eye-icon tap.
     */
    boolean is_password_visible = false;

    EditText password_edt;

    EditText employee_id_edt;

    /**
     * Non-cancelable indeterminate progress dialog, shown while the login request runs and
     * dismissed in parseResponseData.
     */
    MaterialDialog materialDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        materialDialog = new MaterialDialog.Builder(this)
                .content(getString(R.string.please_wait_text))
                .progress(true, 0)
                .cancelable(false)
                .progressIndeterminateStyle(false)
                .build();

        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
    }

    void showPasswordHandler() {

        // XOR with true flips the flag, e.g. false becomes true on the first tap.
        is_password_visible ^= true;

        if (is_password_visible) {

            show_password_img.setImageDrawable(this.getResources().getDrawable(R.drawable.hide_password_icon, this.getTheme()));

            password_edt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

        } else {

            show_password_img.setImageDrawable(this.getResources().getDrawable(R.drawable.show_password_icon, this.getTheme()));

            password_edt.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    void loginButtonHandler() {

        if (validateFields()) {

            requestLogin();
        }
    }

    private boolean validateFields() {

        // Only emptiness is checked, so a value made of spaces passes and is sent as typed.
        if (employee_id_edt.getText().toString().isEmpty()) {
            showAlert("All fields are mandatory.");
            return false;
        }

        if (password_edt.getText().toString().isEmpty()) {
            showAlert("All fields are mandatory.");
            return false;
        }

        return true;
    }

    /**
     * Returns the 32-character lowercase hex MD5 of pass's bytes in the platform default charset,
     * or an empty string if hashing throws.
     */
    public String get_md5(String pass) {
        String password = "";
        MessageDigest md;
        try {
            md = MessageDigest.getInstance("MD5");
            md.update(pass.getBytes());
            byte[] byteData = md.digest();
            StringBuilder sb = new StringBuilder();
            for (byte aByteData : byteData) {
                // Masking with 0xff turns a negative byte into 0..255, e.g. -16 becomes 240 and
                // gives "f0" rather than "fffffff0". Values under 16 give one digit, e.g. 10 gives
                // "a", which is padded to "0a" so every byte takes two characters.
                String hex = Integer.toHexString(0xff & aByteData);
                if (hex.length() == 1) sb.append('0');
                sb.append(hex);
            }
            password = sb.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return password;
    }

    private void moveToHomeActivity() {

        // Setting the flag makes SplashActivity skip login next time, and finish keeps Back from
        // returning here.
        Prefs.putBoolean("is_logged_in", true);
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }

    private void requestLogin() {

        if (!AssetTrackerApp.instance.isNetworkAvailable()) {
            showAlert(getResources().getString(R.string.internet_down));
            return;
        }

        JSONObject params = new JSONObject();

        try {

            params.put("employee_id", employee_id_edt.getText().toString());
            params.put("password", get_md5(password_edt.getText().toString()));

            JSONObject token = new JSONObject();
            String deviceToken = Prefs.getString("device_token", "");

            // Without a stored push token, the device field is sent empty instead of "android",
            // alongside an empty value.
            if (deviceToken.isEmpty()) {

                token.put("device", "");
            } else {

                token.put("device", "android");
            }

            token.put("value", deviceToken);
            params.put("token", token);

            // Shown only after the request body is built, so a JSON failure above never leaves the
            // dialog open.
            materialDialog.show();

            new TrackerServices().postRequest(this, TrackerServices.userLogin, params, new TrackerServices.OnResponseCallback() {

                @Override
                public void onResponse(String _response) {

                    parseResponseData(_response);
                }

                @Override
                public void onErrorResponse(String _errMsg) {

                    parseResponseData(_errMsg);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void parseResponseData(String response) {

        materialDialog.dismiss();

        LoginResponseModel model = new Gson().fromJson(response, LoginResponseModel.class);

        if (model == null) {

            showAlert(this.getResources().getString(R.string.something_wrong_alert));

        } else {

            // All three conditions must hold. A missing token or missing data falls through to the
            // server message even when the status is "ok".
            if (model.status.equals("ok") && !model.token.isEmpty() && model.data != null) {

                Prefs.putString("auth_token", model.token);
                Prefs.putString(AppConfig.USER_ID, model.data.id);
                Prefs.putString("employee_id", model.data.employee_id);
                // HomeActivity reads this role to decide whether to show its add-asset button.
                Prefs.putString(AppConfig.ROLE, model.data.role_id);
                moveToHomeActivity();
            } else {

                showAlert(model.message);
            }
        }
    }
}
