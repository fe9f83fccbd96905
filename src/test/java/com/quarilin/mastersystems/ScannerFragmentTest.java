/*
 * Robolectric tests of the scan tab, which home selects by default. With camera permission
 * granted, a synthetic preview frame holding a QR code is passed to the camera's preview callback
 * and must open ViewAssetActivity for the code's ID. Without permission, home requests CAMERA,
 * hides the scanner view and explains a refusal in an alert. RecordingCamera, installed through
 * @Config, captures the Camera the scanner opens so the test can reach its shadow.
 */
package com.quarilin.mastersystems;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;

import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@Config(shadows = ScannerFragmentTest.RecordingCamera.class)
public class ScannerFragmentTest extends ServerTestBase {

    @Implements(Camera.class)
    public static class RecordingCamera extends ShadowCamera {
        /**
         * Static, so it is reset at the start of the test; a null after home starts means no
         * camera was opened.
         */
        static Camera last;

        @Implementation
        protected static Camera open() {
            // Delegates to the stock shadow and keeps the camera it returns.
            last = ShadowCamera.open();
            return last;
        }
    }

    @Test
    public void scannedQrOpensTheAssetDetail() throws Exception {
        logIn("4");
        RecordingCamera.last = null;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        HomeActivity home = start(HomeActivity.class, null);
        assertEquals(R.id.navigation_scan, home.bottomNavigationView.getSelectedItemId());
        assertNotNull("the scanner did not open the camera", RecordingCamera.last);

        ((ShadowCamera) Shadow.extract(RecordingCamera.last)).invokePreviewCallback(qrFrame("{\"ID\":\"AST00001\"}", 640, 480));

        // Decoding may finish off the main thread, so the loop idles the main looper every 5 ms
        // for up to ten seconds until a started activity appears.
        long end = System.currentTimeMillis() + 10000;
        Intent next;
        while ((next = shadowOf(home).getNextStartedActivity()) == null) {
            if (System.currentTimeMillis() > end) fail("the scan opened nothing");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertEquals(ViewAssetActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("AST00001", next.getStringExtra(AppConfig.ASSEST_NUMBER));
    }

    @Test
    public void withoutCameraPermissionHomeAsksForItAndExplainsARefusal() {
        logIn("4");
        HomeActivity home = start(HomeActivity.class, null);

        assertArrayEquals(new String[]{Manifest.permission.CAMERA},
                shadowOf(home).getLastRequestedPermission().requestedPermissions);
        // The scanner view is INVISIBLE, not GONE, while permission is missing.
        assertEquals(View.INVISIBLE, home.findViewById(R.id.scanner_view).getVisibility());

        // Answers the same request code home used, with a denial.
        home.onRequestPermissionsResult(shadowOf(home).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Camera permission is required to scan QR code", latestAlertMessage());
    }

    /**
     * Builds a YUV 4:2:0 frame: width*height luminance bytes, then half as many chroma bytes;
     * 640x480 gives 307200 + 153600 = 460800 bytes.
     */
    private static byte[] qrFrame(String text, int width, int height) throws Exception {
        // The code is rendered at 400x400 pixels, which fits inside the 640x480 frame.
        BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400);
        byte[] frame = new byte[width * height * 3 / 2];
        // 128 leaves the chroma bytes neutral; only the luminance plane is written below.
        Arrays.fill(frame, (byte) 128);
        // Centres the code: left = (640 - 400) / 2 = 120 and top = (480 - 400) / 2 = 40.
        int left = (width - qr.getWidth()) / 2, top = (height - qr.getHeight()) / 2;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                boolean inside = x >= left && x < left + qr.getWidth() && y >= top && y < top + qr.getHeight();
                // Dark modules become luminance 0 and everything else 255, so the code sits on a
                // white field.
                frame[y * width + x] = inside && qr.get(x - left, y - top) ? 0 : (byte) 255;
            }
        }
        return frame;
    }
}
