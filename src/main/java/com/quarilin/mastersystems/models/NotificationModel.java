/*
 * Notification record whose fields are all strings that start empty, so a field never assigned
 * reads as empty text rather than null.
 */
package com.quarilin.mastersystems.models;

public class NotificationModel {
    public String id = "";
    public String title = "";
    public String type = "";
    public String description = "";
    public String status = "";
    public String asset_id = "";
    public String user_id = "";
    public String common_id = "";
    public String created_at = "";
}
