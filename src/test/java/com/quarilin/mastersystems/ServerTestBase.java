package com.quarilin.mastersystems;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pixplicity.easyprefs.library.Prefs;
import com.quarilin.mastersystems.appController.ApiClient;
import com.quarilin.mastersystems.models.QrDataModel;
import com.quarilin.mastersystems.services.TrackerServices;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app against a MockWebServer that the app's address setting points at. Answers are
 * given per path (the longest matching prefix wins), so Glide's image loads don't take them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {

    protected MockWebServer server;
    private final Map<String, MockResponse> answers = new LinkedHashMap<>();
    private final List<RecordedRequest> requests = new ArrayList<>();

    @Before
    public void startServer() throws IOException {
        server = new MockWebServer();
        server.setDispatcher(new okhttp3.mockwebserver.Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                synchronized (answers) {
                    requests.add(request);
                    String best = null;
                    for (String path : answers.keySet()) {
                        if (request.getPath().startsWith(path) && (best == null || path.length() > best.length())) {
                            best = path;
                        }
                    }
                    return best == null ? new MockResponse().setResponseCode(404) : answers.get(best);
                }
            }
        });
        server.start();
        TrackerServices.base_url = server.url("/").toString();
        TrackerServices.api_url = TrackerServices.base_url + "api/";
        ApiClient.clear();
        AppConfig.payloadModel.clear();
        QrDataModel.qrDataAvailable = false;
        AddAssetActivity.SearchType = "";
        EmployeeSearchActivity.Employee = EmployeeSearchActivity.EmployeeId = "";
        EmployeeSearchActivity.Incharge = EmployeeSearchActivity.InchargeId = "";
        EmployeeSearchActivity.CustomerName = EmployeeSearchActivity.CustomerId = "";
    }

    @After
    public void stopServer() throws IOException {
        // ButterKnife's click debouncing is static: let its posted re-enable run before the next test.
        shadowOf(Looper.getMainLooper()).idle();
        server.shutdown();
        ApiClient.clear();
        Glide.tearDown();
    }

    /** Answers every request whose path starts with "/api/" + path with this JSON. */
    protected void answer(String path, String json) {
        synchronized (answers) {
            answers.put("/api/" + path, new MockResponse().setBody(json));
        }
    }

    /** Like answer, with the reply held back for the given milliseconds. */
    protected void answerLater(String path, String json, long millis) {
        synchronized (answers) {
            answers.put("/api/" + path, new MockResponse().setBody(json).setHeadersDelay(millis, java.util.concurrent.TimeUnit.MILLISECONDS));
        }
    }

    protected void logIn(String role) {
        Prefs.putString("auth_token", "token-1");
        Prefs.putString("user_id", "3");
        Prefs.putString("role", role);
        Prefs.putBoolean("is_logged_in", true);
    }

    /** The last request whose path starts with "/api/" + path, or null. */
    protected RecordedRequest request(String path) {
        synchronized (answers) {
            for (int i = requests.size() - 1; i >= 0; i--) {
                if (requests.get(i).getPath().startsWith("/api/" + path)) return requests.get(i);
            }
            return null;
        }
    }

    protected List<RecordedRequest> requests() {
        synchronized (answers) {
            return new ArrayList<>(requests);
        }
    }

    /**
     * Lets the app's calls finish: runs the main looper until no call is in flight and nothing
     * is left to run on it.
     */
    protected void settle() {
        Dispatcher dispatcher = ((OkHttpClient) ApiClient.getClient(RuntimeEnvironment.getApplication()).callFactory()).dispatcher();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            looper.idle();
            if (dispatcher.runningCallsCount() == 0 && dispatcher.queuedCallsCount() == 0) {
                looper.idle();
                if (dispatcher.runningCallsCount() == 0 && looper.isIdle()) return;
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("the app's calls did not finish");
    }

    protected <T extends Activity> T start(Class<T> activityClass, Intent intent) {
        T activity = Robolectric.buildActivity(activityClass, intent).setup().get();
        settle();
        return activity;
    }

    /** The message of the dialog shown last. */
    protected static String latestAlertMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog was shown", dialog);
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Presses OK on the alert shown last. */
    protected void confirmLatestAlert() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** Opens this tab of Home, then rotates Home while the tab's first reply is still on its way. */
    protected void rotateWhileTabLoads(int tab) {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        settle();
        home.get().bottomNavigationView.setSelectedItemId(tab);
        shadowOf(Looper.getMainLooper()).idle();
        home.recreate();
        settle();
    }

    /** The next activity that the given one started, which must be of the given class. */
    protected Intent started(Activity from, Class<? extends Activity> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        if (!expected.getName().equals(intent.getComponent().getClassName())) {
            fail("started " + intent.getComponent().getClassName() + ", not " + expected.getName());
        }
        return intent;
    }
}
