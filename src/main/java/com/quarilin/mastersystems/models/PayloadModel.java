/*
 * Carries three id strings that clear resets to empty and the has_ methods test.
 */
package com.quarilin.mastersystems.models;

public class PayloadModel {
    public String id = "";
    public String asset_id = "";
    public String user_id = "";

    public void clear() {
        id = "";
        asset_id = "";
        user_id = "";
    }

    public boolean has_noti() {
        // True if id or asset_id is non-empty, with user_id ignored; both fields must be non-null
        // for isEmpty.
        return !id.isEmpty() || !asset_id.isEmpty();

    }

    public boolean has_asset() {
        return !asset_id.isEmpty();

    }
}
