/*
 * Record of ids, a user status and three date strings, all starting empty.
 */
package com.quarilin.mastersystems.models;

public class PivotModel {
    public String id = "";
    public String asset_id = "";
    public String assignee_id = "";
    public String user_status = "";
    public String due_date = "";
    public String completed_date = "";
    public String created_at = "";
}
