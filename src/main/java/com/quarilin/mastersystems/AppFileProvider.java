/*
 * Extends the support library FileProvider and adds no behavior of its own.
 */
package com.quarilin.mastersystems;

import android.support.v4.content.FileProvider;

public class AppFileProvider extends FileProvider {
}
