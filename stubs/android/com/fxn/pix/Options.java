// Stand-in for the Pix image picker's Options (com.fxn.pix), written from its callers.
package com.fxn.pix;

import android.content.pm.ActivityInfo;

import com.fxn.utility.ImageQuality;

import java.io.Serializable;

/** Picker settings, passed to {@link Pix} in its intent. Setters return this. */
public class Options implements Serializable {
    private static final long serialVersionUID = 1L;

    public static final int SCREEN_ORIENTATION_PORTRAIT = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    int requestCode;
    int count = 1;
    boolean frontfacing;
    ImageQuality imageQuality = ImageQuality.REGULAR;
    int screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    String path = ""; // folder under getExternalFilesDir(null)

    public static Options init() {
        return new Options();
    }

    public Options setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public Options setCount(int count) {
        this.count = count;
        return this;
    }

    public Options setFrontfacing(boolean frontfacing) {
        this.frontfacing = frontfacing;
        return this;
    }

    public Options setImageQuality(ImageQuality imageQuality) {
        this.imageQuality = imageQuality;
        return this;
    }

    public Options setScreenOrientation(int screenOrientation) {
        this.screenOrientation = screenOrientation;
        return this;
    }

    public Options setPath(String path) {
        this.path = path;
        return this;
    }
}
