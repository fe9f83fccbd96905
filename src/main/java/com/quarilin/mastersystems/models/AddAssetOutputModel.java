/*
 * Gson fills status and message; either stays "" when its key is missing.
 */
package com.quarilin.mastersystems.models;

/**
 * Reply to addAsset.
 */
public class AddAssetOutputModel {
    private String status = "";
    private String message = "";

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
