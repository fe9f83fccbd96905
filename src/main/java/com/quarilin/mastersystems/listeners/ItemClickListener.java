/*
 * Callback contract reporting a clicked view, its position and a string identifier to the
 * listener.
 */
package com.quarilin.mastersystems.listeners;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(View view, int position, String identifier);

}
