// Stand-in for the code-scanner library's DecodeCallback (com.budiyev.android.codescanner), written from its callers.
package com.budiyev.android.codescanner;

import com.google.zxing.Result;

/** Receives decoded codes; called on the scanner's background decoder thread, not the main thread. */
public interface DecodeCallback {
    void onDecoded(Result result);
}
