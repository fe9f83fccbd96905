// Stand-in for the code-scanner library's ScanMode (com.budiyev.android.codescanner), written from its callers.
package com.budiyev.android.codescanner;

/** How many results one {@link CodeScanner#startPreview()} reports. */
public enum ScanMode {
    /** Report the first decoded frame, then stop decoding until startPreview() is called again. */
    SINGLE,
    /** Report every decoded frame. */
    CONTINUOUS
}
