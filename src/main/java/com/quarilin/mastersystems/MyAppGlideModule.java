package com.quarilin.mastersystems;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * App-wide Glide module; lets Glide generate the GlideApp API for this app.
 */
@GlideModule
public final class MyAppGlideModule extends AppGlideModule {
}
