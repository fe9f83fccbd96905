// Stand-in for the code-scanner library's CodeScanner (com.budiyev.android.codescanner), written from its callers:
// preview frames of android.hardware.Camera are decoded with ZXing on a background thread.
package com.budiyev.android.codescanner;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Scans codes with the back camera. Call {@link #startPreview()} and {@link #releaseResources()} on the
 * main thread; the {@link DecodeCallback} is called on a background decoder thread.
 */
@SuppressWarnings("deprecation") // android.hardware.Camera: what the stand-in drives, also under Robolectric
public final class CodeScanner {
    private static final String TAG = "CodeScanner";
    /** Frames waiting for the decoder; when full, the oldest waiting frame is dropped. */
    private static final int MAX_QUEUED_FRAMES = 2;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            onFrame(data);
        }
    };

    // Settings; read by the decoder thread.
    private volatile ScanMode scanMode = ScanMode.SINGLE;
    private volatile List<BarcodeFormat> formats = Collections.emptyList(); // empty: all formats
    private volatile DecodeCallback decodeCallback;
    private boolean autoFocusEnabled = true;

    // Used on the main thread only.
    private Camera camera;
    private SurfaceTexture previewTexture; // off-screen preview target: the camera sends no frames without one
    private int frameWidth;
    private int frameHeight;
    private ThreadPoolExecutor decoder;

    // Shared with the decoder thread, guarded by lock.
    private final Object lock = new Object();
    private int generation; // bumped by startPreview() and releaseResources(); older frames are dropped
    private boolean done;   // SINGLE mode: this generation has reported its result

    /** The view only marks where the scanner lives; this stand-in draws no preview into it. */
    public CodeScanner(Context context, CodeScannerView view) {
    }

    public void setScanMode(ScanMode scanMode) {
        this.scanMode = scanMode;
    }

    /** Formats to look for; null or empty means all formats ZXing knows. */
    public void setFormats(List<BarcodeFormat> formats) {
        this.formats = formats == null ? Collections.<BarcodeFormat>emptyList() : new ArrayList<>(formats);
    }

    public void setDecodeCallback(DecodeCallback decodeCallback) {
        this.decodeCallback = decodeCallback;
    }

    /** Takes effect when the camera is next opened: a continuous focus mode is chosen if the camera has one. */
    public void setAutoFocusEnabled(boolean autoFocusEnabled) {
        this.autoFocusEnabled = autoFocusEnabled;
    }

    /** Opens the back camera if needed and (re)starts scanning; a SINGLE scan that finished scans again. */
    public void startPreview() {
        if (camera == null && !openCamera()) {
            return;
        }
        if (decoder == null) {
            decoder = newDecoder();
        }
        synchronized (lock) {
            generation++;
            done = false;
        }
        camera.setPreviewCallback(previewCallback);
        camera.startPreview();
    }

    /** Stops the preview and releases the camera and decoder thread; startPreview() opens them again. */
    public void releaseResources() {
        synchronized (lock) {
            generation++;
        }
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        if (previewTexture != null) {
            previewTexture.release();
            previewTexture = null;
        }
        if (decoder != null) {
            decoder.shutdown();
            decoder = null;
        }
    }

    private boolean openCamera() {
        try {
            camera = Camera.open(); // the first back-facing camera; null if there is none
        } catch (RuntimeException e) {
            Log.w(TAG, "Cannot open the camera", e);
        }
        if (camera == null) {
            return false;
        }
        Camera.Parameters parameters = camera.getParameters();
        Camera.Size size = parameters.getPreviewSize();
        frameWidth = size.width;
        frameHeight = size.height;
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (autoFocusEnabled && focusModes != null) {
            for (String mode : new String[] {Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE,
                    Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO}) {
                if (focusModes.contains(mode)) {
                    parameters.setFocusMode(mode);
                    try {
                        camera.setParameters(parameters);
                    } catch (RuntimeException e) {
                        Log.w(TAG, "Cannot set focus mode " + mode, e);
                    }
                    break;
                }
            }
        }
        try {
            previewTexture = new SurfaceTexture(0);
            camera.setPreviewTexture(previewTexture);
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "Cannot set a preview target", e);
        }
        return true;
    }

    private static ThreadPoolExecutor newDecoder() {
        return new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS,
                new ArrayBlockingQueue<Runnable>(MAX_QUEUED_FRAMES), runnable -> {
                    Thread thread = new Thread(runnable, "CodeScanner-decoder");
                    thread.setDaemon(true);
                    return thread;
                }, new ThreadPoolExecutor.DiscardOldestPolicy());
    }

    /** Camera thread (main): hands an NV21 frame of the preview size to the decoder. */
    private void onFrame(final byte[] nv21) {
        final int width = frameWidth;
        final int height = frameHeight;
        final int frameGeneration;
        synchronized (lock) {
            if (done) {
                return;
            }
            frameGeneration = generation;
        }
        if (nv21 == null || nv21.length < width * height || decoder == null) {
            return;
        }
        decoder.execute(() -> decode(nv21, width, height, frameGeneration));
    }

    /** Decoder thread. */
    private void decode(byte[] nv21, int width, int height, final int frameGeneration) {
        synchronized (lock) {
            if (done || frameGeneration != generation) {
                return;
            }
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        List<BarcodeFormat> wanted = formats;
        if (!wanted.isEmpty()) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, wanted);
        }
        Result result;
        try {
            PlanarYUVLuminanceSource source =
                    new PlanarYUVLuminanceSource(nv21, width, height, 0, 0, width, height, false);
            result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
        } catch (ReaderException | RuntimeException e) {
            return; // nothing readable in this frame
        }
        synchronized (lock) {
            if (done || frameGeneration != generation) {
                return;
            }
            if (scanMode == ScanMode.SINGLE) {
                done = true;
                mainHandler.post(() -> stopAfterResult(frameGeneration));
            }
        }
        DecodeCallback callback = decodeCallback;
        if (callback != null) {
            callback.onDecoded(result);
        }
    }

    /** Main thread: a SINGLE scan has its result; stop the preview unless scanning was restarted meanwhile. */
    private void stopAfterResult(int resultGeneration) {
        synchronized (lock) {
            if (resultGeneration != generation) {
                return;
            }
        }
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
        }
    }
}
