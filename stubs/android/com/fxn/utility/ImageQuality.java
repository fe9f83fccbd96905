// Stand-in for the Pix image picker's ImageQuality (com.fxn.utility), written from its callers.
package com.fxn.utility;

/** Requested image quality; stored in the options only, the stand-in picker returns files as they are. */
public enum ImageQuality {
    LOW, REGULAR, HIGH
}
