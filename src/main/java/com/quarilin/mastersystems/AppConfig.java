/*
 * Holds app-wide constants and shared mutable statics: request and intent keys, the server's token
 * error codes, a shared PayloadModel and date formats for server, display, API and detail text.
 */
package com.quarilin.mastersystems;

import com.quarilin.mastersystems.models.PayloadModel;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class AppConfig {
    public static final String UP_COMING = "upComing";
    public static final String DUE_DATE_PASSED  = "dueDatePassed";
    public static final String MANAGER_UP_COMING = "managerUpcoming";
    public static final String MANAGER_DUE_DATE_PASSED  = "managerDuePassed";
    public static final String MY_ASSETS = "myAssets";
    public static String APP_FOLDER = "Asset Tracker";

    public static String token_invalid = "token_invalid";
    /**
     * A response whose error field equals one of these codes sends
     * AssignAssetActivity.parseResponseData to moveToLoginAfterExpired.
     */
    public static List<String> token_error = Arrays.asList("token_not_provided",token_invalid,"token_expired");

    public static String ASSEST_ID = "asset_id";

    public static final String USER_ID = "user_id";
    public static final String ROLE = "role";
    public static String ASSEST_NUMBER = "asset_number";
    public static boolean isAppLaunch = false;

    public static PayloadModel payloadModel = new PayloadModel();

    /**
     * Server format carries a 24-hour time, display is day-month-year, API is year-month-day and
     * detail adds a 12-hour time with AM/PM, each in the default locale.
     */
    public static SimpleDateFormat serverDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    public static SimpleDateFormat displayDateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
    public static SimpleDateFormat apiDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    public static SimpleDateFormat detailDateFormat = new SimpleDateFormat("dd-MM-yyyy | hh:mm a", Locale.getDefault());
}
