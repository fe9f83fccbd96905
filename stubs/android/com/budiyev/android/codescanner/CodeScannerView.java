// Stand-in for the code-scanner library's CodeScannerView (com.budiyev.android.codescanner), written from its callers.
package com.budiyev.android.codescanner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The view a {@link CodeScanner} is attached to; a plain FrameLayout (no preview is drawn). */
public class CodeScannerView extends FrameLayout {
    public CodeScannerView(Context context) {
        super(context);
    }

    public CodeScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
