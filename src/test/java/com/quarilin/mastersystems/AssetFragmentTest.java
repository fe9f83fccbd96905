/*
 * Tests the asset lists on the home screen's asset tab under Robolectric. It covers the due date
 * and upcoming lists, the paged My assets lists with their four buttons, the manager lists, what
 * each logIn value shows, and error and token replies. Replies are canned per path, and pages are
 * built by page() around rows from row() or asset(). Scrolling is simulated with real touch events
 * and by stepping the main looper. Glide's QR image loads are detected by polling the server's
 * recorded requests.
 */
package com.quarilin.mastersystems;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.pixplicity.easyprefs.library.Prefs;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

public class AssetFragmentTest extends ServerTestBase {

    private static String asset(String number) {
        // Shape of a due date or upcoming item: ids as strings, a status object, and a qr_code
        // file name that the row loads from /images/qrcode/.
        return "{\"id\":\"7\",\"title\":\"Pump\",\"asset_number\":\"" + number + "\",\"qr_code\":\"" + number
                + ".png\",\"due_date\":\"2024-01-05 10:00:00\",\"status_id\":\"1\",\"status\":{\"id\":\"1\",\"title\":\"Assigned\"}}";
    }

    private static String row(String number) {
        // Shape of a row in the paged lists: numeric ids and nested status and type objects;
        // asset_number is what rows() reads back.
        return "{\"id\":5,\"asset_number\":\"" + number + "\",\"qr_code\":\"" + number
                + ".png\",\"status\":{\"id\":1,\"title\":\"Assigned\"},\"type\":{\"id\":2,\"title\":\"Pump\"}}";
    }

    private static String page(int current, int last, String row) {
        // row may hold several rows joined by commas. A page whose current_page equals last_page
        // is the last one, so the list asks for no more.
        return "{\"status\":\"ok\",\"message\":\"\",\"data\":{\"current_page\":" + current + ",\"last_page\":" + last
                + ",\"data\":[" + row + "]}}";
    }

    private HomeActivity openAssets(String role) {
        logIn(role);
        HomeActivity activity = start(HomeActivity.class, null);
        ((BottomNavigationView) activity.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_asset);
        settle();
        while (shadowOf(activity).getNextStartedActivity() != null) ;
        return activity;
    }

    private static RecyclerView list(HomeActivity activity) {
        return activity.findViewById(R.id.recycler_view);
    }

