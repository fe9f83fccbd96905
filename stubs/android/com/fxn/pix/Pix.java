// Stand-in for the Pix camera/gallery picker activity (com.fxn.pix), written from its callers:
// instead of a camera and gallery UI it returns the newest images already in the options' folder.
package com.fxn.pix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Picker activity. Result: RESULT_OK with {@link #IMAGE_RESULTS} = absolute paths of up to {@code count}
 * images (newest first) from {@code new File(getExternalFilesDir(null), path)}, or RESULT_CANCELED if none.
 */
public class Pix extends Activity {
    public static final String IMAGE_RESULTS = "image_results";
    private static final String EXTRA_OPTIONS = "options";
    private static final List<String> IMAGE_EXTENSIONS = Arrays.asList("jpg", "jpeg", "png", "webp", "gif");

    public static void start(Activity context, Options options) {
        Intent intent = new Intent(context, Pix.class).putExtra(EXTRA_OPTIONS, options);
        context.startActivityForResult(intent, options.requestCode);
    }

    @Override
    @SuppressWarnings("deprecation") // getSerializableExtra(String): the call available on all API levels
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Options options = (Options) getIntent().getSerializableExtra(EXTRA_OPTIONS);
        if (options == null) {
            options = Options.init();
        }
        ArrayList<String> paths = findImages(options);
        if (paths.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(IMAGE_RESULTS, paths));
        }
        finish();
    }

    private ArrayList<String> findImages(Options options) {
        ArrayList<String> paths = new ArrayList<>();
        File base = getExternalFilesDir(null);
        File[] files = base == null ? null : new File(base, options.path == null ? "" : options.path).listFiles();
        if (files == null) {
            return paths;
        }
        List<File> images = new ArrayList<>();
        for (File file : files) {
            String name = file.getName();
            int dot = name.lastIndexOf('.');
            if (file.isFile() && dot >= 0 && IMAGE_EXTENSIONS.contains(name.substring(dot + 1).toLowerCase(Locale.ROOT))) {
                images.add(file);
            }
        }
        Collections.sort(images, (a, b) -> Long.compare(b.lastModified(), a.lastModified())); // newest first
        for (File image : images.subList(0, Math.min(Math.max(options.count, 1), images.size()))) {
            paths.add(image.getAbsolutePath());
        }
        return paths;
    }
}