    /** The asset numbers of all rows, scrolling through the list; it ends at the bottom. */
    private List<String> rows(RecyclerView list) {
        List<String> numbers = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // RecyclerView lays out only rows near the screen, so each position is scrolled into
            // view and settled before its view is looked up.
            list.scrollToPosition(i);
            settle();
            View row = list.getLayoutManager().findViewByPosition(i);
            numbers.add(((TextView) row.findViewById(R.id.txt_asset_id)).getText().toString());
        }
        return numbers;
    }

    private void swipeUp(RecyclerView list) {
        swipe(list);
        settle();
    }

    /** Swipes to the next page and taps the first row once that page is in the list, before its layout pass. */
    private void swipeUpAndTapAsThePageArrives(RecyclerView list) throws InterruptedException {
        int count = list.getAdapter().getItemCount();
        swipe(list);
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Stops after ten seconds even if the page never arrives, which leaves the tap to land on
        // the old rows.
        long end = System.currentTimeMillis() + 10000;
        while (list.getAdapter().getItemCount() == count && System.currentTimeMillis() < end) {
            // The reply is delivered from another thread, so the loop sleeps while the looper is
            // idle and otherwise runs one task at a time. It stops as soon as the new rows are in
            // the adapter.
            if (looper.isIdle()) Thread.sleep(5);
            else looper.runOneTask();
        }
        // The tap hits a row while the list is still being laid out; the caller then expects no
        // detail screen to have started.
        list.getChildAt(0).performClick();
        settle();
    }

    private static void swipe(RecyclerView list) {
        long t = SystemClock.uptimeMillis();
        // Starts 10 px above the bottom, drags up 200 px in five moves of 40 px set 20 ms apart,
        // then lifts, so the list scrolls toward its end.
        float x = list.getWidth() / 2f, y = list.getHeight() - 10;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y - i * 40, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y - 200, 0));
    }

    /** Glide loads on its own threads: waits until the server has seen this path. */
    private void awaitRequest(String path) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            for (RecordedRequest r : requests()) if (r.getPath().equals(path)) return;
            settle();
        }
        fail("no request for " + path);
    }

    @Test
    public void dueDateAndUpcomingRowsShowWithTheirQrImagesAndOpenNothing() {
        answer("dueDateAssets", "{\"status\":\"ok\",\"data\":[" + asset("A-1") + "," + asset("A-2") + "]}");
        answer("upcomingAssets", "{\"status\":\"ok\",\"data\":[" + asset("U-1") + "]}");
        HomeActivity activity = openAssets("4");

        assertEquals(Arrays.asList("A-1", "A-2"), rows(list(activity)));
        awaitRequest("/images/qrcode/A-1.png");
        // Rows of these two lists do not open the detail: a click starts nothing.
        list(activity).getChildAt(0).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.findViewById(R.id.upcoming_btn).performClick();
        settle();
        assertEquals(Arrays.asList("U-1"), rows(list(activity)));
        list(activity).getChildAt(0).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void myAssetsListsLoadTheirOwnPagesOnScrollAndRowsOpenTheDetail() throws Exception {
        // Each entry is a row letter and the endpoint of one My assets list; buttons holds the
        // matching button for each, in the same order.
        String[][] lists = {{"C", "employeeCreatedAssetsByFilter"}, {"R", "employeeReceivedAssetsByFilter"},
                {"I", "employeeInchargeAssetsFilter"}, {"T", "retiredAssetListFilter"}};
        int[] buttons = {R.id.created_btn, R.id.received_btn, R.id.pic_btn, R.id.retired_btn};
        answer("dueDateAssets", "{\"status\":\"ok\",\"data\":[]}");
        for (String[] l : lists) {
            // Two pages per list, each with one row, so page 1 shows X-1 and a swipe adds X-2.
            answer(l[1] + "?page=1", page(1, 2, row(l[0] + "-1")));
            answer(l[1] + "?page=2", page(2, 2, row(l[0] + "-2")));
        }
        HomeActivity activity = openAssets("4");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fab).getVisibility());
        // My assets opens on the created list, the first entry.
        activity.findViewById(R.id.my_assets_btn).performClick();
        settle();
        assertTrue(request(lists[0][1]).getPath().endsWith("?page=1"));
        awaitRequest("/images/qrcode/C-1.png");

        for (int i = 0; i < lists.length; i++) {
            String letter = lists[i][0], endpoint = lists[i][1];
            activity.findViewById(buttons[i]).performClick();
            settle();
            assertTrue(request(endpoint).getPath().endsWith("?page=1"));
            assertEquals(Arrays.asList(letter + "-1"), rows(list(activity)));
            swipeUpAndTapAsThePageArrives(list(activity));
            // request gives the latest request for the endpoint, so its query shows the page last
            // asked for.
            assertTrue("page 2 of " + endpoint, request(endpoint).getPath().endsWith("?page=2"));
            assertNull(shadowOf(activity).getNextStartedActivity());
            assertEquals(endpoint, Arrays.asList(letter + "-1", letter + "-2"), rows(list(activity)));
            swipeUp(list(activity));
            // A further swipe at the bottom of page 2 of 2 must not ask for page 3, so the latest
            // request stays at page 2.
            assertTrue("no page beyond last_page", request(endpoint).getPath().endsWith("?page=2"));
        }

        RecyclerView list = list(activity);
        // After the loop the retired list is showing, and its second row, T-2, opens
        // ViewAssetActivity with that asset number.
        list.getLayoutManager().findViewByPosition(1).performClick();
        assertEquals("T-2", started(activity, ViewAssetActivity.class).getStringExtra(AppConfig.ASSEST_NUMBER));
    }

    @Test
    public void aFailedPageLoadDoesNotStopPagingInTheNextList() {
        answer("dueDateAssets", "{\"status\":\"ok\",\"data\":[]}");
        // Page 2 of the created list has no answer, so swiping fails with the toast below.
        answer("employeeCreatedAssetsByFilter?page=1", page(1, 2, row("C-1")));
        answer("employeeReceivedAssetsByFilter?page=1", page(1, 2, row("R-1")));
        answer("employeeReceivedAssetsByFilter?page=2", page(2, 2, row("R-2")));
        HomeActivity activity = openAssets("4");
        activity.findViewById(R.id.my_assets_btn).performClick();
        settle();
        rows(list(activity));
        swipeUp(list(activity));
        assertEquals("something went wrong", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.received_btn).performClick();
        settle();
        rows(list(activity));
        swipeUp(list(activity));
        // The received list still reaches page 2, so a failed load leaves no state that blocks
        // paging in the next list.
        assertTrue("paging stopped after a failed page", request("employeeReceivedAssetsByFilter").getPath().endsWith("?page=2"));
    }

    @Test
    public void managersGetThePagedManagerLists() throws Exception {
        answer("asset/manager/dueDatePassed?page=1", page(1, 2, row("M-1")));
        answer("asset/manager/dueDatePassed?page=2", page(2, 2, row("M-2")));
        // last_page is 1 here, so the swipe on upcoming must not request page 2.
        answer("asset/manager/upcoming?page=1", page(1, 1, row("U-1")));
        HomeActivity activity = openAssets("5");

        // With logIn value 5 the manager endpoints are used, and the employee due date list is
        // never requested.
        assertNull(request("dueDateAssets"));
        assertEquals(Arrays.asList("M-1"), rows(list(activity)));
        swipeUpAndTapAsThePageArrives(list(activity));
        assertTrue(request("asset/manager/dueDatePassed").getPath().endsWith("?page=2"));
        assertEquals(Arrays.asList("M-1", "M-2"), rows(list(activity)));

        activity.findViewById(R.id.upcoming_btn).performClick();
        settle();
        assertNull(request("upcomingAssets"));
        assertEquals(Arrays.asList("U-1"), rows(list(activity)));
        swipeUp(list(activity));
        assertTrue(request("asset/manager/upcoming").getPath().endsWith("?page=1"));
    }

    /** Scrolls to row M-12, which has no status or type, on a view recycled from a row that had them. */
    private void assertLastRowShowsNoStatusOrType(RecyclerView list) {
        assertEquals("M-12", rows(list).get(11));
        View last = list.getLayoutManager().findViewByPosition(11);
        assertEquals("", ((TextView) last.findViewById(R.id.txt_status)).getText().toString());
        assertEquals("", ((TextView) last.findViewById(R.id.txt_asset_title)).getText().toString());
    }

    @Test
    public void rowsWithoutStatusOrTypeShowNoneOnRecycledViews() {
        StringBuilder rows = new StringBuilder();
        // Twelve rows are more than the screen holds, so scrolling to M-12 puts it on a view
        // recycled from an earlier row that showed a status and type.
        for (int i = 1; i <= 11; i++) rows.append(row("M-" + i)).append(",");
        rows.append("{\"id\":5,\"asset_number\":\"M-12\",\"qr_code\":\"M-12.png\"}");
        answer("asset/manager/dueDatePassed", page(1, 1, rows.toString()));
        // The same rows serve the created list, so that adapter is checked too.
        answer("employeeCreatedAssetsByFilter", page(1, 1, rows.toString()));
        HomeActivity activity = openAssets("5");
        assertLastRowShowsNoStatusOrType(list(activity));

        activity.findViewById(R.id.my_assets_btn).performClick();
        settle();
        assertLastRowShowsNoStatusOrType(list(activity));
    }

    @Test
    public void aListReplyThatComesAfterTheScreenIsGoneIsDropped() {
        logIn("4");
        // The reply is held back so the screen is rotated while it is still pending. The test
        // passes if the late reply is dropped without failing and the request went out as a GET.
        answerLater("dueDateAssets", "{\"status\":\"ok\",\"data\":[" + asset("A-1") + "]}", 300);
        rotateWhileTabLoads(R.id.navigation_asset);
        assertEquals("GET", request("dueDateAssets").getMethod());
    }

    @Test
    public void fieldEmployeesHaveNoCreatedRetiredOrAddAndOpenOnReceived() {
        answer("dueDateAssets", "{\"status\":\"ok\",\"data\":[]}");
        answer("employeeReceivedAssetsByFilter", page(1, 1, row("R-1")));
        // logIn value 6 hides the add button and the created and retired lists, and My assets
        // opens on the received list.
        HomeActivity activity = openAssets("6");

        assertEquals(View.GONE, activity.findViewById(R.id.fab).getVisibility());
        activity.findViewById(R.id.my_assets_btn).performClick();
        settle();
        assertEquals(View.GONE, activity.findViewById(R.id.created_btn).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.retired_btn).getVisibility());
        assertNull(request("employeeCreatedAssetsByFilter"));
        assertEquals(Arrays.asList("R-1"), rows(list(activity)));
    }

    @Test
    public void listAnswersNotOkShowTheMessageAndTokenErrorsGoToLogin() {
        answer("dueDateAssets", "{\"status\":\"notok\",\"message\":\"Nothing due\"}");
        answer("upcomingAssets", "{\"status\":\"error\",\"message\":\"Expired\",\"error\":\"token_expired\"}");
        HomeActivity activity = openAssets("4");
        // A notok reply shows its message and leaves the list empty.
        assertEquals("Nothing due", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list(activity).getAdapter().getItemCount());

        activity.findViewById(R.id.upcoming_btn).performClick();
        settle();
        Intent login = started(activity, LoginActivity.class);
        // A token error clears the task, sets is_logged_in to false and finishes the home screen.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertFalse(Prefs.getBoolean("is_logged_in", true));
        assertTrue(activity.isFinishing());
    }
}
